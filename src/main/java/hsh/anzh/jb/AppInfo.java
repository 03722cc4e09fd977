/*
 * Keeps the running Application in a static field from start-up on, so static helpers can reach a
 * Context, read the app's version and post work to the main thread.
 */
package hsh.anzh.jb;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's Application (named in the manifest), so that helpers without a Context reach the
 * app's one.
 */
public class AppInfo extends Application
{
    private static AppInfo s_app;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Android creates the Application before any activity, so getApp returns null only before
        // this point.
        s_app = this;
    }

    public static AppInfo getApp()
    {
        return s_app;
    }

    /**
     * The manifest's versionName, or an empty string when it cannot be read.
     */
    public static String getVersion()
    {
        try
        {
            return s_app.getPackageManager().getPackageInfo(s_app.getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static void sRunOnUiThread(Runnable runnable)
    {
        // Posting always queues the runnable, so it runs later even when called on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
