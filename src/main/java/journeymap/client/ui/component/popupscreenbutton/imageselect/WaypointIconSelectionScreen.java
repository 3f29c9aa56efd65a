/*
 * Builds a waypoint icon picker whose grid shows one icon set at a time, with a scrollable column
 * of set buttons drawn to the left of the picker panel. buildIconSets assembles the sets once in
 * the constructor, and func_231160_c_ turns each set into a button whose position in setButtons
 * matches its index in iconSets. Clicking a button goes through selectSet, which hands the set's
 * icons and search aliases to the parent picker and re-labels the buttons. layoutPanel fills the
 * panel geometry fields, which the scroll wheel, scrollbar drag and background painting all read,
 * so it must run again whenever panelScrollIndex or the layout changes.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.widgets.ColoredStringWidget;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.LanguageMap;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * The waypoint icon picker popup. Like {@link ImageSelectionScreen}, but adds a small panel of
 * buttons off to the left side of the picker for switching between the icon sets:
 *
 * <ul>
 *   <li>All - every available icon</li>
 *   <li>JourneyMap - the icons that ship with the mod</li>
 *   <li>One button per custom icon set folder</li>
 *   <li>Minecraft Icons - item icons</li>
 *   <li>Map Icons - the vanilla map decoration icons</li>
 * </ul>
 *
 * Selecting a set toggles it as the active set (clicking the active set a second time switches
 * back to All), and the highlighted set button is underlined.
 */
public class WaypointIconSelectionScreen extends ImageSelectionScreen {

    /**
     * A grouping of icons shown together on the picker's grid.
     *
     * @param displayName      shown on the set's picker button
     * @param tooltipKey       translation key for the set button's tooltip
     * @param icons            the icons in the set
     * @param tintable         whether the set's icons take the waypoint color
     * @param searchAliases    search keywords (normally an item id) for specific icons
     */
    private static final class IconSet {
        /**
         * Value holder for one set; the accessors return the stored references as given, and
         * equals, hashCode and toString are built from all five fields.
         */
        private final ITextComponent displayName;
        private final String tooltipKey;
        private final List<ResourceLocation> icons;
        private final boolean tintable;
        private final Map<ResourceLocation, String> searchAliases;

        IconSet(final ITextComponent displayName, final String tooltipKey, final List<ResourceLocation> icons,
                final boolean tintable, final Map<ResourceLocation, String> searchAliases) {
            this.displayName = displayName;
            this.tooltipKey = tooltipKey;
            this.icons = icons;
            this.tintable = tintable;
            this.searchAliases = searchAliases;
        }

        public ITextComponent displayName() {
            return displayName;
        }

        public String tooltipKey() {
            return tooltipKey;
        }

        public List<ResourceLocation> icons() {
            return icons;
        }

        public boolean tintable() {
            return tintable;
        }

        public Map<ResourceLocation, String> searchAliases() {
            return searchAliases;
        }

        /**
         * Two sets are equal only when the tint flag and all four object fields match, with nulls
         * handled by Objects.equals.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final IconSet other = (IconSet) o;
            return tintable == other.tintable
                && Objects.equals(displayName, other.displayName)
                && Objects.equals(tooltipKey, other.tooltipKey)
                && Objects.equals(icons, other.icons)
                && Objects.equals(searchAliases, other.searchAliases);
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, tooltipKey, icons, tintable, searchAliases);
        }

        @Override
        public String toString() {
            return "IconSet[displayName=" + displayName + ", tooltipKey=" + tooltipKey + ", icons=" + icons
                + ", tintable=" + tintable + ", searchAliases=" + searchAliases + "]";
        }
    }

    /**
     * Each set button takes SET_BUTTON_HEIGHT plus SET_BUTTON_GAP, so one row of the panel is 18
     * pixels.
     */
    private static final int SET_BUTTON_HEIGHT = 16;
    private static final int SET_BUTTON_GAP = 2;
    private static final int SET_BUTTON_ROW = SET_BUTTON_HEIGHT + SET_BUTTON_GAP;
    private static final int HEADER_HEIGHT = 9;
    private static final int HEADER_GAP = 4;
    private static final int PANEL_OFFSET = 28; // to the left of the picker panel
    private static final int SCROLLBAR_WIDTH = 5;
    private static final int SCROLLBAR_GAP = 2;
    private static final int SCROLLBAR_MIN_THUMB = 12;

