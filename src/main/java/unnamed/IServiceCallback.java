package unnamed;

import android.os.IInterface;

import java.util.List;

/**
 * What the VPN service reports to a bound client ("com.sybeto.vpn.aidl.IServiceCallback").
 */
public interface IServiceCallback extends IInterface {
    void onStatusChanged(int stateId);

    void onServiceAlert(int typeId, String message);

    void onConfigChanged(String config);

    void onMessagesChanged(List messages);

    void writeLog(String message);
}
