/*
 * Bundles four captured values with an action id, and on invoke runs the behaviour picked by that
 * id against the one argument. The ids cover starting a text input session on focus, recording a
 * preference value under a capped count, advancing an infinite animation by one frame, installing
 * an effect, applying a scroll animation step, pushing a navigation entry, and two settings
 * switches that edit selected apps. Each case casts the four fields and the argument to the types
 * it needs, so the caller must pass objects that match the chosen id, or a ClassCastException
 * follows. Any id other than 0 to 6, negative ids included, runs the default branch.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.collection.MutableVector;

import com.sybeto.vpn.utils.FileLogger;
import com.sybeto.vpn.utils.UserSettingsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MultiActionFunction implements ValueFunction {
    public final int actionId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiActionFunction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.actionId = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // unnamed.ValueFunction
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0: {
                TextInputState textInputState = (TextInputState) this.first;
                InputService inputService = (InputService) this.second;
                TextValue textValue = (TextValue) this.third;
                ImeSettings imeSettings = (ImeSettings) this.fourth;
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                // A session is started only while the field has focus, but a DisposeAction is
                // returned either way.
                if (textInputState.hasFocus()) {
                    EditBuffer editBuffer = textInputState.editBuffer;
                    TextFieldCallback onValueChange = textInputState.onValueChange;
                    TextFieldCallback onImeAction = textInputState.onImeAction;
                    // The holder is made empty and handed to the command handler first; it is
                    // filled with the session only after startInput returns.
                    ObjectHolder sessionHolder = new ObjectHolder();
                    InputCommandHandler commandHandler = new InputCommandHandler(editBuffer, onValueChange, sessionHolder, 22);
                    PlatformInputService platformService = inputService.platformService;
                    platformService.startInput(textValue, imeSettings, commandHandler, onImeAction);
                    InputSession session = new InputSession(inputService, platformService);
                    // The new session becomes the service's current one and is also kept on the
                    // text input state.
                    inputService.currentSession.set(session);
                    sessionHolder.value = session;
                    textInputState.inputSession = session;
                }
                return new DisposeAction(1);
            }
            case 1: {
                PreferenceStore store = (PreferenceStore) this.first;
                String value = (String) this.second;
                String keyName = (String) this.third;
                PreferenceKey setKey = (PreferenceKey) this.fourth;
                EditablePreferences prefs = (EditablePreferences) obj;
                Long zero = 0L;
                // If the value equals the last one recorded, the count is left alone. The value is
                // only moved into setKey's set when it is now filed under a key with another name.
                if (((String) PreferenceReads.getOrDefault(prefs, PreferenceStore.lastValueKey, "")).equals(value)) {
                    PreferenceKey existingKey = store.findKey(prefs, value);
                    // A value with no key, or one already under keyName, needs no change.
                    if (existingKey != null && !existingKey.name.equals(keyName)) {
                        synchronized (store) {
                            store.removeValue(prefs, value);
                            // The stored set is copied before the add, so the set read from prefs
                            // is not changed in place.
                            HashSet hashSet = new HashSet((Collection) PreferenceReads.getOrDefault(prefs, setKey, new HashSet()));
                            hashSet.add(value);
                            prefs.setValues(setKey, hashSet);
                        }
                    }
                } else {
                    PreferenceKey countKey = PreferenceStore.countKey;
                    long longValue = (Long) PreferenceReads.getOrDefault(prefs, countKey, zero);
                    // Eviction runs when one more value would bring the count to exactly 30.
                    // Example: a count of 29 evicts one value and stores 28, and the add below
                    // brings it back to 29.
                    if (longValue + 1L == 30L) {
                        synchronized (store) {
                            // The count is read again inside the lock, so the decrement starts
                            // from the value current under the lock.
                            long longValue2 = (Long) PreferenceReads.getOrDefault(prefs, countKey, zero);
                            String oldestKeyName = "";
                            Set oldestSet = new HashSet();
                            String oldestValue = null;
                            // Find the smallest stored value across all string-set entries
                            for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                                if (entry.getValue() instanceof Set) {
                                    Set values = (Set) entry.getValue();
                                    for (String candidate : (Set<String>) values) {
                                        // Keeps the lexicographically smallest string across every
                                        // set-valued entry; on a tie the first one seen stays.
                                        if (oldestValue != null && oldestValue.compareTo(candidate) <= 0) {
                                            continue;
                                        }
                                        oldestKeyName = ((PreferenceKey) entry.getKey()).name;
                                        oldestValue = candidate;
                                        oldestSet = values;
                                    }
                                }
                            }
                            HashSet hashSet3 = new HashSet(oldestSet);
                            hashSet3.remove(oldestValue);
                            prefs.setValues(PreferenceKeys.stringSetKey(oldestKeyName), hashSet3);
                            PreferenceKey countKey2 = PreferenceStore.countKey;
                            // longValue is updated too, so the later count write starts from the
                            // decremented value.
                            longValue = longValue2 - 1L;
                            prefs.set(countKey2, longValue);
                        }
                    }
                    // In this branch the count grows by one only when the set gains the value.
                    HashSet hashSet4 = new HashSet((Collection) PreferenceReads.getOrDefault(prefs, setKey, new HashSet()));
                    boolean added = hashSet4.add(value);
                    prefs.setValues(setKey, hashSet4);
                    // The count grows only when the value is new to setKey's set; a value already
                    // there leaves the count as it was.
                    prefs.set(PreferenceStore.countKey, added ? longValue + 1L : longValue);
                    // Recording the value as the last one sends the next call with the same value
                    // into the first branch.
                    prefs.set(PreferenceStore.lastValueKey, value);
                }
                return null;
            }
            case 2: {
                MutableState mutableState = (MutableState) this.first;
                InfiniteTransitionHolder infiniteTransitionHolder = (InfiniteTransitionHolder) this.second;
                FloatHolder scaleHolder = (FloatHolder) this.third;
                ScopeWithContext scope = (ScopeWithContext) this.fourth;
                long frameTime = (Long) obj;
                State state = (State) mutableState.getValue();
                // Play time comes from the state when it holds one; otherwise the frame time is
                // used.
                long playTime = state != null ? ((Number) state.getValue()).longValue() : frameTime;
                long startTime = infiniteTransitionHolder.startTime;
                MutableVector animations = infiniteTransitionHolder.listeners;
                int i = 0;
                // A start time of Long.MIN_VALUE means the transition has not started. A change in
                // the context's duration scale also restarts it. In both cases every entry is
                // marked for restart and the new scale is stored.
                if (startTime == Long.MIN_VALUE || scaleHolder.value != MotionScale.durationScale(scope.getCoroutineContext())) {
                    infiniteTransitionHolder.startTime = frameTime;
                    Object[] content = animations.content;
                    int size = animations.getSize();
                    for (int i1 = 0; i1 < size; i1++) {
                        ((AnimationEntry) content[i1]).restartPending = true;
                    }
                    scaleHolder.value = MotionScale.durationScale(scope.getCoroutineContext());
                }
                float f = scaleHolder.value;
                // With a zero scale there is no animation: each entry jumps to its target and is
                // marked for restart, and shouldRun is not touched.
                if (f == 0.0f) {
                    Object[] content2 = animations.content;
                    int size2 = animations.getSize();
                    for (; i < size2; i++) {
                        AnimationEntry entry = (AnimationEntry) content2[i];
                        Object target = entry.animation.targetValue;
                        entry.value.setValue(target);
                        entry.restartPending = true;
                    }
                } else {
                    // Elapsed time is divided by the scale. Example: play time 1000, start 200 and
                    // scale 2 give 400.
                    long scaledTime = (long) ((playTime - infiniteTransitionHolder.startTime) / f);
                    Object[] content3 = animations.content;
                    int size3 = animations.getSize();
                    boolean z = true;
                    for (int i1 = 0; i1 < size3; i1++) {
                        AnimationEntry entry2 = (AnimationEntry) content3[i1];
                        if (!entry2.finished) {
                            entry2.transition.refreshNeeded.setValue(Boolean.FALSE);
                            // A restarted entry takes the current scaled time as its offset, so
                            // its own time begins again at zero.
                            if (entry2.restartPending) {
                                entry2.restartPending = false;
                                entry2.playTimeOffset = scaledTime;
                            }
                            long entryTime = scaledTime - entry2.playTimeOffset;
                            Object current = entry2.animation.valueAt(entryTime);
                            entry2.value.setValue(current);
                            // The finished flag is recomputed at the entry's own time. Finished
                            // entries are skipped on later frames, but they still count toward z.
                            entry2.finished = entry2.animation.isFinishedAt(entryTime);
                        }
                        if (!entry2.finished) {
                            z = false;
                        }
                    }
                    // z stays true only when every entry is finished, including when there are
                    // none, and then shouldRun becomes false.
                    infiniteTransitionHolder.shouldRun.setValue(!z);
                }
                return UnitResult.INSTANCE;
            }
            case 3: {
                EffectHolder effectHolder = (EffectHolder) this.first;
                EffectSource effectSource = (EffectSource) this.second;
                EffectStyle effectStyle = (EffectStyle) this.third;
                EffectArea effectArea = (EffectArea) this.fourth;
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                // The holder's effect is replaced with a new config built from the three captured
                // values; the returned disposer is tied to that holder.
                effectHolder.effect = new EffectConfig(effectSource, effectStyle, effectArea);
                return new EffectDisposer(effectHolder, 9);
            }
            case 4: {
                FloatHolder offset = (FloatHolder) this.first;
                ScrollHandler scrollHandler = (ScrollHandler) this.second;
                ScrollReceiver scrollReceiver = (ScrollReceiver) this.third;
                CompositionLambda compositionLambda = (CompositionLambda) this.fourth;
                AnimationScope animationScope = (AnimationScope) obj;
                // Delta is the animated value minus the offset already applied. Example: value 30
                // and offset 10 give 20.
                float floatValue = ((Number) animationScope.value.getValue()).floatValue() - offset.value;
                if (!FloatChecks.isNearZero(floatValue)) {
                    // If scrollBy uses noticeably less than the delta, the animation is cancelled
                    // and the offset is not advanced. Example: asked 20, used 15, leaving 5.
                    if (!FloatChecks.isNearZero(floatValue - scrollHandler.scrollBy(scrollReceiver, floatValue))) {
                        animationScope.cancelAnimation();
                        return UnitResult.INSTANCE;
                    }
                    // The offset advances only when the whole delta was used.
                    offset.value += floatValue;
                }
                // The predicate sees the updated offset and can stop the animation early.
                if ((Boolean) compositionLambda.invoke(offset.value)) {
                    animationScope.cancelAnimation();
                }
                return UnitResult.INSTANCE;
            }
            case 5: {
                VpnSessionRecord vpnSessionRecord = (VpnSessionRecord) this.first;
                NavigationController controller = (NavigationController) this.second;
                KeyedBase keyedBase = (KeyedBase) this.third;
                Bundle bundle = (Bundle) this.fourth;
                NavEntry navEntry = (NavEntry) obj;
                NullChecks.checkParameterNotNull(navEntry, "it");
                // The record is set to true before the entry is pushed, with an empty extra list.
                vpnSessionRecord.value = true;
                controller.addEntryToBackStack(keyedBase, bundle, navEntry, EmptyIterable.INSTANCE);
                return UnitResult.INSTANCE;
            }
            case 6: {
                Context context = (Context) this.first;
                MutableState mutableState2 = (MutableState) this.second;
                MutableState mutableState3 = (MutableState) this.third;
                Set set2 = (Set) this.fourth;
                Boolean enabled = (Boolean) obj;
                boolean booleanValue = enabled;
                // The switch value goes to UI state, then to persisted settings along with the
                // changed flag, and then to the log.
                mutableState2.setValue(enabled);
                UserSettingsHelper helper = UserSettingsHelper.INSTANCE;
                helper.setRuBypassEnabled(context, booleanValue);
                helper.setSettingsChanged(context, true);
                FileLogger.INSTANCE.i("ScreenSettings", "RU bypass switch changed: enabled=" + booleanValue);
                // Only when the switch is turned on are selected apps filtered: any package whose
                // normalized name is in set2 is dropped.
                if (booleanValue) {
                    Iterable list = (List) mutableState3.getValue();
                    ArrayList arrayList = new ArrayList();
                    for (Object next : list) {
                        String packageName = (String) next;
                        NullChecks.checkParameterNotNull(packageName, "packageName");
                        if (!set2.contains(ScreenSettingsKt.normalizePackageName(packageName))) {
                            arrayList.add(next);
                        }
                    }
                    // State, settings and log are written only when something was removed.
                    // Example: five selected apps with two excluded leave three, and the log pairs
                    // 5 with 3.
                    if (arrayList.size() != ((List) mutableState3.getValue()).size()) {
                        int previousSize = ((List) mutableState3.getValue()).size();
                        mutableState3.setValue(arrayList);
                        UserSettingsHelper.INSTANCE.setEnabledApps(context, arrayList);
                        FileLogger.INSTANCE.i("ScreenSettings", Errors.joinCounts(previousSize, arrayList.size(), "RU bypass sanitized selected apps: ", " -> "));
                    }
                }
                return UnitResult.INSTANCE;
            }
            default: {
                ValueFunction valueFunction = (ValueFunction) this.first;
                ValueFunction valueFunction2 = (ValueFunction) this.second;
                MutableState mutableState4 = (MutableState) this.third;
                MutableState mutableState5 = (MutableState) this.fourth;
                Boolean enabled2 = (Boolean) obj;
                boolean booleanValue2 = enabled2;
                // The toggle is passed on to the first callback before anything else, whether it
                // is on or off.
                valueFunction.invoke(enabled2);
                // Defaults are seeded only when the switch turns on and no entry in the selection
                // map is marked true.
                if (booleanValue2) {
                    Map selection = (Map) mutableState4.getValue();
                    Map selected = new LinkedHashMap();
                    for (Map.Entry entry : (Set<Map.Entry>) selection.entrySet()) {
                        if ((Boolean) entry.getValue()) {
                            selected.put(entry.getKey(), entry.getValue());
                        }
                    }
                    if (selected.isEmpty()) {
                        Iterable defaultPackages = CollectionHelper.listOf(new String[]{"com.google.android.youtube",
                                "com.google.android.youtube.kids", "com.spotify.music", "com.netflix.mediaclient",
                                "com.instagram.android", "com.facebook.katana", "com.zhiliaoapp.musically",
                                "com.ss.android.ugc.trill", "org.telegram.messenger", "com.twitter.android",
                                "com.netflix.mediaclient", "com.chatgpt.app", "com.lemon.lvoverseas",
                                "com.valvesoftware.android.steam.community", "com.discord",
                                "com.supercell.brawlstars"});
                        Set defaultSet = ListUtils.toSet(defaultPackages);
                        // The current selection is copied, and each default package is set to true
                        // in the copy, overriding any false entry it had.
                        Map updatedSelection = MapHelper.toMutableMap((Map) mutableState4.getValue());
                        for (String packageName : (Iterable<String>) defaultPackages) {
                            updatedSelection.put(packageName, Boolean.TRUE);
                        }
                        mutableState4.setValue(updatedSelection);
                        Set freezeFilteredEntries = (Set) mutableState5.getValue();
                        NullChecks.checkParameterNotNull(freezeFilteredEntries, "frozenSelectedPackages");
                        // A non-empty frozen set is kept; otherwise the default set takes its
                        // place.
                        mutableState5.setValue(!freezeFilteredEntries.isEmpty() ? freezeFilteredEntries : defaultSet);
                        // The second callback gets the default list as written, not the
                        // de-duplicated set.
                        valueFunction2.invoke(defaultPackages);
                    }
                }
                return UnitResult.INSTANCE;
            }
        }
    }
}
