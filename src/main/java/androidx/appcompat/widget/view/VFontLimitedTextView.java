/*
 * Extends TextView so that its text size and auto-size settings pass through a font-limit level
 * before they are applied. Each size the caller sets is kept raw in originalFontSizeLimited and
 * the mAuto fields, then run through VFontSizeLimitUtils.resetFontsizeIfneeded with
 * fontLimitedLevel before it reaches the AutoSizeTextHelper, so setFontLimitedLevel can apply them
 * all again. The hidden TextView marquee is driven by reflection: needMarquee checks whether the
 * first line overflows, and its answer steers isSelected, the text colors and the fading edge.
 * makeNewLayout lets a subclass swap in a wrapper Layout, and forceLayoutImmeditily re-measures
 * this view and up to two ancestors with their last measure specs.
 */
package androidx.appcompat.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.AutoSizeableTextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseTextViewLayout;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

import k.AppStateManager;
import k.AutoSizeTextHelper;

/** 
 * 支持字体上限限制的TextView，动态影响字体调整策略，且字体最大调整不超过一定范围，即用户在字体放大到一定程度时，应用也可以适应。
 */
@SuppressLint("RestrictedApi")
public class VFontLimitedTextView extends TextView implements AutoSizeableTextView {

    private static final String TAG = "VFontLimitedTextView";
    /**
     * Unit of originalFontSizeLimited; the default 0 is TypedValue.COMPLEX_UNIT_PX.
     */
    private int fontUnit = 0;
    /**
     * Level handed to VFontSizeLimitUtils with every size; -1 until setFontLimitedLevel is called.
     */
    private int fontLimitedLevel = -1;
    /**
     * Raw size the caller asked for, in fontUnit, before limiting; 0 means no size has been
     * recorded yet, which setFontLimitedLevel relies on.
     */
    private float originalFontSizeLimited;
    /**
     * Cached TextView mMarquee object read by reflection; it stays null, and is looked up again on
     * each call, until TextView has created one.
     */
    private Object mMarqueeObjLimitedView;
    private Method isMarqueeRunningMethod;
    private Method marqueeStartMethod;
    private Method marqueeStopMethod;
    /**
     * Set after the first reflective lookup, so a lookup that found nothing is not retried on
     * every marquee call.
     */
    private boolean hasCheckStartMethod,hasCheckStopMethod;
    /**
     * Wrapper returned by createWrapperLayout after the last layout build; on API 35 and above a
     * null value forces a rebuild on every makeNewLayout call.
     */
    private VCollapseTextViewLayout wrapperLayout;

    //>=api35，缓存上次makeNewLayout的参数，未变化时不重新创建布局
    private RectF mDrawingBounds = new RectF(-1, -1, -1, -1);
    /**
     * Width, ellipsis width and bring-into-view flag from the last rebuild, compared against the
     * next call's arguments.
     */
    private int mWantWidth;
    private int mEellipsisWidth;
    private boolean mBringIntoView;


    public VFontLimitedTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VFontLimitedTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private Method canMarqueeMethodLimitedView;


