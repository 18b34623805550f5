/*
 * Holds a display density and a font scale as an immutable value pair, with equality and hashing
 * built from both floats.
 */
package unnamed;

public final class DensityImpl implements MeasureScope {
    public final float density;
    public final float fontScale;

    public DensityImpl(float f, float f2) {
        this.density = f;
        this.fontScale = f2;
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DensityImpl)) {
            return false;
        }
        DensityImpl densityImpl = (DensityImpl) obj;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f.
        // This matches Float.hashCode, which keeps equal objects hashing alike.
        if (Float.compare(this.density, densityImpl.density) != 0) {
            return false;
        }
        if (Float.compare(this.fontScale, densityImpl.fontScale) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 * hash(density) + hash(fontScale). Swapping the two values usually changes
        // the hash.
        return Float.hashCode(this.fontScale) + (Float.hashCode(this.density) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DensityImpl(density=");
        sb.append(this.density);
        sb.append(", fontScale=");
        // appendEnd gets the builder, fontScale and the closing parenthesis to finish the text.
        return CollectionUtils.appendEnd(sb, this.fontScale, ')');
    }
}
