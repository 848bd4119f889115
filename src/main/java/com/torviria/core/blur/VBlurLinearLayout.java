/*
 * Applies a blurred material background to this LinearLayout through VBlurUtils and can draw a
 * filled divider rectangle along its top or bottom edge. Blur is applied from onAttachedToWindow,
 * setBlurEnabled, refreshView and a ui-mode configuration change; setBlurEffect chooses the
 * customized or the standard VBlurUtils call, and both report back through handleBlurResult. On a
 * result, the layout walks its descendants, tagging them and clearing or restoring their material
 * and tint as their LayoutParams attributes direct, then notifies the single callback and the
 * callback list. The blur alpha goes to VBlurUtils, is copied onto each direct child as a tag and
 * also scales the divider paint's alpha.
 */
package com.torviria.core.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.torviria.core.R;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 带背景模糊效果的线性布局，可在顶部或底部绘制分割线
 * </p>
 */
public class VBlurLinearLayout extends LinearLayout {
    private static final String TAG = "VBlurLinearLayout";
    // 背景模糊功能是否打开的开关
    private boolean mBlurEnabled;
    // 模糊透明度
    private float mBlurAlpha;
    // 材质类型设定值
    private int mMaterial = 2;
    // 材质日夜间模式设定值
    private int mMaterialNightMode = 0;
    /**
     * 设置实现模糊效果的参数值
     */
    private BlurParams vBlurParams;
    // 是否是全局主题
    private boolean mIsGlobalTheme;
    // 分割线的颜色
    private int mDividerColor;
    /**
     * Color resource id, possibly swapped for a global-theme identifier; it is re-read on
     * configuration changes and in refreshView so the divider follows the current resources.
     */
    private int mDividerColorResId;
    /**
     * The four divider coordinates are recomputed on every dispatchDraw from the measured size, so
     * values stored here between draws carry no meaning.
     */
    private int mDividerStartX;
    private int mDividerStartY;
    private int mDividerEndX;
    private int mDividerEndY;
    private int mDividerHeight;
    private int mDividerHeightResId;

    private boolean mShowDivider;
    private Paint mDividerPaint;
    // 分割线Alpha值
    private float mDividerAlpha;
    /**
     * Defaults to drawing the divider at the bottom edge; setDividerBottom(false) moves it to the
     * top.
     */
    private boolean isDividerBottom = true;
    private Context mContext;
    // 当前UI模式
    private int mCurrentUiMode = -1;
    // 当前模糊模式
    private int mCurrentBlurMode;
    /**
     * When true, isClearInnerChildBackground returns true for every nested group, so the per-child
     * clearInnerChildBackgroundCount is ignored.
     */
    private boolean mNeedClearAllChildBackground = false;

    private boolean mIsBlurSuccessful;
    /**
     * mCallback is a single replaceable listener; mCallbacks holds any number of added listeners,
     * and both are notified on each blur result.
     */
    private BlurResultCallback mCallback;
    private List<BlurResultCallback> mCallbacks = new ArrayList<>();

    private boolean mNeedCustomMaterial = false;
    // 使用渐变模式模糊
    private boolean mUseGradientBlur = false;
    // 自定义分割线颜色
    private int mCustomDividerColor;

    // 渐变模糊参数
    private BlurConstants mVBlurMaterialGradientParam;
    /**
     * -1 means no material group; only when it is set does setBlurAlphaAndMaterialAlpha pass the
     * group id to VBlurUtils.
     */
    private int materialGroupId = -1;

    private int mBlurSource;

    public VBlurLinearLayout(Context context) {
        this(context, null);
    }

    public VBlurLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public VBlurLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Blur starts enabled only if the platform supports it and the global per-view blur switch
        // is on; setBlurEnabled can override this later.
        mBlurEnabled = VBlurUtils.isTorviRiaSupportBlur(
                getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        mCurrentUiMode = context.getResources().getConfiguration().uiMode;
        mCurrentBlurMode = VBlurUtils.getSystemBlurSwitchByConfig(mContext);
        // mContext and mIsGlobalTheme must be set before initDividerParams runs, because that
        // method uses both to resolve the divider color resource.
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VBlurLinearLayout);
        materialGroupId = typedArray.getResourceId(
                R.styleable.VBlurLinearLayout_vmaterialGroupId, -1);
        // Blur source defaults to 0 when the attribute is absent; it is passed unchanged to both
        // VBlurUtils blur calls.
        mBlurSource = typedArray.getInt(R.styleable.VBlurLinearLayout_vblurSource, 0);
        typedArray.recycle();

