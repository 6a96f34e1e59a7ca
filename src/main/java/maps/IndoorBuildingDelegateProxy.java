/*
 * Binder client for a remote indoor building object. Both calls send the interface token, and the
 * reply Parcel is read for one value and then recycled. Codes 5 and 6 must match the receiving
 * side.
 */
package maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IndoorBuildingDelegateProxy extends RemoteProxy implements IndoorBuildingDelegate {
    IndoorBuildingDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
    }

    @Override
    public final int getActiveLevelIndex() throws RemoteException {
        Parcel reply = transactParcel(6, obtainRequest());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public final boolean equalsDelegate(IndoorBuildingDelegate other) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtil.writeStrongInterface(request, other);
        Parcel reply = transactParcel(5, request);
        boolean result = ParcelUtil.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
