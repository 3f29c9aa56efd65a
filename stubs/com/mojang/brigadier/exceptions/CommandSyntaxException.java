// Stand-in for brigadier's CommandSyntaxException: a command that could not be parsed or run, with
// its message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(Message message) {
        // No stack trace is kept; brigadier keeps one by default.
        super(message.getString(), null, false, false);
    }
}
