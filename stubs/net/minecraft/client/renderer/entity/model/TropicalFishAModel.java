// Stand-in for Minecraft's TropicalFishAModel (no member is used here).
package net.minecraft.client.renderer.entity.model;

public class TropicalFishAModel<T> {
}
