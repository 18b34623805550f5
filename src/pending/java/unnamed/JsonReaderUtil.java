/*
 * Holds two static helpers. createReader picks a lexer for a Json instance. handleUncaught passes
 * a coroutine failure to each handler in CoroutineExceptionHandlers.handlers and then to the
 * current thread's uncaught-exception handler.
 */
package unnamed;

import java.util.List;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.serialization.json.Json;

public abstract class JsonReaderUtil {

    public static final CharStreamLexer createReader(Json json, CharInput reader, char[] charBuffer) {
        ViewUtils.checkNotNullParameter(json, "json");
        // A CommentSkippingLexer is chosen only when the Json configuration allows comments;
        // either lexer wraps the same reader and buffer.
        return !json.getConfiguration().getAllowComments() ?
                new CharStreamLexer(reader, charBuffer) :
                new CommentSkippingLexer(reader, charBuffer);
    }

    public static void handleUncaught(TaskContext context, Throwable exception) {
        for (CoroutineExceptionHandler handler : (List<CoroutineExceptionHandler>) CoroutineExceptionHandlers.handlers) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable throwable2) {
                Throwable reported;
                // A handler that throws is reported to the thread handler straight away and the
                // loop goes on. If the handler rethrew the original, that exception is passed on
                // unchanged; otherwise a wrapper carries the handler's failure with the original
                // attached as suppressed.
                if (exception == throwable2) {
                    reported = exception;
                } else {
                    RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", throwable2);
                    ThrowableHelper.addSuppressed(runtimeException, exception);

                    reported = runtimeException;
                }

                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, reported);
            }
        }

        try {
            // Attaching the context as a suppressed diagnostic is best-effort. If attaching
            // throws, the exception is still reported below.
            ThrowableHelper.addSuppressed(exception, new ContextDiagnosticException(context));
        } catch (Throwable ignored) {
        }

        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }
}
