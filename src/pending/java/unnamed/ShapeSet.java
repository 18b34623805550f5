/*
 * Holds eight CornerShape values for size steps from extra small to extra-extra large, each taken
 * from the matching CornerPresets field at construction, with equals, hashCode and toString
 * covering all eight.
 */
package unnamed;

public final class ShapeSet {
    public final CornerShape extraSmall;
    public final CornerShape small;
    public final CornerShape medium;
    public final CornerShape large;
    public final CornerShape extraLarge;
    public final CornerShape largeIncreased;
    public final CornerShape extralargeIncreased;
    public final CornerShape extraExtraLarge;

    public ShapeSet() {
        // The fields are read from CornerPresets when the constructor runs, so an instance keeps
        // whatever those fields held at that moment.
        CornerShape extraSmall = CornerPresets.extraSmall;
        CornerShape small = CornerPresets.small;
        CornerShape medium = CornerPresets.medium;
        CornerShape large = CornerPresets.large;
        CornerShape extralarge =  CornerPresets.extraLarge;
        CornerShape largeIncreased = CornerPresets.largeIncreased;
        CornerShape extraLargeIncreased = CornerPresets.extraLargeIncreased;
        CornerShape extraExtraLarge = CornerPresets.extraExtraLarge;
        this.extraSmall = extraSmall;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraLarge = extralarge;
        this.largeIncreased = largeIncreased;
        this.extralargeIncreased = extraLargeIncreased;
        this.extraExtraLarge = extraExtraLarge;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShapeSet)) {
            return false;
        }
        ShapeSet other = (ShapeSet) obj;
        CornerShape other_copy = other.extraSmall;
        // Each of the eight fields is compared through equalsNullSafe in declaration order, and
        // the first mismatch returns false.
        if (!ViewUtils.equalsNullSafe(this.extraSmall, other_copy)) {
            return false;
        }
        if (!ViewUtils.equalsNullSafe(this.small, other.small)) {
            return false;
        }
        if (!ViewUtils.equalsNullSafe(this.medium, other.medium)) {
            return false;
        }
        if (!ViewUtils.equalsNullSafe(this.large, other.large)) {
            return false;
        }
        if (!ViewUtils.equalsNullSafe(this.extraLarge, other.extraLarge)) {
            return false;
        }
        if (!ViewUtils.equalsNullSafe(this.largeIncreased, other.largeIncreased)) {
            return false;
        }
        if (!ViewUtils.equalsNullSafe(this.extralargeIncreased, other.extralargeIncreased)) {
            return false;
        }
        if (!ViewUtils.equalsNullSafe(this.extraExtraLarge, other.extraExtraLarge)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // This is a 31-multiplier fold starting from extraSmall: with field hashes h1 to h8 in
        // declaration order, the result is h1*31^7 + h2*31^6 + ... + h8, so swapping two fields'
        // values changes the hash.
        return this.extraExtraLarge.hashCode() + ((this.extralargeIncreased.hashCode() + ((this.largeIncreased.hashCode() + ((this.extraLarge.hashCode() + ((this.large.hashCode() + ((this.medium.hashCode() + ((this.small.hashCode() + (this.extraSmall.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // The label reads Shapes, and largeIncreased is printed before extraLarge, which differs
        // from the field order.
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", largeIncreased=" + this.largeIncreased + ", extraLarge=" + this.extraLarge + ", extralargeIncreased=" + this.extralargeIncreased + ", extraExtraLarge=" + this.extraExtraLarge + ")";
    }
}
