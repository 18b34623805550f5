/*
 * Runs one of many unrelated suspend bodies behind a single function type. Each call switches on
 * kind, casts the captured y and z (and for some kinds the argument x) to the types that branch
 * expects, and returns Unit or a branch-specific value. The branches cover emitting interaction
 * events, dispatching a widget action callback from an intent, offset and cursor animations,
 * tracking a popup's anchor, an HTTP health check, building an image request, key refreshes,
 * reading an event stream, and resolving an API address from several fallbacks. If y or z does not
 * match the type the branch expects, the cast throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.platform.withInfiniteAnimationFrameNanos
import androidx.compose.ui.window.PopupLayout
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.dialog.vpn.settings.DialogSettingsVPNTv.ViewModel
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.DataStoreVpnSettingsRepository
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Suspend block shared by several call sites; [kind] selects which body runs.
 * [y] and [z] are the captured values, the block argument is the receiver.
 */
class CoroutineTask(val y: Any?, val z: Any?, val kind: Int) : suspend (Any?) -> Any? {

    /**
     * With y left null, kind 16 falls back to its 1200 ms timeout and kind 18 returns
     * ErrorResult(404, null) at once.
     */
    constructor(z: Any?, kind: Int) : this(null, z, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(x: Any?): Any? {
        // Kinds 0 to 28 each have their own branch. Any other value, negative ones included, runs
        // the else branch that resolves the API address.
        when (kind) {
            0 -> {
                (y as CollectableFlow).emit(z as InteractionStart)
                return Unit
            }

            1 -> {
                (y as CollectableFlow).emit(z as InteractionStop)
                return Unit
            }

            2 -> {
                val intent = y as Intent
                val handler = z as Context
                // The whole dispatch is wrapped so that any failure other than cancellation is
                // logged and swallowed. The branch returns Unit whether or not the callback ran.
                try {
                    val extras = intent.extras
                        ?: throw IllegalArgumentException(
                            "The intent must have action parameters extras."
                        )
                    // Callback parameters travel as a nested Bundle inside the extras, not as
                    // top-level extras.
                    val paramsBundle = extras.getBundle("ActionCallbackBroadcastReceiver:parameters")
                        ?: throw IllegalArgumentException(
                            "The intent must contain a parameters bundle using extra: ActionCallbackBroadcastReceiver:parameters"
                        )
                    // Each bundle key becomes a ValueKey. A null value removes that key rather
                    // than storing null, so a bundle of {"a": null} drops any existing "a" entry.
                    val parameters = prefs().map
                    for (key in paramsBundle.keySet()) {
                        val prefKey = ValueKey(key)
                        val value = paramsBundle.get(key)
                        parameters[prefKey]
                        if (value == null) {
                            parameters.remove(prefKey)
                        } else {
                            parameters[prefKey] = value
                        }
                    }
                    // The checked flag is copied only when the extra is present, because
                    // getBoolean returns false for a missing key and would be indistinguishable
                    // from an unchecked state.
                    if (extras.containsKey("android.widget.extra.CHECKED")) {
                        val checked = extras.getBoolean("android.widget.extra.CHECKED")
                        parameters[CheckedKey]
                        parameters[CheckedKey] = checked
                    }
                    val className: String =
                        extras.getString("ActionCallbackBroadcastReceiver:callbackClass")
                            ?: throw IllegalArgumentException(
                                "The intent must contain a work class name string using extra: ActionCallbackBroadcastReceiver:callbackClass"
                            )
                    // Presence is checked with hasExtra first because getInt returns 0 for a
                    // missing key.
                    if (!intent.hasExtra("ActionCallbackBroadcastReceiver:appWidgetId")) {
                        throw IllegalArgumentException(
                            "To update the widget, the intent must contain the AppWidgetId integer using extra: ActionCallbackBroadcastReceiver:appWidgetId"
                        )
                    }
                    extras.getInt("ActionCallbackBroadcastReceiver:appWidgetId")
                    // An unknown class name makes forName throw ClassNotFoundException, which the
                    // generic catch below logs.
                    val clazz: Class<*> = Class.forName(className)
                    if (!ActionCallback::class.java.isAssignableFrom(clazz)) {
                        throw IllegalStateException(
                            "Provided class must implement ActionCallback."
                        )
                    }
                    // The class needs a no-argument constructor. Otherwise getDeclaredConstructor
                    // throws, and that error is logged like any other failure.
                    val callback: ActionCallback =
                        clazz.getDeclaredConstructor().newInstance() as ActionCallback
                    callback.run(handler)
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Log.e("GlanceAppWidget", "Error in Glance App Widget", t)
                }
                return Unit
            }

            3 -> {
                val offsetAnimatable = y as AnimatableOffset
                val swipeLeftState = z as State<*>
                // A null state value animates the offset toward 0f, and any non-null value
                // animates it toward 1f.
                if (swipeLeftState.value == null) {
                    offsetAnimatable.animateTo(0f, tweenSpec(200))
                } else {
                    offsetAnimatable.animateTo(1f, tweenSpec(200))
                }
                return Unit
            }

            4 -> {
                val parent = y as RuBypassHolder
                // Waits for one frame before reading the event flow.
                withFrameMillis { }
                val outer = parent.eventFlow()

                // A null flow means there is nothing to collect, so the body ends immediately.
                if (outer == null) {
                    return Unit
                } else {
                    // the flow never completes, so collecting does not return
                    outer.collect(StylusHandwritingEmitter(z as HandwritingSink, 0))
                }
            }

            5 -> {
                val scope = x as CoroutineScope
                val popup = z as PopupLayout
                // Polls once per animation frame for as long as the scope is active.
                // getLocationOnScreen overwrites the same array, so the old coordinates are copied
                // first. For example, stored (100, 40) and an anchor now at (100, 60) differ, so
                // the popup is repositioned.
                while (scope.isActive) {
                    withInfiniteAnimationFrameNanos { }
                    val tmpLocation = popup.locationOnScreen
                    val oldX = tmpLocation[0]
                    val oldY = tmpLocation[1]
                    popup.anchorView.getLocationOnScreen(tmpLocation)
                    if (oldX != tmpLocation[0] || oldY != tmpLocation[1]) {
                        popup.updatePosition()
                    }
                }
                return Unit
            }

            6 -> {
                val receiver = y as ApiDomainRepository
                val url = z as String

                val builder = HttpRequestBuilder()
                // The status path is appended to the given domain string, so a domain "d" is
                // probed at "d/v4/status".
                builder.url(url + "/v4/status")
                builder.method = HttpMethod.Get
                val response: HttpResponse = HttpStatement(builder, receiver.httpClient).execute()
                // Only 2xx codes count as healthy, so 301 and 503 both give false. An exception
                // from execute is not caught here and reaches the caller.
                val isHealthy = response.status.value in 200..299
                FileLogger.d(
                    "ApiDomainRepository",
                    "Domain $url health check result: HTTP ${response.status.value} -> ${if (isHealthy) "HEALTHY" else "UNHEALTHY"}"
                )
                return isHealthy
            }

            7 -> {
                val app = z as App

                // A failed refresh is logged with its message and does not abort the caller.
                val outcome = runCatching {
                    app.ruBypassTargetsUpdater.refresh(reason = "app_init", appContext = app)
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    FileLogger.d("App", "Failed to refresh RU bypass targets at startup: ${error.message}")
                }
                return Unit
            }

            8 -> {
                val painter = z as RemoteImagePainter
                val request = x as ImageLoadRequest
                val loader = painter.imageLoader.value as ImageLoaderEngine
                // Copies the request, points its target at the painter, and fills in size
                // resolver, scale and precision only where the original request left them
                // undefined. The resolved fields are nulled after each such change.
                val builder = request.newBuilder()
                builder.target = PainterTarget(painter, 7)
                builder.resolvedLifecycle = null
                builder.resolvedSizeResolver = null
                builder.resolvedScale = null
                val defined = request.defined
                if (defined.sizeResolver == null) {
                    builder.sizeResolver = PainterSizeResolver(painter, 7)
                    builder.resolvedLifecycle = null
                    builder.resolvedSizeResolver = null
                    builder.resolvedScale = null
                }
                if (defined.scale == null) {
                    val contentScale = painter.contentScale
                    // FIT is chosen only for the fit and inside content scales. Any other content
                    // scale, such as a cropping one, gets FILL.
                    builder.scale =
                        if (contentScale != ScaleModes.fit && contentScale != ScaleModes.inside) {
                            ScaleType.FILL
                        } else {
                            ScaleType.FIT
                        }
                }
                // Any precision other than EXACT is replaced by INEXACT.
                if (defined.precision != PrecisionType.EXACT) {
                    builder.precision = PrecisionType.INEXACT
                }
                val updatedRequest = builder.build()
                // The load runs on the immediate main dispatcher. An error result whose drawable
                // is null yields an error state with a null painter.
                val result = withContext(
                    MainDispatcherHolder.dispatcher.immediate,
                    SuspendTask(loader, updatedRequest, null, 20)
                ) as ImageResult
                return when (result) {
                    is SuccessImageResult -> PainterSuccessState(painter.toPainter(result.drawable), result)
                    is ErrorImageResult -> {
                        val drawable = result.drawable
                        PainterErrorState(if (drawable != null) painter.toPainter(drawable) else null, result)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            9 -> {
                val gate = y as UserInputGate
                val blocker = z as InputBlocker
                // isBlocking is read separately in each check. A blocking gate blocks input, and a
                // blocker left blocked after the gate stops blocking is released.
                if ((gate as UserInputGateImpl).isBlocking()) {
                    blocker.block(InputPriority.PreventUserInput)
                }
                if (blocker.isBlocked() && !(gate as UserInputGateImpl).isBlocking()) {
                    blocker.unblock()
                }
                return Unit
            }

            10 -> {
                deliver(y as DeliveryTarget, z as DeliveryItem)
                return Unit
            }

            11 -> {
                (y as CollectableFlow).sharedFlow.collect(
                    StylusHandwritingEmitter(z as SnapshotStateList<*>, 1)
                )
                return Unit
            }

            12 -> {
                val output = y as ByteOutput
                val bytes = z as ByteArray
                // Writes the whole array from offset 0, then flushes so the bytes are not left
                // buffered.
                writeBytes(output, bytes, 0, bytes.size)
                output.flush()
                return Unit
            }

            13 -> {
                (z as ProducerFlow).collectTo(x as SendingScope)
                return Unit
            }

            14 -> {
                (z as ChannelSourceFlow).collectInto(x as FlowCollector<Any?>)
                return Unit
            }

            15 -> {
                val channel = z as SignalChannel
                // A send failure becomes a ClosedSignal carrying the exception, and success
                // carries Unit. Either way the result is wrapped in SendOutcome, and send errors
                // are not thrown from this branch.
                val outcome = runCatching { channel.send(Unit) }
                var value: Any? = Unit
                if (outcome.isFailure) {
                    value = ClosedSignal(outcome.exceptionOrNull())
                }
                return SendOutcome(value)
            }

            16 -> {
                val timeout = y as Long?
                val timeoutMs = timeout ?: 1200L
                return (z as OwnedKeyRepository).awaitKeyStatus(timeoutMs, 0, null)
            }

            17 -> {
                val scope = x as CoroutineScope
                // The start time is taken before switching to the IO dispatcher, so the measured
                // time includes the dispatch.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val operation = TimedOperation(z as String, elapsedRealtime, scope)
                return withContext(IoDispatcher.shared, TimedTask(operation, null, 8))
            }

            18 -> {
                val uuid = y as String?
                val repository = z as OwnedKeyRepository
                // A null uuid gives a 404 error without calling the key handler.
                if (uuid == null) {
                    return ErrorResult(404, null)
                }
                val result = repository.keyHandler.refreshOwnedKeyByUuid(uuid)
                return when (result) {
                    is SuccessResult -> SuccessResult(repository.keyStore.uuid ?: "")
                    is ErrorResult -> ErrorResult(result.code, result.details)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            19 -> {
                val controller = y as DismissController
                val offset = controller.offset
                // Animates by the negative of the current value, bringing the offset to 0. For
                // example, a value of 120 animates by -120. The state is hidden and the runnable
                // runs only after this animation returns.
                offset.animateBy(0.0f - offset.value)
                controller.state.visible.value = false
                (z as Runnable).run()
                return Unit
            }

            20 -> {
                consumeEvents(y as EventSource, EventHandler(z as EventTarget, 1))
                return Unit
            }

            21 -> {
                val blink = z as CursorBlinkState
                (y as Job?)?.cancelAndJoin()
                try {
                    blink.alpha.floatValue = 1.0f
                    // When blinking is off, the cursor stays fully visible until the job is
                    // cancelled.
                    if (!blink.shouldBlink) {
                        awaitCancellation()
                    }
                    // Alternates 500 ms hidden and 500 ms shown, a one-second cycle that ends only
                    // by cancellation.
                    while (true) {
                        delay(500L)
                        blink.alpha.floatValue = 0.0f
                        delay(500L)
                        blink.alpha.floatValue = 1.0f
                    }
                } finally {
                    // Runs on cancellation as well, leaving the cursor hidden when the job stops.
                    blink.alpha.floatValue = 0.0f
                }
            }

            22 -> {
                runAll(z as List<*>, x as TaskScope)
                return Unit
            }

            23 -> {
                val block = y as suspend (Any?) -> Any?
                return block((z as ValueHolder).value)
            }

            24 -> {
                (z as PreferencesWriter).write(x as EditablePreferences)
                return Unit
            }

            25 -> {
                val transform = x as suspend (Any?) -> Any?
                val ds = (z as DataStoreVpnSettingsRepository).ds
                // The caller's transform is wrapped twice before being handed to updateData.
                ds.updateData(SuspendTask(SettingsEditTask(transform, null, 1), null))
                return Unit
            }

            26 -> {
                val collector = x as FlowCollector<Any?>
                val session = z as EventStreamSession
                val context = session.context
                // The outer loop handles reconnecting. The inner loop reads events until readEvent
                // returns null, then either closes the session or runs the reconnect task in the
                // session's context.
                while (context.isActive) {
                    while (context.isActive) {
                        val event = session.readEvent(session.input) ?: break
                        // comment-only and retry-only events are passed on only when enabled
                        val commentsOnly = event.data == null && event.event == null && event.id == null &&
                            event.retry == null && event.comments != null
                        val retryOnly = event.data == null && event.event == null && event.id == null &&
                            event.comments == null && event.retry != null
                        // For example, an event that has only comments is dropped while
                        // showCommentEvents is false. An event with data is always emitted.
                        if (commentsOnly && !session.showCommentEvents || retryOnly && !session.showRetryEvents) {
                            continue
                        }
                        collector.emit(event)
                    }
                    if (!session.reconnectEnabled) {
                        session.close()
                    } else {
                        withContext(context, ReconnectTask(session, null))
                    }
                }
                return Unit
            }

            27 -> {
                val receiver = y as ViewModel

                try {
                    // Success posts a done event. An error clears the subscription text and posts
                    // an event carrying the error code.
                    val handlerResult = receiver.keyHandlerUseCase.handleKey(z as String)
                    when (handlerResult) {
                        is SuccessResult -> {
                            postEvent(receiver._events, VpnSettingsTvDoneEvent())
                        }

                        is ErrorResult -> {
                            receiver._state.update { it.copy(subscriptionText = "") }
                            postEvent(
                                receiver._events,
                                VpnSettingsTvEvent(R.drawable.ic_close, "save_key", handlerResult.code)
                            )
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } finally {
                    // Loading is switched off in finally, so an exception from handleKey still
                    // clears the flag.
                    receiver._state.update { it.copy(isLoading = false) }
                }
                return Unit
            }

            28 -> {
                val action = y as DelayedAction
                // Runs the delayed task under the timeout from the action's config.
                runWithTimeout(action.config.timeoutMillis, DelayedTask(z as DelayTarget, null, 13))
                return Unit
            }

            else -> {
                val captDomain = z as FirebaseConfigCache
                val defaults = captDomain.defaults
                captDomain.ensureLoaded()
                // A cached value is returned directly only while it is younger than cacheTtlMs.
                // Otherwise the address is fetched again.
                val cached = captDomain.memoryCache[captDomain.cacheKey] as CachedValue?
                if (cached != null) {
                    val value = cached.value
                    // The comparison is strict, so an entry whose age equals the TTL counts as
                    // expired.
                    if (System.currentTimeMillis() - cached.timestamp < captDomain.cacheTtlMs) {
                        FileLogger.d("FirebaseConfigCache", "getApiIp: using in-memory cache (age<5m) = " + value)
                        return value
                    }
                }
                FileLogger.i("FirebaseConfigCache", "getApiIp: requesting api_ip/app_ip on connect")
                var res: CharSequence = captDomain.fetchApiIp()
                // fallbacks: stale memory cache, stored preference, then remote defaults
                if (res.isBlank()) {
                    // The first fallback uses the cached value even when it has expired.
                    res = cached?.value ?: ""
                }
                if (res.isBlank()) {
                    val stored = App.appContext()
                        .getSharedPreferences(captDomain.prefsName, 0)
                        .getString(captDomain.prefsKey, null)
                    // Only the stored preference is trimmed. Values from the other sources are
                    // used as they are.
                    res = (stored ?: "").trim()
                }
                if (res.isBlank()) {
                    // The api_ip default is tried before app_ip, and a missing key counts as
                    // empty.
                    res = (defaults as Map<*, *>)["api_ip"] as String? ?: ""
                }
                if (res.isBlank()) {
                    res = (defaults as Map<*, *>)["app_ip"] as String? ?: ""
                }
                val result = res as String
                // Only a non-blank result is remembered, so an empty result never overwrites a
                // known address.
                if (!result.isBlank()) {
                    captDomain.rememberApiIp(result)
                }
                FileLogger.i(
                    "FirebaseConfigCache",
                    "getApiIp: resolved result = " + (if (result.isBlank()) "empty" else result)
                )
                // Returns "" when the fetch, the cache, the stored preference and both defaults
                // are all blank.
                return result
            }
        }
    }
}
