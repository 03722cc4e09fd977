/*
 * Copies plain text to the system clipboard and confirms it with a short toast, using the app's
 * Context so no activity is needed.
 */
package hsh.anzh.jb;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ClipUtil
{
    /**
     * Puts the text on the clipboard, then shows the toast.
     */
    public static void copy(String text, String toast)
    {
        Context context = AppInfo.getApp();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }
}
