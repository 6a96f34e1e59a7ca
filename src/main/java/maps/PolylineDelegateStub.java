/*
 * Base for the serving side of the polyline interface, with the IBinder conversion helper.
 */
package maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolylineDelegateStub extends RemoteStub implements PolylineDelegate {
    /**
     * Returns null for null input and the local object when one is registered. Any other binder is
     * wrapped in a PolylineDelegateProxy.
     */
    public static PolylineDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
        return localInterface instanceof PolylineDelegate ? (PolylineDelegate) localInterface : new PolylineDelegateProxy(binder);
    }

    protected PolylineDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }
}
