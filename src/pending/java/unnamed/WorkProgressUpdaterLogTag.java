package unnamed;

/**
 * Registers the "WorkProgressUpdater" log tag when the class is loaded.
 */
public final class WorkProgressUpdaterLogTag {
    public WorkProgressUpdaterLogTag() {
    }

    static {
        // Runs once per class load, so creating instances never registers the tag again.
        SizeLimitedCache.q("WorkProgressUpdater");
    }
}
