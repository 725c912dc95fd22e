// Stand-in for Minecraft 1.20.1's ParticleRenderType: how a particle's quad is drawn.
package net.minecraft.client.particle;

public class ParticleRenderType {
    public static final ParticleRenderType f_107430_ = new ParticleRenderType("PARTICLE_SHEET_OPAQUE");
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("PARTICLE_SHEET_TRANSLUCENT");
    public static final ParticleRenderType f_107432_ = new ParticleRenderType("PARTICLE_SHEET_LIT");

    /**
     * Only a name; the game's render types also set up and end drawing.
     */
    private final String name;

    private ParticleRenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
