// Stand-in for Minecraft's Texture: a texture the game can bind.
package net.minecraft.client.renderer.texture;

public abstract class Texture {
}
