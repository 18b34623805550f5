/*
 * One Function1 implementation serves many unrelated callbacks: the constructor stores a case
 * number and two captured values, and invoke casts those values plus its single input to the types
 * that case expects, then runs that case. Cases cover navigation options, text painting,
 * graphics-layer scaling, placement, saveable-state and transition effects, coroutine completion
 * handlers, HTTP client and socket callbacks, drag handling, drawing, and server pipeline setup
 * and startup logging. Most cases return Unit; some return a new object built from the captured
 * values. Mismatched argument types for the chosen case fail with a ClassCastException.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.runtime.saveable.SaveableStateRegistry;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

import io.ktor.client.HttpClient;
import io.ktor.client.engine.cio.Endpoint;
import io.ktor.client.statement.HttpResponse;
import io.ktor.http.HeaderValueParam;
import io.ktor.http.auth.HeaderValueEncoding;
import io.ktor.http.auth.HttpAuthHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class DispatchLambda implements Function1 {
    /**
     * Selects the case in invoke; any value not listed there, including negatives, runs the
     * default navigation case.
     */
    public final int switchId;
    /**
     * First and second captured values; their types depend entirely on switchId.
     */
    public final Object arg1;
    public final Object arg2;

    public DispatchLambda(final int switchId, final Object arg1, final Object arg2) {
        this.switchId = switchId;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(final Object input) {
        final int switchId = this.switchId;
        final float forwardSign = 1.0f;
        final int zeroIndex = 0;
        final Unit unit = Unit.INSTANCE;
        final Object arg2 = this.arg2;
        // Note the local names: arg3 holds the first captured value (arg1) and arg2 the second, so
        // each case casts arg3 first.
        final Object arg3 = this.arg1;
        switch (switchId) {
            // Default case: the input is navigation options whose enter and exit animations are
            // set to 0.
            default: {
                final KeyedBase destination = (KeyedBase)arg3;
                final DestinationGraphHolder graphHolder = ((SessionController)arg2).graphHolder;
                final NavigationOptions options = (NavigationOptions)input;
                Intrinsics.checkNotNullParameter(options, "$this$navOptions");
                final AnimationOptions animation = options.animation;
                animation.enter = 0;
                animation.exit = 0;
                // For a dialog destination, walk each entry of its hierarchy; if one equals the
                // parent of the graph's current destination, the loop ends and the case breaks
                // with only the animations cleared. Otherwise, once the iterator is exhausted,
                // popUpToId becomes the id of the last graph hierarchy entry accepted by predicate
                // 12 and saveState is turned on.
                if (destination instanceof DialogDestination) {
                    final int rootId = KeyedBase.ROOT_ID;
                    final Iterator iterator = DestinationHierarchy.of(destination).iterator();
                    KeyedBase candidate;
                    KeyedBase current;
                    do {
                        if (!iterator.hasNext()) {
                            final int graphId = DialogDestination.GRAPH_ID;
                            options.popUpToId = ((KeyedBase)DestinationSequences.last(DestinationSequences.filter(graphHolder.hierarchy(), new DestinationPredicate(12)))).destinationKey.id;
                            options.saveState = true;
                            return unit;
                        }
                        candidate = (KeyedBase)iterator.next();
                        // The current destination is re-read on every step; when it is null,
                        // candidates are compared with null.
                        current = graphHolder.currentDestination();
                    } while (!Intrinsics.areEqual(candidate, (current != null) ? current.parent : null));
                }
                break;
            }
            case 28: {
                final TextRangeTarget target = (TextRangeTarget)arg3;
                final TextRangeStyle style = (TextRangeStyle)arg2;
                final TextLayoutSnapshot snapshot = (TextLayoutSnapshot)input;
                // Paints the whole text, from offset 0 to the full length of the layout's input
                // text.
                TextRangePainter.paintRange(target, style, snapshot, 0, snapshot.layoutResult.layoutInput.text.content.length());
                return unit;
            }
            case 27: {
                final Config config = (Config)arg3;
                final Animatable animatable = (Animatable)arg2;
                final MeasureScope measureScope = (MeasureScope)input;
                final float offset = ((MutableFloatState)config.state.offset).getFloatValue();
                // Height is the low 32 bits of the packed size read back as a float bit pattern.
                final float height = Float.intBitsToFloat((int)(measureScope.size & 0xFFFFFFFFL));
                // A NaN offset or height, or a zero height, breaks out without touching scale or
                // origin, which also avoids dividing by zero below.
                if (Float.isNaN(offset) || Float.isNaN(height) || height == 0.0f) {
                    break;
                }
                final float animatedValue = ((Number)animatable.currentValue()).floatValue();
                measureScope.setScaleX(ScaleCalculator.scaleX(measureScope, animatedValue));
                measureScope.setScaleY(ScaleCalculator.scaleY(measureScope, animatedValue));
                // Vertical origin is (offset + height) / height: offset 50 and height 200 give
                // 1.25, a pivot a quarter height below the bottom; horizontal stays centred at
                // 0.5.
                measureScope.setTransformOrigin(TransformOrigins.of(0.5f, (offset + height) / height));
                return unit;
            }
            case 26: {
                return MainViewModel.onJobCompleted((MainViewModel)arg3, (LaunchedJob)arg2, (Throwable)input);
            }
            case 25: {
                final List list = (List)arg3;
                final PlacementBundle bundle = (PlacementBundle)arg2;
                final Placement placement = (Placement)input;
                final ArrayList placements = PlacementHelper.collectPlacements(list, bundle.entries);
                // A null result means there is nothing to place, and the case returns at once.
                if (placements == null) {
                    return unit;
                }
                for (int i = 0, size = placements.size(); i < size; ++i) {
                    final BundleEntry bundleEntry = (BundleEntry)placements.get(i);
                    final DrawItem drawItem = (DrawItem)bundleEntry.first;
                    final ActionCallback actionCallback = (ActionCallback)bundleEntry.second;
                    // Each entry pairs a draw item with an optional callback; without a callback
                    // the item is placed at packed position 0.
                    Placement.place(placement, drawItem, (actionCallback != null) ? ((PackedPosition)actionCallback.invoke()).packed : 0L);
                }
                return unit;
            }
            case 24: {
                return new RestorableStateRegistry((SaveableStateRegistry)arg3, (Map)input, (SaveableStateHolder)arg2);
            }
            case 23: {
                final RestorableStateRegistry registry = (RestorableStateRegistry)arg3;
                final Object key = arg2;
                final DisposableEffectScope effectScope = (DisposableEffectScope)input;
                // The key is recorded when the effect starts; the returned DisposeAction carries
                // the same registry and key for disposal.
                registry.trackedKeys.add(key);
                return new DisposeAction(2, registry, key);
            }
            case 22: {
                final InfiniteTransitionHolder infiniteTransitionHolder = (InfiniteTransitionHolder)arg3;
                final TransitionEntry entry = (TransitionEntry)arg2;
                final DisposableEffectScope effectScope = (DisposableEffectScope)input;
                // The entry is added before the running flag is set to true, and the returned
                // DisposeAction holds both for later disposal.
                infiniteTransitionHolder.listeners.add(entry);
                infiniteTransitionHolder.isRunning.setValue(Boolean.TRUE);
                return new DisposeAction(1, infiniteTransitionHolder, entry);
            }
            case 21: {
                final CompletionHandle completionHandle = (CompletionHandle)arg3;
                final DeferredValue deferredValue = (DeferredValue)arg2;
                final Throwable cause = (Throwable)input;
                // A non-null cause means failure and is forwarded to the deferred value; the
                // handle is disposed on both success and failure.
                if (cause != null) {
                    deferredValue.completeExceptionally(cause);
                }
                completionHandle.dispose();
                return unit;
            }
            case 20: {
                final HttpClient httpClient = (HttpClient)arg3;
                final HttpResponse httpResponse = (HttpResponse)arg2;
                // Only a non-null cause triggers the monitor call; normal completion does nothing.
                if ((Throwable)input != null) {
                    httpClient.getMonitor().a(ClientEventTypes.RESPONSE_FAILED, httpResponse);
                }
                return unit;
            }
            case 19: {
                return HttpAuthHeader.Parameterized.a((HttpAuthHeader.Parameterized)arg3, (HeaderValueEncoding)arg2, (HeaderValueParam)input);
            }
            case 18: {
                final StringArgEncoder encoder = (StringArgEncoder)arg3;
                final String value = (String)arg2;
                final EncodedOutput output = (EncodedOutput)input;
                // getClass() throws a NullPointerException if the encoder is null, before anything
                // is written.
                encoder.getClass();
                // The type key is written with the value first, then the encoder writes the value
                // itself; this case returns null rather than Unit.
                output.put(StringArgEncoder.TYPE_KEY, value);
                encoder.encode(output, value);
                return null;
            }
            case 17: {
                final ActiveCounter activeCounter = (ActiveCounter)arg3;
                final ActiveCounter lastCounter = (ActiveCounter)arg2;
                final MatchResultBase match = (MatchResultBase)input;
                // -1 marks that no match has been seen, so the first match fixes the start; every
                // match moves the end to just past its range. Matches at 3..5 then 10..12 leave
                // the counters at 3 and 13.
                if (activeCounter.value == -1) {
                    activeCounter.value = ((RegexMatch)match).range().first;
                }
                lastCounter.value = ((RegexMatch)match).range().last + 1;
                // Each match maps to an empty string.
                return "";
            }
            case 16: {
                final HandlerOwner handlerOwner = (HandlerOwner)arg3;
                final ScheduledRunnable runnable = (ScheduledRunnable)arg2;
                final Throwable cause = (Throwable)input;
                // The scheduled runnable is removed whatever the cause, including normal
                // completion.
                handlerOwner.handler.removeCallbacks(runnable);
                return unit;
            }
            case 15: {
                final EventChannel eventChannel = (EventChannel)arg3;
                final UiEvent uiEvent = (UiEvent)arg2;
                final Throwable cause = (Throwable)input;
                // The event is removed from the channel regardless of the cause.
                eventChannel.remove(uiEvent);
                return unit;
            }
            case 14: {
                return Endpoint.f((Endpoint)arg3, (InetSocketAddressWrapper)arg2, (SocketConnection)input);
            }
            case 13: {
                return Endpoint.k((Endpoint)arg3, (SocketAddressBase)arg2, (Throwable)input);
            }
            case 12: {
                final DragHandler dragHandler = (DragHandler)arg3;
                final DragNode dragNode = (DragNode)arg2;
                // Multiplying by 1.0 leaves the packed velocity unchanged.
                final long velocity = PackedOffset.times(((PackedVelocity)input).packed, 1.0f);
                final Orientation orientation = dragNode.orientation;
                final ScrollSettings settings = ScrollSettingsHolder.settings;
                // Vertical takes the low 32 bits and any other orientation the high 32 bits, each
                // read as a float.
                final float delta = Float.intBitsToFloat((int)((orientation == Orientation.Vertical) ? (velocity & 0xFFFFFFFFL) : (velocity >> 32)));
                final AnchoredState state = dragHandler.state;
                final StateOwner owner = (StateOwner)state.owner;
                // The axis value is clamped by the state, written as the owner's offset, and the
                // owner's velocity is reset to 0.
                final float clamped = state.clampOffset(delta);
                final AnchoredState ownerState = owner.state;
                ((MutableFloatState)ownerState.offset).setFloatValue(clamped);
                final MutableFloatState mutableFloatState = (MutableFloatState)ownerState.velocity;
                mutableFloatState.setFloatValue(0.0f);
                return unit;
            }
            case 11: {
                final ObserverHost observerHost = (ObserverHost)arg3;
                final ObserverAction action = (ObserverAction)arg2;
                Intrinsics.checkNotNullParameter((DisposableEffectScope)input, "$this$DisposableEffect");
                final DispatcherHandle dispatcher = DispatcherDefaults.defaultDispatcher;
                // Launches the observer action in a scope on the immediate main dispatcher when
                // the effect starts.
                final LaunchedJob job = CoroutineBuilders.launch(ScopeFactory.scopeOf(MainContextHolder.instance.immediate), null, null, new ObserverJobBlock(action, null, zeroIndex), 3);
                final JobObserver observer = new JobObserver(job, 0);
                observerHost.addObserver(observer);
                // The observer is registered before returning, and the returned registration holds
                // the host, observer and job for the effect's disposal.
                return new ObserverRegistration(observerHost, observer, job, 1);
            }
            case 10: {
                final CloseableHandle firstHandle = (CloseableHandle)arg3;
                final CloseableHandle secondHandle = (CloseableHandle)arg2;
                final Throwable cause = (Throwable)input;
                // Both handles are cancelled with the same cause, and only on failure.
                if (cause != null) {
                    firstHandle.cancel(cause);
                    secondHandle.cancel(cause);
                }
                return unit;
            }
            case 9: {
                final BufferedSink bufferedSink = (BufferedSink)arg3;
                final CloseableHandle closeableHandle = (CloseableHandle)arg2;
                final Throwable cause = (Throwable)input;
                // On failure both the sink and the handle are closed with the cause; on success
                // nothing is closed here.
                if (cause != null) {
                    Intrinsics.closeSink(bufferedSink, cause);
                    Intrinsics.closeSink(closeableHandle, cause);
                }
                return unit;
            }
            case 8: {
                final CallbackSet callbackSet = (CallbackSet)arg3;
                final PendingCallback callback = (PendingCallback)arg2;
                final Throwable cause = (Throwable)input;
                callbackSet.callbacks.remove(callback);
                return unit;
            }
            case 7: {
                final ErrorCode errorCode = (ErrorCode)arg3;
                final String message = (String)arg2;
                final ErrorWriter writer = (ErrorWriter)input;
                // The error code is written as its enum ordinal, so reordering ErrorCode constants
                // changes the written numbers.
                writer.writeError(errorCode.ordinal(), message);
                return unit;
            }
            case 6: {
                final PathShape shape = (PathShape)arg3;
                final PaintBrush brush = (PaintBrush)arg2;
                final ContentDrawingScope scope = (ContentDrawingScope)input;
                // Content is drawn first so the path is painted over it; case 5 does the same with
                // a path handle passed directly instead of a shape's path.
                scope.drawContent();
                DrawScopeBase.drawPath(scope, shape.path, brush, 0.0f, null, 60);
                return unit;
            }
            case 5: {
                final PathHandle path = (PathHandle)arg3;
                final PaintBrush brush = (PaintBrush)arg2;
                final ContentDrawingScope scope = (ContentDrawingScope)input;
                scope.drawContent();
                DrawScopeBase.drawPath(scope, path, brush, 0.0f, null, 60);
                return unit;
            }
            case 4: {
                final ScaledContentDrawer drawer = (ScaledContentDrawer)arg3;
                final ScaledBounds bounds = (ScaledBounds)arg2;
                final DrawScopeBase scope = (DrawScopeBase)input;
                Intrinsics.checkNotNullParameter(scope, "$this$drawScaledContent");
                drawer.invoke(scope, bounds);
                return unit;
            }
            case 3: {
                final CoroutineScopeHandle scope = (CoroutineScopeHandle)arg3;
                final LaunchTarget target = (LaunchTarget)arg2;
                final LaunchEvent event = (LaunchEvent)input;
                // Each event launches its own coroutine in the captured scope; this case does not
                // wait for it.
                CoroutineBuilders.launch(scope, null, null, new LaunchBlock(event, target, null, 9), 3);
                return unit;
            }
            case 2: {
                final TransformConfig transformConfig = (TransformConfig)arg3;
                final Logger logger = (Logger)((SocketAddressPair)arg2).second;
                Intrinsics.checkNotNullParameter((AttributeHolder)input, "it");
                final TimeZone timeZone = DateTimeDefaults.gmtZone;
                // Elapsed time since startTime in seconds: 2500 ms gives 2.5.
                final double seconds = (System.currentTimeMillis() - transformConfig.startTime) / 1000.0;
                // The first call logs a start message and clears firstStart; every later call logs
                // an auto-reload instead.
                if (transformConfig.firstStart) {
                    logger.info("Application started in " + seconds + " seconds.");
                    transformConfig.firstStart = false;
                }
                else {
                    logger.info("Application auto-reloaded in " + seconds + " seconds.");
                }
                return unit;
            }
            case 1: {
                final TransformConfig config = (TransformConfig)arg3;
                final BodyWrapper bodyWrapper = (BodyWrapper)arg2;
                final AttributeHolder attributeHolder = (AttributeHolder)input;
                Intrinsics.checkNotNullParameter(attributeHolder, "it");
                final TransformPipeline receivePipeline = attributeHolder.receivePipeline;
                final TransformPipeline sendPipeline = attributeHolder.sendPipeline;
                // startTime is reset only after the first start; on the first install it keeps the
                // value it already had, and case 2 measures from that.
                if (!config.firstStart) {
                    final TimeZone timeZone = DateTimeDefaults.gmtZone;
                    config.startTime = System.currentTimeMillis();
                }
                // Both pipelines merge in the body wrapper's pipelines before any phases or
                // interceptors are added below.
                receivePipeline.merge(bodyWrapper.receivePipeline);
                sendPipeline.merge(bodyWrapper.sendPipeline);
                final Logger logger = ApplicationLog.logger;
                final TransformPhase transformPhase = PipelinePhases.transform;
                receivePipeline.intercept(transformPhase, new TransformInterceptor(3, null));
                final TransformPhase afterTransform = new TransformPhase("AfterTransform");
                // AfterTransform is placed right after the transform phase and receives the
                // receive-side body check interceptor.
                receivePipeline.insertPhaseAfter(transformPhase, afterTransform);
                receivePipeline.intercept(afterTransform, new BodyCheckInterceptor(3, null, 2));
                final TransformPhase renderPhase = PipelinePhases.render;
                sendPipeline.intercept(renderPhase, new BodyCheckInterceptor(3, null, 1));
                final SetupInterceptor sequencePipeline = new SetupInterceptor(3, null);
                // Call-level interceptors go on the setup, plugins and call phases of the holder
                // itself, not on its body pipelines.
                attributeHolder.intercept(CallPhases.setup, sequencePipeline);
                final CallInterceptor sequencePipeline2 = new CallInterceptor(3, null, 0);
                attributeHolder.intercept(CallPhases.plugins, sequencePipeline2);
                final FallbackInterceptor sequencePipeline3 = new FallbackInterceptor(3, null);
                attributeHolder.intercept(CallPhases.call, sequencePipeline3);
                final TransformPhase postRenderPhase = new TransformPhase("BodyTransformationCheckPostRender");
                // A post-render phase follows render on the send pipeline and carries its own
                // interceptor.
                sendPipeline.insertPhaseAfter(renderPhase, postRenderPhase);
                sendPipeline.intercept(postRenderPhase, new PostRenderInterceptor(3, null));
                return unit;
            }
            case 0: {
                final LayoutNode layoutNode = (LayoutNode)arg3;
                final Scope2 scope2 = (Scope2)arg2;
                // The velocity is negated when the layout is reversed: packed (3, 4) becomes (-3,
                // -4).
                final long scaled = PackedOffset.times(((PackedVelocity)input).packed, layoutNode.isReversed() ? -1.0f : forwardSign);
                final Orientation orientation = layoutNode.orientation;
                float delta;
                // As in case 12, the orientation picks which packed half becomes the delta before
                // conversion and dispatch.
                if (orientation == Orientation.Vertical) {
                    delta = Float.intBitsToFloat((int)(0xFFFFFFFFL & scaled));
                }
                else {
                    delta = Float.intBitsToFloat((int)(scaled >> 32));
                }
                Scope2.dispatch(scope2, layoutNode.converter.convert(delta));
                return unit;
            }
        }
        // Cases that break (the default case when it does not set popUpToId, and case 27 on a NaN
        // or zero size) end here with Unit.
        return unit;
    }

    /**
     * Shortcut that always selects case 28 with the given target and style as the captured values.
     */
    public DispatchLambda(final TextRangePainter painter, final TextRangeTarget target, final TextRangeStyle style) {
        this.switchId = 28;
        this.arg1 = target;
        this.arg2 = style;
    }
}
