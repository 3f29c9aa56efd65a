// Stand-in for Minecraft's ICommandSource: what runs a command and gets its messages.
package net.minecraft.command;

public interface ICommandSource {
}
