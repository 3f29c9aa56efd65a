/*
 * Shows a popup for picking one icon from a list of resource locations, with a search filter, a
 * tint color and a preview. Each icon becomes a cached ImageSlot, and buildSlots filters and sorts
 * those slots by file name, then packs them into rows of eight that the scroll pane shows.
 * Searching, changing the icon set and changing color all rebuild the rows through the same
 * sequence: unregister the old rows, rebuild, then register the new ones. Clicking an icon moves
 * the outline and the preview to it, and Save or Cancel closes the popup with a Response holding
 * the chosen icon, the color and whether it was cancelled.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import journeymap.client.ui.component.SearchTextBox;
import journeymap.client.ui.component.TooltipProvider;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerScreen;
import journeymap.client.ui.component.widgets.ColoredStringWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.DialogTexts;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

import org.jetbrains.annotations.Nullable;

public class ImageSelectionScreen extends PopupButtonScreen<ImageSelectionScreen.Response> {

    /**
     * Size reserved for the icon list; a spacer of this size holds its place in the layout, and
     * the scroll pane is then drawn over the spacer's position.
     */
    private static final int PANE_WIDTH = 200;
    private static final int PANE_HEIGHT = 120;
    private final ResourceLocation initialSelected;
    private final ImageScrollListPane<ImageListSlot> scrollPane;
    private final ImageSlot previewImage;
    protected ColorPickerButton colorPickerButton;
    private SearchTextBox searchTextBox;
    /**
     * Only the selected slot carries the outline; updateSelectedSlot clears it here before moving
     * it to another slot.
     */
    private ImageSlot selectedSlot;
    private ResourceLocation selectedIdentifier;
    private List<ResourceLocation> icons;
    private List<ImageListSlot> imageListSlots;
    /**
     * Every slot for the current icon set, built once and reused by each search rebuild; null
     * means buildSlots must create them again from icons.
     */
    private List<ImageSlot> imageSlots;
    private int color;
    private Map<ResourceLocation, String> searchAliases = Collections.emptyMap();
    private String searchText = "";
    private SpacerElement paneSpacer;

    public ImageSelectionScreen(ITextComponent title, ResourceLocation initial, List<ResourceLocation> icons, int color) {
        super(title);

        this.field_230708_k_ = Minecraft.func_71410_x().func_228018_at_().func_198107_o();
        this.field_230709_l_ = Minecraft.func_71410_x().func_228018_at_().func_198087_p();
        this.color = color;
        this.icons = icons;
        this.initialSelected = initial;
        this.selectedIdentifier = initial;
        this.scrollPane = new ImageScrollListPane<>(0, 0, 0, 0, 24);
        // This must exist before buildSlots runs, because buildSlots selects the initial icon
        // through updateSelectedSlot, which writes to the preview.
        this.previewImage = new ImageSlot(this.initialSelected, 16, 16, true, this.color);
        this.imageListSlots = buildSlots();
        // Rows are built before this call, so the starting color reaches both the rows and the
        // preview.
        updateColor(this.color);
    }

    @Override
    public void func_231160_c_() {
        // Header
        this.layout.addChild(new ColoredStringWidget(this.func_231171_q_().func_230532_e_().func_240699_a_(TextFormatting.AQUA).func_240699_a_(TextFormatting.UNDERLINE), this.field_230712_o_),
                LayoutSettings.defaults().alignHorizontallyCenter()
        );

        this.layout.spacing(8);

        //Content
        LinearLayout contentLayout = new LinearLayout(0, 0, LinearLayout.Orientation.VERTICAL);
        contentLayout.spacing(8);
        this.layout.addChild(contentLayout);

        //Search text box
        LinearLayout headerLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        headerLayout.spacing(10);

        this.searchTextBox = headerLayout.addChild(new SearchTextBox("", this.field_230712_o_, 70, 15), LayoutSettings.defaults().alignVerticallyMiddle());
        this.searchTextBox.func_146185_a(false);
        this.searchTextBox.setFillColor(0, 0.4f);
        this.searchTextBox.func_212954_a(this::updateSearch);

        // The picker reads the current color through the supplier each time, so colors set by the
        // clear button are also picked up.
        this.colorPickerButton = headerLayout.addChild(new ColorPickerButton(20, 20, () -> this.color, this::updateWaypointColor));
        this.colorPickerButton.setTooltip(new String[]{"jm.waypoint.icon.color.tooltip"});

        ITextComponent clearText = new TranslationTextComponent("jm.waypoint.settings.clear");

        Button clearColorButton = new Button(
                this.field_230712_o_.func_238414_a_(clearText) + 8,
                20,
                clearText,
                (a) -> updateColor(-1)
        );

        clearColorButton.setTooltip(new String[]{"jm.waypoint.icon.clear.tooltip"});
        headerLayout.addChild(clearColorButton, LayoutSettings.defaults().alignVerticallyMiddle());

        headerLayout.addChild(previewImage, LayoutSettings.defaults().alignVerticallyMiddle());
        previewImage.setOutline(true);

        contentLayout.addChild(headerLayout);

        //ScrollList
        this.paneSpacer = new SpacerElement(PANE_WIDTH, PANE_HEIGHT);
        // The rows were already built in the constructor; here they are handed to the pane and
        // laid out again each time the screen is set up.
        this.scrollPane.setSlots(this.imageListSlots);
        this.scrollPane.initSlots();
        contentLayout.addChild(this.paneSpacer);

        //Footer
        final LinearLayout bottomLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        bottomLayout.spacing(10);

        ITextComponent saveText = new TranslationTextComponent("jm.waypoint.save");
        ITextComponent continueText = new TranslationTextComponent("gui.continue");

        Button saveButton = new Button(
                this.field_230712_o_.func_238414_a_(continueText) + 10,
                20,
                saveText,
                (b) -> exit(false)
        );

        Button cancelButton = new Button(
                this.field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 10,
                20,
                DialogTexts.field_240633_d_,
                (b) -> exit(true)
        );

        bottomLayout.addChild(saveButton);
        bottomLayout.addChild(cancelButton);

        this.layout.addChild(bottomLayout, LayoutSettings.defaults().alignHorizontallyCenter());

        this.layout.visitWidgets(this::func_230480_a_);
        // The scroll pane and each of its rows are registered as listeners, not as drawn widgets;
        // the pane is drawn in renderPopupContent instead.
        this.func_230481_d_(this.scrollPane);
        this.scrollPane.visitSlots(this::func_230481_d_);
        this.repositionElements();

        // The pane's bounds can only be set after repositioning, because that is what gives the
        // spacer its final x and y.
        this.scrollPane.func_230940_a_(PANE_WIDTH, PANE_HEIGHT, this.paneSpacer.getX(), this.paneSpacer.getY());
    }

    protected void setIconSet(List<ResourceLocation> icons, @Nullable Map<ResourceLocation, String> searchAliases) {
        this.icons = icons;
        this.searchAliases = searchAliases != null ? searchAliases : Collections.emptyMap();
        // Scrolls back to the top so the offset is not left past the end of a shorter list.
        this.scrollPane.func_230932_a_(0);
        this.scrollPane.visitSlots(this::removeWidget);
        // Both are cleared so buildSlots makes fresh slots for the new icons and re-selects the
        // one matching selectedIdentifier, which carries over from the previous set.
        this.selectedSlot = null;
        this.imageSlots = null;

        this.imageListSlots.clear();
        this.imageListSlots = buildSlots();
        this.scrollPane.setSlots(this.imageListSlots);
        this.scrollPane.initSlots();

        this.scrollPane.visitSlots(this::func_230481_d_);
        this.scrollPane.updateSlots();
        this.scrollPane.repositionSlots();
    }


    protected void setColorPickerVisible(boolean shouldBeVisible) {
        if (colorPickerButton != null) {
            colorPickerButton.field_230694_p_ = shouldBeVisible;
        }
    }

    private void exit(boolean cancelled) {
        // Uses the starting icon if nothing has been selected, so a response always names an icon
        // when one was given at the start.
        ResourceLocation responseIdentifier = selectedIdentifier != null ? selectedIdentifier : initialSelected;
        this.setResponseAndClose(new Response(responseIdentifier, this.color, cancelled));
    }

    private void removeWidget(Widget button) {
        // Removes the widget from both lists the screen keeps, so old rows are no longer drawn or
        // sent input after a rebuild.
        this.field_230710_m_.remove(button);
        this.field_230705_e_.remove(button);
    }

    private void updateWaypointColor(final ColorPickerScreen.ColorPickerResponse response) {
        // A cancelled picker leaves the current color unchanged.
        if (!response.canceled()) {
            updateColor(response.color());
        }
    }

    @Override
    protected void repositionElements() {
        super.repositionElements();

        this.scrollPane.repositionSlots();

        // Before the first setup the spacer does not exist yet, so only the slots are
        // repositioned.
        if (this.paneSpacer != null) {
            this.scrollPane.func_230940_a_(PANE_WIDTH, PANE_HEIGHT, this.paneSpacer.getX(), this.paneSpacer.getY());
        }
    }

    @Override
    protected void renderPopupContent(MatrixStack poseStack, final int mouseX, final int mouseY, float partialTick) {
        this.scrollPane.func_230430_a_(poseStack, mouseX, mouseY, partialTick);
    }

    @Override
    protected void renderWidgetTooltips(MatrixStack poseStack, int mouseX, int mouseY) {
        super.renderWidgetTooltips(poseStack, mouseX, mouseY);
        this.renderHoveredIconTooltip(poseStack, mouseX, mouseY);
    }

    /**
     * Finds the icon under the mouse in two steps, first the row in the pane and then the image in
     * that row, and shows its tooltip only if that image provides a non-empty one.
     */
    private void renderHoveredIconTooltip(MatrixStack poseStack, int mouseX, int mouseY) {
        if (!this.scrollPane.func_231047_b_(mouseX, mouseY)) {
            return;
        }

        Optional<IGuiEventListener> optRow = this.scrollPane.func_212930_a(mouseX, mouseY);
        if (!optRow.isPresent() || !(optRow.get() instanceof ImageListSlot)) {
            return;
        }

        Optional<IGuiEventListener> optChild = ((ImageListSlot) optRow.get()).func_212930_a(mouseX, mouseY);
        if (optChild.isPresent() && optChild.get() instanceof TooltipProvider) {
            List<IReorderingProcessor> wrappedTooltip = ((TooltipProvider) optChild.get()).getWrappedTooltip();
            if (wrappedTooltip != null && !wrappedTooltip.isEmpty()) {
                func_238654_b_(poseStack, wrappedTooltip, mouseX, mouseY);
            }
        }
    }

    private void updateColor(int color) {
        this.color = color;
        this.imageListSlots.forEach(s -> s.updateColor(color));
        this.previewImage.setColor(color);
    }

    /**
     * Groups the filtered slots into rows of maxPerRow images; for example, 19 matches give rows
     * of 8, 8 and 3, and no matches give no rows.
     */
    private List<ImageListSlot> buildSlots() {
        List<ImageListSlot> slots = new ArrayList<>();

        int maxPerRow = 8;
        ImageListSlot currentSlot = new ImageListSlot();

        // if null build list of all Icons, otherwise use imageSlots
        if (imageSlots == null) {
            imageSlots = new ArrayList<>();
            this.icons.forEach(icon -> {
                ImageSlot image = new ImageSlot(icon, 16, 16, true, this.color);
                String alias = searchAliases.get(icon);
                if (alias != null) {
                    image.setSearchAlias(alias);
                }
                // Marks the icon matching the current selection while the slots are built, so the
                // outline and the preview follow the selection into a new icon set.
                if (icon.equals(this.selectedIdentifier)) {
                    updateSelectedSlot(image);
                }
                imageSlots.add(image);
            });
        }

        List<ImageSlot> slotList = this.getFilteredSlots();

        // Build slot rows
        for (int i = 0; i < slotList.size(); i++) {
            ImageSlot image = slotList.get(i);

            // A new row starts at each index divisible by maxPerRow; the row made before the loop
            // is never added to the list.
            if (i % maxPerRow == 0) {
                currentSlot = new ImageListSlot();
                slots.add(currentSlot);
            }

            currentSlot.addImage(image);
        }

        return slots;
    }

    /**
     * If search box has text, return filtered list, otherwise return all slots; sorted by file name
     */
    private List<ImageSlot> getFilteredSlots() {
        Stream<ImageSlot> stream = imageSlots.stream();
        if (searchText != null && !searchText.isEmpty()) {
            // The query is lower-cased once here, and matchesSearch lower-cases the file name and
            // alias, so matching ignores case, but sorting by file name is case-sensitive.
            String query = searchText.toLowerCase();
            stream = stream.filter(slot -> slot.matchesSearch(query));
        }
        return stream.sorted(Comparator.comparing(ImageSlot::fileName)).collect(Collectors.toList());
    }

    private void updateSearch(String text) {
        // Unchanged text does not trigger a rebuild.
        if (!this.searchText.equals(text)) {
            this.searchText = text;
            this.updateSlots();
        }
    }

    /**
     * Rebuilds the rows from the cached imageSlots with the current filter, tinted with the current
     * color. It follows the same unregister, rebuild and register order as setIconSet.
     */
    private void updateSlots() {
        this.scrollPane.func_230932_a_(0);
        this.scrollPane.visitSlots(this::removeWidget);

        this.imageListSlots.clear();
        this.imageListSlots = buildSlots();
        // The new rows get the current color the same way updateColor does on a color change.
        this.imageListSlots.forEach(s -> s.updateColor(this.color));
        this.scrollPane.setSlots(this.imageListSlots);
        this.scrollPane.initSlots();

        this.scrollPane.visitSlots(this::func_230481_d_);
        this.scrollPane.updateSlots();
        this.scrollPane.repositionSlots();
    }


    @Override
    public boolean func_231044_a_(double x, double y, int button) {
        // A click inside the pane selects the image under the mouse in the row it hits, and is
        // then still passed to the superclass so other widgets get it too.
        if (this.scrollPane.func_231047_b_(x, y)) {
            Optional<IGuiEventListener> clickedSlot = this.scrollPane.func_212930_a(x, y);

            if (clickedSlot.isPresent()) {
                ImageListSlot slot = (ImageListSlot) clickedSlot.get();
                Optional<IGuiEventListener> clickedChild = slot.func_212930_a(x, y);
                clickedChild.ifPresent(child -> updateSelectedSlot((ImageSlot) child));
            }
        }

        return super.func_231044_a_(x, y, button);
    }

    /**
     * Updates the selected slot, its outline and the image preview
     */
    private void updateSelectedSlot(ImageSlot newSelectedSlot) {
        if (this.selectedSlot != null) {
            selectedSlot.setOutline(false);
        }

        this.selectedSlot = newSelectedSlot;
        this.selectedIdentifier = newSelectedSlot.getImage();
        // Sets the preview to the current color along with the new image, so it matches the tint
        // of the grid.
        this.previewImage.setColor(this.color);
        this.previewImage.setImage(newSelectedSlot.getImage());
        newSelectedSlot.setOutline(true);
    }

    /**
     * Immutable result of the popup; equality and hashing use all three fields.
     */
    public final static class Response {

        private final ResourceLocation resourceLocation;
        private final int color;
        private final boolean cancelled;

        public Response(ResourceLocation resourceLocation, int color, boolean cancelled) {
            this.resourceLocation = resourceLocation;
            this.color = color;
            this.cancelled = cancelled;
        }

        public ResourceLocation resourceLocation() {
            return resourceLocation;
        }

        public int color() {
            return color;
        }

        public boolean cancelled() {
            return cancelled;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (obj == null || obj.getClass() != this.getClass()) return false;
            Response that = (Response) obj;
            return this.color == that.color &&
                    this.cancelled == that.cancelled &&
                    Objects.equals(this.resourceLocation, that.resourceLocation);
        }

        @Override
        public int hashCode() {
            return Objects.hash(resourceLocation, color, cancelled);
        }

        @Override
        public String toString() {
            return "Response[" +
                    "resourceLocation=" + resourceLocation + ", " +
                    "color=" + color + ", " +
                    "cancelled=" + cancelled + ']';
        }

    }
}
