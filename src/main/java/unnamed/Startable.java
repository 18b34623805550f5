package unnamed;

/**
 * Something with an explicit start/stop lifecycle.
 */
public interface Startable {

    void start();

    /**
     * Ends the lifecycle begun by start.
     */
    void stop();
}
