// Stand-in for Minecraft 1.20.1 (not the real game): English text for translation keys, from every en_us.json.
package net.minecraft.locale;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loaded once, on first use, from every assets/&lt;namespace&gt;/lang/en_us.json on the class path (the
 * minecraft namespace first, then the others by name; a later file wins on a repeated key). The stand-in's
 * minecraft file holds only the keys this project shows, so the English name of a registry entry
 * (item/block/entity/effect/enchantment.&lt;ns&gt;.&lt;path&gt;) that no file has is made from its path:
 * "item.minecraft.diamond_sword" gives "Diamond Sword". Any other unknown key is shown as the key itself.
 */
public final class Language {
    private static final Logger LOGGER = LoggerFactory.getLogger(Language.class);
    private static final String LANG_FILE = "en_us.json";
    private static final Pattern LANG_ENTRY = Pattern.compile("assets/([^/]+)/lang/" + Pattern.quote(LANG_FILE));
    /** %d and %f in a lang file mean an argument, as %s does (the game rewrites them the same way). */
    private static final Pattern UNSUPPORTED_FORMAT = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
    private static final Pattern REGISTRY_KEY =
            Pattern.compile("(?:item|block|entity|effect|enchantment)\\.[a-z0-9_-]+\\.([a-z0-9_./-]+)");

    private static Language instance;

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            ClassLoader context = Thread.currentThread().getContextClassLoader();
            instance = new Language(load(context != null ? context : Language.class.getClassLoader()));
        }
        return instance;
    }

    /** The English text for the key (from a lang file, or made from a registry path), else the key itself. */
    public String getOrDefault(String key) {
        String text = entries.get(key);
        if (text != null) {
            return text;
        }
        String derived = derive(key);
        return derived != null ? derived : key;
    }

    /** The text as styled code points in reading order; read afresh each time the sequence is walked. */
    public FormattedCharSequence getVisualOrder(FormattedText text) {
        return sink -> {
            boolean[] stopped = {false};
            text.visit((style, piece) -> {
                if (!stopped[0] && !StringDecomposer.iterateFormatted(piece, style, sink)) {
                    stopped[0] = true;
                }
            }, Style.EMPTY);
            return !stopped[0];
        };
    }

    /** "item.minecraft.music_disc_13" gives "Music Disc 13"; null for a key of another form. */
    private static String derive(String key) {
        Matcher matcher = REGISTRY_KEY.matcher(key);
        if (!matcher.matches()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String word : matcher.group(1).split("[_./]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    private static Map<String, String> load(ClassLoader loader) {
        Map<String, Set<URL>> files = new TreeMap<>(
                Comparator.comparing((String ns) -> !ns.equals("minecraft")).thenComparing(ns -> ns));
        try {
            findInDirectories(loader, files);
            findInJars(loader, files);
        } catch (IOException e) {
            LOGGER.warn("Could not list the class path for language files", e);
        }
        Map<String, String> entries = new HashMap<>();
        for (Set<URL> urls : files.values()) {
            for (URL url : urls) {
                read(url, entries);
            }
        }
        return entries;
    }

    /** Class path directories: each assets/ folder's namespaces. */
    private static void findInDirectories(ClassLoader loader, Map<String, Set<URL>> files) throws IOException {
        Enumeration<URL> roots = loader.getResources("assets");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (!"file".equals(root.getProtocol())) {
                continue;
            }
            Path assets;
            try {
                assets = Paths.get(root.toURI());
            } catch (URISyntaxException | IllegalArgumentException e) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(assets)) {
                for (Path namespace : (Iterable<Path>) namespaces::iterator) {
                    Path file = namespace.resolve("lang").resolve(LANG_FILE);
                    if (Files.isRegularFile(file)) {
                        add(files, namespace.getFileName().toString(), file.toUri().toURL());
                    }
                }
            }
        }
    }

    /** Class path jars (found through their manifests, assets/ folders or java.class.path): assets/ns/lang/en_us.json. */
    private static void findInJars(ClassLoader loader, Map<String, Set<URL>> files) throws IOException {
        Set<Path> jars = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.endsWith(".jar") && Files.isRegularFile(Paths.get(entry))) {
                jars.add(Paths.get(entry).toAbsolutePath().normalize());
            }
        }
        for (String probe : List.of("META-INF/MANIFEST.MF", "assets")) {
            Enumeration<URL> urls = loader.getResources(probe);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("jar".equals(url.getProtocol())) {
                    try {
                        URL jar = ((JarURLConnection) url.openConnection()).getJarFileURL();
                        jars.add(Paths.get(jar.toURI()).toAbsolutePath().normalize());
                    } catch (URISyntaxException | IllegalArgumentException e) {
                        // not a local file
                    }
                }
            }
        }
        for (Path jar : jars) {
            try (JarFile jarFile = new JarFile(jar.toFile())) {
                for (JarEntry entry : (Iterable<JarEntry>) jarFile.stream()::iterator) {
                    Matcher matcher = LANG_ENTRY.matcher(entry.getName());
                    if (matcher.matches()) {
                        add(files, matcher.group(1), new URL("jar:" + jar.toUri() + "!/" + entry.getName()));
                    }
                }
            }
        }
    }

    private static void add(Map<String, Set<URL>> files, String namespace, URL url) {
        files.computeIfAbsent(namespace, ns -> new LinkedHashSet<>()).add(url);
    }

    private static void read(URL url, Map<String, String> entries) {
        try (InputStream in = url.openStream();
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = new Gson().fromJson(reader, JsonObject.class);
            if (json == null) {
                return;
            }
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    entries.put(entry.getKey(), UNSUPPORTED_FORMAT.matcher(value.getAsString()).replaceAll("%$1s"));
                }
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Could not read language file {}", url, e);
        }
    }
}
