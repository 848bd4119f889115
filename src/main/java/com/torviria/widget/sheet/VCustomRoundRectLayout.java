/*
 * Rounded-corner LinearLayout used as a sheet container: it works out its corner radius from the
 * ROM version and the system fillet settings, blurs its background through VBlurUtils, and falls
 * back to a theme-driven solid color when the blur fails. The constructor and
 * onConfigurationChanged both call refreshFillet, which pushes the radius to the blur layer, while
 * createBlur builds BlurParams from the current flags through getBlurParams. Most blur setters
 * only store a flag, so the flag takes effect on the next createBlur, refreshFillet or
 * updateBlurClip call. The view also caps its width when not in full-screen style, adds a
 * reflective shadow when its size changes, and reports split-window transitions to a callback.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.core.blur.BlurParams;
import com.torviria.core.blur.BlurResultListener;
import com.torviria.core.blur.CornerRadii;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.responsive.ResponsiveCalculate;
import com.torviria.widget.responsive.ResponsiveState;

import java.lang.reflect.Method;

/**
 * <p>圆角线性容器。</p>
 */
public class VCustomRoundRectLayout extends LinearLayout implements VThemeIconUtils.ISystemColorRom14 {
    private static final String TAG = "VCustomRoundRectLayout";
    /**
     * Resolved corner radius in pixels. It starts at 0, so the first refreshFillet call pushes a
     * radius to the blur layer unless the resolved value is also 0.
     */
    private int mCornerRadius;
    private boolean showShadowEffect = true;
    private boolean followSystemRadius = true;
    private boolean followSystemColor = true;
    /**
     * Minimum height, 150dp converted to pixels, applied in the constructor.
     */
    private int minHeight = VResUtils.dp2Px(150);
    private ResponsiveState mResponsiveState;

    private boolean mBlurEnable = true;
    private boolean mIsWindow = false;
    private boolean mAutoClipOutline = false;
    private boolean mSetNightModeBlur = false;
    private boolean mIsNightNodeBlur = false;

    /**
     * Set only by setBlurContentType; until then getBlurParams leaves the BlurParams content type
     * at its default and ignores mBlurContentType.
     */
    private boolean mSetBlueContentType = false;
    private int mBlurContentType = 0;
    private int mBlurType = 0;
    /**
     * -1 means no explicit blur corner radius. Any other value overrides the radius chosen in
     * getBlurParams, refreshFillet and updateBlurClip.
     */
    private int mBlurRadius = -1;
    private boolean mApplyGlobalTheme = false;
    private boolean mIsWindowImmersive = false;
    private boolean mBackgroundCardStyle = false;
    /**
     * Last drawable passed to setBackground or setBackgroundColor; refreshColor restores it when
     * system colors are not followed.
     */
    private Drawable mBackground;
    /**
     * When non-null, getBlurParams returns this object as it is and ignores every other blur flag.
     */
    private BlurParams vCustomBlurParams;

    public VCustomRoundRectLayout(Context context) {
        this(context, null);
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Responsive state and the global-theme flag are read before refreshFillet. At this point
        // mIsWindow is false and mBlurRadius is -1, so the blur corner radius ends at 0.
        this.mResponsiveState = ResponsiveCalculate.getResponsiveStateByContext(context);
        this.mApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        refreshFillet();
        setMinimumHeight(minHeight);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.7");
    }

