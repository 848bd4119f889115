/*
 * Draws a tab label with an underline indicator and animates it between normal and selected
 * states. One progress value, curProgress, runs from 0 (normal) to 1 (selected) and drives
 * everything. setSelected either snaps it or runs a select or normal ValueAnimator whose updates
 * call computeParams, which blends the text color and, for animType 0, scales the label and sets
 * its width. onDraw reads the same progress to size and fade the indicator, and onMeasure reserves
 * room for the indicator and its shadow below the text. onFinishInflate must run before most other
 * methods, because they use the TextView it finds.
 */
package com.torviria.widget.tabs;

import accessibility.LogMessageUtils;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.resmap.ResMapManager;

import androidx.core.content.ContextCompat;

/**
 * Implements VTabItem as a FrameLayout whose child with id tab_text is the label; the indicator is
 * painted by this view itself in onDraw.
 */
public class VTabItemStartOverImpl extends FrameLayout implements VTabItem {
    private Context mContext;
    private int mNormalColor;
    private int mSelectColor;
    private int mCurrentColor;
    private float mNormalSize;
    private float mSelectSize;
    private TextView mTextView;
    /**
     * Shared by every indicator draw; its stroke width, color, alpha and shadow layer are changed
     * in place, so each draw sees the last values set.
     */
    private final Paint mLinePaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
    //起始线宽
    private int mLineWidth = 0;
    private int mLineColor;
    private int mLineOffsetY;
    private ValueAnimator mSelectAnimator;
    private ValueAnimator mNormalAnimator;
    /**
     * 0 means fully normal and 1 fully selected; animators write it and computeParams and onDraw
     * read it.
     */
    private float curProgress = 0f;
    /**
     * Label scale for the current progress, also used in onDraw to cap the unselected indicator
     * length.
     */
    private float curScale;
    private int mDuration = 350;
    //阴影淡入动画时长
    private int mShadowStartDuration = 350;
    //阴影淡出动画时长
    private int mShadowEndDuration = 400;
    public final Interpolator mInterpolator =  PathInterpolatorCompat.create(0.36f, 0.3f, 0.1f, 1.0f);
    private final Interpolator mTabHaloStartInterpolator =  PathInterpolatorCompat.create(0.25f, 0.35f, 0.25f, 1.0f);
    private final Interpolator mTabHaloEndInterpolator =  PathInterpolatorCompat.create(0.01f, 0.01f, 0.25f, 1.0f);
    private boolean mIsGlobalTheme = false;
    private int mIndicatorHeight = 0;
    //tablayout区域
    protected static final int AREA_TABLAYOUT_DEMESTIC = 100;//常规
    protected static final int AREA_TABLAYOUT_OVERSEAS = 200;//海外
    /**
     * Compared in onDraw and getBaseY to choose where and whether the indicator is drawn.
     */
    protected int mTabLayoutArea = AREA_TABLAYOUT_DEMESTIC;
    private float mIndicatorRadius;

    private static final float minShadowRadius = 0f;
    private float maxShadowRadius = 0f;
    /**
     * Animated between minShadowRadius and maxShadowRadius by the halo animators and applied as
     * the paint's shadow layer in canvasIndicator.
     */
    private float currentShadowRadius = 0f;
    /**
     * Pixels trimmed from each end of the rounded indicator, so the shadow does not spread past
     * the line's ends.
     */
    private final float leftAndRightShadowOffset = 10f;
    private ValueAnimator shadowStartAnimator, shadowEndAnimator;
    private boolean isCollapsingTabLayout = true;
    /**
     * Starts from the global light effect setting; initTab forces it off outside the domestic
     * style 16 look, which disables the halo animation.
     */
    private boolean isLightEffectEnable = VLightEffectUtils.getGlobalLightEffectEnabled(getContext());
    /**
     * False until enableSelectAni(true) is called; while false, setSelected snaps to the new state
     * without animating.
     */
    private boolean enableSelectAni;
    private final boolean mIsOverSeas;

    public VTabItemStartOverImpl(Context context) {
        this(context, null);
    }

