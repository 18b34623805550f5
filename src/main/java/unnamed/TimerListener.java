/*
 * Callbacks a timer reports to: start, pause, stop, cancel, seeks and elapsed-time updates.
 */
package unnamed;

public interface TimerListener {
    void onCancel();

    void onPause();

    void onSeek(long seek);

    void onStart();

    void onStop();

    void onTimeUpdated(long elapsedMs);
}
