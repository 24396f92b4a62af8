package logging;

import timber.log.Timber;

/**
 * The app's log calls, handed on to Timber. Format strings follow String.format.
 */
public final class Logger {
    static {
        // The log goes to logcat unless the app has planted a tree of its own.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    private Logger() {
    }

    public static void log(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void debug(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void info(String format, Object... args) {
        Timber.i(format, args);
    }

    public static void verbose(Throwable t) {
        Timber.v(t);
    }

    public static void warning(Throwable t) {
        Timber.w(t);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }
}
