/*
 * Tracks whether any activity of the app is visible and tells listeners when the app moves between
 * foreground and background. The first resume after a background period fires onForeground. A
 * pause only schedules a check 500 ms later, and that check fires onBackground if no activity has
 * resumed by then, so switching between two activities produces no events. It reports only once it
 * is registered as the application's activity lifecycle callbacks.
 */
package com.velvarel.agent.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    private boolean inForeground = false;

    private boolean paused = true;

    /**
     * Created when getInstance first loads the holder, so the delayed check runs on the looper of
     * that calling thread.
     */
    private Handler handler = new Handler();

    /**
     * Copy-on-write list, so listeners can be added while a notification loop is going through it.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    private Runnable hideRunnable;

    private ForegroundMonitor() {
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public static ForegroundMonitor getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Example: activity A pauses and B resumes 100 ms later; inForeground is still true, so no
        // onForeground fires and the pending check is removed.
        boolean wasBackground = !inForeground;
        inForeground = true;

        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }

        if (wasBackground) {
            for (ForegroundListener l : listeners) {
                try {
                    l.onForeground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }

        handler.postDelayed(hideRunnable = new Runnable() {
            @Override
            public void run() {
                // paused still being true means no activity resumed during the 500 ms wait.
                if (inForeground && paused) {
                    inForeground = false;
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBackground();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    public static interface ForegroundListener {

        void onForeground();

        void onBackground();
    }

    private static class InstanceHolder {
        private static ForegroundMonitor instance = new ForegroundMonitor();
    }
}
