/*
 * Fans each event out to a list of listeners, which starts with one Handler2 built from the given
 * context and config; dispatch calls them in list order.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ListenerGroup implements Listener {
    public final ArrayList listeners = new ArrayList<>();

    public ListenerGroup(Context context, Config2 config2) {
        listeners.add(new Handler2(context, config2));
    }

    @Override
    public final void dispatch(Event event) {
        for (Listener listener : (ArrayList<Listener>) listeners) {
            listener.dispatch(event);
        }
    }
}
