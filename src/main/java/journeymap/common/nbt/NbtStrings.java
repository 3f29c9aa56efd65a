package journeymap.common.nbt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;

/**
 * Lists of strings kept in NBT as list tags of string tags.
 */
public final class NbtStrings {

    /** The NBT type id of a string tag. */
    private static final int STRING_TAG = 8;

    private NbtStrings() {
    }

    /**
     * The strings of the list under key; none when there is no such list of strings.
     */
    public static List<String> read(CompoundNBT tag, String key) {
        // Asking for string elements means a missing key, or a list of another element type, reads
        // as an empty list instead of failing.
        ListNBT list = tag.func_150295_c(key, STRING_TAG);
        // Always a new list, so callers may change it without touching the tag.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strings.add(list.func_150307_f(i));
        }
        return strings;
    }

    /**
     * A list tag of the strings, in their order.
     */
    public static ListNBT write(Collection<String> strings) {
        ListNBT list = new ListNBT();
        for (String s : strings) {
            list.add(StringNBT.func_229705_a_(s));
        }
        return list;
    }
}
