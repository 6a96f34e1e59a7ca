/*
 * Shared client side of every proxy in this package. It holds the remote binder and its
 * descriptor, starts each request with the interface token, and runs synchronous transactions.
 * Calls go in the order obtainRequest, write the arguments, then transactVoid or transactParcel.
 * Both send methods recycle the request, and only transactParcel hands its reply back to the
 * caller.
 */
package maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Runs the call synchronously with flags 0 and rethrows any exception the remote side wrote
     * into the reply. Both Parcels are recycled in every case, so the caller must not touch the
     * request afterwards.
     */
    protected final void transactVoid(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    /**
     * On success the reply is returned unrecycled, with its read position just past the exception
     * header, and the caller must read it and recycle it. A RuntimeException recycles the reply
     * before it propagates, and the request is recycled in all cases.
     */
    protected final Parcel transactParcel(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    protected final Parcel obtainRequest() {
        Parcel request = Parcel.obtain();
        // Every request starts with the descriptor token, which the serving stub checks with
        // enforceInterface before dispatching.
        request.writeInterfaceToken(this.descriptor);
        return request;
    }
}
