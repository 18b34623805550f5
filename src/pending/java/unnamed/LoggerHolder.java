/*
 * Holds a Logger named after this class and a shared per-thread context slot.
 */
package unnamed;

import java.util.logging.Logger;

public final class LoggerHolder extends BaseHolder {
    public static final Logger logger = Logger.getLogger(LoggerHolder.class.getName());
    public static final ThreadLocal contextHolder = new ThreadLocal();
}
