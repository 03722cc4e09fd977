/*
 * A plain Android ToggleButton with the constructor that LayoutInflater calls, so XML layouts can
 * name it.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The toggle button of the layout.
 */
public class ToggleButtonLayout extends android.widget.ToggleButton
{
    public ToggleButtonLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
