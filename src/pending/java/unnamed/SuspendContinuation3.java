/*
 * Continuation that resumes MotionRunner.run: it stores the resumed value, sets label's sign bit
 * to mark a resumed call, and re-enters run with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends Continuation2 {
    public int label;
    public Object result;
    public final MotionRunner owner;

    public SuspendContinuation3(MotionRunner owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MotionRunner.run(this.owner, null, 0.0f, 0.0f, null, this);
    }
}
