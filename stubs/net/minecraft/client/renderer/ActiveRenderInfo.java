// Stand-in for Minecraft's ActiveRenderInfo: the camera (no member is used here).
package net.minecraft.client.renderer;

public class ActiveRenderInfo {
}
