/*
 * Picks an insets controller implementation by the running SDK level. It wraps either a window and
 * view or a platform WindowInsetsController, each paired with a ControllerHelper built from the
 * same source. The choice is kept in a single final field.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsCompat2 {
    public final InsetsControllerImpl controller;

    public WindowInsetsCompat2(Window window, View view) {
        ControllerHelper controllerHelper = new ControllerHelper(view);
        int i2 = Build.VERSION.SDK_INT;
        // Levels are checked from newest to oldest; for example, SDK 33 fails the 35 test and gets
        // the API 30 controller, and anything below 26 gets the base controller.
        if (i2 >= 35) {
            this.controller = new Api35InsetsController(window, controllerHelper);
        } else if (i2 >= 30) {
            this.controller = new Api30InsetsController(window, controllerHelper);
        } else if (i2 >= 26) {
            this.controller = new Api26InsetsController(window, controllerHelper);
        } else {
            this.controller = new BaseInsetsController(window, controllerHelper);
        }
    }

    public WindowInsetsCompat2(WindowInsetsController insetsController) {
        ControllerHelper controllerHelper = new ControllerHelper(insetsController);
        // This form has no pre-30 fallback: anything below 35 gets the API 30 controller.
        if (Build.VERSION.SDK_INT >= 35) {
            this.controller = new Api35InsetsController(insetsController, controllerHelper);
        } else {
            this.controller = new Api30InsetsController(insetsController, controllerHelper);
        }
    }
}
