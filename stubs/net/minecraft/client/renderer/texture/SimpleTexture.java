// Stand-in for Minecraft's SimpleTexture: a texture read from an asset file; one that no file
// provides is a blank image. Its size is known once loaded.
package net.minecraft.client.renderer.texture;

import java.io.FileNotFoundException;
import java.io.IOException;

import net.minecraft.resources.IResource;
import net.minecraft.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class SimpleTexture extends Texture {
    /** textureLocation */
    protected final ResourceLocation field_110568_b;
    private int width;
    private int height;

    public SimpleTexture(ResourceLocation location) {
        this.field_110568_b = location;
    }

    @Override
    public void func_195413_a(IResourceManager manager) throws IOException {
        try (IResource resource = manager.func_199002_a(field_110568_b); NativeImage image = NativeImage.func_195713_a(resource.func_199027_b())) {
            width = image.func_195702_a();
            height = image.func_195714_b();
        } catch (FileNotFoundException e) {
            width = NativeImage.BLANK_SIZE;
            height = NativeImage.BLANK_SIZE;
        }
        func_110552_b();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
