// Stand-in for Minecraft's WorldSelectionList: the rows of the world list, one a save, each showing
// the world's name and folder; a click selects a row. As in the game, a list made again (on the
// screen's init) keeps the saves its predecessor read, until a refresh reads them anew. Woven by
// hand: the mod's WorldSelectionListMixin takes over an entry's deleteWorld at its head.
package net.minecraft.client.gui.screen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import com.mojang.blaze3d.matrix.MatrixStack;
import journeymap.common.mixin.client.WorldSelectionListMixin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.list.AbstractList;
import net.minecraft.world.storage.WorldSummary;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class WorldSelectionList extends AbstractList<WorldSelectionList.Entry> {
    private final WorldSelectionScreen screen;
    private List<WorldSummary> summaries;

    public WorldSelectionList(WorldSelectionScreen screen, Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight, Supplier<String> filter, WorldSelectionList previous) {
        super(minecraft, width, height, top, bottom, itemHeight);
        this.screen = screen;
        if (previous != null) {
            summaries = previous.summaries;
        }
        func_212330_a(filter, false);
    }

    /** refreshList: a row for each save whose name holds the filter; the saves are read anew when asked to, or when none were read yet. */
    public void func_212330_a(Supplier<String> filter, boolean reload) {
        try {
            if (reload || summaries == null) {
                summaries = field_230668_b_.func_71359_d().func_75799_b();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        func_231039_at__().clear();
        String text = filter.get().toLowerCase(Locale.ROOT);
        for (WorldSummary summary : summaries) {
            // Only the name is matched and the saves are not sorted; the game also matches the
            // folder and lists the most recently played first.
            if (summary.func_75788_b().toLowerCase(Locale.ROOT).contains(text)) {
                func_231039_at__().add(new Entry(this, field_230668_b_, screen, summary));
            }
        }
    }

    public static class Entry extends AbstractList.AbstractListEntry<Entry> {
        private final Minecraft minecraft;
        private final WorldSummary summary;
        private final WorldSelectionListMixin journeymap$mixin;

        Entry(WorldSelectionList list, Minecraft minecraft, WorldSelectionScreen screen, WorldSummary summary) {
            this.minecraft = minecraft;
            this.summary = summary;
            this.journeymap$mixin = new WorldSelectionListMixin() {
            };
            try {
                shadow("this$0", list);
                shadow("field_214449_b", minecraft);
                shadow("field_214450_c", screen);
                shadow("field_214451_d", summary);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The mixin's shadow of this entry's field holds the entry's value. */
        private void shadow(String name, Object value) throws ReflectiveOperationException {
            Field field = WorldSelectionListMixin.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(journeymap$mixin, value);
        }

        /** render: the world's name, and its folder under it. */
        @Override
        public void func_230432_a_(MatrixStack matrixStack, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {
            minecraft.field_71466_p.func_238421_b_(matrixStack, summary.func_75788_b(), left + 3, top + 1, 0xFFFFFF);
            minecraft.field_71466_p.func_238421_b_(matrixStack, summary.func_75786_a(), left + 3, top + 12, 0x808080);
        }

        /** mouseClicked: the row becomes the selected one. */
        @Override
        public boolean func_231044_a_(double mouseX, double mouseY, int button) {
            ((WorldSelectionList) field_230666_a_).func_241215_a_(this);
            // A second click does not open the world here, as a double click does in the game.
            return true;
        }

        /** deleteWorld: the mod's handler runs at its head and cancels the game's own confirm-and-delete. */
        public void deleteWorld() {
            journeymap$mixin.deleteWorld(new CallbackInfo("deleteWorld", true));
        }
    }
}
