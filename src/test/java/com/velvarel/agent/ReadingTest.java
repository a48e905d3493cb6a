package com.velvarel.agent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvarel.agent.activity.DetailsWebActivity;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.activity.OthersPersonalCenterActivity;
import com.velvarel.agent.activity.ReportNoteActivity;
import com.velvarel.agent.activity.ReportSucessActivity;
import com.velvarel.agent.activity.SearchActivity;
import com.velvarel.agent.activity.SearchResultActivity;
import com.velvarel.agent.activity.SignDetailsActivity;
import com.velvarel.agent.activity.loginOtherActivity;
import com.velvarel.agent.common.JSConfirm;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.AttentionBean;
import com.velvarel.agent.fragment.AttentionFragment;
import com.velvarel.agent.fragment.DiscoverFragment;
import com.velvarel.agent.fragment.ShoppingMallFragment;
import com.velvarel.agent.nethttp.UrlManager;
import com.velvarel.agent.utils.SpHelper;
import com.velvarel.agent.view.ReportPostDialog;
import com.velvarel.agent.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static launcher.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: reading notes (J5-J14) as a user does, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    static final Application APP = RuntimeEnvironment.getApplication();

    /** The backend with 12 more notes by user 1 under the label 美食 (16 in all), so that lists have two pages. */
    static void backendWithMoreNotes() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray notes = seed.getAsJsonArray("notes");
        for (int i = 0; i < 12; i++) {
            JsonObject n = notes.get(1).getAsJsonObject().deepCopy();
            n.addProperty("noteCode", String.valueOf(3000000 + i));
            n.addProperty("title", "面馆" + i);
            notes.add(n);
        }
        Path file = Files.createTempDirectory("seed").resolve("seed.json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", file.toString());
        try {
            backend();
        } finally {
            System.clearProperty("backend.seed");
        }
    }

    static MainActivity main() throws Exception {
        return (MainActivity) start(new Intent(APP, MainActivity.class));
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            T found = cls.isInstance(f) ? cls.cast(f) : fragment(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecyclerView list(Fragment f, int id) {
        return (RecyclerView) f.getView().findViewById(id);
    }

    static List<?> rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** The user scrolls the list to its end. */
    static void toEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(1500);
    }

    /** The user's finger drags the view from y to y + dy (a pull down when dy > 0). */
    static void drag(View v, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(1500);
    }

    /** The user taps the row at the item position (the view id names a child of the row, 0 the row). */
    static void tapRow(RecyclerView rv, int position, int id) {
        int row = position + ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        rv.scrollToPosition(row);
        settle(300);
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        tap(id == 0 ? item : item.findViewById(id));
    }

    /** A request to the backend stand-in as a client, to see its state (the body as text). */
    static String api(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(UrlManager.URl + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    static void offline() {
        shadowOf((ConnectivityManager) APP.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** J5: the discover feed shows the first page (notes of my topics first), loads more to its last page, and a pull refreshes it. */
    @Test
    public void discoverFeedPagesAndRefreshes() throws Exception {
        backendWithMoreNotes();
        device();
        SpHelper.getInstance().put("recommendTitle", Collections.singleton("美甲"));
        MainActivity main = main();
        DiscoverFragment discover = fragment(main.getSupportFragmentManager(), DiscoverFragment.class);
        RecyclerView rv = list(discover, R.id.recyclerview);
        assertEquals(10, rows(rv).size());
        assertEquals("春季美甲套餐", ((AttentionBean) rows(rv).get(0)).getTitle());
        toEnd(rv);
        assertEquals(16, rows(rv).size());
        toEnd(rv);
        assertEquals("the last page asks for no more", 16, rows(rv).size());
        rv.scrollToPosition(0);
        settle(300);
        drag(discover.getView(), 100, 500);
        assertEquals(10, rows(rv).size());
        assertTrue(screen(main).contains("春季美甲套餐"));
    }
}
