package journeymap.client.texture;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import journeymap.client.io.FileHandler;
import journeymap.common.JM;
import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.waypoint.WaypointIcon;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.renderer.texture.Texture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

/**
 * The mod's textures by name, loaded once, kept, and handed to the game's texture manager. A
 * texture is read from the game's assets ({@code assets/<namespace>/<path>} on the class path) or,
 * for a custom waypoint icon, from its file; a name that no file provides is a blank image.
 */
public class TextureCache {
    public static final ResourceLocation SearchIcon = uiImage("search.png");
    public static final ResourceLocation ARROW_GLYPH = uiImage("arrow.png");
    public static final ResourceLocation TOGGLE_ON = uiImage("toggle_on.png");
    public static final ResourceLocation TOGGLE_OFF = uiImage("toggle_off.png");
    public static final ResourceLocation ColorWheel = uiImage("colorwheel.png");
    /**
     * The default icon; getWaypointIcon falls back to it and waypointIconMap lists it first.
     */
    public static final ResourceLocation Waypoint = WaypointIcon.DEFAULT_ICON;
    public static final ResourceLocation MobIconBG = uiImage("mob_icon_bg.png");
    public static final ResourceLocation Question = uiImage("question.png");
    public static final ResourceLocation Discord = uiImage("discord.png");
    /**
     * The grid editor's colour chart (128 pixels square): the hue across, white to the full colour
     * to black down.
     */
    public static final ResourceLocation ColorPicker = uiImage("colorpick.png");
    public static final ResourceLocation TileSampleDay = uiImage("tile_sample_day.png");
    public static final ResourceLocation TileSampleNight = uiImage("tile_sample_night.png");
    public static final ResourceLocation TileSampleUnderground = uiImage("tile_sample_underground.png");
    /**
     * One opaque white pixel, drawn stretched and tinted as a colour swatch.
     */
    public static final ResourceLocation PIXEL = uiImage("pixel.png");
    public static final ResourceLocation OPTIONS_SPRITE = uiImage("option.png");
    public static final ResourceLocation X_OUTLINE_SPRITE = uiImage("x_outline_icon.png");

    /**
     * Side of the blank image a name gets when no file provides it.
     */
    private static final int BLANK_SIZE = 16;
    private static final String WAYPOINT_ICON_DIR = "ui/img/waypoint/";
    private static final String[] WAYPOINT_ICONS = {"circle", "diamond", "flag", "heart", "house", "skull", "star", "tree"};

    /**
     * The game's map decoration types, in the order of their cells in the map icon sheet (eight
     * pixels square, sixteen to a row).
     */
    private static final String[] MAP_DECORATIONS = {"player", "frame", "red_marker", "blue_marker", "target_x", "target_point",
            "player_off_map", "player_off_limits", "mansion", "monument", "banner_white", "banner_orange", "banner_magenta",
            "banner_light_blue", "banner_yellow", "banner_lime", "banner_pink", "banner_gray", "banner_light_gray", "banner_cyan",
            "banner_purple", "banner_blue", "banner_brown", "banner_green", "banner_red", "banner_black", "red_x"};
    private static final ResourceLocation MAP_ICON_SHEET = JMResourceLocation.withDefaultNamespace("textures/map/map_icons.png");
    /**
     * Each map icon is an 8 by 8 cell, sixteen cells to a row of the sheet.
     */
    private static final int MAP_ICON_CELL = 8;
    private static final String ITEM_TEXTURE_DIR = "assets/minecraft/textures/item/";

    /**
     * Holds the textures only when there is no game; with one, its texture manager holds them.
     */
    private static final Map<ResourceLocation, DynamicTexture> textures = new ConcurrentHashMap<>();
    /**
     * Filled by getCustomIconSets; until it runs, no custom icon name has a file and each loads as
     * the blank image.
     */
    private static final Map<ResourceLocation, File> customIconFiles = new ConcurrentHashMap<>();
    /**
     * Filled once in the static block and only read after; the cell of a type is its index in
     * MAP_DECORATIONS.
     */
    private static final Map<ResourceLocation, Integer> mapDecorationCells = new LinkedHashMap<>();

    /**
     * The mod's own waypoint icons, the default icon first.
     */
    public static final Map<ResourceLocation, DynamicTexture> waypointIconMap;

