// Stand-in for Minecraft's DownloadingTexture: a texture whose image is downloaded (a player's skin),
// the target of the mod's HttpTextureMixin. Nothing here downloads a texture, so no member is used.
package net.minecraft.client.renderer.texture;

public class DownloadingTexture {
}
