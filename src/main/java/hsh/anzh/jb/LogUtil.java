/*
 * Logs a message at info level under the tag LogUtil.
 */
package hsh.anzh.jb;

import android.util.Log;

public class LogUtil
{
    public static void log(String message)
    {
        Log.i("LogUtil", message);
    }
}
