/*
 * Runs the app under Robolectric and prints what each reached screen shows. After starting
 * TestHost, it opens the activity named by the activity property, or the launcher activity when
 * none is named. Each screen gets time to settle, is laid out at display size and has its visible
 * texts dumped. Any activity that screen started is then opened the same way. The last screen is
 * drawn into screen.png.
 */
package com.talvanex.ttyh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command (mvn -B test -Dtest=Start -Dactivity=YouhuiActivity); not in the test run. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = TestHost.start(); // the stand-in server, the device's network and storage
        // host stand-ins
        host.ContactsStandIn.register();
        host.CallLogStandIn.register();

        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, "com.talvanex.ttyh.ui." + name);
        if (intent == null) {
            throw new IllegalStateException("The manifest declares no launcher activity; name one: -Dactivity=YouhuiActivity");
        }
        Activity activity = null;
        // Follows the chain of started activities until a screen starts none, so one run can print
        // several screens.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // In total this advances the main looper 15 seconds and sleeps 3 seconds of real time.
            for (int i = 0; i < 30; i++) { // the main looper past posted delays, background work given time
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            View decor = activity.getWindow().getDecorView();
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Measuring and laying out by hand gives the decor a real size; the bitmap below needs
            // a non-zero width and height.
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
            System.out.println("== " + type.getSimpleName());
            print(decor);
            // Intents without a component are skipped, because the loop needs a class name to
            // build the next activity.
            do {
                intent = shadowOf(activity.getApplication()).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("screen.png")) { // in target/, the working directory
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== target/screen.png");
    }

    private static void print(View view) {
        // Only shown, non-empty TextViews print, and children are walked depth first in child
        // order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
