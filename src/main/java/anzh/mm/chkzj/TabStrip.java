/*
 * Builds a horizontal row of text views, one per tab, each with an icon above a label, and keeps
 * one tab marked as selected. addTab creates a tab's view and click handler, then redraws every
 * tab. select is the only place that changes how tabs look, and it also passes the selected index
 * to the TabStripLayout. A click goes through onTabClicked, which may select the tab first and
 * then passes the tab's index, label and selected state to the registered Dispatcher, together
 * with the tag stored beside it.
 */
package anzh.mm.chkzj;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.TabStripLayout;

/**
 * A row of tabs, each an icon over a label. The first tab added starts selected.
 */
public class TabStrip extends AndroidViewGroup {

    /**
     * When true, a click selects the tab before the listener hears of it.
     */
    public boolean autoSelect = false;

    private final ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * Index into tabs of the selected tab. It starts at 0 and changes only in select, so before
     * any tab exists it already points at where the first tab will go.
     */
    private int selectedIndex = 0;

    private Dispatcher f_Dispatcher;
    private int f_Dispatchertag;

    public TabStrip(Context context, TabStripLayout view) {
        super(context, view);
    }

    /**
     * An empty selectedText keeps the label when the tab is selected.
     */
    public void addTab(int icon, String text, int textColor,
                       int selectedIcon, String selectedText, int selectedTextColor,
                       boolean p6, int p7) {
        final Tab tab = new Tab();
        tab.icon = icon;
        tab.text = text;
        tab.textColor = textColor;
        tab.selectedIcon = selectedIcon;
        tab.selectedText = selectedText;
        tab.selectedTextColor = selectedTextColor;
        tab.view = new TextView(GetView().getContext());
        tab.view.setGravity(Gravity.CENTER);
        // The position the tab is about to take, captured before the add. Tabs are never removed,
        // so this stays the tab's index for its click listener.
        final int index = tabs.size();
        tab.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(index);
            }
        });
        // The tab goes into the list and into the layout in the same order, so list index and
        // child position match. Width 0 with weight 1 shares the row evenly: with four tabs, each
        // view gets a quarter of the width.
        tabs.add(tab);
        ((LinearLayout) GetView()).addView(tab.view,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Redraws every tab with the current selection. The new tab gets its unselected look, or
        // the selected look when it is the first one (index 0).
        select(selectedIndex);
    }

    public void setIndicatorColor(int color) {
        ((TabStripLayout) GetView()).setIndicatorColor(color);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == index;
            // For the selected tab, selectedText must not be null, because isEmpty is called on
            // it.
            tab.view.setText(selected && !tab.selectedText.isEmpty() ? tab.selectedText : tab.text);
            tab.view.setTextColor(selected ? tab.selectedTextColor : tab.textColor);
            // The icon goes in the top slot, above the text. A resource id of 0 shows no icon.
            tab.view.setCompoundDrawablesWithIntrinsicBounds(0, selected ? tab.selectedIcon : tab.icon, 0, 0);
        }
        ((TabStripLayout) GetView()).setSelectedIndex(index);
    }

    private void onTabClicked(int index) {
        if (autoSelect) select(index);
        // Listener and tag are copied under the lock, then the listener runs outside it.
        Dispatcher d;
        int t;
        synchronized (this) {
            d = f_Dispatcher;
            t = f_Dispatchertag;
        }
        if (d != null) {
            // Without autoSelect the selection is unchanged, so the last argument tells whether
            // the clicked tab was already selected. With autoSelect it is always true.
            d.dispatch(this, index, t, tabs.get(index).text, index == selectedIndex);
        }
    }

    public void setOnTabSelectedListener(Dispatcher d, int t) {
        synchronized (this) {
            f_Dispatcher = d;
            f_Dispatchertag = t;
        }
    }

    /**
     * text is the tab's label; selected tells whether the tab is now the selected one.
     */
    public interface Dispatcher {
        public int dispatch(TabStrip sender, int index, int tag, String text, boolean selected);
    }

    private static class Tab {
        TextView view;
        int icon;
        String text;
        int textColor;
        int selectedIcon;
        String selectedText;
        int selectedTextColor;
    }
}
