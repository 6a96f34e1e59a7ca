/*
 * Base for the serving side of the indoor building interface, with the IBinder conversion helper.
 */
package maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IndoorBuildingDelegateStub extends RemoteStub implements IndoorBuildingDelegate {
    /**
     * Returns null for null input and the local object when one is registered under the
     * descriptor. Any other binder is wrapped in a proxy.
     */
    public static IndoorBuildingDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
        return localInterface instanceof IndoorBuildingDelegate ? (IndoorBuildingDelegate) localInterface : new IndoorBuildingDelegateProxy(binder);
    }

    protected IndoorBuildingDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
    }
}
