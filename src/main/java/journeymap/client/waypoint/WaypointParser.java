package journeymap.client.waypoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.common.JM;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.client.Minecraft;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Reads a waypoint from its chat form, the one {@link WaypointImpl#toChatString()} writes:
 * <pre>[name:"Home", x:100, y:64, z:-20, dim:minecraft:overworld]</pre>
 * Square brackets around comma-separated {@code key:value} entries, in any order, keys in any case:
 * {@code x}, {@code y} and {@code z} (whole numbers) are required; {@code name} is a double-quoted
 * text in which {@code \} escapes the next character (default: the coordinates "x, y, z");
 * {@code dim} is a dimension id (default: the player's dimension, else the overworld). Any other
 * key, a key given twice, or an entry that is not {@code key:value} makes the text no waypoint.
 */
public class WaypointParser {
    private static final String NAME = "name";
    private static final String X = "x";
    private static final String Y = "y";
    private static final String Z = "z";
    private static final String DIM = "dim";

    /**
     * The waypoint the text holds, or null.
     */
    public static Waypoint parse(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        // The whole text must be one bracket pair: "[x:1,y:2,z:3]" passes, "[x:1][y:2]" does not,
        // as its first bracket closes before the end.
        if (trimmed.length() < 2 || trimmed.charAt(0) != '[' || closingBracket(trimmed, 0) != trimmed.length() - 1) {
            return null;
        }
        Map<String, String> entries = entries(trimmed.substring(1, trimmed.length() - 1));
        if (entries == null || !entries.containsKey(X) || !entries.containsKey(Y) || !entries.containsKey(Z)) {
            return null;
        }
        BlockPos pos;
        try {
            // A number that is not whole or does not fit an int, such as "1.5", makes no waypoint.
            pos = new BlockPos(Integer.parseInt(entries.get(X)), Integer.parseInt(entries.get(Y)), Integer.parseInt(entries.get(Z)));
        } catch (NumberFormatException e) {
            return null;
        }
        // A dim value the helper does not resolve gives null, and so no waypoint.
        RegistryKey<World> dimension = entries.containsKey(DIM) ? DimensionHelper.getWorldKeyForName(entries.get(DIM)) : defaultDimension();
        if (dimension == null) {
            return null;
        }
        WaypointImpl waypoint = (WaypointImpl) WaypointFactory.createWaypoint(JM.MOD_ID, pos, dimension, true);
        // Without a name the factory's own name stays.
        if (entries.containsKey(NAME)) {
            waypoint.setName(entries.get(NAME));
        }
        return waypoint;
    }

    /**
     * The waypoint texts in a line of text (such as a chat message), in order: each bracketed part
     * that {@link #parse} reads.
     */
    public static List<String> findWaypointStrings(String text) {
        List<String> found = new ArrayList<>();
        if (text == null) {
            return found;
        }
        int from = 0;
        while (true) {
            int start = text.indexOf('[', from);
            if (start < 0) {
                return found;
            }
            int end = closingBracket(text, start);
            String candidate = end < 0 ? null : text.substring(start, end + 1);
            if (candidate != null && parse(candidate) != null) {
                found.add(candidate);
                // After a match the search goes on past its closing bracket.
                from = end + 1;
            } else {
                // On a miss it retries one character on, so in "[[x:1,y:2,z:3]" the inner bracket
                // is still found.
                from = start + 1;
            }
        }
    }

    /**
     * The index of the bracket that closes the one at {@code start}, skipping quoted texts, or -1.
     */
    private static int closingBracket(String text, int start) {
        // Brackets inside a quoted name do not count; a backslash in quotes skips the next
        // character, so \" does not end the quote.
        boolean quoted = false;
        for (int i = start + 1; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    quoted = false;
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == '[') {
                // A second opening bracket before the close means this one holds no waypoint; the
                // caller moves on.
                return -1;
            } else if (c == ']') {
                return i;
            }
        }
        return -1;
    }

    /**
     * The entries between the brackets, keys lower-cased and the name unquoted, or null when they
     * are not what the format allows.
     */
    private static Map<String, String> entries(String body) {
        Map<String, String> entries = new HashMap<>();
        int i = 0;
        while (i < body.length()) {
            // The key ends at the first colon; other values run to the next comma, so
            // "dim:minecraft:overworld" keeps its second colon.
            int colon = body.indexOf(':', i);
            if (colon < 0) {
                return null;
            }
            // Trimmed and lower-cased in the root locale, so " X :1" reads as x.
            String key = body.substring(i, colon).trim().toLowerCase(Locale.ROOT);
            // An unknown key, an empty one (as in "x:1,,y:2") or one already seen rejects the
            // whole text.
            if (!(key.equals(NAME) || key.equals(X) || key.equals(Y) || key.equals(Z) || key.equals(DIM)) || entries.containsKey(key)) {
                return null;
            }
            int valueStart = colon + 1;
            // Only spaces are skipped before a value.
            while (valueStart < body.length() && body.charAt(valueStart) == ' ') {
                valueStart++;
            }
            String value;
            int next;
            if (key.equals(NAME)) {
                if (valueStart >= body.length() || body.charAt(valueStart) != '"') {
                    return null;
                }
                StringBuilder name = new StringBuilder();
                int j = valueStart + 1;
                boolean closed = false;
                for (; j < body.length(); j++) {
                    char c = body.charAt(j);
                    // A backslash as the last character is kept as text; the quote then stays
                    // unclosed and the text is rejected.
                    if (c == '\\' && j + 1 < body.length()) {
                        name.append(body.charAt(++j));
                    } else if (c == '"') {
                        closed = true;
                        break;
                    } else {
                        name.append(c);
                    }
                }
                if (!closed) {
                    return null;
                }
                value = name.toString();
                int comma = body.indexOf(',', j + 1);
                // Only blanks may follow the closing quote before the comma: name:"a"b is
                // rejected.
                String rest = body.substring(j + 1, comma < 0 ? body.length() : comma);
                if (!rest.trim().isEmpty()) {
                    return null;
                }
                next = comma < 0 ? body.length() : comma + 1;
            } else {
                int comma = body.indexOf(',', valueStart);
                value = body.substring(valueStart, comma < 0 ? body.length() : comma).trim();
                // An empty value such as "x:," is rejected.
                if (value.isEmpty()) {
                    return null;
                }
                next = comma < 0 ? body.length() : comma + 1;
            }
            entries.put(key, value);
            i = next;
            // A trailing comma, as in "x:1,y:2,z:3,", is rejected.
            if (i == body.length() && body.endsWith(",")) {
                return null;
            }
        }
        return entries;
    }

    private static RegistryKey<World> defaultDimension() {
        Minecraft mc = Minecraft.func_71410_x();
        // Needs a player in a world; otherwise the overworld.
        if (mc != null && mc.field_71439_g != null && mc.field_71439_g.field_70170_p != null) {
            return mc.field_71439_g.field_70170_p.func_234923_W_();
        }
        return World.field_234918_g_;
    }
}
