/*
 * Sends each CircleDelegate call to a remote circle as a numbered Binder transaction. Each method
 * gets a request that already holds the interface token, writes its arguments in order, and either
 * ignores the reply or reads one value from it. The transaction codes and argument layouts form
 * the contract with the receiving side, so a code must never be changed or reused independently of
 * that side. transactVoid and transactParcel recycle the request, so no method touches it after
 * sending.
 */
package maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class CircleDelegateProxy extends RemoteProxy implements CircleDelegate {
    CircleDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate");
    }

    @Override
    public final void setHoles(List<ma.h_2> holes) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeTypedList(holes);
        transactVoid(21, request);
    }

    @Override
    public final void setCenter(LatLng center) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtil.writeTypedObject(request, center);
        transactVoid(3, request);
    }

    @Override
    public final boolean equalsDelegate(CircleDelegate other) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtil.writeStrongInterface(request, other);
        Parcel reply = transactParcel(17, request);
        boolean result = ParcelUtil.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setClickable(boolean clickable) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtil.writeBoolean(request, clickable);
        transactVoid(19, request);
    }

    @Override
    public final void setStrokeWidth(float width) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeFloat(width);
        transactVoid(7, request);
    }

    @Override
    public final int getStrokeColor() throws RemoteException {
        Parcel reply = transactParcel(10, obtainRequest());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public final void setStrokeColor(int color) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(color);
        transactVoid(9, request);
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtil.writeBoolean(request, visible);
        transactVoid(15, request);
    }

    @Override
    public final void setFillColor(int color) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(color);
        transactVoid(11, request);
    }

    @Override
    public final void setTag(Q9.b_2 tag) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtil.writeStrongInterface(request, tag);
        transactVoid(23, request);
    }

    @Override
    public final void remove() throws RemoteException {
        transactVoid(1, obtainRequest());
    }

    @Override
    public final void setZIndex(float zIndex) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeFloat(zIndex);
        transactVoid(13, request);
    }

    @Override
    public final void setRadius(double radius) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeDouble(radius);
        transactVoid(5, request);
    }
}
