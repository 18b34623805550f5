/*
 * A subscriber that reports results to its error handler. A success notifies the handler with
 * null. A failure is logged only if neither the handler nor the caller has already handled it.
 */
package unnamed;

public final class ResultSubscriber extends BaseSubscriber implements ResultListener {
    @Override
    public final void onFailure(boolean handled, Throwable cause) {
        // A true result from handleError means the handler dealt with the failure, so nothing more
        // is done.
        if (this.errorHandler.handleError(false, cause)) {
            return;
        }
        if (!handled) {
            ErrorLog.log(this.tag, cause);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // A success carries no data; the cast only checks that the value is a Unit.
        Unit unit = (Unit) obj;
        this.errorHandler.notifyResult(null);
    }

    public ResultSubscriber(ExecutionContext context, ResultChannel channel, boolean z, boolean z1) {
        super(context, channel, z, z1);
    }
}
