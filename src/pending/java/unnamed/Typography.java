/*
 * Groups fifteen text styles, display, headline, title, body and label each in large, medium and
 * small, plus fifteen emphasized counterparts, as final fields. The constructor fills the base
 * styles from static fields of ar7 and points each emphasized field at the base style of the same
 * role and size, so a new instance holds at most fifteen distinct references. equals, hashCode and
 * toString each walk all thirty fields in declaration order, and all three must be updated
 * together when a field is added or removed.
 */
package unnamed;

public final class Typography {

    /**
     * Base styles, read from ar7 in the constructor; being final, these references never change
     * after construction.
     */
    public final jh7 displayLarge;

    public final jh7 displayMedium;

    public final jh7 displaySmall;

    public final jh7 headlineLarge;

    public final jh7 headlineMedium;

    public final jh7 headlineSmall;

    public final jh7 titleLarge;

    public final jh7 titleMedium;

    public final jh7 titleSmall;

    public final jh7 bodyLarge;

    public final jh7 bodyMedium;

    public final jh7 bodySmall;

    public final jh7 labelLarge;

    public final jh7 labelMedium;

    public final jh7 labelSmall;

    /**
     * Emphasized styles: the constructor sets each to the same object as its base style, so
     * displayLargeEmphasized and displayLarge are one reference.
     */
    public final jh7 displayLargeEmphasized;

    public final jh7 displayMediumEmphasized;

    public final jh7 displaySmallEmphasized;

    public final jh7 headlineLargeEmphasized;

    public final jh7 headlineMediumEmphasized;

    public final jh7 headlineSmallEmphasized;

    public final jh7 titleLargeEmphasized;

    public final jh7 titleMediumEmphasized;

    public final jh7 titleSmallEmphasized;

    public final jh7 bodyLargeEmphasized;

    public final jh7 bodyMediumEmphasized;

    public final jh7 bodySmallEmphasized;

    public final jh7 labelLargeEmphasized;

    public final jh7 labelMediumEmphasized;

    public final jh7 labelSmallEmphasized;

    /**
     * Each instance reads the current values of ar7's static fields; they are first copied into
     * locals and then stored.
     */
    public Typography() {
        // The ar7 letters do not follow the field order: the body styles come from a, b and c and
        // the title styles from m, n and o, so a new style has to be matched to its field by hand.
        jh7 displayLarge = ar7.d;
        jh7 displayMedium = ar7.e;
        jh7 displaySmall = ar7.f;
        jh7 headlineLarge = ar7.g;
        jh7 headlineMedium = ar7.h;
        jh7 headlineSmall = ar7.i;
        jh7 titleLarge = ar7.m;
        jh7 titleMedium = ar7.n;
        jh7 titleSmall = ar7.o;
        jh7 bodyLarge = ar7.a;
        jh7 bodyMedium = ar7.b;
        jh7 bodySmall = ar7.c;
        jh7 labelLarge = ar7.j;
        jh7 labelMedium = ar7.k;
        jh7 labelSmall = ar7.l;
        this.displayLarge = displayLarge;
        this.displayMedium = displayMedium;
        this.displaySmall = displaySmall;
        this.headlineLarge = headlineLarge;
        this.headlineMedium = headlineMedium;
        this.headlineSmall = headlineSmall;
        this.titleLarge = titleLarge;
        this.titleMedium = titleMedium;
        this.titleSmall = titleSmall;
        this.bodyLarge = bodyLarge;
        this.bodyMedium = bodyMedium;
        this.bodySmall = bodySmall;
        this.labelLarge = labelLarge;
        this.labelMedium = labelMedium;
        this.labelSmall = labelSmall;
        // These assignments read the instance fields set just above, so this block must stay after
        // the base assignments or it would copy nulls.
        this.displayLargeEmphasized = this.displayLarge;
        this.displayMediumEmphasized = this.displayMedium;
        this.displaySmallEmphasized = this.displaySmall;
        this.headlineLargeEmphasized = this.headlineLarge;
        this.headlineMediumEmphasized = this.headlineMedium;
        this.headlineSmallEmphasized = this.headlineSmall;
        this.titleLargeEmphasized = this.titleLarge;
        this.titleMediumEmphasized = this.titleMedium;
        this.titleSmallEmphasized = this.titleSmall;
        this.bodyLargeEmphasized = this.bodyLarge;
        this.bodyMediumEmphasized = this.bodyMedium;
        this.bodySmallEmphasized = this.bodySmall;
        this.labelLargeEmphasized = this.labelLarge;
        this.labelMediumEmphasized = this.labelMedium;
        this.labelSmallEmphasized = this.labelSmall;
    }

