package unnamed;

/**
 * Continuation for a suspending call of {@link EncoderInflater#inflateInto}.
 */
public final class SuspendingContinuation extends Continuation2 {

    public int label;

    /** Resume value. */
    public Object result;

    /** The marker bit {@code 0x80000000} is OR'd here on resume. */
    public int suspendFlags;

    /**
     * Resume entry. Stores the value, sets the marker bit and re-enters
     * {@link EncoderInflater#inflateInto}; its return value is returned.
     *
     * @param argument the value the continuation is resumed with
     * @return the result of {@link EncoderInflater#inflateInto}
     */
    @Override
    public final Object invokeSuspend(Object argument) {
        this.result = argument;
        // The sign bit is OR'd in on each resume and never cleared here, so inflateInto sees it on
        // re-entry.
        this.suspendFlags |= 0x80000000;
        // On re-entry, only this continuation is passed; the other arguments are null.
        return EncoderInflater.inflateInto(null, null, null, null, this);
    }

    public SuspendingContinuation(uc1 continuation) {
        super(continuation);
    }
}
