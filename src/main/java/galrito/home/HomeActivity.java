/*
 * Builds a two-tab home screen that fills four link lists from remote text documents and exchanges
 * short tagged text commands with a socket server. The constructor routes loader, socket and
 * dialog callbacks to this class's handlers; onInitAndroidActivity then wraps the layout views,
 * and onLoadData adds the tabs, starts the version document load and opens the connection.
 * onDocResult either offers an update or, when the app is current, sends a startup command and
 * loads the four lists, whose items onItemClicked later opens by the id blocks assigned there.
 * Received messages either append notice rows, whose clicks send a command back, or show a result
 * dialog whose text can be copied; dialog ids 7480 and 99520 tie each dialog to its handling.
 */
package galrito.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.chkzj.TabStrip;
import anzh.mm.dch.AlertDialogHelper;
import anzh.mm.util.StrUtil;
import anzh.mm.wlcz.DocLoader;
import anzh.mm.zqzb.AppUtil;
import anzh.mm.zqzb.IdUtil;

import hsh.Java.common.StringUtils;
import hsh.Java.common.SocketClient;
import hsh.Java.common.NetBase;
import hsh.Java.common.NetMessage;
import hsh.Java.common.MessageCodec;
import hsh.Java.common.IntBytes;
import hsh.Java.common.ByteArrays;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.TabStripLayout;
import hsh.anzh.jb.ToggleButtonLayout;
import hsh.anzh.jb.PanelLayout;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.ToggleButton;
import hsh.anzh.jb.ClipUtil;
import hsh.anzh.jb.TextItem;
import hsh.anzh.jb.ItemBox;
import hsh.anzh.jb.AppInfo;
import hsh.anzh.jb.LayoutPanel;
import hsh.anzh.jb.LogUtil;

import java.util.Arrays;

/**
 * The view wrapper fields are set once in onInitAndroidActivity, and the handlers below that touch
 * them depend on that having run first.
 */
public class HomeActivity extends BaseActivity
{
    /**
     * Returned by GetAndroidActivityContainer; it stays null until onInitAndroidActivity runs.
     */
    protected ItemBox rootBox;

    protected ItemBox topBox;
    protected TextItem titleView;

    /**
     * Shown for the first tab and hidden for the second by onTabSelected.
     */
    protected LayoutPanel directPanel;
    protected ItemBox directBox;
    
    protected LayoutPanel dailyPanel;

    protected ItemBox listBox1;
    protected TextItem tipView1;
    protected ToggleButton moreButton1;

    protected LayoutPanel panel3;
    protected ItemBox listBox2;
    protected TextItem tipView2;
    protected ToggleButton moreButton2;

    protected LayoutPanel panel4;
    protected ItemBox listBox3;
    protected TextItem tipView3;
    protected ToggleButton moreButton3;

    protected LayoutPanel panel5;
    protected ItemBox listBox4;
    protected TextItem tipView4;
    /**
     * Shown only while the second tab is selected; onLoadData hides it at start so the first tab's
     * panel shows alone.
     */
    protected LayoutPanel altPanel;

    /**
     * Receives notice rows from showNoticeItems, batch after batch.
     */
    protected ItemBox noticeBox;

    protected TabStrip tabStrip;

    /**
     * Items of list 1, each carrying its URL in tag; onItemClicked indexes them by click id less
     * 1000, and the other three groups likewise by 2000, 3000 and 4000.
     */
    protected TextItem[] itemsGroup1;
    protected TextItem[] itemsGroup2;
    protected TextItem[] itemsGroup3;
    protected TextItem[] itemsGroup4;

    /**
     * Scratch array rebuilt on each list result and then aliased by the itemsGroupN field for that
     * tag.
     */
    protected TextItem[] itemsGroup;
    /**
     * All notice rows received so far; null before the first notice message, and grown rather than
     * replaced afterward.
     */
    protected TextItem[] noticeItems;

    protected static final int ICON_DIRECT = R.drawable.a02;
    protected static final int ICON_DAILY = R.drawable.c02;
    /**
     * Background used for both the link items and the notice rows.
     */
    protected static final int ICON_DEFAULT = R.drawable.bjt;