        VViewUtils.setOnClickListener(this, new ClickHandler());

        vBlurParams = new BlurParams();
        initDividerParams();
    }

    /**
     * Makes children inflated from XML receive this class's LayoutParams, so the vKeepBackground
     * and clear-level attributes can be read back by isKeepBackground and
     * isClearInnerChildBackground.
     */
    @Override
    public VBlurLinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new VBlurLinearLayout.LayoutParams(getContext(), attrs);
    }

    private static class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Uses the 13_0 divider color and height resources by default and switches to the 15_0 ones
     * when VRomVersionUtils reports domestic style 15. The color id is then resolved through
     * VGlobalThemeUtils with the global-theme flag. The paint alpha starts at 0, matching
     * mDividerAlpha's initial 0, so the divider stays invisible until a divider or blur alpha is
     * set.
     */
    private void initDividerParams() {
        int dividerColorId = R.color.torviria_vblur_linearlayout_divider_color_rom13_0;
        mDividerColorResId = dividerColorId;
        mDividerHeightResId = R.dimen.torviria_vblur_linearlayout_divider_height_rom13_0;
        if (VRomVersionUtils.isDomesticStyle15(mContext)) {
            dividerColorId = R.color.torviria_vblur_linearlayout_divider_color_rom15_0;
            mDividerColorResId = dividerColorId;
            mDividerHeightResId = R.dimen.torviria_vblur_linearlayout_divider_height_rom15_0;
        }
        mDividerColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext,
                dividerColorId, mIsGlobalTheme, "vigour_tmbsel_text_color_light", "color", "vivo");
        mDividerColor = VResUtils.getColor(mContext, mDividerColorResId);
        mDividerHeight = VResUtils.getDimensionPixelSize(mContext, mDividerHeightResId);
        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置线宽
        mDividerPaint.setStrokeWidth(mDividerHeight);
        mDividerPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setColor(mDividerColor);
        mDividerPaint.setAlpha(0);
    }

    /**
     * Snapshot of each direct child's background, taken at attach time and used by
     * restoreBackground; it is emptied on detach.
     */
    private Map<View, Drawable> childrenBackground = new HashMap<>();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        childrenBackground.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childrenBackground.put(child, child.getBackground());
        }
        setBlurEffect();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        childrenBackground.clear();
    }

    /**
     * Children that were not in the attach-time snapshot, or every child after a detach, map to
     * null, so setBackground(null) removes their background.
     */
    public void restoreBackground() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setBackground(childrenBackground.get(child));
        }
    }

    public float getBlurAlpha() {
        return mBlurAlpha;
    }

    /**
     * <p>
     * 设置模糊透明度，同时更新分割线透明度
     * </p>
     *
     * @param blurAlpha 需要设置的模糊透明度
     */
    public void setBlurAlpha(float blurAlpha) {
        if (mBlurAlpha == blurAlpha) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setBlurAlpha:" + blurAlpha);
        }
        mBlurAlpha = blurAlpha;
        invokeBlurAlpha(blurAlpha);
        setDividerAlpha(blurAlpha);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            VViewUtils.setTag(v, R.id.tag_child_view_material_blur_alpha, mBlurAlpha);
        }
    }


    public void setBlurAlphaAndMaterialAlpha(float blurAlpha) {
        setBlurAlphaAndMaterialAlpha(blurAlpha, true);
    }

    /**
     * <p>
     * 融合设置模糊透明度与材质透明度
     * </p>
     *
     * @param blurAlpha     需要设置的模糊透明度与材质透明度值
     * @param updateDivider 是否同时更新分割线透明度
     */
    public void setBlurAlphaAndMaterialAlpha(float blurAlpha, boolean updateDivider) {
        if (updateDivider) {
            setDividerAlpha(blurAlpha);
        }
        if (mBlurAlpha == blurAlpha) {
            return;
        }

        mBlurAlpha = blurAlpha;
        invokeBlurAlpha(blurAlpha);
        if (materialGroupId != -1) {
            VBlurUtils.setMaterialGroupId(this, materialGroupId);
            VBlurUtils.setMaterialForceUpdateBg(VBlurLinearLayout.this, false);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            VViewUtils.setTag(v, R.id.tag_child_view_material_blur_alpha, mBlurAlpha);
        }
    }

    public BlurParams getBlurParams() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getBlurParams");
        }
        return vBlurParams;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "BlurLinearLayout-blurBackground-blurEnabled:" + mBlurEnabled +
                    ",global blur enabled:" + VBlurUtils.isTorviRiaSupportBlur(getContext()) + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
        }
        int uiMode = newConfig.uiMode;
        if (uiMode != mCurrentUiMode || mJudgeNightModeBySettings) {
            mCurrentUiMode = uiMode;
            mDividerColor = VResUtils.getColor(mContext, mDividerColorResId);
            int dividerColor = mCustomDividerColor != 0 ? mCustomDividerColor : mDividerColor;
            int alpha = Color.alpha(dividerColor);
            int afterAlpha = (int) (mDividerAlpha * alpha);
            mDividerPaint.setAlpha(afterAlpha);
            VBlurUtils.clearMaterial(this);
            setBlurEffect();
        }
    }

    // 是否自行设置夜间模式
    private boolean mJudgeNightModeBySettings = false;

    /**
     * 是否根据系统设置调整材质的模式
     *
     * @param enable 是否使用系统模式控制材质模式
     */
    public void setJudgeNightModeBySettings(boolean enable) {
        mJudgeNightModeBySettings = enable;
    }

    /**
     * Does the same divider-alpha recomputation and material reapply as a ui-mode change, but
     * unconditionally.
     */
    public void refreshView() {
        mDividerColor = VResUtils.getColor(mContext, mDividerColorResId);
        int dividerColor = mCustomDividerColor != 0 ? mCustomDividerColor : mDividerColor;
        int alpha = Color.alpha(dividerColor);
        int afterAlpha = (int) (mDividerAlpha * alpha);
        mDividerPaint.setAlpha(afterAlpha);
        VBlurUtils.clearMaterial(this);
        setBlurEffect();
    }

    /**
     * <p>
     * 设置实现模糊背景
     * </p>
     *
     * @param enable true表示开启模糊；false表示移除模糊
     */
    public void setBlurEnabled(boolean enable) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setBlurEnabled:" + enable);
        }
        mBlurEnabled = enable;
        setBlurEffect();
    }

    /**
     * 设置材质类型，默认值为2
     */
    public void setMaterial(int material) {
        mMaterial = material;
    }

    /**
     * 材质日夜间模式设定值
     */
    public void setMaterialNightMode(int materialNightMode) {
        mMaterialNightMode = materialNightMode;
    }

    /**
     * 开启自定义材质，替代常规材质方式
     */
    public void setNeedCustomMaterial(boolean needCustomMaterial) {
        mNeedCustomMaterial = needCustomMaterial;
    }

    public void setBlurEffect() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setBlurEffect-mNeedCustomMaterial:" + mNeedCustomMaterial);
        }
        if (mNeedCustomMaterial) {
            blurBackgroundCustomized();
        } else {
            blurBackground();
        }
    }

    /**
     * The global-theme state is queried again on each call rather than taken from mIsGlobalTheme,
     * and the listener passes the outcome to handleBlurResult.
     */
    public void blurBackground() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "BlurLinearLayout-blurBackground-blurEnabled:" + mBlurEnabled +
                    ",global blur enabled:" + VBlurUtils.getGlobalBlurEnabled() + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
        }
        VBlurUtils.setBlurEffect(this, mMaterial, vBlurParams, false,
                mBlurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(mContext), false, mMaterialNightMode, mBlurSource, new BlurResultListener() {
                    @Override
                    public void isBlurSuccess(boolean success) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "blurBackground-result:" + success + ",blurAlpha:" + mBlurAlpha);
                        }
                        handleBlurResult(success);
                    }
                });
    }

    /**
     * 使用自定义参数设置模糊效果
     */
    public void blurBackgroundCustomized() {
        VBlurUtils.setBlurEffectCustomized(this, getBlurParams(), mBlurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(mContext), false, mBlurSource, new BlurResultListener() {
            @Override
            public void isBlurSuccess(boolean success) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "blurBackgroundCustomized-result:" + success + ",blurAlpha:" + mBlurAlpha);
                }
                handleBlurResult(success);
            }
        });
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        if (mShowDivider) {
            mDividerStartX = 0;
            mDividerEndX = getMeasuredWidth();
            if (isDividerBottom) {
                mDividerStartY = getMeasuredHeight() - mDividerHeight;
                mDividerEndY = getMeasuredHeight();
            } else {
                mDividerStartY = 0;
                mDividerEndY = mDividerHeight;
            }
            canvas.drawRect(mDividerStartX, mDividerStartY, mDividerEndX, mDividerEndY, mDividerPaint);
        }
    }

    /**
     * 是否显示分割线
     *
     * @param showDivider
     */
    public void showDivider(boolean showDivider) {
        mShowDivider = showDivider;
        for (int i = 0; i < getChildCount(); i ++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, R.id.tag_child_view_show_divider, Boolean.FALSE);
        }
        invalidate();
    }

    public boolean isShowDivider() {
        return mShowDivider;
    }

    /**
     * 设置分割线透明度值
     *
     * @param dividerAlpha 分割线透明度值，范围0-1
     */
    public void setDividerAlpha(float dividerAlpha) {
        dividerAlpha = Math.min(1, Math.max(dividerAlpha, 0));
        if (dividerAlpha == mDividerAlpha) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setDividerAlpha-alpha: " + dividerAlpha + ",mDividerAlpha:" + mDividerAlpha);
        }
        mDividerAlpha = dividerAlpha;
        int dividerColor = mCustomDividerColor == 0 ? mDividerColor : mCustomDividerColor;
        int alpha = Color.alpha(dividerColor);
        int afterAlpha = (int) (dividerAlpha * alpha);
        mDividerPaint.setAlpha(afterAlpha);
        invalidate();
    }

    /**
     * 获取分割线当前的透明度
     *
     * @return Alpha值(0-1)
     */
    public float getDividerAlpha() {
        return mDividerAlpha;
    }

    /**
     * 设置分割线尺寸（高度）
     *
     * @param height 尺寸值
     */
    public void setDividerHeight(int height) {
        mDividerHeight = height;
        requestLayout();
        invalidate();
    }

    /**
     * 设置分割线位置
     *
     * @param isBottom true-底部；false-顶部
     */
    public void setDividerBottom(boolean isBottom) {
        this.isDividerBottom = isBottom;
        invalidate();
    }

    /**
     * 设置自定义分割线颜色
     *
     * @param color
     */
    public void setCustomDividerColor(int color) {
        mCustomDividerColor = color;
        mDividerPaint.setColor(mCustomDividerColor);
        mDividerPaint.setAlpha((int) (Color.alpha(mCustomDividerColor) * mDividerAlpha));
        invalidate();
    }

    /**
     * Reflects the most recent result reported to handleBlurResult; false until the first result
     * arrives.
     */
    public boolean isBlurSuccess() {
        return mIsBlurSuccessful;
    }

    public void setUseGradientBlur(boolean useGradientBlur) {
        mUseGradientBlur = useGradientBlur;
    }

    public void setGradientBlurParams(BlurConstants vBlurMaterialGradientParam) {
    }

    public int getMaterialGroupId() {
        return materialGroupId;
    }

    public void setMaterialGroupId(int materialGroupId) {
        this.materialGroupId = materialGroupId;
    }

    /**
     * 是否清除所有子view背景
     *
     * @param clear
     */
    public void setNeedClearAllChildBackground(boolean clear) {
        mNeedClearAllChildBackground = clear;
    }

    public void setBlurResultCallback(BlurResultCallback callback) {
        mCallback = callback;
    }

    /**
     * Duplicates, judged by equals, are ignored, so a callback added twice is notified once per
     * result.
     */
    public void addBlurResultCallback(BlurResultCallback callback) {
        if (mCallbacks.contains(callback)) {
            return;
        }
        mCallbacks.add(callback);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        preSetNoBlurTag(child);
        super.addView(child, index, params);
    }

    /**
     * 重新为子View设置清除材质标记
     */
    public void refreshPreSetNoBlurTag(View view) {
        preSetNoBlurTag(view);
    }

    /**
     * 根据每个子View的LayoutParams,预先设置清除材质标记
     *
     * @param view
     */
    private void preSetNoBlurTag(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (isKeepBackground(child)) {
                continue;
            }
            VViewUtils.setTag(child, R.id.tag_child_view_clear_material, true);
            if (child instanceof ViewGroup && isClearInnerChildBackground(child)) {
                preSetNoBlurTag(group.getChildAt(i));
            }
        }
    }

    /**
     * Only this class's LayoutParams carry the flag; any other params type, or null params, counts
     * as not keeping the background.
     */
    private boolean isKeepBackground(View child) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (!(layoutParams instanceof LayoutParams)) {
            return false;
        }
        LayoutParams params = (LayoutParams) layoutParams;
        return params.isKeepBackground;
    }

    /**
     * Walks up at most five levels from the view, the view itself being level 1, to the first of
     * this class's LayoutParams, then compares that distance with its
     * clearInnerChildBackgroundCount. Example: count 2 found on the view itself (distance 1) gives
     * true; found three levels up gives false. A count of 0 gives false, any negative count gives
     * true, and finding no such params gives false.
     */
    private boolean isClearInnerChildBackground(View child) {
        if (mNeedClearAllChildBackground) {
            return true;
        }
        int levelDistance = -1;
        ViewGroup.LayoutParams params = null;
        View current = child;
        for (int i = 1; i <= 5; i++) {
            params = current.getLayoutParams();
            if (params instanceof LayoutParams) {
                levelDistance = i;
                break;
            }
            ViewParent parent = current.getParent();
            // If the parent is not a View, current stays the same and the later passes look at the
            // same params again.
            if (parent instanceof View) {
                current = (View) parent;
            }
        }
        if (levelDistance < 0) {
            return false;
        }
        if (!(params instanceof LayoutParams)) {
            return false;
        }
        LayoutParams layoutParams = (LayoutParams) params;
        int n = layoutParams.clearInnerChildBackgroundCount;
        if (n == 0) {
            return false;
        }
        if (n < 0) {
            return true;
        }
        if (levelDistance > n) {
            return false;
        }
        return true;
    }

    public interface BlurResultCallback {
        void onResult();
    }

    /**
     * On success the current blur alpha is reapplied and the layout's own background is made
     * transparent; on either outcome the children are updated and callbacks are fired.
     */
    private void handleBlurResult(boolean success) {
        mIsBlurSuccessful = success;
        if (success) {
            invokeBlurAlpha(mBlurAlpha);
            setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        clearChildMaterialAndBackground(this, success);
        invokeBlurResult(success);
    }

    /**
     * 清空子view的材质背景
     *
     * @param view
     */
    private void clearChildMaterialAndBackground(View view, boolean clear) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = ((ViewGroup) view);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!isKeepBackground(child)) {
                if (clear) {
                    VViewUtils.setTag(child, R.id.tag_child_view_clear_material, true);
                    VBlurUtils.clearMaterial(child);
                } else {
                    VViewUtils.setTag(child, R.id.tag_child_view_clear_material, false);
                }
                VViewUtils.setBackgroundTintList(child, clear ? ColorStateList.valueOf(Color.TRANSPARENT) : null);
                VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha, mBlurAlpha);
            }

            if (child instanceof ViewGroup && isClearInnerChildBackground(child)) {
                clearChildMaterialAndBackground(child, clear);
            }
        }
    }

    private void invokeBlurAlpha(float alpha) {
        VBlurUtils.setMaterialAlpha(VBlurLinearLayout.this, alpha);
    }

    /**
     * The single callback is notified before the list; null entries in the list are skipped, and
     * onResult carries no success flag, so listeners read isBlurSuccess for the outcome.
     */
    private void invokeBlurResult(boolean success) {
        if (mCallback != null) {
            mCallback.onResult();
        }
        for (int i = 0; i < VCollectionUtils.size(mCallbacks); i++) {
            BlurResultCallback callback = VCollectionUtils.getItem(mCallbacks, i);
            if (callback != null) {
                callback.onResult();
            }
        }
    }

    /**
     * Stored only; it is passed to VBlurUtils on the next blur call.
     */
    public void setBlurSource(int source) {
        mBlurSource = source;
    }

    /**
     * LayoutParams
     *
     * @see LinearLayout.LayoutParams
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        boolean isKeepBackground;
        // 0:子view不清除材质,大于0：子view的子孙view第n个需要清除背景;小于0：子view的子孙view全部需要清除背景
        int clearInnerChildBackgroundCount;

        @SuppressLint("CustomViewStyleable")
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray array = c.obtainStyledAttributes(attrs, R.styleable.VBlurLinearLayout_LayoutParams);
            isKeepBackground = array.getBoolean(R.styleable.VBlurLinearLayout_LayoutParams_vKeepBackground, false);
            clearInnerChildBackgroundCount = array.getInt(R.styleable.VBlurLinearLayout_LayoutParams_vclearInnerChildBackgroundLevel, 0);
            array.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }
    }
}
