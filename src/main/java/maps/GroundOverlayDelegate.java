/*
 * Calls a ground overlay accepts across Binder: comparison, z-index read and removal.
 */
package maps;

import android.os.IInterface;
import android.os.RemoteException;

public interface GroundOverlayDelegate extends IInterface {
    boolean equalsDelegate(GroundOverlayDelegate other) throws RemoteException;

    int getZIndex() throws RemoteException;

    void remove() throws RemoteException;
}
