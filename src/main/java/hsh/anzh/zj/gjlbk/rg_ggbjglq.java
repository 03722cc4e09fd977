package hsh.anzh.zj.gjlbk;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid layout manager.
 */
public class rg_ggbjglq extends GridLayoutManager
{
    public rg_ggbjglq(Context context, int spanCount, int orientation, boolean reverseLayout)
    {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * orientation is RecyclerView.HORIZONTAL (0) or VERTICAL (1).
     */
    public static rg_ggbjglq rg_n16025(Context context, int spanCount, int orientation, boolean reverseLayout)
    {
        return new rg_ggbjglq(context, spanCount, orientation, reverseLayout);
    }

    public void rg_n16023(int spanCount)
    {
        setSpanCount(spanCount);
    }
}
