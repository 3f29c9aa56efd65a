// Stand-in for Minecraft's RenderType: a named render layer (nothing is drawn here).
package net.minecraft.client.renderer;

public class RenderType {
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
