// Stand-in for Forge 47 (not the real library): a plain event bus with priorities, cancellation and subscribers.
package net.minecraftforge.eventbus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Listeners are called by priority (HIGHEST first), then in the order they were added. The methods of
 * one registered target are added superclass first, each class's in source (class-file) order.
 */
public class EventBus implements IEventBus {
    private final Class<?> markerType;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, Boolean> registered = new IdentityHashMap<>();
    private final Map<Class<?>, Listener[]> byEventType = new ConcurrentHashMap<>();
    private long nextSequence;

    /** @param markerType null, or an interface every listened event type must implement */
    public EventBus(Class<?> markerType) {
        this.markerType = markerType;
    }

    @Override
    public void register(Object target) {
        synchronized (this) {
            if (registered.containsKey(target)) {
                return;
            }
        }
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        for (Method method : subscriberMethods(clazz)) {
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            if (isClass && !isStatic) {
                throw new IllegalArgumentException("@SubscribeEvent method " + describe(method)
                        + " is not static, but register() was given the class " + clazz.getName()
                        + ". Make the method static or register an instance.");
            }
            if (!isClass && isStatic) {
                throw new IllegalArgumentException("@SubscribeEvent method " + describe(method)
                        + " is static, but register() was given an instance of " + clazz.getName()
                        + ". Make the method non-static or register the class.");
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + describe(method)
                        + " must take exactly one parameter, a subclass of Event");
            }
            checkMarker(params[0]);
            SubscribeEvent annotation = findAnnotation(method);
            found.add(new Listener(params[0], annotation.priority(), annotation.receiveCanceled(),
                    invoker(method, isStatic ? null : target), target, describe(method)));
        }
        synchronized (this) {
            if (registered.containsKey(target)) {
                return;
            }
            registered.put(target, Boolean.TRUE);
            for (Listener listener : found) {
                add(listener);
            }
            byEventType.clear();
        }
    }

    @Override
    public synchronized void unregister(Object target) {
        registered.remove(target);
        if (listeners.removeIf(listener -> listener.owner == target)) {
            byEventType.clear();
        }
    }

    /** Host's part: removes every listener, so a test can load the mod again in the same JVM. */
    public synchronized void unregisterAll() {
        registered.clear();
        listeners.clear();
        byEventType.clear();
    }

    /**
     * Forge's bus returns false at once while shut down, and hands a listener's exception to its
     * exception handler before rethrowing; this stub has neither, so every post dispatches and
     * exceptions go straight up.
     */
    @Override
    public boolean post(Event event) {
        for (Listener listener : listenersFor(event.getClass())) {
            if (event.isCanceled() && !listener.receiveCanceled) {
                continue;
            }
            listener.invoker.accept(event);
        }
        return event.isCanceled();
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        // When the event type cannot be resolved, Forge throws IllegalStateException, while this
        // stub throws IllegalArgumentException.
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Cannot tell the event type of listener " + consumer
                    + " (resolved: " + type.getName() + "); use addListener(priority, receiveCancelled, type, consumer)");
        }
        @SuppressWarnings("unchecked")
        Class<T> eventType = (Class<T>) type;
        addListener(priority, false, eventType, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
                                              Consumer<T> consumer) {
        checkMarker(eventType);
        Consumer<Event> invoker = event -> consumer.accept(eventType.cast(event));
        synchronized (this) {
            add(new Listener(eventType, priority, receiveCancelled, invoker, consumer, consumer.toString()));
            byEventType.clear();
        }
    }

    private void add(Listener listener) {
        listener.sequence = nextSequence++;
        listeners.add(listener);
    }

    /** A snapshot: listeners added or removed during a post take effect from the next post. */
    private Listener[] listenersFor(Class<?> eventType) {
        Listener[] cached = byEventType.get(eventType);
        if (cached != null) {
            return cached;
        }
        synchronized (this) {
            return byEventType.computeIfAbsent(eventType, type -> listeners.stream()
                    .filter(listener -> listener.eventType.isAssignableFrom(type))
                    .sorted(Comparator.comparingInt((Listener listener) -> listener.priority.ordinal())
                            .thenComparingLong(listener -> listener.sequence))
                    .toArray(Listener[]::new));
        }
    }

    private void checkMarker(Class<?> eventType) {
        if (markerType != null && !markerType.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("This bus only accepts events implementing " + markerType.getName()
                    + ", which " + eventType.getName() + " does not (a FORGE-bus event on the MOD bus?)");
        }
    }

    /** Public methods (inherited ones too) that carry @SubscribeEvent or override one that does. */
    private static List<Method> subscriberMethods(Class<?> clazz) {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        List<Method> result = new ArrayList<>();
        Map<Method, Integer> order = new HashMap<>();
        Map<Class<?>, Map<String, Integer>> classFileOrders = new HashMap<>();
        // Forge takes a target's methods in the order getMethods returns them, which the JDK
        // leaves unspecified; this stub sorts them superclass first and then by class-file
        // position, so their order within one priority is fixed.
        for (Method method : clazz.getMethods()) {
            if (method.isBridge() || method.isSynthetic() || findAnnotation(method) == null) {
                continue;
            }
            Class<?> owner = method.getDeclaringClass();
            int depth = hierarchy.indexOf(owner);
            int index = classFileOrders.computeIfAbsent(owner, EventBus::classFileOrder)
                    .getOrDefault(method.getName() + Type.getMethodDescriptor(method), Integer.MAX_VALUE / 2);
            order.put(method, (depth < 0 ? hierarchy.size() : depth) * 100_000 + Math.min(index, 99_999));
            result.add(method);
        }
        result.sort(Comparator.comparingInt(order::get));
        return result;
    }

    private static SubscribeEvent findAnnotation(Method method) {
        SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
        if (annotation != null || Modifier.isStatic(method.getModifiers())) {
            return annotation;
        }
        List<Class<?>> supertypes = new ArrayList<>();
        Class<?> owner = method.getDeclaringClass();
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
            supertypes.add(c);
        }
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            supertypes.addAll(Arrays.asList(c.getInterfaces()));
        }
        for (Class<?> c : supertypes) {
            try {
                SubscribeEvent inherited = c.getDeclaredMethod(method.getName(), method.getParameterTypes())
                        .getAnnotation(SubscribeEvent.class);
                if (inherited != null) {
                    return inherited;
                }
            } catch (NoSuchMethodException ignored) {
                // not declared at this level
            }
        }
        return null;
    }

    /** Method name + descriptor -> position in the class file (javac keeps source order). */
    private static Map<String, Integer> classFileOrder(Class<?> clazz) {
        Map<String, Integer> order = new HashMap<>();
        ClassLoader loader = clazz.getClassLoader();
        if (loader == null) {
            return order;
        }
        try (InputStream in = loader.getResourceAsStream(clazz.getName().replace('.', '/') + ".class")) {
            if (in != null) {
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature,
                                                     String[] exceptions) {
                        order.putIfAbsent(name + descriptor, order.size());
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        } catch (IOException e) {
            // order unknown: such methods sort last within their class
        }
        return order;
    }

    private static Consumer<Event> invoker(Method method, Object target) {
        MethodHandle handle;
        try {
            method.setAccessible(true);
            handle = MethodHandles.lookup().unreflect(method);
        } catch (IllegalAccessException | RuntimeException e) {
            throw new IllegalArgumentException("Cannot access @SubscribeEvent method " + describe(method), e);
        }
        if (target != null) {
            handle = handle.bindTo(target);
        }
        MethodHandle call = handle.asType(MethodType.methodType(void.class, Event.class));
        return event -> {
            try {
                call.invokeExact(event);
            } catch (Throwable t) {
                throw EventBus.<RuntimeException>rethrow(t);
            }
        };
    }

    /** Lets a listener's exception (checked or not) propagate unchanged, as Forge's bus does. */
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X rethrow(Throwable t) throws X {
        throw (X) t;
    }

    private static String describe(Method method) {
        return method.getDeclaringClass().getName() + "." + method.getName() + "("
                + String.join(", ", Arrays.stream(method.getParameterTypes()).map(Class::getSimpleName).toList()) + ")";
    }

    private static final class Listener {
        final Class<?> eventType;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> invoker;
        final Object owner;
        final String description;
        long sequence;

        Listener(Class<?> eventType, EventPriority priority, boolean receiveCanceled, Consumer<Event> invoker,
                 Object owner, String description) {
            this.eventType = eventType;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.invoker = invoker;
            this.owner = owner;
            this.description = description;
        }

        @Override
        public String toString() {
            return description + " [" + priority + "]";
        }
    }
}
