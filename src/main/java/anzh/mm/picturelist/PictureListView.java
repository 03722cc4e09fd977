/*
 * A picture grid built on RecyclerListView: it owns a PictureListAdapter, a DefaultItemAnimator
 * with every duration set to zero, and a PictureListStyle, and onInitView wires them into the
 * RecyclerView with a three-column vertical GridLayoutManager. addItem packs its arguments into a
 * PictureListItem and hands it to the adapter, while the style and size setters change state in
 * place and then ask the adapter to rebind. Scroll events go to onScrolled, which turns edge
 * detection into top-reached or bottom-reached callbacks. Four listener and tag pairs are written
 * and read under the instance lock, and each dispatch method forwards to whichever listener is
 * registered.
 */
package anzh.mm.picturelist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import anzh.mm.txchl.ImageResources;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hsh.anzh.jb.ItemBox;
import hsh.anzh.zj.gjlbk.RecyclerListView;

public class PictureListView extends RecyclerListView {

    /**
     * Assigned only in onInitView, so setSpanCount depends on initialisation having run first.
     */
    protected GridLayoutManager layoutManager;

    /**
     * Each listener is paired with an int tag; both are written together and read together under
     * synchronized(this), and the tag is passed back to the listener unchanged.
     */
    private ItemClickListener f_ItemClickListener;
    private int f_ItemClickListenertag;
    private ItemLongClickListener f_ItemLongClickListener;
    private int f_ItemLongClickListenertag;
    private TopReachedListener f_TopReachedListener;
    private int f_TopReachedListenertag;
    private BottomReachedListener f_BottomReachedListener;
    private int f_BottomReachedListenertag;

    public int padding;
    public int spacing;
    public int rippleBgRes;
    public boolean dismissOnTap = false;

    public int selectedPosition = -1;
    public boolean multiSelect = false;

    public int cellWidth = 50, cellHeight = 50;
    public int spanCount = 1;
    public int scrollDirection = 2;
    public boolean shadowEnabled = false;
    public boolean dividerEnabled = false;
    public int minColumns = 1;
    public int minTextSize = 16;
    public boolean refreshing = false;
    public double fixedRatio = -1;
    public int itemSpacing = 10;
    public int itemLayoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int itemTextSize = 16;
    public int itemGravity = 0;
    public boolean shouldExitAfterClick = false;
    public boolean enabled = true;

    /**
     * Created in each constructor and linked to this view and the shared style in onInitView; its
     * notifyDataSetChanged is how every setter below triggers a rebind.
     */
    protected PictureListAdapter adapter;
    protected DefaultItemAnimator itemAnimator;
    /**
     * The same object is passed to the adapter in onInitView, so the setters change its fields in
     * place rather than building a new style.
     */
    protected PictureListStyle style;

    /**
     * Sets up the same adapter, animator, style and scroll forwarding as the three-argument
     * constructor, but passes no context or view to the superclass; the two bodies must be edited
     * together.
     */
    public PictureListView() {
        adapter = new PictureListAdapter();
        itemAnimator = new DefaultItemAnimator();
        style = new PictureListStyle();
        // Zero durations for remove, change, move and add make item updates appear at once, with
        // no transition.
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setAddDuration(0);
        // Forwards every scroll event to onScrolled with tag 0; onInitView registers the same
        // forwarding again.
        setScrollListener(new ScrollListener() {
            @Override
            public int dispatch(RecyclerListView recyclerview, int sx, int sy, int state) {
                return onScrolled(recyclerview, sx, sy, state);
            }
        }, 0);
    }

    /**
     * Delegates with a null init object.
     */
    public PictureListView(Context context, RecyclerView view) {
        this(context, view, null);
    }

    public PictureListView(Context context, RecyclerView view, Object initObject) {
        super(context, view, initObject);
        adapter = new PictureListAdapter();
        itemAnimator = new DefaultItemAnimator();
        style = new PictureListStyle();
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setAddDuration(0);
        setScrollListener(new ScrollListener() {
            @Override
            public int dispatch(RecyclerListView recyclerview, int sx, int sy, int state) {
                return onScrolled(recyclerview, sx, sy, state);
            }
        }, 0);
    }

    /**
     * 创建一个图片列表控件
     *
     * @param context Context
     * @return 返回 PictureListView 实例
     */
    public static PictureListView sNewInstance(Context context) {
        // A fresh RecyclerView is made from the context, and creation plus content initialisation
        // run through the shared factory below.
        final RecyclerView protoView = new RecyclerView(context);
        return sNewInstanceAndAttachView(
                context,
                protoView,
                null);
    }

    /**
     * 创建一个图片列表控件
     *
     * @param context    Context
     * @param initObject Object
     * @return 返回 PictureListView 实例
     */
    public static PictureListView sNewInstance(Context context, Object initObject) {
        final RecyclerView protoView = new RecyclerView(context);
        return sNewInstanceAndAttachView(
                context,
                protoView,
                initObject);
    }

