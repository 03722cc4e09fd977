package hsh.anzh.jb;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view.
 */
public class rg_tpk extends AndroidView
{
    public rg_tpk(Context context, ImageView view)
    {
        super(context, view);
    }

    public static rg_tpk sNewInstance(Context context, Object initObject)
    {
        rg_tpk image = new rg_tpk(context, new ImageView(context));
        image.onInitControlContent(context, initObject);
        return image;
    }
}
