/*
 * An annotation owner for a qualified name that carries no annotations. Lookups always return
 * null, and the annotation collection is the shared empty iterable. Equality and hashing depend
 * only on fqName.
 */
package unnamed;

import java.util.Collection;

public final class EmptyAnnotations extends ReflectElement implements AnnotationOwner {

    public final QualifiedName fqName;

    public EmptyAnnotations(QualifiedName fqName) {
        super();
        ViewUtils.checkNotNullParameter(fqName, "fqName");
        this.fqName = fqName;
    }

    @Override
    public final AnnotationInstance findAnnotation(QualifiedName name) {
        // The argument is still null-checked, so a null name throws even though the result is
        // always null.
        ViewUtils.checkNotNullParameter(name, "fqName");
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (!(other instanceof EmptyAnnotations)) {
            result = false;
        } else {
            // Two instances are equal when their names are equal, and an instance never equals an
            // object of another type.
            if (!ViewUtils.equalsNullSafe(this.fqName, ((EmptyAnnotations) other).fqName)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final Collection getAnnotations() {
        return EmptyIterable.INSTANCE;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, because both use fqName alone.
        return this.fqName.hashCode();
    }

    @Override
    public final String toString() {
        return EmptyAnnotations.class.getName() + ": " + this.fqName;
    }
}