    /**
     * 创建一个图片列表控件
     *
     * @param context   Context
     * @param protoView RecyclerView
     * @return 返回 PictureListView 实例
     */
    public static PictureListView sNewInstanceAndAttachView(Context context, RecyclerView protoView) {
        // Same as the three-argument factory with a null init object.
        return sNewInstanceAndAttachView(
                context,
                protoView,
                null);
    }

    /**
     * 创建一个图片列表控件
     *
     * @param context    Context
     * @param protoView  RecyclerView
     * @param initObject Object
     * @return 返回 PictureListView 实例
     */
    public static PictureListView sNewInstanceAndAttachView(Context context, RecyclerView protoView, Object initObject) {
        // The constructor alone does not call onInitControlContent; the factory runs it with the
        // same context and init object, so code that calls a constructor directly skips this step.
        final PictureListView view = new PictureListView(context, protoView, initObject);
        view.onInitControlContent(context, initObject);
        return view;
    }

    /**
     * 获取控件视图
     *
     * @return 控件视图
     */
    public RecyclerView GetRecyclerView() {
        // Throws ClassCastException if the underlying view is not a RecyclerView.
        return (RecyclerView) this.GetView();
    }

    /**
     * Builds the 3-span vertical grid; setSpanCount can later replace the 3. The adapter is linked
     * to this view and the style only after it is set on the RecyclerView, and rippleBgRes is
     * looked up by name at this point.
     */
    @Override
    protected void onInitView(Context context, Object initObject) {
        // 指定3列
        layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        // The constructor already set 3 spans, so this call repeats that value.
        layoutManager.setSpanCount(3);
        // 设置滚动事件
        setScrollListener(new RecyclerListView.ScrollListener() {
            @Override
            public int dispatch(RecyclerListView recyclerview, int sx, int sy, int state) {
                return onScrolled(recyclerview, sx, sy, state);
            }
        }, 0);
        setBackgroundColor(Color.WHITE);
        // 设置 LayoutManager
        setLayoutManager(layoutManager);
        // 适配器
        setAdapter(adapter);
        // 过渡效果
        setItemAnimator(itemAnimator);
        // 顺便把公共的 style 传进去
        adapter.setup(this, style);
        // 宽度充满容器，高度由内容决定
        setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 水波背景
        rippleBgRes = ImageResources.getResourceId("wmmk_ripple_bg");
    }

