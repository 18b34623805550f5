/*
 * Wraps a StateStore built either from a navigation entry with its owner's registry key, or from a
 * saved Bundle. The bundle path rejects a null state and sets this class's loader on the bundle
 * before the store reads it.
 */
package unnamed;

import android.os.Bundle;

public final class StateHolder {
    public final StateStore storage;

    public StateHolder(final NavEntry navEntry) {
        this.storage = new StateStore(navEntry, navEntry.owner.registry.key);
    }

    public StateHolder(final Bundle bundle) {
        ViewUtils.checkNotNullParameter(bundle, "state");
        bundle.setClassLoader(StateHolder.class.getClassLoader());
        this.storage = new StateStore(bundle);
    }
}
