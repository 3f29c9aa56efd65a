/*
 * One row of the color palette screen's list, standing for a block or a biome entry of a
 * ColorPalette and showing its colors as a strip of swatches beside a name/id label. Block and
 * Biome supply the colors and send copy, delete and edit actions to the owning ColorPaletteScreen
 * or to UIManager. Each render pass stores the row's x, y and width, which later calls read back.
 * A click is offered to the buttons first, then checked for a double click, then moves focus to
 * the edit button. The comparators order rows by name or id, breaking ties by palette type.
 */
package journeymap.client.ui.colorpalette;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import journeymap.api.v2.common.option.KeyedEnum;
import journeymap.client.Constants;
import journeymap.client.cartography.color.BiomeColor;
import journeymap.client.cartography.color.BlockStateColor;
import journeymap.client.cartography.color.ColorPalette;
import journeymap.client.cartography.color.RGB;
import journeymap.client.model.block.BlockMD;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.component.ButtonList;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.common.Journeymap;
import journeymap.common.helper.BiomeHelper;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.Util;
import net.minecraft.util.registry.Registry;

public abstract class ColorPaletteItem extends Slot {
    private final FontRenderer fontRenderer;
    final ColorPaletteScreen screen;
    /**
     * Rewritten from the render arguments on every frame, so they hold the last drawn position.
     */
    public int x;
    public int y;
    private int width;
    public final ColorPalette palette;
    private final String name;
    public final String id;
    /**
     * When true, the row is drawn as a subordinate row: a palette-type label and connector spans
     * instead of name, id and lead swatch.
     */
    private final boolean underDefault;
    private final Button buttonEdit;
    /**
     * buttonCopy and buttonDelete stay null for Default palettes, so every use checks for null.
     */
    private final Button buttonCopy;
    private final Button buttonDelete;
    private int hgap = 4;
    private final ButtonList buttonList;
    /**
     * sysTime of the previous button-0 click, used for double-click detection.
     */
    private long lastClick = 0;
    private boolean displayHover = true;


    public ColorPaletteItem(ColorPalette palette, String name, String id, boolean underDefault, FontRenderer fontRenderer, ColorPaletteScreen screen) {
        this.palette = palette;
        this.name = name;
        this.id = id;
        this.underDefault = underDefault;
        this.fontRenderer = fontRenderer;
        this.screen = screen;

        buttonEdit = new Button(Constants.getString("jm.waypoint.edit"), b -> openColorPaletteItemEditor());
        buttonList = new ButtonList(buttonEdit);
        // Default palette rows get only Edit; other palettes also get Copy and Delete.
        if (palette.getType()!= ColorPalette.Type.Default) {
            // The copy label names the other palette: a Global row copies to the world palette,
            // and any other non-default row copies to global.
            String copyLabel = Constants.getString(palette.getType()==ColorPalette.Type.Global ? "jm.colorpalette.copy_to_world":"jm.colorpalette.copy_to_global");
            buttonCopy = new Button(copyLabel, b -> copy());
            buttonList.add(buttonCopy);
            buttonDelete = new Button(Constants.getString("jm.common.delete"), b -> removeFromPalette());
            buttonList.add(buttonDelete);
        } else {
            buttonCopy = null;
            buttonDelete = null;
        }

        // Buttons are half a row tall, so two could stack in one row and a single one can be
        // centered with the margin computed in rendering.
        buttonList.setHeights(screen.rowHeight / 2);
        buttonList.fitWidths(fontRenderer);
        buttonList.setDefaultStyle(true);
    }

    abstract void copy();
    abstract void removeFromPalette();
    abstract void openColorPaletteItemEditor();
    /**
     * Must hold at least one color: rendering divides the strip width by its size and, for
     * non-subordinate rows, takes the first element with get().
     */
    abstract Collection<Integer> getColors();

    /**
     * Offsets use integer division in order, e.g. rowHeight 24 gives height 20; with field_78288_b
     * of 8 the name sits at 20/3-4 = 2 and the id at 20/3*2-4 = 8.
     */
    protected void drawLabels(MatrixStack poseStack, Minecraft mc, int x, int y) {
        int height = screen.rowHeight - 4;

        int yOffset;
        if (underDefault) {
            yOffset = (height / 2 - fontRenderer.field_78288_b / 2);
            String label = palette.getType() == ColorPalette.Type.Global ? "jm.colorpalette.global":"jm.colorpalette.world";
            fontRenderer.func_238405_a_(poseStack, Constants.getString(label),  x + 28, y + yOffset, 0x90ffffff);
        } else {
            yOffset = (height / 3 - fontRenderer.field_78288_b / 2);
            fontRenderer.func_238405_a_(poseStack, name, x + 20, y + yOffset, 0xffffffff);

            yOffset = (height/3*2 - fontRenderer.field_78288_b / 2);
            fontRenderer.func_238405_a_(poseStack, id, x + 20, y + yOffset, 0x90ffffff);
        }
    }

    /**
     * These Slot members return null, false or nothing because the row has no option metadata,
     * child slots or tooltips.
     */
    @Override
    public Collection<SlotMetadata> getMetadata() {
        return null;
    }

