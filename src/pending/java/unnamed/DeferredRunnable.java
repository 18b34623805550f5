/*
 * Runnable that registers a work item with its tracker and then schedules its idle handling with
 * the captured start idle time and error flag.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
    public final int variant;
    public final boolean $hasError;
    public final long $startIdleTime;
    public final WorkItem $workInfo;
    public final WorkTracker this$0;

    public DeferredRunnable(WorkTracker workTracker, WorkItem workItem, long j, boolean z, int i) {
        this.variant = i;
        this.this$0 = workTracker;
        this.$workInfo = workItem;
        this.$startIdleTime = j;
        this.$hasError = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches of the variant switch run the same register-then-scheduleIdle steps, so
        // every variant value behaves the same.
        switch (this.variant) {
            case 0:
                WorkTracker workTracker = this.this$0;
                WorkItem workItem = this.$workInfo;
                workTracker.register(workItem);
                workTracker.scheduleIdle(workItem, this.$startIdleTime, this.$hasError);
                break;
            default:
                WorkTracker workTracker2 = this.this$0;
                WorkItem workItem2 = this.$workInfo;
                workTracker2.register(workItem2);
                workTracker2.scheduleIdle(workItem2, this.$startIdleTime, this.$hasError);
                break;
        }
    }
}
