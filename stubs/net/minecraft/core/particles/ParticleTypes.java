// Stand-in for Minecraft 1.20.1's ParticleTypes: the vanilla particle types the mods name, registered as minecraft:<name>.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = register("flame");
    public static final SimpleParticleType f_123747_ = register("flash");
    public static final SimpleParticleType f_123755_ = register("large_smoke");
    public static final SimpleParticleType f_123756_ = register("lava");
    public static final SimpleParticleType f_123760_ = register("portal");
    public static final SimpleParticleType f_123762_ = register("smoke");
    public static final SimpleParticleType f_123771_ = register("witch");
    public static final SimpleParticleType f_123777_ = register("campfire_cosy_smoke");
    public static final SimpleParticleType f_123796_ = register("cloud");
    public static final SimpleParticleType f_123799_ = register("dragon_breath");
    public static final SimpleParticleType f_123810_ = register("end_rod");
    public static final SimpleParticleType f_123813_ = register("explosion");
    public static final SimpleParticleType f_175830_ = register("electric_spark");
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(false);

    static {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("dust"), DUST);
    }

    /**
     * Each type goes straight into the Forge registry at class load; the game registers through
     * its own built-in registry.
     */
    private static SimpleParticleType register(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }
}
