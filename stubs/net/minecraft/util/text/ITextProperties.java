// Stand-in for Minecraft's ITextProperties: a piece of text with its plain string.
package net.minecraft.util.text;

public interface ITextProperties {
    String getString();

    /** concat */
    static ITextProperties func_240655_a_(ITextProperties... parts) {
        StringBuilder sb = new StringBuilder();
        for (ITextProperties part : parts) {
            sb.append(part.getString());
        }
        String text = sb.toString();
        return () -> text;
    }
}
