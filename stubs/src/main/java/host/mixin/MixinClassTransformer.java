// Host's part (stand-in for Forge's loader): hands each class the JVM loads to Mixin's transformer.
package host.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * The JVM calls {@link #transform} for every class it defines. Library and JDK classes are never
 * mixin targets and pass untouched. The JVM swallows anything thrown here and would load the class
 * unmixed; instead a failure is printed to stderr and the class is refused, as the game's loader
 * refuses it: a mixin class referenced directly, or a target whose mixins failed to apply.
 */
final class MixinClassTransformer implements ClassFileTransformer {

    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", // JDK
        "org/objectweb/asm/", "com/google/", "org/spongepowered/", // ASM, guava/gson, Mixin
        "host/mixin/", // this agent
    };

    /**
     * Not a class file (wrong magic): the JVM rejects it with a ClassFormatError, so the class does
     * not load. (An empty array would count as "unchanged".)
     */
    private static final byte[] REFUSED = {0, 0, 0, 0};

    private final IMixinTransformer transformer;
    private final HostMixinService service;

    MixinClassTransformer(IMixinTransformer transformer, HostMixinService service) {
        this.transformer = transformer;
        this.service = service;
    }

    @Override
    public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
            ProtectionDomain domain, byte[] bytes) {
        if (loader == null || internalName == null || redefined != null || isSkipped(internalName)) {
            return null;
        }
        String name = internalName.replace('/', '.');
        service.classLoaded(name);
        try {
            byte[] result = transformer.transformClassBytes(name, name, bytes);
            return result == bytes ? null : result;
        } catch (Throwable t) {
            synchronized (System.err) {
                System.err.println("[mixin/ERROR] Mixin refused class " + name + ":");
                t.printStackTrace();
            }
            return REFUSED;
        }
    }

    private static boolean isSkipped(String internalName) {
        for (String prefix : SKIPPED) {
            if (internalName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
