/*
 * Exception handler that reports every throwable as unhandled, leaving it to the caller.
 */
package unnamed;

public final class ExceptionFilter extends ExceptionHandlerBase {
    public ExceptionFilter(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }

    @Override
    public final boolean isHandled(Throwable th) {
        return false;
    }
}
