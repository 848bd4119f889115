/*
 * Hosts the tip bubble layout and keeps its colors and corner radius in step with the system
 * theme. The setters only store values: tip type, custom colors, close icon, view wrapper and
 * radius limits. Nothing is applied until setFollowSystemColor or setFollowSystemRadius runs, so
 * the stored values must be set before those calls. setFollowSystemColor hands VThemeIconUtils a
 * callback whose methods choose colors by tip type and theme mode, then write them into the bubble
 * and the wrapped text, buttons and close icon. setFollowSystemRadius computes the radius, passes
 * it to the bubble and, on API 34 and up, clips the parent view to the bubble shape including its
 * arrow.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;

/**
 * A RelativeLayout, so it can sit in a popup's view tree. Its children come from the inflated
 * layout, and getParent() is the view that takes the tool background and the outline clip on API
 * 34 and up.
 */
public class VTipsContainer  extends RelativeLayout {
    private static final String TAG = "VTipsContainer";
    /**
     * Found by the id tips_root right after inflation, and it receives every color and radius
     * call. It must resolve from the layout, because several color paths and checkFollowRadius use
     * it without a null check.
     */
    private VTipsLayout VTips = null;
    /**
     * Found by the id tips_content and handed out by getVTipsContent so callers can place their
     * own views inside the bubble.
     */
    private RelativeLayout mVTipsContent = null;
    private Context mContext;
    /**
     * Both follow flags are kept so onConfigurationChanged can replay the caller's last choice
     * rather than the defaults.
     */
    private boolean mFollowSystemColor = true;
    private boolean mFollowSystemRadius = true;
    private static final int TIP_TYPE_HELP= 0;
    private static final int TIP_TYPE_TOOL= 1;
    /**
     * -1 means no type was set. In that case the dynamic color callbacks use primary tones and
     * checkFollowRadius uses a fixed 5dp radius. TIP_TYPE_HELP (0) and TIP_TYPE_TOOL (1) select
     * the other branches.
     */
    private int mTipType = -1;
    /**
     * Zero means "not set" for this field and for mBackgroundColor and mTipTextColor. A caller
     * therefore cannot choose fully transparent black (0x00000000): passing it falls back to the
     * theme default.
     */
    private int textBtnColor = 0;
    private int mRadius;
    private int mBackgroundColor = 0;
    private int mTipTextColor = 0;
    /**
     * Null leaves the close icon as it is for help tips. For tool tips under default colors, null
     * lets VBaseTipsPopupWindowUtils pick the icon.
     */
    private Drawable mCloseImageDrawable = null;
    /**
     * Upper bound on the system fillet level used by getSystemRadius and by the style-15 path in
     * checkFollowRadius. Default 2.
     */
    private int mMaxFilletLevel = 2;
    /**
     * Supplies the text view, the two button views and the close image. Every use checks it and
     * each returned view for null, so tips without buttons or a close icon are skipped quietly.
     */
    private VTipsPopupWindowViewWrap mViewWrap;
    /**
     * -1 means no custom radius. Any other value, including 0, takes priority over every computed
     * radius in checkFollowRadius.
     */
    private int mCustomRadius = -1;

    public VTipsContainer(Context context) {
        this(context, null);
    }