    static {
        Map<ResourceLocation, DynamicTexture> icons = new LinkedHashMap<>();
        // This block runs after the fields above it are set and calls getTexture, which reads
        // textures, customIconFiles and mapDecorationCells; declared below it, they would still be
        // null here.
        icons.put(Waypoint, getTexture(Waypoint));
        for (String name : WAYPOINT_ICONS) {
            ResourceLocation location = JMResourceLocation.fromNamespaceAndPath(JM.MOD_ID, WAYPOINT_ICON_DIR + name + ".png");
            icons.put(location, getTexture(location));
        }
        waypointIconMap = Collections.unmodifiableMap(icons);

        for (int i = 0; i < MAP_DECORATIONS.length; i++) {
            mapDecorationCells.put(JMResourceLocation.fromNamespaceAndPath(JM.MOD_ID, "map_decoration/" + MAP_DECORATIONS[i]), i);
        }
    }

    /**
     * A texture of the mod's user interface, by file name.
     */
    public static ResourceLocation uiImage(String fileName) {
        return JMResourceLocation.fromNamespaceAndPath(JM.MOD_ID, "ui/img/" + fileName);
    }

    /**
     * The texture, loaded on first use and kept by the game's texture manager (here, when there
     * is no game); null only for a null name.
     */
    public static synchronized DynamicTexture getTexture(ResourceLocation location) {
        // Synchronized so two threads asking for the same new name load and register it only once.
        if (location == null) {
            return null;
        }
        TextureManager textureManager = textureManager();
        // With a game, the texture manager is the only store, so a texture it drops is loaded
        // again on the next call.
        Texture known = textureManager != null ? textureManager.func_229267_b_(location) : textures.get(location);
        // Anything registered under the name that is not a DynamicTexture is replaced by a new
        // texture below.
        if (known instanceof DynamicTexture) {
            return (DynamicTexture) known;
        }
        NativeImage image = resolveImage(location);
        // A missing or unreadable file still gets a texture, the blank one, so later calls find it
        // instead of reading again.
        DynamicTexture texture = new DynamicTexture(image != null ? image : new NativeImage(BLANK_SIZE, BLANK_SIZE, true));
        if (textureManager != null) {
            textureManager.func_229263_a_(location, texture);
        } else {
            textures.put(location, texture);
        }
        return texture;
    }

    private static TextureManager textureManager() {
        Minecraft minecraft = Minecraft.func_71410_x();
        return minecraft == null ? null : minecraft.func_110434_K();
    }

    /**
     * The texture of a waypoint icon; the default icon when the waypoint names none.
     */
    public static DynamicTexture getWaypointIcon(ResourceLocation location) {
        return getTexture(location == null ? Waypoint : location);
    }

    /**
     * The face of a player's skin. Skins are not downloaded here, so it is the blank image of the
     * player's skin name.
     */
    public static DynamicTexture getPlayerSkin(GameProfile profile) {
        // Uses the profile id when there is one, else the lowercased name with every character
        // outside a-z, 0-9, "_", "." and "-" turned into "_": "Steve Two" gives "steve_two".
        String id = profile.getId() != null ? profile.getId().toString() : profile.getName().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
        return getTexture(JMResourceLocation.fromNamespaceAndPath(JM.MOD_ID, "skin/" + id));
    }

