/*
 * Contract for the /jmc subcommands: each supplies a name, an execute handler taking the sender
 * and split arguments, and usage text. The default helper concatenates an error message with a
 * throwable and throws it as a Brigadier syntax exception.
 */
package journeymap.client.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import journeymap.client.Constants;

import net.minecraft.command.ICommandSource;

/**
 * An executable command for /jmc.
 */
@Deprecated
public interface JMCommand {
    String getName();

    int execute(ICommandSource sender, String[] args) throws CommandSyntaxException;

    String getUsage(ICommandSource sender);

    default void exception(String err, Throwable t) throws CommandSyntaxException {
        throw new SimpleCommandExceptionType(Constants.getStringTextComponent(err + t)).create();
    }
}
