// Stand-in for Minecraft 1.20.1 (intermediary names): a chat text, literal or translated from the en_us language files.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.standin.MixinAgent;

public class class_2561 {
    private static Map<String, String> language;
    private final String text;
    private final boolean translatable;

    private class_2561(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static class_2561 method_43470(String text) { return new class_2561(text, false); }
    public static class_2561 method_30163(String text) { return new class_2561(text, false); }
    public static class_2561 method_43471(String key) { return new class_2561(key, true); }

    /** The text as shown: a translation key gives its en_us value, or the key itself when none. */
    public String getString() {
        return translatable ? language().getOrDefault(text, text) : text;
    }

    @Override public String toString() { return getString(); }

    /** en_us.json of the game and of every mod found by its fabric.mod.json. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            load("minecraft");
            for (JsonObject mod : MixinAgent.mods()) {
                load(mod.get("id").getAsString());
            }
        }
        return language;
    }

    private static void load(String namespace) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    language.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the " + namespace + " language file", e);
        }
    }
}