    /**
     * The icon sets players added: each folder of {@code <game dir>/journeymap/icon/waypoint/} with
     * its PNG files, by folder name. Files whose names are not valid resource names (after
     * lowercasing) are left out.
     */
    public static Map<String, Collection<ResourceLocation>> getCustomIconSets() {
        // A TreeMap, so the sets come in folder-name order.
        Map<String, Collection<ResourceLocation>> sets = new TreeMap<>();
        File[] folders = new File(FileHandler.getJourneyMapDir(), "icon/waypoint").listFiles(File::isDirectory);
        // The folder list is null when the folder is missing or cannot be read; there are then no
        // sets.
        if (folders == null) {
            return sets;
        }
        for (File folder : folders) {
            // The extension is matched in any case: "Flag.PNG" is taken.
            File[] files = folder.listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".png"));
            if (files == null) {
                continue;
            }
            List<ResourceLocation> icons = new ArrayList<>();
            for (File file : files) {
                // Names that differ only in case give the same location; the file listed last is
                // the one read.
                ResourceLocation location = ResourceLocation.func_208304_a(JM.MOD_ID + ":icon/waypoint/" + (folder.getName() + "/" + file.getName()).toLowerCase(Locale.ROOT));
                if (location != null) {
                    // Records the file so resolveImage reads this name from it rather than from
                    // the class path.
                    customIconFiles.put(location, file);
                    icons.add(location);
                }
            }
            // A folder with no usable icon is left out.
            if (!icons.isEmpty()) {
                icons.sort(ResourceLocation::compareTo);
                sets.put(folder.getName(), icons);
            }
        }
        return sets;
    }

    /**
     * The game's item textures usable as icons, each with its item id: every PNG in the game's
     * item texture folder.
     */
    public static Map<ResourceLocation, ResourceLocation> getMinecraftItemIcons() {
        Map<ResourceLocation, ResourceLocation> icons = new TreeMap<>();
        for (String fileName : listAssetFolder(ITEM_TEXTURE_DIR)) {
            if (fileName.endsWith(".png")) {
                // The item id is the file name without ".png": "apple.png" gives the item "apple".
                String item = fileName.substring(0, fileName.length() - ".png".length());
                ResourceLocation texture = ResourceLocation.func_208304_a("minecraft:textures/item/" + fileName);
                ResourceLocation itemId = ResourceLocation.func_208304_a("minecraft:" + item);
                // A file whose name makes an invalid texture or item id is left out.
                if (texture != null && itemId != null) {
                    icons.put(texture, itemId);
                }
            }
        }
        return icons;
    }

    /**
     * The game's map decoration icons, each with its decoration type id. Each icon is its cell of
     * the game's map icon sheet.
     */
    public static Map<ResourceLocation, ResourceLocation> getMapDecorationIcons() {
        Map<ResourceLocation, ResourceLocation> icons = new LinkedHashMap<>();
        // Each decoration texture maps to its type name in the default namespace, taken by its
        // cell: cell 2 gives "red_marker".
        mapDecorationCells.forEach((texture, cell) -> icons.put(texture, JMResourceLocation.withDefaultNamespace(MAP_DECORATIONS[cell])));
        return icons;
    }

    /**
     * A new image of the named texture, read from its file, or null when no file provides it.
     */
    public static NativeImage resolveImage(ResourceLocation location) {
        // The pixel is made in code, never read from a file.
        if (location.equals(PIXEL)) {
            NativeImage pixel = new NativeImage(1, 1, false);
            pixel.func_195700_a(0, 0, 0xFFFFFFFF);
            return pixel;
        }
        // Decoration icons are cut from the sheet, not read from files of their own.
        Integer cell = mapDecorationCells.get(location);
        if (cell != null) {
            return mapDecorationImage(cell);
        }
        // A custom icon file goes before the class path.
        File file = customIconFiles.get(location);
        try {
            if (file != null) {
                return read(file.toURI().toURL());
            }
            // A name "ns:ui/img/a.png" is looked for at "assets/ns/ui/img/a.png".
            URL resource = TextureCache.class.getClassLoader().getResource("assets/" + location.func_110624_b() + "/" + location.func_110623_a());
            return resource == null ? null : read(resource);
        } catch (IOException e) {
            Journeymap.getLogger().warn("Could not read texture {}: {}", location, e.toString());
            return null;
        }
    }

    private static NativeImage mapDecorationImage(int cell) {
        // The sheet is loaded and registered through getTexture on first use; getTexture holds the
        // class lock, which the same thread may take again.
        NativeImage sheet = getTexture(MAP_ICON_SHEET).func_195414_e();
        // Cell 17 is in column 1, row 1: left 8, top 8.
        int left = (cell % 16) * MAP_ICON_CELL;
        int top = (cell / 16) * MAP_ICON_CELL;
        NativeImage image = new NativeImage(MAP_ICON_CELL, MAP_ICON_CELL, true);
        // A cell that falls outside the sheet stays blank instead of being copied past its edge.
        if (sheet.func_195702_a() >= left + MAP_ICON_CELL && sheet.func_195714_b() >= top + MAP_ICON_CELL) {
            sheet.func_195708_a(left, top, MAP_ICON_CELL, MAP_ICON_CELL, image);
        }
        return image;
    }

    private static NativeImage read(URL url) throws IOException {
        // The stream is closed after decoding, and also when decoding fails.
        try (InputStream in = url.openStream()) {
            return NativeImage.func_195713_a(in);
        }
    }

    /**
     * The names of the files in a folder of the game's assets, from every folder and jar of the
     * class path that has it.
     */
    private static List<String> listAssetFolder(String folder) {
        List<String> names = new ArrayList<>();
        try {
            // Every folder and jar of the class path holding the folder is listed, so names can
            // repeat.
            Enumeration<URL> roots = TextureCache.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    // A folder on disk is listed as it is, subfolder names too; callers filter by
                    // extension.
                    String[] files = new File(root.toURI()).list();
                    if (files != null) {
                        Collections.addAll(names, files);
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    // Without caches the jar file is not a shared one, so closing it below closes
                    // no one else's.
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            // Only direct children: "item/apple.png" is kept, while the folder's
                            // own entry and "item/sub/x.png" are not.
                            if (name.startsWith(folder) && name.length() > folder.length() && name.indexOf('/', folder.length()) < 0) {
                                names.add(name.substring(folder.length()));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            // On a failure the names found so far are still returned.
            Journeymap.getLogger().warn("Could not list {}: {}", folder, e.toString());
        }
        return names;
    }
}
