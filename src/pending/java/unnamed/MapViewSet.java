/*
 * Exposes an m54 map as a java.util.Set. Mode 0 views entries and any other mode views keys. Every
 * operation reads or changes the map directly, so clearing or removing through the set changes the
 * map, and size reads the map's b0 count.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapViewSet extends AbstractSet {

    public final int mode;
    public final m54 map;

    public MapViewSet(m54 map, int mode) {
        super();
        this.mode = mode;
        this.map = map;
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.mode) {
            case 0:
                // An entry matches only if its key is non-null, a(key, false) finds a node without
                // a ClassCastException, and that node's value f0 equals the entry's value.
                // Objects.equals lets null values match.
                l54 match = null;
                if (obj instanceof Map.Entry) {
                    m54 treeMap = this.map;
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    l54 found;
                    if (key != null) {
                        try {
                            found = treeMap.a(key, false);
                        } catch (ClassCastException e) {
                            found = null;
                        }
                    } else {
                        found = null;
                    }
                    if (found != null && Objects.equals(found.f0, entry.getValue())) {
                        match = found;
                    }
                    return match != null;
                }
                return false;
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                m54 entries = this.map;
                // Mode 0 iterates entries and mode 1 iterates keys; both come from j54 over the
                // same map.
                return new j54(entries, 0);
            default:
                m54 keys = this.map;
                return new j54(keys, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.mode) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    m54 treeMap = this.map;
                    l54 found;
                    if (key != null) {
                        try {
                            found = treeMap.a(key, false);
                        } catch (ClassCastException e) {
                            found = null;
                        }
                    } else {
                        found = null;
                    }
                    // A node is removed only when both the key and the value agree, so an entry
                    // with a stale value leaves the map unchanged and returns false.
                    if (found != null && Objects.equals(found.f0, entry.getValue())) {
                        treeMap.c(found, true);
                        return true;
                    }
                    return false;
                }
                return false;
            default:
                m54 backing = this.map;
                l54 node = null;
                // A null key or a key of the wrong type counts as absent. The result is true only
                // when a node was found and removed.
                if (obj != null) {
                    try {
                        node = backing.a(obj, false);
                    } catch (ClassCastException e) {
                        node = null;
                    }
                }
                if (node != null) {
                    backing.c(node, true);
                }
                return node != null ? true : node != null;
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
                return this.map.b0;
            default:
                return this.map.b0;
        }
    }
}
