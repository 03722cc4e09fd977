package hsh.anzh.zj.gjlbk;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import hsh.anzh.jb.AndroidViewGroup;

/**
 * Wraps a RecyclerView.
 */
public class rg_gjlbk extends AndroidViewGroup
{
    private re_n15782 scrollListener;

    public rg_gjlbk()
    {
    }

    public rg_gjlbk(Context context, RecyclerView view, Object initObject)
    {
        super(context, view);
        view.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                dispatchScrolled(dx, dy, recyclerView.getScrollState());
            }
        });
    }

    public int dispatchScrolled(int dx, int dy, int state)
    {
        re_n15782 l;
        synchronized (this)
        {
            l = scrollListener;
        }
        return null != l ? l.dispatch(this, dx, dy, state) : 0;
    }

    /**
     * The listener is kept, so it may be set before there is a view.
     */
    public void rl_gjlbk_n15782(re_n15782 listener, int tag)
    {
        synchronized (this)
        {
            scrollListener = listener;
        }
    }

    public void rg_n15805(RecyclerView.LayoutManager layoutManager)
    {
        ((RecyclerView) GetView()).setLayoutManager(layoutManager);
    }

    public void rg_n15811(RecyclerView.Adapter<?> adapter)
    {
        ((RecyclerView) GetView()).setAdapter(adapter);
    }

    public void rg_n15808(RecyclerView.ItemAnimator itemAnimator)
    {
        ((RecyclerView) GetView()).setItemAnimator(itemAnimator);
    }

    public void rg_n4794(int color)
    {
        GetView().setBackgroundColor(color);
    }

    public Context rg_n4893()
    {
        return GetView().getContext();
    }

    /**
     * Called on each scroll with the change in x and y and the scroll state.
     */
    public interface re_n15782
    {
        public int dispatch(rg_gjlbk view, int dx, int dy, int state);
    }
}
