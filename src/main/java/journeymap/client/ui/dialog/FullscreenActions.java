package journeymap.client.ui.dialog;

import journeymap.common.JM;
import net.minecraft.util.Util;

/**
 * The actions of the map's menu that lead out of the game: the mod's website, its download page
 * and its Discord server, opened through the game's address opener.
 */
public class FullscreenActions
{
    public static void discord()
    {
        open(JM.DISCORD_URL);
    }

    /**
     * Opens this page of the website ("" for its front page).
     */
    public static void launchWebsite(String path)
    {
        // The path is appended as given, with no separator added between it and the base address.
        open(JM.WEBSITE_URL + path);
    }

    public static void launchDownloadWebsite()
    {
        open(JM.DOWNLOAD_URL);
    }

    private static void open(String url)
    {
        Util.func_110647_a().func_195640_a(url);
    }
}
