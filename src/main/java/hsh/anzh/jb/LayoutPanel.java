/*
 * Wraps a PanelLayout, so its children stack vertically.
 */
package hsh.anzh.jb;

import android.content.Context;

public class LayoutPanel extends AndroidViewGroup
{
    public LayoutPanel(Context context, PanelLayout view)
    {
        super(context, view);
    }
}
