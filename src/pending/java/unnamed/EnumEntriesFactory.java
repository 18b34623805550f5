/*
 * Abstract base for subject handlers that also holds a unit density constant and a helper wrapping
 * a non-null enum array as an entries list.
 */
package unnamed;

public abstract class EnumEntriesFactory {

    public static final DensityImpl DEFAULT_DENSITY = new DensityImpl(1.0f, 1.0f);

    public static final EnumEntriesList enumEntries(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        return new EnumEntriesList(entries);
    }

    public abstract boolean matches(Subject subject);

    public abstract void handle(Subject subject);
}
