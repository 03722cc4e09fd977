/*
 * Builds the view tree for one picture-list cell: a vertical outer box holding a frame that stacks
 * an image with a small badge text pinned to its top-right corner, followed by a title line and a
 * subtitle line. The static create method is the only code that fills the fields; it makes every
 * child from the parent's Context, wires the hierarchy in add order, and sets sizes and gravity
 * before returning.
 */
package anzh.mm.picturelist;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.ImageItem;
import hsh.anzh.jb.TextItem;
import hsh.anzh.jb.ItemBox;
import hsh.anzh.jb.FrameBox;
import hsh.anzh.jb.ResourceUtil;

import galrito.DUOMM.R;

class PictureListPanel {

    /**
     * Drawable used as the badge background; it is static, so every panel shares the same resource
     * id.
     */
    protected static final int backgroundRes = R.drawable.wm_hong_yuan;
    /**
     * 最外层布局
     */
    public ItemBox mainLayout;
    /**
     * 包裹图片和红点的容器
     */
    public FrameBox badgeContainer;
    public ImageItem imageView;
    /**
     * 标题
     */
    public TextItem titleView;
    /**
     * 副标题
     */
    public TextItem subtitleView;
    /**
     * 红点
     */
    public TextItem badgeView;

    /**
     * 初始化
     *
     * @param parent 父控件
     * @return 新的类实例
     */
    public static PictureListPanel create(AndroidViewGroup parent) {
        // The parent only lends its Context here; none of the new views are attached to it, so the
        // caller must add mainLayout to a container itself.
        final PictureListPanel self = new PictureListPanel();
        self.mainLayout = ItemBox.sNewInstance(parent.GetView().getContext(), null);
        self.badgeContainer = FrameBox.sNewInstance(parent.GetView().getContext(), null);
        self.imageView = ImageItem.sNewInstance(parent.GetView().getContext(), null);
        self.titleView = TextItem.sNewInstance(parent.GetView().getContext(), null);
        self.subtitleView = TextItem.sNewInstance(parent.GetView().getContext(), null);
        self.badgeView = TextItem.sNewInstance(parent.GetView().getContext(), null);

        // Vertical orientation turns the add order below into the visual order: image block first,
        // then title, then subtitle.
        self.mainLayout.setOrientation(LinearLayout.VERTICAL);

        self.mainLayout.addView(self.badgeContainer, null);
        self.badgeContainer.addView(self.imageView, null);
        // 设置位置
        self.imageView.setMargin(4, 4, 4, 4);
        // badgeView joins badgeContainer after imageView, so the container holds both.
        self.badgeContainer.addView(self.badgeView, null);
        // 背后的背景
        self.badgeView.setBackgroundResource(backgroundRes);
        // Lower bounds on the badge's size; the int cast truncates the dpToPx result, so a value
        // such as 10.5 becomes 10.
        self.badgeView.setMinWidth((int) ResourceUtil.dpToPx(4.0));
        self.badgeView.setMinHeight((int) ResourceUtil.dpToPx(4.0));
        self.badgeView.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置文字大小
        self.badgeView.setTextSize(12);
        // 白色
        self.badgeView.setTextColor(Color.WHITE);
        // 右上角
        self.badgeContainer.setChildGravity(self.badgeView, Gravity.RIGHT, Gravity.TOP);

        self.mainLayout.addView(self.titleView, null);
        self.mainLayout.addView(self.subtitleView, null);
        // 宽度填满，高度由内容决定
        self.mainLayout.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 顶部、底部距离
        self.mainLayout.setPadding(0, 10, 0, 10);

        // Centres the image block, title and subtitle across the full width that MATCH_PARENT
        // gives the outer box below.
        self.mainLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // 垂直居中
        self.mainLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);

        self.titleView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // 垂直居中
        self.titleView.setVerticalGravity(Gravity.CENTER_VERTICAL);

        self.subtitleView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        self.subtitleView.setVerticalGravity(Gravity.CENTER_VERTICAL);

        return self;
    }

}
