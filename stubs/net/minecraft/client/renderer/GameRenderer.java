// Stand-in for Minecraft's GameRenderer: renders the world (no member is used here).
package net.minecraft.client.renderer;

public class GameRenderer {
}
