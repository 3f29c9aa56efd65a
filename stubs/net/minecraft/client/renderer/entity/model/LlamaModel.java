// Stand-in for Minecraft's LlamaModel (no member is used here).
package net.minecraft.client.renderer.entity.model;

public class LlamaModel {
}
