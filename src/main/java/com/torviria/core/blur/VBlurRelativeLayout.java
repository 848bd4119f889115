/*
 * A RelativeLayout that asks VBlurUtils to blur its own background, then adjusts its children to
 * the result reported through a BlurResultListener. On success its background turns transparent
 * and children get a transparent tint and a clear-material tag; on failure their tint is reset.
 * blurBackground runs on attach, on setBlurEnabled and when uiMode changes. setBlurAlpha fans one
 * alpha out to a divider drawn over the children, to registered listeners and to child tags.
 * Attach records the direct children's backgrounds for restoreBackground; detach clears that
 * record and all listeners.
 */
package com.torviria.core.blur;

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
import android.widget.RelativeLayout;

import com.torviria.core.R;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VBlurRelativeLayout extends RelativeLayout {

    private static final String TAG = "VBlurRelativeLayoutBase";
    /**
     * Group id meaning no sharing; any other value makes a successful blur join that material
     * share group.
     */
    private static final int DEFAULT_NO_SHARE_GROUP_ID = -1;
    private int mMaterial = 2;
    private int mMaterialNightMode = 0;
    private BlurParams vBlurParams;
    private boolean mBlurEnabled;
    private Context mContext;
    /**
     * Last blur result; addView uses it to treat a newly added child's own children the same way
     * as existing ones.
     */
    private boolean mIsBlurSuccess;
    /**
     * Backgrounds of the direct children captured on attach, keyed by view.
     */
    private Map<View, Drawable> mChildrenBackground = new HashMap<View, Drawable>();
    /**
     * Last uiMode seen; divider alpha and blur are redone only when it changes, for example on a
     * night-mode switch.
     */
    private int mCurrentUiMode = -1;
    private boolean mIsGlobalTheme;
    /**
     * When true, clearing descends into nested ViewGroups; otherwise only the direct children of
     * the walked group are touched.
     */
    private boolean mNeedClearAllChildBackground = false;

    /**
     * 分割线相关参数
     */
    private int mDividerColor;
    private int mDividerHeight;
    private int mDividerStartX;
    private int mDividerEndX;
    private int mDividerStartY;
    private int mDividerEndY;
    private int mDividerColorResId;
    private int mDividerHeightResId;
    /**
     * 0 means no custom color, and alpha math then uses mDividerColor.
     */
    private int mCustomDividerColor;
    private Paint mDividerPaint;
    private boolean mShowDivider;
    private boolean isDividerBottom = true;
    /**
     * Divider strength in 0..1, multiplied by the color's alpha; starting at 0 keeps the divider
     * invisible until a larger alpha is set.
     */
    private float mDividerAlpha = 0.0f;
    private float mBlurAlpha;
    /**
     * Copy-on-write, so a listener that adds or removes listeners while being notified doesn't
     * break the loop; listeners fire in the order they were added.
     */
    private final List<OnBlurAlphaChangedListener> mOnBlurAlphaChangedListeners = new CopyOnWriteArrayList<>();
    private int mBlurSource = 1;
    private int mBlurShareGroupId;

    public VBlurRelativeLayout(Context context) {
        this(context, null);
    }

    public VBlurRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBlurRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VBlurRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
        mContext = context;
        // Blur starts enabled only when the device support check and the global view-blur switch
        // both pass; setBlurEnabled can override this later.
        mBlurEnabled = VBlurUtils.isTorviRiaSupportBlur(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        mCurrentUiMode = context.getResources().getConfiguration().uiMode;
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        VViewUtils.setOnClickListener(this,new NoOpClickListener());


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VBlurRelativeLayout, defStyleAttr, 0);
        // An unset attribute means no sharing.
        mBlurShareGroupId = ta.getInteger(R.styleable.VBlurRelativeLayout_blurShareGroupId, DEFAULT_NO_SHARE_GROUP_ID);
        ta.recycle();

        // initDividerParams reads mContext and mIsGlobalTheme, so it must run after both are set.
        vBlurParams = new BlurParams();
        initDividerParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        /**
         * 1 keeps the child's tint out of the clearing; 0, the default, lets it be tinted.
         */
        public int blurEffect = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray ta = c.obtainStyledAttributes(attrs, R.styleable.VBlurRelativeLayout_Layout);
            blurEffect = ta.getInt(R.styleable.VBlurRelativeLayout_Layout_layout_os50_blur_effect, 0);
            ta.recycle();
        }
    }

    /**
     * Walks the children of view, not view itself: on success each is tagged and its material
     * cleared. Each child without blurEffect 1 gets a transparent tint on success or a null tint
     * on failure. Every child is tagged with the current blur alpha. A non-group returns at once.
     */
    private void clearChildMaterialAndBackground(View view, boolean isBlurSuccess) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (isBlurSuccess) {
                VViewUtils.setTag(child,R.id.tag_child_view_clear_material, true);
                VBlurUtils.clearMaterial(child);
            }
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof LayoutParams && ((LayoutParams) layoutParams).blurEffect == 1) {
                VLogUtils.d(TAG,"child: " + child + " ignore blur");
            } else {
                VViewUtils.setBackgroundTintList(child, isBlurSuccess ? ColorStateList.valueOf(0) : null);
            }
            VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha,mBlurAlpha);
            // Nested children usually have plain LayoutParams, so the blurEffect opt-out only
            // helps direct children of this layout.
            if (mNeedClearAllChildBackground && child instanceof ViewGroup) {
                clearChildMaterialAndBackground(viewGroup.getChildAt(i), isBlurSuccess);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The new child is walked as a group, so its own children are handled now while the child
        // itself waits for the next blur result; a plain View child is left alone. ViewGroup
        // routes the other addView overloads through this one.
        clearChildMaterialAndBackground(child, mIsBlurSuccess);
        super.addView(child, index, params);
    }

    /**
     * Like the setters below, this only stores the value; it takes effect the next time
     * blurBackground runs.
     */
    public void setMaterial(int material) {
        mMaterial = material;
    }

    public void setMaterialNightMode(int materialNightMode) {
        mMaterialNightMode = materialNightMode;
    }

    public float getBlurAlpha() {
        return mBlurAlpha;
    }

    public void setNeedClearAllChildBackground(boolean needClearAllChildBackground) {
        this.mNeedClearAllChildBackground = needClearAllChildBackground;
    }

    /**
     * Used only inside a successful blur result, so it needs a later blurBackground to take
     * effect.
     */
    public void setMaterialGroupId(int groupId) {
        mBlurShareGroupId = groupId;
    }

    public BlurParams getBlurParams() {
        return vBlurParams;
    }

    private void preSetNoBlurTag(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            VViewUtils.setTag(child,R.id.tag_child_view_clear_material, true);
            if (mNeedClearAllChildBackground && child instanceof ViewGroup) {
                preSetNoBlurTag(viewGroup.getChildAt(i));
            }
        }
    }

    public boolean getBlurResult() {
        return mIsBlurSuccess;
    }

    public void setBlurAlpha(float alpha) {
        setBlurAlpha(alpha,true);
    }

    public void setBlurAlpha(float alpha, boolean needSetDividerAlpha) {
        // Stored before notifying, because listeners get no argument and read the value through
        // getBlurAlpha; the material alpha itself is set in this class only when a blur result
        // succeeds.
        mBlurAlpha = alpha;
        //联动分割线
        if (needSetDividerAlpha){
            setDividerAlpha(alpha);
        }
        //联动物料透明度
        notifyOnBlurAlphaChangedListeners(alpha);
        //联动子View 磨砂
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha,mBlurAlpha);
        }
    }

    private void notifyOnBlurAlphaChangedListeners(float blurAlpha) {
        // 顺序遍历，先添加先触发
        for (OnBlurAlphaChangedListener listener : mOnBlurAlphaChangedListeners) {
            if (listener != null) {
                listener.onBlurAlphaChanged();
            }
        }
    }

    /**
     * 设置模糊是否开启
     */
    public void setBlurEnabled(boolean blurEnabled) {
        VLogUtils.d(TAG,"setBlurEnabled:"+blurEnabled);
        mBlurEnabled = blurEnabled;
        // Re-runs the blur at once so the new flag takes effect.
        blurBackground();
    }

    public void setBlurSource(int blurSource) {
        mBlurSource = blurSource;
    }

    public void addOnBlurAlphaChangedListener(OnBlurAlphaChangedListener listener) {
        // Null and duplicate listeners are ignored, so each fires once per alpha change.
        if (listener != null && !mOnBlurAlphaChangedListeners.contains(listener)) {
            mOnBlurAlphaChangedListeners.add(listener);
        }
    }

    public void removeOnBlurAlphaChangedListener(OnBlurAlphaChangedListener listener) {
        if (listener == null){
            return;
        }
        if (mOnBlurAlphaChangedListeners.contains(listener)) {
            mOnBlurAlphaChangedListeners.remove(listener);
        }
    }

    /**
     * Children missing from the attach-time record map to null, so their background is removed.
     */
    public void restoreBackground() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setBackground(mChildrenBackground.get(child));
        }
    }

    public void blurBackground() {
        VLogUtils.d(TAG, "BlurRelativeLayout-blurBackground-blurEnabled:" + mBlurEnabled
                + ",global blur enabled:" + VBlurUtils.isTorviRiaSupportBlur(getContext())
                + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
        // Sends the current material, params, enabled flag, global-theme state, night mode and
        // source to VBlurUtils; the outcome arrives in the listener below.
        VBlurUtils.setBlurEffect(this, mMaterial, vBlurParams, false,
                mBlurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(mContext), false, mMaterialNightMode,
                mBlurSource,
                new BlurResultListener() {
                    @Override
                    public void isBlurSuccess(boolean isSuccess) {
                        mIsBlurSuccess = isSuccess;
                        VLogUtils.d(TAG, "blurBackground-result:" + mIsBlurSuccess);
                        // On success the stored blur alpha is applied to the material; a share
                        // group first turns off the material's forced background update, then
                        // joins the group.
                        if (mIsBlurSuccess) {
                            VBlurUtils.setMaterialAlpha(VBlurRelativeLayout.this, mBlurAlpha);
                            if (mBlurShareGroupId != DEFAULT_NO_SHARE_GROUP_ID) {
                                VBlurUtils.setMaterialForceUpdateBg(VBlurRelativeLayout.this, false);
                                VBlurUtils.setMaterialGroupId(VBlurRelativeLayout.this, mBlurShareGroupId);
                            }
                        }
                        // The layout's own background becomes transparent so it doesn't cover the
                        // blur; on failure it is left as it was.
                        if (isSuccess) {
                            //磨砂成功，需要清背景
                            setBackground(new ColorDrawable(0));
                        }
                        // Runs for both outcomes, so a failure resets the children's tint to null.
                        clearChildMaterialAndBackground(VBlurRelativeLayout.this, isSuccess);
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d(TAG,"onConfigurationChanged");
        int newUiMode = newConfig.uiMode;
        if (newUiMode != mCurrentUiMode) {
            mCurrentUiMode = newUiMode;
            // The color resource may resolve differently in the new mode, so it is read again and
            // the paint alpha recomputed with the unchanged mDividerAlpha: 0.5 with color alpha
            // 255 gives 127.
            mDividerColor = VResUtils.getColor(mContext, mDividerColorResId);
            int colorAlpha = Color.alpha(mCustomDividerColor == 0 ? mDividerColor : mCustomDividerColor);
            mDividerPaint.setAlpha((int) (mDividerAlpha * colorAlpha));
            // The old material is cleared before blurring again for the new mode.
            VBlurUtils.clearMaterial(this);
            blurBackground();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt on every attach so it matches the current direct children.
        mChildrenBackground.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mChildrenBackground.put(child, child.getBackground());
        }
        blurBackground();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mChildrenBackground.clear();
        // Listeners are dropped on detach and must be added again after reattaching.
        mOnBlurAlphaChangedListeners.clear();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The divider spans the full width on the bottom or top edge: measured height 200 and
        // divider height 2 give y 198 to 200 at the bottom.
        mDividerStartX = 0;
        mDividerEndX = getMeasuredWidth();
        if (isDividerBottom) {
            mDividerStartY = getMeasuredHeight() - mDividerHeight;
            mDividerEndY = getMeasuredHeight();
        } else {
            mDividerStartY = 0;
            mDividerEndY = mDividerHeight;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the divider lies on top of them.
        super.dispatchDraw(canvas);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        if (mShowDivider) {
            canvas.drawRect(mDividerStartX, mDividerStartY, mDividerEndX, mDividerEndY, mDividerPaint);
        }
    }

    /**
     * Chooses divider color and height resources by ROM version (the newer set from 15 on) and
     * lets the global theme substitute the color. It creates a fill paint whose alpha starts at 0.
     */
    private void initDividerParams() {
        mDividerColorResId = R.color.torviria_vblur_linearlayout_divider_color_rom13_0;
        mDividerHeightResId = R.dimen.torviria_vblur_linearlayout_divider_height_rom13_0;
        if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15) {
            mDividerColorResId = R.color.torviria_vblur_linearlayout_divider_color_rom15_0;
            mDividerHeightResId = R.dimen.torviria_vblur_linearlayout_divider_height_rom15_0;
        }
        mDividerColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, mDividerColorResId, mIsGlobalTheme,
                "vigour_tmbsel_text_color_light", "color", "vivo");

        mDividerColor = VResUtils.getColor(mContext, mDividerColorResId);
        mDividerHeight = VResUtils.getDimensionPixelSize(mContext, mDividerHeightResId);

        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDividerPaint.setStrokeWidth(mDividerHeight);
        mDividerPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setColor(mDividerColor);
        mDividerPaint.setAlpha(0);
    }

    /**
     * 设置底部物料区域 分割线透明度
     */
    public void setDividerAlpha(float alpha) {
        // Clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0; an unchanged value returns without
        // redrawing.
        float dividerAlpha = Math.min(1f, Math.max(alpha, 0f));
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG,"setDividerAlpha-alpha: "+dividerAlpha+",mDividerAlpha:"+mDividerAlpha);
        }
        if (dividerAlpha == mDividerAlpha) {
            return;
        }
        mDividerAlpha = dividerAlpha;
        // Alpha comes from the custom color when one is set, otherwise from the resource color;
        // the int cast truncates 127.5 to 127.
        int colorAlpha = Color.alpha(mCustomDividerColor == 0 ? mDividerColor : mCustomDividerColor);
        mDividerPaint.setAlpha((int) (dividerAlpha * colorAlpha));
        invalidate();
    }

    public void setDividerBottom(boolean dividerBottom) {
        // Only redraws; the divider's y range is recomputed in onMeasure, so the new edge appears
        // after the next measure.
        this.isDividerBottom = dividerBottom;
        invalidate();
    }

    /**
     * 设置底部物料区域 分割线颜色
     */
    public void setCustomDividerColor(int color) {
        mCustomDividerColor = color;
        mDividerPaint.setColor(color);
        // The color's own alpha is scaled by the current divider alpha instead of being replaced.
        mDividerPaint.setAlpha((int) (Color.alpha(mCustomDividerColor) * mDividerAlpha));
        invalidate();
    }

    /**
     * 设置底部物料区域 分割线高度
     */
    public void setDividerHeight(int height) {
        mDividerHeight = height;
        // requestLayout makes onMeasure recompute the divider's y range for the new height.
        requestLayout();
        invalidate();
    }

    public interface OnBlurAlphaChangedListener {
        void onBlurAlphaChanged();
    }

    /**
     * 是否展示底部分割线
     */
    public void showDivider(boolean dividerShow) {
        this.mShowDivider = dividerShow;
        // Each direct child is tagged false for both values of the argument.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, R.id.tag_child_view_show_divider, false);
        }
    }

}
