package com.talvanex.ttyh.services.aidl;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ITelephony$Stub extends Binder
        implements ITelephony {
    public ITelephony$Stub() {
        attachInterface(this, "com.talvanex.ttyh.services.aidl.ITelephony");
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException {
        boolean flag;
        flag = true;
        switch (i) {
            default:
                flag = super.onTransact(i, parcel, parcel1, j);
                break;
            case 1598968902:
                parcel1.writeString("com.talvanex.ttyh.services.aidl.ITelephony");
                break;
            case 1:
                parcel.enforceInterface("com.talvanex.ttyh.services.aidl.ITelephony");
                boolean flag1 = isReady();
                parcel1.writeNoException();
                int k;
                if (flag1)
                    k = 1;
                else
                    k = 0;
                parcel1.writeInt(k);
                break;
            case 2:
                parcel.enforceInterface("com.talvanex.ttyh.services.aidl.ITelephony");
                start();
                parcel1.writeNoException();
                break;
            case 3:
                parcel.enforceInterface("com.talvanex.ttyh.services.aidl.ITelephony");
                stop();
                parcel1.writeNoException();
                break;
        }
        return flag;
    }
}
