/*
 * Bridges a DnsResolver result into an ExchangeContext and then resumes a suspended continuation.
 * Mode 0 expects a raw answer byte array; any other mode expects a collection of InetAddress
 * values. A success, a DNS error code and an errno-backed exception all resume the continuation
 * normally with Unit; other exceptions resume it with a failure. Resumption happens only while the
 * continuation is still active.
 */
package unnamed;

import android.net.DnsResolver;
import android.net.DnsResolver.Callback;
import android.system.ErrnoException;

import io.nekohasekai.libbox.ExchangeContext;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class DnsAnswerCallback implements Callback {

    /**
     * mode decides which answer type onAnswer casts to. It must match the query issued, otherwise
     * the cast throws ClassCastException.
     */
    public final int mode;
    public final ExchangeContext context;
    public final CancellableContinuation continuation;

    public DnsAnswerCallback(ExchangeContext context, CancellableContinuation continuation, int i) {
        this.mode = i;
        this.context = context;
        this.continuation = continuation;
    }

    @Override
    public final void onAnswer(Object answer, int rcode) {
        switch (mode) {
            case 0:
                byte[] answer2 = (byte[]) answer;
                Intrinsics.checkNotNullParameter(answer2, "answer");
                // rcode 0 means success and the bytes go to rawSuccess. Any other code goes to
                // errorCode and the bytes are dropped.
                if (rcode == 0) {
                    this.context.rawSuccess(answer2);
                } else {
                    this.context.errorCode(rcode);
                }
                // Checked so that a continuation already cancelled or resumed is not resumed a
                // second time.
                if (this.continuation.isActive()) {
                    this.continuation.resumeWith(Unit.INSTANCE);
                    return;
                }
                return;
            default:
                Collection answer3 = (Collection) answer;
                Intrinsics.checkNotNullParameter(answer3, "answer");
                if (rcode == 0) {
                    ExchangeContext exchangeContext = this.context;
                    Iterable iterable = (Iterable) answer3;
                    ArrayList arrayList = new ArrayList();
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        // Addresses whose getHostAddress returns null are skipped. The collected
                        // strings and a newline separator are then handed to f01.Q, and its result
                        // goes to success.
                        String hostAddress = ((InetAddress) it.next()).getHostAddress();
                        if (hostAddress != null) {
                            arrayList.add(hostAddress);
                        }
                    }
                    exchangeContext.success(f01.Q(arrayList, "\n", null, null, null, 62));
                } else {
                    this.context.errorCode(rcode);
                }
                if (this.continuation.isActive()) {
                    this.continuation.resumeWith(Unit.INSTANCE);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onError(DnsResolver.DnsException error) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(error, "error");
                Throwable cause = error.getCause();
                // An errno cause is reported as a code and treated as a completed exchange rather
                // than a failure.
                if (cause instanceof ErrnoException) {
                    this.context.errnoCode(((ErrnoException) cause).errno);
                    if (this.continuation.isActive()) {
                        this.continuation.resumeWith(Unit.INSTANCE);
                        return;
                    }
                    return;
                }
                if (this.continuation.isActive()) {
                    CancellableContinuation cancellableContinuation = this.continuation;
                    // Other errors fail the continuation. A throwable raised by resumeWith is
                    // caught and not rethrown.
                    try {
                        cancellableContinuation.resumeWith(ResultKt.createFailure(error));
                        return;
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                        return;
                    }
                }
                return;
            default:
                // Error handling is identical to mode 0, because an error does not depend on the
                // answer type.
                Intrinsics.checkNotNullParameter(error, "error");
                Throwable cause2 = error.getCause();
                if (cause2 instanceof ErrnoException) {
                    this.context.errnoCode(((ErrnoException) cause2).errno);
                    if (this.continuation.isActive()) {
                        this.continuation.resumeWith(Unit.INSTANCE);
                        return;
                    }
                    return;
                }
                if (this.continuation.isActive()) {
                    CancellableContinuation cancellableContinuation2 = this.continuation;
                    try {
                        cancellableContinuation2.resumeWith(ResultKt.createFailure(error));
                        return;
                    } catch (Throwable th2) {
                        ResultKt.createFailure(th2);
                        return;
                    }
                }
                return;
        }
    }
}