    /**
     * Fixed order: All at index 0, then JourneyMap, the custom sets by name, Minecraft and Map
     * Icons.
     */
    private final List<IconSet> iconSets;
    /**
     * Shares indices with iconSets; updateSetButtons and the click handlers depend on this, and it
     * is cleared and rebuilt each time func_231160_c_ runs.
     */
    private final List<Button> setButtons = new ArrayList<>();
    private ColoredStringWidget iconSetHeader;
    /**
     * Index into iconSets; 0 means All, and it survives rebuilds because func_231160_c_ reselects
     * it.
     */
    private int activeSetIndex;
    /**
     * Index of the set button shown in the first visible row of the panel.
     */
    private int panelScrollIndex = 0;
    private int setButtonWidth;
    // Placement of the set panel, recomputed in layoutPanel(), read when painting the backdrop.
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    /**
     * Number of button rows that fit in the panel, and maxScroll is how many buttons lie beyond
     * them.
     */
    private int visibleCount;
    private int maxScroll;
    /**
     * Set by a left press on the scrollbar track and cleared by a left release; while true, drag
     * events move the panel.
     */
    private boolean draggingScrollbar = false;

    public WaypointIconSelectionScreen(
        ITextComponent title,
        ResourceLocation initialSelected,
        final int color) {
        // The parent gets an empty icon list here; the grid is filled when func_231160_c_ calls
        // selectSet.
        super(title, initialSelected, Collections.emptyList(), color);
        this.iconSets = buildIconSets();
        this.activeSetIndex = 0; // All icons by default
    }

    /**
     * Only the JourneyMap, custom, Minecraft and map decoration sets are built before All, so All
     * merges exactly those.
     */
    private static List<IconSet> buildIconSets() {
        final List<IconSet> sets = new ArrayList<>();
        sets.add(new IconSet(
            new TranslationTextComponent("jm.waypoint.icon.set.journeymap"),
            "waypoint.icon.set.journeymap.name.tooltip",
            TextureCache.waypointIconMap.keySet().stream().collect(Collectors.toList()),
            true, Collections.emptyMap()));

        // Custom sets are collected apart so they can be sorted by their shown name before joining
        // the main list.
        final List<IconSet> customSets = new ArrayList<>();
        TextureCache.getCustomIconSets().forEach((folder, icons) -> customSets.add(new IconSet(
            translatableWithFallback("waypoint.icon.set." + folder + ".name", folder),
            "waypoint.icon.set." + folder + ".name.tooltip",
            Collections.unmodifiableList(new ArrayList<>(icons)),
            true, Collections.emptyMap())));
        customSets.sort(Comparator.comparing(set -> set.displayName().getString()));
        sets.addAll(customSets);

        // The item and map decoration sets keep their source ids as search aliases keyed by
        // texture, so the grid can be searched by item or type id.
        final Map<ResourceLocation, ResourceLocation> mcIcons = TextureCache.getMinecraftItemIcons();
        final Map<ResourceLocation, String> mcAliases = new HashMap<>();
        mcIcons.forEach((texture, itemId) -> mcAliases.put(texture, itemId.toString()));
        sets.add(new IconSet(
            new TranslationTextComponent("jm.waypoint.icon.set.minecraft"),
            "waypoint.icon.set.minecraft.name.tooltip",
            Collections.unmodifiableList(new ArrayList<>(mcIcons.keySet())),
            false, mcAliases));

        final Map<ResourceLocation, ResourceLocation> mapIcons = TextureCache.getMapDecorationIcons();
        final Map<ResourceLocation, String> mapAliases = new HashMap<>();
        mapIcons.forEach((texture, typeId) -> mapAliases.put(texture, typeId.toString()));
        sets.add(new IconSet(
            new TranslationTextComponent("jm.waypoint.icon.set.mapdeco"),
            "waypoint.icon.set.mapdeco.name.tooltip",
            Collections.unmodifiableList(new ArrayList<>(mapIcons.keySet())),
            false, mapAliases));

        // "All" is built from everything above and placed first.
        final List<ResourceLocation> allIcons = new ArrayList<>();
        final Map<ResourceLocation, String> allAliases = new HashMap<>();
        // Icons that occur in more than one set appear more than once in All, and when two sets
        // alias the same texture, the alias from the later set is kept.
        for (final IconSet set : sets) {
            allIcons.addAll(set.icons());
            allAliases.putAll(set.searchAliases());
        }
        sets.add(0, new IconSet(
            new TranslationTextComponent("jm.waypoint.icon.set.all"),
            "waypoint.icon.set.all.name.tooltip",
            allIcons, true, allAliases));
        return sets;
    }

