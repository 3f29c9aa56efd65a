// Stand-in for Minecraft's Texture: a texture the game can bind (nothing is uploaded or drawn here).
// The game's Texture is an abstract class; here it is an interface, so that DynamicTexture can take
// the mod's DynamicTextureMixin as its superclass, as the weaving would merge it.
package net.minecraft.client.renderer.texture;

public interface Texture extends AutoCloseable {
    /** bindTexture */
    default void func_229148_d_() {
    }

    @Override
    default void close() {
    }
}
