/*
 * One-argument callback over a view holder and its layout node, with behavior chosen by kind. Kind
 * 0 takes the compose root, registers the holder when the root is an AndroidComposeView, and
 * attaches the holder's view to the holder if it is not already its child. Kind 1 only refreshes
 * the holder's layout from the node; any other kind also takes a transition, refreshes the layout,
 * reports an interop layout change and redispatches stored window insets when the view's screen
 * position or size changed.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.viewinterop.ViewFactoryHolder;

public final class ViewFactoryHolderUpdater extends Lambda implements ValueFunction {

    public final int kind;

    public final ViewFactoryHolder holder;
    public final LayoutNodeCoordinates layoutNode;

    public ViewFactoryHolderUpdater(ViewFactoryHolder viewFactoryHolder, LayoutNodeCoordinates layoutNodeCoordinates, int i) {
        super(1);
        this.kind = i;
        this.holder = viewFactoryHolder;
        this.layoutNode = layoutNodeCoordinates;
    }

    @Override
    public final Object invoke(Object it) {
        AndroidComposeView androidComposeView = null;
        switch (this.kind) {
            case 0:
                // Roots of another type skip registration but the view is still attached below.
                ComposeRoot composeRoot = (ComposeRoot) it;
                if (composeRoot instanceof AndroidComposeView) {
                    androidComposeView = (AndroidComposeView) composeRoot;
                }
                ViewFactoryHolder viewFactoryHolder = this.holder;
                if (androidComposeView != null) {
                    androidComposeView.addAndroidView(viewFactoryHolder, this.layoutNode);
                }
                // The parent check keeps addView from being called for a view that already sits in
                // this holder, which would throw.
                if (viewFactoryHolder.getView().getParent() != viewFactoryHolder) {
                    viewFactoryHolder.addView(viewFactoryHolder.getView());
                }
                break;
            case 1:
                ScreenPresetsKt.updateHolderLayout(this.holder, this.layoutNode);
                break;
            default:
                Transition rendererTransition = (Transition) it;
                LayoutNodeCoordinates layoutNodeCoordinates = this.layoutNode;
                ViewFactoryHolder viewFactoryHolder2 = this.holder;
                ScreenPresetsKt.updateHolderLayout(viewFactoryHolder2, layoutNodeCoordinates);
                viewFactoryHolder2.d0.onInteropViewLayoutChange(viewFactoryHolder2);
                // The array's first two entries are kept as the previous screen position before
                // getLocationOnScreen overwrites them, so the check below compares old with new.
                int[] iArr = viewFactoryHolder2.o0;
                int i = iArr[0];
                int i2 = iArr[1];
                viewFactoryHolder2.getView().getLocationOnScreen(iArr);
                // The previous size is read before being replaced by the transition's size.
                long j = viewFactoryHolder2.p0;
                long newSize = rendererTransition.size();
                viewFactoryHolder2.p0 = newSize;
                WindowInsetsCompat windowInsetsCompat = viewFactoryHolder2.q0;
                // Insets go out only when some are stored and x, y or size differs from the last
                // pass; e.g. a move from (0,100) to (0,80) at the same size triggers it.
                if (windowInsetsCompat != null && (i != iArr[0] || i2 != iArr[1] || !IntSize.areEqual(j, newSize))) {
                    WindowInsets windowInsets = viewFactoryHolder2.j(windowInsetsCompat).toWindowInsets();
                    // A null conversion dispatches nothing.
                    if (windowInsets != null) {
                        viewFactoryHolder2.getView().dispatchApplyWindowInsets(windowInsets);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
