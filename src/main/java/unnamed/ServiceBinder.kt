package unnamed

import android.os.Binder
import android.os.RemoteCallbackList
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The service's binder: bound clients register an IServiceCallback and hear every status change
 * and alert of the service.
 */
class ServiceBinder(
    private val status: StateFlow<VpnState>,
    scope: CoroutineScope,
) : Binder() {
    val callbacks = RemoteCallbackList<IServiceCallback>()

    init {
        scope.launch {
            status.collect { state -> broadcast { it.onStatusChanged(state.number) } }
        }
    }

    fun registerCallback(callback: IServiceCallback) {
        callbacks.register(callback)
    }

    fun unregisterCallback(callback: IServiceCallback) {
        callbacks.unregister(callback)
    }

    fun getStatus(): Int = status.value.number

    /**
     * Broadcasts run one at a time, because a RemoteCallbackList allows one broadcast at a time.
     */
    fun broadcast(work: (IServiceCallback) -> Unit) {
        synchronized(callbacks) {
            val count = callbacks.beginBroadcast()
            try {
                repeat(count) {
                    try {
                        work(callbacks.getBroadcastItem(it))
                    } catch (e: Exception) {
                        FileLogger.e("ServiceBinder", e)
                    }
                }
            } finally {
                callbacks.finishBroadcast()
            }
        }
    }
}
