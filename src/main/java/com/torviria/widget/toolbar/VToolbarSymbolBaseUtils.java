/*
 * Turns toolbar drawable resIds into font-symbol drawables. A map of VToolbarSymbolIconInfo, each
 * stored as its own key, links a resId to a code point, color token, symbol type and mirror flag.
 * The put methods fill it, and getSymbolIconInfo searches it by resId. The drawable and size
 * methods read that table through VToolbarDefaultIconUtils.get() rather than this instance. They
 * build a symbol only when VRomVersionUtils.isDomesticStyle16 is true and no global theme is
 * applied; otherwise they return null or a zero size, so callers keep the plain resource.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SizeF;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vfontsymbol.FontSymbolHelper;

import java.util.HashMap;
import java.util.Map;

public class VToolbarSymbolBaseUtils {
    /**
     * 新版图标字符码定义
     */
    int ICON_CODE_SAVE = 1060957;// 保存
    int ICON_CODE_EDIT = 1060928;// 编辑

    int ICON_CODE_MENU = 1060954;// 菜单 (三)

    int ICON_CODE_BACK = 1073247;// 返回 (<)
    int ICON_CODE_SHARE = 1060934;// 分享
    int ICON_CODE_MORE = 1060881;// 更多 (三点/点三) MORE

    int ICON_CODE_TIMER = 1060941;// 定时器

    int ICON_CODE_UNLOCK = 1060948;// 解锁
    int ICON_CODE_CONTACT = 1061430;// 联系人
    int ICON_CODE_LIST = 1060952;// 列表
    int ICON_CODE_SORT = 1060953;// 排序
    int ICON_CODE_SCAN = 1060939;// 扫描
    int ICON_CODE_DELETE = 1060956;// 删除
    int ICON_CODE_PREVIOUS = 1060931;// 上一页
    int ICON_CODE_NEXT = 1060932;// 下一页
    int ICON_CODE_SETTINGS = 1060927;// 设置
    int ICON_CODE_VIDEO = 1060951;// 视频
    int ICON_CODE_SEARCH = 1060873;// 搜索
    int ICON_CODE_ADD = 1060930;// 添加
    int ICON_CODE_COMPLETE = 1060960;// 完成
    int ICON_CODE_MESSAGE = 1060946;// 消息
    int ICON_CODE_OPTION = 1060935;// 选项
    int ICON_CODE_CHOOSE = 1060929;// 选择
    int ICON_CODE_EMAIL = 1060949;// 邮箱
    int ICON_CODE_VOICE = 1060942;// 语音
    int ICON_CODE_ADJUST_FONT = 1060961;// 调整字体样式
    int ICON_CODE_CAMERA = 1061117;// 相机拍摄
    int ICON_CODE_CONVERT_DOC = 1060958;// 转换文件
    int ICON_CODE_DELIVERY = 1060969;// 快递
    int ICON_CODE_DETAILS = 1060968;// 详情
    int ICON_CODE_EXPORT = 1060974;// 导出
    int ICON_CODE_FILTER = 1060964;// 筛选
    int ICON_CODE_FUN_DESC = 1060933;// 功能说明/玩法说明
    int ICON_CODE_GAME_DATA = 1060955;// 个人比赛对局统计
    int ICON_CODE_HELP = 1060972;// 帮助
    int ICON_CODE_HISTORY = 1060973;// 历史
    int ICON_CODE_HOME = 1060970;// 首页
    int ICON_CODE_LABEL = 1060962;// 标签
    int ICON_CODE_LIKE = 1060967;// 点赞
    int ICON_CODE_LISTEN_OFF = 1060944;// 听筒模式
    int ICON_CODE_LISTEN_ON = 1060943;// 扬声器模式
    int ICON_CODE_MUSIC_RECOGNIZER = 1060963;// 音乐识别器
    int ICON_CODE_PALACE_GRID = 1061236;// 九宫格
    int ICON_CODE_PICTURE = 1060950;// 图片
    int ICON_CODE_PROJECTION_SCREEN = 1061510;// 投屏
    int ICON_CODE_SCAN_CARD = 1060940;// 扫描名片
    int ICON_CODE_SCHEDULE = 1060965;// 日程
    int ICON_CODE_SHOP_CART = 1060947;// 购物车
    int ICON_CODE_TRAFFIC_SWITCH = 1060945;// 省流量模式开关
    /**
     * Holds the same value as ICON_CODE_EDIT, and the next field the same as ICON_CODE_ADD, so
     * either name gives the same code point.
     */
    int ICON_CODE_EDIT_MERG_OS = 1060928;
    int ICON_CODE_ADD_MERG_OS = 1060930;
    int ICON_CODE_RING_BELL = 1060975;// 响铃
    int ICON_CODE_CLOSE_X = 1060978;// 关闭“X”

    /**
     * 图标默认信息合集
     */
    protected final Map<VToolbarSymbolIconInfo, VToolbarSymbolIconInfo> defaultIconMaps = new HashMap<>();

    /**
     * Reads the singleton's table, so infos added to another instance of this class are not seen
     * here.
     */
    private VToolbarSymbolIconInfo getSymbolInfo(int resId) {
        return VToolbarDefaultIconUtils.get().getSymbolIconInfo(resId);
    }

    /**
     * Prefers a font-symbol drawable that FontSymbolHelper judges valid, and otherwise loads resId
     * through VResUtils, passing the drawable flag on unchanged. A null from getSymbolDrawable is
     * handed to isValid as well, which decides whether the fallback runs.
     */
    public Drawable getDrawableForId(Context context, int resId, boolean drawable) {
        Drawable symbolDrawable = VToolbarDefaultIconUtils.get().getSymbolDrawable(context, resId);
        if (FontSymbolHelper.getInstance().isValid(symbolDrawable)) {
            return symbolDrawable;
        } else {
            return VResUtils.getDrawable(context, resId, drawable);
        }
    }


    public Drawable getSymbolDrawable(Context context, int resId) {
        if (null != context) {
            // Negative ids are rejected, but 0 passes and is looked up like any other resId.
            if (resId < 0) {
                return null;
            }
            //仅支持国内GMS其余情况按现状
            if (VRomVersionUtils.isDomesticStyle16(context) && !VGlobalThemeUtils.isApplyGlobalTheme(context) && FontSymbolHelper.getFontVersion() > 1) {
                VToolbarSymbolIconInfo iconInfo = getSymbolInfo(resId);
                if (iconInfo != null) {
                    // Mirror flag, code point, symbol type and color token all come from the
                    // registered info. resId is passed as the default, and the font limit is 3
                    // when VRomVersionUtils.isOverSeas() is true, else 4.
                    Object drawable = FontSymbolHelper.getInstance().getFontSymbolDrawable(context,
                            new FontSymbolHelper.FontSymbolParams()
                                    .setIsAutoMirror(iconInfo.isAutoMirror())
                                    .setSymbolCodePoint(iconInfo.getUnicode())
                                    .setTorviriaTokenName(iconInfo.getType())
                                    .setTorviriaColorToken(iconInfo.getColorRes())
                                    .setIsFixedDrawableSize(true)
                                    .setFontLimit(VRomVersionUtils.isOverSeas() ? 3 : 4)
                                    .setDefaultResId(resId));
                    // The helper returns Object, so anything that is not a Drawable, null
                    // included, ends as a null result.
                    if (drawable instanceof Drawable) {
                        return (Drawable) drawable;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike getSymbolDrawable, this does not check the font version, so it can report a size for
     * a symbol that getSymbolDrawable would not build.
     */
    public int[] getSymbolDrawableSize(Context context, int resId) {
        int[] drawableSpace = new int[]{0, 0};
        if (resId < 0) {
            return drawableSpace;
        }
        //仅支持国内GMS其余情况按现状
        if (VRomVersionUtils.isDomesticStyle16(context) && !VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            VToolbarSymbolIconInfo iconInfo = getSymbolInfo(resId);
            if (null == iconInfo) {
                return drawableSpace;
            }
            // The int casts cut sizes to whole numbers, so 23.7 by 24.2 becomes 23 by 24; a null
            // size leaves {0, 0}.
            SizeF mSymbolSize = FontSymbolHelper.getInstance().measureSymbolSize(iconInfo.getUnicode(), 0, 0);
            if (null != mSymbolSize) {
                int symbolWidth = (int) mSymbolSize.getWidth();
                int symbolHeight = (int) mSymbolSize.getHeight();
                drawableSpace[0] = symbolWidth;//图标宽
                drawableSpace[1] = symbolHeight;//图标高
            }
        }
        return drawableSpace;
    }

    /**
     * 添加图标的默认信息
     */
    public synchronized VToolbarSymbolIconInfo putSymbolIconInfos(int iconUnicode, ColorType colorRes, SymbolType symbolType, int iconResId) {
        // The info is both key and value. Equality ignores the mirror flag, so a second put with
        // the same code point, color, type and resId replaces the value but keeps the first key
        // object. It returns the replaced info, or null for a new entry.
        VToolbarSymbolIconInfo iconInfo = new VToolbarSymbolIconInfo(iconUnicode, colorRes, symbolType, iconResId);
        return defaultIconMaps.put(iconInfo, iconInfo);
    }

    /**
     * 添加图标的默认信息
     */
    public synchronized VToolbarSymbolIconInfo putSymbolIconInfos(int iconUnicode, ColorType colorRes, SymbolType symbolType, int iconResId, boolean isAutoMirror) {
        // Same as the four-argument form but also sets the mirror flag, which plays no part in
        // deciding which entry is replaced.
        VToolbarSymbolIconInfo iconInfo = new VToolbarSymbolIconInfo(iconUnicode, colorRes, symbolType, iconResId, isAutoMirror);
        return defaultIconMaps.put(iconInfo, iconInfo);
    }


    /**
     * The symbol info registered for this icon resId, null when none is.
     */
    public synchronized VToolbarSymbolIconInfo getSymbolIconInfo(int resId) {
        // Linear scan over all values, returning the first with this resId. When several infos
        // share a resId, the one returned follows HashMap iteration order. The lock keeps the
        // synchronized puts from changing the map during the scan.
        for (VToolbarSymbolIconInfo iconInfo : defaultIconMaps.values()) {
            if (iconInfo.getIconResId() == resId) {
                return iconInfo;
            }
        }
        return null;
    }
}
