/*
 * Ripple drawable that reports itself as projected only while its dirty bounds are being computed,
 * and only when it was built without a mask.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

public final class ProjectedRippleDrawable extends RippleDrawable {
    public final boolean maskEnabled;
    public Integer colorOverride;
    public boolean projected;
    public ColorValues callback;

    public ProjectedRippleDrawable(boolean maskEnabled) {
        // The ripple color is a fixed single-color ColorStateList; with maskEnabled a
        // ColorDrawable serves as the mask, otherwise there is no mask layer.
        super(ColorStateList.valueOf(-16777216), null, maskEnabled ? new ColorDrawable(-1) : null);
        this.maskEnabled = maskEnabled;
    }

    @Override
    public final Rect getDirtyBounds() {
        if (!maskEnabled) {
            projected = true;
        }
        Rect rect = super.getDirtyBounds();
        // The flag is reset after the superclass call, so isProjected reports false at all other
        // times.
        projected = false;
        return rect;
    }

    @Override
    public final boolean isProjected() {
        return projected;
    }
}