    /**
     * One loader serves the version doc and all four lists; onDocResult tells the results apart
     * only by tag.
     */
    protected DocLoader docLoader = new DocLoader();
    protected SocketClient netClient = new SocketClient();

    protected AlertDialogHelper dialogHelper = new AlertDialogHelper();

    /**
     * Text of the latest result dialog, copied to the clipboard when that dialog (id 99520) is
     * confirmed.
     */
    protected String copyText = "";

    /**
     * Registers every callback before any load, connect or dialog is started, so the results of
     * the calls made in onLoadData find a handler.
     */
    public HomeActivity()
    {
        docLoader.setDispatcher(new DocLoader.Dispatcher()
        {
            public int dispatch(DocLoader sender, int state, byte[] buf, int tag, Object e)
            {
                return onDocResult(sender, state, buf, tag, e);
            }
        }, 0);
        
        netClient.setConnectDispatcher(new SocketClient.Dispatcher()
        {
            public int dispatch(SocketClient sender, int errCode)
            {
                return onNetConnected(sender, errCode);
            }
        }, 0);
        
        netClient.setReceiveDispatcher(new NetBase.Dispatcher()
        {
            public int dispatch(NetBase sender, int eventType, int errCode, Object subObject, NetMessage netMessage)
            {
                return onNetReceive((SocketClient)sender, eventType, errCode, subObject, netMessage);
            }
        }, 0);
        
        dialogHelper.setExitListener(new AlertDialogHelper.ExitListener()
        {
            public int dispatch(AlertDialogHelper alertDialogHelper, int errCode)
            {
                return onExitConfirm(alertDialogHelper, errCode);
            }
        }, 0);
        
        dialogHelper.setResultListener(new AlertDialogHelper.ResultListener()
        {
            public int dispatch(AlertDialogHelper ddHelper, int errCode, Object inputText, int id)
            {
                return onDialogResult(ddHelper, errCode, inputText, id);
            }
        }, 0);
        
        dialogHelper.setCancelListener(new AlertDialogHelper.CancelListener()
        {
            public int dispatch(AlertDialogHelper ddHelper, int which, Object e, int id)
            {
                return onDialogCancel(ddHelper, which, e, id);
            }
        }, 0);
    }
    
    @Override
    public AndroidViewGroup GetAndroidActivityContainer()
    {
        return rootBox;
    }

