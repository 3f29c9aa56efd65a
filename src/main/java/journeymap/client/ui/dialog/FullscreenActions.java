package journeymap.client.ui.dialog;

import net.minecraft.util.Util;

/**
 * The actions of the map's menu that lead out of the game: the mod's website, its download page
 * and its Discord server, opened through the game's address opener.
 */
public class FullscreenActions
{
    private static final String WEBSITE_URL = "http://project-site.example";
    private static final String DOWNLOAD_URL = WEBSITE_URL + "/download";
    private static final String DISCORD_URL = WEBSITE_URL + "/discord";

    public static void discord()
    {
        open(DISCORD_URL);
    }

    /**
     * Opens this page of the website ("" for its front page).
     */
    public static void launchWebsite(String path)
    {
        open(WEBSITE_URL + "/" + path);
    }

    public static void launchDownloadWebsite()
    {
        open(DOWNLOAD_URL);
    }

    private static void open(String url)
    {
        Util.func_110647_a().func_195640_a(url);
    }
}
