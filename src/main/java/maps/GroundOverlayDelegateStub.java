package maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GroundOverlayDelegateStub extends RemoteStub implements GroundOverlayDelegate {
    /**
     * Returns null for null input and the local object when the descriptor is registered in this
     * process. Any other binder is wrapped in a proxy.
     */
    public static GroundOverlayDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
        return localInterface instanceof GroundOverlayDelegate ? (GroundOverlayDelegate) localInterface : new GroundOverlayDelegateProxy(binder);
    }

    protected GroundOverlayDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
    }
}
