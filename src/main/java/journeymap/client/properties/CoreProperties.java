package journeymap.client.properties;

import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;

/**
 * The client's core settings.
 */
public class CoreProperties {

    /**
     * Name a multiplayer world's data after the world's seed.
     */
    public final BooleanField seedId = new BooleanField(Category.Hidden, "jm.common.seed_id", false); // SKELETON: category, key, loading from the config file

    /**
     * Name a multiplayer world's data after the server's address.
     */
    public final BooleanField serverIp = new BooleanField(Category.Hidden, "jm.common.server_ip", false); // SKELETON: category, key, loading from the config file

    /**
     * Chunk snapshots are cached on disk.
     */
    public final BooleanField dataCachingEnabled = new BooleanField(Category.Hidden, "jm.common.data_caching_enabled", false); // SKELETON: category, key, loading from the config file
}
