/*
 * Uses a VButton as the view of an OperateButton: initButton builds it from a numeric style code
 * and stores it in mVButton, and the other overrides pass their values on to it. Every forwarding
 * method does nothing while mVButton is null, so values set before initButton runs are not kept.
 * setCommonStyle picks the text and stroke colors from the given color, the follow-system flag,
 * the dynamic-color setting and the overseas check, and setDefaultColor supplies the theme main
 * color. A stroke color is applied only when the build is not overseas.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;

public class VOperateButton extends OperateButton {
    private VButton mVButton;

    @Override
    public void setCommonStyle(int color, float radius, boolean followSystemColor) {
        super.setCommonStyle(color, radius, followSystemColor);
        VButton vButton = this.mVButton;
        if (vButton != null) {
            vButton.setFollowFillet(true);
            this.mVButton.setFollowColor(followSystemColor);
            // With mUseDefaultButtonColor set, a nonzero color wins. Otherwise the theme default
            // is used, except when following the system color overseas with dynamic color on,
            // where the primary dynamic color at index 40 is used. Without the flag, only a
            // nonzero color is applied and zero leaves the button's colors alone.
            if (this.mUseDefaultButtonColor) {
                if (color != 0) {
                    this.mVButton.setTextColor(color);
                    if (!VReflectionUtils.isOverSeas()) {
                        this.mVButton.setStrokeColor(color);
                    }
                } else if (!followSystemColor) {
                    setDefaultColor();
                } else if (VThemeIconUtils.isMyDynamicColorEnable(this.mContext) && VReflectionUtils.isOverSeas()) {
                    int dynamicColor = VThemeIconUtils.getMyDynamicColorByType(this.mContext,
                            VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                    this.mVButton.setTextColor(dynamicColor);
                } else {
                    setDefaultColor();
                }
            } else if (color != 0) {
                this.mVButton.setTextColor(color);
                if (!VReflectionUtils.isOverSeas()) {
                    this.mVButton.setStrokeColor(color);
                }
            }
        }
    }

    public VOperateButton(Context context, int colorStyle) {
        super(context, colorStyle);
    }

    /**
     * Leaves the button's style colors unchanged when a global theme is applied on a non-overseas
     * build, or when the theme main color is 0.
     */
    private void setDefaultColor() {
        int mainColor = VThemeIconUtils.getThemeMainColor(this.mContext);
        if ((VGlobalThemeUtils.isApplyGlobalTheme(this.mContext) && !VReflectionUtils.isOverSeas()) || mainColor == 0) {
            return;
        }
        this.mVButton.setTextColor(mainColor);
        if (!VReflectionUtils.isOverSeas()) {
            this.mVButton.setStrokeColor(mainColor);
        }
    }

    @Override
    public View initButton(Context context, int colorStyle) {
        // Codes 1 to 5 map to the VButton styles S, M, L, XL and PAD, and code 0 picks a stroke
        // oval style from the ROM version; any other code uses VButton_L and, overseas, draw type
        // 2.
        switch (colorStyle) {
            case 0:
                this.mVButton = new VButton(context, null, 0, getButtonOverseasStyle());
                break;
            case 1:
                this.mVButton = new VButton(context, null, 0, com.torviria.widget.button.R.style.VButton_S);
                break;
            case 2:
                this.mVButton = new VButton(context, null, 0, com.torviria.widget.button.R.style.VButton_M);
                break;
            case 3:
                this.mVButton = new VButton(context, null, 0, com.torviria.widget.button.R.style.VButton_L);
                break;
            case 4:
                this.mVButton = new VButton(context, null, 0, com.torviria.widget.button.R.style.VButton_XL);
                break;
            case 5:
                this.mVButton = new VButton(context, null, 0, com.torviria.widget.button.R.style.VButton_PAD);
                break;
            default:
                this.mVButton = new VButton(context, null, 0, com.torviria.widget.button.R.style.VButton_L);
                if (VReflectionUtils.isOverSeas()) {
                    this.mVButton.setDrawType(2);
                    break;
                }
                break;
        }
        return this.mVButton;
    }

    private int getButtonOverseasStyle() {
        // For example, a merged version of 6.5 fails the 7.0 check, passes the 6.0 check and
        // returns VBlank_Button_Stroke_Oval, while 5.0 falls through to the vos5_0 style.
        float romVersion = VRomVersionUtils.getMergedRomVersion(this.mContext);
        if (romVersion >= 7.0f) {
            return R.style.VBlank_Button_Stroke_Oval_vos7_0;
        }
        if (romVersion >= 6.0f) {
            return R.style.VBlank_Button_Stroke_Oval;
        }
        return R.style.VBlank_Button_Stroke_Oval_vos5_0;
    }

    /**
     * This override and the size and padding ones below pass the value to the inner VButton rather
     * than to the wrapper itself.
     */
    @Override
    public void setText(CharSequence text) {
        VButton vButton = this.mVButton;
        if (vButton != null) {
            vButton.setText(text);
        }
    }

    @Override
    public void setMaxWidth(int width) {
        VButton vButton = this.mVButton;
        if (vButton != null) {
            vButton.setMaxWidth(width);
        }
    }

    @Override
    public void setMaxHeight(int height) {
        VButton vButton = this.mVButton;
        if (vButton != null) {
            vButton.setMaxHeight(height);
        }
    }

    @Override
    public void setMinWidth(int width) {
        VButton vButton = this.mVButton;
        if (vButton != null) {
            vButton.setMinWidth(width);
        }
    }

    @Override
    public void setMinHeight(int height) {
        VButton vButton = this.mVButton;
        if (vButton != null) {
            vButton.setMinHeight(height);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        VButton vButton = this.mVButton;
        if (vButton != null) {
            vButton.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        TextView textView;
        VButton vButton = this.mVButton;
        // The VButton may have no inner text view, and in that case the line limit, gravity and
        // ellipsis are not applied.
        if (vButton != null && (textView = vButton.getButtonTextView()) != null) {
            // The value is applied as the maximum line count, so longer text is limited to that many
            // lines; text is centered and ellipsized at the end.
            textView.setMaxLines(maxLines);
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
