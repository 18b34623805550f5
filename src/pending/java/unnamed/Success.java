/*
 * Immutable result holding a quality, a Ktor Parameters set and a segment increment, with value
 * equality and hashing over all three fields. The short constructor always uses empty parameters.
 * Its third argument is a bit mask that can force segmentIncrement to 0.
 */
package unnamed;

import io.ktor.http.Parameters;

public final class Success extends ResultBase {
    public final double quality;
    public final Parameters parameters;
    public final int segmentIncrement;

    public Success(double quality, Parameters parameters, int segmentIncrement) {
        super();
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        this.quality = quality;
        this.parameters = parameters;
        this.segmentIncrement = segmentIncrement;
    }

    public Success(double d, int i, int i2) {
        // When bit 4 of i2 is set, segmentIncrement is 0 instead of i; e.g. i2 = 4 gives 0, and i2
        // = 0 keeps i.
        this(d, Parameters.Companion_2.getEmpty(), (i2 & 4) != 0 ? 0 : i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Success)) {
            return false;
        }
        Success success = (Success) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which keeps
        // equals consistent with hashCode.
        return Double.compare(this.quality, success.quality) == 0 && Intrinsics.areEqual(this.parameters, success.parameters) && this.segmentIncrement == success.segmentIncrement;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination: (quality hash * 31 + parameters hash) * 31 +
        // segmentIncrement.
        return Integer.hashCode(this.segmentIncrement) + ((this.parameters.hashCode() + (Double.hashCode(this.quality) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Success(quality=");
        sb.append(this.quality);
        sb.append(", parameters=");
        sb.append(this.parameters);
        sb.append(", segmentIncrement=");
        return MapHelper.appendLast(sb, this.segmentIncrement, ')');
    }
}
