/*
 * Final MessageBuilder subclass that only hands its wv2 source to the superclass constructor.
 */
package unnamed;

public final class ForwardingWrapper extends MessageBuilder {
    public ForwardingWrapper(wv2 source) {
        super(source);
    }
}