    /** Resolves a lang key, using {@code fallback} when the key is missing. */
    private static ITextComponent translatableWithFallback(final String key, final String fallback) {
        // The resolved text is wrapped as a plain string component, so a custom folder without a
        // lang entry shows the folder name itself.
        final String value = LanguageMap.func_74808_a().func_230506_b_(key)
            ? LanguageMap.func_74808_a().func_230503_a_(key)
            : fallback;
        return new StringTextComponent(value);
    }

    @Override
    public void func_231160_c_() {
        super.func_231160_c_();

        // Clearing first keeps repeated calls from adding a second copy of every button to the
        // list.
        setButtons.clear();
        iconSetHeader = new ColoredStringWidget(
            new TranslationTextComponent("jm.waypoint.icon.set.title")
                .func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE),
            field_230712_o_);
        func_230480_a_(iconSetHeader);
        // Worked example: if the widest set label is 90 pixels and ten zero digits measure 60
        // pixels, each button is 66 wide, so longer names are cut to the width of ten digits plus
        // 6.
        int width = 0;
        for (final IconSet set : iconSets) {
            width = Math.max(width, field_230712_o_.func_238414_a_(set.displayName()));
        }
        setButtonWidth = Math.min(width, field_230712_o_.func_78256_a("0000000000")) + 6;
        for (int i = 0; i < iconSets.size(); i++) {
            final int index = i;
            final IconSet set = iconSets.get(i);
            // The lambda captures the loop index through the final copy, so each button selects
            // its own set.
            final Button button = new Button(setButtonWidth, SET_BUTTON_HEIGHT, set.displayName(),
                btn -> onSetButtonClicked(index));
            applyTooltip(button, set.tooltipKey());
            setButtons.add(button);
            this.func_230480_a_(button);
        }
        // Reapplies the remembered set, so a rebuild keeps the user's choice, and then places the
        // header and buttons.
        selectSet(activeSetIndex);
        repositionElements();
    }

    /** Toggles {@code index} as the active set - clicking the active set switches back to All. */
    private void onSetButtonClicked(final int index) {
        // Worked example: with set 3 active, clicking set 3 selects 0 and clicking set 2 selects
        // 2; clicking All while All is active keeps All.
        selectSet(index == activeSetIndex ? 0 : index);
    }

    /** Shows the set at {@code index} and keeps the color picker visible. */
    private void selectSet(final int index) {
        // The index must be valid in iconSets; it is stored before the grid is refilled so
        // updateSetButtons underlines the right button.
        activeSetIndex = index;
        final IconSet set = iconSets.get(index);
        setIconSet(set.icons(), set.searchAliases());
        setColorPickerVisible(true);
        updateSetButtons();
    }

    private static void applyTooltip(final Button button, final String tooltipKey) {
        // The tooltip is added only when the lang map reports the key; the key, not its
        // translation, is stored on the button.
        if (tooltipKey != null && LanguageMap.func_74808_a().func_230506_b_(tooltipKey)) {
            button.setTooltip(new String[]{tooltipKey});
        }
    }

