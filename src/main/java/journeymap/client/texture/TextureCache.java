package journeymap.client.texture;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import journeymap.common.JM;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

/**
 * The mod's textures by name, loaded once and kept.
 */
public class TextureCache {
    // SKELETON: the file names below are placeholders until the textures are chosen
    public static final ResourceLocation SearchIcon = uiImage("search.png");
    public static final ResourceLocation ARROW_GLYPH = uiImage("arrow.png");
    public static final ResourceLocation TOGGLE_ON = uiImage("toggle_on.png");
    public static final ResourceLocation TOGGLE_OFF = uiImage("toggle_off.png");
    public static final ResourceLocation ColorWheel = uiImage("colorwheel.png");
    public static final ResourceLocation Waypoint = JMResourceLocation.fromNamespaceAndPath(JM.MOD_ID, "textures/waypoint/waypoint.png");
    public static final ResourceLocation MobIconBG = uiImage("mob_icon_bg.png");
    public static final ResourceLocation Question = uiImage("question.png");
    public static final ResourceLocation PIXEL = uiImage("pixel.png");
    public static final ResourceLocation OPTIONS_SPRITE = uiImage("option.png");
    public static final ResourceLocation X_OUTLINE_SPRITE = uiImage("x_outline_icon.png");

    /**
     * The mod's own waypoint icons.
     */
    public static final Map<ResourceLocation, DynamicTexture> waypointIconMap = new HashMap<>();

    /**
     * A texture of the mod's user interface, by file name.
     */
    public static ResourceLocation uiImage(String fileName) {
        return JMResourceLocation.fromNamespaceAndPath(JM.MOD_ID, "textures/ui/" + fileName);
    }

    /**
     * The texture, or null when it cannot be loaded.
     */
    public static DynamicTexture getTexture(ResourceLocation location) {
        return null; // SKELETON
    }

    public static DynamicTexture getWaypointIcon(ResourceLocation location) {
        return null; // SKELETON
    }

    public static DynamicTexture getPlayerSkin(GameProfile profile) {
        return null; // SKELETON
    }

    /**
     * The icon sets players added, by folder name.
     */
    public static Map<String, Collection<ResourceLocation>> getCustomIconSets() {
        return Collections.emptyMap(); // SKELETON
    }

    /**
     * The game's item textures usable as icons, each with its item id.
     */
    public static Map<ResourceLocation, ResourceLocation> getMinecraftItemIcons() {
        return Collections.emptyMap(); // SKELETON
    }

    /**
     * The game's map decoration textures usable as icons, each with its decoration type id.
     */
    public static Map<ResourceLocation, ResourceLocation> getMapDecorationIcons() {
        return Collections.emptyMap(); // SKELETON
    }
}
