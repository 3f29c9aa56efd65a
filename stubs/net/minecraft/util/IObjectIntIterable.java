// Stand-in for Minecraft's IObjectIntIterable: things numbered by id (a registry).
package net.minecraft.util;

/**
 * Not Iterable, unlike the game's.
 */
public interface IObjectIntIterable<T> {
    /** getId */
    int func_148757_b(T value);

    /** getByValue: the thing with the number, or null */
    T func_148745_a(int id);
}
