/*
 * Subclass of ViewProperty whose alpha setter returns without changing the view.
 */
package unnamed;

import android.view.View;

public final class AlphaProperty extends ViewProperty {

    @Override
    final public void setAlpha(View view, float alpha) {

    }
}
