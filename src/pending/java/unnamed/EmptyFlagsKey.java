/*
 * Singleton key with no fields set: equality first checks the type and then a chain of constant
 * checks, and the hash comes from a fixed array of false flags and nulls, so every instance hashes
 * alike.
 */
package unnamed;

import java.util.Arrays;

public final class EmptyFlagsKey implements ParamsKey {
    public static final EmptyFlagsKey INSTANCE = new EmptyFlagsKey();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyFlagsKey)) {
            return false;
        }
        return Checks.equal(null, null) && Checks.equal(null, null) && Checks.equal(null, null) && Checks.equal(null, null) && Checks.equal(null, null);
    }

    @Override
    public final int hashCode() {
        Boolean flag = Boolean.FALSE;
        // The array never changes, so the hash is the same on every call and for every instance,
        // which agrees with equals treating instances of this type alike.
        return Arrays.hashCode(new Object[]{flag, flag, null, flag, flag, null, null, null, null});
    }
}
