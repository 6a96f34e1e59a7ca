/*
 * Calls an indoor building object accepts across Binder: a comparison and a read of the active
 * level index.
 */
package maps;

import android.os.IInterface;
import android.os.RemoteException;

public interface IndoorBuildingDelegate extends IInterface {
    boolean equalsDelegate(IndoorBuildingDelegate other) throws RemoteException;

    int getActiveLevelIndex() throws RemoteException;
}
