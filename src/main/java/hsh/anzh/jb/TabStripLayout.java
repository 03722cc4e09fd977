/*
 * Draws a strip under the chosen child of a LinearLayout of tabs; each setter stores its value and
 * calls invalidate so the next draw shows it.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs that draws the indicator under the selected one.
 */
public class TabStripLayout extends LinearLayout
{
    private final Paint indicatorPaint = new Paint();
    /**
     * -1 means none: getChildAt returns null for an index out of range, so no indicator is drawn.
     */
    private int selectedIndex = -1;

    public TabStripLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setIndicatorColor(int color)
    {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setSelectedIndex(int index)
    {
        selectedIndex = index;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Drawn after the children so the strip lies over them.
        super.dispatchDraw(canvas);
        View tab = getChildAt(selectedIndex);
        if (null != tab)
        {
            // 3 dp thick, along the bottom edge, spanning the tab from its left to its right.
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
