/*
 * A two-argument suspend lambda that transforms a configuration state for its owning store, with
 * two behaviours chosen by variant. Variant 0 refreshes the state field that comes from the
 * store's value source. The other variant checks whether the stored values still match the store's
 * filter, then keeps, filters or resets them. When a restart or reset is needed, it maps a new
 * config, launches a session start on the session manager's dispatcher and marks the filter as
 * applied. Each invoke builds a fresh instance through create, so value holds per-call state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class ConfigApplySuspend extends SuspendLambda implements SuspendFunction2 {
    /**
     * The state argument for one call, set by create before invokeSuspend reads it.
     */
    public Object value;
    /**
     * 0 refreshes the value-source field; any other value runs the filter, reset and restart
     * logic.
     */
    public final int variant;
    public final ConfigStore owner;

    public ConfigApplySuspend(ConfigStore owner, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Clones this lambda with the same owner, carrying the input state; any variant other than
        // 0 becomes 1.
        switch (this.variant) {
            case 0:
                ConfigApplySuspend lambda = new ConfigApplySuspend(this.owner, continuation, 0);
                lambda.value = value;
                return lambda;
            default:
                ConfigApplySuspend lambda2 = new ConfigApplySuspend(this.owner, continuation, 1);
                lambda2.value = value;
                return lambda2;
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        int i = this.variant;
        ConfigState state = (ConfigState) value;
        Continuation continuation2 = (Continuation) continuation;
        switch (i) {
            case 0:
                // Both branches build a new instance and run it at once. invokeSuspend returns a
                // state directly and never the suspended marker, so the call completes without
                // suspending.
                return ((ConfigApplySuspend) create(state, continuation2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ConfigApplySuspend) create(state, continuation2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        ConfigStore store = this.owner;
        switch (i) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Copies the state, replacing only its second field with the source's current
                // value and keeping the other fields from the original.
                return ConfigState.copy((ConfigState) this.value, null, ((ValueSource) store.valueSource).get(), null, 5);
            }
            default: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ConfigState state = (ConfigState) this.value;
                ConfigFilter filter = store.filter;
                // Decided from the incoming state, before any change is made to it.
                boolean restart = store.shouldRestart(state);
                Map storedValues = state.values();
                // The stored values are reset unless at least one filter entry still matches them
                boolean reset = true;
                // With no stored values, reset stays true and the values are rebuilt from a
                // filtered empty map.
                if (storedValues != null) {
                    DefaultConfigFilter defaultFilter = (DefaultConfigFilter) filter;
                    // Once the filter has been applied, stored values are kept without checking
                    // entries.
                    if (defaultFilter.applied) {
                        reset = false;
                    } else {
                        // Pairs each filter entry with the stored entry under the same key;
                        // entries that have no stored value are dropped.
                        ArrayList entries = Lists.toArrayList(defaultFilter.entries);
                        ArrayList matched = new ArrayList();
                        for (FilterEntry entry : (ArrayList<FilterEntry>) entries) {
                            StoredEntry stored = (StoredEntry) storedValues.get(entry.key);
                            BundleEntry pair;
                            if (stored != null) {
                                pair = new BundleEntry(entry, stored);
                            } else {
                                pair = null;
                            }
                            if (pair != null) {
                                matched.add(pair);
                            }
                        }
                        for (BundleEntry pair : (ArrayList<BundleEntry>) matched) {
                            FilterEntry entry = (FilterEntry) pair.first;
                            StoredEntry stored = (StoredEntry) pair.second;
                            String currentKey = defaultFilter.currentKey();
                            String key = entry.key;
                            int version = entry.version;
                            // For the entry whose key equals the filter's current key, both the
                            // version and the value must match. Other entries only need a matching
                            // version. Example: stored version 3 against entry version 3 on
                            // another key counts as a match, so reset becomes false and the loop
                            // stops.
                            boolean mismatch = ViewUtils.equalsNullSafe(currentKey, key)
                                    ? version != stored.version() || !ViewUtils.equalsNullSafe((String) defaultFilter.currentValue.getValue(), stored.value())
                                    : version != stored.version();
                            if (!mismatch) {
                                reset = false;
                                break;
                            }
                        }
                    }
                }
                boolean filterValues = store.shouldFilter(state);
                Map newValues;
                // A reset filters an empty map, discarding the stored values; otherwise values are
                // filtered only when the store asks for it.
                if (reset) {
                    newValues = ((DefaultConfigFilter) filter).filter(EmptyMap.INSTANCE);
                } else if (filterValues) {
                    Map currentValues = state.values();
                    newValues = ((DefaultConfigFilter) filter).filter(currentValues);
                } else {
                    newValues = state.values();
                }
                // A reset also drops the existing config, so the mapper receives null.
                ConfigData config = reset ? null : state.config();
                // With neither restart nor reset, the incoming state is kept; when filtering was
                // requested, its values are replaced by newValues passed through the filter again.
                if (!restart && !reset) {
                    if (filterValues) {
                        state = ConfigState.copy(state, null, null, ((DefaultConfigFilter) filter).filter(newValues), 3);
                    }
                } else {
                    // The session start is launched and not awaited. The filter is then flagged as
                    // applied, so later runs keep the stored values.
                    ConfigData newConfig = store.mapper.map(config);
                    SessionManager sessionManager = (SessionManager) store.sessionHandler;
                    CoroutineBuilders.launch(Scopes.of(sessionManager.dispatcher), null, null, new SessionStartCoroutine(sessionManager, newConfig, null), 3);
                    ((DefaultConfigFilter) filter).applied = true;
                    // The returned state carries the mapped config and the computed values, with
                    // its second field null.
                    state = new ConfigState(newConfig, null, newValues);
                }
                return state;
            }
        }
    }
}
