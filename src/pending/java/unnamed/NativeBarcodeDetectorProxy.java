/*
 * Client-side binder proxy that asks a remote service to create a native barcode detector and
 * wraps the binder it returns. The wrapped object and the options are written into a parcel and
 * sent with transaction code 1. If the returned binder lives in this process, its local interface
 * is returned; otherwise a new client proxy is built around it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zzah;

public final class NativeBarcodeDetectorProxy extends BinderProxyBase implements BarcodeDetectorCreator {
    @Override
    public final NativeBarcodeDetectorClient createNativeDetector(WrappedObject wrapped, zzah options) throws RemoteException {
        NativeBarcodeDetectorClient detector;
        Parcel data = obtainData();
        int marker = ParcelCompat.marker;
        data.writeStrongBinder(wrapped);
        // The 1 written before the options marks a present parcelable, following the usual binder
        // convention.
        data.writeInt(1);
        options.writeToParcel(data, 0);
        Parcel reply = transact(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply yields a null detector rather than an error.
        if (readStrongBinder == null) {
            detector = null;
        } else {
            // The same descriptor is used to check for a local implementation and to build the
            // fallback proxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            detector = queryLocalInterface instanceof NativeBarcodeDetectorClient ? (NativeBarcodeDetectorClient) queryLocalInterface : new NativeBarcodeDetectorClient(readStrongBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 2);
        }
        reply.recycle();
        return detector;
    }

    public NativeBarcodeDetectorProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