    /**
     * Order matters: super must succeed, and setContentView must run before any findViewById, or
     * the lookups find no views to wrap.
     */
    @Override
    protected boolean onInitAndroidActivity()
    {
        if (!super.onInitAndroidActivity()) return false;

        setContentView(R.layout.rg_qdl);

        rootBox = new ItemBox(this, (LinearLayout)findViewById(R.id.rg_qdl));
        rootBox.onInitControlContent(this, null);

        // onActivityResumed applies the light status bar setting on top of this later.
        AndComActivity.setStatusBarColor(this, Color.BLACK);

        topBox = new ItemBox(this, (LinearLayout)findViewById(R.id.rg_n39952));
        topBox.onInitControlContent(this, null);

        titleView = new TextItem(this, (TextView)findViewById(R.id.rg_n39953));
        titleView.onInitControlContent(this, null);
        // The title and the four tip views are given id 0, which lies in none of onItemClicked's
        // ranges, so clicking them only logs the id.
        titleView.setOnClickListener(new AndroidView.Dispatcher()
        {
            public int dispatch(AndroidView view, int p0)
            {
                return onItemClicked((TextItem)view, p0);
            }
        }, 0);

        directPanel = new LayoutPanel(this, (PanelLayout)findViewById(R.id.rg_n39954));
        directPanel.onInitControlContent(this, null);

        directBox = new ItemBox(this, (LinearLayout)findViewById(R.id.rg_n39955));
        directBox.onInitControlContent(this, null);

        dailyPanel = new LayoutPanel(this, (PanelLayout)findViewById(R.id.rg_n39956));
        dailyPanel.onInitControlContent(this, null);

        listBox1 = new ItemBox(this, (LinearLayout)findViewById(R.id.rg_n39957));
        listBox1.onInitControlContent(this, null);

        tipView1 = new TextItem(this, (TextView)findViewById(R.id.rg_n39958));
        tipView1.onInitControlContent(this, null);
        tipView1.setOnClickListener(new AndroidView.Dispatcher()
        {
            public int dispatch(AndroidView view, int p0)
            {
                return onItemClicked((TextItem)view, p0);
            }
        }, 0);

        moreButton1 = new ToggleButton(this, (ToggleButtonLayout)findViewById(R.id.rg_n39959));
        moreButton1.onInitControlContent(this, null);

        panel3 = new LayoutPanel(this, (PanelLayout)findViewById(R.id.rg_n39960));
        panel3.onInitControlContent(this, null);

        listBox2 = new ItemBox(this, (LinearLayout)findViewById(R.id.rg_n39961));
        listBox2.onInitControlContent(this, null);

        tipView2 = new TextItem(this, (TextView)findViewById(R.id.rg_n39962));
        tipView2.onInitControlContent(this, null);
        tipView2.setOnClickListener(new AndroidView.Dispatcher()
        {
            public int dispatch(AndroidView view, int p0)
            {
                return onItemClicked((TextItem)view, p0);
            }
        }, 0);

        moreButton2 = new ToggleButton(this, (ToggleButtonLayout)findViewById(R.id.rg_n39963));
        moreButton2.onInitControlContent(this, null);

        panel4 = new LayoutPanel(this, (PanelLayout)findViewById(R.id.rg_n39964));
        panel4.onInitControlContent(this, null);

        listBox3 = new ItemBox(this, (LinearLayout)findViewById(R.id.rg_n39965));
        listBox3.onInitControlContent(this, null);

        tipView3 = new TextItem(this, (TextView)findViewById(R.id.rg_n39966));
        tipView3.onInitControlContent(this, null);
        tipView3.setOnClickListener(new AndroidView.Dispatcher()
        {
            public int dispatch(AndroidView view, int p0)
            {
                return onItemClicked((TextItem)view, p0);
            }
        }, 0);

        moreButton3 = new ToggleButton(this, (ToggleButtonLayout)findViewById(R.id.rg_n39967));
        moreButton3.onInitControlContent(this, null);

        panel5 = new LayoutPanel(this, (PanelLayout)findViewById(R.id.rg_n39968));
        panel5.onInitControlContent(this, null);

        listBox4 = new ItemBox(this, (LinearLayout)findViewById(R.id.rg_n39969));
        listBox4.onInitControlContent(this, null);

        tipView4 = new TextItem(this, (TextView)findViewById(R.id.rg_n39970));
        tipView4.onInitControlContent(this, null);
        tipView4.setOnClickListener(new AndroidView.Dispatcher()
        {
            public int dispatch(AndroidView view, int p0)
            {
                return onItemClicked((TextItem)view, p0);
            }
        }, 0);

        altPanel = new LayoutPanel(this, (PanelLayout)findViewById(R.id.rg_n39972));
        altPanel.onInitControlContent(this, null);

        noticeBox = new ItemBox(this, (LinearLayout)findViewById(R.id.rg_n39973));
        noticeBox.onInitControlContent(this, null);

        tabStrip = new TabStrip(this, (TabStripLayout)findViewById(R.id.rg_n39974));
        tabStrip.onInitControlContent(this, null);
        // onTabSelected switches panels by the tab's text, not by its index.
        tabStrip.autoSelect = true;
        tabStrip.setOnTabSelectedListener(new TabStrip.Dispatcher()
        {
            public int dispatch(TabStrip sender, int index, int p2, String text, boolean p4)
            {
                return onTabSelected(sender, index, p2, text, p4);
            }
        }, 0);

        return true;
    }

