package com.talvanex.ttyh.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ProgressBar;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.TestHost;
import com.talvanex.ttyh.services.UpdateService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private Application app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        app = (Application) TestHost.start();
        // the card as a fresh install finds it: no app folder yet
        Path folder = new File("sdcard/ttyh").toPath();
        if (Files.exists(folder)) {
            // Reverse order visits children before their folder, because File.delete leaves a
            // non-empty folder in place.
            Files.walk(folder).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        // The download folder comes from a string resource; the file name matches the "apkName"
        // extra that startIntent sends.
        apk = new File(app.getString(R.string.more_wewedownload) + "ttyh_V1.0.apk");
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, idling the main looper so posted work and
     * broadcasts run. The final assert fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean broadcast(String action) {
        // Shadow broadcasts pile up from the start of the test, so this is true once any broadcast
        // with the action was sent.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives the notification posted under id 2000, or null if none was posted.
        return shadowOf(nm).getNotification(2000);
    }

    private static Intent startIntent(Context context) {
        return new Intent(context, UpdateService.class).putExtra("apkName", "ttyh_V1.0").putExtra("filesize", 1024 * 1024);
    }

    @Test
    public void confirmDownloadsTheApkAndPostsTheInstallNotification() throws Exception {
        WeWeUpdatePage page = Robolectric.buildActivity(WeWeUpdatePage.class, startIntent(app)).setup().get();
        page.findViewById(R.id.update_page_ok).performClick();
        Intent service = shadowOf(page).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());

        // The service is driven by hand with flags 0 and startId 1, as the platform would after
        // the page's startService.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        await(() -> broadcast("update_finished"));
        assertArrayEquals(StandInServer.APK, Files.readAllBytes(apk.toPath()));
        assertEquals(app.getString(R.string.notification_success_text),
                shadowOf(notification()).getContentText().toString());
        // finished before the 2 s start: the install notification stays and no progress follows
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.notification_success_text),
                shadowOf(notification()).getContentText().toString());
        assertFalse(broadcast("update_progress"));
    }

    @Test
    public void cancelStopsTheDownloadAndFinishedButtonInstalls() throws Exception {
        Intent control = new Intent(app, UpdateControlActivity.class).putExtra("update_control_version", "ttyh_V1.0")
                .putExtra("update_control_size", 1024 * 1024);
        UpdateControlActivity activity = Robolectric.buildActivity(UpdateControlActivity.class, control).setup().get();
        ServiceController<UpdateService> service =
                Robolectric.buildService(UpdateService.class, startIntent(app)).create().startCommand(0, 1);
        // Waits until bytes reach the file, so the cancel below lands mid-download.
        await(() -> apk.length() > 0);
        // Two seconds of looper time let scheduled progress updates reach the bar.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((ProgressBar) activity.findViewById(R.id.update_control_progress)).getProgress() > 0);
        activity.findViewById(R.id.update_control_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(broadcast("update_cancel"));
        assertTrue(shadowOf(notification()).getContentText().toString()
                .contains(app.getString(R.string.notification_contentText_cancel)));
        // The file's length is unchanged after 300 ms and under 1 MiB, so writing stopped before
        // the end.
        long stopped = apk.length();
        Thread.sleep(300);
        assertEquals(stopped, apk.length());
        assertTrue(stopped < 1024 * 1024);

        // A fresh control screen and a second start command (startId 2) on the same service run
        // the download again to the full apk.
        activity = Robolectric.buildActivity(UpdateControlActivity.class, control).setup().get();
        service.startCommand(0, 2);
        await(() -> broadcast("update_finished"));
        assertArrayEquals(StandInServer.APK, Files.readAllBytes(apk.toPath()));
        ShadowLooper.idleMainLooper();
        // Once finished, the cancel button reads update_install, and clicking it starts an
        // activity on the apk's file URI.
        Button button = (Button) activity.findViewById(R.id.update_control_cancel);
        assertEquals(app.getString(R.string.update_install), button.getText().toString());
        button.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
    }
}
