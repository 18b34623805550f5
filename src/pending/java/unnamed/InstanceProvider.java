/*
 * Supplies an object on demand, with behaviour chosen by kind. ofInstance wraps a non-null object
 * as kind 0 and rejects null with a NullPointerException.
 */
package unnamed;

public final class InstanceProvider implements ge2 {
    public final int kind;
    public final Object factory;

    public InstanceProvider(Object obj, int i) {
        this.kind = i;
        this.factory = obj;
    }

    public static InstanceProvider ofInstance(Object obj) {
        if (obj != null) {
            return new InstanceProvider(obj, 0);
        }
        throw new NullPointerException("instance cannot be null");
    }

    @Override
    public final Object get() {
        // Kind 0 returns the held object itself. Kind 1 wraps the result of the ep5 factory's get
        // in a new vo6. Any other kind wraps the result of the cp5 factory's get in a new wp6, on
        // every call.
        switch (this.kind) {
            case 0:
                return this.factory;
            case 1:
                return new vo6((ep6) ((ep5) this.factory).get());
            default:
                return new wp6((ts6) ((cp5) this.factory).get());
        }
    }
}
