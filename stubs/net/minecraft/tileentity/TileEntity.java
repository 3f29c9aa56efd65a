// Stand-in for Minecraft's TileEntity: a block's extra data (the stand-in worlds have none).
package net.minecraft.tileentity;

public class TileEntity {
}
