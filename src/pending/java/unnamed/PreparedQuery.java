/*
 * Pools reusable SQL statement holders keyed by slot capacity. acquire takes the smallest pooled
 * holder with room for the argument count, or creates one. The bind methods record a type code and
 * a value for each 1-based slot, a(ns2) replays those slots onto the program, and release puts the
 * holder back. All pool access is synchronized on the shared TreeMap.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PreparedQuery implements a67, Closeable {
    public static final TreeMap queryPool = new TreeMap();
    public final int[] argTypes;
    public int bindCount;
    public final double[] doubleArgs;
    public final long[] longArgs;
    public final String[] stringArgs;
    public final byte[][] blobArgs;
    public final int capacity;
    public volatile String sql;

    public PreparedQuery(int capacity) {
        this.capacity = capacity;
        // Slot 0 is never used because binding indices start at 1, hence capacity + 1 entries.
        int size = capacity + 1;
        this.argTypes = new int[size];
        this.longArgs = new long[size];
        this.doubleArgs = new double[size];
        this.stringArgs = new String[size];
        this.blobArgs = new byte[size][];
    }

    public static PreparedQuery acquire(int argCount, String query) {
        TreeMap treeMap = queryPool;
        synchronized (treeMap) {
            // ceilingEntry picks the smallest capacity of at least argCount: with 4, 8 and 12
            // pooled, argCount 5 yields the 8, which is removed so no other caller gets it. Old
            // slot values remain, so every index from 1 to argCount must be bound again.
            Map.Entry ceilingEntry = treeMap.ceilingEntry(argCount);
            if (ceilingEntry != null) {
                treeMap.remove(ceilingEntry.getKey());
                PreparedQuery preparedQuery = (PreparedQuery) ceilingEntry.getValue();
                preparedQuery.sql = query;
                preparedQuery.bindCount = argCount;
                return preparedQuery;
            }
        }
        PreparedQuery created = new PreparedQuery(argCount);
        created.sql = query;
        created.bindCount = argCount;
        return created;
    }

    public final void release() {
        TreeMap treeMap = queryPool;
        synchronized (treeMap) {
            // A holder whose capacity matches a pooled one replaces it in the map.
            treeMap.put(Integer.valueOf(this.capacity), this);
            // Keep the pool bounded by dropping the largest entries
            if (treeMap.size() > 15) {
                // Above 15 entries, the largest capacities are dropped until 10 remain; for
                // example, 16 entries remove 6.
                int size = treeMap.size() - 10;
                Iterator it = treeMap.descendingKeySet().iterator();
                while (true) {
                    int remaining = size - 1;
                    if (size > 0) {
                        it.next();
                        it.remove();
                        size = remaining;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final String c() {
        return this.sql;
    }

    @Override
    public final void a(ns2 program) {
        // Only slots 1 to bindCount are replayed, so any extra capacity is ignored. Type code 0,
        // the value in a fresh array, skips the slot.
        for (int i = 1; i <= this.bindCount; i++) {
            int type = this.argTypes[i];
            if (type == 1) {
                program.g(i);
            } else if (type == 2) {
                program.f(i, this.longArgs[i]);
            } else if (type == 3) {
                double d = this.doubleArgs[i];
                ((SQLiteProgram) program.Y).bindDouble(i, d);
            } else if (type == 4) {
                program.h(i, this.stringArgs[i]);
            } else if (type == 5) {
                program.c(i, this.blobArgs[i]);
            }
        }
    }

    @Override
    public final void close() {
    }

    public final void bindLong(int index, long value) {
        this.argTypes[index] = 2;
        this.longArgs[index] = value;
    }

    public final void bindNull(int index) {
        this.argTypes[index] = 1;
    }

    public final void bindString(int index, String value) {
        this.argTypes[index] = 4;
        this.stringArgs[index] = value;
    }
}