    /**
     * Runs after initialization, so every wrapper used here exists; super.onLoadData is called
     * last, after the tabs, the doc load and the connection have been started.
     */
    @Override
    public void onLoadData(Intent parameters, Object[] args, int tag)
    {
        // These labels must match the strings onTabSelected compares, or selecting a tab stops
        // changing panels.
        tabStrip.addTab(ICON_DIRECT, "直达喵瞄",
            Color.WHITE, ICON_DIRECT, "", Color.RED,
            true, 0);
        tabStrip.addTab(ICON_DAILY, "每日图包",
            Color.WHITE, ICON_DAILY, "", Color.RED,
            true, 0);

        tabStrip.setIndicatorColor(Color.BLACK);

        titleView.setVisibility(View.GONE);

        // Starts the chain: the version doc comes back to onDocResult with tag 999, and only a
        // current version triggers the four list loads.
        loadDocs();

        // Connects asynchronously; once connected, onNetConnected starts receiving and sends the
        // id command.
        netClient.connectAsync("server.example", 38817, 0, null, "", 0);

        netClient.setConnectDispatcher(new SocketClient.Dispatcher()
        {
            public int dispatch(SocketClient sender, int errCode)
            {
                return onNetConnected(sender, errCode);
            }
        }, 0);

        netClient.setReceiveDispatcher(new NetBase.Dispatcher()
        {
            public int dispatch(NetBase sender, int eventType, int errCode, Object subObject, NetMessage netMessage)
            {
                return onNetReceive((SocketClient)sender, eventType, errCode, subObject, netMessage);
            }
        }, 0);

        altPanel.setVisibility(View.GONE);

        // Passes 0 where the showDialog calls pass a dialog id, so it matches neither 7480 nor
        // 99520 in the handlers.
        dialogHelper.showAlert(this, "提示", "", "确认", "", null, 0, true);

        super.onLoadData(parameters, args, tag);
    }

    @Override
    public void onActivityResumed()
    {
        AndComActivity.setLightStatusBar(this, true);
        super.onActivityResumed();
    }

    @Override
    public boolean onExitRequest()
    {
        return(AppUtil.confirmExit(this, "再按一次结束程序", false));
    }

    /**
     * The 999 argument is the tag echoed back to onDocResult, selecting its version branch; the
     * list loads put 1 to 4 in the same position.
     */
    protected void loadDocs()
    {
        docLoader.loadUrl("https://docs.example/docs/version/read",
            0, "", "", "", false,
            999, null, "", "", false, null, null, null, null, false);
    }

