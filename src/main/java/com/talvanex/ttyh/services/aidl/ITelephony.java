/*
 * Defines a Binder interface with three calls, isReady, start and stop, that a client in one
 * process can make on a service in another. Stub is the service side: it registers the descriptor
 * string, and onTransact maps each incoming transaction code to a method, runs it and writes the
 * reply. Proxy is the client side: each method writes the descriptor token into a parcel, sends it
 * with a fixed code through the wrapped IBinder, and reads back the reply. Both sides must agree
 * on the code order (isReady, then start, then stop) and on the descriptor string.
 */
package com.talvanex.ttyh.services.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITelephony extends IInterface {
    public abstract boolean isReady()
            throws RemoteException;

    public abstract void start()
            throws RemoteException;

    public abstract void stop()
            throws RemoteException;

    public abstract class Stub extends Binder
            implements ITelephony {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object within the same process, so local callers skip the parcel round trip.
            attachInterface(this, "com.talvanex.ttyh.services.aidl.ITelephony");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // The known codes below leave this true; only the default case asks Binder whether it
            // handled the code.
            boolean handled = true;
            switch (code) {
                default:
                    handled = super.onTransact(code, data, reply, flags);
                    break;
                case INTERFACE_TRANSACTION:
                    // INTERFACE_TRANSACTION asks which interface this binder implements, so the
                    // reply is just the descriptor, with no exception header.
                    reply.writeString("com.talvanex.ttyh.services.aidl.ITelephony");
                    break;
                case FIRST_CALL_TRANSACTION:
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from this descriptor, so a parcel meant for another interface never reaches
                    // isReady.
                    data.enforceInterface("com.talvanex.ttyh.services.aidl.ITelephony");
                    boolean ready = isReady();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false. Proxy.isReady
                    // reads any nonzero value as true.
                    reply.writeInt(ready ? 1 : 0);
                    break;
                case FIRST_CALL_TRANSACTION + 1:
                    data.enforceInterface("com.talvanex.ttyh.services.aidl.ITelephony");
                    start();
                    reply.writeNoException();
                    break;
                case FIRST_CALL_TRANSACTION + 2:
                    data.enforceInterface("com.talvanex.ttyh.services.aidl.ITelephony");
                    stop();
                    reply.writeNoException();
                    break;
            }
            return handled;
        }

        static class Proxy
                implements ITelephony {
            /**
             * The binder that each call is sent through; asBinder also returns it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean isReady()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talvanex.ttyh.services.aidl.ITelephony");
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // readException rethrows an exception that the service wrote in place of
                    // writeNoException, before the result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void start()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talvanex.ttyh.services.aidl.ITelephony");
                    // Code FIRST_CALL_TRANSACTION + 1 must match the start case in
                    // Stub.onTransact. Flags 0 make the call wait for the reply.
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void stop()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talvanex.ttyh.services.aidl.ITelephony");
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
