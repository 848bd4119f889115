package com.torviria.widget.tabs;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * VTabItem类，定义针对VTabItem相关操作的接口，比如：点击动效、设置下划线颜色等。
 */

public interface VTabItem {

    /**
     * 开启/关闭选中动效。
     *
     * @param enable 开关
     */
    default void enableSelectAni(boolean enable) {
    }

    /**
     * 设置动画类型。
     *
     * @param animType 动画类型
     */
    default void setAnimType(int animType) {
    }

    /**
     * 设置动画持续时间。
     *
     * @param duration 动画时间
     */
    default void setAnimationDuration(int duration) {
    }

    /**
     * 设置VtabLayoutArea。
     *
     * @param area tabarea
     */
    default void setTabLayoutArea(int area) {
    }

    /**
     * 设置button类型下的TabItem边距
     *
     * @param top 上边距
     * @param bottom 下边距
     */
    default void setButtonPaddingTopAndBottom(int top, int bottom) {
    }

    /**
     * 设置button类型的颜色
     *
     * @param normalColor 普通态背景色
     * @param selectColor 选中态背景色
     * @param normalTextColor 普通态字体颜色
     * @param selectTextColor 选中态字体颜色
     */
    default void setButtonStyleColors(int normalColor, int selectColor, int normalTextColor, int selectTextColor) {
    }

    /**
     * 设置浅暗模式
     *
     * @param enable 是否开启
     */
    default void setLightEffectEnable(boolean enable) {
    }

    /**
     * 获取浅暗模式开启状态
     *
     */
    default boolean isLightEffectEnable() {
        // Implementations that do not override this report the light effect as off.
        return false;
    }

    /**
     * 设置普/选中状态的颜色。
     *
     * @param colors 颜色
     */
    default void setColors(ColorStateList colors) {
    }

    /**
     * 设置指示器颜色
     *
     * @param color 指示器颜色
     */
    default void setIndicatorColor(int color) {
    }

    /**
     * 设置TabItem字号。
     *
     * @param normal 普通态字号
     * @param select 选中态字号
     */
    default void setSize(float normal, float select) {
    }

    /**
     * 设置是否跟随系统颜色。
     *
     * @param isFollow 是否跟随
     */
    default void setFollowSystemColor(boolean isFollow) {
    }

    /**
     * 设置是否跟随系统的深色模式。
     *
     * @param isFollow 是否跟随
     */
    default void setFollowNightSystemColor(boolean isFollow) {
    }

    /**
     * 设置item指示器的高度
     * @param height 指示器的高度
     */
    default void setIndicatorHeight(int height) {
    }

    /**
     * 设置item指示器向下的偏移量。
     *
     * @param indicatorOffsetY 偏移量
     */
    default void setIndicatorOffsetY(int indicatorOffsetY) {
    }

    /**
     * @return 文本
     */
    TextView getTextView();

    /**
     * @return 图标
     */
    ImageView getIconView();

    /**
     * 设置文字内容
     */
    void setText(CharSequence text);

    /**
     * 设置图标
     */
    void setIcon(Drawable icon);
}