    /**
     * Handles every doc. tag is the one given to loadUrl: 999 means the
     * version doc, and 1 to 4 mean a list. Text between each 【 】 pair becomes one entry.
     */
    protected int onDocResult(DocLoader sender, int errCode, byte[] buf, int tag, Object e)
    {
        // Starting row for the packing loop below; the first item joins it only if its count tag
        // parses to a value from 1 to maxLength, otherwise that item opens a new row.
        ItemBox tempBox = new ItemBox(this, new LinearLayout(this));
        tempBox.onInitControlContent(this, null);
        tempBox.setOrientation(LinearLayout.HORIZONTAL);

        // Text is read from the shared docLoader rather than from the buf argument.
        String[] entries = StrUtil.splitBetween(docLoader.getText("UTF-8"),
            "【", "】",
            0, "", "", false, false, 0);

        // Version doc: entry 0 is compared as the latest version and entry 1 is kept as the update
        // URL, so at least two entries are expected.
        if (tag == 999)
        {
            // Compared as numbers: with app version 1.2 and entry 1.3, 1.2 < 1.3 opens the update
            // dialog; an equal or lower remote version goes to the else branch.
            if (StringUtils.parseDoubleOrZero(AppInfo.getVersion()) <
                StringUtils.parseDoubleOrZero(entries[0]))
            {
                // Kept in a static so onDialogResult can open it when the update dialog (id 7480)
                // is confirmed.
                StringConstants.updateUrl = entries[1];
                LogUtil.log(StringConstants.updateUrl);

                // With id 7480, confirming opens the URL and exits, and cancelling or the exit
                // listener also exits.
                dialogHelper.showDialog(this, "更新提示", "发现有新的版本",
                    "打开浏览器并更新", "还是算了吧", null, 7480, true);

            }
            else
            {
                // Only a current app reaches the list loads; the tags 1 to 4 passed below choose
                // which list box and id block each result fills.
                sendCommand("%m1dk%", "XMZQ");

                docLoader.loadUrl("https://docs.example/docs/list1/read",
                    0, "", "", "", false,
                    1, null, "", "", false, null, null, null, null, false);

                docLoader.loadUrl("https://docs.example/docs//list2/read",
                    0, "", "", "", false,
                    2, null, "", "", false, null, null, null, null, false);

                docLoader.loadUrl("https://docs.example/docs//list3/read",
                    0, "", "", "", false,
                    3, null, "", "", false, null, null, null, null, false);

                docLoader.loadUrl("https://docs.example/docs//list4/read",
                    0, "", "", "", false,
                    4, null, "", "", false, null, null, null, null, false);
            }
        }
        else
        {
            // A fresh array per list result; the itemsGroupN field for this tag is pointed at it
            // below.
            itemsGroup = new TextItem[entries.length];

            // Row budget in characters. A 1920-pixel wide screen gives 80.
            int maxLength = AppUtil.getScreenWidth() / 24;

            for (int i = 0, len = entries.length; i < len; i++)
            {
                // Each entry is expected to hold label|url: part 0 is shown and part 1 is stored
                // in tag for onItemClicked to open.
                String[] labelAndUrl = StrUtil.split(entries[i], "|");
                itemsGroup[i] = TextItem.sNewInstance(this, null);
                itemsGroup[i].setText(labelAndUrl[0]);
                itemsGroup[i].tag = labelAndUrl[1];
                itemsGroup[i].setClickable(true);
                itemsGroup[i].setBackgroundResource(ICON_DEFAULT);
                itemsGroup[i].setTextSize(16);
                itemsGroup[i].setFontStyle(Typeface.BOLD);

                // The label's character count drives both packing and width, so a 4-character
                // label becomes an item 80 by 24 below.
                int stringLength = labelAndUrl[0].length();

                // Packing trace with maxLength 80: labels of 30, 40 and 20 characters give row
                // counts 30, 70 and 90; the next item sees 90 > 80 and opens a new row, so a row
                // can run past maxLength by its last item.
                if (StringUtils.parseIntOrZero(tempBox.tag) == 0 ||
                    StringUtils.parseIntOrZero(tempBox.tag) > maxLength)
                {
                    tempBox = ItemBox.sNewInstance(this, null);
                    tempBox.addView(itemsGroup[i], null);
                    tempBox.tag = String.valueOf(stringLength);
                }
                // Otherwise the row takes the item, as its count is at most maxLength.
                else if (StringUtils.parseIntOrZero(tempBox.tag) < maxLength + 1)
                {
                    tempBox.addView(itemsGroup[i], null);
                    tempBox.tag = String.valueOf(StringUtils.parseIntOrZero(
                        tempBox.tag) + stringLength);
                }

                itemsGroup[i].setSize(stringLength * 20, 24);
                itemsGroup[i].setPadding(3, 5, 3, 5);

                // Each tag maps to one list box and one id block: under tag 2 the fourth item (i =
                // 3) gets id 2003.
                if (tag == 1)
                {
                    listBox1.addView(tempBox, null);
                    itemsGroup[i].setOnClickListener(new AndroidView.Dispatcher()
                    {
                        public int dispatch(AndroidView e, int id)
                        {
                            return onItemClicked((TextItem)e, id);
                        }
                    }, i + 1000);

                    itemsGroup1 = itemsGroup;
                }

                if (tag == 2)
                {
                    listBox2.addView(tempBox, null);
                    itemsGroup[i].setOnClickListener(new AndroidView.Dispatcher()
                    {
                        public int dispatch(AndroidView e, int id)
                        {
                            return onItemClicked((TextItem)e, id);
                        }
                    }, i + 2000);

                    itemsGroup2 = itemsGroup;
                }

                if (tag == 3)
                {
                    listBox3.addView(tempBox, null);
                    itemsGroup[i].setOnClickListener(new AndroidView.Dispatcher()
                    {
                        public int dispatch(AndroidView e, int id)
                        {
                            return onItemClicked((TextItem)e, id);
                        }
                    }, i + 3000);

                    itemsGroup3 = itemsGroup;
                }

                if (tag == 4)
                {
                    listBox4.addView(tempBox, null);
                    itemsGroup[i].setOnClickListener(new AndroidView.Dispatcher()
                    {
                        public int dispatch(AndroidView e, int id)
                        {
                            return onItemClicked((TextItem)e, id);
                        }
                    }, i + 4000);

                    itemsGroup4 = itemsGroup;
                }
            }
        }
        return 0;
    }

