/*
 * A View drawn as the line between dialog buttons, whose background colour follows the system
 * dynamic colour scheme and night mode. onConfigurationChanged records the new uiMode and, when
 * the app follows system colour, passes this view to VThemeIconUtils as the ISystemColorRom14
 * target. The dynamic-colour methods set a palette colour and sync uiMode. The ROM 14 and older
 * callbacks all go through setViewDefaultColor, which reapplies the resource colour only when the
 * recorded uiMode has changed.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * 功能描述：对话框按钮之间的分割线，随系统动态色与夜间模式切换背景颜色
 *          开发者可以选择覆盖setViewDefaultColor()、setMyDynamicColor()相关方法，自定义当前分割线切换主题的颜色
 */
public class VDialogButtonDivider extends View implements VThemeIconUtils.ISystemColorRom14 {
    private int uiMode;
    private int newUiMode;
    private static final String TAG = "VDialogButtonDivider";

    public VDialogButtonDivider(Context context) {
        this(context, null);
    }

    public VDialogButtonDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogButtonDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VDialogButtonDivider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        VReflectionUtils.setNightMode(this, 0);
        // Opts out of the platform's force-dark so the colours chosen here are not recoloured by
        // the system.
        setForceDarkAllowed(false);
    }

    /**
     * Replaces the top byte of an ARGB colour; for example, 0xFF123456 with alpha 51 gives
     * 0x33123456. Values outside 0..255 throw rather than spill into the other channels.
     */
    private int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * @param newConfig 当前系统的配置信息类
     * 功能描述： 记录新的uiMode，并在跟随系统动态色时更新当前view的颜色
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d(TAG, "onConfigurationChanged newConfig = " + newConfig);
        // The new mode is only stored here; the colour changes when one of the colour callbacks
        // runs.
        newUiMode = newConfig.uiMode;
        //判断开发者的底色支持跟随系统动态色
        if (VThemeIconUtils.getFollowSystemColor()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor(), this);
        }
    }

    /**
     * 功能描述： 背景颜色切换主题配色，开发者可以重写该方法实现view切换主题的颜色
     */
    @Override
    public void setMyDynamicColor() {
        //注意，设置默认颜色后，需要更新uiMode值，避免重复setViewDefaultColor
        uiMode = newUiMode;
        int backgroundColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95);
        setBackgroundColor(backgroundColor);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        //注意，设置默认颜色后，需要更新uiMode值，避免重复setViewDefaultColor
        uiMode = newUiMode;
        int backgroundColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        //默认透明度
        int threeThousandAlpha = 255 / 5;
        setBackgroundColor(setAlphaComponent(backgroundColor, threeThousandAlpha));
    }

    /**
     * 功能描述： 系统夜间模式变化时，恢复分割线的默认颜色
     */
    @Override
    public void setViewDefaultColor() {
        VLogUtils.d(TAG, "setViewDefaultColor uiMode = " + this.uiMode + ", newUiMode = " + newUiMode);
        if (VDialogUtils.isAutoUpdateNightMode()) {
            // uiMode and newUiMode both start at 0, so before any configuration change this does
            // nothing; after a change the colour is applied once, and the equality then blocks
            // repeats.
            if (uiMode != newUiMode) {
                uiMode = newUiMode;
                //获取默认颜色资源id
                int resColor = R.color.torviria_dialog_button_divider;
                //默认颜色设置
                setBackgroundColor(getResources().getColor(resColor));
            }
        }
    }

    /**
     * The system colour modes of ROM 14 and earlier keep the divider's default colour.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        setViewDefaultColor();
    }
}
