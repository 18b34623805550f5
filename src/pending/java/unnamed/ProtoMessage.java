package unnamed;

public final class ProtoMessage extends qo8 implements rr8 {
    private static final ProtoMessage defaultInstance;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        defaultInstance = protoMessage;
        qo8.h(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object m(int i, qo8 message) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                break;
            case 2:
                return new ps8(defaultInstance, "\u0001\0", (Object[]) null);
            case 3:
                return new ProtoMessage();
            case 4:
                return new b49(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
        return null;
    }
}
