/*
 * Calls a polygon accepts across Binder: comparison, hole count and removal.
 */
package maps;

import android.os.IInterface;
import android.os.RemoteException;

public interface PolygonDelegate extends IInterface {
    boolean equalsDelegate(PolygonDelegate other) throws RemoteException;

    int getHoleCount() throws RemoteException;

    void remove() throws RemoteException;
}
