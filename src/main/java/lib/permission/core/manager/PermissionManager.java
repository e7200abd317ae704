package lib.permission.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import lib.permission.core.manager.debug.DebugLogger;

/**
 * Keeps the application and follows its activities, so that permissions can be asked of the one
 * in front.
 */
public final class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private Application application;
    private WeakReference<Activity> top = new WeakReference<>(null);

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            top = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            top = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (top.get() == activity) {
                top = new WeakReference<>(null);
            }
        }
    };

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** Takes the application and starts following its activities; a second call for the same application does nothing. */
    public void init(Application application) {
        if (this.application == application) {
            return;
        }
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(callbacks);
        DebugLogger.log(PermissionManager.class.getSimpleName(), "following the activities of " + application.getPackageName());
    }

    /** The activity in front, or null when there is none. */
    public Activity getTopActivity() {
        return top.get();
    }
}
