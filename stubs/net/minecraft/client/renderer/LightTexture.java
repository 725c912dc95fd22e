// Stand-in for Minecraft 1.20.1's LightTexture (handed to the level renderer; unused here).
package net.minecraft.client.renderer;

public class LightTexture {
}
