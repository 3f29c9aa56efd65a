// Stand-in for Minecraft's NewChatGui: the chat lines, drawn on the HUD, newest at the bottom: for 10
// seconds each, or (up to 20) all while the chat line is open. Clicking a line's text finds the style
// of the piece under the mouse.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NewChatGui {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final int LEFT = 2;
    /** The chat's bottom is this far above the window's. */
    static final int BOTTOM_MARGIN = 40;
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
        // Lines are kept without limit and not wrapped to the chat's width; the game wraps them
        // and keeps only the newest 100.
        lines.add(0, new Line(message, mc.getTicks()));
    }

    /** getChatLines: the newest first. */
    public List<ITextComponent> getLines() {
        return lines.stream().map(Line::text).toList();
    }

    /** clearChatMessages */
    public void func_146231_a(boolean clearSentHistory) {
        // clearSentHistory is ignored; the game also clears the sent history when it is true.
        lines.clear();
    }

    /** resetScroll: back to the newest line (the chat here does not scroll) */
    public void func_146240_d() {
    }

    /** getChatOpen */
    public boolean func_146241_e() {
        return mc.field_71462_r instanceof ChatScreen;
    }

    private int bottom() {
        return mc.func_228018_at_().func_198087_p() - BOTTOM_MARGIN;
    }

    /** The lines shown now, newest first. */
    private List<Line> shown(int ticks) {
        boolean open = func_146241_e();
        List<Line> shown = new ArrayList<>();
        for (Line line : lines) {
            if (shown.size() >= (open ? 20 : 10) || !open && ticks - line.addedAt >= 200) {
                break;
            }
            shown.add(line);
        }
        return shown;
    }

    /** render: the shown lines, newest at the bottom, above the pose's origin (the HUD puts it at the chat's bottom). */
    public void func_238492_a_(MatrixStack ms, int ticks) {
        List<Line> shown = shown(ticks);
        for (int i = 0; i < shown.size(); i++) {
            mc.field_71466_p.func_243246_a(ms, shown.get(i).text, LEFT, -9 * (i + 1), 0xFFFFFF);
        }
    }

    /** getTextComponent: the style of the piece of chat text under the point while the chat is open, else null. */
    public Style func_238494_b_(double mouseX, double mouseY) {
        if (!func_146241_e()) {
            return null;
        }
        List<Line> shown = shown(mc.getTicks());
        int index = (int) Math.floor((bottom() - mouseY) / 9.0D);
        if (mouseY > bottom() || index < 0 || index >= shown.size() || mouseX < LEFT) {
            return null;
        }
        double x = LEFT;
        for (IReorderingProcessor.Piece piece : shown.get(index).text.func_241878_f().pieces()) {
            double end = x + mc.field_71466_p.func_78256_a(piece.text());
            if (mouseX < end) {
                return piece.style();
            }
            x = end;
        }
        return null;
    }
}
