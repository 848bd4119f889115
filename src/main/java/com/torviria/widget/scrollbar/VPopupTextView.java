/*
 * Shows popup text as a single-line, middle-ellipsized TextView whose text size comes from a pixel
 * dimension, and re-themes it on every visibility change. The type given to the constructor picks
 * what gets themed: ONLY_TEXT_COLOR refreshes only the text color, ONLY_BACKGROUND_COLOR only the
 * rounded background, and any other value neither. Each refresh hands
 * VThemeIconUtils.setSystemColorOS4 a callback whose methods cover dynamic day and night colors,
 * system day and night colors, older versions and a default. Whichever of those methods is invoked
 * applies the color.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class VPopupTextView extends TextView {

    private Context mContext;
    private Context mOriginContext;

    /**
     * Allowed values for the constructor's type argument, matched in refreshPopupTextViewColors.
     */
    protected static final int ONLY_TEXT_COLOR = 1;
    protected static final int ONLY_BACKGROUND_COLOR = 2;
    private int mColorType;

    /**
     * Read right after setSystemColorOS4 returns; if no callback method assigned it, the previous
     * value is used, which is 0 before the first refresh.
     */
    private int mPopupViewBgColor;
    private VRoundedCornerDrawable mPopupViewBgDrawable;

    public VPopupTextView(Context context, Context originContext, int type) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
        setIncludeFontPadding(false);
        setSingleLine(true);
        // getDimensionPixelSize yields whole pixels and COMPLEX_UNIT_PX applies them as they are,
        // so the size is not scaled again by density or font scale.
        float size = context.getResources().getDimensionPixelSize(R.dimen.vfastscroll_popupview_text_size_rom13_5);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        //字重70
        VTextWeightUtils.setTextWeight70(this);
        //隐藏系统夜间模式
        VReflectionUtils.setNightMode(this, 0);

        this.mContext = context;
        this.mOriginContext = originContext;
        this.mColorType = type;
    }

    /**
     * 说明：设置PopupView背景色
     */
    private void refreshBackgroundColor() {
        VThemeIconUtils.setSystemColorOS4(mContext, true, new VThemeIconUtils.ISystemColorRom14() {

            @Override
            public void setMyDynamicColor() {
                mPopupViewBgColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                        VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                mPopupViewBgColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                        VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            }

            // Day mode takes element 2 and night mode element 1 of the supplied array, so the
            // array needs at least three entries in day mode and two at night.
            @Override
            public void setSystemColorByDayModeRom14(int[] color) {
                mPopupViewBgColor = color[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] color) {
                mPopupViewBgColor = color[1];
            }

            // Starts from the themed color with the resource as fallback; for VERSION 13.0 or
            // above the system primary replaces it when system color mode is on and that color is
            // not -1, so VERSION 12.5 always keeps the themed color.
            @Override
            public void setSystemColorRom13AndLess(float VERSION) {
                //PopupTextView颜色设置
                mPopupViewBgColor = VThemeIconUtils.getThemeColor(mContext, "torviria.scrollbar.popupview.background_color", mContext.getResources().getColor(R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5));

                if (VERSION >= 13.0f) {
                    boolean isSystemColorEnable = VThemeIconUtils.isSystemColorModeEnable();
                    int systemColor = VThemeIconUtils.getSystemPrimaryColor();
                    if (isSystemColorEnable && systemColor != -1) {
                        mPopupViewBgColor = systemColor;
                    }
                }
            }

            @Override
            public void setViewDefaultColor() {
                //PopupTextView颜色设置
                mPopupViewBgColor = VThemeIconUtils.getThemeColor(mContext, "torviria.scrollbar.popupview.background_color", mContext.getResources().getColor(R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5));
            }
        });

        //PopupTextView获取圆角值
        int fillet = VThemeIconUtils.getFilletByStyle(mContext, 100, true);
        // The drawable is built once; later calls update its radius and color and reuse it.
        if (mPopupViewBgDrawable != null) {
            mPopupViewBgDrawable.setRadius(fillet);
            mPopupViewBgDrawable.setColor(mPopupViewBgColor);
        } else {
            mPopupViewBgDrawable = new VRoundedCornerDrawable(fillet, mPopupViewBgColor);
        }
        setBackground(mPopupViewBgDrawable);
    }

    /**
     * 说明：设置PopupView字体色
     */
    private void refreshTextColor() {
        // Text color is applied straight to the view in each callback, so no field records it; a
        // branch that sets nothing keeps the current text color.
        VThemeIconUtils.setSystemColorOS4(mContext, true, new VThemeIconUtils.ISystemColorRom14() {

            @Override
            public void setMyDynamicColor() {
                setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100));
            }

            @Override
            public void setMyDynamicColorNightMode() {
                setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20));
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] color) {
                setTextColor(mContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0));
            }

            @Override
            public void setSystemColorNightModeRom14(int[] color) {
                // Order matters: the special color is set first, and Color.BLACK then overrides it
                // when the system color is black.
                setTextColor(mContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0));
                //系统色为黑色时字体设置成纯黑色
                if (VThemeIconUtils.isBlackSystemColor(color)) {
                    setTextColor(Color.BLACK);
                }
            }

            @Override
            public void setSystemColorRom13AndLess(float VERSION) {
                //PopupTextView字体颜色设置
                if (VERSION >= 13.0f) {
                    boolean isSystemColorEnable = VThemeIconUtils.isSystemColorModeEnable();
                    int systemColor = VThemeIconUtils.getSystemPrimaryColor();
                    if (isSystemColorEnable && systemColor != -1) {
                        // White text is set only when isDarkColor judges the system primary dark
                        // at level 70 and the context is not in night mode; otherwise the text
                        // color is left as it was.
                        if (PopupStyles.isDarkColor(systemColor, 70) && !VThemeIconUtils.isNightMode(mContext)) {
                            setTextColor(Color.WHITE);
                        }
                    }
                }
            }

            // Both branches read the same theme key and differ only in the fallback resource,
            // chosen by isOverSeas.
            @Override
            public void setViewDefaultColor() {
                //PopupTextView字体颜色设置
                if (VReflectionUtils.isOverSeas()) {
                    setTextColor(VThemeIconUtils.getThemeColor(mContext, "torviria.scrollbar.popupview.text_color", mContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_vos6_0)));
                } else {
                    setTextColor(VThemeIconUtils.getThemeColor(mContext, "torviria.scrollbar.popupview.text_color", mContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom13_5)));
                }
            }
        });
    }

    /**
     * Runs when this view's or an ancestor's visibility changes, hiding included, so colors are
     * current whenever the popup shows again.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        refreshPopupTextViewColors();
    }

    /**
     * Public so callers can re-theme without a visibility change; a type other than 1 or 2 makes
     * it a no-op.
     */
    public void refreshPopupTextViewColors() {
        switch (mColorType) {
            case ONLY_TEXT_COLOR:
                refreshTextColor();
                break;
            case ONLY_BACKGROUND_COLOR:
                refreshBackgroundColor();
                break;
            default:
                break;
        }
    }
}
