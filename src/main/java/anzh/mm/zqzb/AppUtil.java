/*
 * Helpers for a press-twice-to-exit prompt and for the screen width. confirmExit keeps the last
 * prompting activity and the time of that prompt in static fields shared by all callers.
 */
package anzh.mm.zqzb;

import android.app.Activity;
import android.content.res.Resources;
import android.os.SystemClock;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class AppUtil {

    /**
     * Held weakly so that a finished activity can still be garbage-collected. A cleared reference
     * never equals a live activity.
     */
    private static WeakReference<Activity> lastExitActivity = new WeakReference<>(null);
    private static long lastExitTime;

    /**
     * The first call shows the tip and returns false; a second call for the same activity within
     * two seconds returns true.
     */
    public static boolean confirmExit(Activity activity, String tip, boolean p2) {
        long now = SystemClock.uptimeMillis();
        // Uptime is not affected by wall-clock changes. A second call 1500 ms later returns true;
        // one 2500 ms later shows the tip again and restarts the window.
        if (activity == lastExitActivity.get() && now - lastExitTime < 2000) return true;
        lastExitActivity = new WeakReference<>(activity);
        lastExitTime = now;
        Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * In pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
