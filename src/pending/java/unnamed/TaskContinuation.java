/*
 * Bundles twenty small suspendable blocks into one class: caseIndex picks the block, and firstArg
 * and secondArg carry its inputs. A caller goes through invoke, which calls create to build a
 * fresh instance with the same index and then runs invokeSuspend on that copy, so invoke never
 * runs the instance it is called on. The blocks cover a tile refresh on status change, plugin
 * setup, a session lookup, permission and navigation checks, key actions, settings writes and
 * resets, a cancellable blocking call, job replacement and a startup pre-warm. Any Throwable
 * raised inside a block leaves invokeSuspend unwrapped through sneakyRethrow.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.glance.session.SessionWorker;

import com.sybeto.vpn.App;
import com.sybeto.vpn.bg.VpnTileService;
import com.sybeto.vpn.ui.screen.main.MainState;
import com.sybeto.vpn.ui.screen.main.MainViewModel;
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel;
import com.sybeto.vpn.ui.screen.tvactivation.TvActivationScannerViewModel;
import com.sybeto.vpn.utils.FileLogger;
import com.sybeto.vpn.utils.vpn.DataStoreVpnSettingsRepository;

import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskContinuation extends l77 implements ht2 {
    /**
     * Selects both the block run by invokeSuspend and the copy rule in create; indexes 0 to 19
     * have their own cases, and every other value falls to the default block, which create copies
     * with index 20.
     */
    public final int caseIndex;
    /**
     * Not final because create fills it after construction for the indexes that take their first
     * input from the invoke call; for the other indexes it is copied from the instance being
     * cloned.
     */
    public Object firstArg;
    /**
     * Fixed at construction and passed unchanged to every copy that create makes.
     */
    public final Object secondArg;

    /**
     * Leaves firstArg null; create sets it right after this call for the indexes that take it from
     * invoke.
     */
    public TaskContinuation(final Object second, final uc1 continuation, final int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.secondArg = second;
    }

    /**
     * Used by create for the indexes that keep this instance's firstArg instead of the new
     * argument.
     */
    public TaskContinuation(final Object first, final Object second, final uc1 continuation, final int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * The cast to the type parameter is unchecked and erased, so a checked exception escapes
     * without being declared; the RuntimeException return type only lets callers write throw
     * sneakyRethrow(...), so the compiler treats the call as ending that path.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(final Throwable t) throws T {
        throw (T)t;
    }

    @Override
    public final uc1 create(final Object firstArg, final uc1 continuation) {
        switch (this.caseIndex) {
            default: {
                // An unlisted index such as 25 yields a copy with index 20, which still reaches
                // the default block of invokeSuspend because 20 has no case of its own.
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 20);
                copy.firstArg = firstArg;
                return copy;
            }
            case 19: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 19);
                copy.firstArg = firstArg;
                return copy;
            }
            case 18: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 18);
                copy.firstArg = firstArg;
                return copy;
            }
            case 17: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 17);
                copy.firstArg = firstArg;
                return copy;
            }
            case 16: {
                return new TaskContinuation(this.firstArg, this.secondArg, continuation, 16);
            }
            case 15: {
                return new TaskContinuation(this.firstArg, this.secondArg, continuation, 15);
            }
            case 14: {
                return new TaskContinuation(this.firstArg, this.secondArg, continuation, 14);
            }
            case 13: {
                return new TaskContinuation(this.firstArg, this.secondArg, continuation, 13);
            }
            case 12: {
                return new TaskContinuation(this.firstArg, this.secondArg, continuation, 12);
            }
            case 11: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 11);
                copy.firstArg = firstArg;
                return copy;
            }
            case 10: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 10);
                copy.firstArg = firstArg;
                return copy;
            }
            case 9: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 9);
                copy.firstArg = firstArg;
                return copy;
            }
            case 8: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 8);
                copy.firstArg = firstArg;
                return copy;
            }
            case 7: {
                return new TaskContinuation(this.firstArg, this.secondArg, continuation, 7);
            }
            case 6: {
                return new TaskContinuation(this.firstArg, this.secondArg, continuation, 6);
            }
            case 5: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 5);
                copy.firstArg = firstArg;
                return copy;
            }
            case 4: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 4);
                copy.firstArg = firstArg;
                return copy;
            }
            case 3: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 3);
                copy.firstArg = firstArg;
                return copy;
            }
            case 2: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 2);
                copy.firstArg = firstArg;
                return copy;
            }
            case 1: {
                return new TaskContinuation(this.firstArg, this.secondArg, continuation, 1);
            }
            case 0: {
                final TaskContinuation copy = new TaskContinuation(this.secondArg, continuation, 0);
                copy.firstArg = firstArg;
                return copy;
            }
        }
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        final Object unit = ks7.a;
        switch (this.caseIndex) {
            default: {
                // Only the fresh copy receives the input and create never changes this instance,
                // so the same instance can be invoked again with its fields intact.
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 19: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 18: {
                // The looked-up session object goes back to the caller instead of ks7.a.
                o = ((TaskContinuation)this.create(o, (uc1)o2)).invokeSuspend(unit);
                return o;
            }
            case 17: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 16: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 15: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 14: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 13: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 12: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 11: {
                ((TaskContinuation)this.create(o, (uc1)o2)).invokeSuspend(unit);
                throw null;
            }
            case 10: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 9: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 8: {
                o = ((TaskContinuation)this.create(o, (uc1)o2)).invokeSuspend(unit);
                return o;
            }
            case 7: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 6: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 5: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 4: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 3: {
                o = ((TaskContinuation)this.create(o, (uc1)o2)).invokeSuspend(unit);
                return o;
            }
            case 2: {
                o = ((TaskContinuation)this.create(o, (uc1)o2)).invokeSuspend(unit);
                return o;
            }
            case 1: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
            case 0: {
                o2 = (TaskContinuation)this.create(o, (uc1)o2);
                o = unit;
                ((TaskContinuation)o2).invokeSuspend(o);
                return o;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            switch (this.caseIndex) {
                default: {
                    // Every block starts by passing the incoming result o to jt9.c before touching
                    // its inputs.
                    jt9.c(o);
                    // The status is used only in the log text; updateTileState takes no argument,
                    // so the tile does not depend on this value.
                    final x07 status = (x07)this.firstArg;
                    FileLogger.INSTANCE.d("VpnTileService", "Status changed: " + status + ", updating tile");
                    final VpnTileService service = (VpnTileService)this.secondArg;
                    service.updateTileState();
                    return ks7.a;
                }
                case 19: {
                    jt9.c(o);
                    final dp config = (dp)this.firstArg;
                    // Installs the entry for pb1.b with a tc7(17) block before the plugin step
                    // below.
                    rp.d(config, pb1.b, new tc7(17));
                    final eo7 server = (eo7)this.secondArg;
                    final qf6 configure = new qf6(server, 25);
                    final mp4 pluginKey = k66.o0;
                    // If an entry already exists under k66.o0, configure is applied to it
                    // directly; only when none exists is configure registered through rp.d, so an
                    // existing entry gets the server settings without a second registration.
                    final k66 existing = (k66)rp.e(config, pluginKey);
                    if (existing != null) {
                        configure.invoke(existing);
                    }
                    else {
                        rp.d(config, pluginKey, configure);
                    }
                    return ks7.a;
                }
                case 18: {
                    jt9.c(o);
                    final jp6 sessions = (jp6)this.firstArg;
                    // The key is the SessionWorker's k0 field, and whatever the map holds for it
                    // is returned without a check.
                    final String sessionKey = ((SessionWorker)this.secondArg).k0;
                    return (eo6)sessions.a.get(sessionKey);
                }
                case 17: {
                    jt9.c(o);
                    final x07 status = (x07)this.firstArg;
                    ((sn6)this.secondArg).a(new qf6(status, 5));
                    return ks7.a;
                }
                case 16: {
                    jt9.c(o);
                    final State state = (State)this.secondArg;
                    // b on the iw4 runs only while the current value's d flag is true; when it is
                    // false the block does nothing.
                    if (((vn7)state.getValue()).d) {
                        ((iw4)this.firstArg).b();
                    }
                    return ks7.a;
                }
                case 15: {
                    jt9.c(o);
                    final TvActivationScannerViewModel tvActivationScannerViewModel = (TvActivationScannerViewModel)this.firstArg;
                    final Context context = (Context)this.secondArg;
                    // A check result of 0 counts as granted, matching Android's
                    // PackageManager.PERMISSION_GRANTED, and any other result stores false.
                    tvActivationScannerViewModel.setCameraPermission(m90.b(context, "android.permission.CAMERA") == 0);
                    return ks7.a;
                }
                case 14: {
                    jt9.c(o);
                    final PresetsViewModel presetsViewModel = (PresetsViewModel)this.firstArg;
                    final iw4 navController = (iw4)this.secondArg;
                    // vg3.f is called with the nav controller and "<this>" before its back stack
                    // is read.
                    vg3.f(navController, "<this>");
                    final sv4 backStack = navController.b;
                    w10 event = null;
                    try {
                        final mv4 entry = backStack.f();
                        hc6 handle;
                        final w10 current;
                        // Both a missing top entry and an entry whose g0 holder yields null leave
                        // current null instead of throwing.
                        if (entry != null && (handle = (hc6)entry.g0.getValue()) != null) {
                            current = (w10)handle.a("backstack-event");
                        }
                        else {
                            current = null;
                        }
                        // the event is consumed: drop it from the saved state of the current entry
                        final mv4 currentEntry = backStack.f();
                        if (currentEntry != null) {
                            final hc6 currentHandle = (hc6)currentEntry.g0.getValue();
                            if (currentHandle != null) {
                                final i7 registry = currentHandle.b;
                                final Object removed = ((LinkedHashMap)registry.Y).remove("backstack-event");
                                ((LinkedHashMap)registry.b0).remove("backstack-event");
                                ((LinkedHashMap)registry.c0).remove("backstack-event");
                                if (currentHandle.a.remove("backstack-event") != null) {
                                    throw new ClassCastException();
                                }
                                final w10 removedEvent = (w10)removed;
                            }
                        }
                        event = current;
                    }
                    catch (Exception e) {
                        // the event stays null when the back stack cannot be read
                    }
                    // onBackstackEvent runs on every pass and receives null when there was no
                    // entry, no saved state, no stored event or a failure while reading them.
                    presetsViewModel.onBackstackEvent(event);
                    // startVlessConfiguration runs only when st9.b() returns false; a true result
                    // leaves the view model with just the back-stack event.
                    if (!st9.b()) {
                        presetsViewModel.startVlessConfiguration();
                    }
                    return ks7.a;
                }
                case 13: {
                    jt9.c(o);
                    final MainViewModel mainViewModel = (MainViewModel)this.firstArg;
                    // The action is read from the State once, so all three branches below test the
                    // same value.
                    final nb5 keyAction = (nb5)((State)this.secondArg).getValue();
                    if (keyAction instanceof lb5) {
                        mainViewModel.changeKey();
                        // Both acting branches write kb5.a into ob5.a through f after calling the
                        // view model, and kb5 itself is the one value that triggers no action.
                        ob5.a.f(null, kb5.a);
                    }
                    else if (keyAction instanceof mb5) {
                        mainViewModel.deleteKey();
                        ob5.a.f(null, kb5.a);
                    }
                    else if (!(keyAction instanceof kb5)) {
                        // Any nb5 value other than lb5, mb5 or kb5 throws f21.
                        throw new f21();
                    }
                    return ks7.a;
                }
                case 12: {
                    jt9.c(o);
                    final az6 stateHolder = (az6)this.firstArg;
                    final iw4 navController = (iw4)this.secondArg;
                    final boolean initialized = ((MainState)stateHolder.a).isInitialized();
                    // All three conditions must hold: an initialized state with key "" and no
                    // dialog calls wl9.e with "presets", while a key such as "abc", an open dialog
                    // or an uninitialized state leaves navigation untouched.
                    if (initialized && ((MainState)stateHolder.a).getKey().length() == 0 && !((MainState)stateHolder.a).isDialog()) {
                        wl9.e(navController, "presets");
                    }
                    return ks7.a;
                }
                case 11: {
                    jt9.c(o);
                    throw null;
                }
                case 10: {
                    jt9.c(o);
                    final ue1 scope = (ue1)this.firstArg;
                    final o34 observer = (o34)this.secondArg;
                    final l34 lifecycle = observer.X;
                    // The comparison follows k34's enum order, so a lifecycle state declared
                    // before INITIALIZED takes the else branch, and e09.c is called on the scope's
                    // context with null instead of the observer being added.
                    if (lifecycle.b().compareTo(k34.INITIALIZED) >= 0) {
                        lifecycle.a(observer);
                    }
                    else {
                        e09.c(scope.getCoroutineContext(), null);
                    }
                    return ks7.a;
                }
                case 9: {
                    jt9.c(o);
                    ((ws2)this.secondArg).invoke(this.firstArg);
                    return ks7.a;
                }
                case 8: {
                    jt9.c(o);
                    final ke1 coroutineContext = ((ue1)this.firstArg).getCoroutineContext();
                    final ts2 block = (ts2)this.secondArg;
                    try {
                        if (false) {
                            throw (InterruptedException)null;
                        }
                        // lets parent cancellation interrupt this thread while the blocking call runs
                        final ei7 threadState = new ei7();
                        // The ei7 keeps in d0 whatever e09.i returns for the context's e09.h
                        // value, the flag true and the ei7 itself.
                        threadState.d0 = e09.i(e09.h(coroutineContext), true, threadState);
                        final AtomicIntegerFieldUpdater stateUpdater = ei7.e0;
                        while (true) {
                            // States 0, 2 and 3 lead to running the block, with the compareAndSet
                            // from 0 to 0 retried until it succeeds; any other state is passed to
                            // ei7.l.
                            final int state = stateUpdater.get(threadState);
                            if (state != 0) {
                                if (state != 2 && state != 3) {
                                    ei7.l(state);
                                    throw null;
                                }
                            }
                            else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                                continue;
                            }
                            try {
                                // The block's return value becomes the result of this case and,
                                // through invoke, of index 8.
                                return block.invoke();
                            }
                            finally {
                                // k runs whether the block returns or throws.
                                threadState.k();
                            }
                        }
                    }
                    catch (InterruptedException cause) {
                        // An interruption during the block surfaces as a CancellationException
                        // that keeps the InterruptedException as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(cause);
                    }
                }
                case 7: {
                    jt9.c(o);
                    ((MutableState)this.secondArg).setValue(this.firstArg);
                    return ks7.a;
                }
                case 6: {
                    jt9.c(o);
                    ((MutableState)this.secondArg).setValue(((String)this.firstArg).length() > 0 ? vq6.CLEAR : vq6.PASTE);
                    return ks7.a;
                }
                case 5: {
                    jt9.c(o);
                    final ot4 preferences = (ot4)this.firstArg;
                    final Integer requested = (Integer)this.secondArg;
                    final int value;
                    // A null request is stored as -1, the same value the reset in index 4 writes
                    // to xj1.s, while a request of 3 is stored as 3.
                    if (requested != null) {
                        value = requested;
                    }
                    else {
                        value = -1;
                    }
                    preferences.e(xj1.s, value);
                    return ks7.a;
                }
                case 4: {
                    jt9.c(o);
                    final ot4 preferences = (ot4)this.firstArg;
                    final DataStoreVpnSettingsRepository repository = (DataStoreVpnSettingsRepository)this.secondArg;
                    // Sets each listed key to a fixed default: the text fields get the shown
                    // strings, xj1.b gets 443, xj1.m false, xj1.r 0, xj1.s -1 and xj1.x 0L.
                    preferences.e(xj1.a, "");
                    preferences.e(xj1.b, 443);
                    preferences.e(xj1.c, "");
                    preferences.e(xj1.d, "yahoo.com");
                    preferences.e(xj1.e, "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw");
                    preferences.e(xj1.f, "chrome");
                    preferences.e(xj1.g, "");
                    preferences.e(xj1.h, "");
                    preferences.e(xj1.i, "");
                    preferences.e(xj1.j, "");
                    preferences.e(xj1.k, "");
                    preferences.e(xj1.l, "");
                    preferences.e(xj1.m, Boolean.FALSE);
                    preferences.e(xj1.n, "");
                    preferences.e(xj1.o, "");
                    // xj1.q gets the value configEncryption.b computes from an empty string, not
                    // the empty string itself.
                    preferences.e(xj1.q, repository.configEncryption.b(""));
                    preferences.e(xj1.r, 0);
                    preferences.e(xj1.s, -1);
                    preferences.e(xj1.t, "");
                    preferences.e(xj1.u, "");
                    // xj1.v and xj1.w are removed through d rather than set to a default.
                    preferences.d(xj1.v);
                    preferences.d(xj1.w);
                    preferences.e(xj1.x, 0L);
                    return ks7.a;
                }
                case 3: {
                    jt9.c(o);
                    final Object firstArg = this.firstArg;
                    // A null or non-ui1 firstArg yields false; otherwise both arguments are read
                    // as a07 and compared on a, so 3 against 5 gives true, 5 against 5 gives true
                    // and 5 against 3 gives false.
                    if (firstArg instanceof ui1) {
                        return ((a07)firstArg).a <= ((a07)this.secondArg).a;
                    }
                    return false;
                }
                case 2: {
                    jt9.c(o);
                    final ue1 scope = (ue1)this.firstArg;
                    final rh1 holder = (rh1)this.secondArg;
                    // The current job is taken out and the slot cleared before the new one is
                    // created, and that old job is handed to the z block together with the holder.
                    final tj3 previousJob = (tj3)holder.b.getAndSet(null);
                    final AtomicReference jobReference = holder.b;
                    final iz6 job = lb9.d(scope, null, null, new z(previousJob, holder, null, 21), 3);
                    boolean stored = true;
                    // compareAndSet succeeds only while the slot is null; if another caller stored
                    // a job after the getAndSet above, the loop stops and the result is false,
                    // although this job was already created.
                    while (!jobReference.compareAndSet(null, job)) {
                        if (jobReference.get() != null) {
                            stored = false;
                            break;
                        }
                    }
                    return stored;
                }
                case 1: {
                    jt9.c(o);
                    ((ng0)this.firstArg).b.a(xn6.f, (lp)this.secondArg);
                    return ks7.a;
                }
                case 0: {
                    jt9.c(o);
                    final App app = (App)this.secondArg;
                    Object result;
                    try {
                        // Any Throwable from z90.b is caught and wrapped by jt9.b, then f26.a
                        // pulls it back out for logging, so a failed pre-warm is logged with its
                        // message and the block still returns ks7.a.
                        z90.b(app);
                        FileLogger.INSTANCE.d("App", "Libbox pre-warm complete");
                        result = ks7.a;
                    }
                    catch (Throwable e) {
                        result = jt9.b(e);
                    }
                    final Throwable failure = f26.a(result);
                    if (failure != null) {
                        zk0.v("Libbox pre-warm failed: ", failure.getMessage(), FileLogger.INSTANCE, "App");
                    }
                    return ks7.a;
                }
            }
        }
        catch (Throwable thrown) {
            // The Throwable leaves unchanged, checked or not, so callers see the block's own
            // exception type rather than a wrapper.
            throw sneakyRethrow(thrown);
        }
    }
}
