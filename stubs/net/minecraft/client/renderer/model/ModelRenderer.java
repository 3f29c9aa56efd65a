// Stand-in for Minecraft's ModelRenderer: a part of an entity model, its boxes and their faces (no member is used here).
package net.minecraft.client.renderer.model;

public class ModelRenderer {
    public static class ModelBox {
    }

    public static class TexturedQuad {
    }
}
