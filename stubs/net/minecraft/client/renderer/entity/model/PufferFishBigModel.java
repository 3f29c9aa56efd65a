// Stand-in for Minecraft's PufferFishBigModel (no member is used here).
package net.minecraft.client.renderer.entity.model;

public class PufferFishBigModel<T> {
}
