// Stand-in for Minecraft's LanguageMap: the en_us translations, read from the vanilla keys the
// stand-ins ship (stubs/assets/minecraft/lang) and from the mod's assets/<mod>/lang/en_us.json.
package net.minecraft.util.text;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.util.IReorderingProcessor;

public class LanguageMap {
    private static LanguageMap instance;
    private final Map<String, String> entries = new HashMap<>();

    /** getInstance */
    public static synchronized LanguageMap func_74808_a() {
        if (instance == null) {
            instance = new LanguageMap();
            instance.load();
        }
        return instance;
    }

    private void load() {
        try {
            for (String namespace : new String[]{"minecraft", "journeymap"}) {
                Enumeration<URL> urls = getClass().getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream()) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                            // Values are stored as read, while Minecraft rewrites numeric
                            // placeholders such as %d to %s when loading.
                            entries.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** func_230503_a_: the translation, or the key itself when there is none. */
    public String func_230503_a_(String key) {
        return entries.getOrDefault(key, key);
    }

    /** func_230506_b_: whether the key has a translation. */
    public boolean func_230506_b_(String key) {
        return entries.containsKey(key);
    }

    /** func_241870_a: a text as one line ready to draw, keeping its styles */
    public IReorderingProcessor func_241870_a(ITextProperties text) {
        List<IReorderingProcessor.Piece> pieces = new ArrayList<>();
        text.func_230439_a_((style, part) -> {
            if (!part.isEmpty()) {
                pieces.add(new IReorderingProcessor.Piece(part, style));
            }
            return Optional.empty();
        }, Style.field_240709_b_);
        return IReorderingProcessor.of(pieces);
    }
}
