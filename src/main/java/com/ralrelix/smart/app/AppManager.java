/*
 * Keeps one process-wide list of live activities. BaseActivity adds each one in onCreate and
 * removes it in onDestroy. Callers can test whether a class is open or finish activities by exact
 * class; getClass() == means a subclass never matches its parent class. The finishing loops walk a
 * copy of the list because finish(Activity) removes entries while the loop runs.
 */
package com.ralrelix.smart.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity（BaseActivity 创建时加入，销毁时移除）
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public boolean isOpenActivity(Class<?> cls) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes the tracked activities of that class.
     */
    public void finishActivity(Class<?> cls) {
        // Example: with two instances of the same class open, both are finished, since the scan
        // does not stop at the first match.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls) {
                finish(activity);
            }
        }
    }

    /**
     * Finishes every tracked activity of another class; one started just before and not yet
     * created is not tracked, so it stays.
     */
    public void finishAllActivityExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != cls) {
                finish(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Clearing at once makes isOpenActivity report false right away, before the finished
        // activities reach onDestroy.
        mActivities.clear();
    }

    /**
     * Removing before finishing drops the entry immediately; the later removeActivity from
     * onDestroy then finds nothing and does nothing.
     */
    private void finish(Activity activity) {
        mActivities.remove(activity);
        activity.finish();
    }
}
