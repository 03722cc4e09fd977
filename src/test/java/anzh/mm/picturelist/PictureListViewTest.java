/*
 * Checks PictureListView in Robolectric: added items become holders of a three-column grid, clicks
 * and scrolls reach listeners with their tags, setters change entries, and clearing the cache
 * empties Glide's disk folder. JUnit makes a new instance per test, so each test has its own
 * activity, list and heard record.
 */
package anzh.mm.picturelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hsh.anzh.jb.ResourceUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureListViewTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final PictureListView list = PictureListView.sNewInstance(host);
    private final RecyclerView view = list.GetRecyclerView();
    /**
     * Lines the listeners record, compared in order.
     */
    private final List<String> heard = new ArrayList<>();

    private Drawable add(String title, int badge, int pos) {
        Drawable icon = new ColorDrawable(Color.BLUE);
        // The subtitle and tag are the title with a suffix, so an entry shows which item it came
        // from; a pos of -1 appends.
        list.addItem(icon, title, Color.BLACK, title + "-sub", Color.GRAY, badge, pos, title + "-tag", true);
        return icon;
    }

    private PictureListAdapter.Holder entry(int pos) {
        // The fixed 600 by 300 px size lets the grid lay out and bind holders, making three
        // columns of 200 px each.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 300);
        return (PictureListAdapter.Holder) view.findViewHolderForAdapterPosition(pos);
    }

    @Test
    public void addedItemsShowAsEntriesOfAThreeColumnGrid() {
        // Inserting b at 1 after a and c leaves the order a, b, c.
        Drawable a = add("a", 1, -1);
        add("c", 0, -1);
        Drawable b = add("b", 2, 1);

        assertEquals(3, list.getItemCount());
        assertEquals("b", list.getItem(1).title);
        assertEquals("c", list.getItem(2).title);
        assertEquals(3, ((GridLayoutManager) view.getLayoutManager()).getSpanCount());
        PictureListPanel first = entry(0).panel;
        PictureListPanel second = entry(1).panel;
        // Three items make one row, so there is one child per item.
        assertEquals(3, view.getChildCount());
        assertEquals(first.mainLayout.GetView().getTop(), second.mainLayout.GetView().getTop());
        assertTrue(first.mainLayout.GetView().getLeft() < second.mainLayout.GetView().getLeft());
        assertSame(a, ((ImageView) first.imageView.GetView()).getDrawable());
        assertSame(b, ((ImageView) second.imageView.GetView()).getDrawable());
        assertEquals("b", second.titleView.GetTextView().getText().toString());
        assertEquals("b-sub", second.subtitleView.GetTextView().getText().toString());
        assertEquals("2", second.badgeView.GetTextView().getText().toString());
        assertEquals(View.VISIBLE, second.badgeView.GetView().getVisibility());
        // c's badge of 0 hides its badge.
        assertEquals(View.GONE, entry(2).panel.badgeView.GetView().getVisibility());
    }

    @Test
    public void clicksAndLongClicksReachTheirListenersWithTheirTags() {
        add("a", 0, -1);
        add("b", 0, -1);
        list.setItemClickListener((v, tag, pos, title, subtitle, item, itemView) -> {
            heard.add("click " + tag + " " + pos + " " + title + " " + subtitle + " " + item.tag);
            // The listener receives the panel's main layout as the clicked item view.
            assertSame(entry(pos).panel.mainLayout, itemView);
            return 0;
        }, 7);
        list.setItemLongClickListener((v, tag, pos, title, subtitle, item, itemView) -> {
            heard.add("long " + tag + " " + pos + " " + title);
            return 0;
        }, 8);

        entry(1).itemView.performClick();
        entry(0).itemView.performLongClick();

        // Each listener got the tag it was registered with: 7 for click, 8 for long click.
        assertEquals(List.of("click 7 1 b b-sub b-tag", "long 8 0 a"), heard);
    }

    @Test
    public void scrollingToEitherEndOfALongListIsHeard() {
        for (int i = 0; i < 30; i++) add("item" + i, 0, -1);
        // add returns true, and the conditional turns that into the int the listener must return.
        list.setTopReachedListener((v, tag) -> heard.add("top " + tag) ? 0 : 0, 1);
        list.setBottomReachedListener((v, tag) -> heard.add("bottom " + tag) ? 0 : 0, 2);
        entry(0);
        // Drops what the first layout made heard, so only the scrolls count.
        heard.clear();

        view.scrollBy(0, 100000);
        // Thirty items in three columns make ten rows; a scroll far past the end stops at the
        // bottom and fires only the bottom listener.
        assertEquals(List.of("bottom 2"), heard);
        view.scrollBy(0, -100000);
        // Only checks that top was heard, not that nothing else was.
        assertTrue(heard.contains("top 1"));
    }

    @Test
    public void settersChangeTheEntriesAfterARefresh() {
        add("a", 5, -1);
        assertEquals(View.VISIBLE, entry(0).panel.badgeView.GetView().getVisibility());
        // 600 px over three columns.
        assertEquals(200, entry(0).itemView.getWidth());

        list.setShowBadge(false);
        // Takes effect at the next layout without refresh.
        assertEquals(View.GONE, entry(0).panel.badgeView.GetView().getVisibility());

        list.setSpanCount(2);
        // A new span count shows only after refresh; two columns make each 300 px.
        list.refresh();
        assertEquals(300, entry(0).itemView.getWidth());

        list.setItemSize(20, 5, true);
        assertEquals(20, entry(0).itemView.getPaddingLeft());
        assertEquals(5, entry(0).itemView.getPaddingTop());
        assertTrue(entry(0).itemView.getBackground() != null);

        list.setStyleEnabled(false);
        // Turning style off removes the padding and background set just before.
        assertEquals(0, entry(0).itemView.getPaddingLeft());
        assertNull(entry(0).itemView.getBackground());

        list.setCellSize(80, 60, true);
        View image = entry(0).panel.imageView.GetView();
        // Cell sizes are given in dp and stored on the image in px, truncated.
        assertEquals((int) ResourceUtil.dpToPx(80), image.getLayoutParams().width);
        assertEquals((int) ResourceUtil.dpToPx(60), image.getLayoutParams().height);
    }

    @Test
    public void clearCacheActionOffTheMainThreadEmptiesGlidesDiskCache() throws Exception {
        // Glide's default disk cache folder under the app cache, with one file in it.
        File cache = new File(host.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        File cached = new File(cache, "entry.0");
        Files.write(cached.toPath(), new byte[] { 1 });

        // Run on its own thread because Glide clears its disk cache only off the main thread; get
        // waits and rethrows any failure.
        FutureTask<Integer> task = new FutureTask<>(() -> list.clearCacheAction(null, 0, null, null));
        new Thread(task).start();
        task.get();

        assertFalse(cached.exists());
    }
}
