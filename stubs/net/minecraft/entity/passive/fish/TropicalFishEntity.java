// Stand-in for Minecraft's TropicalFishEntity (no member is used here).
package net.minecraft.entity.passive.fish;

public class TropicalFishEntity {
}
