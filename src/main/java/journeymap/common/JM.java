/*
 * Holds the mod's identifiers, web locations, target game and loader versions, and the minimum
 * compatible client and server versions as public static strings.
 */
package journeymap.common;

/**
 * Some constants used throughout the mod.
 *
 */
public class JM
{
    /**
     * These fields are not final, so any code may reassign them at runtime; only the two web-map
     * download fields and the last field are constants.
     */
    public static String MOD_ID = "journeymap";
    public static String SHORT_MOD_NAME = "JourneyMap";
    public static String DISCORD_URL = "https://discord.gg/eP8gE69";
    public static String DOWNLOAD_URL = "http://minecraft.curseforge.com/projects/journeymap/files/";
    public static String VERSION_URL = "https://forge.curseupdate.com/32274/journeymap";
    public static String WEBSITE_URL = "http://mapsite.example/";
    public static final String WEB_MAP_CURSEFORGE_DOWNLOAD_URL = "https://www.curseforge.com/minecraft/mc-mods/journeymap-web-map";
    public static final String WEB_MAP_MODRINTH_DOWNLOAD_URL = "https://modrinth.com/mod/journeymap-web-map";
    public static String MC_VERSION = "1.16.5";
    public static String LOADER_VERSION = "0.42.0+1.16";
    public static String LOADER_NAME = "forge";
    /**
     * The version is split into major, minor and micro parts, and the patch part is empty.
     */
    public static String VERSION_MAJOR = "6";
    public static String VERSION_MINOR = "0";
    public static String VERSION_MICRO = "9";
    public static String VERSION_PATCH = "";
    public static String MIN_CLIENT_VERSION = "6.0.5";
    public static String MIN_SERVER_VERSION = "6.0.5";

    public static final String WEBMAP_URL = "@WEBMAP_URL@";
}