    public VFontLimitedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VFontLimitedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The helper is created only after super() returns, so any setTextSize call made from the
        // TextView constructor sees a null helper and only records the raw size.
        mTextHelper = new AutoSizeTextHelper(this);
        int[] styleableAttrs = R.styleable.VFontLimitedTextView;
        // Styled attributes are read through the helper's context with defStyleRes 0, so only
        // defStyleAttr styles feed the auto-size attributes.
        TypedArray obtainStyledAttributes = mTextHelper.context.obtainStyledAttributes(attrs, styleableAttrs, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(this, getContext(), styleableAttrs, attrs, obtainStyledAttributes, defStyleAttr, 0);
        int index;
        // -1 marks "not given in XML" for the granularity, min and max sizes, and is replaced with
        // defaults below.
        float stepGranularity = -1.0f;

        if (obtainStyledAttributes.hasValue(R.styleable.VFontLimitedTextView_vautoSizeTextType)) {
            mTextHelper.autoSizeTextType = obtainStyledAttributes.getInt(R.styleable.VFontLimitedTextView_vautoSizeTextType, 0);
        }
        if (obtainStyledAttributes.hasValue(R.styleable.VFontLimitedTextView_vautoSizeStepGranularity)) {
            stepGranularity = obtainStyledAttributes.getDimension(R.styleable.VFontLimitedTextView_vautoSizeStepGranularity, -1.0f);
        }
        float minTextSize = obtainStyledAttributes.hasValue(R.styleable.VFontLimitedTextView_vautoSizeMinTextSize) ? obtainStyledAttributes.getDimension(R.styleable.VFontLimitedTextView_vautoSizeMinTextSize, -1.0f) : -1.0f;
        float maxTextSize = obtainStyledAttributes.hasValue(R.styleable.VFontLimitedTextView_vautoSizeMaxTextSize) ? obtainStyledAttributes.getDimension(R.styleable.VFontLimitedTextView_vautoSizeMaxTextSize, -1.0f) : -1.0f;
        // The preset list is read only when the attribute holds a real resource id (greater than
        // 0); each entry becomes a pixel size, or -1 if it has none, before the helper cleans the
        // array.
        if (obtainStyledAttributes.hasValue(R.styleable.VFontLimitedTextView_vautoSizePresetSizes) && (index = obtainStyledAttributes.getResourceId(R.styleable.VFontLimitedTextView_vautoSizePresetSizes, 0)) > 0) {
            TypedArray obtainTypedArray = obtainStyledAttributes.getResources().obtainTypedArray(index);
            int length = obtainTypedArray.length();
            int[] presetSizes = new int[length];
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    presetSizes[i] = obtainTypedArray.getDimensionPixelSize(i, -1);
                }
                mTextHelper.autoSizeTextSizesInPx = AutoSizeTextHelper.cleanupAutoSizePresetSizes(presetSizes);
                mTextHelper.setupAutoSizeUniformPresetSizesConfiguration();
            }
            obtainTypedArray.recycle();
        }
        obtainStyledAttributes.recycle();
        // Type 1 is uniform auto-sizing; a preset list set above takes priority over min, max and
        // step.
        if (mTextHelper.autoSizeTextType == 1) {
            if (!mTextHelper.hasPresetAutoSizeValues) {
                DisplayMetrics displayMetrics = mTextHelper.context.getResources().getDisplayMetrics();
                // Missing bounds default to 12sp and 112sp in pixels, for example 24px and 224px
                // at density 2 with font scale 1, and the step to 1px.
                if (minTextSize == -1.0f) {
                    minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, displayMetrics);
                }
                if (maxTextSize == -1.0f) {
                    maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 112.0f, displayMetrics);
                }
                if (stepGranularity == -1.0f) {
                    stepGranularity = 1.0f;
                }
                mTextHelper.validateAndSetAutoSizeTextTypeUniformConfiguration(minTextSize, maxTextSize, stepGranularity);
            }
            mTextHelper.setupAutoSizeText();
        }
        // Set textDirection to textLocale by default
        this.setTextDirection(TEXT_DIRECTION_LOCALE);
    }

    /**
     * Reads a view's stored measure specs by reflection and, when both are present, re-measures
     * and re-lays it out at its current bounds. The one-pixel-offset layout followed by the real
     * one makes the bounds change twice while leaving the view where it was. Integer.MIN_VALUE
     * stands for a missing or unreadable field, and then nothing happens.
     */
    private static void measureOldSpec(View view) {
        Object fieldValue0 = VReflectionUtils.getDeclaredFieldValue(view, "mOldWidthMeasureSpec");
        Object fieldValue1 = VReflectionUtils.getDeclaredFieldValue(view, "mOldHeightMeasureSpec");
        int oldWidthMeasureSpec = VStringUtils.safeUnboxInteger(fieldValue0,Integer.MIN_VALUE);
        int oldHeightMeasureSpec = VStringUtils.safeUnboxInteger(fieldValue1,Integer.MIN_VALUE);
        if (oldHeightMeasureSpec != Integer.MIN_VALUE
                && oldWidthMeasureSpec != Integer.MIN_VALUE) {
            view.forceLayout();
            view.measure(oldWidthMeasureSpec, oldHeightMeasureSpec);
            int l = view.getLeft();
            int t = view.getTop();
            int r = view.getRight();
            int b = view.getBottom();
            view.layout(l + 1, t, r, b);
            view.layout(l, t, r, b);
            view.postInvalidate();
        }
    }

    /**
     * Does nothing unless ellipsize is MARQUEE; the reflective lookup of TextView's startMarquee
     * runs at most once and its result is cached.
     */
    private void startMarqueeLimitedView() {
        if (getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return;
        }
        if (marqueeStartMethod == null && !hasCheckStartMethod) {
            //对应AOSP源码startMarquee方法
            marqueeStartMethod = VReflectionUtils.getDeclaredMethod(this,"startMarquee", null);
            hasCheckStartMethod = true;
        }
        VReflectionUtils.invokeMethod(this,marqueeStartMethod, null);
    }

    /**
     * Same as startMarqueeLimitedView, but for TextView's stopMarquee.
     */
    private void stopMarqueeLimitedView() {
        if (getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return;
        }
        if (marqueeStopMethod == null && !hasCheckStopMethod) {
            //对应AOSP源码stopMarquee方法
            marqueeStopMethod = VReflectionUtils.getDeclaredMethod(this,"stopMarquee", null);
            hasCheckStopMethod = true;
        }
        VReflectionUtils.invokeMethod(this,marqueeStopMethod, null);
    }

    private Object getMarqueeObj() {
        if (mMarqueeObjLimitedView == null) {
            Object fieldValue = VReflectionUtils.getDeclaredFieldValue(this,"mMarquee");
            mMarqueeObjLimitedView = fieldValue;
        }
        return mMarqueeObjLimitedView;
    }

    /**
     * Reports whether the TextView marquee object exists and its isRunning returns true; any
     * missing object or failed call yields false.
     */
    private boolean isMarqueenRunningLimitedView() {
        if (getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return false;
        }

        Object marqueeObj = getMarqueeObj();

        if (marqueeObj == null) {
            return false;
        }


        // This lookup has no checked flag, so a method that cannot be found is searched for again
        // on each call.
        if (isMarqueeRunningMethod == null) {
            isMarqueeRunningMethod = VReflectionUtils.getDeclaredMethod(mMarqueeObjLimitedView, "isRunning", null);
        }

        return VStringUtils.safeUnboxBoolean(VReflectionUtils.invokeMethod(mMarqueeObjLimitedView, isMarqueeRunningMethod, null),false);
    }

    /**
     * Builds the layout through TextView, then offers it to createWrapperLayout; a non-null
     * wrapper replaces TextView's mLayout field by reflection, so drawing and measuring use the
     * wrapper.
     */
    private void doMakeNewLayout(int w, int hintWidth, BoringLayout.Metrics boring, BoringLayout.Metrics hintBoring, int ellipsisWidth, boolean bringIntoView) {
        super.makeNewLayout(w, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
        wrapperLayout = createWrapperLayout(getLayout());
        if (wrapperLayout != null) {
            VReflectionUtils.setFieldValue(this,"mLayout",wrapperLayout);
        }
    }

    /**
     * 创建自己的布局wapper layout对象
     */
    public VCollapseTextViewLayout createWrapperLayout(Layout source) {
        return null;
    }

    /**
     * 需要动态计算当前是否需要支持跑马灯
     */
    private boolean needMarquee() {
        if (getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return false;
        }
        CharSequence text = getText();
        if (VStringUtils.isEmpty(text + ""))
            return false;

        boolean isNeedAdd = false;
        if (getLayout() == null) {
            return false;
        }
        int availablePaintWidth;
        if (getMaxWidth() > 0 && getMaxWidth() < Integer.MAX_VALUE) {
            availablePaintWidth = getMaxWidth();
        } else {
            availablePaintWidth = getWidth();
            if (availablePaintWidth <= 0) {
                availablePaintWidth = getMeasuredWidth();
            }
        }
        availablePaintWidth = availablePaintWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (availablePaintWidth <= 0 || getLayout().getLineWidth(0) > availablePaintWidth) {
            isNeedAdd = true;
        }
        return isNeedAdd;
    }

    @Override
    public void makeNewLayout(int w, int hintWidth, BoringLayout.Metrics boring, BoringLayout.Metrics hintBoring, int ellipsisWidth, boolean bringIntoView) {
        // On API 35 and above the layout is rebuilt only when the wrapper or layout is missing, or
        // when the boring bounds, width, ellipsis width or bring-into-view flag differ from the
        // cached values. hintWidth and hintBoring are not compared. Example: a second call with
        // the same w=200 and unchanged bounds is skipped once a wrapper exists.
        if (Build.VERSION.SDK_INT >= 35) {
            // code for API level 35 or higher
            if (wrapperLayout == null || getLayout() == null || (boring != null && !mDrawingBounds.equals(boring.getDrawingBoundingBox()))
                    || mWantWidth != w || mEellipsisWidth != ellipsisWidth || mBringIntoView != bringIntoView) {
                // The cached bounds keep their old value when boring is null, since only a
                // non-null boring triggers the comparison.
                if (boring != null) {
                    mDrawingBounds.set(boring.getDrawingBoundingBox());
                }
                mWantWidth = w;
                mEellipsisWidth = ellipsisWidth;
                mBringIntoView = bringIntoView;
                doMakeNewLayout(w, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
            }
        } else {
            doMakeNewLayout(w, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
        }
    }

    @Override
    public boolean isSelected() {
        // TextView only scrolls a marquee for a selected or focused view, so reporting selected
        // whenever the text overflows lets the marquee run without the caller selecting the view.
        if (needMarquee()) {
            return true;
        }
        return super.isSelected();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Clears the selected flag that isSelected forced, so accessibility services do not report
        // a selection the user never made.
        if (needMarquee()) {
            info.setSelected(false);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTextHelper != null) {
            // Auto-sizing runs again after every layout pass, because the available size is known
            // only then.
            mTextHelper.autoSizeText();
        }
    }

    /**
     * The horizontal fading edge is on only while the marquee is actually running.
     */
    private void refreshFaddingMarqueen() {
        if (isMarqueenRunningLimitedView()) {
            setHorizontalFadingEdgeEnabled(true);
        } else {
            setHorizontalFadingEdgeEnabled(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Checked after every draw, so the fading edge follows the marquee state from frame to
        // frame.
        refreshFaddingMarqueen();
        if (VCollapseUtils.DEBUG_LOG) {
            VLogUtils.d(TAG, "draw:  ");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Layout is requested 150 ms after the change on the animation timeline rather than
        // immediately.
        postOnAnimationDelayed(new Runnable() {
            @Override
            public void run() {
                //配置变化后延时重新布局
                requestLayout();
            }
        }, 150);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Remember measuring parameters for forceLayoutImmeditily
        this.mOldWidthMeasureSpec = widthMeasureSpec;
        this.mOldHeightMeasureSpec = heightMeasureSpec;
    }

    public int getOldWidthMeasureSpec() {
        return mOldWidthMeasureSpec;
    }

    public int getOldHeightMeasureSpec() {
        return mOldHeightMeasureSpec;
    }

    /**
     * 获取font字号单位
     */
    public int getFontUnit() {
        return fontUnit;
    }

    /**
     * 设置字号上限档位
     */
    public void setFontLimitedLevel(int fontLimitedLevel) {
        if(this.fontLimitedLevel == fontLimitedLevel) return;
        this.fontLimitedLevel = fontLimitedLevel;
        if (originalFontSizeLimited == 0) {
            // Size came from XML or a text appearance and was never stored here, so take the applied pixel size.
            originalFontSizeLimited = super.getTextSize();
            fontUnit = TypedValue.COMPLEX_UNIT_PX;
        }
        setTextSize(fontUnit, originalFontSizeLimited);
        //字体变化那么autosize的各个配置也需要重新应用
        setAutoSizeTextTypeUniformWithConfiguration(mAutoSizeMinTextSize, mAutoSizeMaxTextSize, mAutoSizeStepGranularity, mAutoFontUnit);
        setAutoSizeTextTypeUniformWithPresetSizes(mAutoPresetSizes, mAutoFontUnit);
    }

    public float getOriginalFontSizeLimited() {
        return originalFontSizeLimited;
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The raw size and unit are kept before limiting, so getTextSize and setFontLimitedLevel
        // can use them later.
        this.originalFontSizeLimited = size;
        this.fontUnit = unit;
        float fontSizeIfNeeded = VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, originalFontSizeLimited, fontLimitedLevel);
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("this  = " + this + ";");
            sb.append("originalFontSizeLimited  = " + originalFontSizeLimited + ";");
            sb.append("fontUnit  = " + fontUnit + ";");
            sb.append("fontSizeIfNeeded  = " + fontSizeIfNeeded + ";");
            VLogUtils.d(TAG, "setTextSize: sb = " + sb);
        }
        // TextView's own setTextSize is never called; the limited size reaches the view only
        // through the helper, and only while auto-sizing is off.
        if (mTextHelper != null && !mTextHelper.isAutoSizeEnabled()) {
            mTextHelper.setTextSize(fontSizeIfNeeded,unit);
        }
    }

    @Deprecated
    public float getFontLimitedSize() {
        // Returns the size TextView actually applied, after limiting and auto-sizing, unlike
        // getTextSize.
        return super.getTextSize();
    }


    @Override
    public float getTextSize() {
        // Returns the raw requested size in fontUnit, not the applied pixel size.
        return getOriginalFontSizeLimited();
    }

    public boolean isAutoSizeEnable() {
        return mTextHelper != null && mTextHelper.isAutoSizeEnabled();
    }

    public boolean isAutoSizeUseMaxLevel() {
        // True when there is no helper, auto-sizing is off, or the chosen index is the last
        // available size; for example, index 4 of 5 sizes.
        return mTextHelper == null || !isAutoSizeEnable() ||getAutoBestSizeIndex() == getAutoSizeTextAvailableSizes().length - 1;
    }

    public int getAutoBestSizeIndex() {
        // Gives -1 without a helper, while getAutoSizeBestSizeIndex gives 0 whenever auto-sizing
        // is off.
        return mTextHelper != null ? mTextHelper.bestSizeIndex : -1;
    }

    public int getAutoSizeBestSizeIndex() {
        if (!isAutoSizeEnable()) {
            return 0;
        }
        return mTextHelper.bestSizeIndex;
    }

    public void setOnTextChangedListener(AppStateManager listener) {
        if (listener != null) {
            getText();
            throw null;
        }
    }

    private int mOldWidthMeasureSpec = Integer.MIN_VALUE;
    private int mOldHeightMeasureSpec = Integer.MIN_VALUE;

    private AppStateManager mOnTextChangedListener;

    private int mAutoSizeMinTextSize = -1;
    private int mAutoSizeMaxTextSize = -1;
    private int mAutoSizeStepGranularity = -1;
    private int mAutoFontUnit;

    private int[] mAutoPresetSizes;

    private AutoSizeTextHelper mTextHelper;

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mTextHelper != null && mTextHelper.isAutoSizeEnabled()) {
            mTextHelper.autoSizeText();
        }
    }

    @Override
    public void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        // Non-positive values are ignored entirely and leave the stored values untouched.
        if (autoSizeMinTextSize <= 0 || autoSizeMaxTextSize <= 0 || autoSizeStepGranularity <= 0) {
            return;
        }
        // Raw values are stored before the helper check, so setFontLimitedLevel can apply them
        // again under a new level.
        mAutoSizeMinTextSize = autoSizeMinTextSize;
        mAutoSizeMaxTextSize = autoSizeMaxTextSize;
        mAutoSizeStepGranularity = autoSizeStepGranularity;
        mAutoFontUnit = unit;
        if (null == mTextHelper) {
            return;
        }

        // Each bound, and the step as well, goes through the limit for the current level and is
        // truncated to int before reaching the helper.
        int limitedMinTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, autoSizeMinTextSize, fontLimitedLevel);
        int limitedMaxTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, autoSizeMaxTextSize, fontLimitedLevel);
        int limitedStepGranularity = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, autoSizeStepGranularity, fontLimitedLevel);


        // The helper's current values are read so an unchanged configuration is not applied again.
        int preMinSize = mTextHelper.getAutoSizeMinTextSize();
        int preMaxSize = mTextHelper.getAutoSizeMaxTextSize();
        int preStepGranularity = mTextHelper.getAutoSizeStepGranularity();
        //如果未发生变化不要设置
        boolean isEqualMaxMin = mAutoSizeMaxTextSize == autoSizeMinTextSize
                && mAutoSizeMinTextSize == autoSizeMaxTextSize
                && mAutoSizeStepGranularity == autoSizeStepGranularity;
        boolean isEqualSaveMaxMin = preMinSize == limitedMinTextSize
                && preMaxSize == limitedMaxTextSize
                && preStepGranularity == limitedStepGranularity;
        if (isEqualMaxMin && isEqualSaveMaxMin) {
            return;
        }
        mTextHelper.setAutoSizeTextTypeUniformWithConfiguration(limitedMinTextSize, limitedMaxTextSize, limitedStepGranularity, unit);
    }

    @Override
    public void setAutoSizeTextTypeUniformWithPresetSizes(int[] presetSizes, int unit) {
        if (VCollectionUtils.size(presetSizes) <= 0) {
            return;
        }
        // Stored before the helper check, for the same reason as the uniform configuration.
        mAutoPresetSizes = presetSizes;
        mAutoFontUnit = unit;
        if (null == mTextHelper) {
            return;
        }

        // A separate array receives the limited, int-truncated sizes, so the caller's array is not
        // modified.
        int[] copyPresetSizes = new int[presetSizes.length];
        for (int i = 0; i < VCollectionUtils.size(presetSizes); i++) {
            copyPresetSizes[i] = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, presetSizes[i], fontLimitedLevel);
        }

        int[] savaSizes = mTextHelper.getAutoSizeTextAvailableSizes();
        //如果未发生变化不要设置
        boolean isEqualSize = Arrays.equals(mAutoPresetSizes, presetSizes);
        boolean isEqualSaveSize = Arrays.equals(savaSizes, copyPresetSizes);
        if (isEqualSize && isEqualSaveSize) {
            return;
        }
        mTextHelper.setAutoSizeTextTypeUniformWithPresetSizes(copyPresetSizes, unit);
    }

    @Override
    public int getAutoSizeStepGranularity() {
        // The auto-size getters return the raw values the caller set, not the limited ones held by
        // the helper.
        return mAutoSizeStepGranularity;
    }

    @Override
    public int getAutoSizeMinTextSize() {
        return mAutoSizeMinTextSize;
    }

    @Override
    public int getAutoSizeMaxTextSize() {
        return mAutoSizeMaxTextSize;
    }

    @Override
    public int[] getAutoSizeTextAvailableSizes() {
        // Unlike the other getters, this returns the helper's pixel sizes after limiting, or an
        // empty array without a helper.
        return mTextHelper != null ? mTextHelper.autoSizeTextSizesInPx : new int[0];
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getAutoSizeTextType() {
        return mTextHelper != null ? mTextHelper.autoSizeTextType : 0;
    }

    @Override
    public int getTextSizeUnit() {
        // Reports the auto-size unit while auto-sizing is on, and the text size unit otherwise.
        return mTextHelper != null && mTextHelper.isAutoSizeEnabled() ? mAutoFontUnit : fontUnit;
    }

    @Override
    public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        // Nothing happens without a helper. NONE clears the helper's range and sizes; UNIFORM
        // installs 12sp to 112sp with a 1px step and re-sizes the text if setup succeeds. Neither
        // path updates the stored mAuto fields or applies the font limit. Any other type throws.
        if (mTextHelper != null) {
            switch (autoSizeTextType) {
                case AUTO_SIZE_TEXT_TYPE_NONE:
                    mTextHelper.autoSizeTextType = AUTO_SIZE_TEXT_TYPE_NONE;
                    mTextHelper.autoSizeMinTextSizeInPx = -1.0f;
                    mTextHelper.autoSizeMaxTextSizeInPx = -1.0f;
                    mTextHelper.autoSizeStepGranularityInPx = -1.0f;
                    mTextHelper.autoSizeTextSizesInPx = new int[0];
                    mTextHelper.needsAutoSizeText = false;
                    break;
                case AUTO_SIZE_TEXT_TYPE_UNIFORM:
                    final DisplayMetrics displayMetrics =
                            mTextHelper.context.getResources().getDisplayMetrics();
                    mTextHelper.validateAndSetAutoSizeTextTypeUniformConfiguration(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics),
                            TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP, 112, displayMetrics), 1);
                    if (mTextHelper.setupAutoSizeText()) {
                        mTextHelper.autoSizeText();
                    }
                    break;
                default:
                    throw new IllegalArgumentException(
                            "Unknown auto-size text type: " + autoSizeTextType);
            }
        }
    }


    @Override
    public void setTextColor(ColorStateList colors) {
        // Because isSelected reports true whenever a marquee is needed, the colors go through
        // setTextColorInternal, which hands the list and the selected state to VViewUtils before
        // applying it.
        if (needMarquee()) {
            setTextColorInternal(colors);
        } else {
            super.setTextColor(colors);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        boolean needUpdateColor = false;
        // Colors are reprocessed only when ellipsize changes to MARQUEE from something else.
        if (where == TextUtils.TruncateAt.MARQUEE && getEllipsize() != where) {
            needUpdateColor = true;
        }
        super.setEllipsize(where);
        if (!needUpdateColor) {
            return;
        }
        setTextColorInternal(getTextColors());
    }

    private void setTextColorInternal(ColorStateList colors) {
        VViewUtils.setStateColorConsistentWithDefaultColor(colors, android.R.attr.state_selected);
        super.setTextColor(colors);
    }


    /**
     * @param toRunMarquee 为true时开启文字跑马灯动画，为false时停止文字跑马灯动画。
     */
    public void switchMarqueeStartStop(boolean toRunMarquee) {
        // Both directions do nothing unless ellipsize is MARQUEE.
        if (toRunMarquee) {
            //开启跑马灯动画
            startMarqueeLimitedView();
        } else {
            //停止跑马灯动画
            stopMarqueeLimitedView();
        }
    }

    /**
     * Works only while attached and only when called during a layout pass. It re-measures this
     * view with its last specs, then the parent and grandparent with theirs, and requests layout.
     * It requests layout again on the next animation frame if a pass is still pending. The state
     * is logged without the debug flag.
     */
    public void forceLayoutImmeditily() {
        if (!isAttachedToWindow()) return;
        boolean isLayoutRequested = isLayoutRequested();
        boolean isInLayout = isInLayout();
        StringBuffer sb = new StringBuffer();
        sb.append("isLayoutRequested  = " + isLayoutRequested + ";");
        sb.append("isInLayout  = " + isInLayout + ";");
        VLogUtils.d(TAG, "forceLayoutImmeditily: " + sb);
        if (!isInLayout) return;
        forceLayout();
        measure(mOldWidthMeasureSpec, mOldHeightMeasureSpec);
        postInvalidate();
        if (getParent() instanceof View) {
            measureOldSpec((View) this.getParent());
        }
        // The grandparent is checked separately, because at the top of the hierarchy it may not be
        // a View.
        if (getParent().getParent() instanceof View) {
            measureOldSpec((View) this.getParent().getParent());
        }
        requestLayout();
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                boolean isLayoutRequested = isLayoutRequested();
                boolean isInLayout = isInLayout();
                if (VCollapseUtils.DEBUG_LOG) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("isLayoutRequested  = " + isLayoutRequested + ";");
                    sb.append("isInLayout  = " + isInLayout + ";");
                    VLogUtils.d(TAG, "forceLayoutImmeditily$run: " + sb);
                }
                if (isInLayout || isLayoutRequested) {
                    requestLayout();
                }
            }
        });
    }
}
