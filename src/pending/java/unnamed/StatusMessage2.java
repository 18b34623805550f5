/*
 * Protobuf-lite message with count and limit fields; each static setter also sets that field's
 * presence bit in bitField, 1 for count and 2 for limit. The default instance registered at class
 * load backs newBuilder and the builder, info and default results of dynamicMethod.
 */
package unnamed;

public final class StatusMessage2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final StatusMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private int count;
    private int limit;
    private byte memoizedIsInitialized = 2;

    static {
        StatusMessage2 statusMessage = new StatusMessage2();
        DEFAULT_INSTANCE = statusMessage;
        GeneratedMessageLite.registerDefaultInstance(StatusMessage2.class, statusMessage);
    }

    public static StatusMessageBuilder newBuilder() {
        return (StatusMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setCount(StatusMessage2 message, int count) {
        message.bitField |= 1;
        message.count = count;
    }

    public static void setLimit(StatusMessage2 message, int limit) {
        message.bitField |= 2;
        message.limit = limit;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getLimit() {
        return this.limit;
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object dynamicMethod(int i, GeneratedMessageLite generatedMessageLite) {
        // Request numbers are shifted down by one: 1 returns the memoized byte (initially 2), 3
        // the message info, 4 a new empty message, 5 a builder and 6 the default instance, while
        // any other number, 2 included, stores 0 for a null argument or 1 otherwise and returns
        // null.
        int method = i - 1;
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) {
                            this.memoizedIsInitialized = generatedMessageLite == null ? (byte) 0 : (byte) 1;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new StatusMessageBuilder(DEFAULT_INSTANCE);
                }
                return new StatusMessage2();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
