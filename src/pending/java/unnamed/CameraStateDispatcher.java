/*
 * Receives camera device state callbacks and handles them in one of two modes, chosen by the
 * constructor. In mode 0 it forwards each callback, in list order, to a list of other callbacks.
 * In mode 1 it works on a session registry: when the device closes, disconnects or errors, it
 * notifies the pending and configured sessions through an executor and then drains and shuts down
 * every session. The delegate field holds either the list or the registry, depending on the mode,
 * so each method casts it to match.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class CameraStateDispatcher extends CameraDevice.StateCallback {
    /**
     * 0 means delegate is a callback list and 1 means it is a SessionRegistry; only the
     * constructors set it.
     */
    public final int mode;
    public final Object delegate;

    public CameraStateDispatcher(ArrayList arrayList) {
        this.mode = 0;
        this.delegate = new ArrayList();
        for (CameraDevice.StateCallback stateCallback : (ArrayList<CameraDevice.StateCallback>) arrayList) {
            // IgnoredCallback instances are dropped here, so they never receive forwarded events.
            if (!(stateCallback instanceof IgnoredCallback)) {
                ((ArrayList) this.delegate).add(stateCallback);
            }
        }
    }

    private void ignoreDevice(CameraDevice cameraDevice) {}

    /**
     * Takes every session out of the registry and empties its three tracking sets while holding
     * the registry lock. After that, for each session, it closes the deferred surfaces under that
     * session's own lock and then stops the session's processor.
     */
    public void closeSessions() {
        ArrayList sessions;
        SessionRegistry sessionRegistry = (SessionRegistry) this.delegate;
        synchronized (sessionRegistry.lock) {
            sessions = sessionRegistry.drainSessions();
            ((LinkedHashSet) sessionRegistry.pendingSessions).clear();
            ((LinkedHashSet) sessionRegistry.configuredSessions).clear();
            ((LinkedHashSet) sessionRegistry.closingSessions).clear();
        }
        // Per-session cleanup runs only after the registry lock is released, so the two kinds of
        // lock are never held together here.
        for (CaptureSession captureSession : (ArrayList<CaptureSession>) sessions) {
            synchronized (captureSession.stateLock) {
                List<DeferredSurface> list = captureSession.pendingSurfaces;
                if (list != null) {
                    for (DeferredSurface deferredSurface : list) {
                        deferredSurface.close();
                    }
                    // Nulling the list means a second pass finds nothing left to close.
                    captureSession.pendingSurfaces = null;
                }
            }
            captureSession.processor.stop();
        }
    }

    /**
     * Copies the pending and configured sessions while holding the lock and hands the snapshot to
     * the executor, so the notification runs without the lock. LinkedHashSet keeps registration
     * order and keeps only one copy of a session that appears in both sets.
     */
    public void notifySessionsIdle() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        SessionRegistry sessionRegistry = (SessionRegistry) this.delegate;
        synchronized (sessionRegistry.lock) {
            linkedHashSet.addAll((LinkedHashSet) sessionRegistry.pendingSessions);
            linkedHashSet.addAll((LinkedHashSet) sessionRegistry.configuredSessions);
        }
        ((TaskExecutor) sessionRegistry.executor).execute(new CloseTask(linkedHashSet, 17));
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onClosed(CameraDevice cameraDevice) {
        switch (this.mode) {
            case 0:
                for (CameraDevice.StateCallback stateCallback : (ArrayList<CameraDevice.StateCallback>) this.delegate) {
                    stateCallback.onClosed(cameraDevice);
                }
                break;
            // Sessions are notified before closeSessions runs, because closeSessions empties the
            // very sets the snapshot is taken from.
            default:
                notifySessionsIdle();
                closeSessions();
                break;
        }
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onDisconnected(CameraDevice cameraDevice) {
        switch (this.mode) {
            case 0:
                for (CameraDevice.StateCallback stateCallback : (ArrayList<CameraDevice.StateCallback>) this.delegate) {
                    stateCallback.onDisconnected(cameraDevice);
                }
                break;
            default:
                notifySessionsIdle();
                closeSessions();
                break;
        }
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onError(CameraDevice cameraDevice, int i) {
        switch (this.mode) {
            case 0:
                for (CameraDevice.StateCallback stateCallback : (ArrayList<CameraDevice.StateCallback>) this.delegate) {
                    stateCallback.onError(cameraDevice, i);
                }
                break;
            default:
                notifySessionsIdle();
                // A second snapshot carries the error code to the same sessions through ErrorTask,
                // again before the registry is drained.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                SessionRegistry sessionRegistry = (SessionRegistry) this.delegate;
                synchronized (sessionRegistry.lock) {
                    linkedHashSet.addAll((LinkedHashSet) sessionRegistry.pendingSessions);
                    linkedHashSet.addAll((LinkedHashSet) sessionRegistry.configuredSessions);
                }
                ((TaskExecutor) sessionRegistry.executor).execute(new ErrorTask(linkedHashSet, i, 2));
                closeSessions();
                break;
        }
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onOpened(CameraDevice cameraDevice) {
        // In mode 1, opening the device needs no action.
        switch (this.mode) {
            case 0:
                for (CameraDevice.StateCallback stateCallback : (ArrayList<CameraDevice.StateCallback>) this.delegate) {
                    stateCallback.onOpened(cameraDevice);
                }
                break;
        }
    }

    public CameraStateDispatcher(SessionRegistry sessionRegistry) {
        this.mode = 1;
        this.delegate = sessionRegistry;
    }
}
