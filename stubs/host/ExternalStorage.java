/*
 * Stand-in for the device's external storage (the sd card): Robolectric reports it removed and
 * gives each test another folder, while the app keeps the path it saw first (FileUtils.basePath).
 * This mounts one folder (removed when the run ends) for the whole run, as a device has one card.
 */
package host;

import android.os.Environment;

import java.nio.file.Path;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.TempDirectory;

public final class ExternalStorage {
    private static Path card;

    public static Path mount() {
        if (card == null) {
            card = new TempDirectory("sdcard").create("card");
        }
        ShadowEnvironment.setExternalStorageDirectory(card);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return card;
    }
}
