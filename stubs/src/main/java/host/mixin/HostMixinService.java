// Host's part (stand-in for Forge's loader): the Mixin service for a plain JVM (classes, bytes, resources, phases).
package host.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Registered in META-INF/services/org.spongepowered.asm.service.IMixinService. Classes, class
 * bytes and resources (mixin config, refmap) all come from the system class loader, which holds the
 * game, the stand-in and the mod. Class bytes are read untransformed, as Mixin reads mixin classes:
 * those are never loaded as normal classes.
 */
public final class HostMixinService extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IClassTracker {

    private final ClassLoader loader = ClassLoader.getSystemClassLoader();
    private final Set<String> loadedClasses = ConcurrentHashMap.newKeySet();
    private final Set<String> invalidClasses = ConcurrentHashMap.newKeySet();
    private IConsumer<Phase> phaseConsumer;

    @Override
    public String getName() {
        return "Host (plain JVM agent)";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public CompatibilityLevel getMaxCompatibilityLevel() {
        return CompatibilityLevel.JAVA_17;
    }

    /** Mixin hands over its phase setter when the first phase starts. */
    @Override
    @SuppressWarnings("deprecation")
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        this.phaseConsumer = phaseConsumer;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void unwire() {
        super.unwire();
        this.phaseConsumer = null;
    }

    /** Moves Mixin on to a later phase (INIT, then DEFAULT, where the mod's config is selected). */
    void enterPhase(Phase phase) {
        if (phaseConsumer == null) {
            throw new IllegalStateException("Mixin has not wired its phases to " + getName());
        }
        phaseConsumer.accept(phase);
    }

    /** The transformer the agent hands classes to. */
    IMixinTransformer createTransformer() {
        IMixinTransformerFactory factory = getInternal(IMixinTransformerFactory.class);
        if (factory == null) {
            throw new IllegalStateException("Mixin offered no transformer factory");
        }
        return factory.createTransformer();
    }

    /** Called by the agent's transformer for every class the JVM defines. */
    void classLoaded(String name) {
        loadedClasses.add(name);
    }

    @Override
    protected ILogger createLogger(String name) {
        return new StderrLogger(name);
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return this;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        // Null here means Mixin keeps no audit trail. Mixin's ModLauncher service supplies one.
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return Collections.emptyList();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return loader.getResourceAsStream(name);
    }

    // IClassProvider

    @Override
    @Deprecated
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, MixinAgent.class.getClassLoader());
    }

    // IClassBytecodeProvider

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers)
            throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /**
     * runTransformers is ignored, so the bytes are always read untransformed from the system class
     * loader. Mixin's ModLauncher service can hand back transformed bytes when this flag is true.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        String resource = name.replace('.', '/') + ".class";
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }

    // IClassTracker

    @Override
    public void registerInvalidClass(String name) {
        invalidClasses.add(name.replace('/', '.'));
    }

    @Override
    public boolean isClassLoaded(String name) {
        return loadedClasses.contains(name.replace('/', '.'));
    }

    @Override
    public String getClassRestrictions(String name) {
        return invalidClasses.contains(name.replace('/', '.')) ? "INVALID" : "";
    }
}
