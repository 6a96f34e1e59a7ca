/*
 * Binder client for a remote ground overlay. Each method sends a numbered transaction headed by
 * the interface token, and the two reads take one value from the reply. The codes must match the
 * receiving side.
 */
package maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GroundOverlayDelegateProxy extends RemoteProxy implements GroundOverlayDelegate {
    GroundOverlayDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
    }

    @Override
    public final boolean equalsDelegate(GroundOverlayDelegate other) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtil.writeStrongInterface(request, other);
        Parcel reply = transactParcel(19, request);
        boolean result = ParcelUtil.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final int getZIndex() throws RemoteException {
        Parcel reply = transactParcel(20, obtainRequest());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public final void remove() throws RemoteException {
        transactVoid(1, obtainRequest());
    }
}
