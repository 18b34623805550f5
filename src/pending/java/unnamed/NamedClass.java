/*
 * Immutable wrapper of a class name whose equality and hash code depend only on that name.
 */
package unnamed;

public final class NamedClass extends SealedBase {
    public final String name;

    public NamedClass(String name) {
        // Rejects null here, so hashCode can call name.hashCode() directly.
        ViewUtils.checkNotNullParameter(name, "name");
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NamedClass)) {
            return false;
        }
        NamedClass namedClass = (NamedClass) other;
        return ViewUtils.equalsNullSafe(this.name, namedClass.name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return Errors.appendClosing(new StringBuilder("Class(name="), this.name, ')');
    }
}
