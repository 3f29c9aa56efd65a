// Stand-in for Minecraft's TropicalFishBModel (no member is used here).
package net.minecraft.client.renderer.entity.model;

public class TropicalFishBModel<T> {
}
