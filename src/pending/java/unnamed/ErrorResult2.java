/*
 * Represents a failed image result that pairs an optional painter with the error data. Equality
 * covers both fields and is null-safe.
 */
package unnamed;

public final class ErrorResult2 extends ImageResult {
    public final Painter painter;
    public final ErrorData result;

    public ErrorResult2(Painter painter2, ErrorData errorData) {
        this.painter = painter2;
        this.result = errorData;
    }

    @Override
    public final Painter painter() {
        return this.painter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult2)) {
            return false;
        }
        ErrorResult2 errorResult2 = (ErrorResult2) obj;
        // Uses null-safe comparison, so two results whose painters are both null can still be
        // equal.
        if (ViewUtils.equalsNullSafe(this.painter, errorResult2.painter) && ViewUtils.equalsNullSafe(this.result, errorResult2.result)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Painter painter2 = this.painter;
        // A null painter adds 0. The result field is dereferenced without a check, so hashCode
        // needs a non-null result.
        int i = (painter2 == null ? 0 : painter2.hashCode()) * 31;
        return this.result.hashCode() + i;
    }

    @Override
    public final String toString() {
        // For example, painter p and result r print as "Error(painter=p, result=r)".
        return "Error(painter=" + this.painter + ", result=" + this.result + ")";
    }
}
