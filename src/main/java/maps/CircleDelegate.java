/*
 * Declares the calls that one circle object accepts across Binder: setters for geometry, holes,
 * colours, stroke width, z-index, visibility, clickability and tag, plus removal, a stroke-colour
 * read and a comparison with another circle. Every call may throw RemoteException when the remote
 * side fails.
 */
package maps;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface CircleDelegate extends IInterface {
    void setHoles(List<ma.h_2> holes) throws RemoteException;

    boolean equalsDelegate(CircleDelegate other) throws RemoteException;

    int getStrokeColor() throws RemoteException;

    void remove() throws RemoteException;

    void setCenter(LatLng center) throws RemoteException;

    void setClickable(boolean clickable) throws RemoteException;

    void setFillColor(int color) throws RemoteException;

    void setRadius(double radius) throws RemoteException;

    void setStrokeColor(int color) throws RemoteException;

    void setStrokeWidth(float width) throws RemoteException;

    void setTag(Q9.b_2 tag) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;
}
