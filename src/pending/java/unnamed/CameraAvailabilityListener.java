/*
 * Tracks whether one camera, picked by its id, is available to open, and asks the owning
 * controller to refresh its preview when that camera returns while the controller is in state 4.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityListener extends CameraManager.AvailabilityCallback {
    public final CameraController owner;
    /**
     * Starts true, so the camera counts as available until the system reports otherwise.
     */
    public boolean available = true;
    public final String cameraId;

    public CameraAvailabilityListener(CameraController cameraController, String str) {
        this.owner = cameraController;
        this.cameraId = str;
    }

    @Override // android.hardware.camera2.CameraManager.AvailabilityCallback
    public final void onCameraAvailable(String str) {
        // Events for other camera ids are ignored, and so are events that arrive while the
        // controller is in any other state.
        if (this.cameraId.equals(str)) {
            this.available = true;
            CameraController cameraController = this.owner;
            if (cameraController.state == 4) {
                cameraController.refreshPreview(false);
            }
        }
    }

    @Override // android.hardware.camera2.CameraManager.AvailabilityCallback
    public final void onCameraUnavailable(String str) {
        if (this.cameraId.equals(str)) {
            this.available = false;
        }
    }
}
