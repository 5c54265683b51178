package com.jd.lib.jdmiaosha.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import stubserver.StubApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Start runner: starts the stand-in API server, then one activity inside Robolectric (outside of
 * mvn test) with the given intent extras, prints the visible texts of its view tree and writes a
 * PNG screenshot. Each -c taps the shown view with that id name, once the screen has loaded, in the
 * order given, and prints the intent that the tap started.
 *
 * <pre>
 * ActivityRunner ACTIVITY_CLASS [--es KEY STR] [--ei KEY INT] [--el KEY LONG] [--ez KEY BOOL]
 *                [--ed KEY DOUBLE] [-c VIEW_ID_NAME]... [-o OUT.png] [-q QUALIFIERS]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityRunner {
    private static final String ARGS = "activityrunner.args";
    private static final String SEP = "\u001f";

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("usage: ActivityRunner ACTIVITY_CLASS [--es|--ei|--el|--ez|--ed KEY VALUE]... [-c VIEW_ID_NAME]... [-o OUT.png] [-q QUALIFIERS]");
            System.exit(2);
        }
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // the sandbox reloads this class in its own class loader: pass arguments through a system property
        System.setProperty(ARGS, String.join(SEP, args));
        Result r = new JUnitCore().run(ActivityRunner.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1); // Fresco/Robolectric leave non-daemon threads behind
    }

    @Test
    public void run() throws Exception {
        String[] a = System.getProperty(ARGS).split(SEP, -1);
        StubApiServer.start();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), a[0]));
        String out = "target/screenshots/" + a[0].substring(a[0].lastIndexOf('.') + 1) + ".png";
        List<String> taps = new ArrayList<>();
        for (int i = 1; i < a.length; i++) {
            String opt = a[i];
            switch (opt) {
                case "-o": out = a[++i]; break;
                case "-q": RuntimeEnvironment.setQualifiers(a[++i]); break;
                case "-c": taps.add(a[++i]); break;
                case "--es": intent.putExtra(a[++i], a[++i]); break;
                case "--ei": intent.putExtra(a[++i], Integer.parseInt(a[++i])); break;
                case "--el": intent.putExtra(a[++i], Long.parseLong(a[++i])); break;
                case "--ez": intent.putExtra(a[++i], Boolean.parseBoolean(a[++i])); break;
                case "--ed": intent.putExtra(a[++i], Double.parseDouble(a[++i])); break;
                default: throw new IllegalArgumentException("unknown option " + opt);
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(a[0]);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idleUntilAnswered();

        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + a[0] + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        dump(decor);

        Intent next = shadowOf(activity).getNextStartedActivity();
        printStarted(next);
        for (String tap : taps) {
            View target = findShown(decor, activity.getResources().getIdentifier(tap, "id", activity.getPackageName()));
            System.out.println("== tap #" + tap + (target == null ? ": not shown" : target.performClick() ? "" : ": not clickable"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // lets animations end
            idleUntilAnswered();
            dump(decor);
            next = shadowOf(activity).getNextStartedActivity();
            printStarted(next);
        }
        try {
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // Fresco fades a loaded picture in from its first draw: draw, let the fade time pass, draw again.
            decor.draw(new Canvas(bmp));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            decor.draw(new Canvas(bmp));
            File f = new File(out).getAbsoluteFile();
            f.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + f);
        } catch (Throwable t) {
            System.out.println("screenshot: not drawn on this machine (" + t + ")");
        }
    }

    /**
     * Idles the main looper while background requests and picture loads are under way, so their answers get
     * applied.
     */
    public static void idleUntilAnswered() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 5) {
            Thread.sleep(100);
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || !HttpGroup.waitForIdle(0)
                    || JDImageUtils.loadsInFlight() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    private static void printStarted(Intent next) {
        if (next != null) System.out.println("started: " + next + (next.getData() == null ? "" : " " + next.getDataString()));
    }

    private static View findShown(View v, int id) {
        if (!v.isShown() || v.getAlpha() == 0f) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View v) {
        if (!v.isShown() || v.getAlpha() == 0f) return;
        Rect r = new Rect();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(r)) {
            String id = "";
            if (v.getId() != View.NO_ID) {
                try { id = "#" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
            }
            System.out.println(v.getClass().getSimpleName() + id + " \"" + ((TextView) v).getText() + "\" @" + r.toShortString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
