/*
 * Calls a marker object accepts across Binder: comparison, position read and z-index read.
 */
package maps;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {
    boolean equalsDelegate(MarkerDelegate other) throws RemoteException;

    LatLng getPosition() throws RemoteException;

    int getZIndex() throws RemoteException;
}
