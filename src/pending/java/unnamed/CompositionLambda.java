/*
 * A single callback type whose kind selects one of eight behaviours for five captured objects and
 * one call argument. Kind 0 registers an activity-result key and delivers any pending result. Kind
 * 1 fills a text-field sink. Kind 2 forwards to Endpoint. Kind 3 applies a pending drag. Kind 4
 * saves stack entries. Kind 5 installs a pipeline interceptor. Kind 6 finishes the VPN consent
 * flow. Any other kind draws the text cursor. Each case casts the captured objects in a fixed
 * order, so the constructor arguments must match the kind's expected types.
 */
package unnamed;

import android.graphics.Paint;
import android.net.VpnService;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;

import com.sybeto.vpn.ui.activity.MainActivity;
import com.sybeto.vpn.ui.screen.main.MainViewModel;

import io.ktor.client.engine.cio.Endpoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class CompositionLambda implements ActionCallback {
    /**
     * Selects the branch in invoke; first through state are read as different types in each
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object key;
    public final Object factory;
    public final Object state;

    public CompositionLambda(Object first, Object second, Object key, Object factory, Object state, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.key = key;
        this.factory = factory;
        this.state = state;
    }

    /**
     * Shortcut constructor for kind 5; the handler is stored as FunctionReferenceBase and cast
     * back to InterceptBlock in invoke.
     */
    public CompositionLambda(HandlerTarget first, ContentSource second, String str, FactoryHolder factoryHolder, InterceptBlock function2) {
        this.kind = 5;
        this.first = first;
        this.second = second;
        this.key = str;
        this.factory = factoryHolder;
        this.state = (FunctionReferenceBase) function2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        ViewConfiguration viewConfiguration = null;
        UnitValue unitValue = UnitValue.INSTANCE;
        boolean z = false;
        Object obj2 = this.state;
        Object obj3 = this.factory;
        Object obj4 = this.key;
        Object obj5 = this.second;
        Object obj6 = this.first;
        switch (i) {
            case 0:
                ResultHolder resultHolder = (ResultHolder) obj6;
                RegistryHolder this$0 = (RegistryHolder) obj5;
                String str = (String) obj4;
                ResultContract this_prepareCall = (ResultContract) obj3;
                State currentState = (State) obj2;
                DisposableEffectScope DisposableEffect = (DisposableEffectScope) obj;
                // The key is registered and bound to its callback before any pending result is
                // checked, so results found below reach this state.
                StateHolder stateHolder = new StateHolder(currentState, i);
                Bundle savedState = this$0.pendingResults;
                Intrinsics.checkNotNullParameter(str, "key");
                this$0.registerKey(str);
                this$0.keyToCallback.put(str, new LauncherEntry(stateHolder, this_prepareCall));
                LinkedHashMap linkedHashMap2 = this$0.parsedResults;
                // A result parsed before registration is delivered once and then removed so it
                // cannot be delivered again.
                if (linkedHashMap2.containsKey(str)) {
                    Object value = linkedHashMap2.get(str);
                    linkedHashMap2.remove(str);
                    stateHolder.deliver(value);
                }
                // A raw ActivityResult left in the saved bundle is removed, parsed with the
                // contract and delivered; both pending sources can fire in one call.
                ActivityResult activityResult = (ActivityResult) MenuItemLanguage.getParcelableCompat(savedState, str, ActivityResult.class);
                if (activityResult != null) {
                    savedState.remove(str);
                    stateHolder.deliver(this_prepareCall.parseResult(activityResult.Y, activityResult.X));
                }
                // resultHolder now holds the launcher for this key, and the returned disposer is
                // built around it.
                resultHolder.launcher = new LaunchAction(this$0, str, this_prepareCall, 1);
                return new LauncherDisposer(resultHolder, 0);
            case 1:
                TextInputValue fieldValue = (TextInputValue) obj6;
                ViewConfigHolder viewConfig = (ViewConfigHolder) obj5;
                Options key = (Options) obj4;
                Callbacks slot = (Callbacks) obj3;
                ActionCallback localAction = (ActionCallback) obj2;
                ResultSink continuation = (ResultSink) obj;
                // When the node is null, fieldState, selectionManager and viewConfiguration all
                // become null in the sink.
                TextStyleData textStyleData = viewConfig.node;
                continuation.value = fieldValue;
                continuation.options = key;
                continuation.callbacks = slot;
                continuation.onChange = localAction;
                continuation.fieldState = textStyleData != null ? textStyleData.fieldState : null;
                continuation.selectionManager = textStyleData != null ? textStyleData.selectionManager : null;
                // The view configuration is read from the node's composition local at the time of
                // this call.
                continuation.viewConfiguration = textStyleData != null ? (ViewConfiguration) CompositionLocalAccess.currentValueOf(textStyleData, CompositionLocalsKt.getLocalViewConfiguration()) : viewConfiguration;
                return unitValue;
            case 2:
                // Passes every captured value and the throwable to Endpoint.a unchanged.
                return Endpoint.a((CompletionFlag) obj6, (CompletionFlag) obj5, (Function2Holder) obj4, (Endpoint) obj3, (SocketAddressBase) obj2, (Throwable) obj);
            case 3:
                DragTracker scroller = (DragTracker) obj6;
                ValueRef ref = (ValueRef) obj5;
                FloatHolder floatRef = (FloatHolder) obj4;
                DraggableScrollState draggableScrollState = (DraggableScrollState) obj3;
                VpnSessionRecord vpnSessionRecord = (VpnSessionRecord) obj2;
                float floatValue = ((Float) obj).floatValue();
                // Takes any pending drag from the scroller; null means nothing to apply, and the
                // callback then returns false.
                DragResult dragResult = DragTracker.consume((DragDelta) scroller.pending);
                if (dragResult != null) {
                    scroller.record(dragResult);
                    // Adds this drag to the running total in ref, then converts the total delta
                    // into the value stored in floatRef.
                    DragResult dragResult3 = ((DragResult) ref.value).plus(dragResult);
                    ref.value = dragResult3;
                    float g = draggableScrollState.toValue(draggableScrollState.fromDelta(dragResult3.delta));
                    floatRef.value = g;
                    // The flag is set only when the new value differs from the argument by an
                    // amount ZeroCheck treats as nonzero, e.g. 12.0 against 10.0.
                    vpnSessionRecord.flag = !ZeroCheck.isZero(g - floatValue);
                }
                return Boolean.valueOf(dragResult != null ? true : z);
            case 4:
                VpnSessionRecord saveEntryDecoration = (VpnSessionRecord) obj6;
                ArrayList forwardPassEntries = (ArrayList) obj5;
                ActiveCounter seenEntries = (ActiveCounter) obj4;
                EntryStateSaver this_saveable = (EntryStateSaver) obj3;
                Bundle bundle = (Bundle) obj2;
                StackEntry it = (StackEntry) obj;
                Intrinsics.checkNotNullParameter(it, "entry");
                // Marks that an entry was saved before working out which entries go with it.
                saveEntryDecoration.flag = true;
                int indexOf = forwardPassEntries.indexOf(it);
                List entries;
                // Saves the entries from the last seen position through this entry and then
                // advances the counter; e.g. count 2 and the entry at index 4 give indices 2 to 4
                // and count 5. An entry that is not in the list saves no extra entries and leaves
                // the count unchanged.
                if (indexOf != -1) {
                    int i3 = seenEntries.count;
                    List subList = forwardPassEntries.subList(i3, indexOf + 1);
                    seenEntries.count = indexOf + 1;
                    entries = subList;
                } else {
                    entries = EmptyIterable.INSTANCE;
                }
                this_saveable.save(it.contentKey, bundle, it, entries);
                return unitValue;
            case 5:
                HandlerTarget intercepted = (HandlerTarget) obj6;
                ContentSource handledType = (ContentSource) obj5;
                String description = (String) obj4;
                FactoryHolder factory = (FactoryHolder) obj3;
                FunctionReferenceBase handler = (FunctionReferenceBase) obj2;
                InterceptPipeline inject = (InterceptPipeline) obj;
                Intrinsics.checkNotNullParameter(inject, "pipeline");
                // Wraps the captured type, description, factory and handler in a RequestHandler,
                // with null as the last argument, and passes it with the first captured object to
                // intercept.
                inject.intercept(intercepted, new RequestHandler(handledType, description, factory, (InterceptBlock) handler, null));
                return unitValue;
            case 6:
                MainActivity activity = (MainActivity) obj6;
                MainViewModel viewModel = (MainViewModel) obj5;
                MutableState showConsentDialog = (MutableState) obj4;
                MutableState dialogErrorCode = (MutableState) obj3;
                MutableState dialogErrorMessage = (MutableState) obj2;
                Intrinsics.checkNotNullParameter((ActivityResult) obj, "<unused var>");
                // The flag is cleared before prepare runs, so a repeated result for the same
                // dialog does nothing.
                if (((Boolean) showConsentDialog.getValue()).booleanValue()) {
                    showConsentDialog.setValue(Boolean.FALSE);
                    try {
                        // If prepare throws, the error dialog is shown and connecting stops.
                        // toggleVpnState runs only when prepare returns null.
                        if (VpnService.prepare(activity) != null) {
                            // A non-null intent from prepare means VPN consent is still not
                            // granted, so connecting stops without toggling.
                            viewModel.setConnecting(false);
                            return unitValue;
                        }
                    } catch (IllegalStateException e) {
                        MainScreenKt.setIntState(dialogErrorCode, ErrorUtils.codeOf(e));
                        MainScreenKt.setBooleanState(dialogErrorMessage, true);
                        viewModel.setConnecting(false);
                        return unitValue;
                    } catch (Exception e2) {
                        MainScreenKt.setIntState(dialogErrorCode, ErrorUtils.codeOf(e2));
                        MainScreenKt.setBooleanState(dialogErrorMessage, true);
                        viewModel.setConnecting(false);
                        return unitValue;
                    }
                    viewModel.toggleVpnState();
                }
                return unitValue;
            default:
                CursorAnimation cursorAnimation = (CursorAnimation) obj6;
                OffsetMapper offsetMapper = (OffsetMapper) obj5;
                TextInputValue textValue = (TextInputValue) obj4;
                FieldState fieldState = (FieldState) obj3;
                BrushSource brush = (BrushSource) obj2;
                DrawingScope drawScope = (DrawingScope) obj;
                // Content is drawn first so the cursor appears on top of it.
                drawScope.drawContent();
                CanvasScope canvasScope = drawScope.canvasScope;
                float floatValue2 = cursorAnimation.alpha.getFloatValue();
                // Draws the cursor as a vertical line at the caret, snapped to whole pixels.
                if (floatValue2 != 0.0f) {
                    // The high 32 bits of the packed selection give the caret offset, mapped into
                    // transformed text positions.
                    long selection = textValue.selection;
                    int i5 = SelectionRange.NONE;
                    int i6 = offsetMapper.toTransformed((int) (selection >> 32));
                    Rect2 rect2 = fieldState.layoutResult();
                    Bounds bounds;
                    if (rect2 != null) {
                        bounds = rect2.layout.cursorRect(i6);
                    } else {
                        // With no layout result the cursor rect is all zeros, which gives a
                        // zero-length line at the left edge.
                        bounds = new Bounds(0.0f, 0.0f, 0.0f, 0.0f);
                    }
                    // Thickness is rounded down to whole pixels, with a minimum of 1 so a thin
                    // cursor stays visible.
                    float thickness = (float) Math.floor(drawScope.toPx(CursorDefaults.THICKNESS));
                    if (thickness < 1.0f) {
                        thickness = 1.0f;
                    }
                    float f2 = bounds.left;
                    float f = thickness / 2;
                    float f3 = f2 + f;
                    // The canvas width is the float held in the high 32 bits of the packed size.
                    float maxX = Float.intBitsToFloat((int) (canvasScope.getSize() >> 32)) - f;
                    // The line centre is clamped so the whole stroke stays inside the canvas. The
                    // lower bound is applied last, so it wins when the canvas is narrower than the
                    // stroke.
                    if (f3 > maxX) {
                        f3 = maxX;
                    }
                    if (!(f3 < f)) {
                        f = f3;
                    }
                    float x;
                    // Odd widths are centred on a half pixel and even widths on a whole pixel, so
                    // the stroke edges fall on pixel boundaries; e.g. thickness 3 and left 10 give
                    // 11.5 (edges 10 and 13), and thickness 2 and left 10 give 11.
                    if ((int) thickness % 2 == 1) {
                        x = ((float) Math.floor(f)) + 0.5f;
                    } else {
                        x = (float) Math.rint(f);
                    }
                    // Each point packs x in the high 32 bits and y in the low 32; the mask stops
                    // the low float bits from sign-extending over x.
                    long start = (((long) Float.floatToRawIntBits(x)) << 32) | (((long) Float.floatToRawIntBits(bounds.top)) & 4294967295L);
                    long end = (((long) Float.floatToRawIntBits(x)) << 32) | (((long) Float.floatToRawIntBits(bounds.bottom)) & 4294967295L);
                    CanvasHolder canvasHolder = canvasScope.drawParams.canvas;
                    PaintWrapper paintWrapper = canvasScope.strokePaint;
                    // The stroke paint is created once and cached on the canvas scope for later
                    // draws.
                    if (paintWrapper == null) {
                        paintWrapper = PaintFactory.create();
                        paintWrapper.setStyle(1);
                        canvasScope.strokePaint = paintWrapper;
                    }
                    Paint composePaint = paintWrapper.paint;
                    // A brush sets colour and alpha itself; otherwise only the alpha is updated,
                    // and only when it changed.
                    if (brush != null) {
                        brush.applyTo(floatValue2, canvasScope.getSize(), paintWrapper);
                    } else if (composePaint.getAlpha() / 255.0f != floatValue2) {
                        paintWrapper.setAlpha(floatValue2);
                    }
                    // The cached paint may hold settings from another draw, so each property is
                    // reset to the cursor's value, but written only when it differs.
                    if (!Intrinsics.areEqual(paintWrapper.colorFilter, null)) {
                        paintWrapper.setColorFilter(null);
                    }
                    if (paintWrapper.blendMode != 3) {
                        paintWrapper.setBlendMode(3);
                    }
                    if (composePaint.getStrokeWidth() != thickness) {
                        composePaint.setStrokeWidth(thickness);
                    }
                    if (composePaint.getStrokeMiter() != 4.0f) {
                        composePaint.setStrokeMiter(4.0f);
                    }
                    if (paintWrapper.getStrokeCap() != 0) {
                        paintWrapper.setStrokeCap(0);
                    }
                    if (paintWrapper.getStrokeJoin() != 0) {
                        paintWrapper.setStrokeJoin(0);
                    }
                    if (!composePaint.isFilterBitmap()) {
                        composePaint.setFilterBitmap(true);
                    }
                    canvasHolder.drawLine(start, end, paintWrapper);
                }
                return unitValue;
        }
    }
}
