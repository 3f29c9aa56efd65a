// Stand-in for Minecraft's TextureAtlasSprite: a named texture in an atlas; no art is shipped, so it
// is blank.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
