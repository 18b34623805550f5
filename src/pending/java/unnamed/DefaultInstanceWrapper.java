/*
 * Holds a non-null default message and the MessageParser obtained from it through invokeMethod(7),
 * which requires the message to be a LiteMessage. The only constructor fixes limit at -1.
 */
package unnamed;

public final class DefaultInstanceWrapper implements MessageCodec {
    public static final ThreadLocal threadLocal = new ThreadLocal<>();
    public final BaseMessage defaultInstance;
    public final MessageParser parser;
    public final int limit;

    public DefaultInstanceWrapper(BaseMessage defaultInstance) {
        ObjectPreconditions.checkNotNull(defaultInstance, "defaultInstance cannot be null");
        this.defaultInstance = defaultInstance;
        this.parser = (MessageParser) ((LiteMessage) defaultInstance).invokeMethod(7);
        this.limit = -1;
    }
}
