/*
 * Base for the serving side of the marker interface, with the helper that turns an IBinder into a
 * MarkerDelegate.
 */
package maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends RemoteStub implements MarkerDelegate {
    /**
     * Returns null for null input and the local object when one is registered. Any other binder is
     * wrapped in a MarkerDelegateProxy.
     */
    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return localInterface instanceof MarkerDelegate ? (MarkerDelegate) localInterface : new MarkerDelegateProxy(binder);
    }

    protected MarkerDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }
}
