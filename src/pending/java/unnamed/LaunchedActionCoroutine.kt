/*
 * Runs one of several one-argument suspend actions, chosen by kind, each as a label-driven state
 * machine. invoke builds a fresh instance through create, which casts the three captured values
 * back to that kind's types, and invokeSuspend steps through the action. Before each suspending
 * call, label is set so that a resume continues after that call. The captured fields also hold
 * values across suspensions, such as the activity in kind 3 and a thrown error in kind 5. The
 * actions cover anchored drag-state updates, a server start with a configured timeout, opening
 * fetched links in an activity, a session worker restart, and a block passed to ty8.c with 1500
 * followed by owner.a.
 */
package unnamed

import android.app.Activity
import android.util.Log

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.glance.session.SessionWorker

import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel

class LaunchedActionCoroutine : l77, ws2 {
    /**
     * Resume point: 0 before the first run, and a higher value names the suspending call the next
     * resume returns from. Any label a kind does not expect throws IllegalStateException.
     */
    var label: Int = 0
    val kind: Int
    /**
     * This is a var because kind 3 stores the activity here so its label-2 resume can reach it.
     */
    var capturedFirst: Any? = null
    val capturedThird: Any?
    var capturedSecond: Any? = null

    // Constructor for any case
    constructor(first: Any?, second: Any?, third: Any?, uc: uc1?, kind: Int) : super(1, uc) {
        this.kind = kind
        this.capturedFirst = first
        this.capturedSecond = second
        this.capturedThird = third
    }

    /**
     * Kind 3 entry: z goes into capturedSecond, and capturedFirst stays null until invokeSuspend
     * stores the activity there.
     */
    constructor(z: z22?, activity: Activity?, uc: uc1?) : super(1, uc) {
        this.kind = 3
        this.capturedSecond = z
        this.capturedThird = activity
    }

    /**
     * Kind 5 entry: capturedSecond starts null and later holds either a timer object or a caught
     * error between resumes.
     */
    constructor(s: SessionWorker?, session: gj7?, uc: uc1?) : super(1, uc) {
        this.kind = 5
        this.capturedFirst = s
        this.capturedThird = session
    }

    /**
     * Each kind rebuilds itself with the same captured values cast back to that kind's types.
     * Kinds 3 and 5 use their dedicated constructors, so their field layout is kept, and any kind
     * above 5 becomes kind 6.
     */
    override fun create(completion: uc1): uc1 {
        return when (kind) {
            0 -> LaunchedActionCoroutine(capturedFirst as ya?, capturedSecond, capturedThird as kt2?, completion, 0)
            1 -> LaunchedActionCoroutine(capturedFirst as ya?, capturedSecond, capturedThird as kt2?, completion, 1)
            2 -> LaunchedActionCoroutine(capturedFirst as q52?, capturedSecond as dp?, capturedThird as ClassLoader?, completion, 2)
            3 -> LaunchedActionCoroutine(capturedSecond as z22?, capturedThird as Activity?, completion)
            4 -> LaunchedActionCoroutine(capturedFirst as z22?, capturedSecond as PresetsViewModel?, capturedThird as Activity?, completion, 4)
            5 -> LaunchedActionCoroutine(capturedFirst as SessionWorker?, capturedThird as gj7?, completion)
            else -> LaunchedActionCoroutine(capturedFirst as yk7?, capturedSecond as df0?, capturedThird as du4?, completion, 6)
        }
    }

