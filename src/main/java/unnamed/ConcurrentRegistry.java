/*
 * Process-wide singleton, reached through INSTANCE, that holds one sorted skip-list map and two
 * hash maps. All three are raw-typed public final fields, so callers share and change them
 * directly.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Logger;

public final class ConcurrentRegistry {
    public static final Logger logger = Logger.getLogger(ConcurrentRegistry.class.getName());
    
    public static final ConcurrentRegistry INSTANCE = new ConcurrentRegistry();
    
    /**
     * No comparator is given, so keys use their natural order, must be mutually Comparable and
     * cannot be null.
     */
    public final ConcurrentSkipListMap sortedEntries;

    public final ConcurrentHashMap entriesByKey;

    public final ConcurrentHashMap cacheMap;
    
    public ConcurrentRegistry() {
        new ConcurrentSkipListMap<>();
        sortedEntries = new ConcurrentSkipListMap<>();
        entriesByKey = new ConcurrentHashMap<>();
        cacheMap = new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }
}
