/*
 * Static helpers for an activity's status bar and for opening a URL in another app.
 */
package hsh.anzh.jb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AndComActivity extends Activity
{
    public static void setStatusBarColor(Activity activity, int color)
    {
        // Window.setStatusBarColor needs API level 21 or later.
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * true asks for dark status bar icons, for a light status bar.
     */
    public static void setLightStatusBar(Activity activity, boolean light)
    {
        View decor = activity.getWindow().getDecorView();
        // Only this one flag is changed, so other system UI flags set earlier are kept.
        int flags = decor.getSystemUiVisibility();
        if (light)
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Hands the URL to whatever app views it, such as the browser.
     */
    public static void openUrl(Context context, String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs a new task.
        // startActivity throws when no app can view the URL.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
