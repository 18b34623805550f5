/*
 * Single callback class whose caseIndex picks one of many unrelated Compose and app behaviours,
 * each casting firstArg and secondArg to its captured values and the invoke argument to its
 * receiver. Several cases are DisposableEffect bodies that register something and return a
 * DisposeCallback or SimpleDisposeCallback built from the captured values; others are layout
 * placement blocks, draw and semantics blocks, an event handler, a WebView factory, or plain
 * forwards to static helpers. Cases 20 and 21 chain: 20 builds an outline and wraps a new case-21
 * instance as its draw-behind step. Any caseIndex not matched, including values above 28 or below
 * 0, runs the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.changelist.Operations;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.compose.runtime.snapshots.SnapshotStateList$Companion$CREATOR$1;
import androidx.compose.ui.platform.Clipboard;

import com.sybeto.vpn.ui.activity.MainActivity;
import com.sybeto.vpn.ui.screen.main.MainViewModel;
import com.sybeto.vpn.utils.FileLogger;

import java.util.Iterator;
import java.util.List;

public final class MultiLambda2 implements ValueFunction {
    public final Object secondArg;
    public final Object firstArg;
    /**
     * Branch selector for invoke; it fixes how firstArg, secondArg and the receiver are cast, so a
     * mismatched instance throws ClassCastException on first invoke.
     */
    public final int caseIndex;

    /**
     * Index comes first here; the four-argument constructor further down takes it last and ignores
     * its first argument.
     */
    public MultiLambda2(int someInt, Object someObject, Object someOtherObject) {
        this.caseIndex = someInt;
        this.firstArg = someObject;
        this.secondArg = someOtherObject;
    }

    @Override
    public final Object invoke(Object parentObject) {
        switch (this.caseIndex) {
            case 0: {
                State<? extends Object> realScrollerPosition$delegate = (State<? extends Object>) this.firstArg;
                GridScrollState state = (GridScrollState) this.secondArg;

                DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) parentObject;
                // The effect scope is unused; the captured position state and grid state go
                // straight to the returned dispose callback.
                return new DisposeCallback(3, realScrollerPosition$delegate, state);
            }
            case 1: {
                NavigationHost this$0 = (NavigationHost) this.firstArg;
                LifecycleHolder owner = (LifecycleHolder) this.secondArg;

                DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) parentObject;
                // Calling getClass() on this$0 throws NullPointerException at once if the captured
                // host is null.
                this$0.getClass();
                RuntimeChecks.checkNotNullParameter(owner, "owner");
                LifecycleObserverLambda it = this$0.sessionManager.lifecycleObserver;
                // Moves the shared lifecycleObserver: detach from the old owner's lifecycle if
                // there is one, record the new owner, then attach; for an unchanged owner nothing
                // is re-registered, so the observer is not added twice to one owner.
                if (!owner.equals(this$0.sessionManager.lifecycleOwner)) {
                    LifecycleHolder currentOwner = this$0.sessionManager.lifecycleOwner;
                    if (currentOwner != null) {
                        LifecycleTracker currentLifecycle = currentOwner.getLifecycle();
                        if (currentLifecycle != null) {
                            currentLifecycle.removeObserver(it);
                        }
                    }
                    this$0.sessionManager.lifecycleOwner = owner;
                    LifecycleTracker lifecycle = owner.getLifecycle();
                    lifecycle.addObserver(it);

                }
                return new SimpleDisposeCallback(2);
            }
            case 2: {
                OffsetLambdaNode this$0 = (OffsetLambdaNode) this.firstArg;
                DrawItem placeable = (DrawItem) this.secondArg;

                LayoutPlacementScope $this$layout = (LayoutPlacementScope) parentObject;
                // The offset is packed in one long, x in the high 32 bits and y in the low 32,
                // e.g. (3L << 32) | 5 gives x 3 and y 5; the int casts keep the sign of negative
                // coordinates.
                long pos = ((IntOffsetBox) this$0.offsetProvider.invoke($this$layout)).packedValue;
                // rtlAware selects placeRelativeWithLayer; otherwise the absolute placeWithLayer
                // is used with no layer block.
                if (this$0.rtlAware) {
                    int i1 = (int) (pos >> 32);
                    int i = (int) (pos & 0xFFFFFFFFL);
                    LayoutPlacementScope.placeRelativeWithLayer($this$layout, placeable, i1, i);
                } else {

                    LayoutPlacementScope.placeWithLayer($this$layout, placeable, (int) (pos >> 32), (int) (pos & 0xFFFFFFFFL), null, 12);
                }
                return VoidResult.INSTANCE;
            }

            case 3: {
                Operations this$0 = (Operations) this.firstArg;
                String stringArg = (String) this.secondArg;

                return Operations.a(this$0, stringArg, parentObject);
            }
            case 4: {
                OffsetNode this$04 = (OffsetNode) this.firstArg;
                DrawItem placeable = (DrawItem) this.secondArg;

                LayoutPlacementScope $this$layout = (LayoutPlacementScope) parentObject;
                if (this$04.rtlAware) {
                    // offsetX and offsetY are rounded to whole pixels by the scope; rtlAware
                    // chooses relative placement over plain place.
                    LayoutPlacementScope.placeRelative($this$layout, placeable, $this$layout.roundToPx(this$04.offsetX), $this$layout.roundToPx(this$04.offsetY));
                } else {
                    $this$layout.place(placeable, $this$layout.roundToPx(this$04.offsetX), $this$layout.roundToPx(this$04.offsetY), 0.0f);
                }
                return VoidResult.INSTANCE;
            }
            case 5: {
                Recomposer recomposer = (Recomposer) this.firstArg;
                Throwable th = (Throwable) this.secondArg;

                Throwable exception = (Throwable) parentObject;
                // Forwards the recomposer, the captured throwable and the receiver throwable to
                // Recomposer.c and returns its result.
                return Recomposer.c(recomposer, th, exception);
            }
            case 6: {
                ControlledComposition composition = (ControlledComposition) this.firstArg;
                ChangedValueSet modified = (ChangedValueSet) this.secondArg;

                return Recomposer.b(composition, modified, parentObject);
            }
            case 7: {
                StateBackedMeasurable this$06 = (StateBackedMeasurable) this.firstArg;
                MeasureBlockSet measureBlocks = (MeasureBlockSet) this.secondArg;

                MeasureBlockSet nextMeasureBlocks = (MeasureBlockSet) parentObject;
                // The previous and next measure block sets are stored as one pair, so readers of
                // state see both from a single write.
                MeasureBlockPair startedLookaheads = new MeasureBlockPair(measureBlocks, nextMeasureBlocks);
                this$06.state.setValue(startedLookaheads);
                return VoidResult.INSTANCE;
            }
            case 8: {
                LifecycleHolder $lifecycleOwner = (LifecycleHolder) this.firstArg;
                MainViewModel $viewModel2 = (MainViewModel) this.secondArg;

                DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) parentObject;
                RuntimeChecks.checkNotNullParameter($this$DisposableEffect, "$this$DisposableEffect");
                // The observer wraps the view model; the dispose callback gets both the owner and
                // the observer registered on its lifecycle.
                LifecycleObserverLambda observer = new LifecycleObserverLambda($viewModel2, 3);
                $lifecycleOwner.getLifecycle().addObserver(observer);
                return new DisposeCallback(4, $lifecycleOwner, observer);
            }
            case 9: {
                NavigationHost $sessionController = (NavigationHost) this.firstArg;
                MainActivity $activity = (MainActivity) this.secondArg;

                UiEvent event = (UiEvent) parentObject;
                RuntimeChecks.checkNotNullParameter(event, "event");
                // Each recognised event type is marked handled after processing; any other UiEvent
                // is left unhandled.
                if (event instanceof MessageEvent) {
                    MessageEvent messageEvent = (MessageEvent) event;
                    Integer num = messageEvent.messageRes;

                    MessageStyle messageStyle = messageEvent.style;
                    // A message without a style is shown as an error.
                    if (messageStyle == null) {
                        messageStyle = MessageStyle.ERROR;
                    }
                    MenuTopPadding.showMessage(null, num, messageStyle, 0L, null, null, messageEvent.actionLabel, messageEvent.actionHandler, 56);
                    event.handled = true;
                } else if (event instanceof NavigateEvent) {
                    NavigationActions.navigate($sessionController, ((NavigateEvent) event).destination);
                    event.handled = true;
                } else if (event instanceof ActionEvent) {
                    // Only the exact "open_play_store" action opens the store page; any other
                    // action is still marked handled and otherwise ignored.
                    if (RuntimeChecks.areEqual(((ActionEvent) event).action, "open_play_store")) {
                        ContextExtKt.openPlayStore($activity);
                    }

                    event.handled = true;
                }
                return VoidResult.INSTANCE;
            }
            case 10: {
                ComponentHost2 $hostContext = (ComponentHost2) this.firstArg;
                MutableState<Boolean> hasError$delegate = (MutableState) this.secondArg;

                Context factoryContext = (Context) parentObject;
                RuntimeChecks.checkNotNullParameter(factoryContext, "factoryContext");
                View webView;
                // Any Throwable during creation, not only exceptions, is caught, so the factory
                // always returns some view.
                try {
                    Context webViewContext = null;
                    // Prefers the host's application context, falling back to the factory
                    // context's application context when the host is null or yields none.
                    if ($hostContext != null) {
                        webViewContext = $hostContext.getApplicationContext();
                    }
                    if (webViewContext == null) {
                        webViewContext = factoryContext.getApplicationContext();
                    }
                    FileLogger.INSTANCE.d("ScreenWeb", "Creating WebView with context: " + webViewContext.getClass().getSimpleName());


                    WebView createdWebView = new WebView(webViewContext);
                    webView = createdWebView;
                    createdWebView.setWebViewClient(new CallbackWebViewClient(new WebViewCallback(createdWebView, 0), new WebViewCallback(createdWebView, 1)));

                    // -1 and -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT: full
                    // width, height sized to content.
                    createdWebView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    webView.requestFocus();
                    FileLogger.INSTANCE.i("ScreenWeb", "WebView created successfully");
                } catch (Throwable e) {
                    FileLogger.INSTANCE.e("ScreenWeb", new Exception("Failed to create WebView", e));
                    // On failure the error flag is raised and an empty View stands where the
                    // WebView would be, so the caller still receives a view.
                    hasError$delegate.setValue(Boolean.TRUE);
                    webView = new View(factoryContext);
                }
                return webView;
            }
            case 11: {
                ScrollDispatcher bringIntoViewRequester = (ScrollDispatcher) this.firstArg;
                DraggableScrollState scrollState = (DraggableScrollState) this.secondArg;

                long offset = ((DeltaOffset) parentObject).packedValue;

                // The offset is copied with one component set to 0, the component chosen by the
                // scroll orientation, before being dispatched.
                long j = scrollState.orientation == ScrollOrientation.Horizontal
                        ? PackedOffset.copy(offset, 0.0f, 1)
                        : PackedOffset.copy(offset, 0.0f, 2);
                bringIntoViewRequester.dispatch(1, j);
                return VoidResult.INSTANCE;
            }
            case 12: {
                TaskScope scope = (TaskScope) this.firstArg;
                Clipboard clipboard = (Clipboard) this.secondArg;

                StyledText text = (StyledText) parentObject;
                // The clipboard and styled text are bundled into a launched task; invoke itself
                // returns VoidResult without waiting for it.
                CoroutineBuilders.launch(scope, null, StartMode.UNDISPATCHED, new ResumableTask(clipboard, text, null, 25), 1);
                return VoidResult.INSTANCE;
            }
            case 13: {
                SelectionController this$07 = (SelectionController) this.firstArg;
                ValueFunction onSelectionChange = (ValueFunction) this.secondArg;

                TextSelection updatedSelection = (TextSelection) parentObject;
                // The new selection is stored first; handles are refreshed only for a non-null
                // selection, while the callback is notified in every case, including null.
                this$07.selectionState.setValue(updatedSelection);

                if (updatedSelection != null) {
                    this$07.updateHandles();
                }
                onSelectionChange.invoke(updatedSelection);
                return VoidResult.INSTANCE;
            }
            case 14: {
                SelectionController this$08 = (SelectionController) this.firstArg;
                Context context = (Context) this.secondArg;

                RequestQueues $this$clearRequestQueues = (RequestQueues) parentObject;
                $this$clearRequestQueues.clearQueues();
                InteractionSourceBuffer contextMenuBuilder = $this$clearRequestQueues.pending;

                ContextMenuKind contextMenuDataOptional = ContextMenuKind.Autofill;
                boolean canCopy = this$08.canCopy();

                SelectionAction onCopy2 = new SelectionAction(this$08, 5);
                Resources resources = context.getResources();
                MenuItemHandler toContextMenuStrings2 = new MenuItemHandler(onCopy2, null, 0);
                // Copy is offered only when the controller reports canCopy.
                if (canCopy) {
                    String title = resources.getString(android.R.string.copy);
                    contextMenuBuilder.add(new ContextMenuEntry(MenuKeys.COPY, title, android.R.attr.actionModeCopyDrawable, toContextMenuStrings2));
                }

                ContextMenuKind paste = ContextMenuKind.Autofill;
                SelectableRegistry textLayoutHelper = this$08.registry;
                // Selectables come sorted against the controller's coordinates, and each one's
                // subselection is looked up by its selectableId.
                List rtl = textLayoutHelper.sortedSelectables(this$08.requireCoordinates());
                // true when every non-empty selectable is selected over its whole text
                boolean allSelected = true;
                // An empty list leaves allSelected true, so no Select All entry is added;
                // selectables with empty text are skipped. For example, text "hello" counts as
                // fully selected only if its subselection spans offsets 0 and 5, in either
                // direction.
                if (!rtl.isEmpty()) {
                    int size = rtl.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        SelectableItem lineLayout = (SelectableItem) rtl.get(i3);
                        StyledText endText = lineLayout.getText();
                        if (endText.text.length() != 0) {
                            TextSelection selection = (TextSelection) textLayoutHelper.getSubselections().get(lineLayout.selectableId);
                            if (selection == null || Math.abs(selection.start.offset - selection.end.offset) != endText.text.length()) {
                                allSelected = false;
                                break;
                            }
                        }
                    }
                }

                SelectionAction onClearText = new SelectionAction(this$08, 6);

                SelectionAction onDefaultAction = new SelectionAction(this$08, 7);
                Resources resources2 = context.getResources();
                MenuItemHandler toContextMenuStringsBuilder = new MenuItemHandler(onDefaultAction, onClearText, 0);
                // Select All is offered only while some non-empty selectable is not fully covered.
                if (!allSelected) {
                    String resolvedLabel = resources2.getString(android.R.string.selectAll);
                    contextMenuBuilder.add(new ContextMenuEntry(MenuKeys.SELECT_ALL, resolvedLabel, android.R.attr.actionModeSelectAllDrawable, toContextMenuStringsBuilder));
                }

                $this$clearRequestQueues.clearQueues();
                return VoidResult.INSTANCE;
            }
            case 15: {
                ValueSerializer saver = (ValueSerializer) this.firstArg;
                SaveConfiguration format = (SaveConfiguration) this.secondArg;

                Bundle bundle = (Bundle) parentObject;
                return SerializableSaverKt.a(saver, format, bundle);
            }
            case 16: {
                ServerEnvironment environment = (ServerEnvironment) this.firstArg;
                ResultProducer callback = (ResultProducer) this.secondArg;

                AttributeHolder attr = (AttributeHolder) parentObject;
                RuntimeChecks.checkNotNullParameter(attr, "it");
                boolean enableLogging = ShutdownHooks.enabled;
                // One new hook thread is handed both to the server's STOPPING subscription and to
                // Runtime.addShutdownHook; that call throws IllegalStateException if the JVM is
                // already shutting down and IllegalArgumentException for a thread already
                // registered, so a fresh thread is made on each invoke.
                ShutdownHookThread shutdownHook = new ShutdownHookThread(callback);
                EventMonitor monitor = environment.monitor;
                ActionDispatcher observer2 = new ActionDispatcher(shutdownHook, 6);
                monitor.subscribe(ServerEvents.STOPPING, observer2);
                Runtime.getRuntime().addShutdownHook(shutdownHook);

                return VoidResult.INSTANCE;
            }
            case 17: {
                Parcel parcel = (Parcel) this.firstArg;
                ClassLoader classLoader = (ClassLoader) this.secondArg;

                Integer num = (Integer) parentObject;
                return SnapshotStateList$Companion$CREATOR$1.a(parcel, classLoader, num);
            }
            case 18: {
                TlsWorker workerScope = (TlsWorker) this.firstArg;
                TlsConnection rawToEncrypted = (TlsConnection) this.secondArg;

                Throwable cancellationException = (Throwable) parentObject;
                // The cancellation cause is not inspected; closing work is launched in the worker
                // scope under the coroutine name cio-tls-closer.
                CoroutineBuilders.launch(workerScope, new CoroutineLabel("cio-tls-closer"), null, new AnimateBorderAction(workerScope, rawToEncrypted, null, 1), 2);
                return VoidResult.INSTANCE;
            }
            case 19: {
                State animatedFraction$delegate = (State) this.firstArg;
                MutableState targetValue$delegate = (MutableState) this.secondArg;

                OffsetValue target = (OffsetValue) parentObject;
                // The target offset is scaled per axis by the animated fraction, e.g. target (10,
                // 4) at fraction 0.5 gives (5, 2); both floats are unpacked from the high and low
                // 32 bits of packedValue.
                float animFactor = ((Number) animatedFraction$delegate.getValue()).floatValue();
                float f2 = Float.intBitsToFloat((int) (target.packedValue >> 32));


                float targetX = f2 * animFactor;
                float targetY = Float.intBitsToFloat((int) (target.packedValue & 0xFFFFFFFFL)) * animFactor;
                float startY = Float.intBitsToFloat((int) (((OffsetValue) targetValue$delegate.getValue()).packedValue >> 32));
                float startY2 = Float.intBitsToFloat((int) (0xFFFFFFFFL & ((OffsetValue) targetValue$delegate.getValue()).packedValue));


                // The state is written only when a component differs, skipping a write for an
                // equal value; a NaN component never compares equal and so always causes a write.
                // The new offset is repacked the same way, x high and y low.
                if (startY != targetX || startY2 != targetY) {
                    long newOffset = (long) Float.floatToRawIntBits(targetX) << 32 | (Float.floatToRawIntBits(targetY) & 0xFFFFFFFFL);
                    targetValue$delegate.setValue(new OffsetValue(newOffset));
                }
                return VoidResult.INSTANCE;
            }
            case 20: {
                OutlineShape this$09 = (OutlineShape) this.firstArg;
                BrushSource painter = (BrushSource) this.secondArg;

                DrawCacheScope jj = (DrawCacheScope) parentObject;
                // The outline is built from the cache size and layout direction and captured by
                // the case-21 draw step, which reads painter's brush each time it draws.
                ShapeOutline lineOutline = this$09.createOutline(jj.cacheParams.getSize(), jj.cacheParams.getLayoutDirection(), jj);

                MultiLambda2 lambdaDraw = new MultiLambda2(21, lineOutline, painter);
                return jj.onDrawBehind(new DrawLambda(lambdaDraw, 5));
            }
            case 21: {
                ShapeOutline outline = (ShapeOutline) this.firstArg;
                BrushSource painter = (BrushSource) this.secondArg;

                DrawingScope cd = (DrawingScope) parentObject;
                OutlineDrawing.drawOutline(cd, outline, painter.getBrush());
                return VoidResult.INSTANCE;
            }
            case 22: {
                MutableState keyboardOffsetHeight$delegate = (MutableState) this.firstArg;
                EventChannel onStatusChange = (EventChannel) this.secondArg;

                DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) parentObject;
                return new DisposeCallback(6, keyboardOffsetHeight$delegate, onStatusChange);
            }
            case 23: {
                TextLinkNode linkNode = (TextLinkNode) this.firstArg;
                StyledRange linkRange = (StyledRange) this.secondArg;

                LayerScope $this$semantics = (LayerScope) parentObject;
                StyledText nodeText = linkNode.text;
                State baseTextLayoutResult$delegate = linkNode.layoutResultState;
                LayoutResult currentLayout = (LayoutResult) baseTextLayoutResult$delegate.getValue();
                LayoutInputData layoutInput;
                StyledText layoutText;
                // A path is computed only when the current layout was made from this node's text;
                // a null layout or one for different text leaves linkPath null, and then no shape
                // or clip is set.
                if (currentLayout != null && (layoutInput = currentLayout.input) != null) {
                    layoutText = layoutInput.text;
                } else {
                    layoutText = null;
                }
                ShapePath linkPath = null;
                if (RuntimeChecks.areEqual(nodeText, layoutText)) {
                    LayoutResult textLayout = (LayoutResult) baseTextLayoutResult$delegate.getValue();
                    if (textLayout != null) {
                        ParagraphSet textBidiLevels = textLayout.paragraphs;
                        StyledRange visualRange = TextLinkNode.visibleRange(linkRange, textLayout);
                        // With a null visible range no path is built.
                        if (visualRange != null) {
                            int nextCodePoint = visualRange.end;
                            int startOffset = visualRange.start;

                            linkPath = textLayout.getPathForRange(startOffset, nextCodePoint);
                            BoxRect startAdvance = textLayout.getBoundingBox(startOffset);
                            // The range end is exclusive, so the last character's box is at end -
                            // 1.
                            int endIndex = nextCodePoint - 1;
                            BoxRect endAdvance = textLayout.getBoundingBox(endIndex);
                            float advanceX = 0.0f;
                            // The x origin is the smaller left edge of the first and last
                            // character boxes only when both lie on one line; a link wrapping
                            // across lines uses 0. For example, lefts 40 and 90 on one line with
                            // top 12 give origin (40, 12), and the path is moved by (-40, -12).
                            if (textBidiLevels.getLineForOffset(startOffset) == textBidiLevels.getLineForOffset(endIndex)) {
                                float left = endAdvance.left;
                                float left2 = startAdvance.left;
                                advanceX = Math.min(left, left2);
                            }
                            float start = startAdvance.top;

                            long topLeft = ((long) Float.floatToRawIntBits(advanceX) << 32) | (Float.floatToRawIntBits(start) & 0xFFFFFFFFL);
                            // flipping both sign bits negates the packed offset
                            linkPath.translate(topLeft ^ 0x8000000080000000L);
                        }
                    }
                }
                if (linkPath != null) {
                    PathShape paragraphBounds = new PathShape(linkPath);
                    // The translated path becomes the layer's shape with clipping on, so the layer
                    // is clipped to the link's outline.
                    $this$semantics.setShape(paragraphBounds);
                    $this$semantics.setClip(true);
                }
                return VoidResult.INSTANCE;
            }
            case 24: {
                StyledRange manager = (StyledRange) this.firstArg;
                MutableIntState mutableIntValue = ((InteractionFlagsState) this.secondArg).flags;

                StyleScope $this$CompositionContext = (StyleScope) parentObject;
                LinkAnnotationData state = (LinkAnnotationData) manager.item;
                LinkStyles baseStyles = state.getStyles();
                SpanStyleData baseContent = null;


                if (baseStyles != null) {
                    baseContent = baseStyles.style;
                }
                // merge the base style with the focused, hovered and pressed styles that are active
                LinkStyles focusedStyles;
                SpanStyleData focusedContent;
                // Interaction flags use bit 1 for focused, bit 2 for hovered and bit 4 for
                // pressed; flags 5, for example, apply the focused and pressed styles over the
                // base.
                if (((mutableIntValue.getIntValue() & 1) != 0) && (focusedStyles = state.getStyles()) != null) {
                    focusedContent = focusedStyles.focusedStyle;
                } else {
                    focusedContent = null;
                }
                if (baseContent != null) {
                    focusedContent = baseContent.merge(focusedContent);
                }
                LinkStyles hoveredStyles;
                SpanStyleData hoveredContent;
                if (((mutableIntValue.getIntValue() & 2) != 0) && (hoveredStyles = state.getStyles()) != null) {
                    hoveredContent = hoveredStyles.hoveredStyle;
                } else {
                    hoveredContent = null;
                }
                if (focusedContent != null) {
                    hoveredContent = focusedContent.merge(hoveredContent);
                }
                SpanStyleData pressedContent = null;
                if ((mutableIntValue.getIntValue() & 4) != 0) {
                    LinkStyles pressedStyles = state.getStyles();
                    if (pressedStyles != null) {
                        pressedContent = pressedStyles.pressedStyle;
                    }
                }
                // Pressed is merged last; when no layer before it exists, pressed is used alone
                // and may be null.
                SpanStyleData element = hoveredContent != null ? hoveredContent.merge(pressedContent) : pressedContent;
                StyleMarker marker = new StyleMarker();
                // The merged style, null when no styles apply, is added as a span over the link
                // range with a fresh marker, and the builder's return value replaces result.
                $this$CompositionContext.result = $this$CompositionContext.builder.add(new StyledSpan(marker, manager, element));
                return VoidResult.INSTANCE;
            }
            case 25: {
                List before = (List) this.firstArg;
                List after = (List) this.secondArg;

                LayoutPlacementScope $this$layout = (LayoutPlacementScope) parentObject;
                // Entries in before carry a fixed packed offset; entries in after get theirs from
                // a callback at placement time, and a null callback places at packed 0, which is
                // (0, 0).
                if (before != null) {
                    Iterator iterator = before.iterator();
                    while (iterator.hasNext()) {
                        BundleEntry bundleEntryObject = (BundleEntry) iterator.next();
                        DrawItem drawItem = (DrawItem) bundleEntryObject.first;
                        long placementData = ((IntOffsetBox) bundleEntryObject.second).packedValue;
                        LayoutPlacementScope.placeAt($this$layout, drawItem, placementData);
                    }
                }
                if (after != null) {
                    Iterator iterator = after.iterator();
                    while (iterator.hasNext()) {
                        long placeableSize;
                        BundleEntry bundleEntryObject = (BundleEntry) iterator.next();
                        DrawItem drawItem = (DrawItem) bundleEntryObject.first;
                        ActionCallback fabPosition = (ActionCallback) bundleEntryObject.second;
                        if (fabPosition != null) {
                            placeableSize = ((IntOffsetBox) fabPosition.invoke()).packedValue;
                        } else {
                            placeableSize = 0L;
                        }
                        LayoutPlacementScope.placeAt($this$layout, drawItem, placeableSize);
                    }
                }
                return VoidResult.INSTANCE;
            }
            case 26: {
                TaskScope scope = (TaskScope) this.firstArg;
                TransitionNode startAnimation = (TransitionNode) this.secondArg;

                DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) parentObject;
                // The animation is launched in scope when the effect starts; the effect scope is
                // unused.
                CoroutineBuilders.launch(scope, null, StartMode.UNDISPATCHED, new AnimateIndicatorAction(startAnimation, null), 1);
                return new SimpleDisposeCallback(3);
            }
            case 27: {
                TransitionNode listener = (TransitionNode) this.firstArg;
                TransitionNode registration = (TransitionNode) this.secondArg;

                DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) parentObject;
                // The registration is added to childNodes on entry, and both nodes go to the
                // dispose callback.
                listener.childNodes.add(registration);
                return new DisposeCallback(8, listener, registration);
            }

            case 28: {
                TransitionNode listener2 = (TransitionNode) this.firstArg;
                TransitionEntry registration2 = (TransitionEntry) this.secondArg;

                DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) parentObject;
                // Unlike case 27, nothing is registered on entry; the listener and entry only go
                // to the dispose callback.
                return new DisposeCallback(9, listener2, registration2);
            }

            default: {
                TransitionNode observer = (TransitionNode) this.firstArg;
                TransitionObserver newObserver = (TransitionObserver) this.secondArg;

                DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) parentObject;
                // Reached by any index not handled above: the observer is appended to observerList
                // and both objects go to the dispose callback.
                observer.observerList.add(newObserver);
                return new DisposeCallback(10, observer, newObserver);
            }
        }
    }

    /**
     * Fills the same fields as the first constructor, with the index passed last; the first
     * argument is ignored.
     */
    public MultiLambda2(Object ignored, Object someObject, Object someOtherObject, int someInt) {
        this.caseIndex = someInt;
        this.firstArg = someObject;
        this.secondArg = someOtherObject;
    }
}
