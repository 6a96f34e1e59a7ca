/*
 * Client-side Binder proxy for the bitmap descriptor factory interface. It only passes its binder
 * and descriptor string up to RemoteProxy.
 */
package maps;

import android.os.IBinder;

public final class BitmapDescriptorFactoryProxy extends RemoteProxy implements BitmapDescriptorFactoryDelegate {
    BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
