/*
 * Coroutine body that rebuilds the per-app checked map from the installed apps and, when
 * auto-apply is on, prunes blocklisted packages from the selection. It reads the installed-apps
 * state, writes checkedStates, and reports a shrunken selection through the callback; there is no
 * suspension point, so it finishes within one call.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.sybeto.vpn.utils.FileLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BlockedAppsFilter extends SuspendLambda implements SuspendFunction2 {
    public final ValueFunction $onSelectedAppsChanged;
    public final Set $inAppBlocklistRulePrefixes;
    public final MutableState<List<InstalledApp>> installedApps;
    /**
     * When false, rule prefixes are ignored: every selected app stays checked and the selection is
     * never rewritten.
     */
    public final boolean $inAppBlocklistAutoApply;
    public final List<String> $selectedApps;
    /**
     * Replaced with a fresh map on each run instead of being edited in place.
     */
    public final MutableState<Map<String, Boolean>> checkedStates;

    public BlockedAppsFilter(boolean z, List<String> list, ValueFunction function, MutableState<List<InstalledApp>> mutableState, Set<String> set, MutableState<Map<String, Boolean>> mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$inAppBlocklistAutoApply = z;
        this.$selectedApps = list;
        this.$onSelectedAppsChanged = function;
        this.installedApps = mutableState;
        this.$inAppBlocklistRulePrefixes = set;
        this.checkedStates = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value into a new instance bound to the given continuation.
        return new BlockedAppsFilter(this.$inAppBlocklistAutoApply, this.$selectedApps, this.$onSelectedAppsChanged, this.installedApps, this.$inAppBlocklistRulePrefixes, this.checkedStates, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        BlockedAppsFilter filter = (BlockedAppsFilter) create((CoroutineScope2) o, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        filter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any state is read or written.
        ResultKt.throwOnFailure(obj);
        List<InstalledApp> apps = (List) this.installedApps.getValue();
        Set<String> set = this.$inAppBlocklistRulePrefixes;
        MutableState<Map<String, Boolean>> mutableState = this.checkedStates;
        Iterable<InstalledApp> iterable = (Iterable) apps;
        // Capacity comes from the app count, or 10 when the iterable reports no size, and is never
        // below 16.
        int capacity = ConversionUtils.hashMapCapacity(CollectionHelper.sizeOrDefault(iterable, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        // Insertion order keeps the map in installed-app order; a repeated package name keeps its
        // first position but takes the last value.
        Map linkedHashMap = new LinkedHashMap(capacity);
        for (InstalledApp installedApp : iterable) {
            String str = installedApp.packageName;
            String str2 = installedApp.packageName;
            boolean selected = this.$selectedApps.contains(str);
            // Example: a selected app whose prefix is in the rule set maps to false under
            // auto-apply and to true without it; an unselected app is always false.
            boolean blocked = this.$inAppBlocklistAutoApply && set.contains(ScreenSettingsKt.blocklistPrefixOf(str2));
            boolean z = selected && !blocked;
            linkedHashMap.put(str2, Boolean.valueOf(z));
        }
        // Published before the selection is rewritten, so the map already excludes blocked apps
        // when the callback fires.
        mutableState.setValue(linkedHashMap);
        if (this.$inAppBlocklistAutoApply) {
            List<String> selectedApps = this.$selectedApps;
            Set<String> rulePrefixes = this.$inAppBlocklistRulePrefixes;
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : selectedApps) {
                String packageName = (String) obj2;
                // A null entry in the selection throws here.
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                if (!rulePrefixes.contains(ScreenSettingsKt.blocklistPrefixOf(packageName))) {
                    arrayList.add(obj2);
                }
            }
            // Log and callback fire only when something was removed; e.g. 5 selected with 2
            // blocked logs 2 and passes the 3 left, in order.
            if (arrayList.size() != selectedApps.size()) {
                FileLogger.INSTANCE.i("ScreenSettings", "Removed blocked apps from VPN selection: " + (selectedApps.size() - arrayList.size()));
                this.$onSelectedAppsChanged.invoke(arrayList);
            }
        }
        return Unit.INSTANCE;
    }
}