    public VTipsContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTipsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating in the constructor guarantees VTips and mVTipsContent are looked up before any
        // setter or callback can run.
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's views as children of this container.
        LayoutInflater.from(mContext).inflate(R.layout.torviria_tipspopupwindow_layout_rom13_5, this);
        VTips = findViewById(R.id.tips_root);
        mVTipsContent = findViewById(R.id.tips_content);
    }

    /**
     * 设置tips跟随系统颜色
     *
     * @param followSystemColor
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        // The flag is stored first so that a later configuration change replays the same choice.
        mFollowSystemColor = followSystemColor;
        // Each callback method below branches on mTipType and reads the stored custom colors and
        // mViewWrap. Tip type, wrapper and custom colors must therefore be set before this call,
        // or the defaults are used.
        VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            // Day mode with the dynamic palette. Help tips take the background from neutral tone
            // 10, buttons from primary 80 and text from neutral 90, each unless a custom value is
            // set. Tool tips use fixed resource colors. Any other type gets primary 40 on the
            // bubble only.
            @Override
            public void setMyDynamicColor() {
                VLogUtils.d(TAG,"setMyDynamicColor");
                if (mTipType == TIP_TYPE_HELP) {
                    int neutral10 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                    int neutral90 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    int primary80 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    // A custom background paints both fill and stroke, so no border of a different
                    // color shows.
                    if (mBackgroundColor != 0) {
                        VTips.setBackgroundColor(mBackgroundColor);
                        VTips.setStrokeColor(mBackgroundColor);
                    } else {
                        VTips.setBackgroundColor(neutral10);
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (textBtnColor != 0) {
                        if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                            mViewWrap.getMainButtonTv().setTextColor(textBtnColor);
                        }
                        if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                            mViewWrap.getSecondaryButtonTv().setTextColor(textBtnColor);
                        }
                    } else {
                        if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                            mViewWrap.getMainButtonTv().setTextColor(primary80);
                        }
                        if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                            mViewWrap.getSecondaryButtonTv().setTextColor(primary80);
                        }
                    }

                    if (mTipTextColor != 0) {
                        if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                            mViewWrap.getTextTv().setTextColor(mTipTextColor);
                        }
                    } else {
                        if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                            mViewWrap.getTextTv().setTextColor(neutral90);
                        }
                    }
                    // The close icon is replaced only when a custom drawable exists; otherwise the
                    // current one stays.
                    if (mCloseImageDrawable != null && mViewWrap != null && mViewWrap.getCloseImage() != null) {
                        mViewWrap.getCloseImage().setImageDrawable(mCloseImageDrawable);
                    }


                } else if (mTipType == TIP_TYPE_TOOL) {
                    // Tool tips ignore mBackgroundColor and always use the tool resource color.
                    VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    // On API 34 and up the parent is clipped to the bubble shape in
                    // checkFollowRadius. Under that same gate the stroke and the parent background
                    // also take the tool color, so the whole clipped area is one color.
                    if (supportSpaceAndClipPath()) {
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        // getParent() is null before the container is attached. In that case only
                        // the parent background step is skipped, and a later call after attaching
                        // applies it.
                        View parent = (View) getParent();
                        if (parent != null) {
                            parent.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                        if (mTipTextColor != 0) {
                            mViewWrap.getTextTv().setTextColor(mTipTextColor);
                        } else {
                            mViewWrap.getTextTv().setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                        }
                    }
                } else {
                    // Reached for the unset type -1 and for any value other than 0 or 1. Only the
                    // bubble colors change; the text is left alone.
                    int primary40 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                    if (VTips != null) {
                        VTips.setBackgroundColor(primary40);
                        VTips.setStrokeColor(primary40);
                    }
                }
            }

            // Night mode with the dynamic palette. Help tips use the fixed help background
            // resource unless a custom background is set. Tool tips use the same resource colors
            // as in day mode. Type -1 is handled by the separate block after the if-else chain.
            @Override
            public void setMyDynamicColorNightMode() {
                // The interface's default behaviour runs first, and everything below then
                // overrides the colors it touched.
                VThemeIconUtils.ISystemColorRom14.super.setMyDynamicColorNightMode();
                VLogUtils.d(TAG,"setMyDynamicColor");
                if (mTipType == TIP_TYPE_HELP) {
                    int neutral20 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20);
                    int neutral90 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    int primary80 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    if (mBackgroundColor != 0) {
                        VTips.setBackgroundColor(mBackgroundColor);
                        VTips.setStrokeColor(mBackgroundColor);
                    } else {
                        VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (textBtnColor != 0) {
                        if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                            mViewWrap.getMainButtonTv().setTextColor(textBtnColor);
                        }
                        if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                            mViewWrap.getSecondaryButtonTv().setTextColor(textBtnColor);
                        }
                    } else {
                        if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                            mViewWrap.getMainButtonTv().setTextColor(primary80);
                        }
                        if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                            mViewWrap.getSecondaryButtonTv().setTextColor(primary80);
                        }
                    }

                    if (mTipTextColor != 0) {
                        if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                            mViewWrap.getTextTv().setTextColor(mTipTextColor);
                        }
                    } else {
                        if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                            mViewWrap.getTextTv().setTextColor(neutral90);
                        }
                    }
                    if (mCloseImageDrawable != null && mViewWrap != null && mViewWrap.getCloseImage() != null) {
                        mViewWrap.getCloseImage().setImageDrawable(mCloseImageDrawable);
                    }
                } else if(mTipType == TIP_TYPE_TOOL) {
                    VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (supportSpaceAndClipPath()) {
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View parent = (View) getParent();
                        if (parent != null) {
                            parent.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                        if (mTipTextColor != 0) {
                            mViewWrap.getTextTv().setTextColor(mTipTextColor);
                        } else {
                            mViewWrap.getTextTv().setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                        }
                    }
                }

                // A separate if, not part of the chain above. That chain has no else branch, so -1
                // reaches only this block: primary 80 goes on the bubble, and the text takes the
                // custom color or primary 20.
                if (mTipType == -1) {
                    int primary80 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    int primary20 = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
                    if (VTips != null) {
                        VTips.setBackgroundColor(primary80);
                        VTips.setStrokeColor(primary80);
                    }
                    if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                        if (mTipTextColor != 0) {
                            mViewWrap.getTextTv().setTextColor(mTipTextColor);
                        } else {
                            mViewWrap.getTextTv().setTextColor(primary20);
                        }
                    }
                }
            }

            // Day mode with the ROM 14 palette array. Index 6 is read, so the array needs at least
            // seven entries. Index 2, passed through overlayColorWhite, colors both help buttons
            // and ignores textBtnColor. Tool text ignores mTipTextColor, and types other than 0
            // and 1 are not touched.
            @Override
            public void setSystemColorByDayModeRom14(int[] colors) {
                int primaryColor = colors[6];
                int titleTextColor = colors[2];
                if (mTipType == TIP_TYPE_HELP) {
                    if (VTips != null) {
                        if (mBackgroundColor != 0) {
                            VTips.setBackgroundColor(mBackgroundColor);
                            VTips.setStrokeColor(mBackgroundColor);
                        } else {
                            VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                            VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                        }
                        // This runs after the if-else, so the help stroke always ends as the help
                        // stroke resource, even when a custom background was set just above.
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }

                    if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                        mViewWrap.getMainButtonTv().setTextColor(VThemeIconUtils.overlayColorWhite(titleTextColor));
                    }
                    if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                        mViewWrap.getSecondaryButtonTv().setTextColor(VThemeIconUtils.overlayColorWhite(titleTextColor));
                    }
                } else if (mTipType == TIP_TYPE_TOOL) {
                    VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (supportSpaceAndClipPath()) {
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View parent = (View) getParent();
                        if (parent != null) {
                            parent.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                        mViewWrap.getTextTv().setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (mViewWrap != null && mViewWrap.getCloseImage() != null) {
                        // For tool tips the close icon is always reset through the shared utility
                        // here; a custom close drawable is not applied by this method.
                        VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, mViewWrap.getCloseImage(), mTipType);
                    }
                }
            }

            // Night counterpart of the ROM 14 method, with the same branches and colors. It also
            // reads index 1, so the same array-length rule applies.
            @Override
            public void setSystemColorNightModeRom14(int[] colors) {
                int primaryColor = colors[6];
                int titleTextColor = colors[2];
                int primaryDarkColor = colors[1];
                if (mTipType == TIP_TYPE_HELP) {
                    if (VTips != null) {
                        if (mBackgroundColor != 0) {
                            VTips.setBackgroundColor(mBackgroundColor);
                            VTips.setStrokeColor(mBackgroundColor);
                        } else {
                            VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                            VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                        }
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }

                    if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                        mViewWrap.getMainButtonTv().setTextColor(VThemeIconUtils.overlayColorWhite(titleTextColor));
                    }
                    if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                        mViewWrap.getSecondaryButtonTv().setTextColor(VThemeIconUtils.overlayColorWhite(titleTextColor));
                    }
                } else if(mTipType == TIP_TYPE_TOOL) {
                    VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (supportSpaceAndClipPath()) {
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View parent = (View) getParent();
                        if (parent != null) {
                            parent.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                        mViewWrap.getTextTv().setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (mViewWrap != null && mViewWrap.getCloseImage() != null) {
                        VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, mViewWrap.getCloseImage(), mTipType);
                    }
                }
            }

            // Systems at ROM 13 or lower. Help buttons take textBtnColor, or else the help button
            // resource. With no custom button color, version 13.0 or higher, system color mode
            // enabled and a system primary other than -1, the buttons switch to that primary. For
            // example, 13.0 with a set primary uses it, while 12.5 keeps the resource color.
            @Override
            public void setSystemColorRom13AndLess(float version) {
                if (mTipType == TIP_TYPE_HELP) {
                    if (mBackgroundColor != 0) {
                        VTips.setBackgroundColor(mBackgroundColor);
                        VTips.setStrokeColor(mBackgroundColor);
                    } else {
                        VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (textBtnColor != 0) {
                        if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                            mViewWrap.getMainButtonTv().setTextColor(textBtnColor);
                        }
                        if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                            mViewWrap.getSecondaryButtonTv().setTextColor(textBtnColor);
                        }
                    } else {
                        if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                            mViewWrap.getMainButtonTv().setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                        }
                        if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                            mViewWrap.getSecondaryButtonTv().setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                        }
                        if (version >= 13.0f) {
                            boolean isUseSystemColor = VThemeIconUtils.isSystemColorModeEnable();
                            int manySystemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
                            // -1 is treated as "no system primary available", so the resource
                            // color set just above is kept.
                            if (isUseSystemColor && manySystemPrimaryColor != -1) {
                                if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                                    mViewWrap.getMainButtonTv().setTextColor(manySystemPrimaryColor);
                                }
                                if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                                    mViewWrap.getSecondaryButtonTv().setTextColor(manySystemPrimaryColor);
                                }
                            }
                        }
                    }
                } else if (mTipType == TIP_TYPE_TOOL) {
                    VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (supportSpaceAndClipPath()) {
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View parent = (View) getParent();
                        if (parent != null) {
                            parent.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                        mViewWrap.getTextTv().setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (mViewWrap != null && mViewWrap.getCloseImage() != null) {
                        VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, mViewWrap.getCloseImage(), mTipType);
                    }
                }
            }

            // Fallback colors when no system coloring applies. Unlike the dynamic paths, help text
            // changes only when mTipTextColor is set, and the default button color comes from
            // getDefaultBtnColor. Tool tips prefer the custom close drawable and fall back to the
            // utility's icon.
            @Override
            public void setViewDefaultColor() {
                if (mTipType == TIP_TYPE_HELP) {
                    if (mBackgroundColor != 0) {
                        VTips.setBackgroundColor(mBackgroundColor);
                        VTips.setStrokeColor(mBackgroundColor);
                    } else {
                        VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (textBtnColor != 0) {
                        if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                            mViewWrap.getMainButtonTv().setTextColor(textBtnColor);
                        }
                        if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                            mViewWrap.getSecondaryButtonTv().setTextColor(textBtnColor);
                        }
                    } else {
                        int defaultColor = getDefaultBtnColor();
                        if (mViewWrap != null && mViewWrap.getMainButtonTv() != null) {
                            mViewWrap.getMainButtonTv().setTextColor(defaultColor);
                        }
                        if (mViewWrap != null && mViewWrap.getSecondaryButtonTv() != null) {
                            mViewWrap.getSecondaryButtonTv().setTextColor(defaultColor);
                        }
                    }
                    if (mTipTextColor != 0) {
                        if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                            mViewWrap.getTextTv().setTextColor(mTipTextColor);
                        }
                    }
                    if (mCloseImageDrawable != null && mViewWrap != null && mViewWrap.getCloseImage() != null) {
                        mViewWrap.getCloseImage().setImageDrawable(mCloseImageDrawable);
                    }

                } else if (mTipType == TIP_TYPE_TOOL) {
                    VTips.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (supportSpaceAndClipPath()) {
                        VTips.setStrokeColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View parent = (View) getParent();
                        if (parent != null) {
                            parent.setBackgroundColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (mViewWrap != null && mViewWrap.getCloseImage() != null) {
                        if (mCloseImageDrawable != null) {
                            if (mViewWrap != null && mViewWrap.getCloseImage() != null) {
                                mViewWrap.getCloseImage().setImageDrawable(mCloseImageDrawable);
                            }
                        } else {
                            VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, mViewWrap.getCloseImage(), mTipType);
                        }
                    }
                    if (mViewWrap != null && mViewWrap.getTextTv() != null) {
                        if (mTipTextColor != 0) {
                            mViewWrap.getTextTv().setTextColor(mTipTextColor);
                        } else {
                            mViewWrap.getTextTv().setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                        }
                    }
                }
            }
        });
    }
    /**
     * The radius is recomputed at once. setCustomRadius, setMaxFilletLevel and setTipType must
     * therefore be called before this, or they take effect only on the next recompute, such as a
     * configuration change.
     */
    public void setFollowSystemRadius(boolean followSystemRadius) {
        mFollowSystemRadius = followSystemRadius;
        checkFollowRadius();
    }

    /**
     * Only stored. It applies to help buttons in the dynamic, ROM 13 and default paths, but not in
     * the ROM 14 palette paths.
     */
    public void setTextBtnColor(int btnTextColor) {
        textBtnColor = btnTextColor;
    }

    /**
     * Overrides View's method without calling super, so this container's own background never
     * changes through it. The value only colors the help bubble's fill and stroke on the next
     * color pass.
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        mBackgroundColor = bgColor;
    }

    public void setTipTextColor(int tipTextColor) {
        mTipTextColor = tipTextColor;
    }

    /**
     * Affects both color and radius but applies neither by itself. For example, a value of 5 gets
     * primary 40 in day dynamic mode, no change in night dynamic mode and a version-based radius.
     */
    public void setTipType(int tipType) {
        mTipType = tipType;
    }

    public void setCloseImageDrawable(Drawable drawable) {
        mCloseImageDrawable = drawable;
    }

    /**
     * Read only while a radius is computed, so call it before setFollowSystemRadius.
     */
    public void setMaxFilletLevel(int maxFilletLevel) {
        mMaxFilletLevel = maxFilletLevel;
    }

    public void setViewWrap(VTipsPopupWindowViewWrap viewWrap) {
        mViewWrap = viewWrap;
    }

    /**
     * Pass -1 to return to computed radii. Takes effect on the next setFollowSystemRadius.
     */
    public void setCustomRadius(int customRadius) {
        mCustomRadius = customRadius;
    }

    /**
     * 检查是否跟随系统圆角
     */
    private void checkFollowRadius() {
        // The custom radius wins over everything, then the unset type -1 gets 5dp. Only typed tips
        // look at the ROM version and the system fillet level.
        if (mCustomRadius != -1) {
            mRadius = mCustomRadius;
        } else if(mTipType == -1) {
            mRadius = VBaseTipsPopupWindow.dp2Px(mContext,5);
        }else {
            // && binds tighter than ||, so this reads as "(domestic and below 14) or (overseas and
            // below 7)". For example, a domestic ROM at 13.5 gets a fixed 12dp.
            if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) < 14.0f
                    || VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) < 7) {
                mRadius = VBaseTipsPopupWindow.dp2Px(mContext,12);
            } else if (VRomVersionUtils.isDomesticStyle15(mContext)) {
                // Style-15 systems delegate to the theme utility, which receives the follow flag
                // and the fillet cap directly.
                mRadius = VThemeIconUtils.getFilletByStyle(mContext, 100, mFollowSystemRadius, mMaxFilletLevel);
            } else {
                if (mFollowSystemRadius) {
                    mRadius = getSystemRadius();
                } else {
                    mRadius = VBaseTipsPopupWindow.dp2Px(mContext, 12);
                }
            }
        }
        // The radius is pushed to the bubble on every pass, so the bubble and getRadius always
        // agree.
        VTips.setRadius(mRadius);
        // Clipping is set up only on API 34 and up and only once a parent exists. Calling before
        // attachment leaves the parent unclipped until the next recompute.
        if (supportSpaceAndClipPath()) {
            View parent = (View) getParent();
            if (parent != null) {
                // Each call installs a new provider. getOutline reads mRadius and the bubble's
                // arrow state only when the outline is computed, so it uses whatever values hold
                // at that time.
                parent.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        PointF arrowPoint = VTips.getArrowTopPoint();
                        Path roundedRect = new Path();
                        Path arrowPath = new Path();
                        int arrowGravity = VTips.getArrowGravity();
                        // Gravity picks the side where the body rectangle is shortened by the
                        // arrow height to make room for the arrow. For example, a TOP arrow 10
                        // high on a 200x100 view gives a body from y=10 to y=100.
                        switch (arrowGravity) {
                            case Gravity.LEFT:
                                roundedRect.set(G2CornerUtil.getG2RoundConerPath(VTips.getArrowHeight(), 0, view.getWidth(), view.getHeight(), mRadius));
                                fillArrowPath(arrowPath, arrowPoint, view);
                                break;
                            case Gravity.RIGHT:
                                roundedRect.set(G2CornerUtil.getG2RoundConerPath(0, 0, view.getWidth() - VTips.getArrowHeight(), view.getHeight(), mRadius));
                                fillArrowPath(arrowPath, arrowPoint, view);
                                break;
                            case Gravity.TOP:
                            case Gravity.LEFT | Gravity.TOP:
                            case Gravity.RIGHT | Gravity.TOP:
                                roundedRect.set(G2CornerUtil.getG2RoundConerPath(0, VTips.getArrowHeight(), view.getWidth(), view.getHeight(), mRadius));
                                fillArrowPath(arrowPath, arrowPoint, view);
                                break;
                            case Gravity.BOTTOM:
                            case Gravity.LEFT | Gravity.BOTTOM:
                            case Gravity.RIGHT | Gravity.BOTTOM:
                                roundedRect.set(G2CornerUtil.getG2RoundConerPath(0, 0, view.getWidth(), view.getHeight() - VTips.getArrowHeight(), mRadius));
                                fillArrowPath(arrowPath, arrowPoint, view);
                                break;
                            // Other gravity values, such as CENTER, leave both paths empty, so the
                            // outline becomes an empty path.
                            default:
                                break;
                        }
                        arrowPath.close();
                        // The union joins body and arrow into one non-convex shape.
                        // Outline.setPath accepts such shapes from API 30, which the API 34 gate
                        // covers.
                        roundedRect.op(arrowPath, Path.Op.UNION);
                        outline.setPath(roundedRect);
                    }
                });
                // Without clipToOutline the outline would only shape the shadow; with it, the
                // parent's background and children are cut to the bubble and arrow.
                parent.setClipToOutline(true);
            }
        }
    }

    /**
     * Adds a triangular arrow whose tip is rounded by a small arc. The arrow runs from its base on
     * the body edge to arrowPoint, and the side chosen by the bubble's gravity decides the
     * orientation.
     */
    private void fillArrowPath(Path arrowPath, PointF arrowPoint, View view) {
        // Pixels cut back from the tip along each side, where the rounding arc starts and ends.
        int smallSpace = 3;

        // Despite its name, radian holds degrees: the half apex angle, atan((width / 2) / height).
        // For width 20 and height 10 that is atan(1) = 45 degrees, and the next line converts it
        // back to radians for sin and cos.
        double radian = Math.toDegrees(Math.atan(VTips.getArrowWidth() / 2f / VTips.getArrowHeight()));
        double angle = Math.toRadians(radian);
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        // The radius of the rounding circle grows as the apex gets sharper. With 45 degrees,
        // circleR = 3 / 0.7071 ≈ 4.243 and locationY = 3 − (4.243 − 3) ≈ 1.757.
        double circleR = smallSpace / sin;
        double locationY = smallSpace - (circleR - circleR * cos);
        // Bitmask tests in the order TOP, BOTTOM, LEFT, RIGHT, so combined values like LEFT|TOP
        // take the top branch. LEFT (3) and RIGHT (5) stay distinct because RIGHT & LEFT is 1, not
        // 3.
        if ((VTips.getArrowGravity() & Gravity.TOP) == Gravity.TOP) {
            // Top arrow: the base lies on y = arrow height and the tip points toward y 0. The
            // arc's box is measured from y 0 rather than from arrowPoint.y.
            arrowPath.moveTo(arrowPoint.x - VTips.getArrowWidth() / 2f, VTips.getArrowHeight());
            arrowPath.lineTo(arrowPoint.x - smallSpace, arrowPoint.y + smallSpace);
            // In Android's clockwise degrees 270 points up, so the sweep runs from 270 − a to 270
            // + a. With a = 45 that is 225 to 315, rounding the tip.
            arrowPath.arcTo((float) (arrowPoint.x - circleR), (float) (locationY), (float) (arrowPoint.x + circleR), (float) (locationY + circleR * 2), (float) (270.0 - radian), (float) (radian * 2), false);
            arrowPath.lineTo(arrowPoint.x + smallSpace, arrowPoint.y + smallSpace);
            arrowPath.lineTo(arrowPoint.x + VTips.getArrowWidth() / 2f, VTips.getArrowHeight());
        } else if ((VTips.getArrowGravity() & Gravity.BOTTOM) == Gravity.BOTTOM) {
            // Bottom arrow: the base lies one arrow height above the tip, and the arc is centered
            // on 90 degrees (down).
            arrowPath.moveTo(arrowPoint.x - VTips.getArrowWidth() / 2f, arrowPoint.y - VTips.getArrowHeight());
            arrowPath.lineTo(arrowPoint.x - smallSpace, arrowPoint.y - smallSpace);
            arrowPath.arcTo((float) (arrowPoint.x - circleR), (float) (arrowPoint.y - locationY - circleR * 2), (float) (arrowPoint.x + circleR), (float) (arrowPoint.y - locationY), (float) (90.0 - radian), (float) (radian * 2), false);
            arrowPath.lineTo(arrowPoint.x + smallSpace, arrowPoint.y - smallSpace);
            arrowPath.lineTo(arrowPoint.x + VTips.getArrowWidth() / 2f, arrowPoint.y - VTips.getArrowHeight());
        } else if ((VTips.getArrowGravity() & Gravity.LEFT) == Gravity.LEFT) {
            // Left arrow: the base lies on x = arrow height, and the arc is centered on 180
            // degrees.
            arrowPath.moveTo(VTips.getArrowHeight(), arrowPoint.y - VTips.getArrowWidth() / 2f);
            arrowPath.lineTo(arrowPoint.x + smallSpace, arrowPoint.y - smallSpace);
            arrowPath.arcTo((float) (arrowPoint.x + locationY), (float) (arrowPoint.y - circleR), (float) (arrowPoint.x + locationY + circleR * 2), (float) (arrowPoint.y + circleR), (float) (180.0 - radian), (float) (radian * 2), false);
            arrowPath.lineTo(arrowPoint.x + smallSpace, arrowPoint.y + smallSpace);
            arrowPath.lineTo(VTips.getArrowHeight(), arrowPoint.y + VTips.getArrowWidth() / 2f);
        } else if ((VTips.getArrowGravity() & Gravity.RIGHT) == Gravity.RIGHT) {
            // Right arrow: the base lies on x = view width − arrow height, and the arc is centered
            // on 0 degrees.
            arrowPath.moveTo(view.getWidth() - VTips.getArrowHeight(), arrowPoint.y - VTips.getArrowWidth() / 2f);
            arrowPath.lineTo(arrowPoint.x - smallSpace, arrowPoint.y - smallSpace);
            arrowPath.arcTo((float) (arrowPoint.x - locationY - circleR * 2), (float) (arrowPoint.y - circleR), (float) (arrowPoint.x - locationY), (float) (arrowPoint.y + circleR), (float) (-radian), (float) (radian * 2), false);
            arrowPath.lineTo(arrowPoint.x - smallSpace, arrowPoint.y + smallSpace);
            arrowPath.lineTo(view.getWidth() - VTips.getArrowHeight(), arrowPoint.y + VTips.getArrowWidth() / 2f);
        }
    }

    /**
     * The same inflated instance is returned on every call, so callers may keep it.
     */
    public VTipsLayout getVTips() {
        return VTips;
    }

    public RelativeLayout getVTipsContent() {
        return mVTipsContent;
    }

    /**
     * After the configuration change, radius and colors are rebuilt from the stored fields with
     * the last follow flags: radius first, then colors.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFollowSystemRadius(mFollowSystemRadius);
        setFollowSystemColor(mFollowSystemColor);
    }

    /**
     * The last value from checkFollowRadius, in pixels; 0 until setFollowSystemRadius has run
     * once.
     */
    public int getRadius() {
        return mRadius;
    }

    private static final String SPACE_FEATURE = "vivo.software.spacesystem";
    /**
     * The API 34 gate shared by the tool background propagation and the outline clipping.
     */
    private boolean supportSpaceAndClipPath() {
        return Build.VERSION.SDK_INT >= 34;
    }
    private Method isFeatureSupportMethod;
    /**
     * Looks up a platform class's static isFeatureSupport method by reflection once and caches it.
     * Any exception, including a missing class or a null result failing to unbox, is logged and
     * yields false.
     */
    private boolean isSpaceShadowSupport() {
        try {
            if (isFeatureSupportMethod == null) {
                Class<?> clazz = Class.forName("android.util.FtFeature");
                isFeatureSupportMethod = clazz.getDeclaredMethod("isFeatureSupport", String.class);
                isFeatureSupportMethod.setAccessible(true);
            }
            return (Boolean) isFeatureSupportMethod.invoke((Object) null, "vivo.software.spacesystem");
        } catch (Exception e) {
            VLogUtils.e("VTipsContainer", "isFeatureSupport failed: " + e.toString());
            return false;
        }
    }

    /**
     * The system fillet level is capped at mMaxFilletLevel and then mapped: 0→4dp, 2→17dp, 3→24dp,
     * anything else→12dp. For example, level 3 with the default cap of 2 becomes 17dp.
     */
    private int getSystemRadius() {
        int filletLevel = VThemeIconUtils.getSystemFilletLevel();
        if (filletLevel > mMaxFilletLevel) {
            filletLevel = mMaxFilletLevel;
        }
        switch (filletLevel) {
            case 0:
                return VBaseTipsPopupWindow.dp2Px(mContext, 4);
            case 2:
                return VBaseTipsPopupWindow.dp2Px(mContext, 17);
            case 3:
                return VBaseTipsPopupWindow.dp2Px(mContext, 24);
            default:
                return VBaseTipsPopupWindow.dp2Px(mContext, 12);
        }
    }

    /**
     * Picks one of two scrollbar thumb drawables depending on whether the domestic style is
     * active. A null view is ignored.
     */
    private void setVerticalScrollBarThumbDrawable(View view) {
        if(view!=null){
            int id = R.drawable.torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0;
            if (!VRomVersionUtils.isDomesticStyle(mContext)) {
                id = R.drawable.torviria_vtipspopupwindow_scroller_bar_vertical_vos6_0;
            }
            view.setVerticalScrollbarThumbDrawable(mContext.getDrawable(id));
        }
    }

    /**
     * The style-16 check comes first, so an overseas version below 7.0 matters only when that
     * style is not active. The chosen resource id is then resolved to a color value.
     */
    private int getDefaultBtnColor() {
        int defaultColor = R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0;
        if (VRomVersionUtils.isDomesticStyle16(mContext)) {
            defaultColor = R.color.torviria_vtipspopupwindow_help_btn_color_rom15_0;
        } else if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) < 7.0) {
            defaultColor = R.color.torviria_vtipspopupwindow_help_btn_color_vos6_0;
        }
        return VResUtils.getColor(mContext, defaultColor);
    }
}
