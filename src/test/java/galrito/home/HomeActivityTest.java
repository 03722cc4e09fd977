/*
 * Drives HomeActivity in Robolectric against the stub Servers: start-up screen and tabs, back
 * handling, dialog outcomes, copying results, loading the version and list docs, version checks,
 * list clicks and notices. Docs and messages come back asynchronously, so waitFor keeps running
 * the main looper until the activity's fields are filled; serveVersion swaps in a doc folder of
 * the test's own, and exits catches System.exit so update paths can be checked.
 */
package galrito.home;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.dch.AlertDialogHelper;
import anzh.mm.util.StrUtil;
import anzh.mm.zqzb.IdUtil;
import hsh.Java.common.MessageCodec;
import hsh.Java.common.StringUtils;
import hsh.anzh.jb.ItemBox;
import hsh.anzh.jb.TextItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Servers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
    /**
     * A fresh folder per test, removed afterwards, for serveVersion's docs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startServers() throws Exception
    {
        Servers.start();
        // Points the doc server back at the shared folder, undoing any serveVersion of an earlier
        // test.
        Servers.docs.root = Servers.DIR;
    }

    static void idle()
    {
        // Runs the tasks queued on the main looper now, which Robolectric holds until asked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for 20 s at most.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // The condition is checked first, then at each 10 ms step the deadline is asserted and the
        // looper run so posted results can land.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10))
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    static AlertDialog latestDialog()
    {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog)
    {
        // An empty title for no dialog lets waitFor conditions call equals before any dialog is
        // shown.
        return null == dialog ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    private static HomeActivity start()
    {
        // setup takes the activity through create, start and resume, so its start-up work has
        // begun.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static MessageCodec message(String text)
    {
        MessageCodec codec = new MessageCodec();
        // The payload is the text as UTF-8; nothing else of the codec is set.
        codec.payload = text.getBytes(StandardCharsets.UTF_8);
        return codec;
    }

    /**
     * Serves the docs from a folder of the test's own, with this version doc.
     */
    private void serveVersion(String versionDoc) throws Exception
    {
        File root = tmp.newFolder();
        for (String doc : new String[] { "version", "list1" })
        {
            new File(root, "docs/" + doc).mkdirs();
            // version gets the given text; list1 keeps the shared folder's content.
            Files.write(new File(root, "docs/" + doc + "/read").toPath(), doc.equals("version")
                ? versionDoc.getBytes(StandardCharsets.UTF_8)
                : Files.readAllBytes(new File(Servers.DIR, "docs/list1/read").toPath()));
        }
        // From here the server reads docs from this folder.
        Servers.docs.root = root;
    }

    /**
     * True when the action called System.exit, which is stopped there.
     */
    private static boolean exits(Runnable action)
    {
        final boolean[] exited = { false };
        // checkPermission is emptied so the manager denies nothing but the exit.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission permission)
            {
            }

            @Override
            public void checkExit(int status)
            {
                exited[0] = true;
                // Throwing stops the exit, so the JVM running the tests stays up.
                throw new SecurityException("exit");
            }
        });
        try
        {
            // Any throwable, the exit's SecurityException included, is swallowed below.
            action.run();
        }
        catch (Throwable ignored)
        {
        }
        finally
        {
            // Removed even on failure so later tests run with no manager.
            System.setSecurityManager(null);
        }
        return exited[0];
    }

    @Test
    public void startShowsTheDirectPanelTheTabsAndTheAlert()
    {
        HomeActivity home = start();

        // The layout's root view, with id rg_qdl, is the content view.
        assertSame(home.findViewById(R.id.rg_qdl), shadowOf(home).getContentView());
        LinearLayout strip = (LinearLayout)home.tabStrip.GetView();
        assertEquals(2, strip.getChildCount());
        TextView direct = (TextView)strip.getChildAt(0);
        TextView daily = (TextView)strip.getChildAt(1);
        assertEquals("直达喵瞄", direct.getText().toString());
        // The first tab is selected: red text and its a02 icon; the other is white with c02. Index
        // 1 of getCompoundDrawables is the top drawable.
        assertEquals(Color.RED, direct.getCurrentTextColor());
        assertEquals(R.drawable.a02, shadowOf(direct.getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals("每日图包", daily.getText().toString());
        assertEquals(Color.WHITE, daily.getCurrentTextColor());
        assertEquals(R.drawable.c02, shadowOf(daily.getCompoundDrawables()[1]).getCreatedFromResId());

        // The title is hidden and only the direct panel shows; an alert is up with a positive
        // button.
        assertEquals(View.GONE, home.titleView.GetView().getVisibility());
        assertEquals(View.GONE, home.altPanel.GetView().getVisibility());
        assertEquals(View.VISIBLE, home.directPanel.GetView().getVisibility());
        assertEquals("提示", title(latestDialog()));
        assertTrue(latestDialog().isShowing());
        assertEquals("确认", latestDialog().getButton(BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void tabsSwitchBetweenTheTwoPanels()
    {
        HomeActivity home = start();
        LinearLayout strip = (LinearLayout)home.tabStrip.GetView();

        strip.getChildAt(1).performClick();
        // The clicked tab turns red and its panel shows while the other hides.
        assertEquals(Color.RED, ((TextView)strip.getChildAt(1)).getCurrentTextColor());
        assertEquals(View.VISIBLE, home.altPanel.GetView().getVisibility());
        assertEquals(View.GONE, home.directPanel.GetView().getVisibility());

        strip.getChildAt(0).performClick();
        assertEquals(View.GONE, home.altPanel.GetView().getVisibility());
        assertEquals(View.VISIBLE, home.directPanel.GetView().getVisibility());
    }

    @Test
    public void backTwiceLeaves()
    {
        HomeActivity home = start();

        home.onBackPressed();
        // The first back only shows a toast; the second finishes.
        assertEquals("再按一次结束程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Records each dialog callback before passing it on, so the activity behaves as usual; public
     * and static so Robolectric can create it.
     */
    public static class RecordingHomeActivity extends HomeActivity
    {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int onDialogResult(AlertDialogHelper sender, int errCode, Object inputText, int id)
        {
            calls.add("result " + id);
            return super.onDialogResult(sender, errCode, inputText, id);
        }

        @Override
        protected int onDialogCancel(AlertDialogHelper sender, int which, Object e, int id)
        {
            calls.add("cancel " + id);
            return super.onDialogCancel(sender, which, e, id);
        }

        @Override
        protected int onExitConfirm(AlertDialogHelper sender, int errCode)
        {
            calls.add("exit " + errCode);
            return super.onExitConfirm(sender, errCode);
        }
    }

    @Test
    public void dialogOutcomesReachTheirHandlersWithTheDialogsId()
    {
        RecordingHomeActivity home = Robolectric.buildActivity(RecordingHomeActivity.class).setup().get();

        // Positive, negative and cancel each go to a different handler, all carrying the id given
        // to showDialog.
        home.dialogHelper.showDialog(home, "t", "m", "是", "否", null, 11, true).getButton(BUTTON_POSITIVE).performClick();
        home.dialogHelper.showDialog(home, "t", "m", "是", "否", null, 12, true).getButton(BUTTON_NEGATIVE).performClick();
        home.dialogHelper.showDialog(home, "t", "m", "是", "否", null, 13, true).cancel();
        // Lets any posted callbacks run before the check.
        idle();

        // A cancel reaches onExitConfirm with the id as its errCode.
        assertEquals(Arrays.asList("result 11", "cancel 12", "exit 13"), home.calls);
    }

    @Test
    public void copyButtonOfTheResultDialogPutsItsTextOnTheClipboard()
    {
        HomeActivity home = start();

        // A message starting with $gmdz$ shows its remaining text in a result dialog.
        home.onNetReceive(home.netClient, 1, 0, null, message("$gmdz$结果 42"));
        assertEquals("结果通知", title(latestDialog()));
        latestDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();

        ClipboardManager clipboard = home.getSystemService(ClipboardManager.class);
        // The positive button copies that text and confirms with a toast.
        assertEquals("结果 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentVersionSendsM1dkAndLoadsTheFourLists() throws Exception
    {
        HomeActivity home = start();

        // Start-up loads all four lists and sends the m1dk message; the test waits for both.
        waitFor(() -> null != home.itemsGroup1 && null != home.itemsGroup2 && null != home.itemsGroup3
            && null != home.itemsGroup4 && Servers.messages.log.contains("%m1dk%XMZQ"));
        assertList(home.listBox1, home.itemsGroup1, "list1");
        assertList(home.listBox2, home.itemsGroup2, "list2");
        assertList(home.listBox3, home.itemsGroup3, "list3");
        assertList(home.listBox4, home.itemsGroup4, "list4");
    }

    private static void assertList(ItemBox box, TextItem[] items, String doc) throws Exception
    {
        String text = new String(Files.readAllBytes(new File(Servers.DIR, "docs/" + doc + "/read").toPath()),
            StandardCharsets.UTF_8);
        // Each entry of the doc reads 【label|url】: the label becomes the item text and the url its
        // tag.
        Matcher entry = Pattern.compile("【([^|]*)\\|([^】]*)】").matcher(text);
        int i = 0;
        for (; entry.find(); i++)
        {
            assertEquals(entry.group(1), items[i].GetTextView().getText().toString());
            assertEquals(entry.group(2), items[i].tag);
            assertTrue(items[i].GetView().isClickable());
            // Each item stands in a row of the list's box.
            assertSame(box.GetView(), items[i].GetView().getParent().getParent());
        }
        // No extra items past the doc's entries.
        assertEquals(i, items.length);
    }

    @Test
    public void aRowTakesLabelsUpToTheScreensWidthCountingEachOnce() throws Exception
    {
        serveVersion("【1.0】【https://docs.example/new】");
        // Overwrites the copied list1 with three labels of 10, 4 and 2 characters.
        Files.write(new File(Servers.docs.root, "docs/list1/read").toPath(),
            "【一二三四五六七八九十|u1】【一二三四|u2】【一二|u3】".getBytes(StandardCharsets.UTF_8));
        HomeActivity home = start();
        waitFor(() -> null != home.itemsGroup1);

        // 320 pixels wide give 13 characters a row: 10 and 4 fill the first, 2 starts the next.
        TextItem[] items = home.itemsGroup1;
        assertSame(items[0].GetView().getParent(), items[1].GetView().getParent());
        assertNotSame(items[1].GetView().getParent(), items[2].GetView().getParent());
    }

    @Test
    public void newerVersionAsksToUpdateAndEndsEitherWay() throws Exception
    {
        // A version above the app's leads to the update dialog.
        serveVersion("【9.9】【https://docs.example/new】");
        HomeActivity home = start();

        waitFor(() -> title(latestDialog()).equals("更新提示"));
        AlertDialog update = latestDialog();
        assertEquals("发现有新的版本", shadowOf(update).getMessage().toString());
        // Confirming opens the new URL and exits; idle runs inside so the exit happens under the
        // manager.
        assertTrue(exits(() -> {
            update.getButton(BUTTON_POSITIVE).performClick();
            idle();
        }));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://docs.example/new", opened.getDataString());

        // Loading again shows a new update dialog, whose negative button exits too.
        home.loadDocs();
        waitFor(() -> latestDialog() != update && title(latestDialog()).equals("更新提示"));
        assertTrue(exits(() -> {
            latestDialog().getButton(BUTTON_NEGATIVE).performClick();
            idle();
        }));
    }

    @Test
    public void clickingAListItemOpensItsUrl() throws Exception
    {
        HomeActivity home = start();
        waitFor(() -> null != home.itemsGroup3);

        // The second item of the third list opens its url in a VIEW intent.
        home.itemsGroup3[1].GetView().performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://docs.example/avatar", opened.getDataString());
    }

    @Test
    public void noticesArriveAndAClickedNoticeGetsItsResult() throws Exception
    {
        HomeActivity home = start();
        // The user id the activity is expected to send: a prefix plus the last 12 characters of
        // the encoded generated id.
        String id = "喵喵" + StringUtils.lastChars(StrUtil.encodeString(IdUtil.generateId(13, home), "UTF-8", true), 12);

        waitFor(() -> null != home.noticeItems);
        // Start-up sends the id as a yhid message.
        assertTrue(Servers.messages.log.contains("%yhid%" + id));
        List<String> notices = Files.readAllLines(new File(Servers.DIR, "notices.txt").toPath());
        assertEquals(notices.size(), home.noticeItems.length);
        for (int i = 0; i < notices.size(); i++)
        {
            assertEquals(notices.get(i), home.noticeItems[i].GetTextView().getText().toString());
            // Notices sit straight in the notice box, one item per line of notices.txt.
            assertSame(home.noticeBox.GetView(), home.noticeItems[i].GetView().getParent());
        }

        // A later batch is added after the first, whose notices still send their own text.
        TextItem second = home.noticeItems[1];
        home.showNoticeItems("新的通知");
        assertEquals(notices.size() + 1, home.noticeItems.length);
        second.GetView().performClick();
        waitFor(() -> title(latestDialog()).equals("结果通知"));
        // The clicked earlier notice sent its own text as a gmmf message, and its result dialog
        // shows the stub's reply with line ends made plain.
        assertTrue(Servers.messages.log.contains("%gmmf%" + notices.get(1)));
        assertEquals(stub.MessageServer.result(notices.get(1), id).replace("\r\n", "\n"),
            shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void versionThatIsNoNumberCountsAsZeroAndShortMessagesAreDropped() throws Exception
    {
        serveVersion("【新版】【https://docs.example/new】");
        HomeActivity home = start();
        // With the version read as zero, no update is asked and the lists load.
        waitFor(() -> null != home.itemsGroup1);

        AlertDialog before = latestDialog();
        int notices = ((LinearLayout)home.noticeBox.GetView()).getChildCount();
        home.onNetReceive(home.netClient, 1, 0, null, message("$g"));
        // Dropped: no dialog and no notice appear for the short message.
        assertSame(before, latestDialog());
        assertEquals(notices, ((LinearLayout)home.noticeBox.GetView()).getChildCount());
    }
}
