/*
 * Wraps a RecyclerView and forwards its scroll events to one replaceable ScrollListener; layout
 * manager, adapter, animator and background go straight to the view.
 */
package hsh.anzh.zj.gjlbk;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import hsh.anzh.jb.AndroidViewGroup;

/**
 * Wraps a RecyclerView.
 */
public class RecyclerListView extends AndroidViewGroup
{
    private ScrollListener scrollListener;

    public RecyclerListView()
    {
    }

    public RecyclerListView(Context context, RecyclerView view, Object initObject)
    {
        super(context, view);
        // RecyclerView calls onScrolled with how far it moved; the view's current scroll state
        // goes along.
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
        ScrollListener l;
        // The field is read under the lock and the listener called outside it, so a listener set
        // from another thread is seen and the call itself holds no lock.
        synchronized (this)
        {
            l = scrollListener;
        }
        // With no listener set the result is 0.
        return null != l ? l.dispatch(this, dx, dy, state) : 0;
    }

    /**
     * The listener is kept, so it may be set before there is a view.
     */
    public void setScrollListener(ScrollListener listener, int tag)
    {
        synchronized (this)
        {
            scrollListener = listener;
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager)
    {
        ((RecyclerView) GetView()).setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter)
    {
        ((RecyclerView) GetView()).setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator)
    {
        ((RecyclerView) GetView()).setItemAnimator(itemAnimator);
    }

    public void setBackgroundColor(int color)
    {
        GetView().setBackgroundColor(color);
    }

    public Context getContext()
    {
        return GetView().getContext();
    }

    /**
     * Called on each scroll with the change in x and y and the scroll state.
     */
    public interface ScrollListener
    {
        public int dispatch(RecyclerListView view, int dx, int dy, int state);
    }
}
