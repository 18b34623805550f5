/*
 * Forwards a haptic feedback code to performHapticFeedback on the Compose view it was built with.
 * Only the codes tested below reach the view, and each is passed on unchanged; any other code
 * returns without a call. The view is fixed at construction, so every call acts on that one view.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.AndroidComposeView;

public final class AndroidHapticFeedback implements HapticFeedbackProvider {
    public final AndroidComposeView view;

    public AndroidHapticFeedback(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }

    @Override
    public final void performHapticFeedback_CdsT49E(int i) {
        // The Compose view is used through its plain View type, which is where
        // performHapticFeedback lives.
        View target = this.view;
        if (i == 16) {
            target.performHapticFeedback(16);
            return;
        }
        if (i == 6) {
            target.performHapticFeedback(6);
            return;
        }
        if (i == 13) {
            target.performHapticFeedback(13);
            return;
        }
        if (i == 23) {
            target.performHapticFeedback(23);
            return;
        }
        if (i == 3) {
            target.performHapticFeedback(3);
            return;
        }
        if (i == 0) {
            target.performHapticFeedback(0);
            return;
        }
        if (i == 17) {
            target.performHapticFeedback(17);
            return;
        }
        if (i == 27) {
            target.performHapticFeedback(27);
            return;
        }
        if (i == 26) {
            target.performHapticFeedback(26);
            return;
        }
        if (i == 9) {
            target.performHapticFeedback(9);
            return;
        }
        if (i == 22) {
            target.performHapticFeedback(22);
            return;
        }
        if (i == 21) {
            target.performHapticFeedback(21);
            return;
        }
        // Last code tested: a code of 5, for example, matches no branch and produces no feedback.
        if (i == 1) {
            target.performHapticFeedback(1);
        }
    }
}
