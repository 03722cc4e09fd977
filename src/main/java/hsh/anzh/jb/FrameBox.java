/*
 * Wraps a FrameLayout; sNewInstance builds the layout, wraps it and runs the wrapper's content
 * setup before returning it.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame: its children lie on top of one another, each placed by its gravity.
 */
public class FrameBox extends AndroidViewGroup
{
    public FrameBox(Context context, FrameLayout view)
    {
        super(context, view);
    }

    public static FrameBox sNewInstance(Context context, Object initObject)
    {
        FrameBox frame = new FrameBox(context, new FrameLayout(context));
        frame.onInitControlContent(context, initObject);
        return frame;
    }

    /**
     * Places a child of this frame by a horizontal and a vertical Gravity, such as Gravity.RIGHT and
     * Gravity.TOP for the top right.
     */
    public void setChildGravity(AndroidView child, int horizontalGravity, int verticalGravity)
    {
        View view = child.GetView();
        // The cast needs params that a FrameLayout made, so the child must already be added to
        // this frame; before that its params may be null or of another kind.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = horizontalGravity | verticalGravity;
        view.setLayoutParams(params);
    }
}