    /**
     * Routes a click by id block: 1000 to 4999 open the URL stored in the tag of the matching list
     * item, 99000 to 99999 send a notice row's text back to the server; other ids only log.
     */
    protected int onItemClicked(TextItem view, int id)
    {
        LogUtil.log(String.valueOf(id));

        if (id >= 1000 && id < 2000)
        {
            // Removing the block base gives the item index; ids stay distinct only while each list
            // has fewer than 1000 entries.
            id -= 1000;

            for (int i = 0, len = itemsGroup1.length; i < len; i++)
            {
                if (id == i)
                {
                    AndComActivity.openUrl(this, itemsGroup1[i].tag);
                }
            }
        }

        if (id >= 2000 && id < 3000)
        {
            // After the subtraction id is below 1000, so no later block matches again: 2003
            // becomes 3 and opens only itemsGroup2[3]'s URL.
            id -= 2000;

            for (int i = 0, len = itemsGroup2.length; i < len; i++)
            {
                if (id == i)
                {
                    AndComActivity.openUrl(this, itemsGroup2[i].tag);
                }
            }
        }

        if (id >= 3000 && id < 4000)
        {
            id -= 3000;

            for (int i = 0, len = itemsGroup3.length; i < len; i++)
            {
                if (id == i)
                {
                    AndComActivity.openUrl(this, itemsGroup3[i].tag);
                }
            }
        }

        if (id >= 4000 && id < 5000)
        {
            id -= 4000;

            for (int i = 0, len = itemsGroup4.length; i < len; i++)
            {
                if (id == i)
                {
                    AndComActivity.openUrl(this, itemsGroup4[i].tag);
                }
            }
        }

        if (id >= 99000 && id < 100000)
        {
            // Indexes the accumulated noticeItems, so rows from every batch stay reachable: id
            // 99004 picks noticeItems[4].
            int index = id - 99000;

            for (int i = 0, len = noticeItems.length; i < len; i++)
            {
                if (index == i)
                {
                    // The row's displayed text is sent as the command argument.
                    sendCommand("%gmmf%", String.valueOf(noticeItems[i].GetTextView().getText()));
                }
            }
        }

        return 0;
    }

    /**
     * Arms the first receive, then identifies itself: the argument is a fixed prefix plus the last
     * 12 characters of the encoded generated id.
     */
    protected int onNetConnected(SocketClient sender, int errCode)
    {
        netClient.ReceiveDataObject(0, null, MessageCodec.class);

        sendCommand("%yhid%", "喵喵" + StringUtils.lastChars(StrUtil.encodeString(IdUtil.generateId(13, this), "UTF-8", true), 12));

        return 0;
    }

    /**
     * Handles one decoded message and re-arms the receive at the end, so each handled message
     * leads to the next ReceiveDataObject call.
     */
    protected int onNetReceive(SocketClient sender, int eventType, int errCode, Object subObject, NetMessage netMessage)
    {
        byte[] buf = ((MessageCodec)netMessage).payload;

        // Payloads shorter than 4 bytes are dropped here.
        if (buf == null || buf.length < 4) return 0;

        Integer.reverseBytes(IntBytes.getInt(buf, 0));

        // The whole payload is decoded as UTF-8 and CRLF is turned back into LF, undoing what
        // sendCommand does to outgoing arguments.
        String text = StringUtils.decodeRange(buf, 0, buf.length, "UTF-8").replace("\r\n", "\n");

        if (text.startsWith("$zmmf$"))
        {
            // replace removes every occurrence of the marker, not only the leading one.
            text = text.replace("$zmmf$", "");
            showNoticeItems(text);
        }

        // Checked on the already stripped text, so a message starting with both markers in that
        // order reaches both branches.
        if (text.startsWith("$gmdz$"))
        {
            text = text.replace("$gmdz$", "");
            // Dialog id 99520 lets onDialogResult copy copyText, which is set on the next line.
            dialogHelper.showDialog(this, "结果通知", text, "复制内容", "返回", null, 99520, true);
            copyText = text;
        }

        netClient.ReceiveDataObject(0, null, MessageCodec.class);

        return 0;
    }

