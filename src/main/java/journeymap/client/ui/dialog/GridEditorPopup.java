/*
 * Edits the grid's color, style and opacity for three map types (day, night and underground) on a
 * clone of the core grid specs, so nothing is kept until Submit. Clicks and drags on the 40-pixel
 * color picker sample its texture and store both the color and the pick position in the active
 * spec. The style dropdown, the opacity drag and the icon radio list all end in updateGridSpecs,
 * which writes a new spec for activeMapType and then switches activeMapType to the selected icon's
 * type and reloads the widgets from that type. Each frame feeds the active spec and a matching
 * tile sample into the 128-pixel preview. Submit hands the clone to the core properties and saves
 * them, while Reset restores the default spec for the selected type only.
 */
package journeymap.client.ui.dialog;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.EnumSet;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.cartography.color.RGB;
import journeymap.client.model.grid.GridSpec;
import journeymap.client.model.grid.GridSpecs;
import journeymap.client.model.map.MapType;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.FloatSliderButton;
import journeymap.client.ui.component.dropdown.PropertyDropdownButton;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.screens.AbstractPopupScreen;
import journeymap.client.ui.component.widgets.ColoredImageWidget;
import journeymap.client.ui.component.widgets.ImageRadioButtonListWidget;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.EnumField;
import journeymap.common.properties.config.FloatField;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public class GridEditorPopup extends AbstractPopupScreen {

    private static final int COLOR_PICKER_SIZE = 40;
    private static final ResourceLocation COLOR_PICKER = TextureCache.ColorPicker;
    private static final ResourceLocation NIGHT_ICON = JMResourceLocation.fromNamespaceAndPath("journeymap", "ui/img/ico/night.png");
    private static final ResourceLocation UNDERGROUND_ICON = JMResourceLocation.fromNamespaceAndPath("journeymap", "ui/img/ico/caves.png");
    private static final ResourceLocation DAY_ICON = JMResourceLocation.fromNamespaceAndPath("journeymap", "ui/img/ico/day.png");
    private final ITextComponent labelSubmit = new TranslationTextComponent("jm.common.submit");
    private final ITextComponent labelReset = new TranslationTextComponent("jm.common.reset");
    private final ITextComponent labelCancel = new TranslationTextComponent("jm.common.cancel");
    private PropertyDropdownButton<GridSpec.Style> buttonStyle;
    private FloatSliderButton buttonOpacity;
    /**
     * Hit area for picker clicks, moved onto the picker widget's position every frame; it sits at
     * the origin until the first render.
     */
    private final Rectangle2D.Double colorPickRect;
    private final ColoredImageWidget colorPickerWidget;
    private final DynamicTexture colorPickerTex;
    private final GridSpecs gridSpecs;
    /**
     * RGB of the spec the widgets currently show; it is unboxed into a Color whenever a spec is
     * rebuilt.
     */
    private Integer activeColor;
    /**
     * Map type whose spec the widgets show and edit; updateGridSpecs writes to this type before
     * switching it.
     */
    private MapType activeMapType;
    /**
     * Icon chosen in the radio list, which decides the type updateGridSpecs switches to, the tile
     * sample shown and the spec Reset restores.
     */
    private ResourceLocation selected;
    private GridWidget regionTextureWidget;


    public GridEditorPopup() {
        super(new TranslationTextComponent("jm.common.grid_editor"));
        this.colorPickerTex = TextureCache.getTexture(COLOR_PICKER);
        this.colorPickRect = new Rectangle2D.Double(0, 0, COLOR_PICKER_SIZE, COLOR_PICKER_SIZE);
        this.colorPickerWidget = ColoredImageWidget.texture(COLOR_PICKER_SIZE, COLOR_PICKER_SIZE, colorPickerTex, COLOR_PICKER_SIZE, COLOR_PICKER_SIZE, -1, true);
        this.colorPickerWidget.setOutline(true);
        this.colorPickerWidget.setOutlineColor(0xFFA0A0A0);
        // Works on a clone so that edits stay local: Cancel discards them and only save pushes
        // them back.
        this.gridSpecs = JourneymapClient.getInstance().getCoreProperties().gridSpecs.clone();
        this.activeMapType = MapType.day(World.field_234918_g_);
        this.activeColor = gridSpecs.getSpec(activeMapType).getColor();
        this.selected = DAY_ICON;
    }

    @Override
    public void renderPopupScreenBackground(MatrixStack poseStack,int mouseX, int mouseY, float partialTick) {
        drawDimBackground(poseStack);
        // Pads the panel 18 px left and right and 10 px top and bottom around the layout, hence
        // width +36 and height +20.
        drawPopupPanel(poseStack, layout.getX() - 18, layout.getY() - 10, layout.func_230998_h_() + 36, layout.func_238483_d_() + 20);
    }

    @Override
    protected void func_231160_c_() {

        LinearLayout bottomLayout = LinearLayout.horizontal(12);

        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        layout.addChild(new StringWidget(func_231171_q_().func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), this.field_230712_o_), LayoutSettings.defaults().alignHorizontallyCenter());
        layout.addChild(topLayoutBuilder());
        layout.addChild(contentLayoutBuilder());
        layout.addChild(bottomLayout);

        // Each button is as wide as its label text plus 10 px.
        bottomLayout.addChild(new Button(field_230712_o_.func_238414_a_(labelSubmit) + 10, 0, labelSubmit, b -> save()));
        bottomLayout.addChild(new Button(field_230712_o_.func_238414_a_(labelReset) + 10, 0, labelReset, b -> reset()));
        bottomLayout.addChild(new Button(field_230712_o_.func_238414_a_(labelCancel) + 10, 0, labelCancel, b -> this.func_231175_as__()));

        bottomLayout.arrangeElements();
        // Runs after the whole layout tree is built, because only widgets added by this point are
        // passed to func_230480_a_.
        layout.visitWidgets(this::func_230480_a_);
        super.repositionElements();
    }

    private LinearLayout contentLayoutBuilder() {

        LinearLayout contentLayout = LinearLayout.horizontal(10);

        ArrayList<ResourceLocation> list = Lists.newArrayList(DAY_ICON, NIGHT_ICON, UNDERGROUND_ICON);
        // Starts on DAY_ICON to match the constructor's selected value, and each pick goes through
        // updateValue.
        contentLayout.addChild(new ImageRadioButtonListWidget<>("",list, DAY_ICON, 24, 24, this::updateValue));

        // Starts with the picker texture, but the first render swaps in the tile sample and the
        // current spec.
        regionTextureWidget = contentLayout.addChild(GridWidget.texture(colorPickerTex, gridSpecs.getSpec(activeMapType)));
        regionTextureWidget.setOutline(true);
        regionTextureWidget.setOutlineColor(0xFFA0A0A0);

        contentLayout.arrangeElements();
        return contentLayout;
    }

    private LinearLayout topLayoutBuilder() {

        LinearLayout topLayout = LinearLayout.horizontal(5);
        LinearLayout selectionLayout = LinearLayout.vertical(6);

        topLayout.addChild(colorPickerWidget);
        topLayout.addChild(selectionLayout);

        GridSpec spec = gridSpecs.getSpec(activeMapType);

        // Offers every Style value through a hidden, unnamed EnumField seeded from the active
        // spec, and any change rebuilds the spec.
        buttonStyle = selectionLayout.addChild(new PropertyDropdownButton<>(EnumSet.allOf(GridSpec.Style.class), Constants.getString("jm.common.grid_style"),
                new EnumField<>(Category.Hidden, "", spec.style), b -> updateGridSpecs()));
        buttonStyle.setDefaultStyle(false);
        buttonStyle.setDrawBackground(false);

        // Ranges from 0 to 1, seeded from the spec's alpha, and has no change callback here, so
        // its value reaches the spec through the drag handler or a later updateGridSpecs call.
        buttonOpacity = selectionLayout.addChild(new FloatSliderButton(new FloatField(Category.Hidden, "", 0, 1, spec.alpha),
                Constants.getString("jm.common.grid_opacity") + " : ", ""));
        buttonOpacity.setDefaultStyle(false);
        buttonOpacity.setDrawBackground(false);

        selectionLayout.arrangeElements();
        topLayout.arrangeElements();
        return topLayout;
    }

    @Override
    protected void renderPopupScreen(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {

        super.renderPopupScreen(poseStack, mouseX, mouseY, partialTicks);
        RenderContext ctx = RenderBackends.get().context(poseStack);

        colorPickRect.setRect(colorPickerWidget.getX(), colorPickerWidget.getY(), COLOR_PICKER_SIZE, COLOR_PICKER_SIZE);

        GridSpec activeSpec = gridSpecs.getSpec(activeMapType);
        int colorX = activeSpec.getColorX();
        int colorY = activeSpec.getColorY();
        // Draws the marker only when both stored coordinates are positive, so a pick on column or
        // row 0 shows none. For example, coords (12,30) on a picker at (100,50) give a dark 5x5
        // box from (110,78) with a plus of activeColor centred at (112,80).
        if (colorX > 0 && colorY > 0) {
            colorX += colorPickerWidget.getX();
            colorY += colorPickerWidget.getY();
            DrawUtil.drawRectangle(ctx, colorX - 2, colorY - 2, 5, 5, Color.darkGray.getRGB(), 0.8f);
            DrawUtil.drawRectangle(ctx, colorX - 1, colorY, 3, 1, activeColor, 1);
            DrawUtil.drawRectangle(ctx, colorX, colorY - 1, 1, 3, activeColor, 1);
        }

        // Refreshes the preview every frame from current state, so changes made elsewhere appear
        // on the next frame without explicit updates.
        regionTextureWidget.setTexture(getTileSample(activeMapType));
        regionTextureWidget.setGridSpec(gridSpecs.getSpec(activeMapType));
    }

    @Override
    public boolean func_231044_a_(double pMouseX, double pMouseY, int pButton) {
        // Returns true whatever super reports, so every click counts as handled, and only the left
        // button samples the picker.
        super.func_231044_a_(pMouseX, pMouseY, pButton);
        if (pButton == 0) {
            checkColorPicker(pMouseX, pMouseY);
        }
        return true;
    }

    @Override
    public boolean func_231045_a_(double pMouseX, double pMouseY, int pButton, double pDragX, double pDragY) {
        // While the opacity slider is dragged, each drag event rebuilds the spec with the new
        // alpha; otherwise dragging over the picker keeps sampling color. Anything thrown is
        // swallowed so that super's drag handling still runs.
        try {
            if (this.buttonOpacity.dragging) {
                updateGridSpecs();
            } else {
                checkColorPicker(pMouseX, pMouseY);
            }
        } catch (Throwable ignore) {
        }
        return super.func_231045_a_(pMouseX, pMouseY, pButton, pDragX, pDragY);
    }

    protected void checkColorPicker(double pMouseX, double pMouseY) {
        if (colorPickRect.contains(pMouseX, pMouseY)) {
            float scale = 3.2f;
            // Offsets are relative to the picker's top-left corner (0 to 40), and scale 3.2
            // stretches them to 0 to 128 texture pixels, so an offset of (10,25) reads texel
            // (32,80).
            int x = (int) (pMouseX - (int) colorPickRect.x);
            int y = (int) (pMouseY - (int) colorPickRect.y);
            int rgb = colorPickerTex.func_195414_e().func_195709_a((int) (x * scale), (int) (y * scale));
            // Keeps only the RGB part of the sampled pixel.
            activeColor = RGB.rgbaToRgb(rgb);
            GridSpec activeSpec = gridSpecs.getSpec(activeMapType);
            // Stores the offsets relative to the widget, and render adds the widget position back
            // to place the marker.
            activeSpec.setColorCoords(x, y);
            updateGridSpecs();
        }
    }

    protected void updateGridSpecs() {
        GridSpec activeSpec = gridSpecs.getSpec(activeMapType);
        int colorX = activeSpec.getColorX();
        int colorY = activeSpec.getColorY();
        // Rebuilds the spec from the dropdown, activeColor and the slider, carrying over the old
        // pick coordinates so the marker stays put.
        GridSpec newSpec = new GridSpec(buttonStyle.getField().get(), new Color(activeColor), buttonOpacity.getValue()).setColorCoords(colorX, colorY);
        MapType mapType;
        // The widgets' values go to the type they show (activeMapType); the preview then loads the
        // type of the selected icon, which differs once another icon is picked.
        if (NIGHT_ICON.equals(selected)) {
            mapType = MapType.night(World.field_234918_g_);
        } else if (UNDERGROUND_ICON.equals(selected)) {
            mapType = MapType.underground(0, World.field_234918_g_);
        } else {
            mapType = MapType.day(World.field_234918_g_);
        }
        // Must come before updatePreview; once activeMapType is switched, this write would land on
        // the newly selected type instead of the edited one.
        gridSpecs.setSpec(activeMapType, newSpec);
        updatePreview(mapType);
    }

    /**
     * Picks the sample texture from the selected icon, falling back to the day sample.
     */
    public DynamicTexture getTileSample(MapType mapType) {
        if (NIGHT_ICON.equals(selected)) {
            return TextureCache.getTexture(TextureCache.TileSampleNight);
        } else if (UNDERGROUND_ICON.equals(selected)) {
            return TextureCache.getTexture(TextureCache.TileSampleUnderground);
        }
        return TextureCache.getTexture(TextureCache.TileSampleDay);
    }

    /**
     * Makes mapType the active type and loads its stored color, opacity and style into the
     * widgets, so the next edit starts from that type's values.
     */
    protected void updatePreview(MapType mapType) {
        this.activeMapType = mapType;
        GridSpec activeSpec = gridSpecs.getSpec(activeMapType);
        activeColor = activeSpec.getColor();
        buttonOpacity.setValue(activeSpec.alpha);
        buttonStyle.setValue(activeSpec.style);
    }

    /**
     * Called by the radio list; the old type's widget values are saved before the switch to the
     * new type.
     */
    private void updateValue(ResourceLocation resourceLocation) {
        this.selected = resourceLocation;
        updateGridSpecs();
    }

    private void save() {
        // Flushes widget values not yet written, such as a slider value set without a drag, before
        // the clone is handed over.
        updateGridSpecs();
        JourneymapClient.getInstance().getCoreProperties().gridSpecs.updateFrom(gridSpecs);
        JourneymapClient.getInstance().getCoreProperties().save();
        func_231175_as__();
    }

    /**
     * Replaces only the spec of the selected icon's type with a clone of its default and reloads
     * color, style and opacity from it. activeMapType is not changed, the other two types keep
     * their edits, and nothing is saved until Submit.
     */
    private void reset() {
        MapType mapType;
        GridSpec defaultSpec;
        if (NIGHT_ICON.equals(selected)) {
            mapType = MapType.night(World.field_234918_g_);
            defaultSpec = GridSpecs.DEFAULT_NIGHT.clone();
        } else if (UNDERGROUND_ICON.equals(selected)) {
            mapType = MapType.underground(0, World.field_234918_g_);
            defaultSpec = GridSpecs.DEFAULT_UNDERGROUND.clone();
        } else {
            mapType = MapType.day(World.field_234918_g_);
            defaultSpec = GridSpecs.DEFAULT_DAY.clone();
        }
        this.gridSpecs.setSpec(mapType, defaultSpec);
        this.activeColor = gridSpecs.getSpec(mapType).getColor();
        this.buttonStyle.setValue(gridSpecs.getSpec(mapType).style);
        this.buttonOpacity.setValue(gridSpecs.getSpec(mapType).alpha);
    }


    /**
     * Image widget that draws its texture and then overlays a 128-pixel grid quad tinted with its
     * spec's color and alpha; the popup replaces the texture and spec every frame.
     */
    private static class GridWidget extends ColoredImageWidget.Image {

        private DynamicTexture texture;
        private GridSpec gridSpec;

        public static GridWidget texture(DynamicTexture texture, GridSpec gridSpec) {
            // Built at the origin with tint -1 and no blur, leaving placement to the layout.
            return new GridWidget(0, 0, 128, 128, texture, 128, 128, -1, false, gridSpec);
        }

        public GridWidget(int x, int y, int width, int height, DynamicTexture texture, int textureWidth, int textureHeight, int color, boolean blur, GridSpec gridSpec) {
            super(x, y, width, height, texture, textureWidth, textureHeight, color, blur);
            this.texture = texture;
            this.gridSpec = gridSpec;
        }

        @Override
        public void func_230431_b_(MatrixStack poseStack, int pMouseX, int pMouseY, float pPartialTick) {
            super.func_230431_b_(poseStack, pMouseX, pMouseY, pPartialTick);

            Minecraft mc = Minecraft.func_71410_x();
            IRenderTypeBuffer.Impl buffers = mc.func_228019_au_().func_228487_b_();
            RenderType renderType = gridSpec.getRenderType(512);
            IVertexBuilder regionTileBuffer = buffers.getBuffer(renderType);
            Matrix4f matrix = poseStack.func_227866_c_().func_227870_a_();

            int x = getX();
            int y = getY();
            int width = 128;
            int height = 128;

            // Only the first quarter of the texture on each axis spans the 128-pixel widget.
            float minU = 0.0f;
            float minV = 0.0f;
            float maxU = 0.25f;
            float maxV = 0.25f;

            // All four vertices share one RGBA value, giving a flat tint.
            float[] rgba = RGB.floats(gridSpec.getColor(), gridSpec.alpha);

            // Emits the vertices in the order bottom-left, bottom-right, top-right, top-left.
            regionTileBuffer.func_227888_a_(matrix, x, y + height, 0).func_225583_a_(minU, maxV).func_227885_a_(rgba[0], rgba[1], rgba[2], rgba[3]).func_181675_d();
            regionTileBuffer.func_227888_a_(matrix, x + width, y + height, 0).func_225583_a_(maxU, maxV).func_227885_a_(rgba[0], rgba[1], rgba[2], rgba[3]).func_181675_d();
            regionTileBuffer.func_227888_a_(matrix, x + width, y, 0).func_225583_a_(maxU, minV).func_227885_a_(rgba[0], rgba[1], rgba[2], rgba[3]).func_181675_d();
            regionTileBuffer.func_227888_a_(matrix, x, y, 0).func_225583_a_(minU, minV).func_227885_a_(rgba[0], rgba[1], rgba[2], rgba[3]).func_181675_d();
            buffers.func_228462_a_(renderType);
        }

        public void setGridSpec(GridSpec gridSpec) {
            this.gridSpec = gridSpec;
        }

        @Override
        public void setTexture(DynamicTexture texture) {
            this.texture = texture;
        }

        @Override
        protected DynamicTexture getTexture() {
            return texture;
        }
    }
}
