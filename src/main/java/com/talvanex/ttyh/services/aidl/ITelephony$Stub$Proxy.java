package com.talvanex.ttyh.services.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ITelephony$Stub$Proxy
        implements ITelephony {
    private IBinder remote;

    ITelephony$Stub$Proxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public final boolean isReady()
            throws RemoteException {
        boolean flag = true;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.talvanex.ttyh.services.aidl.ITelephony");
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
            if (parcel1.readInt() == 0)
                flag = false;
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void start()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.talvanex.ttyh.services.aidl.ITelephony");
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void stop()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.talvanex.ttyh.services.aidl.ITelephony");
            remote.transact(3, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
