/*
 * An android.util.Property with three behaviours, chosen by the constructor through mode. Mode 0
 * animates the label opacity of an ExtendedFloatingActionButton against its G0 colour list. Mode 1
 * moves a Drawable's bounds as a PointF. Mode 2 reads and writes an ImageView's image matrix. In
 * each mode, target holds the object the mode works with: the l40 owner, a scratch Rect or a
 * scratch Matrix.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FabAnimProperty extends Property {

    public final int mode;
    public Object target;

    /**
     * Mode 1 constructor. It does not set target, so the caller must assign a Rect to target
     * before get or set is used.
     */
    public FabAnimProperty(String name, Class type) {
        super(type, name);
        this.mode = 1;
    }

    @Override
    public final Object get(Object obj) {
        switch (this.mode) {
            case 0:
                 {
                    ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) obj;
                    // The current text alpha is divided by the alpha G0 gives for the current
                    // drawable state, falling back to the owner's default colour, and the ratio
                    // goes to li.a with 0 and 1.
                    int colorForState = extendedFloatingActionButton.G0.getColorForState(extendedFloatingActionButton.getDrawableState(), ((l40) this.target).b.G0.getDefaultColor());
                    return Float.valueOf(li.a(0.0f, 1.0f, (Color.alpha(extendedFloatingActionButton.getCurrentTextColor()) / 255.0f) / Color.alpha(colorForState)));
                }

            case 1:
                 {
                    Drawable drawable = (Drawable) obj;
                    Rect rect = (Rect) this.target;
                    // The shared Rect is overwritten on each call, and the returned PointF is a
                    // new object holding the top-left corner.
                    drawable.copyBounds(rect);
                    return new PointF(rect.left, rect.top);
                }

            default:
                 {
                    ImageView imageView = (ImageView) obj;
                    Matrix matrix = (Matrix) this.target;
                    // Returns the single shared Matrix, so each get overwrites the value an
                    // earlier get returned.
                    matrix.set(imageView.getImageMatrix());
                    return matrix;
                }
        }
    }

    @Override
    public final void set(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                 {
                    ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) obj;
                    float floatValue = ((Float) obj2).floatValue();
                    int colorForState = extendedFloatingActionButton.G0.getColorForState(extendedFloatingActionButton.getDrawableState(), ((l40) this.target).b.G0.getDefaultColor());
                    // Keeps the state colour's red, green and blue, and takes the alpha from li.a
                    // over the range 0 to that colour's alpha fraction, times 255.
                    ColorStateList valueOf = ColorStateList.valueOf(Color.argb((int) (li.a(0.0f, Color.alpha(colorForState) / 255.0f, floatValue) * 255.0f), Color.red(colorForState), Color.green(colorForState), Color.blue(colorForState)));
                    // At exactly 1 the full G0 list is restored, so per-state colours apply again
                    // instead of one flat colour.
                    if (floatValue == 1.0f) {
                        extendedFloatingActionButton.f(extendedFloatingActionButton.G0);
                        return;
                    } else {
                        extendedFloatingActionButton.f(valueOf);
                        return;
                    }
                }

            case 1:
                 {
                    Drawable drawable = (Drawable) obj;
                    PointF pointF = (PointF) obj2;
                    Rect rect = (Rect) this.target;
                    drawable.copyBounds(rect);
                    // Only the position moves and the size is kept. For example, bounds
                    // (10,20,110,70) with point (5.6,7.4) become (6,7,106,57).
                    rect.offsetTo(Math.round(pointF.x), Math.round(pointF.y));
                    drawable.setBounds(rect);
                    return;
                }

            default:
                 {
                    ImageView imageView = (ImageView) obj;
                    imageView.setImageMatrix((Matrix) obj2);
                    return;
                }
        }
    }

    public FabAnimProperty() {
        super(Matrix.class, "imageMatrixProperty");
        this.mode = 2;
        this.target = new Matrix();
    }

    public FabAnimProperty(l40 owner) {
        super(Float.class, "LABEL_OPACITY_PROPERTY");
        this.mode = 0;
        this.target = owner;
    }
}
