/*
 * Wraps the ToggleButtonLayout view of a layout so it can be handled like the other wrapped views.
 */
package hsh.anzh.jb;

import android.content.Context;

public class ToggleButton extends AndroidView
{
    public ToggleButton(Context context, ToggleButtonLayout view)
    {
        super(context, view);
    }
}
