// Stand-in for Minecraft's EnderDragonRenderer and its model (no member is used here).
package net.minecraft.client.renderer.entity;

public class EnderDragonRenderer {
    public static class EnderDragonModel {
    }
}
