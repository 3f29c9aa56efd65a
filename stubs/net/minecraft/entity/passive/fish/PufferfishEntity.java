// Stand-in for Minecraft's PufferfishEntity (no member is used here).
package net.minecraft.entity.passive.fish;

public class PufferfishEntity {
}
