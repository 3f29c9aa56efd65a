// Stand-in for Minecraft's SimpleTexture: a texture read from an asset file when bound (nothing is
// read or drawn here).
package net.minecraft.client.renderer.texture;

public class SimpleTexture implements Texture {
}
