// Stand-in for Minecraft's ServerPlayerEntity: a player on the server, with its connection, the chunks
// its client has, its death and its permission level.
package net.minecraft.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.network.play.server.SChatPacket;
import net.minecraft.network.play.server.SPlayerPositionLookPacket;
import net.minecraft.network.play.server.SRespawnPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
    /** server */
    public final MinecraftServer field_71133_b;
    /** connection */
    public ServerPlayNetHandler field_71135_a;
    /** The chunks this player's client has (packed positions). */
    public final LongSet sentChunks = new LongOpenHashSet();

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, GameProfile profile) {
        super(world, profile);
        this.field_71133_b = server;
    }

    /** getServerWorld */
    public ServerWorld func_71121_q() {
        return (ServerWorld) field_70170_p;
    }

    @Override
    public void func_145747_a(ITextComponent message, UUID sender) {
        field_71135_a.func_147359_a(new SChatPacket(message, ChatType.SYSTEM, sender));
    }

    /** teleport: to a position, in another world if it differs (the client then respawns there). */
    public void func_200619_a(ServerWorld world, double x, double y, double z, float yaw, float pitch) {
        ServerWorld from = func_71121_q();
        if (world != from) {
            from.func_217369_A().remove(this);
            field_70170_p = world;
            world.func_217369_A().add(this);
            sentChunks.clear();
            field_71135_a.func_147359_a(new SRespawnPacket(world.func_234923_W_(), field_71133_b.getHashedSeed()));
            field_71133_b.func_184103_al().func_187243_f(this);
        }
        func_70107_b(x, y, z);
        field_70177_z = yaw;
        field_71135_a.func_147359_a(new SPlayerPositionLookPacket(x, y, z));
        world.updateChunksFor(this);
    }

    /** onDeath: the death message goes to every player, then the clients are told this player died (event 3). */
    public void func_70645_a(DamageSource cause) {
        // Only the message and the status event happen here; the game's onDeath also drops items,
        // follows the showDeathMessages rule and updates scores.
        field_71133_b.func_184103_al().func_232641_a_(cause.func_151519_b(this), ChatType.SYSTEM, new UUID(0, 0));
        func_71121_q().func_72960_a(this, (byte) 3);
    }

    /** hasPermissionLevel: operators have their level (4), the host of the integrated server 4, others 0. */
    public boolean func_211513_k(int level) {
        return field_71133_b.func_184103_al().getPermissionLevel(func_146103_bH()) >= level;
    }
}
