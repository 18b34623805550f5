package unnamed;

/**
 * Loading this class also initializes SelectorLookup. INSTANCE is the only instance.
 */
public final class EmptyHolder {

    public static final EmptyHolder INSTANCE = new EmptyHolder();

    static {
        // Forces SelectorLookup to be initialized
        Object lookup = SelectorLookup.DEFAULT;
    }
}
