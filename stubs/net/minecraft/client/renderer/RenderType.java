// Stand-in for Minecraft 1.20.1's RenderType: how a batch of vertices is drawn.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LIGHTNING = new RenderType("lightning");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110502_() {
        return LIGHTNING;
    }

    @Override
    public String toString() {
        return name;
    }
}
