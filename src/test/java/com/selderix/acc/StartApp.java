package com.selderix.acc;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.core.UserSession;
import backend.BackendServer;
import com.blankj.utilcode.util.SPUtils;
import com.selderix.acc.manager.network.DomainManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would: the Application named in the manifest, then
 * the activity of the MAIN/LAUNCHER filter, following every activity the app starts until the main
 * looper is idle. Prints the activity on top and writes target/screenshots/&lt;Activity&gt;.png.
 * Run: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Launches the app and returns the activity on top once nothing more is started. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        return follow(start(launcher), 0);
    }

    /**
     * Starts every activity the app starts, running the main looper while the app's background work
     * (network, Clash service) goes on, until nothing new is started for quietMs; returns the top.
     */
    public static Activity follow(Activity top, long quietMs) {
        return follow(top, null, quietMs);
    }

    /** As above, but until done holds for the activity on top (at most ms); returns the top. */
    public static Activity follow(Activity top, Predicate<Activity> done, long ms) {
        Application app = RuntimeEnvironment.getApplication();
        long until = System.currentTimeMillis() + ms;
        while (true) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("Outside the app: " + next);
            } else if (next != null) {
                Activity started = start(next);
                if (!started.isFinishing()) top = started;
                if (done == null) until = System.currentTimeMillis() + ms;
            } else if ((done != null && done.test(top)) || System.currentTimeMillis() >= until) {
                return top;
            } else {
                try { Thread.sleep(20); } catch (InterruptedException e) { throw new IllegalStateException(e); }
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the main looper's clock keeps up with real time (delays, timers)
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into target/screenshots/&lt;name&gt;.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /**
     * Creates the manifest's content providers, as Android does when the app's process starts
     * (Robolectric creates one only when it is queried); e.g. the Facebook SDK's init provider.
     */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(p);
    }

    /**
     * A fresh install pointed at a new backend stand-in: the backend starts on a free port with fresh
     * state and the app's base_url_list names it; the SPUtils preferences (cached in a static that
     * outlives each test's application) and the domain choice are reset.
     */
    public static void freshInstallWithBackend() throws Exception {
        startProviders();
        SPUtils.getInstance().clear();
        BackendServer.start(0);
        UserSession.INSTANCE.putStringConfig("base_url_list", BackendServer.url());
        DomainManager.INSTANCE.getDomainList().removeIf(d -> d.startsWith("http://127.0.0.1"));
        DomainManager.INSTANCE.setFirst(true);
        DomainManager.INSTANCE.setCurrentDomainIndex(0);
    }

    /** -Dagree=true: taps "agree" on the consent screen and follows the app to where it settles. */
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        freshInstallWithBackend();
        System.out.println("Backend: " + BackendServer.url());
        Activity top = launch();
        if (Boolean.getBoolean("agree")) {
            top.findViewById(R.id.g).performClick();
            top = follow(top, 8000);
        }
        System.out.println("Activity on top: " + top.getClass().getName());
        System.out.println("Screenshot: " + screenshot(top, top.getClass().getSimpleName()).getAbsolutePath());
    }
}
