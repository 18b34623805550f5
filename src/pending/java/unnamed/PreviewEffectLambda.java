/*
 * One callback class with two behaviours, chosen through mode by the constructor used. Mode 0
 * receives a text field's placed coordinates and stores them on the TextInputState. It then
 * refreshes toolbar and handle visibility and pushes layout data to the active input session. Mode
 * 1 is a DisposableEffect body for a camera preview that registers a listener on a provider future
 * and returns a disposable holding the same objects. The Object fields hold different types in
 * each mode, so each branch casts them back.
 */
package unnamed;

import android.content.Context;

import androidx.camera.view.PreviewView;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.WindowInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PreviewEffectLambda implements ActionCallback {
	public final int mode;
	public final Object owner;
	public final Object windowInfo;
	public final boolean enabled;
	public final Object selectionState;
	public final Object textLayout;
	public final Object focusState;

	public PreviewEffectLambda(TextInputState state, boolean enabled, WindowInfo windowInfo, ViewModelHolder selection, Layouter layout, Focus focus) {
		this.mode = 0;
		this.owner = state;
		this.enabled = enabled;
		this.windowInfo = windowInfo;
		this.selectionState = selection;
		this.textLayout = layout;
		this.focusState = focus;
	}

	@Override
	public final Object invoke(Object o) {
		// The first constructor sets mode 0 and the second sets 1; the default branch handles 1.
		switch (this.mode) {
		case 0: {
			TextInputState state = (TextInputState) this.owner;
			final MutableState cursorHandle = state.cursorHandleVisible;
			final WindowInfo window = (WindowInfo) this.windowInfo;
			final ViewModelHolder selection = (ViewModelHolder) this.selectionState;
			final Layouter layout = (Layouter) this.textLayout;
			final Focus focus = (Focus) this.focusState;
			// The coordinates are saved on the state before the selection bounds are read, so the
			// bounds receive the same inner coordinates.
			final PlacedCoordinates coordinates = state.layoutCoordinates = (PlacedCoordinates) o;
			final Rect2 bounds = state.getSelectionBounds();
			if (bounds != null) {
				bounds.innerCoordinates = coordinates;
			}
			if (this.enabled) {
				// In Selection mode the toolbar shows only while the field has focus and the
				// window is focused. Start and end handle visibility are recomputed, and the
				// cursor handle flag follows RangeUtils.isCollapsed on the current selection.
				if (state.getFocusState() == SelectionHandleMode.Selection) {
					if ((boolean) state.hasFocus.getValue() && window.isWindowFocused()) {
						selection.showToolbar();
					} else {
						selection.hideToolbar();
					}
					final boolean startVisible = SelectionVisibility.isHandleVisible(selection, true);
					state.startHandleVisible.setValue(startVisible);
					final boolean endVisible = SelectionVisibility.isHandleVisible(selection, false);
					state.endHandleVisible.setValue(endVisible);
					cursorHandle.setValue(RangeUtils.isCollapsed(layout.selection));
				} else if (state.getFocusState() == SelectionHandleMode.Cursor) {
					cursorHandle.setValue(SelectionVisibility.isHandleVisible(selection, true));
				}
				// The session update runs whenever the lambda is enabled, whatever the handle
				// mode.
				InputSessionUpdater.update(state, layout, focus);
				final Rect2 current = state.getSelectionBounds();
				if (current != null) {
					final InputSessionHandle session = state.inputSession;
					// Four guards must all hold: a session exists, the state is enabled, the inner
					// coordinates are attached, and the outer coordinates are set. If any one
					// fails, no layout is sent.
					if (session != null && state.isEnabled()) {
						final PlacedCoordinates inner = current.innerCoordinates;
						if (inner != null && inner.isAttached()) {
							final PlacedCoordinates outer = current.outerCoordinates;
							if (outer != null) {
								final TextLayoutData layoutData = current.layoutData;
								final CoordinatesLambda transform = new CoordinatesLambda(inner, 3);
								final RectBounds windowBounds = BoundsUtils.boundsInWindow(inner);
								final RectBounds localBounds = inner.boundsOf(outer, false);
								// Layout is pushed only when this session is still the input
								// service's current session, so a session that has been replaced
								// sends nothing.
								if (NullSafety.areEqual((Object) session.inputService.currentSession.get(), (Object) session)) {
									session.platformInput.updateLayout(layout, focus, layoutData, transform, windowBounds, localBounds);
								}
							}
						}
					}
				}
			}
			return UnitValue.INSTANCE;
		}
		default: {
			final Context context = (Context) this.owner;
			final ProviderFuture future = (ProviderFuture) this.windowInfo;
			final PreviewView previewView = (PreviewView) this.selectionState;
			final ActionCallback callback = (ActionCallback) this.textLayout;
			final LifecycleSource source = (LifecycleSource) this.focusState;
			final DisposableEffectScope scope = (DisposableEffectScope) o;
			NullSafety.checkParameterNotNull((Object) scope, "$this$DisposableEffect");
			// Each time the effect starts, a new single-thread executor is created and handed to
			// both the listener and the returned disposable.
			final ExecutorService service = Executors.newSingleThreadExecutor();
			final Executor mainExecutor = ContextHelper.getMainExecutor(context);
			NullSafety.checkValueNotNull((Object) mainExecutor, "getMainExecutor(...)");
			final ValueRef ref = new ValueRef();
			final ProviderFuture provider = future;
			// The listener is registered to run on the main executor. The same ref object is
			// shared with the disposable so both see one value holder.
			provider.addListener(mainExecutor, new CameraCallback(this.enabled, scope, future, previewView, callback, ref, service, source));
			return new CameraDisposable(provider, scope, mainExecutor, service, ref);
		}
		}
	}

	public PreviewEffectLambda(final Context owner, final ProviderFuture windowInfo, final boolean enabled, final PreviewView selectionState, final ActionCallback textLayout, final LifecycleSource focusState) {
		this.mode = 1;
		this.owner = owner;
		this.windowInfo = windowInfo;
		this.enabled = enabled;
		this.selectionState = selectionState;
		this.textLayout = textLayout;
		this.focusState = focusState;
	}
}
