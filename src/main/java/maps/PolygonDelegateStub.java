/*
 * Base for the serving side of the polygon interface, plus the IBinder conversion helper.
 */
package maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolygonDelegateStub extends RemoteStub implements PolygonDelegate {
    /**
     * Returns null for null input and the local object when the descriptor is registered in this
     * process. Any other binder gets a new proxy.
     */
    public static PolygonDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
        return localInterface instanceof PolygonDelegate ? (PolygonDelegate) localInterface : new PolygonDelegateProxy(binder);
    }

    protected PolygonDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }
}
