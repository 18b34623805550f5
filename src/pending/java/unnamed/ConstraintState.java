/*
 * Reads one constraint-state entry from XML attributes: optional minimum and maximum width and
 * height, plus a layout whose constraints are captured into a ConstraintSetHolder; matches then
 * tests a size against those bounds. Bounds left out of the XML stay NaN and impose no limit.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintState {
    public ConstraintSetHolder constraintSet;
    public int layoutId;
    public float maxHeight;
    public float maxWidth;
    public float minHeight;
    public float minWidth;

    public ConstraintState(Context context, XmlResourceParser xmlResourceParser) {
        this.minWidth = Float.NaN;
        this.minHeight = Float.NaN;
        this.maxWidth = Float.NaN;
        this.maxHeight = Float.NaN;
        this.layoutId = -1;
        // Attribute indexes 0 to 4 follow the order of CONSTRAINT_STATE: layout reference, then
        // maxHeight, minHeight, maxWidth, minWidth; other indexes are ignored.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), ConstraintStyleables.CONSTRAINT_STATE);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                int resourceId = obtainStyledAttributes.getResourceId(index, this.layoutId);
                this.layoutId = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                // The constraint set is captured only when the referenced resource is a layout,
                // inflated with no parent; other resource types just record layoutId.
                if ("layout".equals(resourceTypeName)) {
                    this.constraintSet = new ConstraintSetHolder();
                    this.constraintSet.applyFromLayout((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, null));
                }
            } else if (index == 1) {
                this.maxHeight = obtainStyledAttributes.getDimension(index, this.maxHeight);
            } else if (index == 2) {
                this.minHeight = obtainStyledAttributes.getDimension(index, this.minHeight);
            } else if (index == 3) {
                this.maxWidth = obtainStyledAttributes.getDimension(index, this.maxWidth);
            } else if (index == 4) {
                this.minWidth = obtainStyledAttributes.getDimension(index, this.minWidth);
            }
        }
        // Recycles the attribute array after the loop; it must not be read afterwards.
        obtainStyledAttributes.recycle();
    }

    /**
     * Bounds are inclusive: with minWidth 300 and maxHeight 600, (300, 600) matches while (299,
     * 600) and (300, 601) do not; NaN bounds are skipped.
     */
    public final boolean matches(float width, float height) {
        float minWidth = this.minWidth;
        if (!Float.isNaN(minWidth) && width < minWidth) {
            return false;
        }
        float minHeight = this.minHeight;
        if (!Float.isNaN(minHeight) && height < minHeight) {
            return false;
        }
        float maxWidth = this.maxWidth;
        if (!Float.isNaN(maxWidth) && width > maxWidth) {
            return false;
        }
        float maxHeight = this.maxHeight;
        return Float.isNaN(maxHeight) || !(height > maxHeight);
    }
}
