/*
 * Immutable value that pairs a method name with a parameter string. Equality, hashing and the text
 * form are all built from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SecureApiCall {
    public final String method;
    public final String paramsJson;

    public SecureApiCall(String method, String paramsJson) {
        // Only paramsJson is checked for null; method may be null, and both equals and hashCode
        // accept a null method.
        Intrinsics.checkNotNullParameter(paramsJson, "paramsJson");
        this.method = method;
        this.paramsJson = paramsJson;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SecureApiCall)) {
            return false;
        }
        SecureApiCall other = (SecureApiCall) o;
        // Intrinsics.areEqual treats two nulls as equal, so two calls with null methods and the
        // same parameters are equal.
        if (!Intrinsics.areEqual(this.method, other.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paramsJson, other.paramsJson)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null method hashes as 0. For example, method null with parameters p gives
        // p.hashCode(), and method m gives p.hashCode() + 31 * m.hashCode().
        int hashCode = this.method == null ? 0 : this.method.hashCode();
        return this.paramsJson.hashCode() + (hashCode * 31);
    }

    @Override
    public final String toString() {
        return "SecureApiCall(method=" + this.method + ", paramsJson=" + this.paramsJson + ")";
    }
}
