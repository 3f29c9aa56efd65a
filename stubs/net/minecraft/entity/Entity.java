// Stand-in for Minecraft's Entity: an id, a world and a position.
package net.minecraft.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** world */
    public World field_70170_p;
    /** rotationYaw */
    public float field_70177_z;
    private int entityId = NEXT_ID.getAndIncrement();
    private double x;
    private double y;
    private double z;

    protected Entity(World world) {
        this.field_70170_p = world;
    }

    /** hasPermissionLevel: whether the entity may run commands of that level (the client's player knows its own from the server). */
    public boolean func_211513_k(int level) {
        return false;
    }

    /** getEntityId */
    public int func_145782_y() {
        return entityId;
    }

    /** setEntityId: the client takes the server's id for an entity. */
    public void func_145769_d(int id) {
        this.entityId = id;
    }

    /** getEntityWorld */
    public World func_130014_f_() {
        return field_70170_p;
    }

    /** getPosX */
    public double func_226277_ct_() {
        return x;
    }

    /** getPosY */
    public double func_226278_cu_() {
        return y;
    }

    /** getPosZ */
    public double func_226281_cx_() {
        return z;
    }

    /** setPosition */
    public void func_70107_b(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getPosition */
    public BlockPos func_233580_cy_() {
        return new BlockPos(x, y, z);
    }

    /** getPositionVec: the exact position. */
    public Vector3d func_213303_ch() {
        return new Vector3d(x, y, z);
    }

    /** getUniqueID */
    public abstract UUID func_110124_au();

    /** getCachedUniqueIdString: getUniqueID() as a string. */
    public String func_189512_bd() {
        return func_110124_au().toString();
    }

    /** getName */
    public abstract ITextComponent func_200200_C_();

    /** handleStatusUpdate: an entity event sent by the server (3 = death). */
    public void func_70103_a(byte id) {
    }
}
