package journeymap.client.ui.fullscreen;

import java.util.regex.Pattern;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.api.client.impl.ThemeButtonDisplayFactory;
import journeymap.api.client.impl.ThemeToolbarDisplayFactory;
import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.api.v2.common.Context;
import journeymap.api.v2.common.event.FullscreenEventRegistry;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.data.WorldData;
import journeymap.client.model.map.MapState;
import journeymap.client.model.map.MapType;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.render.map.Renderer;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.colorpalette.ColorPaletteScreen;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.screens.JmUI;
import journeymap.client.ui.dialog.AutoMapPopup;
import journeymap.client.ui.dialog.GridEditorPopup;
import journeymap.client.ui.dialog.about.AboutScreen;
import journeymap.client.ui.dialog.import_export.ImportExportPopup;
import journeymap.client.ui.theme.Theme;
import journeymap.client.ui.theme.ThemeButton;
import journeymap.client.ui.theme.ThemeToolbar;
import journeymap.client.ui.waypointmanager.WaypointManager;
import journeymap.common.helper.DimensionHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.math.BlockPos;

/**
 * The fullscreen map: the map of the player's dimension around a centre, the grid, the waypoints,
 * the plugins' overlays and the player, a line with the centre's position and biome, a box to type
 * a position to go to, the map chat, the plugins' addon toolbar at the left and, at the right, the
 * menu. It follows the player until it is dragged or sent elsewhere; the mouse wheel zooms.
 */
public class Fullscreen extends JmUI {
    /**
     * The state is static, so following, map type and refresh requests outlive each Fullscreen
     * instance.
     */
    private static final MapState state = new MapState();

    /**
     * An optional minus, digits and an optional fraction. "+3", ".5" and "1e5" are refused.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final int BACKGROUND = 0x202020;
    private static final int INFO_FROM_BOTTOM = 42;
    /**
     * GLFW key codes: Enter is 257, keypad Enter 335, Escape 256.
     */
    private static final int KEY_ENTER = 257;
    private static final int KEY_KP_ENTER = 335;
    private static final int KEY_ESCAPE = 256;
    private static final int MENU_MARGIN = 4;
    private static final Theme THEME = new Theme();
    private static final int TOOLBAR_MARGIN = 4;
    private static final int TOOLBAR_GAP = 2;

    private final Renderer renderer = new Renderer();
    private FullscreenTextBoxButton coordinateBox;
    private MapChat chat;
    private ThemeToolbarDisplayFactory toolbarFactory;
    /**
     * The chat key was just pressed to open the map chat: the character it types is not the chat's.
     */
    private boolean chatKeyTyped;

    public Fullscreen() {
        super(Constants.getString("jm.fullscreen.title"), false, null);
    }

    public static MapState state() {
        return state;
    }

