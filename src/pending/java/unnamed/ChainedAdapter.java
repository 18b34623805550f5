/*
 * A builder subclass that only passes its message to the superclass constructor.
 */
package unnamed;

public final class ChainedAdapter extends GeneratedMessageBuilder {
    public ChainedAdapter(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
