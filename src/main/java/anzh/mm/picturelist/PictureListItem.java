/*
 * Plain mutable holder that PictureListAdapter reads when it binds a row and passes back with
 * clicks.
 */
package anzh.mm.picturelist;

import android.graphics.drawable.Drawable;

/**
 * One entry's data, as addItem was given it.
 */
public class PictureListItem {
    public Drawable icon;
    public String title;
    public int titleColor;
    public String subtitle;
    public int subtitleColor;
    // 红点上的数字，0 不显示
    public int badge;
    public Object tag;
}
