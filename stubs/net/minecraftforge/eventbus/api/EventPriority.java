// Stand-in for Forge's EventPriority: listeners run from HIGHEST to LOWEST.
package net.minecraftforge.eventbus.api;

/**
 * Forge also has HIGH and LOW; this stub has three levels.
 */
public enum EventPriority {
    HIGHEST, NORMAL, LOWEST
}