    /**
     * The coordinate box, the menu and the (hidden) map chat.
     */
    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        // Init runs again on every resize, so the menu layout is built anew each time, after
        // super.
        footerLayout = LinearLayout.vertical(4);
        footerLayout.defaultChildLayoutSetting().alignHorizontallyRight();
        // Following is applied before the box is made, so the box opens showing the player's
        // block.
        followPlayer();
        coordinateBox = contentLayout.addChild(new FullscreenTextBoxButton(centerBlockX() + " " + centerBlockZ(), field_230712_o_, 100, 20, false, false));
        addMenuButton("jm.waypoint.manage_title", () -> UIManager.INSTANCE.open(new WaypointManager(this)));
        addMenuButton("jm.fullscreen.follow", () -> state.follow.set(true));
        addMenuButton("jm.common.automap_dialog", () -> new AutoMapPopup().display());
        addMenuButton("jm.common.grid_editor", () -> new GridEditorPopup().display());
        addMenuButton("jm.fullscreen.menu_importexport", () -> new ImportExportPopup().display());
        addMenuButton("jm.colorpalette.title", () -> UIManager.INSTANCE.open(new ColorPaletteScreen(this)));
        addMenuButton("jm.common.about", () -> UIManager.INSTANCE.open(new AboutScreen(this)));
        addMenuButton("jm.common.options_button", () -> UIManager.INSTANCE.openOptionsManager(this));
        chat = new MapChat("", true);
        chat.func_231158_b_(field_230706_i_, field_230708_k_, field_230709_l_);
        // The addon toolbar is created last, so repositionElements always finds the factory set.
        addAddonToolbar();
    }

    /**
     * The addon toolbar: the plugins are asked for their buttons (ADDON_BUTTON_DISPLAY_EVENT), which
     * make one toolbar when there are any.
     */
    private void addAddonToolbar() {
        toolbarFactory = new ThemeToolbarDisplayFactory(THEME, this);
        ThemeButtonDisplayFactory addonButtons = new ThemeButtonDisplayFactory(THEME);
        FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.invoke(new FullscreenDisplayEvent.AddonButtonDisplayEvent(addonButtons));
        if (!addonButtons.getButtons().isEmpty()) {
            // All addon buttons go into one toolbar. With none, no toolbar is made and the
            // reposition loop has nothing to place.
            toolbarFactory.getNewToolbar(addonButtons.getButtons().toArray(new IThemeButton[0]));
        }
    }

    /**
     * A toolbar's button becomes one of the screen's widgets: drawn, and pressed by a click.
     */
    public void addButtonWidget(ThemeButton button) {
        func_230480_a_(button);
    }

    /**
     * The menu stands at the right edge, in the middle; the toolbars go down the left side, above
     * the centre's line.
     */
    @Override
    protected void repositionElements() {
        super.repositionElements();
        // The menu sits 4 pixels from the right edge, centred vertically. On a screen 240 high, a
        // menu 180 high starts at y 30.
        footerLayout.setPosition(field_230708_k_ - footerLayout.func_230998_h_() - MENU_MARGIN, (field_230709_l_ - footerLayout.func_238483_d_()) / 2);
        for (ThemeToolbar toolbar : toolbarFactory.getToolbarList()) {
            // Toolbars may use the height down to 42 pixels from the bottom less both margins, so
            // they stay above the centre's line.
            toolbar.layoutVertical(TOOLBAR_MARGIN, TOOLBAR_MARGIN, field_230709_l_ - INFO_FROM_BOTTOM - TOOLBAR_MARGIN * 2, TOOLBAR_GAP);
        }
    }

    /**
     * Adds a button to the menu.
     */
    private void addMenuButton(String labelKey, Runnable action) {
        footerLayout.addChild(new Button(Constants.getString(labelKey), button -> action.run()));
    }

    /**
     * Centres the map on the block and stops following the player.
     */
    public void centerOn(BlockPos pos) {
        state.follow.set(false);
        // The +0.5 centres on the middle of the block: block 10 becomes 10.5.
        renderer.setCenter(pos.func_177958_n() + 0.5, pos.func_177952_p() + 0.5);
    }

    /**
     * Forgets the region images drawn, so they are read again.
     */
    public void resetMapRenderer() {
        renderer.reset();
    }

    private void followPlayer() {
        ClientPlayerEntity player = field_230706_i_.field_71439_g;
        if (state.follow.get() && player != null) {
            renderer.setCenter(player.func_226277_ct_(), player.func_226281_cx_());
        }
    }

    private int centerBlockX() {
        // floor, not a cast, so negative positions round down: -0.5 is block -1, where a cast
        // would give 0.
        return (int) Math.floor(renderer.getCenterX());
    }

    private int centerBlockZ() {
        return (int) Math.floor(renderer.getCenterZ());
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        ClientPlayerEntity player = field_230706_i_.field_71439_g;
        // With no player, nothing is drawn, not even the background.
        if (player == null) {
            return;
        }
        followPlayer();
        // When the state asks for a refresh, the cached regions are dropped before this frame is
        // drawn.
        if (state.consumeRefresh()) {
            renderer.reset();
        }
        RenderContext ctx = RenderBackends.get().context(poseStack);
        MapType mapType = state.getMapType();
        // The view is set on every frame, so a resized screen takes effect at once.
        renderer.setView(0, 0, field_230708_k_, field_230709_l_, false);
        DrawUtil.drawRectangle(ctx, 0, 0, field_230708_k_, field_230709_l_, BACKGROUND, 1f);
        renderer.drawRegions(ctx, mapType, state.getWorldDir(), JourneymapClient.getInstance().getCoreProperties().gridSpecs.getSpec(mapType));
        renderer.drawWaypoints(ctx, DimensionHelper.getDimKeyName(mapType.dimension));
        renderer.drawOverlays(ctx, Context.UI.Fullscreen, mapType);
        renderer.drawPlayer(ctx, player, true);
        BlockPos center = new BlockPos(centerBlockX(), 0, centerBlockZ());
        DrawUtil.drawCenteredLabel(ctx, Constants.getString("jm.fullscreen.center_info", center.func_177958_n(), center.func_177952_p(),
                        WorldData.getBiomeName(player.field_70170_p, center)),
                field_230708_k_ / 2.0, field_230709_l_ - INFO_FROM_BOTTOM, 0x000000, 0.6f, 0xFFFFFF, 1f, 1, true);
        // Widgets are drawn over the map, and the chat after them, so it lies on top of
        // everything.
        super.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);
        chat.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);
    }

    @Override
    public void func_231023_e_() {
        // The flag lasts one tick at most, so a chat-key press that types no character cannot
        // swallow a later one.
        chatKeyTyped = false;
        chat.func_231023_e_();
    }

    /**
     * Keys go to the open map chat (Escape hides it). Otherwise Enter in the coordinate box goes
     * there, and the chat key opens the map chat.
     */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // An open chat takes every key; none reaches the map or its box.
        if (!chat.isHidden()) {
            if (keyCode == KEY_ESCAPE) {
                chat.close();
                return true;
            }
            return chat.func_231046_a_(keyCode, scanCode, modifiers);
        }
        // The chat key is not checked on this branch, so it goes on as an ordinary key.
        if (coordinateBox.func_230999_j_()) {
            if (keyCode == KEY_ENTER || keyCode == KEY_KP_ENTER) {
                goTo(coordinateBox.getText());
                return true;
            }
        } else if (field_230706_i_.field_71474_y.field_74310_D.func_197976_a(keyCode, scanCode)) {
            chat.setHidden(false);
            // The press that opens the chat also sends that key's character next; the flag drops
            // it so it does not appear in the chat.
            chatKeyTyped = true;
            return true;
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean func_231042_a_(char typedChar, int modifiers) {
        if (chatKeyTyped) {
            chatKeyTyped = false;
            return true;
        }
        return chat.isHidden() ? super.func_231042_a_(typedChar, modifiers) : chat.func_231042_a_(typedChar, modifiers);
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // The chat sees each click first; only a click it does not take reaches the screen's
        // widgets.
        return chat.func_231044_a_(mouseX, mouseY, button) || super.func_231044_a_(mouseX, mouseY, button);
    }

    /**
     * Dragging the map moves it with the mouse, and it no longer follows the player.
     */
    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Widgets get the drag first; the map pans only when none of them takes it.
        if (super.func_231045_a_(mouseX, mouseY, button, dragX, dragY)) {
            return true;
        }
        state.follow.set(false);
        // Screen pixels become blocks by dividing by the scale, against the drag, so the map
        // follows the mouse. A 20-pixel drag at scale 4 moves the centre 5 blocks.
        renderer.setCenter(renderer.getCenterX() - dragX / renderer.getScale(), renderer.getCenterZ() - dragY / renderer.getScale());
        return true;
    }

    /**
     * The wheel zooms in (up) and out (down) around the centre.
     */
    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        // One zoom step per wheel event, whatever the size of delta.
        renderer.setZoom(renderer.getZoom() + (delta > 0 ? 1 : -1));
        return true;
    }

    /**
     * Centres the map on the position typed, when it is one ({@link #parseCoordinates}).
     */
    private void goTo(String text) {
        int[] xz = parseCoordinates(text);
        if (xz != null) {
            centerOn(new BlockPos(xz[0], 0, xz[1]));
        }
    }

    /**
     * The block x and z of a typed position: two numbers (x and z) or three (x, y and z; the y is
     * left out), apart by spaces or commas; fractions are rounded down. Null when the text is not
     * such a position.
     */
    private static int[] parseCoordinates(String text) {
        // Runs of spaces and commas separate parts. "100, 64, -200" gives three parts. trim()
        // keeps leading space from making an empty first part; empty text gives one part and null.
        String[] parts = text.trim().split("[\\s,]+");
        if (parts.length != 2 && parts.length != 3) {
            return null;
        }
        for (String part : parts) {
            if (!NUMBER.matcher(part).matches()) {
                return null;
            }
        }
        // The last part is z in both forms. floor gives "-3.5" → -4, and values beyond int range
        // stop at Integer.MIN_VALUE or MAX_VALUE.
        return new int[]{(int) Math.floor(Double.parseDouble(parts[0])), (int) Math.floor(Double.parseDouble(parts[parts.length - 1]))};
    }
}
