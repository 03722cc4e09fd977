package hsh.anzh.zj.gjlbk;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView that rg_gjlbk wraps.
 */
public class rg_anzhgjlbkshxl extends RecyclerView
{
    public rg_anzhgjlbkshxl(Context context)
    {
        super(context);
    }
}
