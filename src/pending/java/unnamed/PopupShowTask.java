/*
 * Runnable that does one of two jobs, chosen by kind. Kind 0 refreshes the popup's invalidated
 * features and clears its pending-invalidate state. Any other kind shows the popup window, then
 * fades its content in if the decor view is installed and laid out, or shows it at full opacity
 * otherwise.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class PopupShowTask implements Runnable {
    public final int kind;
    public final PopupWindowHost popup;

    public PopupShowTask(PopupWindowHost popupWindowHost, int i) {
        this.kind = i;
        this.popup = popupWindowHost;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PopupWindowHost popup = this.popup;
        switch (i) {
            case 0:
                // Each bit checked in invalidatedFeatures triggers one refreshFeature call; any
                // other set bits are dropped by the reset below.
                if ((popup.invalidatedFeatures & 1) != 0) {
                    popup.refreshFeature(0);
                }
                if ((popup.invalidatedFeatures & 4096) != 0) {
                    popup.refreshFeature(108);
                }
                // Both fields are reset after the refresh, so a later invalidation starts from an
                // empty bit set.
                popup.invalidatePosted = false;
                popup.invalidatedFeatures = 0;
                break;
            default:
                popup.popupWindow.showAtLocation(popup.contentView, 55, 0, 0);
                ViewPropertyAnimator2 c = popup.fadeAnimation;
                // A fade still running from an earlier show is cancelled before a new one may
                // replace it.
                if (c != null) {
                    c.cancel();
                }
                View view;
                if (popup.decorInstalled && (view = popup.decorView) != null) {
                    WeakHashMap weakHashMap = ViewCompat.animatorMap;
                    if (view.isLaidOut()) {
                        popup.contentView.setAlpha(0.0f);
                        ViewPropertyAnimator2 fade = ViewCompat.animate(popup.contentView);
                        fade.alpha(1.0f);
                        popup.fadeAnimation = fade;
                        fade.setListener(new AnimatorEndListener(this, 0));
                        // Leaving here skips the full-opacity fallback below.
                        break;
                    }
                }
                popup.contentView.setAlpha(1.0f);
                popup.contentView.setVisibility(0);
                break;
        }
    }
}
