/*
 * Receives callbacks from the VPN service over Binder and turns them into app actions. onTransact
 * reads each incoming call's arguments from the Parcel and dispatches to the matching callback
 * method. Status changes are mapped to a VpnState and pushed into the shared VpnStatusManager.
 * Alerts are mapped to an ErrorCode and are either shown through Alerts or logged through
 * FileLogger, using the MainActivity the stub was built with for string resources.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.sybeto.vpn.R;
import com.sybeto.vpn.ui.activity.MainActivity;
import com.sybeto.vpn.ui.alerts.Alerts;
import com.sybeto.vpn.utils.FileLogger;
import com.sybeto.vpn.utils.vpn.VpnStatusManager;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binder implementation that receives service callbacks.
 */
public final class ServiceCallbackStub extends Binder implements IServiceCallback {
    /**
     * Must be non-null: the status, alert, config and messages callbacks each call getClass() on
     * it first, so a null activity makes them throw NullPointerException.
     */
    public final MainActivity activity;

    public ServiceCallbackStub(MainActivity activity) {
        // Registers this object as the local implementation for the descriptor, so
        // queryLocalInterface with the same string in this process returns it directly.
        this.attachInterface(this, "com.sybeto.vpn.aidl.IServiceCallback");
        this.activity = activity;
    }

    @Override
    public final void onConfigChanged(String config) {
        activity.getClass();
    }

    @Override
    public final void onServiceAlert(int typeId, String message) {
        // An id with no ErrorCode entry yields null, and the not-null check below then throws
        // before anything is logged or shown.
        ErrorCode type = (ErrorCode) ErrorCode.BY_NUMBER.get(typeId);
        activity.getClass();
        Intrinsics.checkNotNullParameter(type, "type");
        FileLogger.INSTANCE.d("MainActivity", "onServiceAlert: type=" + type + ", message=" + message);

        // Checked before the type, so it wins for every type: "Another VPN is active" with type
        // StartService shows the always-on text, not the raw message. Locale.ROOT keeps
        // lower-casing independent of the device language.
        boolean isOtherVpn = message != null && message.toLowerCase(Locale.ROOT).contains("another vpn");
        if (isOtherVpn) {
            Alerts.INSTANCE.show(activity.getString(R.string.di_error_message_vpn_always_on), R.drawable.ic_close, MessageStyle.ERROR, 10L);
            return;
        }

        if (type == ErrorCode.StartService && message != null) {
            // StartService alerts that carry a message are shown for 10 s.
            Alerts.INSTANCE.show(message, R.drawable.ic_close, MessageStyle.ERROR, 10L);
            return;
        }

        // CreateService errors are only written to the error log; no alert is shown.
        if (type == ErrorCode.CreateService && message != null) {
            FileLogger.INSTANCE.e("MainActivity", new Exception("CreateService error: " + message));
            return;
        }

        // Reached for any other type, and for StartService or CreateService alerts whose message
        // is null.
        FileLogger.INSTANCE.d("MainActivity", "Unhandled service alert: " + type);
    }

    @Override
    public final IBinder asBinder() {
        return (IBinder) this;
    }

    @Override
    public final void onStatusChanged(int stateId) {
        // As with alerts, an id with no VpnState entry gives null and the check below throws.
        VpnState state = (VpnState) VpnState.BY_NUMBER.get(stateId);
        activity.getClass();
        Intrinsics.checkNotNullParameter(state, "status");
        // The app's screens read the status from VpnStatusManager.
        VpnStatusManager.INSTANCE.updateStatus(state);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only codes in the user call range 1 to 16777215 carry the interface token; system codes
        // such as INTERFACE_TRANSACTION lie outside it. enforceInterface throws SecurityException
        // when the caller wrote a different descriptor.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.sybeto.vpn.aidl.IServiceCallback");
        }

        // INTERFACE_TRANSACTION: report the interface descriptor
        if (code == 1598968902) {
            reply.writeString("com.sybeto.vpn.aidl.IServiceCallback");
            return true;
        }

        // Codes 1 to 4 map to the status, alert, config and messages callbacks. Each case reads
        // arguments in the order the caller wrote them, then calls writeNoException so the
        // caller's reply parsing sees success.
        switch (code) {
            case 1: {
                int state = data.readInt();
                onStatusChanged(state);
                reply.writeNoException();
                return true;
            }
            case 2: {
                int errorType = data.readInt();
                String errorMsg = data.readString();
                onServiceAlert(errorType, errorMsg);
                reply.writeNoException();
                return true;
            }
            case 3: {
                String configName = data.readString();
                onConfigChanged(configName);
                reply.writeNoException();
                return true;
            }
            case 4: {
                // createStringArrayList returns null if the caller wrote a null list, which makes
                // onMessagesChanged's not-null check throw.
                List messages = data.createStringArrayList();
                onMessagesChanged(messages);
                reply.writeNoException();
                return true;
            }
            default:
                // Other codes, such as system ping or dump requests, get Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final void onMessagesChanged(List messages) {
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.activity.getClass();
    }

    @Override
    public final void writeLog(String message) {
    }
}
