// Stand-in for Minecraft's DamageSource: a kind of damage; its type names the death message
// ("death.attack.<type>").
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class DamageSource {
    /** GENERIC */
    public static final DamageSource field_76377_j = new DamageSource("generic");
    /** damageType */
    public final String field_76373_n;

    public DamageSource(String damageType) {
        this.field_76373_n = damageType;
    }

    /** getDeathMessage: "<name> died" and the like. */
    public ITextComponent func_151519_b(Entity entity) {
        // Ignores any killer, unlike the game's ".player" message.
        return new TranslationTextComponent("death.attack." + field_76373_n, entity.func_200200_C_());
    }
}
