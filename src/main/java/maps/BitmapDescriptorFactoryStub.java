/*
 * Base for the Binder-backed, serving side of the bitmap descriptor factory interface, plus a
 * helper that turns a raw IBinder into that interface.
 */
package maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryStub extends RemoteStub implements BitmapDescriptorFactoryDelegate {
    /**
     * Returns null for a null binder. An object registered in this process under the descriptor is
     * returned as it is; any other binder is wrapped in a new proxy.
     */
    public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return localInterface instanceof BitmapDescriptorFactoryDelegate ? (BitmapDescriptorFactoryDelegate) localInterface : new BitmapDescriptorFactoryProxy(binder);
    }

    protected BitmapDescriptorFactoryStub() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
