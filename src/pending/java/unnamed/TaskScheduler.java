package unnamed;

import java.util.concurrent.ScheduledFuture;

/** Schedules execution of actions. */
public interface TaskScheduler {

  /** Schedules the specified action, and returns a handle to it. */
  ScheduledFuture schedule(ViewAnchor action);
}