    /**
     * The single argument must be the completion. The copy always starts with the unit value as
     * its initial result.
     */
    override fun invoke(p1: Any?): Any? {
        return (create(p1 as uc1) as LaunchedActionCoroutine).invokeSuspend(ks7.a)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val unit = ks7.a
        val suspendResult = ve1.COROUTINE_SUSPENDED

        when (kind) {
            // Kind 0 writes capturedSecond into state.d first, then passes a DraggableStateLambda
            // and a block to androidx.compose.material3.internal.a.a. On both return and resume,
            // the result is checked and unit is returned.
            0 -> {
                val state = capturedFirst as ya
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    jt9.c(result)
                } else {
                    jt9.c(result)
                    val value = capturedSecond
                    (state.d as MutableState<Any?>).value = value
                    val anchors = DraggableStateLambda(state, 4)
                    val block = CapturedSuspendLambda(capturedThird as kt2?, state, null, 3)
                    label = 1
                    if (androidx.compose.material3.internal.a.a(anchors, block, this) == suspendResult) {
                        return suspendResult
                    }
                }
                return unit
            }
            // Kind 1 sets state.i to the target before running the anchored block through
            // androidx.compose.foundation.gestures.a.c. The follow-up below runs both after a
            // direct return and after a resume.
            1 -> {
                val value = capturedSecond
                val state = capturedFirst as ya
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    jt9.c(result)
                } else {
                    jt9.c(result)
                    (state.i as MutableState<Any?>).value = value
                    val anchors = DraggableStateFunction(state, 3)
                    val block = CapturedSuspendLambda(capturedThird as kt2?, state, null, 4)
                    label = 1
                    if (androidx.compose.foundation.gestures.a.c(anchors, block, this) == suspendResult) {
                        return suspendResult
                    }
                }
                // Settle on the target only if it is still accepted
                if ((state.b as ws2).invoke(value) as Boolean) {
                    // The offset for the target comes from state.g(). It is passed to state.p
                    // together with the current float in state.h before state.d and state.u
                    // receive the target.
                    val offset = state.g().c(value)
                    (state.p as va).a(offset, (state.h as MutableFloatState).floatValue)
                    (state.d as MutableState<Any?>).value = value
                    state.u(value)
                }
                return unit
            }
            // Kind 2 reads ktor.application.startupTimeoutMillis from the server configuration. If
            // present, its text is parsed as milliseconds; otherwise 10 seconds is used.
            2 -> {
                val server = capturedFirst as q52
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    jt9.c(result)
                } else {
                    jt9.c(result)
                    val property = (server.c.Z as l53).c1("ktor.application.startupTimeoutMillis")
                    val timeout: Long
                    if (property != null) {
                        val raw = property.a.get(property.b)
                        vg3.c(raw)
                        // A non-numeric value makes toLong throw NumberFormatException out of the
                        // coroutine. For example, "30000" gives 30000 ms.
                        val parseLong = (raw as String).toLong()
                        timeout = ft3.m(parseLong, x32.MILLISECONDS)
                    } else {
                        timeout = ft3.l(10, x32.SECONDS)
                    }
                    val block = CapturedSuspendLambda(server, capturedSecond as dp?, capturedThird as ClassLoader?, null, 18)
                    label = 1
                    // The timeout is converted by at9.f, and ty8.c runs a block that captures the
                    // server, capturedSecond and the class loader.
                    if (ty8.c(at9.f(timeout), block, this) == suspendResult) {
                        return suspendResult
                    }
                }
                return unit
            }
            // Kind 3 first awaits z.b, then fetches a link for the stored uuid and opens it in the
            // activity. A resume at label 2 receives the fetched link as its result.
            3 -> {
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // After the fetch suspends, the activity is read back from capturedFirst,
                        // where it was saved before label became 2.
                        val activity = capturedFirst as Activity
                        jt9.c(result)
                        LinkOpener.openLink(activity, result as String)
                        return unit
                    }
                    jt9.c(result)
                } else {
                    jt9.c(result)
                    val z = capturedSecond as z22
                    label = 1
                    if (z.b(this) == suspendResult) {
                        return suspendResult
                    }
                }
                val activity = capturedThird as Activity
                capturedFirst = activity
                label = 2
                val service = ApiProvider.lazyApi.value
                val uuid = Settings.uuid
                // A null uuid is sent as an empty string rather than skipping the fetch.
                val link = service.fetchLink(uuid ?: "", this)
                if (link == suspendResult) {
                    return suspendResult
                }
                LinkOpener.openLink(activity, link as String)
                return unit
            }
            // Kind 4 follows kind 3's steps but gets the link from getHelpLink and opens it with
            // openHelpLink. The activity stays in capturedThird, so nothing extra is saved across
            // suspensions.
            4 -> {
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        jt9.c(result)
                        val link = result as String
                        LinkOpener.openHelpLink(capturedThird as Activity, link)
                        return unit
                    }
                    jt9.c(result)
                } else {
                    jt9.c(result)
                    val z = capturedFirst as z22
                    label = 1
                    if (z.b(this) == suspendResult) {
                        return suspendResult
                    }
                }
                val model = capturedSecond as PresetsViewModel
                label = 2
                val helpLink = model.getHelpLink(this)
                if (helpLink == suspendResult) {
                    return suspendResult
                }
                LinkOpener.openHelpLink(capturedThird as Activity, helpLink as String)
                return unit
            }
            // Kind 5 drives a session worker restart through labels. Label 1 follows the block run
            // through worker.h0, and label 2 checks the result and runs a cleanup through lb9.g on
            // both success and failure. Label 3 follows a normal cleanup, and label 4 rethrows the
            // error saved before cleanup.
            5 -> {
                val worker = capturedFirst as SessionWorker
                val key = worker.k0
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel != 2) {
                            if (currentLabel != 3) {
                                if (currentLabel != 4) {
                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                }
                                // The error was stored before the cleanup suspended, so it is
                                // rethrown only once cleanup has finished.
                                val error = capturedSecond as Throwable
                                jt9.c(result)
                                throw error
                            }
                            jt9.c(result)
                        } else {
                            val timer = capturedSecond as eo6
                            try {
                                jt9.c(result)
                            } catch (e: Throwable) {
                                // Cleanup still runs on failure. The caught error is kept in
                                // capturedSecond because a local would not survive the suspension.
                                val cleanup = ScopedSuspendBlock(worker, timer, null)
                                capturedSecond = e
                                label = 4
                                if (lb9.g(f05.X, cleanup, this) != suspendResult) {
                                    throw e
                                }
                                return suspendResult
                            }
                            val cleanup = ScopedSuspendBlock(worker, timer, null)
                            // Clearing capturedSecond on the success path means a label-3 resume
                            // carries no saved error.
                            capturedSecond = null
                            label = 3
                            if (lb9.g(f05.X, cleanup, this) == suspendResult) {
                                return suspendResult
                            }
                        }
                        // Both the label-2 and label-3 paths end here with n74 built from ti1.c.
                        return n74(ti1.c)
                    }
                    jt9.c(result)
                } else {
                    jt9.c(result)
                    val timers = worker.h0
                    val block = SessionSuspendBlock(worker, null, 18)
                    label = 1
                    val started = (timers as kp6).a(block, this)
                    if (started == suspendResult) {
                        return suspendResult
                    }
                }
                // After the block returns, a zero worker.g0.c means no session exists for the key
                // and throws. Any other count only logs a warning before returning.
                if (worker.g0.c == 0) {
                    throw IllegalStateException("No session available for key $key")
                }
                Log.w("GlanceSessionWorker", "SessionWorker attempted restart but Session is not available for $key")
                return n74(ti1.c)
            }
            else -> {
                // Kind 6, and any kind above 5, passes a ScopedSuspendBlock over source to ty8.c
                // with 1500. Whether that block finishes or fails, owner.a is called unless
                // priority is PreventUserInput.
                val priority = capturedThird as du4?
                val source = capturedSecond as df0?
                val owner = capturedFirst as yk7
                val currentLabel = label
                // Holds a failure from the first run or from a resume, so that owner.a still runs
                // before the failure propagates.
                var failure: Throwable? = null
                if (currentLabel != 0) {
                    if (currentLabel != 1 && currentLabel != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        jt9.c(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    jt9.c(result)
                    try {
                        val block = ScopedSuspendBlock(source, null, 11)
                        label = 2
                        if (ty8.c(1500L, block, this) == suspendResult) {
                            return suspendResult
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Runs whether the timed block finished or failed
                if (priority != du4.PreventUserInput) {
                    owner.a()
                }
                // The failure is rethrown only after owner.a has had its chance to run.
                if (failure != null) {
                    throw failure
                }
                return unit
            }
        }
    }
}
