/*
 * Packs many unrelated two-argument callbacks into one class: the constructor's kind picks the
 * branch that invoke runs, and captured carries the one object that branch works on, cast to the
 * type it expects. Arguments arrive as plain Objects and are cast per branch, so a caller must
 * pair each kind with matching argument types or a ClassCastException follows. Branches cover
 * rectangle tests, composable content, retry delays, sheet anchors, layer effects,
 * coroutine-context checks, delimiter searches and layout offsets. Every branch returns a value,
 * using UnitValue.INSTANCE where none is needed.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.os.Trace;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RememberManager;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import io.ktor.client.engine.cio.UtilsKt;
import io.ktor.http.Headers;
import io.ktor.http.HttpHeaders;
import io.ktor.http.HttpMessage;
import io.ktor.http.URLBuilder;
import io.ktor.http.URLParserKt;
import io.ktor.http.cio.RequestResponseBuilder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MultiLambda implements SuspendFunction2 {

    /**
     * Branch selector fixed at construction; any value outside 0 to 19 runs the default branch.
     */
    public final int kind;
    public final Object captured;

    public MultiLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        switch (kind) {
            // Both rectangles are converted to FloatRect first; the inner switch returns on every
            // path, so control never falls into case 1.
            case 0: {
                ComparatorFactory comp = (ComparatorFactory) captured;
                RectF a = (RectF) a1;
                RectF b = (RectF) a2;
                FloatRect ra = RectUtils.toFloatRect(a);
                FloatRect rb = RectUtils.toFloatRect(b);
                // Kind 18 of the captured factory asks whether the first rectangle fully contains
                // the second; any other kind asks whether the first one's center lies inside the
                // second.
                switch (comp.kind) {
                    case 18:
                        return Boolean.valueOf(ra.containsRect(rb));
                    default: {
                        long packedCenter = ra.packedCenter();
                        // The center comes packed as two float bit patterns, x in the high 32 bits
                        // and y in the low 32.
                        float x = Float.intBitsToFloat((int) (packedCenter >> 32));
                        float y = Float.intBitsToFloat((int) (packedCenter & 0xFFFFFFFFL));
                        // Bounds are half-open: a center on the left or top edge counts, one on
                        // the right or bottom edge does not, so with rb spanning x 0 to 5 a center
                        // x of 5 gives false.
                        return Boolean.valueOf((x >= rb.left) & (x < rb.right) & (y >= rb.top) & (y < rb.bottom));
                    }
                }
            }
            case 1: {
                Config3 captured2 = (Config3) captured;
                Composer composer = (Composer) a1;
                int flags = ((Integer) a2).intValue();
                // Unless the low two flag bits equal 2 the body runs; otherwise the composer skips
                // to the end of the group.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // Each traceEventStart is paired with a traceEventEnd under the same
                    // isTraceInProgress check, keeping the trace nesting balanced.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1986798698, flags, -1, "com.sybeto.vpn.ui.menu.AppMenuScope.<anonymous> (AppMenu.kt:73)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2083551495, 6, -1, "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                    }
                    // The theme colors come from the composition local, and their background fills
                    // the surface below.
                    ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.ColorsLocal);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // The content lambda is remembered under a fixed key, so recompositions reuse
                    // it instead of building a new ContentLambda each time.
                    AppSurface.surface(null, DpValues.of(0), colors.background, 0L, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-1413220494, true, new ContentLambda(captured2, 0), composer, 54), composer, 1572864);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                HitRegion hitRegion = (HitRegion) captured;
                // Returns the offset itself when the captured hit region contains it and null
                // otherwise, so callers treat null as a miss; a1 is ignored.
                return !HitTestKt.containsOffset(hitRegion, ((Long) a2).longValue()) ? null : (Long) a2;
            }
            case 3: {
                RememberManager manager = (RememberManager) captured;
                // Pure delegation: the runtime helper receives the captured remember manager along
                // with both arguments.
                return ComposerKt.a(manager, (Integer) a1, a2);
            }
            // Retry delay is the larger of the captured delay function's result for this response
            // and retry count, and the Retry-After header read as seconds. With a header of 3 and
            // a function result of 1000, the result is max(1000, 3000) = 3000.
            case 4: {
                DelayFunction captured3 = (DelayFunction) captured;
                RequestResponse response = (RequestResponse) a1;
                Integer retryCount = (Integer) a2;
                ViewUtils.checkNotNullParameter(response, "<this>");
                Long delayMillis = null;
                HttpMessage httpResponse = response.response;
                // A null response leaves headers null, and a missing or non-numeric header leaves
                // delayMillis null, so the floor falls to 0.
                Headers headers = httpResponse != null ? httpResponse.getHeaders() : null;
                if (headers != null) {
                    String header = headers.get(HttpHeaders.INSTANCE.getRetryAfter());
                    if (header != null) {
                        Long longOrNull = StringsKtCompat.toLongOrNull(header);
                        if (longOrNull != null) {
                            delayMillis = Long.valueOf(longOrNull.longValue() * 1000);
                        }
                    }
                }
                return Long.valueOf(Math.max(((Number) captured3.invoke(response, retryCount)).longValue(), delayMillis != null ? delayMillis.longValue() : 0L));
            }
            case 5: {
                TimerListener timerListener = (TimerListener) captured;
                // Only the packed offset value reaches the listener's onSeek; a1 is ignored.
                long j = ((PackedOffset) a2).value;
                timerListener.onSeek(j);
                return UnitValue.INSTANCE;
            }
            // Builds the drag anchors for a sheet and picks the anchor to settle on, with offsets
            // measured from the container top. With a container of 800 and a sheet 600 tall,
            // Hidden sits at 800, PartiallyExpanded at 400 and Expanded at 200; a 300-tall sheet
            // gets only Hidden at 800 and Expanded at 500.
            case 6: {
                Config config = (Config) captured;
                PackedIntSize size = (PackedIntSize) a1;
                float containerHeight = DpLength.toFloat(((DpLength) a2).raw);
                // LinkedHashMap keeps insertion order Hidden, PartiallyExpanded, Expanded for
                // anything that iterates the anchors.
                Map anchors = new LinkedHashMap<>();
                Direction2 direction2 = Direction2.Hidden;
                anchors.put(direction2, Float.valueOf(containerHeight));
                // The low 32 bits of the packed size are the sheet height; the half-way anchor
                // exists only for sheets taller than half the container and only when partial
                // expansion is not skipped.
                if ((int) (size.packedValue & 4294967295L) > containerHeight / 2 && !config.skipPartiallyExpanded) {
                    anchors.put(Direction2.PartiallyExpanded, Float.valueOf(containerHeight / 2.0f));
                }
                int packedHeight = (int) (size.packedValue & 4294967295L);
                // A zero-height sheet gets no Expanded anchor; max with 0 pins a sheet taller than
                // the container at offset 0.
                if (packedHeight != 0) {
                    anchors.put(Direction2.Expanded, Float.valueOf(Math.max(0.0f, containerHeight - packedHeight)));
                }
                Receiver sheetAnchors = new Receiver(anchors);
                // Maps the current state onto an anchor that exists: ordinal 0 keeps Hidden,
                // ordinal 1 takes Expanded when present, ordinal 2 tries PartiallyExpanded, then
                // Expanded, then Hidden; any other ordinal throws.
                int ordinal = ((Direction2) ((State) config.stateHolder.state).getValue()).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new UnmatchedDirectionException();
                        }
                        direction2 = Direction2.PartiallyExpanded;
                        if (!anchors.containsKey(direction2)) {
                            direction2 = Direction2.Expanded;
                            if (!anchors.containsKey(direction2)) {
                                direction2 = Direction2.Hidden;
                            }
                        }
                    } else if (anchors.containsKey(Direction2.Expanded)) {
                        direction2 = Direction2.Expanded;
                    }
                }
                // The pair holds the anchor set first and the chosen target second.
                return new BundleEntry(sheetAnchors, direction2);
            }
            case 7: {
                Saver saver = (Saver) captured;
                MutableState mutableState = (MutableState) a2;
                // Delegates to the runtime helper with the captured saver, the saver scope and the
                // mutable state.
                return RememberSaveableKt.a(saver, (SaverScope) a1, mutableState);
            }
            // Draws content into a layer through a render effect, rebuilding the effect only when
            // none is cached yet or when the screen's flags have any bit of the mask set.
            case 8: {
                LayerEffectState state = (LayerEffectState) captured;
                ScaledDrawScope drawScope = (ScaledDrawScope) a1;
                LayerScope layerScope = (LayerScope) a2;
                ViewUtils.checkNotNullParameter(drawScope, "$this$createAndDrawScaledContentLayer");
                ViewUtils.checkNotNullParameter(layerScope, "layer");
                RefreshableScreen layerDrawer = state.screen;
                if (state.cachedEffect == null || (layerDrawer.flags & 0xdd6fb) != 0) {
                    float blurRadiusRendering = HazeParams.blurRadius(layerDrawer);
                    float scaleFactor = HazeParams.scaleFactor(layerDrawer);
                    // Replacing NaN keeps the cache key and the created effect free of a NaN
                    // scale.
                    if (Float.isNaN(scaleFactor)) {
                        scaleFactor = 0.0f;
                    }
                    float alpha = HazeParams.alpha(layerDrawer);
                    List areas = HazeParams.areas(layerDrawer);
                    long sizeA = layerDrawer.sizeA;
                    long sizeB = layerDrawer.sizeB;
                    int mode = ViewUtils.equalsNullSafe(layerDrawer.tint, null) ? 3 : 0;
                    // The trace section wraps the cache lookup and any effect creation; the
                    // finally block ends it even when creation throws.
                    Trace.beginSection(ReflectiveTraceHelper.truncateTraceName("HazeEffectNode-getOrCreateRenderEffect"));
                    RenderEffectBase effect;
                    try {
                        RenderEffectParams key = new RenderEffectParams(scaleFactor, alpha, blurRadiusRendering, sizeA, sizeB, areas, 1.0f, null, mode);
                        Object cacheState = HazeParams.cache;
                        // Effects are shared through a cache keyed by every rendering parameter,
                        // so equal parameters reuse one effect; a null effect from creation is not
                        // stored, so the next rebuild tries again.
                        effect = (RenderEffectBase) ((RenderEffectCache) ((CacheState) cacheState).getValue()).get(key);
                        if (effect == null) {
                            effect = TraceCompatApi29.create(layerDrawer, key);
                            if (effect != null) {
                                ((RenderEffectCache) ((CacheState) cacheState).getValue()).put(key, effect);
                            }
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // Stored even when null, in which case the check below clears any effect the
                    // layer still holds.
                    state.cachedEffect = effect;
                }
                RenderEffectBase renderEffectBase = state.cachedEffect;
                RenderNodeHolder innerLayer = layerScope.node;
                // Setting the effect only when it differs leaves the layer untouched on draws
                // where nothing changed.
                if (!ViewUtils.equalsNullSafe(innerLayer.getRenderEffect(), renderEffectBase)) {
                    innerLayer.setRenderEffect(renderEffectBase);
                }
                // Alpha is applied on every draw, whether or not the effect was rebuilt.
                layerScope.setAlpha(layerDrawer.layerAlpha);
                LayerDrawer.draw(drawScope, layerScope);
                return UnitValue.INSTANCE;
            }
            // Folds over the elements of an emitting coroutine's context, checking each against
            // the collector's context held in elementMap and counting matches in intValue.
            case 9: {
                ElementMap elementMap = (ElementMap) captured;
                int intValue = ((Integer) a1).intValue();
                CoroutineElement coroutineElement = (CoroutineElement) a2;
                CoroutineKey key2 = coroutineElement.getKey();
                CoroutineElement collectElement = elementMap.elements.get(key2);
                // For the job element, the emitter's job is walked upward through
                // ExceptionHandlerBase instances, with JobRegistry giving each parent, until the
                // walk reaches the collector's job, null, or a job of another type.
                if (key2 == JobKey.KEY) {
                    Job2 job2 = (Job2) collectElement;
                    Job2 job3 = (Job2) coroutineElement;
                    // walk up through scope coroutines to the job that actually emits
                    while (job3 != null && job3 != job2 && job3 instanceof ExceptionHandlerBase) {
                        ExceptionHandlerBase exceptionHandler = (ExceptionHandlerBase) job3;
                        JobHolder jobHolder = (JobHolder) JobRegistry.jobs.get(exceptionHandler);
                        job3 = jobHolder != null ? jobHolder.getParent() : null;
                    }
                    // Stopping anywhere but the collector's job means the emission came from a
                    // different coroutine, and the check throws.
                    if (job3 != job2) {
                        String message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job3 + ", expected child of " + job2 + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString();
                        throw new IllegalStateException(message);
                    }
                    // A matching job adds to the count only when the collector has one; when both
                    // sides resolve to null the check passes but adds nothing.
                    if (job2 != null) {
                        intValue++;
                    }
                } else {
                    // Any other element must be the same instance as the collector's; a mismatch
                    // turns the count into Integer.MIN_VALUE, which later matches only increment,
                    // keeping it far from any real count. Starting from 0, three matching elements
                    // give 3.
                    intValue = coroutineElement != collectElement ? Integer.MIN_VALUE : intValue + 1;
                }
                return Integer.valueOf(intValue);
            }
            case 10: {
                ScopeOwner scopeOwner = (ScopeOwner) captured;
                float flingVelocity = ((Float) a1).floatValue();
                float distance = ((Float) a2).floatValue();
                // The coroutine is launched in the owner's scope and the branch returns true at
                // once, without waiting for it.
                CoroutineBuilders.launch(scopeOwner.getCoroutineScope(), null, null, new OffsetCoroutine(scopeOwner, flingVelocity, distance, null), 3);
                return Boolean.TRUE;
            }
            case 11: {
                SheetController constraints = (SheetController) captured;
                LaunchRequest constraints2 = (LaunchRequest) a1;
                Context context = (Context) a2;
                BundleEntry currentAnchors = constraints.currentAnchors();
                // The controller's current anchors are split into text and size, with nulls when
                // there are none; the completion callback captures both the controller and the
                // context.
                ShareLauncher.launch(constraints2, context, false, currentAnchors != null ? (StyledText) currentAnchors.first : null, currentAnchors != null ? (PackedSize) currentAnchors.second : null, constraints.settings, new MultiLambda2(14, constraints, context));
                return UnitValue.INSTANCE;
            }
            // Orders two holders by their transition nodes' offsets measured in the captured
            // node's coordinates: by y in the low 32 bits, and by x in the high 32 bits when the y
            // values are equal. A holder without a transition is placed at offset 0.
            case 12: {
                TransitionNode transition = (TransitionNode) captured;
                TransitionHolder transitionHolder = (TransitionHolder) a1;
                TransitionHolder position = (TransitionHolder) a2;
                TransitionNode offset = transitionHolder.getTransition();
                TransitionNode offset2 = position.getTransition();
                long j2 = 0;
                long measureOffset = offset != null ? transition.measureOffset(offset, 0L) : 0L;
                if (offset2 != null) {
                    j2 = transition.measureOffset(offset2, 0L);
                }
                // Exact float equality on y: two values of 10.0 fall through to comparing x, while
                // 10.0 and 10.0001 are ordered by y alone.
                if (Float.intBitsToFloat((int) (measureOffset & 4294967295L)) == Float.intBitsToFloat((int) (j2 & 4294967295L))) {
                    Float valueOf = Float.valueOf(Float.intBitsToFloat((int) (measureOffset >> 32)));
                    return ComparatorUtils.compareBoxed(valueOf, Float.valueOf(Float.intBitsToFloat((int) (j2 >> 32))));
                }
                return ComparatorUtils.compareBoxed(Float.valueOf(Float.intBitsToFloat((int) (measureOffset & 4294967295L))), Float.valueOf(Float.intBitsToFloat((int) (j2 & 4294967295L))));
            }
            case 13: {
                SnapshotStateObserver observer = (SnapshotStateObserver) captured;
                // Delegates to the observer's static helper with the changed set and the snapshot.
                return SnapshotStateObserver.a(observer, (Set) a1, (Snapshot) a2);
            }
            // Finds the next index at or after startIndex holding any captured char and pairs it
            // with a match length of 1, or returns null when no such char remains.
            case 14: {
                char[] chars = (char[]) captured;
                CharSequence charSequence = (CharSequence) a1;
                int startIndex = ((Integer) a2).intValue();
                ViewUtils.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                int indexOfAny = StringUtils.indexOfAny(charSequence, chars, startIndex, false);
                return indexOfAny < 0 ? null : new BundleEntry(Integer.valueOf(indexOfAny), 1);
            }
            // Finds the next index at or after startIndex where any captured delimiter string
            // begins and pairs that index with the delimiter's length, or returns null when
            // nothing matches.
            case 15: {
                List list = (List) captured;
                CharSequence charSequence2 = (CharSequence) a1;
                int startIndex2 = ((Integer) a2).intValue();
                ViewUtils.checkNotNullParameter(charSequence2, "$this$DelimitedRangesSequence");
                BundleEntry result = null;
                BundleEntry match;
                search: {
                    // With a single delimiter a plain indexOf does the whole search.
                    if (list.size() == 1) {
                        String str = (String) ListUtils.first(list);
                        int indexOf$default = StringUtils.indexOf(charSequence2, str, startIndex2, false, 4);
                        match = indexOf$default >= 0 ? new BundleEntry(Integer.valueOf(indexOf$default), str) : null;
                    } else {
                        Object empty = IndexRange.EMPTY;
                        // A negative start is clamped to 0, so the scan never begins before the
                        // text.
                        if (startIndex2 < 0) {
                            startIndex2 = 0;
                        }
                        IndexProgression range = new IndexRange(startIndex2, charSequence2.length(), 1);
                        int step = range.step;
                        int last = range.last;
                        if (charSequence2 instanceof String) {
                            // Each position in the range is tried against the delimiters in list
                            // order, and the first that matches wins, not the longest. In "xab"
                            // from 0, list ["ab", "a"] gives (1, 2), while ["a", "ab"] gives (1,
                            // 1).
                            if ((step > 0 && startIndex2 <= last) || (step < 0 && last <= startIndex2)) {
                                while (true) {
                                    String found = null;
                                    Iterator iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        String candidate = (String) iterator.next();
                                        if (StringsKtCompat.regionMatches(0, startIndex2, candidate.length(), candidate, (String) charSequence2, false)) {
                                            found = candidate;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        match = new BundleEntry(Integer.valueOf(startIndex2), found);
                                        break search;
                                    }
                                    if (startIndex2 == last) {
                                        break;
                                    }
                                    startIndex2 += step;
                                }
                            }
                            match = null;
                        } else {
                            // Same scan for sequences that are not Strings, using the CharSequence
                            // region comparison instead of the String one.
                            if ((step > 0 && startIndex2 <= last) || (step < 0 && last <= startIndex2)) {
                                while (true) {
                                    String found = null;
                                    Iterator iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        String candidate = (String) iterator.next();
                                        if (StringUtils.regionMatchesImpl(candidate, 0, charSequence2, startIndex2, candidate.length(), false)) {
                                            found = candidate;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        match = new BundleEntry(Integer.valueOf(startIndex2), found);
                                        break search;
                                    }
                                    if (startIndex2 == last) {
                                        break;
                                    }
                                    startIndex2 += step;
                                }
                            }
                            match = null;
                        }
                    }
                }
                if (match != null) {
                    // Swaps the matched string for its length, so this branch returns the same
                    // index-and-length pair shape as kind 14.
                    result = new BundleEntry(match.first, Integer.valueOf(((String) match.second).length()));
                }
                return result;
            }
            case 16: {
                // Delegates to the URL parser helper with the captured builder, a string and a
                // list.
                return URLParserKt.a((URLBuilder) captured, (String) a1, (List) a2);
            }
            case 17: {
                // Delegates to the engine helper with the captured request builder and two
                // strings.
                return UtilsKt.a((RequestResponseBuilder) captured, (String) a1, (String) a2);
            }
            case 18: {
                HorizontalAligner horizontalAlignment = (HorizontalAligner) captured;
                long j3 = ((PackedIntSize) a1).packedValue;
                ConstraintsHolder constraintsHolder = (ConstraintsHolder) a2;
                int width = (int) (j3 >> 32);
                // The x offset from aligning the width goes in the high 32 bits; since & binds
                // tighter than |, the low part is just 0, so y stays 0.
                return new IntOffsetValue(((long) horizontalAlignment.align(0, width, constraintsHolder)) << 32 | 0 & 4294967295L);
            }
            case 19: {
                VerticalAligner verticalAlignment = (VerticalAligner) captured;
                long j4 = ((PackedIntSize) a1).packedValue;
                ConstraintsHolder constraintsHolder2 = (ConstraintsHolder) a2;
                int height = (int) (j4 & 4294967295L);
                // Masking keeps a negative y from sign-extending into the x half: an alignment of
                // -3 fills only the low 32 bits, and x stays 0.
                return new IntOffsetValue((long) 0 << 32 | (verticalAlignment.align(0, height) & 4294967295L));
            }
            // Any other kind hands the whole packed size and constraints to the arrangement, whose
            // packed result becomes the offset.
            default: {
                LayoutArrangement layoutArrangement = (LayoutArrangement) captured;
                long j5 = ((PackedIntSize) a1).packedValue;
                ConstraintsHolder constraintsHolder3 = (ConstraintsHolder) a2;
                long arrange = layoutArrangement.arrange(0L, j5, constraintsHolder3);
                return new IntOffsetValue(arrange);
            }
        }
    }
}
