/*
 * An Android VPN service that logs when created and, on each start command, interrupts any earlier
 * worker thread and starts a new one; onDestroy interrupts the current one.
 */
package com.talvanex.ttyh.services;

import android.app.Service;
import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

public class MysService extends VpnService {
    /**
     * Holds the thread from the latest start command, so the next start and onDestroy can
     * interrupt it.
     */
    private Thread workerThread;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("91yh", "123456xxccc");
    }
    @Override
    public void onDestroy() {
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null before the first start command, so the check skips the interrupt then.
        if (workerThread != null) {
            workerThread.interrupt();
        }
        getPackageName();
        // The thread is started without a Runnable, so it finishes at once.
        workerThread = new Thread("ToyVpnThread");
        workerThread.start();
        // START_STICKY asks the system to recreate the service if it is killed after starting.
        return Service.START_STICKY;

    }



}
