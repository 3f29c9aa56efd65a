package journeymap.client.ui.colorpalette;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import journeymap.client.Constants;
import journeymap.client.cartography.color.BiomeColor;
import journeymap.client.cartography.color.BlockStateColor;
import journeymap.client.cartography.color.ColorManager;
import journeymap.client.cartography.color.ColorPalette;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.SortButton;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.screens.JmUI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * The colour palettes: a row for each block (or, in biome mode, each biome) of the Default, Global
 * and World palettes, sorted by name or id, a block's Global and World rows under its Default one.
 * A row's Edit opens its colour editor; a Global row can be copied into the World palette and a
 * World row into the Global one (asking how, see CopyPalettePopup), and either deleted from its
 * palette. Each change rewrites the palette's file, and the maps take the new colours as they are
 * drawn again.
 */
public class ColorPaletteScreen extends JmUI {
    /**
     * The list starts LIST_TOP down and leaves LIST_BOTTOM_MARGIN under it, so its height is
     * field_230709_l_ less both. For example, 240 leaves 240 - 60 - 34 = 146.
     */
    private static final int LIST_TOP = 60;
    private static final int LIST_BOTTOM_MARGIN = 34;

    final int rowHeight = 34;
    ColorPaletteScrollList<ColorPaletteItem> itemScrollPane;
    /**
     * Made once: a new mode button starts on blocks again.
     */
    private final ModeDropDownButton modeButton = new ModeDropDownButton(b -> updateItems());
    /**
     * The list first sorts by name, ascending.
     */
    private ColorPaletteItem.SortType sortType = ColorPaletteItem.SortType.Name;
    private boolean descending;

    public ColorPaletteScreen(Screen returnDisplay) {
        super(Constants.getString("jm.colorpalette.title"), true, returnDisplay);
    }

