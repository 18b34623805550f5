/*
 * Groups a list of entries with two lookup maps, one keyed by name and one by id, and stores the
 * three references it is given without copying them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class IndexedEntries {
    public final ArrayList entries;
    public final HashMap indexByName;
    public final HashMap indexById;

    public IndexedEntries(ArrayList entries, HashMap indexByName, HashMap indexById) {
        this.entries = entries;
        this.indexByName = indexByName;
        this.indexById = indexById;
    }
}
