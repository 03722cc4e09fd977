/*
 * Wraps a TextView and forwards each setting to it through GetTextView, which casts the wrapped
 * view.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class TextItem extends AndroidView
{
    public TextItem(Context context, TextView view)
    {
        super(context, view);
    }

    public static TextItem sNewInstance(Context context, Object initObject)
    {
        TextItem item = new TextItem(context, new TextView(context));
        item.onInitControlContent(context, initObject);
        return item;
    }

    public TextView GetTextView()
    {
        return (TextView) GetView();
    }

    public void setText(String text)
    {
        GetTextView().setText(text);
    }

    /**
     * In sp, as are the sizes of setTextSizeValue.
     */
    public void setTextSize(int size)
    {
        GetTextView().setTextSize(size);
    }

    public void setTextSizeValue(double size)
    {
        GetTextView().setTextSize((float) size);
    }

    public void setTextColor(int color)
    {
        GetTextView().setTextColor(color);
    }

    /**
     * A Typeface style such as Typeface.BOLD.
     */
    public void setFontStyle(int style)
    {
        // Passing the current typeface keeps its family and swaps only the style.
        GetTextView().setTypeface(GetTextView().getTypeface(), style);
    }

    public void setHorizontalGravity(int horizontalGravity)
    {
        TextView view = GetTextView();
        // Only the horizontal bits are cleared and replaced, so the vertical part stays: CENTER
        // then RIGHT gives RIGHT with CENTER_VERTICAL.
        view.setGravity((view.getGravity() & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) | horizontalGravity);
    }

    public void setVerticalGravity(int verticalGravity)
    {
        TextView view = GetTextView();
        // The vertical counterpart: TOP on a gravity of RIGHT with CENTER_VERTICAL gives RIGHT and
        // TOP.
        view.setGravity((view.getGravity() & ~Gravity.VERTICAL_GRAVITY_MASK) | verticalGravity);
    }

    public void setMinWidth(int minWidth)
    {
        // In pixels, as for setMinHeight.
        GetTextView().setMinWidth(minWidth);
    }

    public void setMinHeight(int minHeight)
    {
        GetTextView().setMinHeight(minHeight);
    }
}
