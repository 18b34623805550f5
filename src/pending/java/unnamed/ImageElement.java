/*
 * Holds an image node's label, fill and stroke paints, clip values and transform, and reports its
 * type name as "image".
 */
package unnamed;

import android.graphics.Matrix;

public final class ImageElement extends ba6 implements b96 {
    public String label;
    public d96 fillPaint;
    public d96 strokePaint;
    public Matrix transform;
    public d96 clipPath;
    public d96 clipMask;

    @Override
    public final void setTransform(Matrix matrix) {
        this.transform = matrix;
    }

    @Override
    public final String getTypeName() {
        return "image";
    }
}
