/*
 * Coroutine body that writes one debug log line when settings open. The line carries the key
 * ownership flag, the current bypass state, the count of blocked apps, and whether one fixed app
 * name is among them. create copies the captured values into a fresh instance for each
 * continuation, and invoke runs that instance's invokeSuspend at once. The body never suspends.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.sybeto.vpn.utils.FileLogger;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class SettingsOpenedLogger extends CoroutineLambda implements SuspendFunction2 {
    public final Set blockedApps;
    public final boolean keyIsOurs;
    public final MutableState ruBypassState;

    public SettingsOpenedLogger(Set blockedApps, boolean keyIsOurs, MutableState ruBypassState, CoroutineContinuation continuation) {
        super(2, continuation);
        this.blockedApps = blockedApps;
        this.keyIsOurs = keyIsOurs;
        this.ruBypassState = ruBypassState;
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation continuation) {
        return new SettingsOpenedLogger(this.blockedApps, this.keyIsOurs, this.ruBypassState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the new instance to completion, passing Unit as the resume value.
        return ((SettingsOpenedLogger) create((CoroutineScope2) scope, (CoroutineContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean hasBeelineBlocked;
        CoroutineMarker coroutineMarker = CoroutineMarker.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any work is done.
        ResultChecks.throwIfFailure(result);
        Set set = this.blockedApps;
        Iterable iterable = (Iterable) set;
        // An empty collection gives false without building an iterator. Other iterables are
        // scanned until the first match that ignores case.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            hasBeelineBlocked = false;
        } else {
            Iterator iterator = iterable.iterator();
            hasBeelineBlocked = false;
            while (iterator.hasNext()) {
                // Each element is cast to String before the comparison.
                if (StringChecks.textEquals((String) iterator.next(), "beeline", true)) {
                    hasBeelineBlocked = true;
                    break;
                }
            }
        }
        // ruBypassState is read now, at log time, so the line shows its current value rather than
        // a captured one.
        FileLogger.INSTANCE.d("ScreenSettings", "Settings opened: keyIsOurs=" + this.keyIsOurs + ", ruBypass=" + ((Boolean) this.ruBypassState.getValue()).booleanValue() + ", blockedApps=" + set.size() + ", hasBeelineBlocked=" + hasBeelineBlocked);
        return UnitValue.INSTANCE;
    }
}
