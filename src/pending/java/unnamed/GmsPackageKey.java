/*
 * Value key made of a caller-supplied name, a fixed package-name string and a boolean flag.
 * Equality compares all three. The hash covers the same three plus a null slot and the constant
 * 4225, which are identical in every instance and so never tell keys apart. toString returns only
 * the name.
 */
package unnamed;

import java.util.Arrays;

public final class GmsPackageKey {
    public final String name;
    public final String packageName;
    public final boolean flag;

    public GmsPackageKey(String str, boolean z) {
        Checks.requireNonNull(str);
        this.name = str;
        Checks.requireNonNull("com.google.android.gms");
        this.packageName = "com.google.android.gms";
        this.flag = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GmsPackageKey)) {
            return false;
        }
        GmsPackageKey gmsPackageKey = (GmsPackageKey) obj;
        return NullSafeEquals.equal(this.name, gmsPackageKey.name) && NullSafeEquals.equal(this.packageName, gmsPackageKey.packageName) && NullSafeEquals.equal(null, null) && this.flag == gmsPackageKey.flag;
    }

    @Override
    public final int hashCode() {
        // Name, package name and flag drive both equals and hashCode, so two equal keys always
        // produce the same hash.
        return Arrays.hashCode(new Object[]{this.name, this.packageName, null, 4225, Boolean.valueOf(this.flag)});
    }

    @Override
    public final String toString() {
        String str = this.name;
        if (str == null) {
            Checks.throwNullPointer(null);
            throw null;
        }
        return str;
    }
}