    public Minecraft getMinecraft() {
        return field_230706_i_;
    }

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        LinearLayout bar = contentLayout.addChild(LinearLayout.horizontal(12));
        bar.addChild(modeButton);
        for (ColorPaletteItem.SortType type : ColorPaletteItem.SortType.values()) {
            // Every button but the active one is made ascending, because a first click on another
            // type sorts it ascending. Only the active type's button shows descending.
            SortButton sortButton = bar.addChild(new SortButton(Constants.getString(type.getKey()), type.name(), type != sortType || !descending, b -> sort(type)));
            sortButton.setSorting(type == sortType);
        }
        footerLayout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.close"), b -> closeAndReturn()));
        // The pane is made anew on each init, so the rows are filled again below.
        itemScrollPane = new ColorPaletteScrollList<>(field_230706_i_, 0, LIST_TOP, field_230708_k_, field_230709_l_ - LIST_TOP - LIST_BOTTOM_MARGIN, rowHeight);
        func_230481_d_(itemScrollPane);
        // The rows can be filled only after the pane exists. Until then updateItems returns
        // without doing anything.
        updateItems();
    }

    /**
     * Sorts by the type; the type sorted by already turns its order round.
     */
    private void sort(ColorPaletteItem.SortType type) {
        // A click on the active type flips the order; a click on another type starts ascending.
        // For example, Name ascending then Name gives Name descending, and then Id gives Id
        // ascending.
        descending = type == sortType && !descending;
        sortType = type;
        // Both fields are set before the rebuild, since the sort buttons and updateItems read
        // them.
        rebuildWidgets();
    }

    /**
     * The rows of the mode's entries in every palette, sorted.
     */
    private void updateItems() {
        // The mode button is made with the screen, so its callback can run before the first init
        // has made the pane.
        if (itemScrollPane == null) {
            return;
        }
        // Any mode other than "blocks" lists biomes.
        boolean blocks = "blocks".equals(ModeDropDownButton.currentPalette);
        ColorPalette defaults = ColorManager.INSTANCE.getPalette(ColorPalette.Type.Default);
        List<ColorPaletteItem> items = new ArrayList<>();
        for (ColorPalette.Type type : ColorPalette.Type.values()) {
            ColorPalette palette = ColorManager.INSTANCE.getPalette(type);
            // A palette that getPalette gives as null adds no rows.
            for (String id : palette == null ? List.<String>of() : blocks ? palette.getBlockIds() : palette.getBiomeIds()) {
                // Default rows are never marked. Global and World rows are marked when the Default
                // palette has the same id.
                boolean underDefault = type != ColorPalette.Type.Default && (blocks ? defaults.getBlockIds() : defaults.getBiomeIds()).contains(id);
                items.add(blocks ? new ColorPaletteItem.Block(palette, id, underDefault, field_230712_o_, this)
                        : new ColorPaletteItem.Biome(palette, id, underDefault, field_230712_o_, this));
            }
        }
        // Every sort type other than Name sorts by id.
        items.sort(sortType == ColorPaletteItem.SortType.Name ? new ColorPaletteItem.NameComparator(descending) : new ColorPaletteItem.IdComparator(descending));
        itemScrollPane.setSlots(items);
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        super.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);
        itemScrollPane.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);
    }

    /**
     * The edited colours of the block's states, into the palette of the type.
     */
    public void saveBlockColors(String blockId, ColorPalette.Type type, Map<String, Integer> colors) {
        ColorPalette palette = ColorManager.INSTANCE.getPalette(type);
        // Each state is set on its own. An empty map sets nothing, but the palette is still passed
        // to changed.
        colors.forEach((state, color) -> palette.setBlockStateColor(blockId, state, new BlockStateColor(color)));
        changed(palette);
    }

    /**
     * The edited colours of the biome, into the palette of the type.
     */
    public void saveBiomeColor(String biomeId, ColorPalette.Type type, BiomeColor color) {
        ColorPalette palette = ColorManager.INSTANCE.getPalette(type);
        palette.setBiomeColor(biomeId, color);
        changed(palette);
    }

    void copyBlock(String blockId, boolean fromGlobal) {
        // fromGlobal copies Global into World; otherwise World is copied into Global.
        copy(fromGlobal, (from, to, mode) -> copyStates(from, to, blockId, mode));
    }

    void copyBiome(String biomeId, boolean fromGlobal) {
        copy(fromGlobal, (from, to, mode) -> copyBiomeColor(from, to, biomeId, mode));
    }

    void removeBlockFromPalette(String blockId, ColorPalette.Type type) {
        ColorPalette palette = ColorManager.INSTANCE.getPalette(type);
        palette.removeBlock(blockId);
        changed(palette);
    }

    void removeBiomeFromPalette(String biomeId, ColorPalette.Type type) {
        ColorPalette palette = ColorManager.INSTANCE.getPalette(type);
        palette.removeBiome(biomeId);
        changed(palette);
    }

    /**
     * Asks how to copy from the Global palette into the World one (or the other way), then copies.
     */
    private void copy(boolean fromGlobal, PaletteCopy copy) {
        ColorPalette from = ColorManager.INSTANCE.getPalette(fromGlobal ? ColorPalette.Type.Global : ColorPalette.Type.World);
        ColorPalette to = ColorManager.INSTANCE.getPalette(fromGlobal ? ColorPalette.Type.World : ColorPalette.Type.Global);
        // Without a target palette, no popup opens and nothing is copied.
        if (to == null) {
            return;
        }
        CopyPalettePopup popup = new CopyPalettePopup();
        // The copy, and the rewrite of the target palette alone, wait until the popup closes with
        // the chosen mode.
        popup.setOnClosed(mode -> {
            copy.copy(from, to, mode);
            changed(to);
        });
        popup.display();
    }

    private void changed(ColorPalette palette) {
        ColorManager.INSTANCE.paletteChanged(palette);
        updateItems();
    }

    /**
     * Copies the block's state colours: all of them, only those of states the target has
     * (replacing them), or only those it has not.
     */
    static void copyStates(ColorPalette from, ColorPalette to, String blockId, CopyPalettePopup.Mode mode) {
        from.getAllStates(blockId).forEach((state, color) -> {
            // The target's states are looked up again for each state, so the result depends only
            // on what the target held and on the mode.
            if (copies(mode, to.getAllStates(blockId).containsKey(state))) {
                to.setBlockStateColor(blockId, state, color);
            }
        });
    }

    /**
     * Copies the biome's colours, as {@link #copyStates} does a state's.
     */
    static void copyBiomeColor(ColorPalette from, ColorPalette to, String biomeId, CopyPalettePopup.Mode mode) {
        if (copies(mode, to.getBiomeColor(biomeId) != null)) {
            to.setBiomeColor(biomeId, from.getBiomeColor(biomeId));
        }
    }

    private static boolean copies(CopyPalettePopup.Mode mode, boolean inTarget) {
        // CopyAllAndReplace always copies and CopyExistingAndReplace copies only what the target
        // has. Any other mode copies only what the target lacks. For example, under
        // CopyExistingAndReplace a state the target lacks is skipped.
        return mode == CopyPalettePopup.Mode.CopyAllAndReplace || (mode == CopyPalettePopup.Mode.CopyExistingAndReplace) == inTarget;
    }

    /**
     * The per-entry copy step. copy() runs it once the mode is chosen.
     */
    private interface PaletteCopy {
        void copy(ColorPalette from, ColorPalette to, CopyPalettePopup.Mode mode);
    }
}
