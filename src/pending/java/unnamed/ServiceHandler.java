/*
 * Passes a ProtoMessage straight to MessageBuilder without adding behaviour.
 */
package unnamed;

public final class ServiceHandler extends MessageBuilder {
    public ServiceHandler(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
