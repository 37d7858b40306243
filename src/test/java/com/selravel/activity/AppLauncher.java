package com.selravel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import kjv.bible.tik.en.R;

import standin.server.StandInServer;

/**
 * Starts the app as the launcher icon does, on Robolectric as its host; not a test (its name keeps
 * it out of `mvn test`). Run it with
 * {@code mvn -o test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.…]}.
 * It starts the stand-in server (System properties kjv.api.baseUrl, kjv.image.host and
 * kjv.audio.baseUrl), starts the manifest's launcher
 * activity, then follows every activity that is started; for each screen it prints the texts shown
 * and writes a PNG into target/screens/.
 * <p>
 * Properties: launch.tab (a tab of the main screen to select: its title, e.g. Bible, or its
 * index), launch.activity (a class to start instead of the launcher) with launch.extras
 * (key=value,…; true/false give a boolean, digits an int, anything else a string), launch.wait
 * (milliseconds each screen runs before it is pictured, 2000 by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppLauncher {

    private static final File SCREENS = new File("target/screens");

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer server = StandInServer.start(0);
        System.setProperty("kjv.api.baseUrl", server.getBaseUrl());
        System.setProperty("kjv.image.host", "http://127.0.0.1:" + server.getPort());
        System.setProperty("kjv.audio.baseUrl", "http://127.0.0.1:" + server.getPort());
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SCREENS.mkdirs();
        long wait = Long.parseLong(System.getProperty("launch.wait", "2000"));

        Intent intent;
        String activity = System.getProperty("launch.activity", "");
        if (activity.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, activity);
            putExtras(intent, System.getProperty("launch.extras", ""));
        }

        int screen = 0;
        while (intent != null) {
            if (intent.getComponent() == null) {
                // A screen of the system or of another app (settings, a share sheet): not the
                // app's, so the run ends there.
                System.out.println("-> outside the app: " + intent);
                break;
            }
            String name = intent.getComponent().getClassName();
            System.out.println("-> " + name + extrasText(intent));
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + name + " is not in the build; stopping here");
                break;
            }
            Activity started = Robolectric.buildActivity(cls, intent).setup().get();
            run(wait);
            String tab = System.getProperty("launch.tab", "");
            if (!tab.isEmpty() && selectTab(started, tab)) {
                run(wait);
            }
            screen++;
            show(started, String.format("%02d-%s", screen, cls.getSimpleName()));
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /** Runs the main looper for millis of real time, so the app's own threads run too. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static String extrasText(Intent intent) {
        if (intent.getExtras() == null) return "";
        StringBuilder text = new StringBuilder();
        for (String key : new TreeSet<>(intent.getExtras().keySet())) {
            text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        }
        return text.toString();
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /** Taps the bottom bar item whose title is tab, or the one at that index. */
    private static boolean selectTab(Activity activity, String tab) {
        ViewGroup bar = activity.findViewById(R.id.rl_bottom);
        if (bar == null) return false;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            StringBuilder texts = new StringBuilder();
            collectTexts(item, texts);
            if (tab.equals(String.valueOf(i)) || texts.toString().trim().equalsIgnoreCase(tab)) {
                item.performClick();
                return true;
            }
        }
        System.out.println("== no tab " + tab);
        return false;
    }

    private static void show(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("== " + name + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.print(texts);

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(SCREENS, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.append("   ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
