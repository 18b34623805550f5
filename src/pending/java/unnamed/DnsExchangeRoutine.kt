/*
 * Resolves one raw DNS query through Android's DnsResolver on a network that SelectorLookup finds,
 * and answers SERVFAIL when there is no network or the query runs past 5000 ms. One
 * CancellationSignal ties together cancellation from the libbox context and from the coroutine.
 */
package unnamed

import android.net.DnsResolver
import android.os.CancellationSignal
import com.sybeto.vpn.utils.FileLogger
import io.nekohasekai.libbox.ExchangeContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Performs a single raw DNS exchange (query → response) over the network found for the exchange.
 */
class DnsExchangeRoutine(
    private val context: ExchangeContext,
    private val rawQuery: ByteArray,
) {
    suspend fun exchange(): Boolean {
        // Returns false without sending a query. The caller turns this into SERVFAIL.
        val network = SelectorLookup.findNetwork(context) ?: return false
        // exchange returns true once DnsAnswerCallback resumes the continuation. The resumed bytes
        // are not used here.
        suspendCancellableCoroutine<ByteArray> { continuation ->
            val signal = CancellationSignal()
            context.onCancel { signal.cancel() }
            continuation.invokeOnCancellation { signal.cancel() }
            DnsResolver.getInstance().rawQuery(
                network,
                rawQuery,
                0,
                Dispatchers.IO.asExecutor(),
                signal,
                DnsAnswerCallback(context, continuation, 0),
            )
        }
        return true
    }

    suspend fun exchangeWithTimeout() {
        // A null result means the timeout hit. Cancelling the coroutine then cancels the resolver
        // query through invokeOnCancellation.
        val success = withTimeoutOrNull(timeMillis = 5000) {
            exchange()
        }
        if (success == null || !success) {
            FileLogger.w("LocalResolver", "exchange timed out or failed to resolve network")
            context.errorCode(2) // SERVFAIL
        }
    }
}
