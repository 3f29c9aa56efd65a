// Stand-in for Minecraft's ICommandSource: what runs a command and gets its messages.
package net.minecraft.command;

public interface ICommandSource {
    /** DUMMY: a source that drops every message */
    ICommandSource field_213139_a_ = new ICommandSource() {
    };
}
