// Stand-in for Minecraft 1.21.1 (Mojang names): the key of a tag; its members come from data/<namespace>/tags/<registry>/<path>.json.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft, where a TagKey is only a key filled from data packs, this stub reads and
 * caches the members itself.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** The ids this tag holds, nested tags (#ns:path) expanded; read once from every such file on the class path. */
    public Set<ResourceLocation> members() {
        Set<ResourceLocation> cached = MEMBERS.get(this);
        if (cached != null) {
            return cached;
        }
        Set<ResourceLocation> ids = new HashSet<>();
        String file = "data/" + location.getNamespace() + "/tags/" + registry.location().getPath() + "/" + location.getPath() + ".json";
        try {
            Enumeration<URL> urls = TagKey.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader in = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // Files are merged and "replace" is ignored; Minecraft honours it and also
                    // allows object entries with id and required.
                    for (JsonElement value : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        String id = value.getAsString();
                        if (id.startsWith("#")) {
                            ids.addAll(new TagKey<>(registry, ResourceLocation.parse(id.substring(1))).members());
                        } else {
                            ids.add(ResourceLocation.parse(id));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        MEMBERS.put(this, ids);
        return ids;
    }
}
