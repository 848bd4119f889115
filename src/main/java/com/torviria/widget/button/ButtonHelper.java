/*
 * Supplies the concrete behaviour for a button helper built on AbsButtonHelper. It installs an
 * accessibility delegate whose node info depends on the draw type, the download progress and the
 * anim type. It sends click-animation alpha either to the view or to a stored field, and it
 * restores the default colours. The fields it reads, such as mView, mDrawType, mProgress,
 * mAnimType and the colour fields, are inherited, so these overrides act on state the base class
 * keeps.
 */
package com.torviria.widget.button;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;

@SuppressWarnings("deprecation")
public class ButtonHelper extends AbsButtonHelper {
    private static final String TAG = "vbutton_6.0.0.6";
    /**
     * Draw type value that selects the download branches of the accessibility node info: below
     * progress 1.0 it reports the download state, and at 1.0 or above it reports the finished
     * state.
     */
    public static final int DRAW_DOWN = 4;

    private String mSubTile;
    private int mSubTitleColor;
    private LinearLayout mTitleLayout;
    private int mViewWidth;

    @Deprecated
    public static final int STYLE_ID_VBUTTON = R.style.VButton;
    @Deprecated
    public static final int STYLE_ID_VBUTTON_S = R.style.VButton_S;
    @Deprecated
    public static final int STYLE_ID_VBUTTON_L = R.style.VButton_L;
    @Deprecated
    public static final int STYLE_ID_VBUTTON_M = R.style.VButton_M;
    @Deprecated
    public static final int STYLE_ID_VBUTTON_XL = R.style.VButton_XL;

    @Deprecated
    public static final int STYLE_ID_AnimLayout_Small = R.style.AnimLayout_Small;
    @Deprecated
    public static final int STYLE_ID_AnimLayout_Scale_Small = R.style.AnimLayout_Scale_Small;
    @Deprecated
    public static final int STYLE_ID_AnimLayout_Alpha = R.style.AnimLayout_Alpha;
    @Deprecated
    public static final int STYLE_ID_AnimLayout_Shadow = R.style.AnimLayout_Shadow;
    @Deprecated
    public static final int STYLE_ID_AnimLayout_Scale_Shadow = R.style.AnimLayout_Scale_Shadow;
    @Deprecated
    public static final int STYLE_ID_AnimLayout_Scale_Stroke = R.style.AnimLayout_Scale_Stroke;
    @Deprecated
    public static final int STYLE_ID_AnimLayout_Alpha_Stroke = R.style.AnimLayout_Alpha_Stroke;

    @Override
    public void initAccessibilityDelegate() {
        // The base setup runs first; the title layout is then removed from focus and from
        // accessibility so it is not reported as a node of its own.
        super.initAccessibilityDelegate();
        if (mTitleLayout != null) {
            mTitleLayout.setFocusable(false);
            mTitleLayout.setFocusableInTouchMode(false);
            mTitleLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        mView.setAccessibilityDelegate(new View.AccessibilityDelegate() {

            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                setDefaultAccessibilityEvent(event);
                super.onInitializeAccessibilityEvent(host, event);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                // The platform fills the node first, so the branch below adds to or overwrites its
                // values. The branches are tried in order, so a download draw type wins over anim
                // type 5, and the click info is added whichever branch ran.
                super.onInitializeAccessibilityNodeInfo(host, info);

                if (mDrawType == ButtonHelper.DRAW_DOWN && mProgress < 1.0f) {
                    ButtonHelper.this.setDownloadAccessibility(info);
                } else if (mDrawType == ButtonHelper.DRAW_DOWN && mProgress >= 1.0f) {
                    ButtonHelper.this.setDownloadFinishAccessibility(info);
                } else if (mAnimType == 5) {
                    ButtonHelper.this.setStateButtonAccessibility(info);
                } else {
                    ButtonHelper.this.setDefaultButtonAccessibility(info);
                }

                ButtonHelper.this.setButtonClickAccessibility(info);//添加点击info
            }
        });

    }

    /**
     * 默认点击动画结束时的按钮视觉透明度，范围0~1，透明-不透明
     */
    @Override
    public float clickAnimDownAlpha() {
        return 1.0f;
    }

    @Override
    public void clickAnimAlphaUpdate(ValueAnimator animation) {
        // 白色文字的按钮只记录透明度，不直接改变视图透明度
        if (mView instanceof Button && mDrawType == 3 && mTextColor == Color.parseColor("#ffffff")) {
            mButtonAnimColorAlpha = (float)(animation.getAnimatedValue("alpha"));
        } else {
            mView.setAlpha((float) animation.getAnimatedValue("alpha"));
        }
    }

    @Override
    public void updateColorAndFilletDefaultColor() {
        mStrokeColor = mDefaultStrokeColor;
        mFillColor = mDefaultFillColor;
        setTextColor(mDefaultTextColor);
        // For anim type 5 the four state colours are reset from their default copies before
        // initStateButton is called.
        if (mAnimType == 5) {
            mStateButtonUnSelectedTextColor = mStateButtonUnSelectedTextColorDef;
            mStateButtonSelectedTextColor = mStateButtonSelectedTextColorDef;
            mStateButtonUnSelectedColor = mStateButtonUnSelectedColorDef;
            mStateButtonSelectedColor = mStateButtonSelectedColorDef;
            initStateButton();
        }
    }
}
