/*
 * Handles a camera-permission request from the TV activation scanner. It records the request on
 * the view model, then either opens the app settings screen or asks for the camera permission.
 */
package unnamed;

import android.app.Activity;

import com.sybeto.vpn.ui.screen.tvactivation.TvActivationScannerViewModel;

public final class CameraPermissionAction implements ActionCallback {
    public final boolean fromSettings;
    public final TvActivationScannerViewModel viewModel;
    public final PermissionLauncher permissionRequester;
    public final Activity activity;

    public CameraPermissionAction(TvActivationScannerViewModel viewModel, boolean z, Activity activity, PermissionLauncher permissionLauncher) {
        this.viewModel = viewModel;
        this.fromSettings = z;
        this.activity = activity;
        this.permissionRequester = permissionLauncher;
    }

    @Override
    public final Object invoke() {
        this.viewModel.markCameraPermissionRequested();
        Activity activity = this.activity;
        // Settings open only when fromSettings is set and an activity exists; a null activity
        // falls back to the permission launcher.
        if (this.fromSettings && activity != null) {
            ContextExtKt.openAppSettings(activity);
        } else {
            this.permissionRequester.launch("android.permission.CAMERA");
        }
        return Unit.INSTANCE;
    }
}