    @Override
    public void func_230432_a_(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int itemHeight, int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {

        Minecraft mc = screen.getMinecraft();

        // Kept for getColumnWidth and for laying out the buttons against the right edge.
        width = rowWidth;
        this.x = x;
        this.y = y;


        int counter = 0;

        int xPadding = 8;
        // Example: rowWidth 220 with four biome colors gives (220-8-4)/4 = 52, so swatch i spans
        // x+60+52i... more exactly x+8+52i to x+8+52(i+1); each edge is cast separately so
        // fractional widths still leave neighbours touching.
        double stateWidth = (width - xPadding - 4) / (double) getColors().size();
        for (int color : getColors()) {
            AbstractGui.func_238467_a_(poseStack, (int) (this.x + xPadding + (stateWidth * counter)),
                this.y,
                (int) (this.x + xPadding + (stateWidth * (counter + 1))),
                this.y + screen.rowHeight - 4,
                (color | 0xFF000000));
            counter++;
        }

        // A subordinate row passes -1 (every ARGB bit set) for two thin spans: a vertical one at
        // x-2 reaching up into the row above, and a horizontal one at mid-row ending at the swatch
        // strip.
        if (underDefault) {
            int halfRowHeight = screen.rowHeight / 2;
            AbstractGui.func_238467_a_(poseStack, this.x - 2, this.y - screen.rowHeight +1,
                this.x - 1,
                this.y - screen.rowHeight + (halfRowHeight*3) -2, -1);
            AbstractGui.func_238467_a_(poseStack, this.x - 2, this.y + halfRowHeight - 2,
                this.x + xPadding,
                this.y + halfRowHeight - 1, -1);
        } else {
            // The leading xPadding-wide block repeats the first color; an empty color list would
            // throw here.
            int color = getColors().stream().findFirst().get();
            AbstractGui.func_238467_a_(poseStack, this.x,
                this.y,
                this.x + xPadding,
                this.y + screen.rowHeight - 4,
                (color | 0xFF000000));
        }
        drawLabels(poseStack, mc, this.x, this.y);

        // && binds tighter than ||, so a focused row shows its buttons even while displayHover is
        // off.
        boolean drawHovered = isMouseOver && displayHover || isFocused();

        buttonList.setOptions(true, drawHovered, true);
        buttonEdit.drawHovered(drawHovered);
        if (buttonCopy!=null)
            buttonCopy.drawHovered(drawHovered);
        if (buttonDelete!=null)
            buttonDelete.drawHovered(drawHovered);

        if (drawHovered) {
            // Centers the button row vertically; the right edge sits margin+4 pixels in from the
            // row's right side.
            int margin = (itemHeight - buttonList.getHeight()) / 2;
            buttonList.layoutHorizontal(this.x + width - margin - 4, this.y + margin, false, hgap).draw(poseStack, mouseX, mouseY);
        }

    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int mouseEvent) {

        try {
            // Buttons are tried in order Edit, Copy, Delete, and the first that takes the click
            // ends handling.
            if (buttonEdit.func_231044_a_(mouseX, mouseY, mouseEvent))
                return true;

            if (buttonCopy!=null && buttonCopy.func_231044_a_(mouseX, mouseY, mouseEvent))
                return true;

            if (buttonDelete!=null && buttonDelete.func_231044_a_(mouseX, mouseY, mouseEvent))
                return true;

            if (mouseEvent==0) {
                long sysTime = Util.func_211177_b();
                // lastClick is updated on every button-0 click, so clicks at 0, 100 and 250 make
                // the second and third both double clicks.
                boolean doubleClick = sysTime - this.lastClick < 200;
                this.lastClick = sysTime;
                if (doubleClick) {
                    openColorPaletteItemEditor();
                    return true;
                }
            }
            // Reached by single clicks of any button, so focus moves to Edit even when nothing
            // else happens.
            focusEditButton();

        } catch (Exception e) {
            Journeymap.getLogger().error("WARNING: Problem with mouseClicked.");
            throw new RuntimeException("mouseClicked", e);
        }
        // The row always reports the click as handled.
        return true;
    }

    /**
     * Calls func_231035_a_ from the outside in: screen to itemScrollPane, pane to this row, row to
     * buttonEdit.
     */
    public void focusEditButton() {
        screen.func_231035_a_(screen.itemScrollPane);
        screen.itemScrollPane.func_231035_a_(this);
        func_231035_a_(buttonEdit);
    }

    @Override
    public List<Slot> getChildSlots(int listWidth, int columnWidth) {
        return null;
    }

    @Override
    public SlotMetadata getLastPressed() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip() {
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public int getColumnWidth() {
        return width;
    }

    @Override
    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }

    @Override
    public void displayHover(boolean enabled) {
        displayHover = enabled;
    }

    @Override
    public List<? extends IGuiEventListener> func_231039_at__() {
        // The button list doubles as this row's child listener list.
        return buttonList;
    }

    public enum SortType implements KeyedEnum {
        Id("jm.colorpalette.id"), Name("jm.colorpalette.name");

        final String key;
        SortType(String key) {
            this.key = key;
        }
        public String getKey() {
            return key;
        }
    }

    /**
     * The display name comes from the registry entry for blockId; one swatch is shown per block
     * state in the palette's map.
     */
    static class Block extends ColorPaletteItem {
        private final Map<String, BlockStateColor> blockStatesToColor;
        private final List<Integer> colors;

        public Block(ColorPalette palette, String blockId, boolean underDefault, FontRenderer fontRenderer, ColorPaletteScreen screen) {
            super(palette, BlockMD.getBlockName(Registry.field_212618_g.func_82594_a(JMResourceLocation.parse(blockId))), blockId, underDefault, fontRenderer, screen);
            this.blockStatesToColor = palette.getAllStates(blockId);
            this.colors = blockStatesToColor.values().stream().map(bsc-> RGB.hexToInt(bsc.color)).collect(Collectors.toList());
        }

        @Override
        protected void copy() {
            screen.copyBlock(id, palette.getType()==ColorPalette.Type.Global);
        }

        @Override
        protected void removeFromPalette() {
            screen.removeBlockFromPalette(id, palette.getType());
        }

        @Override
        protected void openColorPaletteItemEditor() {
            // A Default row may be saved to either palette; a Global or World row only back to its
            // own.
            boolean saveToGlobal = palette.getType()==ColorPalette.Type.Default || palette.getType()==ColorPalette.Type.Global;
            boolean saveToWorld = palette.getType()==ColorPalette.Type.Default || palette.getType()==ColorPalette.Type.World;
            UIManager.INSTANCE.openColorPaletteBlockEditor(id, blockStatesToColor, saveToGlobal, saveToWorld, screen);
        }

        @Override
        protected Collection<Integer> getColors() {
            return colors;
        }
    }

    static class Biome extends ColorPaletteItem {
        private final List<Integer> colors;

        public Biome(ColorPalette palette, String biomeId, boolean underDefault, FontRenderer fontRenderer, ColorPaletteScreen screen) {
            super(palette, BiomeHelper.getTranslatedBiomeName(JMResourceLocation.parse(biomeId)), biomeId, underDefault, fontRenderer, screen);
            BiomeColor biomeColor = palette.getBiomeColor(biomeId);
            // Always four swatches, in fixed order grass, fog, foliage, water.
            this.colors = Arrays.asList(RGB.hexToInt(biomeColor.grassColor),
                RGB.hexToInt(biomeColor.fogColor),
                RGB.hexToInt(biomeColor.foliageColor),
                RGB.hexToInt(biomeColor.waterColor));
        }

        @Override
        protected void copy() {
            screen.copyBiome(id, palette.getType()==ColorPalette.Type.Global);
        }

        @Override
        protected void removeFromPalette() {
            screen.removeBiomeFromPalette(id, palette.getType());
        }

        @Override
        protected void openColorPaletteItemEditor() {
            boolean saveToGlobal = palette.getType()==ColorPalette.Type.Default || palette.getType()==ColorPalette.Type.Global;
            boolean saveToWorld = palette.getType()==ColorPalette.Type.Default || palette.getType()==ColorPalette.Type.World;
            // The biome color is read again when the editor opens, whereas Block passes the map it
            // captured at construction.
            UIManager.INSTANCE.openColorPaletteBiomeEditor(id, palette.getBiomeColor(id), saveToGlobal, saveToWorld, screen);
        }

        @Override
        protected Collection<Integer> getColors() {
            return colors;
        }
    }

    static abstract class Sort implements Comparator<ColorPaletteItem> {

        boolean descending;
        Sort(boolean descending) {
            this.descending = descending;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // The hash depends only on descending, while equals compares only the concrete class.
            return descending ? 1 : 0;
        }
    }

    static class NameComparator extends Sort {

        /**
         * With descending true, names sort Z to A.
         */
        public NameComparator(boolean descending) {
            super(descending);
        }

        @Override
        public int compare(ColorPaletteItem o1, ColorPaletteItem o2) {

            int c;
            if (descending) {
                c = o2.name.compareToIgnoreCase(o1.name);
            } else {
                c = o1.name.compareToIgnoreCase(o2.name);
            }

            // Ties fall back to the palette type enum order, which stays ascending even when
            // descending is set.
            if (c==0)
                c = o1.palette.getType().compareTo(o2.palette.getType());

            return c;
        }
    }

    static class IdComparator extends Sort {

        public IdComparator(boolean descending) {
            super(descending);
        }

        @Override
        public int compare(ColorPaletteItem o1, ColorPaletteItem o2) {

            int c;
            if (descending) {
                // Descending swaps the operands, so "b" sorts before "a"; case is ignored, so "A"
                // and "a" tie and go to the type check.
                c = o2.id.compareToIgnoreCase(o1.id);
            } else {
                c = o1.id.compareToIgnoreCase(o2.id);
            }

            if (c==0)
                c = o1.palette.getType().compareTo(o2.palette.getType());

            return c;
        }
    }

}
