/*
 * Backs a RecyclerView with a list of PictureListItem objects. Each row is a PictureListPanel
 * created for the PictureListView and filled in onBindViewHolder from the item, the
 * PictureListStyle and the view's cell size. Row clicks and long clicks are forwarded to that
 * view. setup must run before the first row is created or bound, since both steps use view and
 * style. Items are stored as Object and cast only when bound or clicked, so an inserted object
 * that is not a PictureListItem fails at that point.
 */
package anzh.mm.picturelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import hsh.Java.common.SafeLists;
import hsh.anzh.jb.ResourceUtil;

/**
 * Shows each PictureListItem in a PictureListPanel, bound from the item, the shared style and the
 * view's cell size.
 */
class PictureListAdapter extends RecyclerView.Adapter<PictureListAdapter.Holder> {

    private final ArrayList<Object> items = new ArrayList<>();
    private PictureListView view;
    private PictureListStyle style;

    public void setup(PictureListView view, PictureListStyle style) {
        this.view = view;
        this.style = style;
    }

    /**
     * 插入一项：pos 为负数时加到末尾
     */
    public boolean insertItem(Object item, int pos, boolean refresh) {
        boolean added = SafeLists.insertSafe(items, pos, item);
        // notifyDataSetChanged rebinds every visible row, so a caller adding many items can pass
        // false for all but the last.
        if (refresh) notifyDataSetChanged();
        return added;
    }

    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click handlers are set once per holder, not on every bind. The holder's position is
        // looked up at click time, so a recycled view reports the item it currently shows.
        final Holder holder = new Holder(PictureListPanel.create(view));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(holder, false);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dispatchClick(holder, true);
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
        return holder;
    }

    private void dispatchClick(Holder holder, boolean longClick) {
        int pos = holder.getAdapterPosition();
        // NO_POSITION while the entry is being removed.
        if (pos == RecyclerView.NO_POSITION) return;
        PictureListItem item = (PictureListItem) items.get(pos);
        if (longClick) {
            view.dispatchItemLongClick(pos, item.title, item.subtitle, item, holder.panel.mainLayout);
        } else {
            view.dispatchItemClick(pos, item.title, item.subtitle, item, holder.panel.mainLayout);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PictureListItem item = (PictureListItem) items.get(position);
        PictureListPanel panel = holder.panel;
        ((ImageView) panel.imageView.GetView()).setImageDrawable(item.icon);
        // 图片单元格大小，单位 dp
        panel.imageView.setSize((int) ResourceUtil.dpToPx(view.cellWidth),
                (int) ResourceUtil.dpToPx(view.cellHeight));
        panel.titleView.setText(item.title);
        panel.titleView.setTextColor(item.titleColor);
        panel.subtitleView.setText(item.subtitle);
        panel.subtitleView.setTextColor(item.subtitleColor);
        // The badge is visible only when the style allows badges and the count is positive, for
        // example 3 with showBadge on. The text is set either way.
        panel.badgeView.setText(String.valueOf(item.badge));
        panel.badgeView.setVisibility(style.showBadge && item.badge > 0 ? View.VISIBLE : View.GONE);
        // Both branches set the background and padding because a recycled panel may still carry
        // the other look from its previous item.
        if (style.enabled) {
            // 自己的样式：水波背景，项目大小作为四周边距
            panel.mainLayout.setBackgroundResource(view.rippleBgRes);
            panel.mainLayout.setPadding(style.itemWidth, style.itemHeight, style.itemWidth, style.itemHeight);
        } else {
            // The plain look that PictureListPanel.create gives.
            panel.mainLayout.setBackgroundResource(0);
            // These values are pixels, not dp.
            panel.mainLayout.setPadding(0, 10, 0, 10);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PictureListPanel panel;

        Holder(PictureListPanel panel) {
            // The RecyclerView row is the panel's main layout view, which is also the view that
            // clicks pass on.
            super(panel.mainLayout.GetView());
            this.panel = panel;
        }
    }
}
