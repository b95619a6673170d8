/*
 * Drives SocketService against a local ServerSocket; the IP, PORT and account preferences tell the
 * service where to connect and whom to log in as. One test reads the first line the service sends,
 * then checks that no new connection arrives after destroy. The other checks that create and
 * destroy complete with no PORT stored.
 */
package com.talvanex.ttyh.services;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {
    private static SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    /** The push listener logs in with the stored account at the stored address, and stops with the service. */
    @Test
    public void listenerLogsInWithTheAccountAndStopsWithTheService() throws Exception {
        // Port 0 takes a free port on loopback with a backlog of 1; that port is then stored as
        // PORT for the service to dial.
        try (ServerSocket push = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            push.setSoTimeout(5000);
            // commit writes synchronously, so the values are stored before the service is created.
            prefs().putString("IP", "127.0.0.1").putString("PORT", String.valueOf(push.getLocalPort()))
                    .putString("account", "800001").commit();
            ServiceController<SocketService> service = Robolectric.buildService(SocketService.class).create();
            try (Socket client = push.accept()) {
                String line = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                assertTrue(line, line.startsWith("800001|"));
                service.destroy();
            }
            // After destroy, a further accept must time out within 500 ms, showing the listener
            // did not connect again.
            push.setSoTimeout(500);
            assertThrows(SocketTimeoutException.class, push::accept);
        }
    }

    /** A fresh install has no port stored: the service starts with its own and stops. */
    @Test
    public void startsWithoutAStoredPort() {
        prefs().putString("IP", "127.0.0.1").commit();
        Robolectric.buildService(SocketService.class).create().destroy();
    }
}
