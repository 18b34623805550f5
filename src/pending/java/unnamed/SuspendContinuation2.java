/*
 * Continuation state for ImageLoading.load: invokeSuspend stores the resumed result, sets the sign
 * bit of label and re-enters load.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
    public ImageTarget owner;
    public ImageRequestParams scope;
    public Object rawResult;
    public int label;

    public SuspendContinuation2(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawResult = result;
        this.label |= Integer.MIN_VALUE;
        // The null arguments are passed because load reads its state back from this continuation.
        return ImageLoading.load(null, null, this);
    }
}
