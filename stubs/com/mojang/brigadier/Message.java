// Stand-in for brigadier's Message: a text with its plain string.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
