// Stand-in for Minecraft's ClientPlayerEntity: the local player, with its connection to the server and
// the permission level the server told it.
// Woven by hand: the mod's LocalPlayerMixin (one per player) sees each entity event first.
package net.minecraft.client.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import journeymap.common.mixin.client.LocalPlayerMixin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.client.CChatMessagePacket;
import net.minecraft.util.text.ITextComponent;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ClientPlayerEntity extends PlayerEntity {
    /** connection */
    public final ClientPlayNetHandler field_71174_a;
    private final LocalPlayerMixin journeymap$mixin = new LocalPlayerMixin();
    private int permissionLevel;

    public ClientPlayerEntity(ClientWorld world, GameProfile profile, ClientPlayNetHandler connection) {
        super(world, profile);
        this.field_71174_a = connection;
    }

    /** sendChatMessage */
    public void func_71165_d(String message) {
        field_71174_a.func_147297_a(new CChatMessagePacket(message));
    }

    @Override
    public void func_145747_a(ITextComponent message, UUID sender) {
        Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(message);
    }

    /** sendStatusMessage: to the chat; a message for the action bar is not shown here. */
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        if (!actionBar) {
            Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(message);
        }
    }

    /** handleStatusUpdate: an entity event from the server (3 = this player died; 24 to 28 = permission level 0 to 4). */
    @Override
    public void func_70103_a(byte id) {
        journeymap$mixin.journeymap_handleEntityEvent(id, new CallbackInfo("handleEntityEvent", false));
        if (id >= 24 && id <= 28) {
            permissionLevel = id - 24;
        } else {
            super.func_70103_a(id);
        }
    }

    @Override
    public boolean func_211513_k(int level) {
        return permissionLevel >= level;
    }
}
