// Stand-in for Minecraft 1.20.1's SpriteSet: the textures listed in a particle's assets/<ns>/particles/<name>.json.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The frame for this point of a particle's life: frame age * (count - 1) / lifetime. */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    TextureAtlasSprite get(RandomSource random);
}
