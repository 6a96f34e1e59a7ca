/*
 * Binder client for a remote marker. Each method sends the interface token under a fixed code and
 * reads a single value from the reply, then recycles the reply. The position arrives as a LatLng
 * rebuilt with its CREATOR.
 */
package maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerDelegateProxy extends RemoteProxy implements MarkerDelegate {
    MarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final LatLng getPosition() throws RemoteException {
        Parcel reply = transactParcel(4, obtainRequest());
        LatLng latLng = ParcelUtil.readTypedObject(reply, LatLng.CREATOR);
        reply.recycle();
        return latLng;
    }

    @Override
    public final int getZIndex() throws RemoteException {
        Parcel reply = transactParcel(17, obtainRequest());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public final boolean equalsDelegate(MarkerDelegate other) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtil.writeStrongInterface(request, other);
        Parcel reply = transactParcel(16, request);
        boolean result = ParcelUtil.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
