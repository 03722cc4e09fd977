package anzh.mm.picturelist;

import android.view.ViewGroup;

import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.rg_tpk;
import hsh.anzh.jb.rg_wbk;
import hsh.anzh.jb.rg_xxbjq;
import hsh.anzh.jb.rg_zhbjq;
import hsh.anzh.jb.rg_zyglq;

import galrito.DUOMM.R;

/**
 * Holds the views of one list entry; create builds them and callers reach them through the public
 * fields.
 */
class PictureListPanel {

    protected static final int backgroundRes = R.drawable.wm_hong_yuan;
    /**
     * 最外层布局
     */
    public rg_xxbjq mainLayout;
    /**
     * 包裹图片和红点的容器
     */
    public rg_zhbjq badgeContainer;
    public rg_tpk innerLayout;
    /**
     * 标题
     */
    public rg_wbk titleView;
    /**
     * 副标题
     */
    public rg_wbk subtitleView;
    /**
     * 红点
     */
    public rg_wbk badgeView;

    /**
     * 初始化
     *
     * @param parent 父控件
     * @return 新的类实例
     */
    public static PictureListPanel create(AndroidViewGroup parent) {
        final PictureListPanel self = new PictureListPanel();
        // parent supplies only the context; this method never adds mainLayout to parent.
        self.mainLayout = rg_xxbjq.sNewInstance(parent.GetView().getContext(), null);
        self.badgeContainer = rg_zhbjq.sNewInstance(parent.GetView().getContext(), null);
        self.innerLayout = rg_tpk.sNewInstance(parent.GetView().getContext(), null);
        self.titleView = rg_wbk.sNewInstance(parent.GetView().getContext(), null);
        self.subtitleView = rg_wbk.sNewInstance(parent.GetView().getContext(), null);
        self.badgeView = rg_wbk.sNewInstance(parent.GetView().getContext(), null);

        self.mainLayout.rg_n5435(1);

        self.mainLayout.rg_n5050(self.badgeContainer, null);
        self.badgeContainer.rg_n5050(self.innerLayout, null);
        // 设置位置
        self.innerLayout.rg_n4851(4, 4, 4, 4);
        // badgeView joins badgeContainer after innerLayout, so the container holds both.
        self.badgeContainer.rg_n5050(self.badgeView, null);
        // 背后的背景
        self.badgeView.rg_n4792(backgroundRes);
        // Casting to int drops any fraction of the converted value.
        self.badgeView.rg_n4690((int) rg_zyglq.rg_n11056(4.0));
        self.badgeView.rg_n4693((int) rg_zyglq.rg_n11056(4.0));
        self.badgeView.rg_n4845(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置文字大小
        self.badgeView.rg_n6227(12);
        // 白色
        self.badgeView.rg_n6233(0xFFFFFFFF);
        // 右上角
        self.badgeContainer.rg_n5483(self.badgeView, 5, 48);

        // Child order in mainLayout is badgeContainer, then titleView, then subtitleView.
        self.mainLayout.rg_n5050(self.titleView, null);
        self.mainLayout.rg_n5050(self.subtitleView, null);
        // 宽度填满，高度由内容决定
        self.mainLayout.rg_n4845(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 顶部、底部距离
        self.mainLayout.rg_n4824(0, 10, 0, 10);

        self.mainLayout.rg_n5451(1);
        // 垂直居中
        self.mainLayout.rg_n5453(16);

        self.titleView.rg_n6240(1);
        // 垂直居中
        self.titleView.rg_n6242(16);

        self.subtitleView.rg_n6240(1);
        // Same settings as titleView above.
        self.subtitleView.rg_n6242(16);

        return self;
    }

}
