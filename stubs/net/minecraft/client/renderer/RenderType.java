// Stand-in for Minecraft's RenderType: a render layer (nothing is drawn here).
package net.minecraft.client.renderer;

public class RenderType {
}
