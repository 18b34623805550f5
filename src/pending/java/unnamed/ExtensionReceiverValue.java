/*
 * A receiver value whose extension receiver is the callable declaration it was built from;
 * toString prints the receiver type and that declaration.
 */
package unnamed;

public final class ExtensionReceiverValue extends ReceiverValueBase {
    public final CallableDeclaration extensionReceiver;

    public ExtensionReceiverValue(DeclarationBase declarationDescriptor, ReceiverType type) {
        // The type is checked inside the super argument, which is the only place code can run
        // before the superclass constructor.
        super(requireType(type));
        // A declaration that is not a CallableDeclaration throws ClassCastException here.
        CallableDeclaration callable = (CallableDeclaration) declarationDescriptor;
        this.extensionReceiver = callable;
    }

    private static ReceiverType requireType(ReceiverType type) {
        if (type == null) {
            String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "receiverType",
                    "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/ExtensionReceiver", "<init>");
            throw new IllegalArgumentException(message);
        }
        return type;
    }

    @Override
    public final String toString() {
        return receiverType() + ": Ext {" + this.extensionReceiver + "}";
    }
}
