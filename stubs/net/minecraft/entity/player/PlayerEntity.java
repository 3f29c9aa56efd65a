// Stand-in for Minecraft's PlayerEntity: a player with a game profile.
package net.minecraft.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends Entity {
    private final GameProfile profile;

    protected PlayerEntity(World world, GameProfile profile) {
        super(world);
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile func_146103_bH() {
        return profile;
    }

    @Override
    public UUID func_110124_au() {
        // A profile with no id gives null here; Minecraft's player makes an offline UUID from the
        // name instead.
        return profile.getId();
    }

    @Override
    public ITextComponent func_200200_C_() {
        return new StringTextComponent(profile.getName());
    }

    /** sendMessage */
    public abstract void func_145747_a(ITextComponent message, UUID sender);
}
