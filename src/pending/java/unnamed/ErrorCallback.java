/*
 * Completes a CompletionFlag with a Throwable in one of three ways chosen by kind. A null argument
 * is ignored in every variant, and the result is always UnitValue.INSTANCE.
 */
package unnamed;

public final class ErrorCallback implements ValueFunction {

    public final int kind;
    public final CompletionFlag captured;

    public ErrorCallback(CompletionFlag cf, int kind) {
        this.kind = kind;
        this.captured = cf;
    }

    @Override
    public final Object invoke(Object a0) {
        switch (kind) {
            case 0: {
                Throwable th = (Throwable) a0;
                if (th != null) {
                    captured.complete(th);
                }
                return UnitValue.INSTANCE;
            }
            // Kind 1 skips completion once the flag is cancelled.
            case 1: {
                Throwable th2 = (Throwable) a0;
                if (th2 != null) {
                    CompletionFlag cf = captured;
                    if (!cf.isCancelled()) {
                        cf.complete(th2);
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Any other kind completes only the first time, so a later Throwable never replaces
            // the first.
            default: {
                Throwable th3 = (Throwable) a0;
                if (th3 != null) {
                    CompletionFlag cf2 = captured;
                    if (!cf2.isCompleted()) {
                        cf2.complete(th3);
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