    /**
     * 设置是否有自己特定的样式
     *
     * @param enabled true 有自己的样式
     *                false 没有
     */
    public void setStyleEnabled(boolean enabled) {
        // Any visible cell may depend on the flag, so the whole data set is rebound.
        style.enabled = enabled;
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置列数
     *
     * @param spanCount 列数
     */
    public void setSpanCount(int spanCount) {
        // GridLayoutManager.setSpanCount requests its own relayout, so no adapter notification
        // follows; the public spanCount field is not changed here.
        layoutManager.setSpanCount(spanCount);
    }

    /**
     * 设置是否显示红点
     *
     * @param enabled true： 显示红点
     *                false：不显示
     */
    public void setShowBadge(boolean enabled) {
        style.showBadge = enabled;
        adapter.notifyDataSetChanged();
    }

    /**
     * 清空磁盘缓存
     */
    protected int clearCacheAction(Thread task, int what, Object input1, Object input2) {
        // Glide requires clearDiskCache to run off the main thread, so this action may only run on
        // a worker thread; it always returns 0.
        Glide.get(getContext()).clearDiskCache();
        return 0;
    }

    /**
     * 设置图片单元格大小
     *
     * @param width   宽度
     * @param height  高度
     * @param refresh 是否刷新
     */
    public void setCellSize(int width, int height, boolean refresh) {
        // Passing refresh as false lets a caller change several sizes and then rebind once through
        // refresh().
        cellWidth = width;
        cellHeight = height;
        if (refresh) adapter.notifyDataSetChanged();
    }

    /**
     * 设置项目大小
     *
     * @param itemWidth  项目宽度
     * @param itemHeight 项目高度
     * @param refresh    是否刷新
     */
    public void setItemSize(int itemWidth, int itemHeight, boolean refresh) {
        // Unlike setCellSize, which writes fields on this view, this writes into the shared style
        // object.
        style.itemWidth = itemWidth;
        style.itemHeight = itemHeight;
        if (refresh) adapter.notifyDataSetChanged();
    }

    /**
     * Rebinds every item; pairs with setters called with refresh set to false.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加一项数据
     *
     * @param icon        图标
     * @param title       标题内容
     * @param titleColor  标题颜色
     * @param subtitle    副标题内容
     * @param subtitleColor 副标题颜色
     * @param badge       红点
     * @param pos         位置
     * @param tag         控件的一些标识
     * @param refresh     是否刷新
     */
    public void addItem(Drawable icon,
                        String title, int titleColor,
                        String subtitle, int subtitleColor,
                        int badge, int pos,
                        Object tag, boolean refresh) {
        // Each call makes a new item; icon and tag are stored as given, while pos and refresh are
        // passed to insertItem rather than stored on the item.
        final PictureListItem item = new PictureListItem();
        item.icon = icon;
        item.title = title;
        item.titleColor = titleColor;
        item.subtitle = subtitle;
        item.subtitleColor = subtitleColor;
        item.badge = badge;
        item.tag = tag;

        adapter.insertItem(item, pos, refresh);
    }


    /**
     * 项目数量
     *
     * @return 项目数量
     */
    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * 在下标位置获取项目
     *
     * @param pos position
     * @return 项目
     */
    public PictureListItem getItem(int pos) {
        // The cast throws ClassCastException if the adapter holds something other than a
        // PictureListItem at pos.
        return (PictureListItem) adapter.getItem(pos);
    }


    /**
     * The top test runs first, so when the content fits without scrolling, both directions are
     * blocked and only top-reached fires. Each scroll event that arrives while an edge is reached
     * fires the callback again, so listeners can be called repeatedly.
     */
    protected int onScrolled(RecyclerListView recyclerview, int sx, int sy, int state) {

        // 如果不能再往上滚动了，说明到顶了
        if (!recyclerview.GetView().canScrollVertically(-1)) {
            // The listener's return value is discarded.
            dispatchTopReached();
        } else if (!recyclerview.GetView().canScrollVertically(1)) {
            // 不能再往下滚动，说明到底了
            dispatchBottomReached();
        }

        // Always returns 0, whatever the listeners return.
        return 0;
    }

    public int dispatchItemClick(int pos,
                                 String title, String subtitle,
                                 PictureListItem item, ItemBox itemView) {
        ItemClickListener l;
        int t;
        // The pair is copied under the lock and the listener is called after release, so listener
        // code runs without holding the monitor and a setter on another thread cannot leave a
        // listener matched with the wrong tag.
        synchronized (this) {
            l = f_ItemClickListener;
            t = f_ItemClickListenertag;
        }
        // With no listener registered the result is 0; otherwise it is whatever the listener
        // returns.
        if (l != null) {
            return l.dispatch(this, t, pos, title, subtitle, item, itemView);
        }
        return 0;
    }

    public int dispatchItemLongClick(int pos,
                                     String title, String subtitle,
                                     PictureListItem item, ItemBox itemView) {
        ItemLongClickListener l;
        int t;
        synchronized (this) {
            l = f_ItemLongClickListener;
            t = f_ItemLongClickListenertag;
        }
        if (l != null) {
            return l.dispatch(this, t, pos, title, subtitle, item, itemView);
        }
        return 0;
    }


    /**
     * Uses the same copy-under-lock pattern as the click dispatchers; onScrolled ignores the
     * result.
     */
    public int dispatchTopReached() {
        TopReachedListener l;
        int t;
        synchronized (this) {
            l = f_TopReachedListener;
            t = f_TopReachedListenertag;
        }
        if (l != null) {
            return l.dispatch(this, t);
        }
        return 0;
    }

    /**
     * Uses the same pattern as dispatchTopReached, but for the bottom edge.
     */
    public int dispatchBottomReached() {
        BottomReachedListener l;
        int t;
        synchronized (this) {
            l = f_BottomReachedListener;
            t = f_BottomReachedListenertag;
        }
        if (l != null) {
            return l.dispatch(this, t);
        }
        return 0;
    }

    /**
     * Passing null removes the listener, after which dispatchItemClick returns 0.
     */
    public void setItemClickListener(ItemClickListener l, int t) {
        synchronized (this) {
            f_ItemClickListener = l;
            f_ItemClickListenertag = t;
        }
    }

    public void setItemLongClickListener(ItemLongClickListener l, int t) {
        synchronized (this) {
            f_ItemLongClickListener = l;
            f_ItemLongClickListenertag = t;
        }
    }

    public void setTopReachedListener(TopReachedListener l, int t) {
        synchronized (this) {
            f_TopReachedListener = l;
            f_TopReachedListenertag = t;
        }
    }

    public void setBottomReachedListener(BottomReachedListener l, int t) {
        synchronized (this) {
            f_BottomReachedListener = l;
            f_BottomReachedListenertag = t;
        }
    }

    /**
     * The listener gets the view, its tag, the position, the title and subtitle strings, the item
     * and the cell view; dispatchItemClick returns its result to the caller.
     */
    public interface ItemClickListener  {
        public int dispatch(PictureListView view, int tag,
                            int pos, String title, String subtitle,
                            PictureListItem item, ItemBox itemView);
    }


    public interface ItemLongClickListener  {
        public int dispatch(PictureListView view, int tag,
                            int pos, String title, String subtitle,
                            PictureListItem item, ItemBox itemView);
    }

    /**
     * Called from onScrolled each time the list cannot scroll further up; its return value is not
     * used there.
     */
    public interface TopReachedListener {
        public int dispatch(PictureListView view, int tag);
    }


    public interface BottomReachedListener  {
        public int dispatch(PictureListView view, int tag);
    }


}
