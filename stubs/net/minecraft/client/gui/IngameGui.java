// Stand-in for Minecraft's IngameGui: the HUD, here the chat lines.
package net.minecraft.client.gui;

import java.util.UUID;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

public class IngameGui {
    private final Minecraft mc;
    private final NewChatGui chat;

    public IngameGui(Minecraft mc) {
        this.mc = mc;
        this.chat = new NewChatGui(mc);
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

    /** renderIngameGui */
    public void func_238445_a_(MatrixStack ms, float partialTicks) {
        chat.func_238492_a_(ms, mc.getTicks());
    }
}
