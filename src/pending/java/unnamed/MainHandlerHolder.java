/*
 * Keeps one process-wide instance, built during class initialization from TaggedAction(11) and the
 * main thread's Looper. Callers reach the action through instance.dispatcher.
 */
package unnamed;

import android.os.Looper;

public final class MainHandlerHolder {
    public static final MainHandlerHolder instance;
    public final TaggedAction dispatcher;

    static {
        TaggedAction action = new TaggedAction(11);
        Looper mainLooper = Looper.getMainLooper();
        instance = new MainHandlerHolder(action, mainLooper);
    }

    public MainHandlerHolder(TaggedAction dispatcher, Looper looper) {
        this.dispatcher = dispatcher;
    }
}
