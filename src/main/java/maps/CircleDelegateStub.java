/*
 * Base for the serving side of the circle interface, plus the IBinder-to-interface conversion used
 * by callers.
 */
package maps;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CircleDelegateStub extends RemoteStub implements CircleDelegate {
    /**
     * Returns null for a null binder and returns the in-process object when one is registered
     * under the descriptor. Otherwise it wraps the binder in a CircleDelegateProxy.
     */
    public static CircleDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
        return localInterface instanceof CircleDelegate ? (CircleDelegate) localInterface : new CircleDelegateProxy(binder);
    }

    protected CircleDelegateStub() {
        super("com.google.android.gms.maps.model.internal.ICircleDelegate");
    }
}
