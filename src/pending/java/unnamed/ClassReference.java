/*
 * Wraps a Class as an rv0 whose o() hands back that same class. Two wrappers are equal when vg3.a
 * accepts their classes, and the hash and the text form come from the class itself.
 */
package unnamed;

public final class ClassReference implements rv0 {
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class o() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ClassReference) && vg3.a(this.jClass, ((ClassReference) other).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
