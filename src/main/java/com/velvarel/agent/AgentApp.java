/*
 * onCreate runs before any activity and prepares preferences, the user session and foreground
 * tracking. The static activity list is ordered newest last, and getTopActivity, findActivity and
 * exitApp all rely on that order. getInstance returns null until onCreate has run.
 */
package com.velvarel.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.velvarel.agent.common.ForegroundMonitor;
import com.velvarel.agent.common.UserSession;
import com.velvarel.agent.entity.DaoMaster;
import com.velvarel.agent.entity.DaoSession;
import com.velvarel.agent.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the stack of open activities (BaseActivity adds and removes each one),
 * a handler on the main thread and the local database session.
 */
public class AgentApp extends Application {

    private static AgentApp instance;

    /**
     * Open activities, oldest first; the last one is on top.
     */
    private static final List<Activity> activityStack = new ArrayList<>();

    /**
     * Runnables posted here run on the main thread, whichever thread posts them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    private DaoSession daoSession;

    public static AgentApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // UserSession reads SpHelper when it is first touched, so SpHelper comes first.
        SpHelper.init(this);
        UserSession.loadSession();
        // From here on, ForegroundMonitor receives lifecycle callbacks for every activity.
        registerActivityLifecycleCallbacks(ForegroundMonitor.getInstance());
    }

    /**
     * The database is opened on first use.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            // DevOpenHelper drops and recreates all tables when the schema version rises, so saved
            // rows are lost on upgrade; the first getWritableDb creates the tables.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "agent.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes the first equal entry and does nothing when the activity is not in the list.
        activityStack.remove(activity);
    }

    /**
     * The activity on top, or null when none is open.
     */
    public static Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * The most recent open activity of that simple class name, or null.
     */
    public static Activity findActivity(String simpleName) {
        // The loop walks from the newest entry, so the latest of several instances is returned.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every open activity, which closes the app.
     */
    public static void exitApp() {
        // The loop runs over a copy, so it still works if removeActivity changes the list while an
        // activity finishes.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // The list is cleared here as well, so it is empty at once, before the activities are
        // destroyed.
        activityStack.clear();
    }
}
