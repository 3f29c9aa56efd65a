// Stand-in for Minecraft's Screen: a full-window GUI with a title and a size. It holds the widgets it
// draws (buttons) and the listeners that take input (children), hands input to them as the game
// does, closes on Escape, moves the focus on Tab, draws tooltips through the font, and handles a
// click on a piece of chat text by its click event. It implements the mod's ScreenAccessor mixin
// interface by hand.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import journeymap.common.mixin.client.ScreenAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FocusableGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.IRenderable;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.settings.KeyModifier;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class Screen extends FocusableGui implements IRenderable, ScreenAccessor {
    private static final Logger LOGGER = LogManager.getLogger();
    /** title */
    protected final ITextComponent field_230704_d_;
    /** minecraft */
    protected Minecraft field_230706_i_;
    /** width */
    public int field_230708_k_;
    /** height */
    public int field_230709_l_;
    /** font */
    protected FontRenderer field_230712_o_;
    /** children: what takes input */
    protected final List<IGuiEventListener> field_230705_e_ = new ArrayList<>();
    /** buttons: the widgets drawn */
    protected final List<Widget> field_230710_m_ = new ArrayList<>();

    protected Screen(ITextComponent title) {
        this.field_230704_d_ = title;
    }

    /** getTitle */
    public ITextComponent func_231171_q_() {
        return field_230704_d_;
    }

    /** init(minecraft, width, height): the screen takes the window's scaled size, forgets its widgets, then lays itself out. */
    public void func_231158_b_(Minecraft minecraft, int width, int height) {
        this.field_230706_i_ = minecraft;
        this.field_230712_o_ = minecraft.field_71466_p;
        this.field_230708_k_ = width;
        this.field_230709_l_ = height;
        // Forge's InitGuiEvent Pre and Post are not posted around this layout here, as they are in
        // the game.
        this.field_230710_m_.clear();
        this.field_230705_e_.clear();
        this.func_231035_a_(null);
        func_231160_c_();
    }

    /** init: lays out the screen. */
    protected void func_231160_c_() {
    }

    /** keyPressed: Escape closes the screen if it allows, Tab moves the focus, other keys go to the focused child. */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && func_231178_ax__()) {
            func_231175_as__();
            return true;
        }
        if (keyCode == 258) {
            boolean forward = !func_231173_s_();
            if (!func_231049_c__(forward)) {
                func_231049_c__(forward);
            }
            return false;
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    /** shouldCloseOnEsc */
    public boolean func_231178_ax__() {
        return true;
    }

    /** closeScreen: back to the game. */
    public void func_231175_as__() {
        field_230706_i_.func_147108_a(null);
    }

    /** render: the widgets, in the order they were added. */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        for (Widget widget : new ArrayList<>(field_230710_m_)) {
            widget.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        }
    }

    /** tick: once a client tick while open. */
    public void func_231023_e_() {
    }

    /** onClose: the screen was replaced or closed. */
    public void func_231164_f_() {
    }

    /** children */
    @Override
    public List<? extends IGuiEventListener> func_231039_at__() {
        return field_230705_e_;
    }

    /** addButton: drawn and given input */
    protected <T extends Widget> T func_230480_a_(T button) {
        field_230710_m_.add(button);
        return func_230481_d_(button);
    }

    /** addListener: given input */
    protected <T extends IGuiEventListener> T func_230481_d_(T listener) {
        field_230705_e_.add(listener);
        return listener;
    }

    /** renderTooltip (lines): beside the mouse, kept on the screen; each line is drawn through the font. */
    public void func_238654_b_(MatrixStack matrixStack, List<? extends IReorderingProcessor> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) {
            return;
        }
        int width = 0;
        for (IReorderingProcessor line : lines) {
            width = Math.max(width, field_230712_o_.func_243245_a(line));
        }
        int x = mouseX + 12;
        int y = mouseY - 12;
        int height = lines.size() > 1 ? 8 + 2 + (lines.size() - 1) * 10 : 8;
        if (x + width > field_230708_k_) {
            x -= 28 + width;
        }
        if (y + height + 6 > field_230709_l_) {
            y = field_230709_l_ - height - 6;
        }
        // Only the text is drawn, with no background box or border, and Forge's tooltip events are
        // not posted.
        for (int i = 0; i < lines.size(); i++) {
            field_230712_o_.func_238407_a_(matrixStack, lines.get(i), (float) x, (float) y, -1);
            if (i == 0) {
                y += 2;
            }
            y += 10;
        }
    }

    /** handleComponentClicked: does what the clicked text's click event says; whether there was one. */
    public boolean func_230455_a_(Style style) {
        ClickEvent event = style == null ? null : style.func_150235_h();
        if (event == null) {
            return false;
        }
        if (event.func_150669_a() == ClickEvent.Action.RUN_COMMAND) {
            func_231159_b_(event.func_150668_b(), false);
        } else {
            // Other actions are only logged; the game opens links and files, suggests commands and
            // copies to the clipboard.
            LOGGER.info("Clicked text to {}: {}", event.func_150669_a(), event.func_150668_b());
        }
        return true;
    }

    /** sendMessage: through Forge's ClientChatEvent (the mod's client commands take theirs there), then to the server (no sent history is kept here). */
    public void func_231159_b_(String text, boolean addToChat) {
        text = ForgeHooksClient.onClientSendMessage(text);
        if (text.isEmpty()) {
            return;
        }
        if (field_230706_i_.field_71439_g != null) {
            field_230706_i_.field_71439_g.func_71165_d(text);
        }
    }

    /** hasControlDown */
    public static boolean func_231172_r_() {
        return KeyModifier.CONTROL.isActive(null);
    }

    /** hasShiftDown */
    public static boolean func_231173_s_() {
        return KeyModifier.SHIFT.isActive(null);
    }

    /** isSelectAll: Control-A */
    public static boolean func_231170_j_(int keyCode) {
        return keyCode == 65 && func_231172_r_();
    }

    public Minecraft getMinecraft() {
        return field_230706_i_;
    }

    @Override
    public List<Widget> getScreenRenderables() {
        return field_230710_m_;
    }
}