    /** Underlines the active set's button, clearing the underline from all the others. */
    private void updateSetButtons() {
        // Every label is reset from displayName on each call, so only the current active set ends
        // up underlined.
        for (int i = 0; i < setButtons.size(); i++) {
            ITextComponent label = iconSets.get(i).displayName();
            if (i == activeSetIndex) {
                label = label.func_230532_e_().func_240699_a_(TextFormatting.UNDERLINE);
            }
            setButtons.get(i).func_238482_a_(label);
        }
    }

    /** Sizes the set panel to fit the available height and positions every element. */
    private void layoutPanel() {
        // Guards calls made before func_231160_c_ has created the header and buttons, when there
        // is nothing to place.
        if (iconSetHeader == null) {
            return;
        }
        final int headerArea = HEADER_HEIGHT + HEADER_GAP;
        final int maxHeight = layout.func_238483_d_();
        // Worked example: with a height of 100 and 8 buttons, (100 − 13) / 18 = 4 rows are visible
        // and maxScroll is 4; the row count is never below 1 or above the number of buttons.
        visibleCount = Math.max(1, Math.min(setButtons.size(), (maxHeight - headerArea) / SET_BUTTON_ROW));
        maxScroll = Math.max(0, setButtons.size() - visibleCount);
        panelScrollIndex = MathHelper.func_76125_a(panelScrollIndex, 0, maxScroll);
        // Room for the scrollbar is added only when some buttons cannot be shown, and panelHeight
        // drops the gap after the last row (13 + 4 × 18 − 2 = 83 for four rows).
        panelWidth = setButtonWidth + (maxScroll > 0 ? SCROLLBAR_GAP + SCROLLBAR_WIDTH : 0);
        panelHeight = headerArea + visibleCount * SET_BUTTON_ROW - SET_BUTTON_GAP;
        panelX = layout.getX() - panelWidth - PANEL_OFFSET;
        panelY = layout.getY();
        // The header is centred over the button column alone, not over the scrollbar beside it.
        iconSetHeader.setPosX(panelX + (setButtonWidth - iconSetHeader.func_230998_h_()) / 2);
        iconSetHeader.setPosY(panelY);
        final int buttonsTop = panelY + headerArea;
        for (int i = 0; i < setButtons.size(); i++) {
            final Button button = setButtons.get(i);
            // Buttons scrolled out of the window are hidden, and their positions are left
            // unchanged until they come back into view.
            final int row = i - panelScrollIndex;
            final boolean visible = row >= 0 && row < visibleCount;
            button.setVisible(visible);
            if (visible) {
                button.setPosX(panelX);
                button.setPosY(buttonsTop + row * SET_BUTTON_ROW);
            }
        }
    }

    @Override
    protected void repositionElements() {
        super.repositionElements();
        layoutPanel();
    }

    @Override
    public boolean func_231043_a_(final double mouseX, final double mouseY, final double delta) {
        // The wheel is handled here only while the pointer is inside the panel rectangle;
        // otherwise the parent receives the event.
        if (delta != 0
            && mouseX >= panelX && mouseX <= panelX + panelWidth
            && mouseY >= panelY && mouseY <= panelY + panelHeight) {
            // Each wheel step moves one row whatever its size, with positive delta moving toward
            // the top of the list, and layoutPanel then recomputes positions from the new index.
            panelScrollIndex -= (int) Math.signum(delta);
            layoutPanel();
            return true;
        }
        return super.func_231043_a_(mouseX, mouseY, delta);
    }

