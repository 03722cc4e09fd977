/*
 * Lets a wrapper around an Android ViewGroup take other wrapped views as children, moving each
 * child's View into the group's own View.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AndroidViewGroup extends AndroidView
{
    public AndroidViewGroup()
    {
    }

    public AndroidViewGroup(Context context, ViewGroup view)
    {
        super(context, view);
    }

    /**
     * A child that already has a parent is taken out of it first, so adding it again moves it to
     * the end.
     */
    public void addView(AndroidView child, Object params)
    {
        View view = child.GetView();
        // Android's ViewGroup.addView throws IllegalStateException for a view that still has a
        // parent, so the old parent has to let go of it first.
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        ((ViewGroup) GetView()).addView(view);
    }
}
