/*
 * Stand-in for the device's external storage (the sd card): Robolectric reports it removed and
 * gives each test another folder, while the app keeps the path it saw first (FileUtils.basePath)
 * and names a folder on the card by its device path (the download folder "sdcard/ttyh/download/",
 * relative to the device's root). The tests run in target/, the device's root, so this mounts
 * target/sdcard, emptied at the run's first mount, for the whole run, as a device has one card.
 */
package host;

import android.os.Environment;

import java.io.File;
import java.nio.file.Path;

import org.robolectric.shadows.ShadowEnvironment;

public final class ExternalStorage {
    private static boolean emptied;

    public static Path mount() {
        File card = new File("sdcard").getAbsoluteFile();
        // Only the first mount in a run empties the card, so files persist between tests, unlike
        // Robolectric.
        if (!emptied) {
            emptied = true;
            delete(card);
        }
        card.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(card.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return card.toPath();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
