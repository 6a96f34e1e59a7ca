/*
 * Binder client for a remote polygon. Each call writes the interface token, plus the other polygon
 * for comparison, and sends it under a fixed code. Reads take one value from the reply and recycle
 * it.
 */
package maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PolygonDelegateProxy extends RemoteProxy implements PolygonDelegate {
    PolygonDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    @Override
    public final int getHoleCount() throws RemoteException {
        Parcel reply = transactParcel(20, obtainRequest());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public final boolean equalsDelegate(PolygonDelegate other) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtil.writeStrongInterface(request, other);
        Parcel reply = transactParcel(19, request);
        boolean result = ParcelUtil.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void remove() throws RemoteException {
        transactVoid(1, obtainRequest());
    }
}
