package unnamed

import com.sybeto.vpn.bg.BoxService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Waits, side by side and at most [maxWaitMs] each, until the dns, mixed and clash api (1432)
 * ports are free again; the triple tells which ones are.
 */
fun ServiceDelayTask(
    boxService: BoxService,
    maxWaitMs: Long,
): suspend CoroutineScope.() -> Triple<Boolean, Boolean, Boolean> = {
    val dns = async { boxService.waitForLocalPortRelease(LocalPorts.dns, maxWaitMs) }
    val mixed = async { boxService.waitForLocalPortRelease(LocalPorts.mixed, maxWaitMs) }
    val clashApi = async { boxService.waitForLocalPortRelease(1432, maxWaitMs) }
    Triple(dns.await(), mixed.await(), clashApi.await())
}
