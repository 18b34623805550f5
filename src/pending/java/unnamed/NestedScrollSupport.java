/*
 * Chooses a nested-scroll helper by API level. On API 35 and above it uses a helper that wraps the
 * given view. Below that it uses a SelectorLookup built from 28, which never receives the view.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollSupport {
    public final NestedScrollHelper helper;

    public NestedScrollSupport(NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.helper = new NestedScrollHelperApi35(nestedScrollView);
        } else {
            this.helper = new SelectorLookup(28);
        }
    }
}