    public VTabItemStartOverImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Resolves a ROM-specific context first, because initTab and the overseas check read resources
     * through mContext.
     */
    public VTabItemStartOverImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = ResMapManager.byRomVer(context);
        mIsOverSeas = !VRomVersionUtils.isDomesticStyle16(mContext) && VReflectionUtils.isOverSeas();
        initTab(context);
        // FrameLayout skips onDraw by default; clearing this flag is what lets the indicator be
        // painted.
        setWillNotDraw(false);
        // Overseas tabs get a minimum height from an integer resource converted from dp to pixels.
        if(mIsOverSeas){
            setMinimumHeight(VResUtils.dp2Px(VResUtils.getInteger(mContext, R.integer.tab_sub_height_vos5_0)));
        }
    }

    /**
     * Loads text sizes, indicator geometry and color, and shadow radius from resources; setters
     * can replace these later.
     */
    private void initTab(Context context) {
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        if(!mIsGlobalTheme){
            mContext = ResMapManager.byRomVer(context);
        }
        Resources resources = getResources();
        mNormalSize = resources.getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_normal_text_size);
        mSelectSize = resources.getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_select_text_size);
        mIndicatorRadius = VResUtils.getDimensionPixelSize(mContext, VTabResUtils.getTabIndicatorRadius());
        maxShadowRadius = VResUtils.getDimensionPixelSize(mContext, VTabResUtils.getTabIndicatorShadow());
        // On the style 16 look, bottom padding equal to the maximum shadow radius keeps the
        // indicator shadow inside the view.
        if(VRomVersionUtils.isDomesticStyle16(context)){
            if(isCollapsingTabLayout){
                setPadding(0,0,0, (int)maxShadowRadius);
            }
        }else{
            isLightEffectEnable = false;
        }

        mIndicatorHeight = VResUtils.getDimensionPixelSize(mContext, VTabResUtils.getTabIndicatorHeight());
        mLinePaint.setStrokeWidth(mIndicatorHeight);
        mLineColor = ContextCompat.getColor(mContext, R.color.torviria_vtablayout_item_indicator_color_rom13_0);
        mLinePaint.setColor(mLineColor);
        mLineOffsetY = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_indicator_offset);
    }

    @Override
    public void setAnimType(int type) {
        this.animType = type;
    }

    /**
     * @hide
     **/
    @Override
    public void setIcon(Drawable drawable) {

    }

    /**
     * @hide
     **/
    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public void setText(CharSequence text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    /**
     * Normal and current colors come from the enabled state and the selected color from enabled
     * plus selected; the TextView's current color is the fallback for missing states.
     */
    @Override
    public void setColors(ColorStateList colorStateList) {
        mNormalColor = mCurrentColor = colorStateList.getColorForState(ENABLED_STATE_SET, mTextView.getCurrentTextColor());
        mSelectColor = colorStateList.getColorForState(ENABLED_SELECTED_STATE_SET, mTextView.getCurrentTextColor());
        computeParams();
    }

    /**
     * Recomputes the width bounds before computeParams, because computeParams interpolates between
     * maxWidth and minWidth.
     */
    @Override
    public void setSize(float normalSize, float selectSize) {
        mNormalSize = normalSize;
        mSelectSize = selectSize;
        updateWidth();
        computeParams();
    }

    @Override
    public void setTabLayoutArea(int area) {
        mTabLayoutArea = area;
    }

    @Override
    public void setIndicatorColor(int indicatorColor) {
        mLineColor = indicatorColor;
        mLinePaint.setColor(mLineColor);
        invalidate();
    }

    @Override
    public void setIndicatorHeight(int indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        mLinePaint.setStrokeWidth(mIndicatorHeight);
        invalidate();
    }

    @Override
    public void setIndicatorOffsetY(int indicatorOffsetY) {
        mLineOffsetY = indicatorOffsetY;
        invalidate();
    }

    /**
     * Sets the fade-in duration of the shadow but not its fade-out; animators that already exist
     * are updated now, and new ones read mDuration when they start.
     */
    @Override
    public void setAnimationDuration(int duration) {
        mDuration = mShadowStartDuration = duration;
        if (mSelectAnimator != null){
            mSelectAnimator.setDuration(duration);
        }
        if (mNormalAnimator != null){
            mNormalAnimator.setDuration(duration);
        }
    }

    /**
     * Color precedence runs from lowest to highest: the TextView's own state colors, then the
     * style 16 selected color, then the resource normal color (always applied), then global theme
     * colors for text and line when a theme is active.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mTextView = findViewById(R.id.tab_text);
        setClipChildren(false);
        mNormalColor = mCurrentColor = mTextView.getTextColors().getColorForState(ENABLED_STATE_SET, mTextView.getCurrentTextColor());
        mSelectColor = mTextView.getTextColors().getColorForState(ENABLED_SELECTED_STATE_SET, mTextView.getCurrentTextColor());
        if (VRomVersionUtils.isDomesticStyle16(mContext)) {
            mSelectColor = VResUtils.getColor(mContext, R.color.torviria_vtablayout_item_select_color_rom16_0);
        }
        mNormalColor = VResUtils.getColor(mContext, R.color.torviria_vtablayout_item_normal_color_rom13_0);
        if (mIsGlobalTheme) {
            mSelectColor = VResUtils.getColor(mContext, VGlobalThemeUtils.getGlobalIdentifier(mContext, "text_menu_color", "color", "vivo"));
            mNormalColor = mCurrentColor = VResUtils.getColor(mContext, VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_tmbsel_text_color_light", "color", "vivo"));
            mLineColor = VResUtils.getColor(mContext, VGlobalThemeUtils.getGlobalIdentifier(mContext, "title_btn_text_defualt_normal_light", "color", "vivo"));
        }
        VTextWeightUtils.setTextWeight65(mTextView);
        // Every text change re-measures the width bounds, so a new label keeps its indicator and
        // width animation in step.
        mTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateWidth();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * While collapsing, the height is the measured height scaled by the label's scaleY plus the
     * indicator offset, indicator height and shadow radius; for example 40 px at scale 1.1 with 4,
     * 3 and 6 gives 44 + 4 + 3 + 6 = 57 px. When expanded, a fixed dimension is used instead.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTextView != null){
            int height;
            if (isCollapsingTabLayout){
                height = getMeasuredHeight();
                height = (int) (height * mTextView.getScaleY()) +
                        mLineOffsetY + mIndicatorHeight + (int)maxShadowRadius;
            } else {
                height = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_vtablayout_coordinator_main_height_rom16_0);
            }
            setMeasuredDimension(getMeasuredWidth(), height) ;
        }
        // Overseas tabs re-derive their width bounds from the new measured width on every measure
        // pass.
        if (mIsOverSeas) {
            updateWidth();
        }
    }

    /**
     * For animType 0 it measures the text at the selected size and then at the normal size, each
     * capped by the TextView's maxWidth, and leaves the paint at the normal size. For animType 1
     * both bounds are equal: the view's measured width when overseas, or the text width at normal
     * size otherwise. mTextView must not be null here.
     */
    private void updateWidth() {
        VTabLayout.disableFLayout(mContext, mTextView);
        if (animType == 0) {
            mTextView.getPaint().setTextSize(mSelectSize);
            int tvMaxWidth = mTextView.getMaxWidth();
            maxWidth = Math.min(mTextView.getPaint().measureText(mTextView.getText().toString()), tvMaxWidth);
            mTextView.getPaint().setTextSize(mNormalSize);
            minWidth = Math.min(mTextView.getPaint().measureText(mTextView.getText().toString()), tvMaxWidth);
            // The minimum width matches the current state, so the label does not shrink below its
            // selected width while selected.
            mTextView.setMinWidth((int) (isSelected() ? maxWidth : minWidth));
        } else if (animType == 1) {
            if (mIsOverSeas){
                minWidth = getMeasuredWidth();
                maxWidth = minWidth;
                mTextView.setMinWidth((int)mTextView.getPaint().measureText(mTextView.getText().toString()));
            } else {
                mTextView.getPaint().setTextSize(mNormalSize);
                minWidth = mTextView.getPaint().measureText(mTextView.getText().toString());
                maxWidth = minWidth;
                mTextView.setMinWidth((int) (minWidth));
            }
        }
        requestLayout();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeParams();
    }

    float maxWidth;
    float minWidth;
    float currentWidth;
    private int animType = 0;

    /**
     * Applies curProgress to the label. The color is always blended; scale, pivot and width change
     * only for animType 0. The scale goes from 1 to mSelectSize/mNormalSize, so with sizes 14 and
     * 16 at progress 0.5 it is 1 + 2/14 × 0.5 ≈ 1.071.
     */
    private void computeParams() {
        mCurrentColor = computeColor(curProgress, mNormalColor, mSelectColor);
        mTextView.setTextColor(mCurrentColor);
        if (animType == 0) {
            curScale = 1.0F + ((mSelectSize - mNormalSize) / mNormalSize * curProgress);
            // The pivot is set only once the label has a width and text; right-to-left text pivots
            // on its right edge so that it grows away from its start side.
            if (mTextView.getWidth() > 0 && mTextView.getText() != null && mTextView.getText().length() > 0){
                mTextView.setPivotX(VStringUtils.isTextRtl(mTextView) ? mTextView.getWidth() : 0);
            }
            int baseline = mTextView.getBaseline();
            // Pivoting on the baseline keeps the text baseline fixed while it scales, so the
            // indicator below does not jump.
            if (baseline > 0){
                mTextView.setPivotY(baseline);
            }
            mTextView.setScaleX(curScale);
            mTextView.setScaleY(curScale);
            // Label width is interpolated between maxWidth and minWidth by curProgress and written
            // into its layout params.
            currentWidth = LogMessageUtils.lerp(maxWidth, minWidth, curProgress, minWidth);
            ViewGroup.LayoutParams layoutParams = mTextView.getLayoutParams();
            layoutParams.width = (int) currentWidth;
            mTextView.setLayoutParams(layoutParams);
        }
        requestLayout();
    }

    /**
     * Clamps progress to 0..1, splits both colors into ARGB channels, interpolates each channel
     * and repacks them with rounding. The & 0xFF undoes sign extension: for from = 0x80FF4000 the
     * channels are A 0x80, R 0xFF, G 0x40 and B 0x00.
     */
    private int computeColor(float progress, int from, int to) {
        progress = progress < 0 ? 0F : progress;
        progress = progress > 1F ? 1F : progress;
        float fromA = from >> 24 & 0xFF, fromR = from >> 16 & 0xFF, fromG = from >> 8 & 0xFF, fromB = from & 0xFF;
        float toA = to >> 24 & 0xFF, toR = to >> 16 & 0xFF, toG = to >> 8 & 0xFF, toB = to & 0xFF;
        float aFinal = LogMessageUtils.lerp(toA, fromA, progress, fromA);
        float rFinal = LogMessageUtils.lerp(toR, fromR, progress, fromR);
        float gFinal = LogMessageUtils.lerp(toG, fromG, progress, fromG);
        float bFinal = LogMessageUtils.lerp(toB, fromB, progress, fromB);
        return Math.round(aFinal) << 24 | Math.round(rFinal) << 16 | Math.round(gFinal) << 8 | Math.round(bFinal);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float baseY = getBaseY();
        // For animType 0 the indicator is drawn in the domestic area, or in the overseas area only
        // when the ROM is newer than version 6.0.
        if (animType == 0) {
            if (mTabLayoutArea == AREA_TABLAYOUT_DEMESTIC || (mTabLayoutArea == AREA_TABLAYOUT_OVERSEAS && VRomVersionUtils.isGreaterThanVos6_0(mContext))) {
                float startX = mTextView.getLeft();
                float endX;
                // Selected, the line grows with progress up to maxWidth at full opacity.
                // Unselected, it keeps its length, capped by the label's content width, and fades
                // as progress falls from 1 to 0.
                if (isSelected()) {
                    endX = curProgress * maxWidth;
                    mLinePaint.setAlpha(255);
                } else {
                    endX = Math.min(mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight(), curScale * maxWidth);
                    mLinePaint.setAlpha((int) (curProgress * 255));
                }
                if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                    canvasIndicator(canvas, startX, endX, baseY);
                } else {
                    canvas.drawLine(startX, baseY, endX, baseY, mLinePaint);
                }
            }
        } else if (animType == 1) {
            if (mLineWidth > 0) {
                minWidth = mLineWidth;
            }
            float lineStartX = (mIsOverSeas ? 0f : ((mTextView.getWidth() - minWidth) / 2f));
            float lineEndX;
            if (isSelected()) {
                lineEndX = lineStartX + curProgress * minWidth;
            } else {
                lineEndX = lineStartX + minWidth;
            }
            mLinePaint.setAlpha(!isSelected() ? (int) (curProgress * 255) : 255);
            if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                canvasIndicator(canvas, lineStartX, lineEndX, baseY);
            } else {
                canvas.drawLine(lineStartX, baseY, lineEndX, baseY, mLinePaint);
            }
        }
        // The indicator is drawn before super.onDraw, so it lies beneath anything the parent
        // draws.
        super.onDraw(canvas);
    }

    /**
     * After the inset, a line of 15 px starting at 0 runs from 10 to 5 and is skipped; otherwise a
     * rounded bar of indicator height is drawn, centered on baseY, with a shadow of
     * currentShadowRadius in the line color.
     */
    private void canvasIndicator(Canvas canvas, float startX, float endX, float baseY) {
        if(VRomVersionUtils.isDomesticStyle16(mContext)){
            startX = startX + leftAndRightShadowOffset;
            endX = endX - leftAndRightShadowOffset;
            if(endX <= startX){
                return;
            }
            mLinePaint.setShadowLayer(currentShadowRadius, 0,0, mLineColor);
            // RoundRect是圆角矩形，参数4和参数5是圆角的x轴半径和y轴半径
            canvas.drawRoundRect(startX,baseY - mIndicatorHeight / 2f, endX, baseY + mIndicatorHeight / 2f, mIndicatorRadius, mIndicatorRadius, mLinePaint);
        } else {
            // RoundRect是圆角矩形，参数4和参数5是圆角的x轴半径和y轴半径
            canvas.drawRoundRect(startX, baseY - mIndicatorHeight / 2f, endX, baseY + mIndicatorHeight / 2f, mIndicatorRadius, mIndicatorRadius, mLinePaint);
        }
    }

    /**
     * On the style 16 look, baseY is the label bottom plus the offset. In the plain domestic area
     * it also adds half the indicator height and 1 px, so the stroke lies below the offset.
     * Otherwise the stroke is centered half its height above this view's bottom edge, so it sits
     * flush with that edge.
     */
    private float getBaseY() {
        float baseY;
        if(mTabLayoutArea == AREA_TABLAYOUT_DEMESTIC || VRomVersionUtils.isDomesticStyle16(mContext)){
            if(VRomVersionUtils.isDomesticStyle16(mContext)){
                baseY = mTextView.getBottom() + mLineOffsetY;
            }else{
                baseY = mTextView.getBottom() + mLineOffsetY + mIndicatorHeight / 2f;
                baseY += 1;
            }
        } else {
            baseY = getBottom() - mIndicatorHeight / 2f;
        }
        return baseY;
    }

    /**
     * Repeating the current state does nothing, so animations are not restarted. Selected labels
     * scroll when too long; unselected ones truncate at the end.
     */
    @Override
    public void setSelected(boolean isSelected){
        if(isSelected() == isSelected){
            return;
        }
        mTextView.setEllipsize(isSelected ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        mTextView.setSelected(isSelected);
        // Without animation, running animators are cancelled before progress is snapped, so a late
        // update cannot overwrite the final state.
        if(!enableSelectAni){
            endAnimator(mSelectAnimator, mNormalAnimator);
            curProgress = isSelected ? 1F : 0F;
            computeParams();
            super.setSelected(isSelected);
            return;
        }
        // Animators are created once and reused; each start replaces the progress values, so
        // selecting always animates from 0 to 1.
        if (isSelected) {
            if(isRunnableHaloAnim()){
                animateIndicationHalo();
            }
            if (mSelectAnimator == null) {
                mSelectAnimator = new ValueAnimator();
                mSelectAnimator.setInterpolator(mInterpolator);
                mSelectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        curProgress = (Float) valueAnimator.getAnimatedValue("progress");
                        computeParams();
                    }
                });
            }
            if (mNormalAnimator != null && mNormalAnimator.isRunning()) {
                mNormalAnimator.cancel();
            }
            PropertyValuesHolder progress = PropertyValuesHolder.ofFloat("progress", 0F, 1F);
            mSelectAnimator.setValues(progress);
            mSelectAnimator.setDuration(mDuration);
            mSelectAnimator.start();
            // The shadow fades in first; the fade-out is delayed by the fade-in duration so it
            // follows straight on.
            if(isRunnableHaloAnim()){
                if(shadowStartAnimator != null){
                    shadowStartAnimator.setDuration(mShadowStartDuration);
                    shadowStartAnimator.start();
                }
                if(shadowEndAnimator != null){
                    shadowEndAnimator.setStartDelay(mShadowStartDuration);
                    shadowEndAnimator.setDuration(mShadowEndDuration);
                    shadowEndAnimator.start();
                }
            }
        } else {
            if (mNormalAnimator == null) {
                mNormalAnimator = new ValueAnimator();
                mNormalAnimator.setInterpolator(mInterpolator);
                mNormalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        curProgress = (Float) valueAnimator.getAnimatedValue("progress");
                        computeParams();
                    }
                });
            }
            if (mSelectAnimator != null && mSelectAnimator.isRunning()) {
                mSelectAnimator.cancel();
            }
            // Deselecting stops the halo and resets the shadow radius to zero, so an unselected
            // indicator never keeps a glow.
            if (shadowStartAnimator != null && shadowStartAnimator.isRunning()) {
                shadowStartAnimator.cancel();
                currentShadowRadius = minShadowRadius;
            }
            if (shadowEndAnimator != null) {
                shadowEndAnimator.cancel();
                currentShadowRadius = minShadowRadius;
            }
            PropertyValuesHolder progress = PropertyValuesHolder.ofFloat("progress", 1F, 0F);
            mNormalAnimator.setValues(progress);
            mNormalAnimator.setDuration(mDuration);
            mNormalAnimator.start();
        }
        super.setSelected(isSelected);
    }

    /**
     * Null arrays and entries are ignored; only animators that are started or running are
     * cancelled.
     */
    private void endAnimator(Animator... animators) {
        if (animators == null) {
            return;
        }
        for (Animator animator : animators) {
            if (animator != null && (animator.isStarted() || animator.isRunning())) {
                animator.cancel();
            }
        }
    }

    /**
     * Both animators are built only once, so their range uses maxShadowRadius as set in initTab.
     * Only fade-out updates invalidate the view.
     */
    private void animateIndicationHalo() {
        if(shadowStartAnimator == null) {
            // 设置动画的插值器
            shadowStartAnimator = ValueAnimator.ofFloat(minShadowRadius, maxShadowRadius);
            shadowStartAnimator.setInterpolator(mTabHaloStartInterpolator);
            shadowStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentShadowRadius = (float) animation.getAnimatedValue();
                }
            });
        }
        if(shadowEndAnimator == null) {
            // 设置动画的插值器
            shadowEndAnimator = ValueAnimator.ofFloat(maxShadowRadius, minShadowRadius);
            shadowEndAnimator.setInterpolator(mTabHaloEndInterpolator);
            shadowEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentShadowRadius = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
    }

    @Override
    public TextView getTextView() {
        return mTextView;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setFontScaleLevel(Context context, int level) {
        VFontSizeLimitUtils.resetFontsizeIfneeded(context,mTextView,level);
    }

    /**
     * 设置是否折叠 TabLayout，true 折叠；false 展开。
     */
    public void setCollapsingTabLayout(boolean b) {
        isCollapsingTabLayout = b;
        if(!isCollapsingTabLayout){
            mIndicatorHeight = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_item_indicator_expand_height_rom_16_0);
            setPadding(0,0,0, !VReflectionUtils.isOverSeas() || !VRomVersionUtils.isDomesticStyle16(mContext) ? 0 : VResUtils.dp2Px(VResUtils.getInteger(mContext, R.integer.tab_main_title_start_over_padding_bottom)));
            setIndicatorHeight(mIndicatorHeight = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_item_indicator_expand_height_rom_16_0));
            computeParams();
        }
    }

    /**
     * The halo runs only with a visible indicator, a positive shadow radius and light effect on.
     */
    private boolean isRunnableHaloAnim(){
        return mIndicatorHeight > 0 && maxShadowRadius > 0 && isLightEffectEnable;
    }

    @Override
    public boolean isLightEffectEnable() {
        return isLightEffectEnable;
    }

    @Override
    public void setLightEffectEnable(boolean b) {
        isLightEffectEnable = b;
    }

    @Override
    public void enableSelectAni(boolean enable) {
        enableSelectAni = enable;
    }
}
