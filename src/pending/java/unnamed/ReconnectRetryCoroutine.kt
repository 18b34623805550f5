/*
 * A suspend lambda with two uses that share its fields, chosen by the constructor. The byte-array
 * constructor sets variant 0, which writes a slice of the bytes to a channel and suspends at most
 * once. The MainViewModel constructor sets variant 1: it waits 1.5 seconds and then retries a
 * settings reconnect while the model still reports one pending. Each variant gives the fields its
 * own meaning: retries is the offset or the attempt number, stage is the length or the resume
 * point, receiver is the channel or the saved model, and label is the resume point or the retry
 * limit.
 */
package unnamed

import com.sybeto.vpn.ui.screen.main.MainViewModel
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ReconnectRetryCoroutine : SuspendBlock, (TaskScope, Continuation<Unit>) -> Any? {

    val variant: Int
    val data: Any?

    var retries = 0

    var stage = 0

    var receiver: Any? = null

    // In the reconnect variant this also keeps the retry limit while suspended.
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> { 
        // The value argument is ignored. The new instance is built from this instance's stored
        // channel, bytes, offset and length, or from its model.
        return if (variant == 0) ReconnectRetryCoroutine(receiver as OutputChannel, data as ByteArray, retries, stage, completion) else ReconnectRetryCoroutine(data as MainViewModel, completion)
    }

    override fun invoke(scope: TaskScope, completion: Continuation<Unit>): Any? {
        return if (variant == 0) (create(scope, completion) as ReconnectRetryCoroutine).invokeSuspend(Unit) else (create(scope, completion) as ReconnectRetryCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (variant == 0) {
            val suspended = COROUTINE_SUSPENDED
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultChecks.throwOnFailure(result)
            } else {
                ResultChecks.throwOnFailure(result)
                val channel = receiver as OutputChannel
                val bytes = data as ByteArray
                val start = retries
                // With an offset of 4 and a length of 10, the write covers indices 4 up to 14.
                val end = stage + start
                label = 1
                if (ChannelWrites.writeBytes(channel, bytes, start, end, this) === suspended) return suspended
            }
            return Unit
        } else {
            val suspended = COROUTINE_SUSPENDED
            // In variant 1, stage records the resume point: 0 before the first delay, 1 after it,
            // and 2 after a retry delay.
            val current = stage
            val limit: Int
            val model: MainViewModel
            var attempt: Int
            if (current != 0) {
                if (current != 1) {
                    if (current != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    val previous = retries
                    limit = label
                    model = receiver as MainViewModel
                    ResultChecks.throwOnFailure(result)
                    // The saved attempt is advanced here because the increment at the end of the
                    // loop is skipped when the delay suspends.
                    attempt = previous + 1
                } else {
                    ResultChecks.throwOnFailure(result)
                    model = data as MainViewModel
                    limit = 3
                    attempt = 0
                }
            } else {
                ResultChecks.throwOnFailure(result)
                // stage is set before the initial delay, so a resume enters the branch that starts
                // the attempts at 0 of 3.
                stage = 1
                if (Delays.delay(1500L, this) === suspended) return suspended
                model = data as MainViewModel
                limit = 3
                attempt = 0
            }
            // With a limit of 3 and every attempt failing, attempts 0, 1 and 2 call
            // applySettingsReconnect, each failure is followed by a 2-second wait, and attempt 3
            // ends the loop. The loop also stops early if pendingSettingsReconnect is cleared
            // while the code is waiting.
            while (attempt < limit && model.pendingSettingsReconnect) {
                if (model.applySettingsReconnect()) {
                    model.pendingSettingsReconnect = false
                    break
                }
                // The model, limit and attempt are saved before suspending, because the locals do
                // not survive the suspension.
                receiver = model
                label = limit
                retries = attempt
                stage = 2
                if (Delays.delay(2000L, this) === suspended) return suspended
                attempt = attempt + 1
            }
            return Unit
        }
    }

    /**
     * label starts at 0, so the first invokeSuspend call performs the write.
     */
    constructor(channel: OutputChannel, bytes: ByteArray, offset: Int, length: Int, completion: Continuation<*>?) : super(2, completion) {
        this.variant = 0
        this.receiver = channel
        this.data = bytes
        this.retries = offset
        this.stage = length
    }

    /**
     * receiver stays null until the first failed attempt stores the model in it.
     */
    constructor(model: MainViewModel, completion: Continuation<*>?) : super(2, completion) {
        this.variant = 1
        this.data = model
    }

}