    /**
     * Compares the thirty fields pairwise through vg3.a in declaration order and returns false at
     * the first mismatch; the same reference short-circuits to true.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so only an exact Typography can pass this check.
        if (!(o instanceof Typography)) {
            return false;
        }
        Typography other = (Typography) o;
        jh7 displayLarge = other.displayLarge;
        if (!vg3.a(this.displayLarge, displayLarge)) {
            return false;
        }
        if (!vg3.a(this.displayMedium, other.displayMedium)) {
            return false;
        }
        if (!vg3.a(this.displaySmall, other.displaySmall)) {
            return false;
        }
        if (!vg3.a(this.headlineLarge, other.headlineLarge)) {
            return false;
        }
        if (!vg3.a(this.headlineMedium, other.headlineMedium)) {
            return false;
        }
        if (!vg3.a(this.headlineSmall, other.headlineSmall)) {
            return false;
        }
        if (!vg3.a(this.titleLarge, other.titleLarge)) {
            return false;
        }
        if (!vg3.a(this.titleMedium, other.titleMedium)) {
            return false;
        }
        if (!vg3.a(this.titleSmall, other.titleSmall)) {
            return false;
        }
        if (!vg3.a(this.bodyLarge, other.bodyLarge)) {
            return false;
        }
        if (!vg3.a(this.bodyMedium, other.bodyMedium)) {
            return false;
        }
        if (!vg3.a(this.bodySmall, other.bodySmall)) {
            return false;
        }
        if (!vg3.a(this.labelLarge, other.labelLarge)) {
            return false;
        }
        if (!vg3.a(this.labelMedium, other.labelMedium)) {
            return false;
        }
        if (!vg3.a(this.labelSmall, other.labelSmall)) {
            return false;
        }
        // The emphasized fields are compared separately from their base styles; for instances from
        // this constructor each pair holds the same references as the base pair already checked.
        if (!vg3.a(this.displayLargeEmphasized, other.displayLargeEmphasized)) {
            return false;
        }
        if (!vg3.a(this.displayMediumEmphasized, other.displayMediumEmphasized)) {
            return false;
        }
        if (!vg3.a(this.displaySmallEmphasized, other.displaySmallEmphasized)) {
            return false;
        }
        if (!vg3.a(this.headlineLargeEmphasized, other.headlineLargeEmphasized)) {
            return false;
        }
        if (!vg3.a(this.headlineMediumEmphasized, other.headlineMediumEmphasized)) {
            return false;
        }
        if (!vg3.a(this.headlineSmallEmphasized, other.headlineSmallEmphasized)) {
            return false;
        }
        if (!vg3.a(this.titleLargeEmphasized, other.titleLargeEmphasized)) {
            return false;
        }
        if (!vg3.a(this.titleMediumEmphasized, other.titleMediumEmphasized)) {
            return false;
        }
        if (!vg3.a(this.titleSmallEmphasized, other.titleSmallEmphasized)) {
            return false;
        }
        if (!vg3.a(this.bodyLargeEmphasized, other.bodyLargeEmphasized)) {
            return false;
        }
        if (!vg3.a(this.bodyMediumEmphasized, other.bodyMediumEmphasized)) {
            return false;
        }
        if (!vg3.a(this.bodySmallEmphasized, other.bodySmallEmphasized)) {
            return false;
        }
        if (!vg3.a(this.labelLargeEmphasized, other.labelLargeEmphasized)) {
            return false;
        }
        if (!vg3.a(this.labelMediumEmphasized, other.labelMediumEmphasized)) {
            return false;
        }
        if (!vg3.a(this.labelSmallEmphasized, other.labelSmallEmphasized)) {
            return false;
        }
        return true;
    }

    /**
     * Starts from displayLarge's hash times 31 and passes the running value, the constant 31 and
     * each of the next twenty-eight fields to MapHelper.combineHash, so all thirty fields feed the
     * result.
     */
    @Override
    public final int hashCode() {
        // Each step folds one more style into the running hash.
        int hash = MapHelper.combineHash(this.displayLarge.hashCode() * 31, 31, this.displayMedium);
        hash = MapHelper.combineHash(hash, 31, this.displaySmall);
        hash = MapHelper.combineHash(hash, 31, this.headlineLarge);
        hash = MapHelper.combineHash(hash, 31, this.headlineMedium);
        hash = MapHelper.combineHash(hash, 31, this.headlineSmall);
        hash = MapHelper.combineHash(hash, 31, this.titleLarge);
        hash = MapHelper.combineHash(hash, 31, this.titleMedium);
        hash = MapHelper.combineHash(hash, 31, this.titleSmall);
        hash = MapHelper.combineHash(hash, 31, this.bodyLarge);
        hash = MapHelper.combineHash(hash, 31, this.bodyMedium);
        hash = MapHelper.combineHash(hash, 31, this.bodySmall);
        hash = MapHelper.combineHash(hash, 31, this.labelLarge);
        hash = MapHelper.combineHash(hash, 31, this.labelMedium);
        hash = MapHelper.combineHash(hash, 31, this.labelSmall);
        hash = MapHelper.combineHash(hash, 31, this.displayLargeEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.displayMediumEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.displaySmallEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.headlineLargeEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.headlineMediumEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.headlineSmallEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.titleLargeEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.titleMediumEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.titleSmallEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.bodyLargeEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.bodyMediumEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.bodySmallEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.labelLargeEmphasized);
        hash = MapHelper.combineHash(hash, 31, this.labelMediumEmphasized);
        // The last field is added straight to the running value rather than passed through
        // combineHash.
        return this.labelSmallEmphasized.hashCode() + hash;
    }

