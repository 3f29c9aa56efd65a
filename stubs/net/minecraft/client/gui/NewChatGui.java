// Stand-in for Minecraft's NewChatGui: the chat lines, drawn on the HUD for 10 seconds each.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NewChatGui {
    private static final Logger LOGGER = LogManager.getLogger();
    private record Line(ITextComponent text, int addedAt) {
    }

    private final Minecraft mc;
    private final List<Line> lines = new ArrayList<>();

    public NewChatGui(Minecraft mc) {
        this.mc = mc;
    }

    /** printChatMessage */
    public void func_146227_a(ITextComponent message) {
        LOGGER.info("[CHAT] {}", message.getString());
        lines.add(0, new Line(message, mc.getTicks()));
    }

    /** getChatLines: the newest first. */
    public List<ITextComponent> getLines() {
        return lines.stream().map(Line::text).toList();
    }

    /** clearChatMessages */
    public void func_146231_a(boolean clearSentHistory) {
        lines.clear();
    }

    /** render: the recent lines, newest at the bottom. */
    public void func_238492_a_(MatrixStack ms, int ticks) {
        int bottom = mc.func_228018_at_().func_198087_p() - 40;
        int shown = 0;
        for (Line line : lines) {
            if (shown >= 10 || ticks - line.addedAt >= 200) {
                break;
            }
            mc.field_71466_p.func_243246_a(ms, line.text, 2, bottom - 9 * (++shown), 0xFFFFFF);
        }
    }
}
