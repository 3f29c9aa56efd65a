// Stand-in for Minecraft's RabbitModel (no member is used here).
package net.minecraft.client.renderer.entity.model;

public class RabbitModel {
}