    @Override
    public boolean func_231044_a_(final double mouseX, final double mouseY, final int button) {
        // A left press anywhere on the track, not only on the thumb, starts a drag and jumps the
        // panel to that spot at once.
        if (button == 0 && maxScroll > 0 && mouseX >= scrollbarX() && mouseX <= scrollbarX() + SCROLLBAR_WIDTH
            && mouseY >= scrollbarTrackTop() && mouseY <= scrollbarTrackTop() + scrollbarTrackHeight()) {
            draggingScrollbar = true;
            scrollToMouse(mouseY);
            return true;
        }
        return super.func_231044_a_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231045_a_(final double mouseX, final double mouseY, final int button,
            final double dragX, final double dragY) {
        // Drags are taken over until the left button is released, even when the pointer leaves the
        // track.
        if (draggingScrollbar) {
            scrollToMouse(mouseY);
            return true;
        }
        return super.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean func_231048_c_(final double mouseX, final double mouseY, final int button) {
        // The release always reaches the parent as well, so its own handling still runs.
        if (button == 0) {
            draggingScrollbar = false;
        }
        return super.func_231048_c_(mouseX, mouseY, button);
    }

    @Override
    public void renderPopupScreenBackground(final MatrixStack poseStack, final int mouseX, final int mouseY,
            final float partialTick) {
        super.renderPopupScreenBackground(poseStack, mouseX, mouseY, partialTick);
        // A slightly larger backing panel behind the set buttons.
        if (iconSetHeader != null) {
            // The backing panel extends 10 pixels past the set panel on every side, so it is 20
            // pixels wider and taller.
            drawPopupPanel(poseStack, panelX - 10, panelY - 10, panelWidth + 20, panelHeight + 20);
            if (maxScroll > 0) {
                final RenderContext ctx = RenderBackends.get().context(poseStack);
                // The track and thumb are drawn only when scrolling is possible, matching where
                // the press handler accepts clicks.
                DrawUtil.drawRectangle(ctx, scrollbarX(), scrollbarTrackTop(), SCROLLBAR_WIDTH, scrollbarTrackHeight(),
                    0, 0.5f);
                DrawUtil.drawRectangle(ctx, scrollbarX(), scrollbarThumbTop(), SCROLLBAR_WIDTH, scrollbarThumbHeight(),
                    0xC0C0C0, 1);
            }
        }
    }

    private int scrollbarX() {
        return panelX + setButtonWidth + SCROLLBAR_GAP;
    }

    private int scrollbarTrackTop() {
        return panelY + HEADER_HEIGHT + HEADER_GAP;
    }

    private int scrollbarTrackHeight() {
        return visibleCount * SET_BUTTON_ROW - SET_BUTTON_GAP;
    }

    private int scrollbarThumbHeight() {
        final int track = scrollbarTrackHeight();
        // The long product avoids int overflow; worked example: a 70 pixel track with 4 of 8
        // buttons visible gives a 35 pixel thumb before func_76125_a is applied with the minimum
        // and the track height.
        final int thumb = (int) ((long) track * visibleCount / setButtons.size());
        return MathHelper.func_76125_a(thumb, SCROLLBAR_MIN_THUMB, track);
    }

    private int scrollbarThumbTop() {
        final int travel = scrollbarTrackHeight() - scrollbarThumbHeight();
        // The maxScroll test avoids dividing by zero; worked example: travel 35, index 2 of 4 puts
        // the thumb top 35 × 2 / 4 = 17 pixels down the track.
        return scrollbarTrackTop() + (maxScroll > 0 ? travel * panelScrollIndex / maxScroll : 0);
    }

    private void scrollToMouse(final double mouseY) {
        final int travel = scrollbarTrackHeight() - scrollbarThumbHeight();
        // With no room for the thumb to move, the scroll index is left unchanged.
        if (travel <= 0) {
            return;
        }
        // Centres the thumb on the pointer; worked example: travel 35 and thumb 35, a pointer 35
        // pixels below the track top gives (35 − 17.5) / 35 = 0.5.
        final double fraction = (mouseY - scrollbarTrackTop() - scrollbarThumbHeight() / 2.0) / travel;
        // The fraction is bounded to 0..1 and scaled to the nearest row, so 0.5 with maxScroll 4
        // gives index 2.
        panelScrollIndex = (int) Math.round(MathHelper.func_151237_a(fraction, 0, 1) * maxScroll);
        layoutPanel();
    }
}
