// Stand-in for Minecraft 1.20.1's PostChain: a post-processing effect read from its JSON (the names of its passes).
package net.minecraft.client.renderer;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class PostChain {
    private final ResourceLocation location;
    private final List<String> passes;

    public PostChain(ResourceLocation location, List<String> passes) {
        this.location = location;
        this.passes = passes;
    }

    public String getName() {
        return location.toString();
    }

    public List<String> getPasses() {
        return passes;
    }
}
