/*
 * Declares integer codes for the toolbar's built-in icons, and static lookups that turn a code, a
 * Context and a text size into a drawable resource id. Every lookup goes through
 * getInternalResourceStatic into VToolbarDefaultIconBaseUtils. The four-argument overload adds a
 * caller-supplied fallback for when that lookup yields 0. ICON_NULL is 0, the same value that
 * overload treats as no match.
 */
package com.torviria.widget.toolbar;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * 默认图标
 * </p>
 * <p>
 * 拓展：VToolBarDefaultIcon.getInternalResource(ICON_EDIT,context,12f);
 * <ul>
 *     <li>ICON_EDIT，类型有ICON_EDIT、ICON_FILTER</li>
 *     <li>context用来获取资源</li>
 *     <li>12f 代表图标的大小，根据这个数据计算出使用哪一档的图标。</li>
 * </ul>
 * </p>
 */
public interface VToolBarDefaultIcon {

    /**
     * Source-retained marker for parameters that expect one of the ICON_ codes below. It is
     * dropped at compile time and lists no allowed values, so any int is still accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ICON_TYPE {
    }

    /**
     * 编辑图标
     */
    int ICON_EDIT = 3857;
    /**
     * 菜单图标
     */
    int ICON_MENU = 3858;
    /**
     * 返回图标
     */
    int ICON_BACK = 3859;
    /**
     * 保存图标
     */
    int ICON_SAVE = 3856;
    /**
     * 分享图标
     */
    int ICON_SHARE = 3860;
    /**
     * 计时器图标
     */
    int ICON_TIMER = 3862;
    /**
     * 锁图标
     */
    int ICON_UNLOCK = 3863;
    /**
     * 扫描图标
     */
    int ICON_SCAN = 3867;
    /**
     * 排序图标
     */
    int ICON_SORT = 3866;
    /**
     * 筛选图标
     */
    int ICON_FILTER = 3889;
    /**
     * 调整字体图标
     */
    int ICON_ADJUST_FONT = 3881;
    /**
     * 列表图标
     */
    int ICON_LIST = 3865;
    /**
     * 联系人图标
     */
    int ICON_CONTACT = 3864;
    /**
     * 删除图标
     */
    int ICON_DELETE = 3868;
    /**
     * 下一项图标
     */
    int ICON_NEXT = 3870;
    /**
     * 上一项图标
     */
    int ICON_PREVIOUS = 3869;
    /**
     * 设置图标
     */
    int ICON_SETTINGS = 3871;
    /**
     * 搜索图标
     */
    int ICON_SEARCH = 3873;
    /**
     * 视频图标
     */
    int ICON_VIDEO = 3872;
    /**
     * 更多图标
     */
    int ICON_MORE = 3861;
    /**
     * OPTION
     */
    int ICON_OPTION = 3877;
    /**
     * 添加
     */
    int ICON_ADD = 3874;
    /**
     * ICON_COMPLETE
     */
    int ICON_COMPLETE = 3875;
    /**
     * 空
     */
    int ICON_NULL = 0;
    /**
     * 语音
     */
    int ICON_VOICE = 3880;
    /**
     * 消息
     */
    int ICON_MESSAGE = 3876;
    /**
     * 邮件
     */
    int ICON_EMAIL = 3879;
    /**
     * 选择
     */
    int ICON_CHOOSE = 3878;
    /**
     * 查看所有
     */
    int ICON_ALL_VIEW = 3882;

    /**
     * 相机
     */
    int ICON_CAMERA = 3884;
    /**
     * 账单
     */
    int ICON_BILL = 3883;
    /**
     * 文档转换
     */
    int ICON_CONVERT_DOC = 3885;
    /**
     * 配送
     */
    int ICON_DELIVERY = 3886;
    /**
     * 详情
     */
    int ICON_DETAILS = 3887;
    /**
     * 导出
     */
    int ICON_EXPORT = 3888;
    /**
     * 玩法描述
     */
    int ICON_FUN_DESC = 3890;
    /**
     * 游戏数据
     */
    int ICON_GAME_DATA = 3891;
    /**
     * 帮助
     */
    int ICON_HELP = 3892;
    /**
     * 历史
     */
    int ICON_HISTORY = 3893;
    /**
     * 主页
     */
    int ICON_HOME = 3894;
    /**
     * 标签
     */
    int ICON_LABEL = 3895;
    /**
     * 喜欢
     */
    int ICON_LIKE = 3896;
    /**
     * 关闭听筒
     */
    int ICON_LISTEN_OFF = 3897;
    /**
     * 打开听筒
     */
    int ICON_LISTEN_ON = 3898;
    /**
     * 音乐识别
     */
    int ICON_MUSIC_RECOGNIZER = 3899;
    /**
     * 九宫格
     */
    int ICON_PALACE_GRID = 3900;
    /**
     * 查看图片
     */
    int ICON_PICTURE = 3901;
    /**
     * 投屏
     */
    int ICON_PROJECTION_SCREEN = 3902;
    /**
     * 扫描名片
     */
    int ICON_SCAN_CARD = 3903;
    /**
     * 日程
     */
    int ICON_SCHEDULE = 3904;
    /**
     * 购物车
     */
    int ICON_SHOP_CART = 3905;
    /**
     * 开关切换图标
     */
    int ICON_TRAFFIC_SWITCH = 3906;
    /**
     * 编辑图标 merge os
     */
    int ICON_EDIT_MERG_OS = 3907;
    /**
     * 增加图标 merge os
     */
    int ICON_ADD_MERG_OS = 3908;
    /**
     * 返回图标 merge os
     */
    int ICON_BACK_MERG_OS = 3909;
    /**
     * 响铃图标
     */
    int ICON_RING_BELL = 3910;
    /**
     * 窗口缩放小窗口图标
     */
    int ICON_WINDOW_SCALE_SMALL = 3911;
    /**
     * 窗口缩放大窗口图标
     */
    int ICON_WINDOW_SCALE_BIG = 3912;
    /**
     * 关闭图标
     */
    int ICON_CLOSE_X = 3913;
    /**
     * 列图标
     */
    int ICON_COLUMNS = 3920;
    /**
     * 是否开启语音
     */
    int ICON_VOICE_ON = 3921;
    /**
     * 转换为录屏
     */
    int ICON_VIDEO_CONVERT = 3922;

    /**
     * Convenience entry point with the same arguments and result as getInternalResourceStatic; it
     * adds no logic of its own.
     */
    static int getInternalResource(@ICON_TYPE int defaultIcon, Context context, float textSize) {
        return getInternalResourceStatic(defaultIcon, context, textSize);
    }

    static int getInternalResourceStatic(@ICON_TYPE int defaultIcon, Context context, float textSize) {
        // All resolution happens in the base utility, including how textSize picks a size tier. A
        // result of 0 is what the fallback overload below reads as no drawable found.
        return VToolbarDefaultIconBaseUtils.getInternalResourceStatic(defaultIcon, context, textSize);
    }

    /**
     * Resolves the icon like the other overloads but returns 0 only if drawableResId is itself 0.
     * For example, a code the base utility cannot map gives 0, so drawableResId is returned
     * instead, while any nonzero match wins over the fallback.
     */
    static int getInternalResource(@ICON_TYPE int defaultIcon, Context context, float textSize, int drawableResId) {
        int drawableId = getInternalResourceStatic(defaultIcon, context, textSize);
        if (drawableId != 0) {
            return drawableId;
        }
        return drawableResId;
    }

}
