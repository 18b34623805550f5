package unnamed;

/**
 * A Runnable that dispatches a callback invocation on a specific target.
 */
public final class CallbackRunnable implements Runnable {

    /**
     * Selects the branch taken in {@link #run()}; both branches make the same call.
     */
    public final int kind;

    /**
     * The callback target whose method will be invoked.
     */
    public final x67 target;

    /**
     * The argument to pass to the callback method.
     */
    public final x00 argument;

    /**
     * Creates a new CallbackRunnable.
     *
     * @param target   the callback target
     * @param argument the argument to supply
     * @param kind     the branch selector
     */
    public CallbackRunnable(x67 target, x00 argument, int kind) {
        // All fields are final and set only here, so every run() makes the same call with the same
        // target and argument, and the runnable can be posted more than once.
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int discriminator = this.kind;
        x00 arg = this.argument;
        // Kind 0 and every other value reach the same call, so the value of kind never changes
        // what runs.
        switch (discriminator) {
            case 0:
                this.target.a(arg);
                break;
            default:
                this.target.a(arg);
                break;
        }
    }
}
