/*
 * Wraps a LinearLayout whose children line up in one row or column; the setters pass orientation
 * and gravity straight to that layout.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.widget.LinearLayout;

public class ItemBox extends AndroidViewGroup
{
    public ItemBox(Context context, LinearLayout view)
    {
        super(context, view);
    }

    public static ItemBox sNewInstance(Context context, Object initObject)
    {
        // Built bare from the context and then set up with initObject, as the other sNewInstance
        // factories do.
        ItemBox box = new ItemBox(context, new LinearLayout(context));
        box.onInitControlContent(context, initObject);
        return box;
    }

    public void setOrientation(int orientation)
    {
        ((LinearLayout) GetView()).setOrientation(orientation);
    }

    public void setHorizontalGravity(int horizontalGravity)
    {
        ((LinearLayout) GetView()).setHorizontalGravity(horizontalGravity);
    }

    public void setVerticalGravity(int verticalGravity)
    {
        ((LinearLayout) GetView()).setVerticalGravity(verticalGravity);
    }
}
