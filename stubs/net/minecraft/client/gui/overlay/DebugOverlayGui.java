// Stand-in for Minecraft's DebugOverlayGui with Forge's part of it: the F3 screen's text at the top
// left, the game's lines and those that listeners of Forge's RenderGameOverlayEvent.Text add.
// Woven by hand: the mod's DebugScreenOverlayMixin runs at the head of render.
package net.minecraft.client.gui.overlay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import journeymap.common.mixin.client.DebugScreenOverlayMixin;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class DebugOverlayGui {
    private static final Method RENDER_HEAD;

    static {
        try {
            RENDER_HEAD = DebugScreenOverlayMixin.class.getDeclaredMethod("debugOverlayRendererMixin", MatrixStack.class, CallbackInfo.class);
            RENDER_HEAD.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final Minecraft mc;
    private final DebugScreenOverlayMixin journeymap$mixin = new DebugScreenOverlayMixin();

    public DebugOverlayGui(Minecraft mc) {
        this.mc = mc;
    }

    /** render */
    public void func_194818_a(MatrixStack ms) {
        try {
            RENDER_HEAD.invoke(journeymap$mixin, ms, new CallbackInfo("render", false));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        }
        // Only the version line and, when there is a player, the XYZ line are listed, with no
        // right-hand column and no background behind the lines, unlike the game's F3 screen, which
        // lists many more.
        List<String> left = new ArrayList<>();
        left.add("Minecraft 1.16.5");
        if (mc.field_71439_g != null) {
            left.add(String.format("XYZ: %.3f / %.5f / %.3f", mc.field_71439_g.func_226277_ct_(), mc.field_71439_g.func_226278_cu_(), mc.field_71439_g.func_226281_cx_()));
        }
        if (MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text(ms, left))) {
            return;
        }
        for (int i = 0; i < left.size(); i++) {
            mc.field_71466_p.func_238405_a_(ms, left.get(i), 2, 2 + 9 * i, 0xE0E0E0);
        }
    }
}
