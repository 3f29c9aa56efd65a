// Stand-in for Minecraft's ITextProperties: a piece of text with its plain string.
package net.minecraft.util.text;

public interface ITextProperties {
    String getString();
}
