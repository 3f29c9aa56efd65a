// Stand-in for Minecraft's DialogTexts: the common dialog button texts.
package net.minecraft.client.gui;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class DialogTexts {
    /** GUI_CANCEL */
    public static final ITextComponent field_240633_d_ = new TranslationTextComponent("gui.cancel");
    /** GUI_PROCEED */
    public static final ITextComponent field_240636_g_ = new TranslationTextComponent("gui.proceed");
}
