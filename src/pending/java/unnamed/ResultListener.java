/*
 * Receives single events and batches of items; DEFAULT is Shape(18).
 */
package unnamed;

import java.util.ArrayList;

public interface ResultListener {
    public static final Shape DEFAULT = new Shape(18);

    void onEvent(ej0 event);

    void onBatch(wv0 source, ArrayList items);
}
