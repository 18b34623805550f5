// Stand-in for the libbox engine's string iterator, which no registry serves.
package io.nekohasekai.libbox;

import java.util.Iterator;
import java.util.List;

public class StringIterator {
    private final Iterator<String> items;

    StringIterator(List<String> items) {
        this.items = items.iterator();
    }

    public boolean hasNext() {
        return items.hasNext();
    }

    public String next() {
        return items.next();
    }
}
