// The phone launcher's part, here: starts the backend stand-in, then, under Robolectric (the app's host
// here), lets Android create AgentApp from the manifest and launches the launcher activity, following each
// activity the app starts. It prints what each screen shows and writes a PNG of it. It does what a phone's
// launcher and its user do (grant the asked permissions, tap), and no more.
package launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvarel.agent.AgentApp;
import com.velvarel.agent.R;
import com.velvarel.agent.activity.loginOtherActivity;
import com.velvarel.agent.nethttp.UrlManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher {
    static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE", "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.CAMERA"};
    public static BackendServer server;
    static final List<ActivityController<?>> running = new ArrayList<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the backend stand-in afresh from its seed (or uses -Dbackend.url) and points the app at it. */
    public static String backend() {
        String url = System.getProperty("backend.url");
        if (url == null) {
            if (server != null) {
                server.stop();
            }
            server = BackendServer.start(Integer.getInteger("backend.port", 0));
            url = server.baseUrl();
        }
        UrlManager.URl = url;
        return url;
    }

    /** The phone: a new process (no screen or FileProvider root left by an earlier run in this JVM), the user's answer to the
     *  permission dialogs (granted), a media player that plays any video, one external storage that holds the
     *  public folders (Download), and a last known position (GPS, in Shanghai) that its geocoder gives an address for. */
    public static void device() {
        running.clear();
        AgentApp.exitApp();
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "上海市黄浦区人民大道200号");
        ShadowGeocoder.fromLocation = Collections.singletonList(address);
    }

    /** Runs the main looper for ms of clock time, giving background threads (the network) time to answer. */
    public static void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            destroyFinished();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Android's part: an activity that has finished is destroyed. */
    private static void destroyFinished() {
        for (Iterator<ActivityController<?>> it = running.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                controller.pause().stop().destroy();
            }
        }
    }

    /** Starts the activity that the intent names, as Android would, and lets it settle. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        running.add(controller);
        Activity activity = controller.get();
        settle(4000);
        return activity;
    }

    /** Launches the app from its launcher entry. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app.getPackageName(), info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /** The activity that the given one started last, started in its turn; null if it started none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            next = i;
        }
        return next == null ? null : start(next);
    }

    /** The texts that a user sees on the screen, and the size of each list. */
    public static List<String> screen(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            out.add("[list: " + ((RecyclerView) v).getAdapter().getItemCount() + " rows]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Writes what the screen shows into target/screens/NAME.png. */
    public static File snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** The user on the first launch's interest picker: taps labels from..to-1, then the submit button. */
    public static void pickInterests(Activity picker, int from, int to) {
        List<View> labels = new ArrayList<>();
        findLabels(picker.getWindow().getDecorView(), labels);
        for (int i = from; i < to && i < labels.size(); i++) {
            labels.get(i).performClick();
        }
        tap(picker.findViewById(R.id.btn_submit));
    }

    /** The user signs in with phone number and SMS code on the sign-in screen; the code is the one the backend logged. */
    public static void signIn(String phone) throws Exception {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), loginOtherActivity.class));
        ((TextView) login.findViewById(R.id.edit_otherlogin_phone)).setText(phone);
        tap(login.findViewById(R.id.btn_otherlogin_getcode));
        ((TextView) login.findViewById(R.id.edit_otherlogin_code)).setText(server.lastSmsCode(phone));
        tap(login.findViewById(R.id.btn_otherlogin_login));
        settle(1000);
    }

    /** A user's tap, at a user's pace: the main looper runs before and after it. */
    public static void tap(View view) {
        settle(300);
        view.performClick();
        settle(300);
    }

    private static void findLabels(View v, List<View> out) {
        if (v instanceof ViewGroup) {
            boolean flex = v.getClass().getName().equals("com.google.android.flexbox.FlexboxLayout");
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (flex && child.hasOnClickListeners()) {
                    out.add(child);
                }
                findLabels(child, out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + backend());
        device();
        Activity screen = launch();
        for (int n = 0; screen != null && n < 8; n++) {
            String name = screen.getClass().getSimpleName();
            System.out.println("== " + name + " -> " + snapshot(screen, n + "-" + name));
            for (String line : screen(screen)) {
                System.out.println("   " + line);
            }
            if (name.equals("RecommendActivity")) {
                pickInterests(screen, 0, 4);
            }
            Activity next = follow(screen);
            if (next == null && name.equals("MainActivity")) {
                break;
            }
            screen = next;
        }
    }
}
