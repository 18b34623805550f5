/*
 * A shared two-argument callback that always throws the exception built from its first argument.
 * Loading the class also registers a component entry.
 */
package unnamed;

public final class ThrowingCallback implements Consumer2 {
    public static final ThrowingCallback INSTANCE = new ThrowingCallback();

    static {
        Registrations.register(Registrations.entry(RegisteredComponent.class, new ComponentTag(1)));
    }

    @Override // unnamed.Consumer2
    public final void accept(Object value, Object other) {
        onFailure(value, other);
    }

    public final void onFailure(Object value, Object other) {
        // The second argument is ignored.
        throw Errors.unexpected(value);
    }
}
