// Stand-in for Minecraft's IngameGui with Forge's ForgeIngameGui: the HUD. It posts Forge's
// RenderGameOverlayEvent around the whole HUD and around the status effect icons (the player here
// has no effects, so none are drawn), draws the F3 screen while it is open, and the chat lines.
package net.minecraft.client.gui;

import java.util.UUID;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.overlay.DebugOverlayGui;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;
import net.minecraftforge.common.MinecraftForge;

public class IngameGui {
    private final Minecraft mc;
    private final NewChatGui chat;
    private final DebugOverlayGui debugOverlay;

    public IngameGui(Minecraft mc) {
        this.mc = mc;
        this.chat = new NewChatGui(mc);
        this.debugOverlay = new DebugOverlayGui(mc);
    }

    /** getChatGUI */
    public NewChatGui func_146158_b() {
        return chat;
    }

    /** sendChatMessage: shows a received message unless a ClientChatReceivedEvent listener cancels it. */
    public void func_238450_a_(ChatType type, ITextComponent message, UUID sender) {
        ClientChatReceivedEvent event = new ClientChatReceivedEvent(type, message, sender);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        chat.func_146227_a(event.getMessage());
    }

    /** getTicks */
    public int func_73834_c() {
        return mc.getTicks();
    }

    /** renderIngameGui: nothing of it when the Pre event of the whole HUD is cancelled. */
    public void func_238445_a_(MatrixStack ms, float partialTicks) {
        if (MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(ms, ElementType.ALL))) {
            return;
        }
        if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(ms, ElementType.POTION_ICONS))) {
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(ms, ElementType.POTION_ICONS));
        }
        // Unlike Forge's HUD, no hotbar, crosshair, health or other element is drawn here, and
        // their own Pre and Post events are never posted.
        if (mc.field_71474_y.field_74330_P) {
            debugOverlay.func_194818_a(ms);
        }
        ms.func_227860_a_();
        ms.func_227861_a_(0, mc.func_228018_at_().func_198087_p() - NewChatGui.BOTTOM_MARGIN, 0);
        chat.func_238492_a_(ms, mc.getTicks());
        ms.func_227865_b_();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(ms, ElementType.ALL));
    }
}
