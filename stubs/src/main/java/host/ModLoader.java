// Host's part (stand-in for Forge's loader): finds the mod, builds its container, constructs it, loads configs, posts setup.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Loads the mod(s) of every class-path root holding META-INF/mods.toml, the way FML does: scan the root's
 * classes with ASM (without loading them) for @Mod and @Mod.EventBusSubscriber, add a ModContainer per
 * mod id to ModList, construct the @Mod class with that container active, register the subscribers of
 * that mod and side, load the COMMON (and on the client CLIENT) configs from FMLPaths.CONFIGDIR, then post
 * FMLCommonSetupEvent and, on the client, FMLClientSetupEvent on each mod bus.
 */
public final class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static final List<ModContainer> LOADED = new ArrayList<>();
    private static Dist loadedSide;

    private ModLoader() {
    }

    /** Loads the mod for this side; returns the container of the first mod id in mods.toml. */
    public static synchronized ModContainer load(Dist side) {
        if (loadedSide != null) {
            throw new IllegalStateException("Mods are already loaded; call ModLoader.reset() first");
        }
        loadedSide = side;
        ClassLoader classLoader = classLoader();
        List<ModFile> modFiles = findModFiles(classLoader);
        if (modFiles.isEmpty()) {
            throw new IllegalStateException("No " + MODS_TOML + " on the class path");
        }
        List<Scanned> subscribers = new ArrayList<>();
        for (ModFile modFile : modFiles) {
            List<Scanned> scanned = scan(modFile);
            for (String modId : modFile.modIds()) {
                Scanned modClass = scanned.stream().filter(s -> modId.equals(s.modId)).findFirst()
                        .orElseThrow(() -> new IllegalStateException("Mod " + modId + " (" + modFile.root()
                                + ") has no class annotated @Mod(\"" + modId + "\")"));
                ModContainer container = new ModContainer(modId);
                ModList.get().addContainer(container);
                LOADED.add(container);
                withActive(container, () -> construct(container, modClass.className, classLoader));
                String defaultModId = modFile.modIds().get(0);
                for (Scanned s : scanned) {
                    if (s.subscriber && modId.equals(s.subscriberModId.isEmpty() ? defaultModId : s.subscriberModId)
                            && (s.sides.isEmpty() || s.sides.contains(side.name()))) {
                        Class<?> clazz = loadClass(s.className, classLoader);
                        IEventBus bus = "MOD".equals(s.bus) ? container.getEventBus() : MinecraftForge.EVENT_BUS;
                        withActive(container, () -> bus.register(clazz));
                    }
                }
            }
        }
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        if (side.isClient()) {
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        }
        // Setup events go to one mod after another on the calling thread. FML dispatches
        // ParallelDispatchEvent types such as FMLCommonSetupEvent to mod buses on worker threads.
        for (ModContainer container : LOADED) {
            postSetup(container, new FMLCommonSetupEvent());
        }
        if (side.isClient()) {
            for (ModContainer container : LOADED) {
                postSetup(container, new FMLClientSetupEvent());
            }
        }
        return LOADED.get(0);
    }

    /** Posts a later mod-bus event (e.g. RegisterKeyMappingsEvent) on every loaded mod's bus, that mod active. */
    public static synchronized void postModBus(Event event) {
        if (loadedSide == null) {
            throw new IllegalStateException("No mod is loaded");
        }
        for (ModContainer container : LOADED) {
            withActive(container, () -> container.getEventBus().post(event));
        }
    }

    /**
     * Forgets everything load did, so a test can load again in the same JVM: configs closed and unbound,
     * ModList emptied, mod buses dropped, and every listener removed from MinecraftForge.EVENT_BUS.
     */
    public static synchronized void reset() {
        ConfigTracker.INSTANCE.reset();
        ModList.get().reset();
        ModLoadingContext.get().setActiveContainer(null);
        if (MinecraftForge.EVENT_BUS instanceof EventBus bus) {
            bus.unregisterAll();
        }
        LOADED.clear();
        loadedSide = null;
    }

    private static void postSetup(ModContainer container, ParallelDispatchEvent event) {
        withActive(container, () -> {
            container.getEventBus().post(event);
            event.runEnqueuedWork();
        });
    }

    private static void withActive(ModContainer container, Runnable action) {
        ModLoadingContext context = ModLoadingContext.get();
        ModContainer previous = null;
        try {
            previous = context.getActiveContainer();
        } catch (IllegalStateException none) {
            // nothing active
        }
        context.setActiveContainer(container);
        try {
            action.run();
        } finally {
            context.setActiveContainer(previous);
        }
    }

    private static void construct(ModContainer container, String className, ClassLoader classLoader) {
        Class<?> clazz = loadClass(className, classLoader);
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing mod " + container.getModId() + " (" + className
                    + ") failed: " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + container.getModId() + " (" + className
                    + "): it needs a no-argument constructor", e);
        }
    }

    private static Class<?> loadClass(String className, ClassLoader classLoader) {
        try {
            return Class.forName(className, true, classLoader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load " + className, e);
        }
    }

    private static ClassLoader classLoader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : ModLoader.class.getClassLoader();
    }

    private record ModFile(URL tomlUrl, String root, List<String> modIds) {
    }

    private static List<ModFile> findModFiles(ClassLoader classLoader) {
        List<ModFile> result = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = classLoader.getResources(MODS_TOML);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (!seen.add(url.toString())) {
                    continue;
                }
                // Only the modId of each [[mods]] entry is read. FML also reads the version,
                // dependencies and ordering from mods.toml and checks them; none of that is read
                // or checked here.
                List<String> modIds = new ArrayList<>();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    CommentedConfig toml = TomlFormat.instance().createParser().parse(reader);
                    List<Config> mods = toml.get("mods");
                    if (mods != null) {
                        for (Config mod : mods) {
                            String modId = mod.get("modId");
                            if (modId != null) {
                                modIds.add(modId);
                            }
                        }
                    }
                }
                if (modIds.isEmpty()) {
                    throw new IllegalStateException(url + " declares no [[mods]] modId");
                }
                String text = url.toString();
                result.add(new ModFile(url, text.substring(0, text.length() - MODS_TOML.length()), modIds));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + MODS_TOML, e);
        }
        return result;
    }

    /** What ASM found on one class: its @Mod value and/or its @Mod.EventBusSubscriber values. */
    private static final class Scanned extends ClassVisitor {
        String className;
        String modId;
        boolean subscriber;
        String subscriberModId = "";
        String bus = "FORGE";
        final Set<String> sides = new LinkedHashSet<>();

        Scanned() {
            super(Opcodes.ASM9);
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName,
                          String[] interfaces) {
            className = name.replace('/', '.');
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            if (MOD_DESC.equals(descriptor)) {
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if ("value".equals(name)) {
                            modId = (String) value;
                        }
                    }
                };
            }
            if (SUBSCRIBER_DESC.equals(descriptor)) {
                subscriber = true;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if ("modid".equals(name)) {
                            subscriberModId = (String) value;
                        }
                    }

                    @Override
                    public void visitEnum(String name, String enumDescriptor, String value) {
                        if ("bus".equals(name)) {
                            bus = value;
                        }
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        if (!"value".equals(name)) {
                            return null;
                        }
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String unused, String enumDescriptor, String value) {
                                sides.add(value);
                            }
                        };
                    }
                };
            }
            return null;
        }
    }

    private static List<Scanned> scan(ModFile modFile) {
        List<Scanned> found = new ArrayList<>();
        try {
            URL url = modFile.tomlUrl();
            if ("file".equals(url.getProtocol())) {
                Path root = Paths.get(url.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(ModLoader::isClassFile)::iterator) {
                        try (InputStream in = Files.newInputStream(file)) {
                            scanClass(in, found);
                        }
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
                        if (entry.getName().endsWith(".class") && !entry.getName().endsWith("-info.class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                scanClass(in, found);
                            }
                        }
                    }
                }
            } else {
                throw new IllegalStateException("Cannot scan mod classes at " + url);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot scan " + modFile.root(), e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Cannot scan " + modFile.root(), e);
        }
        return found;
    }

    private static boolean isClassFile(Path file) {
        String name = file.getFileName().toString();
        return name.endsWith(".class") && !name.endsWith("-info.class") && Files.isRegularFile(file);
    }

    private static void scanClass(InputStream in, List<Scanned> found) throws IOException {
        Scanned scanned = new Scanned();
        new ClassReader(in).accept(scanned, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (scanned.modId != null || scanned.subscriber) {
            found.add(scanned);
        }
    }
}