    /**
     * Turns each line of the message into a clickable notice row, numbered on from the rows
     * already shown.
     */
    protected void showNoticeItems(String text)
    {
        String[] lines = StrUtil.split(StrUtil.normalize(text), "\n");

        // noticeBox is not cleared, so a new batch is added after the earlier ones. noticeItems
        // keeps every batch too, and the ids go on from 99000 where the last batch ended.
        int first = null == noticeItems ? 0 : noticeItems.length;
        // Example: a first batch of 3 lines gives ids 99000 to 99002; a second batch of 2 lines
        // copies the array to length 5 and gives ids 99003 and 99004.
        noticeItems = null == noticeItems ? new TextItem[lines.length] : Arrays.copyOf(noticeItems, first + lines.length);

        for (int i = first, len = noticeItems.length; i < len; i++)
        {
            noticeItems[i] = TextItem.sNewInstance(this, null);
            noticeBox.addView(noticeItems[i], null);
            // lines is indexed from 0 while noticeItems is indexed from first.
            noticeItems[i].setText(lines[i - first]);
            noticeItems[i].setClickable(true);
            noticeItems[i].setBackgroundResource(ICON_DEFAULT);
            noticeItems[i].setTextSize(16);
            noticeItems[i].setTextSizeValue(12.0);
            noticeItems[i].setTextColor(Color.WHITE);
            noticeItems[i].setPadding(5, 3, 5, 3);
            noticeItems[i].setMargin(15, 3, 10, 3);

            noticeItems[i].setOnClickListener(new AndroidView.Dispatcher()
            {
                public int dispatch(AndroidView e, int id)
                {
                    return onItemClicked((TextItem)e, id);
                }
            }, 99000 + i);
        }
    }

    /**
     * Frames one command as the command bytes followed directly by the argument bytes, with no
     * separator, and sends it through MessageCodec.encode; getBytes uses the platform default
     * charset, which on Android is UTF-8, matching the decode on receive.
     */
    protected void sendCommand(String command, String argument)
    {
        byte[] commandBytes = command.getBytes();
        // LF becomes CRLF on the wire; onNetReceive reverses this for incoming text.
        byte[] argumentBytes = argument.replace("\n", "\r\n").getBytes();

        // An empty command sends nothing, while an empty argument still sends the bare command.
        if (commandBytes == null || commandBytes.length == 0) return;

        netClient.sendMessage(MessageCodec.encode(ByteArrays.concat(commandBytes, argumentBytes)), 0, null);
    }

    /**
     * Matches by label text, so renaming a tab in onLoadData needs the same change here; any other
     * label leaves both panels as they are.
     */
    protected int onTabSelected(TabStrip sender, int index, int p2, String text, boolean p4)
    {
        if (text.equals("直达喵瞄"))
        {
            altPanel.setVisibility(View.GONE);
            directPanel.setVisibility(View.VISIBLE);
        }
        
        if (text.equals("每日图包"))
        {
            directPanel.setVisibility(View.GONE);
            altPanel.setVisibility(View.VISIBLE);
        }
        return 0;
    }
    
    /**
     * Exits only for errCode 7480, the id used by the update dialog.
     */
    protected int onExitConfirm(AlertDialogHelper sender, int errCode)
    {
        if (errCode == 7480)
        {
            System.exit(0);
        }
        return 0;
    }

    /**
     * Handles both dialog ids; any result, including one from another dialog, re-arms a receive on
     * the socket.
     */
    protected int onDialogResult(AlertDialogHelper sender, int errCode, Object inputText, int id) 
    {
        if (id == 99520)
        {
            ClipUtil.copy(copyText, "复制成功！");
        }

        if (id == 7480)
        {
            // Opens the stored update URL and then ends the process.
            AndComActivity.openUrl(this, StringConstants.updateUrl);
            System.exit(0);
        }

        netClient.ReceiveDataObject(0, null, MessageCodec.class);

        return 0;
    }
    
    /**
     * Cancelling the update dialog ends the process too, so neither of its buttons returns to the
     * running app.
     */
    protected int onDialogCancel(AlertDialogHelper sender, int which, Object e, int id) 
    {
        if (id == 7480)
        {
            System.exit(0);
        }
        return 0;
    }
}
