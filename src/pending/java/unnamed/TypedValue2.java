/*
 * Pairs a Job2 type with an arbitrary value, both fixed at construction.
 */
package unnamed;

public final class TypedValue2 {
    public final Job2 type;
    public final Object value;

    public TypedValue2(Job2 type, Object value) {
        this.type = type;
        this.value = value;
    }
}
