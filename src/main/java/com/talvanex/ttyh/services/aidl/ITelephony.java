package com.talvanex.ttyh.services.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephony extends IInterface {
    public abstract boolean isReady()
            throws RemoteException;

    public abstract void start()
            throws RemoteException;

    public abstract void stop()
            throws RemoteException;
}
