/*
 * Shared serving side of every stub in this package. The constructor registers the object under
 * its descriptor so that queryLocalInterface finds it in-process. onTransact checks the caller's
 * interface token on user calls and hands them to dispatchTransaction, which subclasses override
 * to do the work.
 */
package maps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        // Registering here is what lets each asInterface helper return this object directly, with
        // no proxy, when caller and stub share a process.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    // Subclasses that serve transactions override this.
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user call code are handled by Binder itself.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // A request whose leading token differs from this stub's descriptor is rejected here,
            // before any subclass code reads it.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // User calls land here, and so do system codes that Binder's own handling did not accept.
        return dispatchTransaction(code, data, reply, flags);
    }
}
