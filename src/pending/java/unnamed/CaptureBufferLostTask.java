/*
 * Holds the arguments of a camera2 buffer-lost notification so it can be delivered later: the
 * constructor stores the session, request, surface and frame number, and run forwards them to the
 * owner's callback as onCaptureBufferLost on whatever thread runs this Runnable.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class CaptureBufferLostTask implements Runnable {
    public final CaptureCallbackHolder owner;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final Surface surface;
    public final long frameNumber;

    public CaptureBufferLostTask(CaptureCallbackHolder captureCallbackHolder, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Surface surface, long frameNumber) {
        this.owner = captureCallbackHolder;
        this.session = cameraCaptureSession;
        this.request = captureRequest;
        this.surface = surface;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        ((CameraCaptureSession.CaptureCallback) this.owner.callback).onCaptureBufferLost(this.session, this.request, this.surface, this.frameNumber);
    }
}
