// Stand-in for Minecraft's SEntityStatusPacket: an entity event (an opcode such as 3 = death) for the
// client's entity with the given id.
package net.minecraft.network.play.server;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;

public class SEntityStatusPacket implements IPacket<ClientPlayNetHandler> {
    private final int entityId;
    private final byte logicOpcode;

    public SEntityStatusPacket(Entity entity, byte opcode) {
        this.entityId = entity.func_145782_y();
        this.logicOpcode = opcode;
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_147236_a(this);
    }

    /** getEntity: the entity with this id in the receiving world, or null. */
    public Entity func_149161_a(World world) {
        return world.func_73045_a(entityId);
    }

    /** getOpCode */
    public byte func_149160_c() {
        return logicOpcode;
    }
}
