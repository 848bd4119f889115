/*
 * Shows a full-page empty state inside a ScrollView: an icon built by IconDrawable, a main text,
 * an assist text, up to two centre buttons and an optional bottom button, which fade in and out.
 * Settings are written into fields either from XML attributes in the constructor or by the nested
 * Builder. They take effect only when initDimensions, initViews and setColorFromSystem run, which
 * build() does and onAttachedToWindow does once per instance. show, showPost and showNoAnim load
 * the icon and drive mAlphaAnimator, whose listeners switch visibility; dismiss either hides at
 * once or runs mDismissAnimator. Responsive callbacks bound through BaseStateManager update
 * picture mode and margins, and onLayout places the centre block by rewriting its RelativeLayout
 * top margin, optionally lining it up with the physical screen centre.
 */
package com.torviria.widget.blank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.responsive.BaseStateManager;
import com.torviria.widget.responsive.IResponsive;
import com.torviria.widget.responsive.ResponsiveState;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VBlankView extends ScrollView implements IBlankView, IResponsive {
    private static final String TAG = "VBaseBlankView";
    /**
     * Keys into mContentDescriptionMap, which keeps the last main and assist text so setBlankText
     * and setBlankAssistText can rebuild the combined content description when only one of them
     * changes.
     */
    protected static final String BLANK_TEXT = "blank_text";
    protected static final String BLANK_ASSIST_TEXT = "blank_assist_text";
    /**
     * Static, so every instance shares one flag. initIconDrawable sets it; the Builder icon
     * setters and onDetachedFromWindow clear it. Once it is false, the next initIconDrawable call
     * in any instance rebuilds that instance's drawable.
     */
    protected static boolean mInitIconDrawable;
    /**
     * Duration in milliseconds for both the fade-in and fade-out animators.
     */
    protected static final int mShowInteraval = 250;
    /**
     * Set at the end of the constructor from VRomVersionUtils. It switches the maximum width of
     * the vertical centre buttons, the text margin top, the spacing between the buttons and the
     * dark-mode text colour to their alternate resources.
     */
    private boolean isVOS7_0 = false;

    protected IconDrawable mIconDrawable;

    protected int mBlankIconResource;
    protected String mIconLottieJson;
    protected CharSequence mBlankText;
    protected CharSequence mBlankAssistText;

    protected CharSequence mFirstCenterButtonText;
    protected CharSequence mSecondCenterButtonText;
    /**
     * Passed straight to LinearLayout.setOrientation. The value 1 equals LinearLayout.VERTICAL and
     * stacks the buttons. Any other value takes the side-by-side branches in initViews; 0 is
     * HORIZONTAL.
     */
    protected int mCenterButtonOrientation = 1;
    /**
     * When true and not in picture mode, initViews drops CENTER_VERTICAL and onLayout computes an
     * explicit top margin instead, so the content can line up with the screen centre rather than
     * the view's own centre.
     */
    protected boolean mPageCenterVertical = false;
    protected int mCenterButtonColor;
    protected int mBottomButtonColor;

    protected BaseStateManager mBaseStateManager = new BaseStateManager();
    protected ResponsiveState mCurScreenState;
    /**
     * Recomputed by updatePictureMode from the window status. It disables the page-centre path in
     * initViews and onLayout.
     */
    protected boolean isPictureMode = false;

    /**
     * When true, show registers an icon animation callback that restarts the icon each time its
     * animation ends.
     */
    protected boolean alwaysAnimating = false;

    private OnBlankViewListener mListener;

    /**
     * Passed to OperateButton.setCommonStyle for every button. setFollowSystemColor overwrites it,
     * and the deprecated Builder setter changes it only while mFollowSystemColor is true.
     */
    protected boolean buttonFollowColor = true;

    protected boolean mFollowSystemColor = true;
    protected Drawable mBlankIconDrawable;
    protected boolean mIsLottieDrawable;

    /**
     * Lets show restart the sequence even while the fade-in is still running. showPost ignores
     * this flag.
     */
    protected boolean mForceShow = false;
    protected boolean mIsAlphaAnimating = false;
    protected boolean mIsDismissAnimating = false;

    /**
     * Stays true until the first updatePictureMode call ends. That first call skips the
     * free-window margin calculation, which needs a laid-out view.
     */
    protected boolean mFirstUpdatePictureMode = true;
    protected boolean mForcePictureModeScreenCenter = false;
    protected boolean mIsInPanel;
    //自定义颜色
    protected int mBlankViewTextColor = -1;
    protected int mBlankViewAssistTextColor = -1;
    /**
     * Guards onAttachedToWindow so the spring effect, night mode, text weight and the full init
     * sequence run only on the first attach of an instance.
     */
    protected boolean hasAttachToWindow = false;

    protected boolean mBackgroundFollowSystemColor = true;

    protected Activity mActivity;
    protected boolean mNestedScrollEnabled = false;
    /**
     * Reserve the height at the top, default 0
     */
    protected int mTopSpace = 0;

    /**
     * When false, onTouchEvent ignores touches whenever the content fits, and setSpringEffect
     * returns early. setNestedScrollEnable writes this same flag.
     */
    protected boolean mNeedSpring = false;
    private View.OnClickListener mRootviewListener;

    protected boolean mNeedDismissAnim = false;
    protected boolean mUseDefaultButtonColor = true;
    protected Context mContext;
    protected int mMaxFontLevel = -1;
    /**
     * Static, so each constructor overwrites it for all instances from VDeviceUtils. resetStyle
     * uses it as the default for mUseDefaultButtonColor.
     */
    private static boolean isVivoPhone = true;

    protected View.OnClickListener mFirstCenterButtonListener;
    protected View.OnClickListener mSecondCenterButtonListener;
    protected View.OnClickListener mBottomButtonListener;
    protected CharSequence mBottomButtonText;

    protected int mBlankIconDimens;
    protected int mOperationButtonMinWidth;
    protected int mOperationButtonMaxWidth;
    protected int mOperationButtonMinHeight;
    protected int mOperationButtonMarginTop;
    /**
     * 两个居中按钮之间上间距
     */
    protected int mBetweenOpbtnMarginTop;
    protected float mBlankTextMarginTop;
    protected float mBlankTextSize;
    protected float mBlankAssistTextSize;
    protected int mBottomButtonMarginBottom;
    protected int mBottomButtonMarginTop;

    /**
     * Space reserved below the centre block for the bottom button: its minimum height plus its
     * bottom margin. It is reset to 0 in initViews and stays 0 when there is no bottom button or
     * centre buttons are present. onLayout uses it as the margin under the centred content.
     */
    protected int centerBottom = 0;
    /**
     * -1 means no custom size, so initViews falls back to mBlankTextSize. Any other value is
     * applied in pixels with COMPLEX_UNIT_PX.
     */
    protected int mCustomBlankTextSize = -1;
    protected int mCustomBlankAssistTextSize = -1;
    protected StringBuilder mContentDescriptionBuilder = new StringBuilder();
    protected Map<String, CharSequence> mContentDescriptionMap = new HashMap<>();

    /**
     * Read once in the constructor. It picks the theme and colour path, and when true it skips
     * most margin, minimum-size and bottom-button handling in initViews and the responsive
     * callbacks.
     */
    protected boolean mIsOverseas = false;


    protected View mBlankLayout;
    /**
     * Inflated root of the blank layout. It is the target of setRootViewOnClickListener.
     */
    private final View mBlankRootView;
    protected RelativeLayout mBlankCenterLayout;
    protected RelativeLayout mBlankIconAndTextLayout;
    protected ImageView mBlankIcon;
    protected TextView mBlankTextView;
    protected TextView mBlankAssistTextView;
    protected LinearLayout mBlankOperate;
    protected OperateButton mCenterOperate;
    protected OperateButton mCenterOperate1;
    protected OperateButton mBottomOperate;
    protected RelativeLayout mBottomLayout;
    protected ValueAnimator mAlphaAnimator;
    protected ValueAnimator mDismissAnimator;

    /**
     * The Lottie key-path and SVG path settings are only handed to a drawable when
     * initIconDrawable builds a new one, so changes after that need a rebuild.
     */
    protected HashMap<String[], Integer> mLottieKeyPathMap;

    private List<String[]> mLottieKeyPaths;
    protected HashMap<String, Integer> mSvgPathMap;

    private List<String> mSvgPaths;

    public VBlankView(Context context) {
        this(context, null);
    }

    public VBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every resource lookup goes through this mapped context, while inflation below uses the
        // constructor's original context wrapped in the theme from getContextThemeWrapper.
        mContext = ResMapManager.byRomVer(context);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.1");
        mActivity = getActivityFromContext(mContext);
        isVivoPhone = VDeviceUtils.isVivoPhone();
        // attrs is null when the view comes from Builder(Context), so every field then keeps its
        // declared default.
        if (attrs != null) {
            TypedArray a = ResMapManager.obtainTypedArray(mContext, attrs, R.styleable.VBlankView, defStyleAttr, 0);
            mBlankIconResource = a.getResourceId(R.styleable.VBlankView_iconImageResource, 0);
            mIconLottieJson = a.getString(R.styleable.VBlankView_iconLottieJson);
            mBlankText = a.getString(R.styleable.VBlankView_blankText);
            mBlankAssistText = a.getString(R.styleable.VBlankView_blankAssistText);
            mFirstCenterButtonText = a.getString(R.styleable.VBlankView_firstCenterButtonText);
            mSecondCenterButtonText = a.getString(R.styleable.VBlankView_secondCenterButtonText);
            mCenterButtonOrientation = a.getInteger(R.styleable.VBlankView_centerButtonOrientation, 1);

            mPageCenterVertical = a.getBoolean(R.styleable.VBlankView_pageCenterVertical, false);

            mCenterButtonColor = a.getColor(R.styleable.VBlankView_centerButtonColor, Color.TRANSPARENT);
            mBottomButtonColor = a.getColor(R.styleable.VBlankView_bottomButtonColor, Color.TRANSPARENT);

            mForcePictureModeScreenCenter = a.getBoolean(R.styleable.VBlankView_forcePictureModeScreenCenter, false);
            mIsInPanel = a.getBoolean(R.styleable.VBlankView_isInPanel, false);

            mFollowSystemColor = a.getBoolean(R.styleable.VBlankView_followSystemColor, true);
            a.recycle();
        }
        // Stretches the single inflated child to at least the viewport height, so vertical
        // centring and the bottom-aligned button have the full page to work in even when the
        // content is short.
        setFillViewport(true);
        mIsOverseas = VReflectionUtils.isOverSeas();

        // With attachToRoot true, inflate returns the root passed in, so mBlankLayout is this
        // VBlankView itself and its width is this view's width. The lookups below search the newly
        // added child.
        mBlankLayout = LayoutInflater.from(getContextThemeWrapper(context)).inflate(R.layout.vigour_default_blank_layout, this, true);
        mBlankRootView = mBlankLayout.findViewById(R.id.blank_root_view);
        mBlankCenterLayout = mBlankLayout.findViewById(R.id.blank_center);
        mBlankIconAndTextLayout = mBlankLayout.findViewById(R.id.blank_icon_text_layout);
        mBlankIcon = mBlankLayout.findViewById(R.id.blank_icon);
        mBlankTextView = mBlankLayout.findViewById(R.id.blank_text);
        mBlankAssistTextView = mBlankLayout.findViewById(R.id.blank_assist_text);
        mBlankOperate = mBlankLayout.findViewById(R.id.blank_operate);

        mBottomLayout = mBlankLayout.findViewById(R.id.blank_bottom_operate);
        // Fade-in from 0 to 1. Its listeners make the view visible on start and force full alpha
        // on end or cancel.
        mAlphaAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        mAlphaAnimator.setDuration(mShowInteraval);
        mAlphaAnimator.setInterpolator(new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F));
        mAlphaAnimator.addUpdateListener(mGuideUpdateListener);
        mAlphaAnimator.addListener(mGuideAnimatorListener);

        // Fade-out from 1 to 0, run only by dismiss when mNeedDismissAnim is true.
        mDismissAnimator = ValueAnimator.ofFloat(1f, 0.0f);
        mDismissAnimator.setDuration(mShowInteraval);
        mDismissAnimator.setInterpolator(new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F));
        mDismissAnimator.addUpdateListener(mDismissUpdateListener);
        mDismissAnimator.addListener(mDismissAnimatorListener);
        // Starts hidden; one of the show methods must be called to reveal it.
        setVisibility(GONE);
        VLogUtils.d(TAG, "vblank_6.0.1.1");
        isVOS7_0 = VRomVersionUtils.isGreaterThanVos6_0(mContext);
    }

    private Animator.AnimatorListener mGuideAnimatorListener = new AnimatorListenerAdapter() {
        // Reset on each start, so it only remembers whether the current run was cancelled.
        private boolean mCanceled;

        @Override
        public void onAnimationStart(Animator animator) {
            mCanceled = false;
            mIsAlphaAnimating = true;
            if (null != mBlankIcon) {
                // The icon jumps to full alpha at once. Only the texts and buttons fade in, and
                // the update listener never touches the icon.
                mBlankIcon.setAlpha(1.0f);
            }
            // Visibility is set here, not when the animation is created, so the view appears
            // exactly when the fade starts.
            setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mIsAlphaAnimating = false;
            setFinalAlpha();
            // End and cancel both leave everything at full alpha. Only end makes the view visible,
            // so a hide that cancels the fade-in stays hidden (cancel is followed by end).
            if (!mCanceled && getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            mCanceled = true;
            mIsAlphaAnimating = false;
            setFinalAlpha();
        }
    };

    /**
     * Applies the animated alpha to both texts and every button that exists. Buttons that
     * initViews did not create are null and are skipped.
     */
    private ValueAnimator.AnimatorUpdateListener mGuideUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
            float alpha = (float) animation.getAnimatedValue();
            mBlankTextView.setAlpha(alpha);
            mBlankAssistTextView.setAlpha(alpha);

            if (mCenterOperate != null) {
                mCenterOperate.getView().setAlpha(alpha);
            }
            if (mCenterOperate1 != null) {
                mCenterOperate1.getView().setAlpha(alpha);
            }
            if (mBottomOperate != null) {
                mBottomOperate.getView().setAlpha(alpha);
            }
        }
    };
    /**
     * The fade-out also dims the icon but, unlike the fade-in, leaves the bottom button at its
     * current alpha.
     */
    private ValueAnimator.AnimatorUpdateListener mDismissUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
            float alpha = (float) animation.getAnimatedValue();
            mBlankTextView.setAlpha(alpha);
            mBlankAssistTextView.setAlpha(alpha);
            if (mBlankIcon != null) {
                mBlankIcon.setAlpha(alpha);
            }
            if (mCenterOperate != null) {
                mCenterOperate.getView().setAlpha(alpha);
            }
            if (mCenterOperate1 != null) {
                mCenterOperate1.getView().setAlpha(alpha);
            }
        }
    };
    private Animator.AnimatorListener mDismissAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animator) {
            mIsDismissAnimating = true;
        }

        // End and cancel both reset alpha to 0, hide the view and notify mListener, so an
        // interrupted fade-out still leaves the view hidden.
        @Override
        public void onAnimationEnd(Animator animator) {
            mIsDismissAnimating = false;
            setDefaultAlpha();
            setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onDismiss();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            mIsDismissAnimating = false;
            setDefaultAlpha();
            setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onDismiss();
            }
        }
    };

    /**
     * True only when a responsive state has been received and its window status equals 256.
     */
    private boolean isFreeMode() {
        return mCurScreenState != null && mCurScreenState.getWindowStatus() == 256;
    }

    /**
     * Resolves the text sizes and text margin top. initDimensions passes null attrs, so no layout
     * XML values reach it and the typed array's values come from the wrapper theme or the dimen
     * fallbacks. On a pad, the text size is replaced for non-overseas builds, and also inside a
     * panel; the assist size is replaced for non-overseas pads only. The margin top is replaced on
     * any pad, otherwise in landscape.
     */
    private void parseVersionAttr(Context context, AttributeSet attrs) {
        ContextThemeWrapper contextThemeWrapper = getContextThemeWrapper(context);
        TypedArray typedArray = contextThemeWrapper.obtainStyledAttributes(attrs, R.styleable.VBlankView);
        mBlankTextSize = typedArray.getDimension(R.styleable.VBlankView_vblankTextSize, context.getResources().getDimension(R.dimen.torviria_blank_text_size_rom13_5));
        if (!mIsOverseas) {
            if (VDeviceUtils.isPad() || mIsInPanel) {
                mBlankTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_pad_blank_text_size_rom13_5);
            }
        }

        mBlankAssistTextSize = typedArray.getDimension(R.styleable.VBlankView_vblankAssistTextSize, context.getResources().getDimension(R.dimen.torviria_blank_assist_text_size_rom13_5));
        if (!mIsOverseas) {
            if (VDeviceUtils.isPad()) {
                mBlankAssistTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_pad_blank_assist_text_size_rom13_5);
            }
        }

        int orientation = mContext.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        mBlankTextMarginTop = typedArray.getDimension(R.styleable.VBlankView_vblankTextMarginTop, context.getResources().getDimension(R.dimen.torviria_blank_text_margin_top_rom13_5));
        if (VDeviceUtils.isPad()) {
            mBlankTextMarginTop = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.torviria_pad_blank_text_margin_top_rom13_5);
        } else if (isLandscape) {
            mBlankTextMarginTop = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.torviria_blank_text_horizontal_margin_top_rom13_5);
        }
        typedArray.recycle();
    }

    /**
     * Picks the style used to inflate the layout. Non-overseas builds always get VBlank_Domestic.
     * Overseas builds start from the Vos5_0 style and move up to Vos7_0 or Vos6_0 according to the
     * first ROM check that passes, checked newest first.
     */
    public ContextThemeWrapper getContextThemeWrapper(Context context) {
        int themeResId = R.style.VBlank_Domestic;
        if (mIsOverseas) {
            themeResId = R.style.VBlank_Common_Vos5_0;
            if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                themeResId = R.style.VBlank_Common_Vos7_0;
            } else if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                themeResId = R.style.VBlank_Common_Vos6_0;
            }
        }
        return new ContextThemeWrapper(context, themeResId);
    }

    /**
     * Day-mode dynamic colour path, called back by setColorFromSystem. The assist text takes a
     * neutral tone, and the background takes a lighter neutral tone when
     * mBackgroundFollowSystemColor is set; otherwise the background is 0, which is fully
     * transparent.
     */
    private void setBlankMyDynamicColor() {
        int colorForeground = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        if (mBlankAssistTextView != null) {
            mBlankAssistTextView.setTextColor(colorForeground);
        }
        if (mBackgroundFollowSystemColor) {
            int blankColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
            setBackgroundColor(blankColor);
        } else {
            setBackgroundColor(0);
        }

    }

    /**
     * Night-mode dynamic colour path. The assist text takes a darker neutral tone, and the
     * background uses the fixed blank background colour resource instead of a dynamic tone.
     */
    private void setBlankMyDynamicNightColor() {
        int colorForeground = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        if (mBlankAssistTextView != null) {
            mBlankAssistTextView.setTextColor(colorForeground);
        }
        if (mBackgroundFollowSystemColor) {
            int blankColor = VResUtils.getColor(mContext, R.color.torviria_vblank_background_color_vos5_0);
            setBackgroundColor(blankColor);
        } else {
            setBackgroundColor(0);
        }
    }

    /**
     * Fallback path when dynamic colours are not used: only the background changes, and the assist
     * text colour is left as it is.
     */
    private void setBlankViewDefaultColor() {
        if (mBackgroundFollowSystemColor) {
            int blankColor = VResUtils.getColor(mContext, R.color.torviria_vblank_background_color_vos5_0);
            setBackgroundColor(blankColor);
        } else {
            setBackgroundColor(0);
        }
    }

    /**
     * Collects settings by writing straight into the target view's fields. Every setter does
     * nothing when the view is null, and nothing reaches the screen until build() or the first
     * attach runs the init sequence.
     */
    public static class Builder {
        private WeakReference<Context> contextWeakReference;
        private VBlankView vBlankView;

        /**
         * The context is held only weakly, and the view is created from it with null attrs, so XML
         * styling does not apply to views made this way.
         */
        public Builder(Context context) {
            contextWeakReference = new WeakReference<>(context);
            if (contextWeakReference.get() != null) {
                vBlankView = new VBlankView(contextWeakReference.get());
            }
        }

        /**
         * Wraps an existing view so its settings can be changed and rebuilt with build().
         */
        public Builder(VBlankView vBlankView) {
            this.vBlankView = vBlankView;
        }

        public Builder setAlwaysAnimating(boolean alwaysAnimating) {
            if (vBlankView != null) {
                vBlankView.alwaysAnimating = alwaysAnimating;
            }
            return this;
        }

        public Builder setIconResource(int iconResource) {
            if (vBlankView != null) {
                vBlankView.mBlankIconResource = iconResource;
                vBlankView.mIconDrawable = null;
                // Dropping the drawable and clearing the shared flag makes the next
                // initIconDrawable build a new drawable from the new source.
                mInitIconDrawable = false;
            }
            return this;
        }

        public Builder setLottieJson(String path) {
            if (vBlankView != null) {
                vBlankView.mIconLottieJson = path;
                vBlankView.mIconDrawable = null;
                mInitIconDrawable = false;
            }
            return this;

        }

        public Builder setText(CharSequence blankText) {
            if (vBlankView != null) {
                vBlankView.mBlankText = blankText;
            }
            return this;
        }

        public Builder setAssistText(CharSequence blankAssistText) {
            if (vBlankView != null) {
                vBlankView.mBlankAssistText = blankAssistText;
            }
            return this;
        }

        public Builder setCenterButton(CharSequence first, CharSequence second, View.OnClickListener firstClick, View.OnClickListener secondClick) {
            if (vBlankView != null) {
                vBlankView.mFirstCenterButtonText = first;
                vBlankView.mSecondCenterButtonText = second;
                vBlankView.mFirstCenterButtonListener = firstClick;
                vBlankView.mSecondCenterButtonListener = secondClick;
            }
            return this;
        }

        public Builder setButtonOrientation(int centerButtonOrientation) {
            if (vBlankView != null) {
                vBlankView.mCenterButtonOrientation = centerButtonOrientation;
            }
            return this;
        }

        public Builder setPageCenter(boolean value) {
            if (vBlankView != null) {
                vBlankView.mPageCenterVertical = value;
            }
            return this;
        }

        public Builder setCenterButtonColor(int color) {
            if (vBlankView != null) {
                vBlankView.mCenterButtonColor = color;
            }
            return this;
        }

        public Builder setBottomButton(CharSequence bottomText, View.OnClickListener clickListener) {
            if (vBlankView != null) {
                vBlankView.mBottomButtonText = bottomText;
                vBlankView.mBottomButtonListener = clickListener;
            }
            return this;
        }

        public Builder setBottomButtonColor(int color) {
            if (vBlankView != null) {
                vBlankView.mBottomButtonColor = color;
            }
            return this;
        }

        /**
         * @deprecated buttonFollowColor建议使用followSystemColor统一代替
         */
        @Deprecated
        public Builder setButtonFollowColor(boolean buttonFollowColor) {
            // Ignored while mFollowSystemColor is false, so an earlier setFollowSystemColor(false)
            // wins over this call.
            if (vBlankView != null && vBlankView.mFollowSystemColor) {
                vBlankView.buttonFollowColor = buttonFollowColor;
            }
            return this;
        }

        public Builder setBlankIconDrawable(Drawable iconDrawable) {
            if (vBlankView != null) {
                vBlankView.mBlankIconDrawable = iconDrawable;
                vBlankView.mIconDrawable = null;
                mInitIconDrawable = false;
            }
            return this;
        }

        public Builder setIsLottieDrawable(boolean value) {
            if (vBlankView != null) {
                vBlankView.mIsLottieDrawable = value;
            }
            return this;
        }

        public Builder setLottieKeyPathMap(HashMap<String[], Integer> lottieKeyPathMap) {
            if (vBlankView != null) {
                vBlankView.mLottieKeyPathMap = lottieKeyPathMap;
            }
            return this;
        }

        public Builder setLottieKeyPaths(List<String[]> lottieKeyPaths) {
            if (vBlankView != null) {
                vBlankView.mLottieKeyPaths = lottieKeyPaths;
            }
            return this;
        }

        public Builder setSvgPathMap(HashMap<String, Integer> svgPathMap) {
            if (vBlankView != null) {
                vBlankView.mSvgPathMap = svgPathMap;
            }
            return this;
        }

        public Builder setSvgPaths(List<String> svgPaths) {
            if (vBlankView != null) {
                vBlankView.mSvgPaths = svgPaths;
            }
            return this;
        }

        /**
         * Writes both colour flags together, keeping button colouring in step with the system
         * colour setting.
         */
        public Builder setFollowSystemColor(boolean followSystemColor) {
            if (vBlankView != null) {
                vBlankView.mFollowSystemColor = followSystemColor;
                vBlankView.buttonFollowColor = followSystemColor;
            }
            return this;
        }

        public Builder setActivity(Activity activity) {
            if (vBlankView != null) {
                vBlankView.mActivity = activity;
            }
            return this;
        }

        /**
         * 文字颜色
         */
        public Builder setBlankTextColor(int color) {
            if (vBlankView != null) {
                vBlankView.mBlankViewTextColor = color;
            }
            return this;
        }

        /**
         * 文字颜色
         */
        public Builder setBlankAssistTextColor(int color) {
            if (vBlankView != null) {
                vBlankView.mBlankViewAssistTextColor = color;
            }
            return this;
        }

        public Builder setForcePictureModeScreenCenter(boolean forcePictureModeScreenCenter) {
            if (vBlankView != null) {
                vBlankView.mForcePictureModeScreenCenter = forcePictureModeScreenCenter;
            }
            return this;
        }

        public Builder setIsInPanel(boolean isInPanel) {
            if (vBlankView != null) {
                vBlankView.mIsInPanel = isInPanel;
            }
            return this;
        }

        public Builder setBackgroundFollowSystemColor(boolean followSystemColor) {
            if (vBlankView != null) {
                vBlankView.mBackgroundFollowSystemColor = followSystemColor;
            }
            return this;
        }

        public Builder setUseDefaultButtonColor(boolean useDefaultButtonColor) {
            if (vBlankView != null) {
                vBlankView.mUseDefaultButtonColor = useDefaultButtonColor;
            }
            return this;
        }

        public Builder setMaxFontLevel(int maxFontLevel) {
            if (vBlankView != null) {
                vBlankView.mMaxFontLevel = maxFontLevel;
            }
            return this;
        }

        public Builder setBlankTextSize(int blankTextSize) {
            if (vBlankView != null) {
                vBlankView.mCustomBlankTextSize = blankTextSize;
            }
            return this;
        }

        public Builder setBlankAssistTextSize(int blankAssistTextSize) {
            if (vBlankView != null) {
                vBlankView.mCustomBlankAssistTextSize = blankAssistTextSize;
            }
            return this;
        }

        /**
         * Returns content and styling to defaults: icon sources, texts, centre and bottom buttons
         * (listeners become null), colours, sizes, animation and font limit. The Lottie and SVG
         * path settings, the activity, the panel flag, the forced screen-centre flag and the
         * system-colour flag are left unchanged. setButtonFollowColor(true) only applies if
         * mFollowSystemColor is still true.
         */
        public Builder resetStyle() {
            setLottieJson("");
            setIconResource(0);
            setText("");
            setAssistText("");
            setCenterButton("", "", null, null);

            setButtonOrientation(1);

            setPageCenter(false);
            setCenterButtonColor(Color.TRANSPARENT);

            setBottomButton("", null);
            setBottomButtonColor(Color.TRANSPARENT);
            setButtonFollowColor(true);
            setBlankIconDrawable(null);
            setBlankTextColor(-1);
            setBlankAssistTextColor(-1);
            setBlankTextSize(-1);
            setBlankAssistTextSize(-1);
            setAlwaysAnimating(false);
            setUseDefaultButtonColor(isVivoPhone);
            setMaxFontLevel(-1);
            setBackgroundFollowSystemColor(true);
            return this;
        }

        /**
         * The order matters: initViews reads the dimensions set by initDimensions, and colours are
         * applied last to the views just built. The icon is not loaded here; that happens on the
         * next show call. hasAttachToWindow stays false, so the first attach runs the same
         * sequence again.
         */
        public VBlankView build() {
            vBlankView.initDimensions();
            vBlankView.initViews();
            vBlankView.setColorFromSystem();
            return vBlankView;
        }
    }

    /**
     * Loads every size that depends on pad versus phone, then the orientation-dependent button
     * margins and bottom margin. parseVersionAttr runs last because it sets the text sizes and
     * text margin top that initViews applies.
     */
    public void initDimensions() {
        mBlankIconDimens = mContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad()
                ? R.dimen.torviria_pad_blank_icon_min_rom13_5
                : R.dimen.torviria_blank_icon_min_rom13_5);
        getOperationButtonMargin();
        mOperationButtonMinWidth = mContext.getResources()
                .getDimensionPixelSize(VDeviceUtils.isPad()
                        ? R.dimen.torviria_pad_blank_center_button_min_width_rom13_5
                        : R.dimen.torviria_blank_center_button_min_width_rom13_5);
        mOperationButtonMaxWidth = mContext.getResources()
                .getDimensionPixelSize(VDeviceUtils.isPad()
                        ? R.dimen.torviria_pad_blank_center_button_max_width_rom13_5
                        : isVOS7_0 ? R.dimen.torviria_blank_center_button_max_width_vos_7_0 : R.dimen.torviria_blank_center_button_max_width_rom13_5);
        mOperationButtonMinHeight = mContext.getResources()
                .getDimensionPixelSize(VDeviceUtils.isPad()
                        ? R.dimen.torviria_pad_blank_center_button_min_height_rom13_5
                        : R.dimen.torviria_blank_center_button_min_height_rom13_5);
        mBottomButtonMarginTop = mContext.getResources()
                .getDimensionPixelSize(VDeviceUtils.isPad()
                        ? R.dimen.torviria_pad_blank_bottom_button_margint_rom13_5
                        : R.dimen.torviria_blank_bottom_button_margint_rom13_5);
        getBottomButtonMargin();
        parseVersionAttr(mContext, null);
    }

    public void stopIconAnimation() {
        if (mIconDrawable != null) {
            mIconDrawable.stop();
        }
    }

    /**
     * Rebuilds only when the shared flag is false or this view has no drawable yet. A resource id
     * or Lottie JSON path takes priority over mBlankIconDrawable; for example, if both
     * setIconResource and setBlankIconDrawable were called, the resource is used. The SVG and
     * Lottie path settings are applied before the drawable is handed to the ImageView.
     */
    public void initIconDrawable() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "initIconDrawable-mInitIconDrawable:" + mInitIconDrawable + ",mBlankIconResource:" + mBlankIconResource + ",mIconLottieJson:" + mIconLottieJson);
        }
        if (!mInitIconDrawable || mIconDrawable == null) {
            if (mBlankIconResource != 0 || !TextUtils.isEmpty(mIconLottieJson)) {
                mIconDrawable = IconDrawable.createIconDrawable(mContext, mBlankIconResource, mIconLottieJson);
            } else {
                mIconDrawable = IconDrawable.createIconDrawable(mContext, mBlankIconDrawable, mIsLottieDrawable);
            }
            if (mSvgPaths != null) {
                mIconDrawable.setSvgPaths(mSvgPaths);
            }
            if (mSvgPathMap != null) {
                mIconDrawable.setSvgPathMap(mSvgPathMap);
            }
            if (mLottieKeyPathMap != null) {
                mIconDrawable.setLottieKeyPathMap(mLottieKeyPathMap);
            }
            if (mLottieKeyPaths != null) {
                mIconDrawable.setLottieKeyPaths(mLottieKeyPaths);
            }
            mBlankIcon.setImageDrawable(mIconDrawable.getDrawable());
            mInitIconDrawable = true;
            // Set on every rebuild, whatever mFollowSystemColor holds.
            mIconDrawable.setFollowSystemColor(true);
        }
    }

    public void initViews() {
        // Clears both button containers and forgets the old button wrappers first, so initViews
        // can run again, for example on first attach after build(), without leaving duplicate
        // buttons.
        mBlankOperate.removeAllViews();
        mBottomLayout.removeAllViews();
        mBlankOperate.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        mCenterOperate = null;
        mCenterOperate1 = null;
        mBottomOperate = null;
        centerBottom = 0;
        if (!mIsOverseas) {
            //init blankview view and icon
            VViewUtils.setMinimumHeight(mBlankIcon, mBlankIconDimens);
            VViewUtils.setMinimumWidth(mBlankIcon, mBlankIconDimens);
        }

        // The content description is rebuilt from scratch. For example, main text "A" and assist
        // text "B" give "A\nB"; with no main text it starts with the newline.
        mContentDescriptionBuilder.setLength(0);
        if (!TextUtils.isEmpty(mBlankText)) {
            // A custom size wins over the size from parseVersionAttr; either way it is set in
            // pixels before the font-level cap is applied.
            if (this.mCustomBlankTextSize != -1) {
                mBlankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mCustomBlankTextSize);
            } else {
                mBlankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBlankTextSize);
            }

            if (mMaxFontLevel != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, mBlankTextView, this.mMaxFontLevel);
            }

            mBlankTextView.setText(mBlankText);
            mContentDescriptionMap.put(BLANK_TEXT, mBlankText);
            mContentDescriptionBuilder.append(mBlankText);
            mBlankTextView.setVisibility(VISIBLE);
            if (mBlankViewTextColor != -1) {
                mBlankTextView.setTextColor(mBlankViewTextColor);
            }

            if (!mIsOverseas) {
                VViewUtils.setMarginTop(mBlankTextView, (int) mBlankTextMarginTop);
            }
        } else {
            mBlankTextView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mBlankAssistText)) {
            mBlankAssistTextView.setText(mBlankAssistText);
            mContentDescriptionMap.put(BLANK_ASSIST_TEXT, mBlankAssistText);
            mContentDescriptionBuilder.append("\n").append(mBlankAssistText);

            if (this.mCustomBlankAssistTextSize != -1) {
                mBlankAssistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mCustomBlankAssistTextSize);
            } else {
                mBlankAssistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBlankAssistTextSize);
            }
            if (mMaxFontLevel != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, mBlankAssistTextView, this.mMaxFontLevel);
            }
            // A custom assist colour wins. Otherwise non-overseas builds force the assist colour
            // resource, and overseas builds keep whatever setColorFromSystem or the theme gives.
            if (mBlankViewAssistTextColor != -1) {
                mBlankAssistTextView.setTextColor(mBlankViewAssistTextColor);
            } else if (!mIsOverseas) {
                mBlankAssistTextView.setTextColor(mContext.getResources().getColor(R.color.torviria_vblank_assist_text_color_rom13_5));
            }
            mBlankAssistTextView.setVisibility(VISIBLE);
        } else {
            mBlankAssistTextView.setVisibility(GONE);
        }
        if (mContentDescriptionBuilder.length() > 0) {
            mBlankIconAndTextLayout.setContentDescription(mContentDescriptionBuilder.toString());
        }
        // Centre buttons take priority: the bottom button is built only when both centre texts are
        // empty, and never on overseas builds.
        if (TextUtils.isEmpty(mFirstCenterButtonText) && TextUtils.isEmpty(mSecondCenterButtonText)) {
            if (!TextUtils.isEmpty(mBottomButtonText) && !mIsOverseas) {
                //add blank bottom view
                centerBottom = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_height_rom13_5) + mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_marginb_rom13_5);
                mBottomLayout.setVisibility(View.VISIBLE);
                VViewUtils.setMarginBottom(mBottomLayout, mBottomButtonMarginBottom);
                VViewUtils.setMarginTop(mBottomLayout, mBottomButtonMarginTop);
                mBottomOperate = OperateButton.createOperateButton(mContext, 4);
                mBottomOperate.setCommonStyle(mBottomButtonColor, mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_corner_rom13_5), buttonFollowColor);
                mBottomOperate.setMinHeight(mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_height_rom13_5));
                mBottomOperate.setMinWidth(mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5));
                mBottomOperate.setMaxWidth(mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5));
                mBottomOperate.setText(mBottomButtonText);
                mBottomOperate.getView().setOnClickListener(mBottomButtonListener);
                // The button width is fixed to the bottom-button width dimen, which is also used
                // for its minimum and maximum width, and ALIGN_PARENT_BOTTOM pins it to the bottom
                // of mBottomLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mBottomLayout.addView(mBottomOperate.getView(), layoutParams);
            }
        } else {
            mBlankOperate.setVisibility(View.VISIBLE);

            if (!mIsOverseas) {
                VViewUtils.setMarginTop(mBlankOperate, mOperationButtonMarginTop);
            }
            mBlankOperate.setOrientation(mCenterButtonOrientation);
            if (!TextUtils.isEmpty(mFirstCenterButtonText)) {
                mCenterOperate = OperateButton.createOperateButton(mContext, !mIsOverseas ? (VDeviceUtils.isPad() ? 5 : 3) : 0);
                mCenterOperate.setUseDefaultButtonColor(mUseDefaultButtonColor);
                mCenterOperate.setCommonStyle(mCenterButtonColor, mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_corner_rom13_5), buttonFollowColor);
                if (!mIsOverseas) {
                    mCenterOperate.setMinHeight(mOperationButtonMinHeight);
                    mCenterOperate.setMinWidth(mOperationButtonMinWidth);
                }
                mCenterOperate.setText(mFirstCenterButtonText);
                mCenterOperate.getView().setOnClickListener(mFirstCenterButtonListener);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Stacked buttons fill the width up to mOperationButtonMaxWidth. Side-by-side
                // buttons wrap their content and are capped by the horizontal maximum width.
                if (mCenterButtonOrientation == 1) {
                    mCenterOperate.setMaxWidth(mOperationButtonMaxWidth);
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mCenterOperate.setMaxWidth(mContext.getResources().getDimensionPixelSize(!mIsOverseas ? R.dimen.torviria_blank_center_button_horizontal_max_width_rom13_5 : R.dimen.torviria_blank_center_button_horizontal_max_width_vos6_0));
                }
                mCenterOperate.getView().setLayoutParams(layoutParams);
                mBlankOperate.addView(mCenterOperate.getView());
            }

            if (!TextUtils.isEmpty(mSecondCenterButtonText)) {
                mCenterOperate1 = OperateButton.createOperateButton(mContext, !mIsOverseas ? (VDeviceUtils.isPad() ? 5 : 3) : 0);
                mCenterOperate1.setUseDefaultButtonColor(mUseDefaultButtonColor);
                mCenterOperate1.setCommonStyle(mCenterButtonColor, mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_corner_rom13_5), buttonFollowColor);

                if (!mIsOverseas) {
                    mCenterOperate1.setMinHeight(mOperationButtonMinHeight);
                    mCenterOperate1.setMinWidth(mOperationButtonMinWidth);
                }
                mCenterOperate1.setText(mSecondCenterButtonText);
                mCenterOperate1.getView().setOnClickListener(mSecondCenterButtonListener);
                // Two parameter objects are filled in parallel with the same width and margins;
                // the targetSdkVersion check below decides which one the button receives.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final int buttonLeftMargin = mContext.getResources().getDimensionPixelSize(!mIsOverseas ? R.dimen.torviria_blank_button_margin_left_rom13_5 : R.dimen.torviria_blank_button_margin_left_vos6_0);
                final int pageMargin = mContext.getResources().getDimensionPixelSize(!mIsOverseas ? R.dimen.torviria_blank_margin_rom13_5 : R.dimen.torviria_blank_margin_vos6_0);
                if (mCenterButtonOrientation == 1) {
                    marginLayoutParams.topMargin = mBetweenOpbtnMarginTop;
                    layoutParams.topMargin = mBetweenOpbtnMarginTop;
                    // In a stacked layout, the second button's maximum width is only capped when
                    // VRomVersionUtils reports the domestic style.
                    if (VRomVersionUtils.isDomesticStyle(mContext)) {
                        mCenterOperate1.setMaxWidth(mOperationButtonMaxWidth);
                    }
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    marginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The gap always sits on the side facing the first button: right margin in
                    // RTL, left margin otherwise.
                    if (isRtl()) {
                        layoutParams.rightMargin = buttonLeftMargin;
                        marginLayoutParams.rightMargin = buttonLeftMargin;
                    } else {
                        layoutParams.leftMargin = buttonLeftMargin;
                        marginLayoutParams.leftMargin = buttonLeftMargin;
                    }
                    if (!mIsOverseas) {
                        mCenterOperate1.setMaxWidth(mContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_center_button_horizontal_max_width_rom13_5));
                    }
                    //在绑定视图树快结束后才计算
                    if (mCenterOperate != null) {
                        // Widths are only known after layout, so this listener equalises the
                        // side-by-side buttons. It keeps firing until a pass where either button
                        // has a positive width, then removes itself. For example, with a 24 px
                        // gap, 48 px page margins, widths 300 and 200 and a 1080 px layout: the
                        // row needs 620 px, which fits, but the widths differ, so the half width
                        // (1080-96-24)/2 = 480 is computed and the narrower button is widened to
                        // 300.
                        mCenterOperate1.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (mCenterOperate1 != null && mCenterOperate != null && (mCenterOperate1.getView().getWidth() > 0 || mCenterOperate.getView().getWidth() > 0)) {
                                    int centerOpWidth = buttonLeftMargin + 2 * pageMargin + mCenterOperate1.getView().getWidth() + mCenterOperate.getView().getWidth();
                                    VLogUtils.d(TAG, "mCenterOperate : " + mCenterOperate.getView().getWidth() + " , mCenterOperate1 : " + mCenterOperate1.getView().getWidth() + " ," +
                                            " mBlankCenterLayout : " + mBlankLayout.getWidth() + " , getWidth : " + VBlankView.this.getWidth() + ",measureWidth:" + centerOpWidth + "_vblank_6.0.1.1");
                                    if (mCenterOperate != null && mCenterOperate.getView().getWidth() > 0
                                            && (mCenterOperate.getView().getWidth() != mCenterOperate1.getView().getWidth() || (centerOpWidth > mBlankLayout.getWidth()))
                                    ) {
                                        centerOpWidth = (mBlankLayout.getWidth() - 2 * pageMargin - buttonLeftMargin) / 2;
                                        // If the half width exceeds both buttons, the narrower one
                                        // copies the wider one's width. Otherwise, for example
                                        // with widths 600 and 500 (a 1220 px row in 1080 px), both
                                        // are capped and set to 480 px so they share the row
                                        // evenly.
                                        if (centerOpWidth > mCenterOperate.getView().getWidth() && centerOpWidth > mCenterOperate1.getView().getWidth()) {
                                            if (mCenterOperate.getView().getWidth() > mCenterOperate1.getView().getWidth()) {
                                                ViewGroup.LayoutParams layoutParams = mCenterOperate1.getView().getLayoutParams();
                                                layoutParams.width = mCenterOperate.getView().getWidth();
                                                mCenterOperate1.getView().setLayoutParams(layoutParams);
                                            } else {
                                                ViewGroup.LayoutParams layoutParams = mCenterOperate.getView().getLayoutParams();
                                                layoutParams.width = mCenterOperate1.getView().getWidth();
                                                mCenterOperate.getView().setLayoutParams(layoutParams);
                                            }
                                        } else {
                                            mCenterOperate.setMaxWidth(centerOpWidth);
                                            mCenterOperate1.setMaxWidth(centerOpWidth);
                                            ViewGroup.LayoutParams layoutParams = mCenterOperate.getView().getLayoutParams();
                                            layoutParams.width = centerOpWidth;
                                            mCenterOperate.getView().setLayoutParams(layoutParams);
                                            layoutParams = mCenterOperate1.getView().getLayoutParams();
                                            layoutParams.width = centerOpWidth;
                                            mCenterOperate1.getView().setLayoutParams(layoutParams);
                                        }
                                    }
                                    mCenterOperate1.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                    }
                }
                // Apps targeting above API 23 get the plain MarginLayoutParams; older targets get
                // LinearLayout.LayoutParams.
                if (getContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) {
                    mCenterOperate1.getView().setLayoutParams(marginLayoutParams);
                } else {
                    mCenterOperate1.getView().setLayoutParams(layoutParams);
                }
                mBlankOperate.addView(mCenterOperate1.getView());
            }
        }
        // Equal top and bottom margins of centerBottom keep the vertically centred block clear of
        // the bottom button. In page-centre mode without picture mode, the top margin is zeroed
        // and CENTER_VERTICAL removed, leaving placement to onLayout.
        ViewGroup.LayoutParams layoutParams = mBlankCenterLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.bottomMargin = centerBottom;
            params.topMargin = centerBottom;
            if (mPageCenterVertical && !isPictureMode) {
                params.topMargin = 0;
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                params.topMargin = centerBottom;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            mBlankCenterLayout.setLayoutParams(params);
        }
        // Registers this view with the state manager, which calls onBindResponsive and later
        // onResponsiveLayout. initViews runs this on every call.
        mBaseStateManager.bindResponsive(this);
    }

    public void setForceShow(boolean forceShow) {
        mForceShow = forceShow;
    }

    /**
     * The state argument is not read. When a bottom text is set, the bottom margin is recomputed,
     * because on a pad it depends on orientation and navigation-bar visibility.
     */
    public void updateBottomButton(ResponsiveState responsiveState) {
        if (!TextUtils.isEmpty(mBottomButtonText)) {
            getBottomButtonMargin();
            VViewUtils.setMarginBottom(mBottomLayout, mBottomButtonMarginBottom);
        }
    }

    /**
     * Re-reads the orientation-dependent margins and reapplies them to the text, the button row
     * and, for stacked buttons, the second button. It is only reached on non-overseas builds.
     */
    public void updateLayoutParams(ResponsiveState responsiveState) {
        getOperationButtonMargin();
        getBlankTextMarginTop();
        VViewUtils.setMarginTop(mBlankTextView, (int) mBlankTextMarginTop);
        VViewUtils.setMarginTop(mBlankOperate, mOperationButtonMarginTop);

        if (mCenterButtonOrientation == 1) {
            if (!TextUtils.isEmpty(mSecondCenterButtonText)) {
                if (mCenterOperate1 != null) {
                    VViewUtils.setMarginTop(mCenterOperate1.getView(), mBetweenOpbtnMarginTop);
                }
            }
        }
    }

    /**
     * Compares the window height with the full real display height. For example, 1200 px of a 2400
     * px display gives 0.5, which is not above 0.5, so the result is false.
     */
    private boolean validResponseState(ResponsiveState responsiveState) {
        int maxHeight = responsiveState.mWindowHeight;

        // 实时获取全面屏高度
        float screenRate = (float) maxHeight / getFullScreenHeight();
        return screenRate > 0.5f;
    }

    @Override
    public void updatePictureMode(ResponsiveState responsiveState) {
        if (responsiveState == null) {
            return;
        }
        int windowStatus = responsiveState.getWindowStatus();
        // Status 256 or 2 means picture mode outright; status 4 decides by the height ratio in
        // validResponseState; any other status clears it.
        boolean newIsPictureMode = windowStatus == 256 || windowStatus == 2;
        if (windowStatus == 4) {
            newIsPictureMode = validResponseState(responsiveState);
        }
        if (isPictureMode != newIsPictureMode) {
            isPictureMode = newIsPictureMode;
            // Margins are only touched when picture mode actually flips and page-centre mode is
            // on; in other modes, initViews and onLayout handle placement.
            if (mPageCenterVertical) {
                VLogUtils.i(" updatePictureMode :" + responsiveState.toString() + "_vblank_6.0.1.1");
                ViewGroup.LayoutParams layoutParams = mBlankCenterLayout.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    params.bottomMargin = centerBottom;
                    // Both margins are reset to centerBottom first, so the comparisons below are
                    // made against that value and not the previous layout.
                    params.topMargin = centerBottom;
                    if (isPictureMode) {
                        if (mForcePictureModeScreenCenter && isFreeMode()) {
                            if (!mFirstUpdatePictureMode) {
                                int top;
                                int currentWindowStatus = mCurScreenState.getWindowStatus();
                                top = currentWindowStatus == 256 ? calculateFreeModeTop() : 0;
                                // calculateFreeModeTop returns -1 when no free-window information
                                // is available; any negative result falls back to centring
                                // vertically instead of applying a margin.
                                if (top < 0) {
                                    if (params.topMargin != top) {
                                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                                    }
                                } else {
                                    if (params.topMargin != top) {
                                        params.bottomMargin = centerBottom;
                                        params.topMargin = top;
                                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                                        mBlankCenterLayout.setLayoutParams(params);
                                    }
                                }
                            }
                        } else {
                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                        }
                    } else {
                        params.topMargin = 0;
                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    mBlankCenterLayout.setLayoutParams(params);
                }
            }
        }
        // Cleared after every call, even when nothing changed, so only the very first call skips
        // the free-window calculation.
        mFirstUpdatePictureMode = false;
    }

    /**
     * Called on later configuration or window changes. Unlike onBindResponsive, it also refreshes
     * the text and button margins.
     */
    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean privacyMode) {
        mCurScreenState = responsiveState;
        updatePictureMode(responsiveState);
        if (!mIsOverseas) {
            updateLayoutParams(responsiveState);
            updateBottomButton(responsiveState);
        }
    }

    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        mCurScreenState = responsiveState;
        updatePictureMode(responsiveState);
        if (!mIsOverseas) {
            updateBottomButton(responsiveState);
        }
    }

    @Override
    public Activity getResponsiveSubject() {
        return mActivity;
    }

    /**
     * Shows the final state at once: the icon jumps to its last frame, and a running fade is
     * cancelled, whose cancel listener sets full alpha. Visibility must still be set here, because
     * a cancelled fade-in does not make the view visible.
     */
    @Override
    public void showNoAnim() {
        initIconDrawable();
        if (mIconDrawable != null) {
            mIconDrawable.setFinalFrame();
        }
        if (mAlphaAnimator != null && mAlphaAnimator.isRunning()) {
            mAlphaAnimator.cancel();
        }
        setFinalAlpha();
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        scrollTo(0, 0);
    }

    @Override
    public void show() {
        // A second show during the fade-in is ignored unless mForceShow is set.
        if (mIsAlphaAnimating && !mForceShow) {
            return;
        }
        if (mDismissAnimator != null && mDismissAnimator.isRunning()) {
            // Cancelling a running fade-out runs its cancel listener, which hides the view and
            // calls mListener.onDismiss before the new show starts.
            mDismissAnimator.cancel();
        }
        initIconDrawable();
        setDefaultAlpha();
        // Going through GONE makes the fade-in start listener's switch to VISIBLE a real change.
        // Leaving VISIBLE also runs onVisibilityChanged, which stops the icon, so the icon must be
        // started after this step.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
        scrollTo(0, 0);
        if (mIconDrawable != null) {
            // Each show with alwaysAnimating registers a fresh callback that restarts the icon
            // whenever its animation ends, for as long as the flag stays true.
            if (alwaysAnimating) {
                Animatable2.AnimationCallback animCallback = new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        if (alwaysAnimating) {
                            mIconDrawable.start();
                        }
                    }
                };
                mIconDrawable.registerAnimationCallback(animCallback);
            } else {
                mIconDrawable.unregisterAnimationCallback();
            }
            mIconDrawable.start();
        }
        mAlphaAnimator.start();
    }

    @Override
    public void showPost() {
        // Runs on the next message-loop turn, after pending layout. Unlike show, it ignores
        // mForceShow, does not cancel a running fade-out and does not change the icon's animation
        // callback.
        post(new Runnable() {
            @Override
            public void run() {
                if (mIsAlphaAnimating) {
                    return;
                }
                initIconDrawable();
                setDefaultAlpha();
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
                scrollTo(0, 0);
                if (mIconDrawable != null) {
                    mIconDrawable.start();
                }
                mAlphaAnimator.start();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared flag, so the next initIconDrawable in any instance builds a new
        // drawable.
        mInitIconDrawable = false;
        if (mIconDrawable != null) {
            mIconDrawable.unregisterAnimationCallback();
        }
    }

    @Override
    public boolean isAnimating() {
        return mIsAlphaAnimating;
    }

    @Override
    public void dismiss() {
        // The icon is stopped and any fade-in cancelled before hiding, so the fade-in's cancel
        // listener cannot leave the view visible.
        if (mIconDrawable != null) {
            mIconDrawable.stop();
        }
        if (mAlphaAnimator != null && mAlphaAnimator.isRunning()) {
            mAlphaAnimator.cancel();
        }

        // With the fade-out enabled, a running fade-out is restarted from full alpha; its
        // listeners hide the view and notify mListener.
        if (mNeedDismissAnim) {
            if (mDismissAnimator != null) {
                if (mDismissAnimator.isRunning()) {
                    mDismissAnimator.cancel();
                }
                mDismissAnimator.start();
            }
        } else {
            // Without the fade-out, the view is hidden and mListener notified only if it was
            // visible, so dismissing an already hidden view sends no callback.
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            if (mIconDrawable != null) {
                mIconDrawable.stop();
            }
            if (mAlphaAnimator != null && mAlphaAnimator.isRunning()) {
                mAlphaAnimator.cancel();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when the content fits and spring is off lets the touch go to the parent
        // and stops an empty page from being dragged.
        if (!mNeedSpring) {
            if (!isCanScroll()) {
                return false;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setBottomButtonClickListener(View.OnClickListener bottomButtonListener) {
        mBottomButtonListener = bottomButtonListener;
        if (mBottomOperate != null && mBottomOperate.getView() != null) {
            mBottomOperate.getView().setOnClickListener(mBottomButtonListener);
        }
    }

    @Override
    public void setCenterButtonClickListener(View.OnClickListener firstCenterButtonListener, View.OnClickListener secondCenterButtonListener) {
        mFirstCenterButtonListener = firstCenterButtonListener;
        if (mCenterOperate != null && mCenterOperate.getView() != null) {
            mCenterOperate.getView().setOnClickListener(mFirstCenterButtonListener);
        }
        mSecondCenterButtonListener = secondCenterButtonListener;
        if (mCenterOperate1 != null && mCenterOperate1.getView() != null) {
            mCenterOperate1.getView().setOnClickListener(mSecondCenterButtonListener);
        }

    }

    /**
     * An empty text does not hide the TextView here; it just shows nothing. The description joins
     * main and assist text with a space: main "A" with stored assist "B" gives "A B".
     */
    @Override
    public void setBlankText(CharSequence blankText) {
        mBlankText = blankText;
        mBlankTextView.setText(mBlankText);
        if (!TextUtils.isEmpty(mBlankText)) {
            mBlankTextView.setVisibility(VISIBLE);
        }

        mContentDescriptionBuilder.setLength(0);
        mContentDescriptionBuilder.append(mBlankText)
                .append(mContentDescriptionMap.get(BLANK_ASSIST_TEXT) != null ? " " + mContentDescriptionMap.get(BLANK_ASSIST_TEXT) : "");
        mContentDescriptionMap.put(BLANK_TEXT, mBlankText);
        if (mBlankIconAndTextLayout != null && mContentDescriptionBuilder.length() > 0) {
            mBlankIconAndTextLayout.setContentDescription(mContentDescriptionBuilder.toString());
        }
    }

    @Override
    public void setBlankAssistText(CharSequence blankAssistText) {
        mBlankAssistText = blankAssistText;
        if (!TextUtils.isEmpty(blankAssistText)) {
            mBlankAssistTextView.setText(mBlankAssistText);
            mBlankAssistTextView.setVisibility(VISIBLE);

            mContentDescriptionBuilder.setLength(0);
            mContentDescriptionBuilder.append(mContentDescriptionMap.get(BLANK_TEXT) != null ? " " + mContentDescriptionMap.get(BLANK_TEXT) : "")
                    .append("\n").append(blankAssistText);
            mContentDescriptionMap.put(BLANK_ASSIST_TEXT, blankAssistText);
            if (mBlankIconAndTextLayout != null && mContentDescriptionBuilder.length() > 0) {
                mBlankIconAndTextLayout.setContentDescription(mContentDescriptionBuilder.toString());
            }
        } else {
            mBlankAssistTextView.setVisibility(GONE);
        }
    }

    @Override
    public void darkModeChange() {
        darkModeChange(null);
    }

    /**
     * Always builds a new icon drawable, using the given JSON path or, when that is empty, the
     * stored one, with the same source priority as initIconDrawable. Unlike that method, it passes
     * no SVG or Lottie path settings and leaves the shared flag alone. The main text colour is
     * then reset from resources, replacing any custom mBlankViewTextColor.
     */
    public void darkModeChange(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            jsonString = mIconLottieJson;
        }
        if (mBlankIconResource != 0 || !TextUtils.isEmpty(jsonString)) {
            mIconDrawable = IconDrawable.createIconDrawable(mContext, mBlankIconResource, jsonString);
        } else {
            mIconDrawable = IconDrawable.createIconDrawable(mContext, mBlankIconDrawable, mIsLottieDrawable);
        }
        mBlankIcon.setImageDrawable(mIconDrawable.getDrawable());
        mIconDrawable.start();
        int blankTextColorId = R.color.torviria_vblank_text_color_rom13_5;
        VLogUtils.d("darkModeChange : " + blankTextColorId + ", color : " + mContext.getResources().getColor(blankTextColorId) + "_vblank_6.0.1.1");
        if (!mIsOverseas) {
            mBlankTextView.setTextColor(mContext.getResources().getColor(blankTextColorId));
        } else {
            mBlankTextView.setTextColor(mContext.getResources().getColor(isVOS7_0 ? R.color.torviria_vblank_text_color_accessibilityhightext_vos_7_0 : R.color.torviria_vblank_text_color_vos6_0));
        }
    }

    @Override
    public TextView getBlankTextView() {
        return mBlankTextView;
    }

    @Override
    public TextView getBlankAssistTextView() {
        return mBlankAssistTextView;
    }

    @Override
    public View getIconView() {
        return mBlankIcon;
    }

    public View getBlankCenterLayout() {
        return mBlankCenterLayout;
    }

    public View getCenterButtonLayout() {
        return mBlankOperate;
    }

    public void setLottieKeyPathMap(HashMap<String[], Integer> lottiekeyPathMap) {
        mLottieKeyPathMap = lottiekeyPathMap;
    }

    public void setLottieKeyPaths(List<String[]> lottiekeyPaths) {
        mLottieKeyPaths = lottiekeyPaths;
    }

    public void setSvgPaths(List<String> mSvgPaths) {
        this.mSvgPaths = mSvgPaths;
    }

    public void setSvgPathMap(HashMap<String, Integer> svgPathMap) {
        mSvgPathMap = svgPathMap;
    }

    public void setBlankViewListener(OnBlankViewListener listener) {
        mListener = listener;
    }

    @Override
    public View getFirstCenterButtonView() {
        if (mCenterOperate != null && mCenterOperate.getView() != null) {
            return mCenterOperate.getView();
        }
        return null;
    }

    @Override
    public View getSecondCenterButtonView() {
        if (mCenterOperate1 != null && mCenterOperate1.getView() != null) {
            return mCenterOperate1.getView();
        }
        return null;
    }

    @Override
    public View getBottomButtonView() {
        if (mBottomOperate != null && mBottomOperate.getView() != null) {
            return mBottomOperate.getView();
        }
        return null;
    }

    public interface OnBlankViewListener {
        /**
         * 收到主动销毁消息通知
         */
        void onDismiss();
    }

    /**
     * Hides texts and buttons before a fade-in. The icon is left alone because the fade-in start
     * listener sets it to full alpha.
     */
    private void setDefaultAlpha() {
        mBlankTextView.setAlpha(0.0f);
        mBlankAssistTextView.setAlpha(0.0f);
        if (mCenterOperate != null) {
            mCenterOperate.getView().setAlpha(0.0f);
        }
        if (mCenterOperate1 != null) {
            mCenterOperate1.getView().setAlpha(0.0f);
        }
        if (mBottomOperate != null) {
            mBottomOperate.getView().setAlpha(0.0f);
        }

    }

    /**
     * Used when a fade-in ends or is cancelled, and by showNoAnim, so texts and buttons are never
     * left partly transparent.
     */
    private void setFinalAlpha() {
        mBlankTextView.setAlpha(1.0f);
        mBlankAssistTextView.setAlpha(1.0f);
        if (mCenterOperate != null) {
            mCenterOperate.getView().setAlpha(1.0f);
        }
        if (mCenterOperate1 != null) {
            mCenterOperate1.getView().setAlpha(1.0f);
        }
        if (mBottomOperate != null) {
            mBottomOperate.getView().setAlpha(1.0f);
        }

    }

    /**
     * Besides the ROM-level night-mode setting, it opts the view out of the platform's automatic
     * force-dark so the view's own colours stay as chosen.
     */
    private void setNightMode() {
        VReflectionUtils.setNightMode(this, 0);
        setForceDarkAllowed(false);
    }

    /**
     * True only when the child is taller than the viewport after padding. For example, height 1000
     * px with no padding and a 1200 px child can scroll; with no child the result is false.
     */
    @Override
    public boolean isCanScroll() {
        View child = getChildAt(0);
        if (child != null) {
            int childHeight = child.getHeight();
            return getHeight() < childHeight + getPaddingTop() + getPaddingBottom();
        }
        return false;
    }

    /**
     * Either an RTL default locale or an RTL layout direction on this view is enough.
     */
    public boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL || getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * 通过反射调用系统提供的弹性滚动开关（若存在）
     */
    public void setSpringEffect(Boolean on) {
        // Does nothing unless mNeedSpring is set. The lookup asks for a public method taking a
        // primitive boolean, so it does not resolve to this method, which takes Boolean; any
        // lookup or call failure is ignored.
        if (!mNeedSpring) {
            return;
        }
        Class VivoChainingTopClass = this.getClass();
        try {
            Method setSpringEffect = VivoChainingTopClass.getMethod("setSpringEffect", boolean.class);
            setSpringEffect.setAccessible(true);
            setSpringEffect.invoke(this, on);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The init runs once per instance, after super so the view is attached. setTextWeight
        // comes before initViews, and colours are applied last.
        if (!hasAttachToWindow) {
            setSpringEffect(true);
            setNightMode();
            setTextWeight();
            initDimensions();
            initViews();
            setColorFromSystem();
            hasAttachToWindow = true;
        }
    }

    /**
     * 修改文字字重
     */
    public void setTextWeight() {
        // Non-overseas pads and phones set both texts through different helpers; overseas builds
        // only change the main text, and only when the merged ROM version is at least 6.0.
        if (!mIsOverseas) {
            if (VDeviceUtils.isPad()) {
                VTextWeightUtils.setTextWeightRom14(mBlankTextView, 60);
                VTextWeightUtils.setTextWeightRom14(mBlankAssistTextView, 60);
            } else {
                VTextWeightUtils.setTextWeight60(mBlankTextView);
                VTextWeightUtils.setTextWeight60(mBlankAssistTextView);
            }
        } else {
            if (VRomVersionUtils.getMergedRomVersion(mContext) >= 6.0f) {
                VTextWeightUtils.setTextWeightCustom(mBlankTextView, 500);
            }
        }
    }

    public void setColorFromSystem() {
        // Only overseas builds take this path; VThemeIconUtils calls back exactly one of the three
        // colour methods. Non-overseas builds get their colours from resources in initViews and
        // darkModeChange.
        if (mIsOverseas) {
            VThemeIconUtils.setSystemColorOS4(getContext(), mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {

                @Override
                public void setMyDynamicColor() {
                    VBlankView.this.setBlankMyDynamicColor();

                }

                @Override
                public void setMyDynamicColorNightMode() {
                    VBlankView.this.setBlankMyDynamicNightColor();

                }

                @Override
                public void setViewDefaultColor() {
                    VBlankView.this.setBlankViewDefaultColor();

                }
            });

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The state manager is told first, so the responsive callbacks can update layout state
        // before colours are reapplied.
        mBaseStateManager.afterConfigurationChanged(newConfig);
        setColorFromSystem();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        VLogUtils.d(TAG, "onLayout-mPageCenterVertical:" + mPageCenterVertical + " centerBottom is " + centerBottom);
        // Page-centre mode aims the content at the physical screen centre. When content fits above
        // the reserved bottom space and mTopSpace, diff exceeds the content height and a top
        // margin is computed; otherwise the content sits at mTopSpace.
        if (mPageCenterVertical && !isPictureMode) {
            int contentHeight = mBlankCenterLayout.getHeight();
            int blankHeight = b - t;
            int diff = blankHeight - centerBottom - mTopSpace;
            if (diff > contentHeight) {
                int windowCenterY = getFullScreenHeight() / 2;
                int[] layoutLocation = new int[]{0, 0};
                getLocationOnScreen(layoutLocation);
                int layoutScreenY = layoutLocation[1];
                // A negative screen position, for example while the page is partly scrolled or
                // moved off screen, leaves the margin unchanged.
                if (layoutScreenY < 0) {
                    VLogUtils.d(TAG, "onLayout layoutLocation[1] is " + layoutLocation[1]);
                } else {
                    // If the view does not cross the screen's vertical middle, it centres within
                    // itself instead. For example, height 1600 and content 800 give a top of 400;
                    // with centerBottom 500 the top becomes 1600-800-500 = 300, which keeps the
                    // reserved space under the content.
                    if (layoutScreenY >= windowCenterY || layoutScreenY + blankHeight <= windowCenterY) {
                        ViewGroup.LayoutParams layoutParams = mBlankCenterLayout.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                            int lastTop = (blankHeight - contentHeight) / 2;
                            if (lastTop <= centerBottom) {
                                lastTop = blankHeight - contentHeight - centerBottom;
                            }
                            lastTop += mTopSpace;
                            if (params.topMargin != lastTop) {
                                params.bottomMargin = centerBottom;
                                params.topMargin = lastTop;
                                params.removeRule(RelativeLayout.CENTER_VERTICAL);
                                mBlankCenterLayout.setLayoutParams(params);
                            }
                        }
                    } else {
                        int[] contentLocation = new int[2];
                        mBlankCenterLayout.getLocationOnScreen(contentLocation);

                        int contentCenterY = contentHeight / 2;
                        int pageCenterY = windowCenterY - contentCenterY;
                        // Margin that puts the content's centre on the screen centre. For example,
                        // screen centre 1200, view top 300 and content 600 give 1200-300-300 =
                        // 600.
                        int centerMarginTop = windowCenterY - layoutLocation[1] - contentCenterY;

                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "windowCenter : " + windowCenterY + " layoutHeight : " + blankHeight + " contentHeight : " + contentHeight + " layoutScreenY : "
                                    + layoutLocation[1] + " | contentScreenY : " + contentLocation[1] + " pageCenterY : " + pageCenterY + " centerMarginTop : " + centerMarginTop
                                    + "_vblank_6.0.1.1");
                        }
                        // The screen-centred margin is used only if it is positive and leaves the
                        // content above the reserved bottom space; otherwise the self-centred top
                        // below is used.
                        if (centerMarginTop > 0 && centerMarginTop < diff - contentHeight) {
                            ViewGroup.LayoutParams layoutParams = mBlankCenterLayout.getLayoutParams();
                            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                                if (params.topMargin != centerMarginTop + mTopSpace) {
                                    params.bottomMargin = centerBottom;
                                    params.topMargin = centerMarginTop + mTopSpace;
                                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    mBlankCenterLayout.setLayoutParams(params);
                                }
                            }
                        } else {
                            ViewGroup.LayoutParams layoutParams = mBlankCenterLayout.getLayoutParams();
                            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                                int lastTop = (blankHeight - contentHeight) / 2;
                                if (lastTop <= centerBottom) {
                                    lastTop = blankHeight - contentHeight - centerBottom;
                                }
                                lastTop += mTopSpace;
                                if (params.topMargin != lastTop) {
                                    params.bottomMargin = centerBottom;
                                    params.topMargin = lastTop;
                                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    mBlankCenterLayout.setLayoutParams(params);
                                }
                            }
                        }
                    }
                }
            } else {
                ViewGroup.LayoutParams layoutParams = mBlankCenterLayout.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // Too little room to centre, so the content sits right under the reserved top
                    // space.
                    if (params.topMargin != mTopSpace) {
                        params.bottomMargin = centerBottom;
                        params.topMargin = mTopSpace;
                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                        mBlankCenterLayout.setLayoutParams(params);
                    }
                }
            }
        } else if (centerBottom > 0) {
            int contentHeight = mBlankCenterLayout.getHeight();
            int blankHeight = b - t;
            int diff = blankHeight - mTopSpace - contentHeight;
            if (diff >= centerBottom * 2) {
                ViewGroup.LayoutParams layoutParams = mBlankCenterLayout.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // -1 is kept as a marker meaning the centred state is already applied, so
                    // layout params are not set again on every pass.
                    if (params.topMargin != -1) {
                        params.bottomMargin = centerBottom;
                        params.topMargin = -1;
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        mBlankCenterLayout.setLayoutParams(params);
                    }
                }
            } else {
                ViewGroup.LayoutParams layoutParams = mBlankCenterLayout.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // Less room than that pushes the content up against the button. For example,
                    // 300 px free with centerBottom 200 gives a top of 100 plus mTopSpace, never
                    // below mTopSpace.
                    final int top = Math.max(diff - centerBottom, 0) + mTopSpace;
                    if (params.topMargin != top) {
                        params.bottomMargin = centerBottom;
                        params.topMargin = top;
                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                        mBlankCenterLayout.setLayoutParams(params);
                    }
                }
            }
        } else if (isPictureMode && mForcePictureModeScreenCenter && isFreeMode()) {
            int top = calculateFreeModeTop() + mTopSpace;
            ViewGroup.LayoutParams layoutParams = mBlankCenterLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                if (params.topMargin != top) {
                    params.bottomMargin = centerBottom;
                    params.topMargin = top;
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    mBlankCenterLayout.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * 获取自由窗口信息
     */
    public Bundle getFreeModeBundle() {
        Bundle vivoFreeformTaskinfo = null;
        try {
            Class mWindowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = mWindowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);

            Object mwindowManagerGlobalWms = getWindowManagerServiceMethod.invoke(mWindowManagerGlobalClass);
            Method getVivoFreeformTasksMethod = mwindowManagerGlobalWms.getClass().getDeclaredMethod("getVivoFreeformTasks");
            getVivoFreeformTasksMethod.setAccessible(true);
            List<Bundle> freeFormTasks = (List<Bundle>) getVivoFreeformTasksMethod.invoke(mwindowManagerGlobalWms);
            if (!VCollectionUtils.isEmpty(freeFormTasks)) {
                vivoFreeformTaskinfo = freeFormTasks.get(0);
            }
        } catch (Exception exception) {
            VLogUtils.d(TAG, "getFreeModeBundle error");
        }
        return vivoFreeformTaskinfo;
    }

    /**
     * Works in screen-scaled pixels and converts back to view pixels. For example, scale 0.5,
     * display height 2400, view y 100 and content 800 give (1200/2 - 100×0.5 - 400/2)/0.5 = 700.
     * The scale is read from the bundle as a boxed Float and unboxed.
     */
    public int calculateFreeModeTop() {
        Bundle vivoFreeformTaskinfo = getFreeModeBundle();
        int freeModeCalculatedTop = -1;
        if (vivoFreeformTaskinfo == null) {
            return freeModeCalculatedTop;
        }

        // 屏幕高度与内容高度都按自由窗口缩放比例换算
        float freeFormScale = (Float) vivoFreeformTaskinfo.get("vivo_freeform_scale");
        int screenHeightNav = (int) (mContext.getResources().getDisplayMetrics().heightPixels * freeFormScale);
        int[] layoutLocation = new int[]{0, 0};
        getLocationInWindow(layoutLocation);
        int freeFormTop = screenHeightNav / 2;
        int contentHeight = (int) (mBlankCenterLayout.getHeight() * freeFormScale);
        int desTop = (int) ((freeFormTop - layoutLocation[1] * freeFormScale - contentHeight / 2) / freeFormScale);
        freeModeCalculatedTop = desTop;
        return freeModeCalculatedTop;
    }

    /**
     * Only stored; it takes effect on the next initViews or layout pass.
     */
    public void setPageCenterVertical(boolean pageCenterVertical) {
        this.mPageCenterVertical = pageCenterVertical;
    }

    /**
     * 全面屏高度
     */
    public int getFullScreenHeight() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Rect rect = new Rect();
        Point point = new Point();
        display.getRealSize(point);
        rect.set(0, 0, point.x, point.y);
        int maxHeight = rect.height();
        return maxHeight;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. It returns null when none is
     * found, and then getResponsiveSubject also returns null.
     */
    public Activity getActivityFromContext(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        while (context instanceof ContextWrapper) {
            Context wrapper = (Context) context;
            if (wrapper instanceof Activity) {
                return (Activity) wrapper;
            }
            context = ((ContextWrapper) wrapper).getBaseContext();
        }
        return null;
    }

    public void getBottomButtonMargin() {
        int defaultValue = R.dimen.torviria_blank_bottom_button_marginb_rom13_5;
        // The pad-specific margins need an Activity for the navigation-bar check, so they apply
        // only when getContext() itself is an Activity; otherwise the phone default is used.
        // Orientation and bar visibility pick one of four dimens.
        if (VDeviceUtils.isPad() && getContext() instanceof Activity) {
            int contentConfigOrientation = getContext().getResources().getConfiguration().orientation;
            Boolean hasNavigationbar = VNavigationBarUtils.isNavigationBarShow((Activity) getContext());
            if (contentConfigOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                defaultValue = hasNavigationbar ? R.dimen.torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5 : R.dimen.torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5;
            } else {
                defaultValue = hasNavigationbar ? R.dimen.torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5 : R.dimen.torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5;
            }
        }
        mBottomButtonMarginBottom = mContext.getResources().getDimensionPixelSize(defaultValue);
    }

    public void setNestedScrollEnable(boolean nestScrollEnable) {
        setNeedSpring(nestScrollEnable);
    }

    //预留空间
    public void setTopSpace(int space) {
        // Without page-centre mode, the space becomes this view's own top margin. With page-centre
        // mode it is only stored, and onLayout adds it to every top margin it computes.
        if (!mPageCenterVertical) {
            VViewUtils.setMarginTop(this, space);
        }
        this.mTopSpace = space;
    }

    public void setNeedSpring(boolean value) {
        this.mNeedSpring = value;
    }

    public void getBlankTextMarginTop() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        int defaultValue = R.dimen.torviria_blank_text_margin_top_rom13_5;
        // A pad overrides the default; otherwise landscape does. The isVOS7_0 flag then overrides
        // both, unlike parseVersionAttr, which ignores it.
        if (VDeviceUtils.isPad()) {
            defaultValue = R.dimen.torviria_pad_blank_text_margin_top_rom13_5;
        } else if (isLandscape) {
            defaultValue = R.dimen.torviria_blank_text_horizontal_margin_top_rom13_5;
        }
        if (isVOS7_0) {
            defaultValue = R.dimen.torviria_blank_text_margin_top_vos7_0;
        }
        mBlankTextMarginTop = mContext.getResources().getDimensionPixelSize(defaultValue);
    }

    public void getOperationButtonMargin() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        // The first button row's margin depends on device type and orientation. The gap between
        // the two centre buttons depends only on the overseas flag and the ROM flag.
        int defaultValue = 0;
        defaultValue = R.dimen.torviria_blank_button_margin_top_rom13_5;
        if (VDeviceUtils.isPad()) {
            defaultValue = R.dimen.torviria_pad_blank_button_margin_top_rom13_5;
        } else if (isLandscape) {
            defaultValue = R.dimen.torviria_blank_button_horizontal_margin_top_rom13_5;
        }
        mOperationButtonMarginTop = mContext.getResources().getDimensionPixelSize(defaultValue);

        int defaultButtonMarginValue = 0;
        if (!mIsOverseas) {
            defaultButtonMarginValue = R.dimen.torviria_blank_second_button_margin_top_os_6_0;
        } else if (isVOS7_0) {
            defaultButtonMarginValue = R.dimen.torviria_blank_second_button_margin_top_vos7_0;
        } else {
            defaultButtonMarginValue = R.dimen.torviria_blank_second_button_margin_top_vos6_0;
        }
        mBetweenOpbtnMarginTop = mContext.getResources().getDimensionPixelSize(defaultButtonMarginValue);
    }

    /**
     * Stored for the next initViews, which passes it to each centre button.
     */
    public void setUseDefaultButtonColor(boolean useDefaultButtonColor) {
        this.mUseDefaultButtonColor = useDefaultButtonColor;
    }

    public void setRootViewOnClickListener(OnClickListener rootviewListener) {
        mRootviewListener = rootviewListener;
        if (mBlankRootView != null) {
            mBlankRootView.setOnClickListener(rootviewListener);
        }
    }

    public void setNeedDismissAnim(boolean needDismissAnim) {
        this.mNeedDismissAnim = needDismissAnim;
    }

    public void setBackgroundFollowSystemColor(boolean followSystemColor) {
        // Reapplies colours at once so the background changes without a rebuild; this only has an
        // effect on overseas builds.
        this.mBackgroundFollowSystemColor = followSystemColor;
        setColorFromSystem();
    }

    public void setMaxFontLevel(int maxFontLevel) {
        // Applied on the next initViews, which caps both text views' font scaling when the value
        // is not -1.
        this.mMaxFontLevel = maxFontLevel;
    }

}
