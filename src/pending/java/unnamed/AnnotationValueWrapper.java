/*
 * Wraps one annotation data value as a metadata value, with equality, hashing and a printable form
 * all based on the wrapped value.
 */
package unnamed;

public final class AnnotationValueWrapper extends MetadataValue {
    public final AnnotationData value;

    public AnnotationValueWrapper(AnnotationData annotationData) {
        this.value = annotationData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another wrapper of this type can be equal, and the class is final, so no subclass
        // can join the comparison.
        if (!(obj instanceof AnnotationValueWrapper)) {
            return false;
        }
        return ViewUtils.equalsNullSafe(this.value, ((AnnotationValueWrapper) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "AnnotationValue(" + this.value + ")";
    }
}
