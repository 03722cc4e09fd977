package anzh.mm.picturelist;

/**
 * Shared between PictureListView and its adapter through adapter.setup.
 */
class PictureListStyle {
    public boolean enabled = true;
    // 缩放比例
    public double scale = 1.0;
    // 对齐方式
    public int gravity = 0;
    // 反转
    public boolean reverse = false;
    // 起始边距
    public int paddingStart = 10;
    // item 宽度
    public int itemWidth = 15;
    // item 高度
    public int itemHeight = 10;
    // 文本大小
    public double textSize = 14;
    // 显示标题
    public boolean showTitle = true;
    // 副标题文本大小
    public double subtitleSize = 13;
    // 显示红点
    public boolean showBadge = true;

}
