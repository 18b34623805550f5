/*
 * Holds a hash map that is used in two ways. addItem indexes collection paths under their last
 * segment, in sets of parent paths. getFloatValue reads the first float stored for a view and a
 * property name. The constructor's variant does not change anything; each constructor starts with
 * an empty map.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;

public final class ViewValueCache {
    public HashMap values;

    public ViewValueCache(int variant) {
        switch (variant) {
            case 1:
                values = new HashMap<>();
                return;
            default:
                values = new HashMap<>();
                return;
        }
    }

    // Indexes the parent path under the path's last segment; returns whether it was not yet known.
    public boolean addItem(DocumentPath item) {
        HashMap map = this.values;
        // A collection path has an odd number of segments; an even count fails the assertion
        // before anything is stored.
        boolean z = item.segments.size() % 2 == 1;
        Assertions.hardAssert("Expected a collection path.", new Object[0], z);
        String key = item.lastSegment();
        DocumentPath value = (DocumentPath) item.parent();
        HashSet set = (HashSet) map.get(key);
        if (set == null) {
            set = new HashSet();
            map.put(key, set);
        }
        // The set rejects duplicates, so adding the same path twice returns false the second time.
        return set.add(value);
    }

    public float getFloatValue(View view, String propertyName) {
        HashMap map = this.values;
        // Returns NaN when the view, the property or a non-empty array is missing; only the first
        // element is read.
        if (map.containsKey(view)) {
            HashMap hashMap = (HashMap) map.get(view);
            if (hashMap != null && hashMap.containsKey(propertyName)) {
                float[] fArr = (float[]) hashMap.get(propertyName);
                if (fArr != null && fArr.length > 0) {
                    return fArr[0];
                }
            }
        }
        return Float.NaN;
    }

    public ViewValueCache() {
        values = new HashMap<>();
    }
}