    private BlurParams getBlurParams() {
        BlurParams params = vCustomBlurParams;
        if (params == null) {
            params = new BlurParams();
            float r = mCornerRadius;
            CornerRadii cornerRadiiValue;
            // With auto clip, all four corners take the full radius and the foreground uses the
            // math blur. Otherwise only the top corners are rounded and the bottom ones stay
            // square.
            if (mAutoClipOutline) {
                params.clipEnabled = true;
                params.useMathBlurForeground = true;
                cornerRadiiValue = new CornerRadii(r);
                params.blurBackgroundClipLevel = -1;
            } else {
                params.clipEnabled = true;
                params.useMathBlurForeground = false;
                cornerRadiiValue = new CornerRadii();
                cornerRadiiValue.bottomLeftRadius = cornerRadiiValue.bottomRightRadius = 0;
                cornerRadiiValue.topLeftRadius = r;
                cornerRadiiValue.topRightRadius = r;
                params.blurBackgroundClipLevel = 0;
            }

            CornerRadii windowCr;
            // A window blur keeps the corners computed above, and a local blur gets square ones.
            // Example: radius 24, mIsWindow false and mBlurRadius -1 give CornerRadii(0);
            // mBlurRadius 16 gives 16 on every corner in either mode.
            if (mIsWindow) {
                windowCr = cornerRadiiValue;
            } else {
                windowCr = new CornerRadii(0f);
            }

            params.cornerRadii = mBlurRadius != -1 ? new CornerRadii(mBlurRadius) : windowCr;

            // 0 means no blur type was chosen, which leaves the BlurParams default in place.
            if (mBlurType != 0) {
                params.blurType = mBlurType;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VBlurUtils", "setBlurType");
                }
            }
            if (mSetBlueContentType) {
                params.contentType = mBlurContentType;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e("VBlurUtils", "setContentType：" + mBlurContentType);
                }
            }
        }
        return params;
    }


    private void refreshFillet() {
        int newFillet;
        // Overseas builds use the style fillet on VOS7, the level-1 dimen on VOS6 and the level-0
        // dimen otherwise. When not overseas, merged ROM 15 and later use the style fillet.
        if (VSheetUtils.isOverseas()) {
            if (VSheetUtils.isVos7(mContext)) {
                newFillet = VThemeIconUtils.getFilletByStyle(mContext, 103, followSystemRadius);
            } else if (VSheetUtils.isVos6(mContext)) {
                newFillet = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
            } else {
                newFillet = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve0);
            }
        } else {
            if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15f) {
                newFillet = VThemeIconUtils.getFilletByStyle(mContext, 103, followSystemRadius);
            } else {
                newFillet = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
                // Below ROM 15 the level-1 dimen is the default; from ROM 14, when the system
                // radius is followed, the system fillet level picks the dimen. Example: merged
                // version 14.5 with level 2 gives torviria_sheet_corner_radius_leve2, while level
                // 1 or any unknown level gives leve1.
                if (followSystemRadius &&
                        VRomVersionUtils.getMergedRomVersion(getContext()) >= 14f) {
                    switch (VThemeIconUtils.getSystemFilletLevel()) {
                        case 0:
                            newFillet = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve0);
                            break;
                        case 2:
                            newFillet = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve2);
                            break;
                        case 3:
                            newFillet = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve3);
                            break;
                        default:
                            newFillet = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
                            break;
                    }
                }
            }
        }
        // Only a changed radius reaches the blur layer. The calls run so that later ones win:
        // first the shape for the clip mode, then 0 for a non-window blur, then an explicit
        // mBlurRadius over both.
        if (mCornerRadius != newFillet) {
            mCornerRadius = newFillet;
            if (mAutoClipOutline) {
                //圆角变了重新模糊下
                VBlurUtils.setBlurCornerRadius(VCustomRoundRectLayout.this, newFillet);
            } else {
                VBlurUtils.setBlurCornerRadius(VCustomRoundRectLayout.this, newFillet, newFillet, 0, 0);
            }
            if (!mIsWindow) {
                VBlurUtils.setBlurCornerRadius(VCustomRoundRectLayout.this, 0f);
            }
            int blurRadius = mBlurRadius;
            if (blurRadius != -1) {
                //设置了模糊背景圆角的话，使用此背景圆角
                VBlurUtils.setBlurCornerRadius(VCustomRoundRectLayout.this, blurRadius);
            }
        }
    }

    public int getSystemRadius() {
        return mCornerRadius;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can alter the window mode and the system fillet, so the
        // responsive state is read again before the radius is refreshed and the split state is
        // compared.
        mResponsiveState = ResponsiveCalculate.getResponsiveStateByContext(getContext());
        refreshFillet();
        notifySplitChange();
    }

    private int layoutWidth = 0;
    private int layoutHeight = 0;
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The shadow is refreshed only when the laid-out size differs from the last one, not on
        // every layout pass.
        if (layoutHeight != b - t || layoutWidth != r-l) {
            layoutHeight = b - t;
            layoutWidth = r-l;
            if (showShadowEffect) {
                refreshShadowEffect();
            }
        }
    }

    // 通过反射设置光源参数来调整阴影效果，失败时退回普通阴影高度
    private void refreshShadowEffect() {
        try {
            if (VRomVersionUtils.getCurrentRomVersion() >= 14) {
                // getMethod throws when the platform lacks these methods, which reaches the catch
                // block before setElevation(138) runs. If invoke fails later, the catch block
                // replaces that elevation with 12dp.
                Method setLightSourceGeometry = View.class.getMethod("setLightSourceGeometry", new Class[]{float.class, float.class, float.class, float.class});
                Method setLightSourceAlpha = View.class.getMethod("setLightSourceAlpha", new Class[]{float.class, float.class});
                setElevation(138.0f);
                setLightSourceGeometry.setAccessible(true);
                setLightSourceGeometry.invoke(VCustomRoundRectLayout.this, new Object[]{0f, 300 * 4 / 1f, 250 * 40 / 1f, 113 * 100 / 2f});
                setLightSourceAlpha.setAccessible(true);
                setLightSourceAlpha.invoke(VCustomRoundRectLayout.this, new Object[]{0f, 0.28f});
                invalidate();
            } else {
                setElevation(VPixelUtils.dp2Px(12f));
            }
        } catch (Exception e) {
            setElevation(VPixelUtils.dp2Px(12f));
        }
    }

    public void updateBlurClip(boolean isEnable) {
        // Applies the clip change at once, unlike setBlurAutoClipToOutline, which only stores the
        // flag. The override order matches refreshFillet: full or top-only corners, then 0 for a
        // non-window blur, then mBlurRadius if set. Passing the current value does nothing.
        if (mAutoClipOutline != isEnable) {
            mAutoClipOutline = isEnable;
            if (mAutoClipOutline) {
                VBlurUtils.setMaterialClip(VCustomRoundRectLayout.this, true);
                VBlurUtils.setBlurCornerRadius(VCustomRoundRectLayout.this, mCornerRadius);
                VBlurUtils.setMaterialG2Style(VCustomRoundRectLayout.this, false);
            } else {
                VBlurUtils.setMaterialClip(VCustomRoundRectLayout.this, false);
                VBlurUtils.setBlurCornerRadius(VCustomRoundRectLayout.this, mCornerRadius, mCornerRadius, 0, 0);
                VBlurUtils.setMaterialG2Style(VCustomRoundRectLayout.this, true);
            }
            if (!mIsWindow) {
                VBlurUtils.setBlurCornerRadius(VCustomRoundRectLayout.this, 0f);
            }
            int blurRadius = mBlurRadius;
            if (blurRadius != -1) {
                VBlurUtils.setBlurCornerRadius(VCustomRoundRectLayout.this, blurRadius);
            }
        }
    }

    public void refreshColor() {
        // When system colors are followed, this view is passed as the ISystemColorRom14 target,
        // and each of its callback implementations below sets a background color. Otherwise the
        // stored mBackground is applied again.
        if (followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, VCustomRoundRectLayout.this);
        } else {
            setBackground(mBackground);
        }
    }

    public void setFollowSystemColor(boolean isFollowSystemColor) {
        // Only stored; it applies on the next refreshColor call.
        followSystemColor = isFollowSystemColor;
    }

    public void setFollowSystemRadius(boolean isFollowSystemRadius) {
        // Read by refreshFillet, so it applies from the next configuration change.
        followSystemRadius = isFollowSystemRadius;
    }

    public void setShadowEffect(boolean isShow) {
        // Checked on the next layout whose size has changed.
        showShadowEffect = isShow;
    }

    public void setUseCustomBlurParams(BlurParams params) {
        // Replaces the generated parameters as a whole in the next createBlur; passing null
        // returns to the computed ones.
        this.vCustomBlurParams = params;
    }

    /**
     * <p>设置布局模糊。</p>
     *
     * @param isBlur 是否高斯
     * @param isWindow 如果为true，表示全屏的模糊，false: 表示局部模糊
     */
    public void setBlur(boolean isBlur, boolean isWindow) {
        this.mBlurEnable = isBlur;
        this.mIsWindow = isWindow;
        createBlur();
    }

    public void setBlur(boolean isBlur, boolean isWindow, int blurType) {
        this.mBlurEnable = isBlur;
        this.mIsWindow = isWindow;
        this.mBlurType = blurType;
        createBlur();
    }

    public void setBlur(boolean isBlur, boolean isWindow, boolean isNightNodeBlur) {
        this.mBlurEnable = isBlur;
        this.mIsWindow = isWindow;
        // The night-mode overloads also mark the night flag as set, so later createBlur calls keep
        // forwarding mIsNightNodeBlur instead of false.
        this.mSetNightModeBlur = true;
        this.mIsNightNodeBlur = isNightNodeBlur;
        createBlur();
    }

    public void setBlur(boolean isBlur, boolean isWindow, boolean isNightNodeBlur, int blurType) {
        this.mBlurEnable = isBlur;
        this.mIsWindow = isWindow;
        this.mSetNightModeBlur = true;
        this.mIsNightNodeBlur = isNightNodeBlur;
        this.mBlurType = blurType;
        createBlur();
    }

    public void setBlurWindow(boolean isWindow) {
        // Only stored; call createBlur afterwards to apply it.
        this.mIsWindow = isWindow;
    }

    /**
     * 如果此布局是贴着顶部、底部的布局，那么模糊时候底部的圆角不要模糊
     */
    public void setBlurAutoClipToOutline(boolean isBlurAutoClipToOutline) {
        this.mAutoClipOutline = isBlurAutoClipToOutline;
    }

    public void setBlurNightMode(boolean isNightMode) {
        this.mSetNightModeBlur = true;
        this.mIsNightNodeBlur = isNightMode;
    }

    public void setBlurRadius(int radius) {
        // -1 restores the computed radius. The value is read by the next createBlur, refreshFillet
        // or updateBlurClip.
        this.mBlurRadius = radius;
    }

    public void setBlurEnable(boolean isBlur) {
        this.mBlurEnable = isBlur;
        createBlur();
    }

    public void setBlurType(int type) {
        this.mBlurType = type;
    }

    public void createBlur() {
        // A local blur needs a transparent background. super.setBackground skips the override, so
        // mBackground keeps the user's drawable, which refreshColor restores if the blur fails.
        if (!mIsWindow) {
            super.setBackground(new ColorDrawable(0));
        }
        // The two branches differ only in the night-mode argument: mIsNightNodeBlur is forwarded
        // only after a night-mode setter has run, and false otherwise.
        if (mSetNightModeBlur) {
            VBlurUtils.setBlurEffect(this,
                    4,
                    this.getBlurParams(), mIsWindow, mBlurEnable, mApplyGlobalTheme, mIsNightNodeBlur, false, 1, new BlurResultListener() {
                        @Override
                        public void isBlurSuccess(boolean isSuccess) {
                            // A failed window blur keeps its background, while a failed local blur
                            // falls back to the solid color.
                            if (!isSuccess && !mIsWindow) {
                                refreshColor(); //模糊失败时刷新背景色
                            }
                        }
                    });
        } else {
            VBlurUtils.setBlurEffect(this,
                    4,
                    this.getBlurParams(), mIsWindow, mBlurEnable, mApplyGlobalTheme, false, false, 1, new BlurResultListener() {
                        @Override
                        public void isBlurSuccess(boolean isSuccess) {
                            if (!isSuccess && !mIsWindow) {
                                refreshColor(); //模糊失败时刷新背景色
                            }
                        }
                    });
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Recording a ColorDrawable keeps mBackground in step, so refreshColor can restore the
        // color later.
        mBackground = new ColorDrawable(color);
    }

    @Override
    public void setBackground(Drawable drawable) {
        super.setBackground(drawable);
        mBackground = drawable;
    }

    public void setBlurContentType(int type) {
        this.mSetBlueContentType = true;
        this.mBlurContentType = type;
    }

    public void setWindowImmersive() {
        mIsWindowImmersive = true;
    }

    public void setBackgroundCardStyle(boolean isCardStyle) {
        mBackgroundCardStyle = isCardStyle;
    }

    @Override
    public void setViewDefaultColor() {
        // The ROM 13-and-below callback and both ROM 14 day and night callbacks end here, so those
        // paths ignore the color arrays passed in and use fixed resource colors. Going through
        // setBackgroundColor also updates mBackground.
        if (mBackgroundCardStyle) {
            setBackgroundColor(getContext().getResources().getColor(R.color.torviria_sheet_layout_card_color_rom14_0));
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.torviria_sheet_layout_color_rom14_0));
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float version) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColor) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemNightColor) {
        setViewDefaultColor();
    }

    @Override
    public void setMyDynamicColor() {
        // Day mode takes the neutral dynamic color at index 99, and the night-mode variant below
        // takes index 20.
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99));
    }

    @Override
    public void setMyDynamicColorNightMode() {
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20));
    }

    /**
     * 分屏状态变化回调 (VDialog sizes its window by it).
     */
    public interface SplitChangeCallback {
        void onSplitChange(boolean splitModeActive);
    }

    private SplitChangeCallback mSplitChangeCallback;
    private boolean mSplitModeActive;
    private boolean mFullScreenStyle = true;

    public void setSplitChangedCallback(SplitChangeCallback callback) {
        mSplitChangeCallback = callback;
        // Records the current split state, so the callback fires only on a later change and not
        // when it is registered.
        mSplitModeActive = isSplitModeActive();
    }

    private boolean isSplitModeActive() {
        // False when there is no responsive state; otherwise true for any status that
        // ResponsiveCalculate.isMultWindow accepts.
        return mResponsiveState != null && ResponsiveCalculate.isMultWindow(mResponsiveState.mWindowStatus);
    }

    private void notifySplitChange() {
        boolean splitModeActive = isSplitModeActive();
        // Only transitions are reported. Example: going from a full window to split gives true
        // once, and further split configurations give nothing.
        if (splitModeActive != mSplitModeActive) {
            mSplitModeActive = splitModeActive;
            if (mSplitChangeCallback != null) {
                mSplitChangeCallback.onSplitChange(splitModeActive);
            }
        }
    }

    /**
     * In full-screen style the layout spans its window; otherwise it keeps to the dialog width
     * (500dp at most).
     */
    public void setFullScreenStyle(boolean fullScreenStyle) {
        // Lays out again only on an actual change, since onMeasure reads this flag.
        if (mFullScreenStyle != fullScreenStyle) {
            mFullScreenStyle = fullScreenStyle;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED specs carry no usable size and pass through unchanged. Example: EXACTLY
        // 1200px with a 500dp cap of 1000px at density 2 becomes EXACTLY 1000px, while AT_MOST
        // 800px stays as it is.
        if (!mFullScreenStyle && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int maxWidth = getResources().getDimensionPixelSize(com.torviria.widget.dialog.R.dimen.torviria_dialog_500dp);
            if (MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
