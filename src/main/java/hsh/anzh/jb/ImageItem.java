/*
 * Wraps an ImageView; sNewInstance creates the view from the context and runs the wrapper's
 * content setup on it before handing it out.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view.
 */
public class ImageItem extends AndroidView
{
    public ImageItem(Context context, ImageView view)
    {
        super(context, view);
    }

    public static ImageItem sNewInstance(Context context, Object initObject)
    {
        ImageItem image = new ImageItem(context, new ImageView(context));
        image.onInitControlContent(context, initObject);
        return image;
    }
}
