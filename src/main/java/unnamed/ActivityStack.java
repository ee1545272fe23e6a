/*
 * A static list is fed by lifecycle callbacks: each activity is appended when it is created and
 * removed when it is destroyed. finishAll asks every listed activity that is not already finishing
 * to finish. An activity stays in the list until its destroy callback runs.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, so that logging out can close them all. register is called
 * once from the Application.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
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
    };

    /**
     * Activities report to the Application the system made, which may wrap the given one.
     */
    public static void register(Application application) {
        Context context = application.getApplicationContext();
        Application app = context instanceof Application ? (Application) context : application;
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void finishAll() {
        // Loops over a copy, so destroy callbacks that remove entries cannot disturb the
        // iteration; the list itself empties only as the activities are destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already on their way out are skipped rather than finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
