/*
 * A single flow collector whose kind, fixed at construction, selects which of seven behaviours
 * handles each emitted value and how the stored target is cast. Kinds 0 to 5 are explicit cases,
 * and every other kind falls through to session reporting. Suspending branches return
 * COROUTINE_SUSPENDED unchanged so the caller suspends, and every other path returns Unit.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.platform.CompositionLocalsKt;

import com.sybeto.vpn.ui.activity.MainActivity;
import com.sybeto.vpn.utils.FileLogger;

import java.util.Objects;

public final class StylusHandwritingEmitter implements FlowCollector {
    public final int kind;
    public final Object target;

    public StylusHandwritingEmitter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        int i = this.kind;
        Object captured = this.target;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                HandwritingHost handwritingHost = (HandwritingHost) captured;
                // Handwriting is started only on API level 34 and above; on older devices the
                // value is ignored and nothing happens.
                if (Build.VERSION.SDK_INT >= 34) {
                    handwritingHost.getHandwritingManager().startStylusHandwriting((View) handwritingHost.view);
                }
                return unit;
            case 1:
                UiEvent uiEvent = (UiEvent) value;
                SnapshotStateList snapshotStateList = (SnapshotStateList) captured;
                // Focus, press and active start events are appended, and each matching exit, end
                // or cancel removes the interaction it carries, so the list holds only
                // interactions still in progress; other event types are ignored.
                if (uiEvent instanceof FocusEnter) {
                    snapshotStateList.add(uiEvent);
                } else if (uiEvent instanceof FocusExit) {
                    snapshotStateList.remove(((FocusExit) uiEvent).interaction);
                } else if (uiEvent instanceof PressEnter) {
                    snapshotStateList.add(uiEvent);
                } else if (uiEvent instanceof PressExit) {
                    snapshotStateList.remove(((PressExit) uiEvent).interaction);
                } else if (uiEvent instanceof ActiveStart) {
                    snapshotStateList.add(uiEvent);
                } else if (uiEvent instanceof ActiveEnd) {
                    snapshotStateList.remove(((ActiveEnd) uiEvent).interaction);
                } else if (uiEvent instanceof ActiveCancel) {
                    snapshotStateList.remove(((ActiveCancel) uiEvent).interaction);
                }
                return unit;
            case 2:
                FlowSubscriber flowSubscriber = (FlowSubscriber) captured;
                // Collection is skipped while the subscriber's state is Suspended; otherwise
                // collect is called with true, and a suspension is passed straight back.
                if (!(flowSubscriber.state.getValue() instanceof Suspended)) {
                    Object collect = FlowSubscriber.collect(flowSubscriber, true, continuation);
                    if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return collect;
                    }
                }
                return unit;
            case 3:
                Object invoke = ((SuspendFunction2) captured).invoke(value, continuation);
                return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : unit;
            case 4:
                // Runs only once the lifecycle is at or below CREATED; any graphics handle is
                // released through the graphics context found from the composition local, and
                // pending is cleared even when there was no handle.
                if (((LifecycleState) value).compareTo(LifecycleState.CREATED) <= 0) {
                    EntryHolder entryHolder = (EntryHolder) captured;
                    Entry entry = entryHolder.entry;
                    Handle handle = entry.getHandle();
                    if (handle != null) {
                        ((GraphicsContext) ContextLookup.find(entryHolder, CompositionLocalsKt.getLocalGraphicsContext())).release(handle);
                    }
                    entry.pending.setValue(null);
                }
                return unit;
            case 5:
                InAppEvent inAppEvent = (InAppEvent) value;
                Objects.toString(inAppEvent.type);
                Objects.toString(inAppEvent.action);
                FileLogger.INSTANCE.i("", "In-app event received: type=" + inAppEvent.type + ", action=" + inAppEvent.action + ", title=" + inAppEvent.title);
                ContextHolder contextHolder = MainActivity.contextHolder;
                ((MainActivity) captured).handleEvent(inAppEvent);
                return unit;
            default:
                // Every kind from 6 upward, and any negative kind, lands here: the session is
                // stored on the reporter before reporting with its config id under GENERAL.
                Session session = (Session) value;
                Reporter reporter = (Reporter) captured;
                reporter.session = session;
                Object report = Reporter.report(reporter, session.getConfig().getId(), Category.GENERAL, continuation);
                return report == CoroutineSingletons.COROUTINE_SUSPENDED ? report : unit;
        }
    }
}
