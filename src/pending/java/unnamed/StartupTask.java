/*
 * Runs one of several startup actions, chosen by kind. Kind 0 wraps an EmojiCompat load, done only
 * when EmojiCompat is configured, in a trace section. Kind 1 does nothing, and kind 2 and every
 * other kind increment the TaskStats.runs counter, so ASYNC_INIT and COUNTER both just count.
 */
package unnamed;

import android.os.Trace;

public final class StartupTask implements Runnable {


    public static final StartupTask ASYNC_INIT;
    public static final StartupTask COUNTER;
    public final int kind;

    static {
        ASYNC_INIT = new StartupTask(2);
        COUNTER = new StartupTask(3);
    }

    public StartupTask(int kind) {
        this.kind = kind;
    }

    public final void run() {
        switch (kind)
        {
        default:
            TaskStats.runs.incrementAndGet();
            return;

        case 2: // '\002'
            TaskStats.runs.incrementAndGet();
            return;

        case 1: // '\001'
            return;

        case 0: // '\0'
            try
            {
                int flags = TraceConfig.flags;
                Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                if(EmojiCompat.isConfigured())
                    EmojiCompat.get().load();
            }

            finally
            {
                // endSection sits in finally, so the section begun above is closed even when the
                // load throws, keeping begin and end paired.
                int flags = TraceConfig.flags;
                Trace.endSection();

            }
            return;
        }
    }

    private void reset() {
    }
}
