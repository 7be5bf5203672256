// Stand-in for the NeoForge 21.1 loader (FML): finds the mods, constructs them, fills the registries and runs common setup.
package net.neoforged.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");
    /** A [[mods]] table of the descriptor, up to the next table, and the modId in it. */
    private static final Pattern MOD_ID = Pattern.compile("^\\[\\[mods]]\\s*$(?:(?!^\\[)[\\s\\S])*?^\\s*modId\\s*=\\s*\"([^\"]+)\"",
            Pattern.MULTILINE);
    private static final String MOD_DESCRIPTOR = "Lnet/neoforged/fml/common/Mod;";
    private static Map<String, Object> mods;

    private ModLoader() {}

    /**
     * Loads every mod of the class path once per JVM (the registries and the game bus are global):
     * each META-INF/neoforge.mods.toml names mod ids, whose @Mod class is looked for beside that file.
     * Returns the mod instances by id.
     */
    public static synchronized Map<String, Object> loadMods() {
        if (mods != null) {
            return mods;
        }
        Object unused = NeoForge.EVENT_BUS;
        Map<String, Object> loaded = new LinkedHashMap<>();
        List<IEventBus> buses = new ArrayList<>();
        try {
            for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                List<String> classes = classesBeside(toml);
                Matcher m = MOD_ID.matcher(text);
                // Mod ids are found by pattern, so only a double-quoted modId inside a [[mods]]
                // table counts; NeoForge parses the whole file as TOML.
                while (m.find()) {
                    String id = m.group(1);
                    IEventBus modBus = BusBuilder.builder().build();
                    Language.getInstance().load(id);
                    loaded.put(id, construct(id, classes, modBus));
                    buses.add(modBus);
                    LOGGER.info("Loaded mod {}", id);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        BuiltInRegistries.REGISTRIES.forEach(registry -> buses.forEach(bus -> bus.post(new RegisterEvent(registry))));
        for (IEventBus bus : buses) {
            // Each mod's queued work runs right after its own event, before later mods get theirs;
            // NeoForge runs queued work only after every mod has had common setup.
            bus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        }
        mods = Collections.unmodifiableMap(loaded);
        return mods;
    }

    private static Object construct(String id, List<String> classes, IEventBus modBus) {
        for (String name : classes) {
            try {
                Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null || !mod.value().equals(id)) {
                    continue;
                }
                // Only a lone IEventBus parameter or none is supported; NeoForge also injects
                // ModContainer and Dist, in any order.
                for (Constructor<?> c : type.getDeclaredConstructors()) {
                    if (c.getParameterCount() == 1 && c.getParameterTypes()[0] == IEventBus.class) {
                        return c.newInstance(modBus);
                    }
                }
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + id + " from " + name, e);
            }
        }
        throw new IllegalStateException("No @Mod(\"" + id + "\") class beside its neoforge.mods.toml");
    }

    /** Classes in the jar or folder holding the descriptor whose bytes mention the @Mod annotation. */
    private static List<String> classesBeside(URL toml) throws IOException {
        List<String> found = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (var entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            addIfMod(found, entry.getName(), in.readAllBytes());
                        }
                    }
                }
            }
            return found;
        }
        Path root;
        try {
            root = Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                addIfMod(found, root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
            }
        }
        return found;
    }

    private static void addIfMod(List<String> found, String path, byte[] bytes) {
        // A class counts if its bytes contain the descriptor anywhere, not only as a class
        // annotation, as NeoForge's scan requires.
        if (new String(bytes, StandardCharsets.ISO_8859_1).contains(MOD_DESCRIPTOR)) {
            found.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
