/*
 * A MapWrapper over a given HashMap that adds nothing of its own.
 */
package unnamed;

import java.util.HashMap;

public final class HashMapBacked extends MapWrapper {
    public HashMapBacked(HashMap hashMap) {
        super(hashMap);
    }
}
