package journeymap.common.network;

/**
 * Checks on values read from the wire before a decoder uses them: an enum ordinal before it
 * indexes {@code values()}, a count before it sizes a list. A value out of range throws, so the
 * decode fails instead of indexing past an array or allocating from a huge count.
 */
public final class PacketBounds
{
    private PacketBounds()
    {
    }

    /**
     * @param ordinal the ordinal read from the wire
     * @param length  the number of constants of the enum
     * @param what    what was read, for the error message
     * @return the ordinal, when {@code 0 <= ordinal < length}
     * @throws IllegalArgumentException otherwise
     */
    public static int validateOrdinal(int ordinal, int length, String what)
    {
        // For a 3-constant enum, 0, 1 and 2 pass, while -1 and 3 throw. A length of 0 rejects
        // every ordinal.
        if (ordinal < 0 || ordinal >= length)
        {
            throw new IllegalArgumentException("Invalid " + what + " ordinal " + ordinal + " (expected 0.." + (length - 1) + ")");
        }
        return ordinal;
    }

    /**
     * @param size the count read from the wire
     * @param max  the largest count accepted
     * @param what what was read, for the error message
     * @return the count, when {@code 0 <= size <= max}
     * @throws IllegalArgumentException otherwise
     */
    public static int validateSize(int size, int max, String what)
    {
        // With max 100, sizes 0 through 100 pass. A negative size or 101 throws here, before any
        // list is sized from it.
        if (size < 0 || size > max)
        {
            throw new IllegalArgumentException("Invalid " + what + " size " + size + " (expected 0.." + max + ")");
        }
        return size;
    }
}
