/*
 * Runs one DNS reachability probe as a coroutine body, with resolverIndex choosing the resolver
 * address: 0 picks one, any other value picks the other. invokeSuspend is a two-step state
 * machine. At label 0 it starts the probe through prober.probeVia, passing this object as the
 * continuation. At label 1 it returns the value the probe resumed with.
 */
package unnamed

import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DnsProbeAction(
    val prober: VpnHealthChecker,
    val network: Network,
    completion: Continuation<Unit>?,
    val resolverIndex: Int
) : l77(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    var label = 0

    /**
     * Builds a fresh instance bound to the given completion and keeps the resolver choice; any
     * index other than 0 is normalised to 1.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> = when (resolverIndex) {
        0 -> DnsProbeAction(prober, network, completion as Continuation<Unit>, 0)
        else -> DnsProbeAction(prober, network, completion as Continuation<Unit>, 1)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? = when (resolverIndex) {
        0 -> (create(scope, continuation) as DnsProbeAction).invokeSuspend(Unit)
        else -> (create(scope, continuation) as DnsProbeAction).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? = when (resolverIndex) {
        0 -> {
            when (label) {
                0 -> {
                    jt9.c(result)
                    val resolver = DnsQuery("1.1.1.1")
                    // label is set before the call so that a resume after suspension enters the
                    // label 1 branch rather than starting a second probe.
                    label = 1
                    // Both timing arguments are fixed products, 900 and 700, and are the same for
                    // both resolvers.
                    prober.probeVia(network, resolver, 2L * 450L, 350 * 2, this)
                }
                1 -> {
                    jt9.c(result)
                    result
                }
                else -> {
                    throw kotlin.IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
        else -> {
            when (label) {
                0 -> {
                    jt9.c(result)
                    val resolver = DnsQuery("8.8.8.8")
                    label = 1
                    prober.probeVia(network, resolver, 2L * 450L, 350 * 2, this)
                }
                1 -> {
                    jt9.c(result)
                    result
                }
                else -> {
                    throw kotlin.IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
