/*
 * Declares access to a named holder of entry sets: read, set, replace and filter its entries, and
 * read its pending, removed and orphan sets.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public interface TrackedSetHolder {
    Set getPendingIds();

    String getName();

    void replaceEntries(HashSet hashSet);

    Set getEntries();

    void setEntries(HashSet hashSet);

    void setName(String str);

    void removeAll(HashSet hashSet);

    void retainAll(HashSet hashSet);

    Set getRemoved();

    Set getOrphans();
}
