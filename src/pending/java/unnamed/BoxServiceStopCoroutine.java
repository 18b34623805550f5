/*
 * Runs one of ten small BoxService tasks as a coroutine body, chosen by the variant number given
 * at construction. create copies the service and variant into a fresh instance bound to a new
 * continuation. invoke builds that instance and runs invokeSuspend on it at once. invokeSuspend
 * does the work for the chosen variant: closing the command server's service or the server itself,
 * updating the notification or status, broadcasting an action, or stopping the service. No variant
 * suspends; each one returns its result directly.
 */
package unnamed;

import com.sybeto.vpn.R;
import com.sybeto.vpn.bg.BoxService;
import com.sybeto.vpn.utils.FileLogger;
import com.sybeto.vpn.utils.vpn.VpnStatusManager;

import io.nekohasekai.libbox.CommandServer;

public final class BoxServiceStopCoroutine extends SuspendLambda implements SuspendFunction2 {
    /**
     * Selects which task invokeSuspend runs; any value outside 0 to 8 becomes 9 in create and
     * falls to the default branch in invoke and invokeSuspend.
     */
    public final /* synthetic */ int variant;
    /**
     * Service whose command server, notification, binder and status the variants act on; every
     * instance that create makes from this one shares it.
     */
    public final /* synthetic */ BoxService service;

    public /* synthetic */ BoxServiceStopCoroutine(BoxService boxService, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.service = boxService;
    }

    /**
     * Builds a fresh instance bound to the given continuation, keeping this service and variant;
     * the first argument is not used.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new BoxServiceStopCoroutine(this.service, continuation, 0);
            case 1:
                return new BoxServiceStopCoroutine(this.service, continuation, 1);
            case 2:
                return new BoxServiceStopCoroutine(this.service, continuation, 2);
            case 3:
                return new BoxServiceStopCoroutine(this.service, continuation, 3);
            case 4:
                return new BoxServiceStopCoroutine(this.service, continuation, 4);
            case 5:
                return new BoxServiceStopCoroutine(this.service, continuation, 5);
            case 6:
                return new BoxServiceStopCoroutine(this.service, continuation, 6);
            case 7:
                return new BoxServiceStopCoroutine(this.service, continuation, 7);
            case 8:
                return new BoxServiceStopCoroutine(this.service, continuation, 8);
            default:
                return new BoxServiceStopCoroutine(this.service, continuation, 9);
        }
    }

    /**
     * Creates a fresh instance and runs its body immediately. Variants 0, 1, 6 and 7 pass on
     * invokeSuspend's result, which is null when there is no command server. Variant 2 returns
     * TRUE, and the others return Unit whatever the body returned.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                return ((BoxServiceStopCoroutine) create(coroutineScope2, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((BoxServiceStopCoroutine) create(coroutineScope2, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                ((BoxServiceStopCoroutine) create(coroutineScope2, continuation)).invokeSuspend(Unit.INSTANCE);
                return Boolean.TRUE;
            case 3: {
                BoxServiceStopCoroutine coroutine = (BoxServiceStopCoroutine) create(coroutineScope2, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                BoxServiceStopCoroutine coroutine = (BoxServiceStopCoroutine) create(coroutineScope2, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                BoxServiceStopCoroutine coroutine = (BoxServiceStopCoroutine) create(coroutineScope2, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 6:
                return ((BoxServiceStopCoroutine) create(coroutineScope2, continuation)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((BoxServiceStopCoroutine) create(coroutineScope2, continuation)).invokeSuspend(Unit.INSTANCE);
            case 8: {
                BoxServiceStopCoroutine coroutine = (BoxServiceStopCoroutine) create(coroutineScope2, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                BoxServiceStopCoroutine coroutine = (BoxServiceStopCoroutine) create(coroutineScope2, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = null;
        Unit unit2 = Unit.INSTANCE;
        BoxService boxService = this.service;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the value resumed with is a failure, so no variant acts after an
                // upstream error.
                ResultKt.throwOnFailure(obj);
                CommandServer commandServer = boxService.commandServer;
                // With no command server this branch does nothing and returns null instead of
                // Unit, so the result shows whether a close happened.
                if (commandServer != null) {
                    // Variants 0 and 6 close the service through the server, while 1 and 7 call
                    // close on the server itself; the two pairs are otherwise identical.
                    commandServer.closeService();
                    unit = unit2;
                }
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CommandServer commandServer2 = boxService.commandServer;
                if (commandServer2 != null) {
                    commandServer2.close();
                    unit = unit2;
                }
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CommandServer commandServer3 = boxService.commandServer;
                // Unlike variant 0, this branch returns TRUE even when there is no command server
                // to close.
                if (commandServer3 != null) {
                    commandServer3.closeService();
                }
                return Boolean.TRUE;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Sets the notification's action button for the Started status, using the started
                // label.
                boxService.notification.updateActionButton(ServiceStatus.Started, R.string.status_started);
                return unit2;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Broadcasts a fixed action code through the service binder.
                boxService.binder.broadcast(new BroadcastAction(18));
                return unit2;
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                boxService.notification.updateNotification(ServiceStatus.Started);
                return unit2;
            case 6:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CommandServer commandServer4 = boxService.commandServer;
                if (commandServer4 != null) {
                    commandServer4.closeService();
                    unit = unit2;
                }
                return unit;
            case 7:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CommandServer commandServer5 = boxService.commandServer;
                if (commandServer5 != null) {
                    commandServer5.close();
                    unit = unit2;
                }
                return unit;
            case 8:
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The service's own status is set before the shared VpnStatusManager, so both
                // report Stopped before the notification is touched.
                boxService._status.setValue(ServiceStatus.Stopped);
                VpnStatusManager.INSTANCE.updateStatus(ServiceStatus.Stopped);
                // A failure to show the stopped notification is logged and swallowed, so the
                // status change above stays in place and the branch still returns Unit.
                try {
                    boxService.notification.showStoppedNotification();
                } catch (Exception e) {
                    CollectionUtils.logError("Failed to show stopped notification", e, FileLogger.INSTANCE, "BoxService");
                }
                return unit2;
            default:
                CoroutineSingletons coroutineSingletons10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Stops the service only if its status is still Stopped; if a new start has
                // already changed the status, stopping is skipped and a warning with the current
                // status is logged.
                if (boxService.status.getValue() == ServiceStatus.Stopped) {
                    boxService.stopSelfUnlessStartPending$app_tvRelease();
                } else {
                    FileLogger.INSTANCE.w("BoxService", "stopService: skip stopSelf, new start already in progress (status=" + boxService.status.getValue() + ")");
                }
                return unit2;
        }
    }
}
