/*
 * Operation state for a failure, holding a non-null reason string. Two ErrorState values are equal
 * exactly when their reasons are equal, and toString renders Error(reason=...).
 */
package unnamed;

public final class ErrorState extends OperationState {
    public final String reason;

    public ErrorState(String reason) {
        super();
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState otherError = (ErrorState) other;
        if (Intrinsics.equalsNullSafe(this.reason, otherError.reason)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return StringHelpers.concat("Error(reason=", this.reason, ")");
    }
}
