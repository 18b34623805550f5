package unnamed;

/**
 * Generated protobuf-lite message type with a shared default instance.
 */
public final class ProtoDefaultMessage extends io8 {
    private static final ProtoDefaultMessage DEFAULT_INSTANCE = new ProtoDefaultMessage();

    private byte memoizedIsInitialized;

    static {
        qo8.h(ProtoDefaultMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Creates a new instance with an empty unknown fields set.
     */
    public ProtoDefaultMessage() {
        sn8 unknownFields = sn8.c;
        super.zzb = unknownFields;
        this.memoizedIsInitialized = 2;
    }

    /**
     * Returns the default (empty) instance of this message type.
     *
     * @return the singleton default instance
     */
    public static ProtoDefaultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object m(int methodToInvoke, qo8 arg) {
        switch (methodToInvoke - 1) {
            case 0:
                // Return the memoized initialized state
                return this.memoizedIsInitialized;
            default:
                // Store the initialized state
                byte result = arg == null ? (byte) 0 : (byte) 1;
                this.memoizedIsInitialized = result;
                return null;
            case 2:
                // Message schema info
                return new ps8(DEFAULT_INSTANCE, "\u0003\0", null);
            case 3:
                // New instance: create a fresh message
                return new ProtoDefaultMessage();
            case 4:
                // New builder: create an empty builder
                return new p69(0, DEFAULT_INSTANCE);
            case 5:
                // Return the default instance
                return DEFAULT_INSTANCE;
        }
    }
}
