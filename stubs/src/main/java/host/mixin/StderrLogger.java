// Host's part (stand-in for Forge's loader): Mixin's log, written to stderr.
package host.mixin;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

/**
 * Writes warnings and errors to stderr (stdout stays free for the example and surefire). With
 * {@code -Dmixin.debug=true} (or {@code -Dmixin.debug.verbose=true}) every level is written.
 */
final class StderrLogger extends LoggerAdapterAbstract {

    private static final boolean ALL = Boolean.getBoolean("mixin.debug")
            || Boolean.getBoolean("mixin.debug.verbose");

    StderrLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "stderr";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        if (!enabled(level)) {
            return;
        }
        FormattedMessage formatted = new FormattedMessage(message, params);
        print(level, formatted.getMessage(), formatted.hasThrowable() ? formatted.getThrowable() : null);
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (enabled(level)) {
            print(level, message, t);
        }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }

    private static boolean enabled(Level level) {
        return ALL || level.compareTo(Level.WARN) <= 0;
    }

    private void print(Level level, String message, Throwable t) {
        synchronized (System.err) {
            System.err.println("[" + getId() + "/" + level + "] " + message);
            if (t != null) {
                t.printStackTrace();
            }
        }
    }
}
