/*
 * A vertical LinearLayout for XML layouts.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel of the layout: its children stand one under another.
 */
public class PanelLayout extends LinearLayout
{
    public PanelLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Set after super, so it overrides any orientation the XML gives.
        setOrientation(VERTICAL);
    }
}
