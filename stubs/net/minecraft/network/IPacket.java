// Stand-in for Minecraft's IPacket: a packet handed to the receiving side's handler.
package net.minecraft.network;

/**
 * No reading or writing of bytes here; Minecraft's packets also serialize themselves.
 */
public interface IPacket<T extends INetHandler> {
    /** processPacket */
    void func_148833_a(T handler);
}
