// Stand-in for Minecraft's ChatType: where a chat message is shown.
package net.minecraft.util.text;

public enum ChatType {
    /**
     * Minecraft also has GAME_INFO, for the action bar, which is missing here.
     */
    CHAT, SYSTEM
}
