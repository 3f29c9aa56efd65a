/*
 * Guards the argument lookup of TranslationTextComponent, so an index past the end of its argument
 * array yields a fixed text value instead of reaching the original method.
 */
package journeymap.common.mixin.client;

import net.minecraft.util.text.ITextProperties;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TranslationTextComponent.class)
public class TranslatableContentsMixin {

    @Shadow
    @Final
    private Object[] field_150277_e;

    @Inject(method = "getArgument(I)Lnet/minecraft/network/chat/FormattedText;",
            at = @At("HEAD"),
            cancellable = true)
    public void journeymap_getArguments(int index, CallbackInfoReturnable<ITextProperties> cir) {
        // This runs first. With two arguments, index 2 returns StringTextComponent.field_240750_d_
        // and skips the original body, while index 1 falls through to that body unchanged.
        if (index >= this.field_150277_e.length) {
            cir.setReturnValue(StringTextComponent.field_240750_d_);
            cir.cancel();
        }
    }
}