    /**
     * Lists all thirty fields in declaration order as name=value pairs using each style's own
     * toString; for instances from this constructor every emphasized entry repeats its base entry.
     */
    @Override
    public final String toString() {
        return "Typography(displayLarge=" + this.displayLarge + ", displayMedium=" + this.displayMedium + ",displaySmall=" + this.displaySmall + ", headlineLarge=" + this.headlineLarge + ", headlineMedium=" + this.headlineMedium + ", headlineSmall=" + this.headlineSmall + ", titleLarge=" + this.titleLarge + ", titleMedium=" + this.titleMedium + ", titleSmall=" + this.titleSmall + ", bodyLarge=" + this.bodyLarge + ", bodyMedium=" + this.bodyMedium + ", bodySmall=" + this.bodySmall + ", labelLarge=" + this.labelLarge + ", labelMedium=" + this.labelMedium + ", labelSmall=" + this.labelSmall + ", displayLargeEmphasized=" + this.displayLargeEmphasized + ", displayMediumEmphasized=" + this.displayMediumEmphasized + ", displaySmallEmphasized=" + this.displaySmallEmphasized + ", headlineLargeEmphasized=" + this.headlineLargeEmphasized + ", headlineMediumEmphasized=" + this.headlineMediumEmphasized + ", headlineSmallEmphasized=" + this.headlineSmallEmphasized + ", titleLargeEmphasized=" + this.titleLargeEmphasized + ", titleMediumEmphasized=" + this.titleMediumEmphasized + ", titleSmallEmphasized=" + this.titleSmallEmphasized + ", bodyLargeEmphasized=" + this.bodyLargeEmphasized + ", bodyMediumEmphasized=" + this.bodyMediumEmphasized + ", bodySmallEmphasized=" + this.bodySmallEmphasized + ", labelLargeEmphasized=" + this.labelLargeEmphasized + ", labelMediumEmphasized=" + this.labelMediumEmphasized + ", labelSmallEmphasized=" + this.labelSmallEmphasized + ")";
    }
}
