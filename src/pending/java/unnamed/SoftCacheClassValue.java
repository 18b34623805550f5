/*
 * Gives each Class its own SoftRefHolder, created on the first lookup with an empty soft
 * reference; ClassValue then returns that same holder for the class.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class SoftCacheClassValue extends ClassValue {
    @Override // java.lang.ClassValue
    public final Object computeValue(Class type) {
        ViewUtils.checkNotNullParameter(type, "type");
        SoftRefHolder holder = new SoftRefHolder();
        holder.reference = new SoftReference(null);
        return holder;
    }
}
