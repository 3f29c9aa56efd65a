// Stand-in for Minecraft's AgeableModel: an entity model with head and body parts (no member is used here).
package net.minecraft.client.renderer.entity.model;

public abstract class AgeableModel {
}
