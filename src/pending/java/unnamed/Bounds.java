/*
 * A lite message type holding a minimum and a maximum double. A shared default instance is created
 * and registered at class load. dynamicMethod answers the runtime's numbered requests for schema
 * info, new instances, builders, the default instance and the cached initialization state.
 */
package unnamed;

public final class Bounds extends LiteMessage implements LiteMessageOrBuilder {

    private static final Bounds DEFAULT_INSTANCE;
    private int bitField0;
    private double minimum;
    private double maximum;
    /**
     * Starts at 2, meaning not yet computed. The default branch of dynamicMethod later stores 1 or
     * 0 here.
     */
    private byte memoizedIsInitialized;

    static {
        Bounds bounds = new Bounds();
        DEFAULT_INSTANCE = bounds;
        LiteMessage.registerDefaultInstance(Bounds.class, bounds);
    }

    public Bounds() {
        this.memoizedIsInitialized = 2;
    }

    public static Bounds getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Operations are selected by a 1-based index
    @Override
    public final Object dynamicMethod(int method, LiteMessage option) {
        byte b = 1;
        // Method 1 returns the cached flag. Method 3 returns schema info over the default
        // instance, 4 a new instance, 5 a builder, and 6 the default instance. Any other number,
        // including 2, stores 1 when option is non-null or 0 when it is null, and then returns
        // null.
        switch (method - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                final Object[] objs = new Object[]{"", "", ""};
                Bounds instance = DEFAULT_INSTANCE;
                return new MessageInfoSpec(instance, "", objs);
            }
            case 3: {
                return new Bounds();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                if (option == null) {
                    b = 0;
                }
                memoizedIsInitialized = b;
                return null;
            }
        }
    }

    public final double getMinimum() {
        return this.minimum;
    }

    public final double getMaximum() {
        return this.maximum;
    }
}
