package journeymap.client.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A pane 100 wide and 50 high at 10,20 with rows of 10 (hpad 12 leaves rows 76 wide from x 22,
 * the first row 2 below the top): the rows it draws, hit-tests and scrolls.
 */
class ScrollListPaneTest
{
    private ScrollListPane<Row> pane;
    private List<Row> rows;

    private static final class Row extends Slot<Object>
    {
        private final int number;
        private final List<Row> children = new ArrayList<>();
        private int drawnAt = -1;

        private Row(int number)
        {
            this.number = number;
        }

        @Override
        public void func_230432_a_(MatrixStack poseStack, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTicks)
        {
            drawnAt = top;
        }

        @Override
        public Collection<SlotMetadata<Object>> getMetadata()
        {
            return null;
        }

        @Override
        public List<? extends Slot<Object>> getChildSlots(int listWidth, int columnWidth)
        {
            return children;
        }

        @Override
        public SlotMetadata<Object> getLastPressed()
        {
            return null;
        }

        @Override
        public SlotMetadata<Object> getCurrentTooltip()
        {
            return null;
        }

        @Override
        public void setEnabled(boolean enabled)
        {
        }

        @Override
        public boolean contains(SlotMetadata<Object> slotMetadata)
        {
            return false;
        }
    }

    @BeforeEach
    void list(@TempDir Path dir)
    {
        Minecraft minecraft = new Minecraft(dir.toFile());
        pane = new ScrollListPane<>(minecraft, 10, 20, 100, 50, 10);
        rows = IntStream.range(0, 8).mapToObj(Row::new).collect(Collectors.toList());
        pane.setSlots(rows);
    }

    private List<Integer> drawn()
    {
        rows.forEach(row -> row.drawnAt = -1);
        pane.func_230430_a_(new MatrixStack(), 0, 0, 0);
        return rows.stream().filter(row -> row.drawnAt >= 0).map(row -> row.number).collect(Collectors.toList());
    }

    @Test
    void onlyTheRowsInsideThePaneAreDrawnAndScrollingMovesThem()
    {
        assertEquals(List.of(0, 1, 2, 3), drawn());
        assertEquals(22, rows.get(0).drawnAt);

        pane.func_231043_a_(50, 40, -2);
        assertEquals(10, pane.func_230966_l_());
        assertEquals(List.of(1, 2, 3, 4), drawn());

        pane.func_230932_a_(1000);
        assertEquals(8 * 10 + 4 - 50, pane.func_230966_l_());
        assertEquals(List.of(4, 5, 6, 7), drawn());
    }

    @Test
    void aPointIsOnTheRowUnderItAndAClickSelectsThatRow()
    {
        assertSame(rows.get(0), pane.func_230933_a_(30, 23));
        assertSame(rows.get(2), pane.func_230933_a_(90, 45));
        assertNull(pane.func_230933_a_(15, 45));
        assertNull(pane.func_230933_a_(30, 100));
        assertTrue(rows.get(2).func_231047_b_(90, 45));

        assertTrue(pane.func_231044_a_(30, 45, 0));
        assertSame(rows.get(2), pane.func_230958_g_());
        assertTrue(rows.get(2).isFocused());
    }

    @Test
    void childSlotsFollowTheirRootSlot()
    {
        Row child = new Row(100);
        rows.get(0).children.add(child);
        pane.updateSlots();

        assertEquals(9, pane.func_231039_at__().size());
        assertSame(child, pane.func_231039_at__().get(1));
        assertEquals(rows, pane.getRootSlots());
    }
}
