/*
 * Calls a polyline accepts across Binder: comparison, point count and removal.
 */
package maps;

import android.os.IInterface;
import android.os.RemoteException;

public interface PolylineDelegate extends IInterface {
    boolean equalsDelegate(PolylineDelegate other) throws RemoteException;

    int getPointCount() throws RemoteException;

    void remove() throws RemoteException;
}
