// Stand-in for Minecraft's INetHandler: the receiver of one side's packets.
package net.minecraft.network;

public interface INetHandler {
}
