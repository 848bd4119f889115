/*
 * Extends the platform seek bar (reached through IUniqueSeekbar) with theme-driven colors, a
 * floating value toast and an elastic "stretch" of the track when the user drags past either end.
 * The constructor reads dimensions and theme flags, then calls initAttributes, the subclass hook
 * initVSeekbar and setColorFromSystem, in that order. Every coloring path ends in
 * setProgressDrawableInternal or setThumbInternal. Those calls, the stretch, rebound and shrink
 * animators, and the size and configuration callbacks all relayout through updateThumbAndTrackPos,
 * which subclasses override. The animators and that layout pass share mutable state such as
 * currentHeight, mCurrentThumbHeight and the two stretch distances.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.animation.AnimatorCache;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.resmap.ResMapManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import anim.spring.AnimatorHolder;
import anim.spring.AnimatorTarget;
import anim.spring.SpringAnimation;
import anim.spring.SpringPropertyState;

/**
 * Subclasses must supply initVSeekbar and isShowProgress. The hooks updateThumbAndTrackPos,
 * initToastView, resetSrcBitmap, initStretchDownX and onKeyChange are empty here, so they only do
 * something once overridden.
 */
public abstract class VBaseSeekbar extends IUniqueSeekbar implements IBaseSeekbar {
    private static final String TAG = "VBaseSeekbar";

    /**
     * Each *Compat accessor below only forwards to the inherited method of the same base name.
     * getScale reads the minimum through getMinCompat.
     */
    public Drawable getCurrentDrawableCompat() {
        return getCurrentDrawable();
    }

    public void setProgressCompat(int progress, boolean fromUser) {
        setProgress(progress, fromUser);
    }

    public int getMinCompat() {
        return getMin();
    }

    public int getMaxWidthCompat() {
        return getMaxWidth();
    }

    public int getMinWidthCompat() {
        return getMinWidth();
    }

    public int getMaxHeightCompat() {
        return getMaxHeight();
    }

    public int getMinHeightCompat() {
        return getMinHeight();
    }

    /**
     * mContext is the context returned by ResMapManager.byRomVer and is used for most theme and
     * resource lookups. mOriginalContext keeps the caller's context, which the global-theme check
     * uses.
     */
    protected Context mContext;
    protected Context mOriginalContext;
    protected StringBuilder accessibilityBuilder;
    protected SeekbarTalkbackCallback mTalkCallback;
    protected OnInternalSeekbarChangeListener mOnSeekBarChangeListener;
    protected VAbsSeekbar.OnSeekBarChangeListener mVAbsSeekbarChangeListener;
    protected VigourSeekbar.OnSeekBarChangeListener mVigourSeekBarChangeListener;
    /**
     * The drawable actually drawn and laid out. It can be mOriginThumb, mUserThumb or
     * mGlobalThemeDrawable. It is assigned only in setThumbInternal and in the shrink animator's
     * update listener.
     */
    protected Drawable mThumb;
    /**
     * mThumbWidth and mThumbHeight hold the intrinsic size recorded by setThumb. The mCurrent pair
     * is the animated size: drawThumb centers on it, and the shrink animator eases
     * mCurrentThumbHeight back to the thumb's intrinsic height.
     */
    protected int mCurrentThumbWidth, mCurrentThumbHeight, mThumbWidth, mThumbHeight;
    protected Drawable mTickMark;
    protected int mThumbOffset;
    protected boolean isCompatible;
    /**
     * These flags record where the thumb came from. The default-color methods test the color flag
     * before the user-drawable flag, so a user color wins over a user drawable, and both win over
     * the theme color.
     */
    protected boolean isSetThumbColor, isThumbFromUser;
    /**
     * Same scheme for the progress drawable. setProgressDrawable sets the drawable flag and clears
     * the color flag, and restoreOriginProgressDrawable clears both.
     */
    protected boolean isSetProgressColor, isProgressDrawableFromUser;
    protected boolean isFollowSystemColor;
    protected boolean mTouchable;
    protected boolean isSetToastColor;
    protected FrameLayout mToastRootView;
    protected ViewGroup mCustomAnchor;
    protected TextView mToastTextView;
    protected PopupWindow mToastWindow;
    protected View mToastView = null;
    protected boolean isToastEnabled;
    protected boolean isToastValid;
    protected boolean mIsContinuous;
    protected boolean isForceSeekbarChangeCallback;
    protected boolean mUseDisableAlpha;
    protected boolean mUseAllCallbackForAccessibility = true;
    protected boolean allowDispatchTouchEvent;
    protected String mBroadcastComponentName;
    /**
     * mEnableColor is what the default-color methods pass as the thumb color when isSetThumbColor
     * is set. mToastBgColor is used when isSetToastColor is set.
     */
    protected int mProgressColor, mSecondaryProgressColor, mProgressBgColor, mEnableColor, mDisableColor, mToastBgColor, mGlobalThemeToastBgId;
    protected int mUserThumbColor;
    protected int mCalculateMode;
    protected int mMin = 0;
    /**
     * stretchProgressX is the raw screen X of the latest stretch event. It is compared against the
     * screen-space bounds that initSeekbarBound stores in minProgressX and maxProgressX.
     */
    protected float stretchProgressX, stretchDownX;
    protected int stretchDistance = 0;
    protected PathInterpolator mShrinkPathInterpolator;
    protected Drawable mOriginDrawable;
    protected Drawable mUserProgressDrawable;
    protected StateListDrawable mGlobalThemeDrawable;
    protected LayerDrawable mGlobalThemeProgressDrawable;
    protected Drawable scaleDrawable;
    private View startView, endView;
    /**
     * Starts as an immutable empty list, so updateGestureExclusionRects can addAll it before any
     * caller has supplied rects.
     */
    protected List<Rect> mUserGestureExclusionRects = Collections.emptyList();
    /**
     * Rebuilt on every update: the thumb rect goes first, followed by the caller's rects.
     */
    protected final List<Rect> mGestureExclusionRects = new ArrayList<>();
    /**
     * One Rect reused on each update. The list above holds this same instance, not a copy.
     */
    protected final Rect mThumbRect = new Rect();
    protected Drawable mOriginThumb, mUserThumb;
    protected boolean mEnableBackgroundCorner, needRadius;
    /**
     * Holds the size of a negative minimum given to setMin, and setMax adds it to the maximum.
     * Example: setMin(-10) then setMax(50) gives min 0 and max 60, a range of 60 steps.
     */
    protected int setMinValue = 0;
    /**
     * strengthenThumbAnimator is only cancelled or checked in this class. shrinkThumbAnimator is
     * created lazily by doStrengthenThumbAnimator, and its duration switches between 600 during a
     * rebound and shrinkThumbDuration otherwise.
     */
    protected ValueAnimator strengthenThumbAnimator, shrinkThumbAnimator;
    /**
     * trackStretchEvent sets this to true and startShrinkAnim clears it. While it is true and
     * strengthenThumbAnimator is running, stretchTrackAnimator returns without starting.
     */
    protected boolean startStrengthenAnim = false;
    /**
     * Maintained by the start, end and cancel callbacks of stretchTrackAnimator. While true,
     * stretchTrackAnimator ignores new requests, so one run finishes before another begins.
     */
    protected boolean isStretchTrackAnimatorRunning = false;
    protected ValueAnimator stretchTrackAnimator;
    protected int shrink_anim_time;
    protected long shrinkThumbDuration = 300;
    protected boolean mMirrorForRtl;
    /**
     * The animated track height that the layout pass reads. setMinHeight resets it, the stretch
     * animator moves it toward DEFAULT_MAX or DEFAULT_MAX minus a stretch difference, and the
     * shrink animator eases it to minHeight.
     */
    protected int currentHeight;
    protected int currentThumbPosition = 0;
    protected int DEFAULT_PADDING_START_END;
    protected int mThumbExclusionMaxSize, mUserThumbInnerColor;
    /**
     * -1 means no limit. handleTruncationCase applies these seek-bar-relative toast clamps only
     * when the value is positive.
     */
    protected int mToastLeftOverSeekbar = -1, mToastRightOverSeekbar = -1;
    /**
     * Both stay -1 until setMaxHeight or setMinHeight runs. minHeight is passed to the track
     * drawable builders and used as the shrink target. maxHeight takes part in the toast's
     * vertical placement.
     */
    protected int maxHeight, minHeight;
    protected float mMovingX = INVALID_MOVING_X;
    /**
     * Toast screen margins used to clamp the toast horizontally. setCustomAnchor replaces them
     * with the in-anchor dimension only when it falls back to the anchor itself.
     */
    private int mToastLeftPadding, mToastRightPadding;

    public VBaseSeekbar(Context context) {
        this(context, null);
    }

    public VBaseSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBaseSeekbar(Context originalContext, AttributeSet attrs, int defStyleAttr) {
        this(originalContext, attrs, defStyleAttr, 0);
    }

    /**
     * Assignments in this body run after the super constructor returns, and they override the
     * field initializers. The final dimension fields declared further down must be assigned
     * exactly once here.
     */
    public VBaseSeekbar(Context originalContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(originalContext, attrs, defStyleAttr, defStyleRes);
        mContext = ResMapManager.byRomVer(originalContext);
        accessibilityBuilder = new StringBuilder();
        mCalculateMode = DEFAULT_CALCULATE_MODE;
        mIsContinuous = false;
        mMirrorForRtl = true;
        mUseDisableAlpha = true;
        allowDispatchTouchEvent = false;
        mTouchable = true;
        // Until the caller supplies its own values, every color and drawable comes from the theme.
        isSetThumbColor = isThumbFromUser = isSetProgressColor = isProgressDrawableFromUser = false;
        isFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
        isSetToastColor = false;
        // -1 marks the track heights as unset until setMaxHeight or setMinHeight is called.
        maxHeight = minHeight = -1;
        mToastRootView = null;
        mToastWindow = null;
        mCustomAnchor = null;
        isToastEnabled = isToastValid = false;
        isCompatible = true;
        isForceSeekbarChangeCallback = false;
        mOriginalContext = originalContext;
        // Both corner flags start from the same default. changeProgressColor ORs them on the
        // domestic path, while the overseas builders read only needRadius.
        mEnableBackgroundCorner = needRadius = VSeekbarUtil.isDefaultRadius(originalContext);
        // Stretch geometry is read once per instance. DEFAULT_MAX and DEFAULT_MIN can later be
        // replaced by setMaxHeight and setMinHeight while stretching is allowed.
        STRETCH_PADDING_START_END = VResUtils.getDimensionPixelSize(originalContext, R.dimen.seekbar_stretch_padding_start_end);
        DEFAULT_MAX = VResUtils.getDimensionPixelSize(originalContext, R.dimen.vigour_seekbar_maxHeight);
        DEFAULT_MIN = VResUtils.getDimensionPixelSize(originalContext, R.dimen.vigour_seekbar_minHeight);
        STRETCH_MAX = VResUtils.getDimensionPixelSize(originalContext, R.dimen.seekbar_right_stretching_height);
        STRETCH_MIN = VResUtils.getDimensionPixelSize(originalContext, R.dimen.seekbar_left_stretching_height);
        MAX_STRETCHING_DISTANCE = VResUtils.getDimensionPixelSize(originalContext, R.dimen.seekbar_max_stretch_distance);
        mToastLeftPadding = mToastRightPadding = VResUtils.getDimensionPixelSize(originalContext, R.dimen.seekbar_toast_margin_screen);
        // This one lookup resolves through the mapped context. Its neighbours use the caller's
        // context.
        mToastYOffset = VResUtils.getDimensionPixelSize(mContext, R.dimen.v_seekbar_margin_toast);
        MAX_STRETCH_HEIGHT_RIGHT_DIFF = VResUtils.getDimensionPixelSize(originalContext, R.dimen.seekbar_max_stretch_diff_height);
        MAX_STRETCH_HEIGHT_LEFT_DIFF = VResUtils.getDimensionPixelSize(originalContext, R.dimen.seekbar_min_stretch_diff_height);
        MIN_THUMB_HEIGHT = VResUtils.getDimensionPixelSize(originalContext, R.dimen.seekbar_thumb_size);
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mOriginalContext);
        isFollowRadius = VThemeIconUtils.getFollowSystemFillet();
        VReflectionUtils.setNightMode(this, 0);
        // initAttributes fills isCompatible and isProgressInThumbCenter before the subclass builds
        // its parts, and coloring runs last so it sees the subclass state and both attributes.
        initAttributes(originalContext, attrs, defStyleAttr, defStyleRes);
        initVSeekbar();
        setColorFromSystem();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.3");
    }

    protected boolean isApplyGlobalTheme;
    protected boolean isFollowRadius;
    public static final int DEFAULT_CALCULATE_MODE = 0;
    public static final int NEW_CALCULATE_MODE = 2;
    protected int mToastYOffset;

    /**
     * Following the system corner level is skipped when isLessOverseasVos7 is true. Level 1 then
     * falls through to setToastRadius's default branch, which gives 8 dp, or 9 dp overseas.
     */
    public void checkFollowRadius() {
        if (isFollowRadius && !VSeekbarUtil.isLessOverseasVos7(mContext)) {
            setToastRadius(VThemeIconUtils.getSystemFilletLevel());
        } else {
            setToastRadius(1);
        }
    }

    public void setFollowRadius(boolean isFollowRadius) {
        this.isFollowRadius = isFollowRadius;
        checkFollowRadius();
    }

    /**
     * Maps a corner level to a dp radius: 0 gives 3, 2 gives 11, 3 gives 15, and any other level
     * gives 8 (9 overseas). Nothing happens until both the toast view and its text view exist.
     */
    public void setToastRadius(int filletLevel) {
        if (mToastTextView != null && mToastView != null) {
            if (filletLevel == 0) {
                setViewRadius(mToastView, VResUtils.dp2Px(3));
            } else if (filletLevel == 2) {
                setViewRadius(mToastView, VResUtils.dp2Px(11));
            } else if (filletLevel == 3) {
                setViewRadius(mToastView, VResUtils.dp2Px(15));
            } else {
                setViewRadius(mToastView, VResUtils.dp2Px(VSeekbarUtil.isOverSeas ? 9 : 8));
            }
        }
    }

    /**
     * The outline reads the view's size each time it is queried, so the rounding follows later
     * resizes. Clipping to the outline makes the view's content take the rounded shape.
     */
    public void setViewRadius(View view, float radius) {
        if (view != null) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View outlineView, Outline outline) {
                    G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, outlineView.getWidth(), outlineView.getHeight(), radius, outlineView);
                }
            });
            view.setClipToOutline(true);
        }
    }

    public abstract void initVSeekbar();

    @Override
    public void restoreOriginProgressDrawable() {
        isSetProgressColor = false;
        isProgressDrawableFromUser = false;
        setProgressDrawableInternal(mOriginDrawable);
    }

    @Override
    public void restoreOriginThumb() {
        isSetThumbColor = false;
        isThumbFromUser = false;
        mCurrentThumbHeight = mOriginThumb != null ? mOriginThumb.getIntrinsicHeight() : 0;
        setThumbInternal(mOriginThumb);
    }

    @Deprecated
    public void enableFollowSystemColor(boolean enable) {
        setFollowSystemColor(enable);
    }

    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        VLogUtils.d(TAG, "setFollowSystemColor enable:" + followSystemColor);
        // Returning early on an unchanged value avoids a full recolor pass.
        if (this.isFollowSystemColor == followSystemColor) {
            return;
        }
        this.isFollowSystemColor = followSystemColor;
        setColorFromSystem();
    }

    public void changeThumbColor(@ColorInt int color) {
        // -1 here and in changeToastColor means "no specific inner or text color".
        changeThumbColor(color, -1);
    }

    public void changeToastColor(@ColorInt int bgColor, boolean isBlackText) {
        changeToastColor(bgColor, -1, isBlackText);
    }

    /**
     * A textColor of -1 selects black or white from the flag. Because -1 is also the int value of
     * opaque white, white cannot be passed as an explicit text color; it takes the flag path.
     */
    public void changeToastColor(@ColorInt int bgColor, @ColorInt int textColor, boolean isBlack) {
        if (mToastTextView != null) {
            // The background has zero radius; the visible rounding comes from the outline that
            // checkFollowRadius installs at the end. That call runs even when the text view is
            // missing.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(VResUtils.dp2Px(0));
            gradientDrawable.setColor(bgColor);
            mToastTextView.setBackground(gradientDrawable);
            if (textColor != -1) {
                mToastTextView.setTextColor(textColor);
            } else {
                if (isBlack) {
                    mToastTextView.setTextColor(Color.parseColor("#000000"));
                } else {
                    mToastTextView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        }
        checkFollowRadius();
    }

    /**
     * The domestic default coloring uses a priority chain for the progress drawable: global theme
     * drawable, then the user color, then the user drawable, then the theme main color. The thumb
     * and the toast follow similar chains.
     */
    private void setDeSeekbarViewDefaultColor() {
        VLogUtils.d(TAG, "setSeekbarViewDefaultColor:" + isApplyGlobalTheme + ",isSetProgressColor:" + isSetProgressColor + ",isProgressDrawableFromUser:" + isProgressDrawableFromUser + ",mUserProgressDrawable:" + mUserProgressDrawable);
        if (isApplyGlobalTheme && mGlobalThemeProgressDrawable != null) {
            setProgressDrawableInternal(mGlobalThemeProgressDrawable);
        } else if (isSetProgressColor) {
            setProgressDrawableInternal(VSeekbarUtil.createCustomSeekBarDrawable(mContext, mProgressBgColor, mProgressColor, mSecondaryProgressColor, minHeight, mEnableBackgroundCorner, mUseDisableAlpha));
        } else if (isProgressDrawableFromUser && mUserProgressDrawable != null) {
            setProgressDrawableInternal(mUserProgressDrawable);
        } else {
            int mainThemeColor = VThemeIconUtils.getThemeMainColor(mContext);
            // A zero theme main color leaves the progress drawable unchanged. When isShowProgress
            // is false, both progress colors become 0, so only the background color is visible.
            if (mainThemeColor != 0) {
                VLogUtils.d(TAG, "setSeekbarViewDefaultColor:mainThemeColor:" + Integer.toHexString(mainThemeColor));
                setProgressDrawableInternal(VSeekbarUtil.createCustomSeekBarDrawable(mContext, mContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5), isShowProgress() ? mainThemeColor : 0,
                        isShowProgress() ? VResUtils.getColor(mContext, R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5) : 0, minHeight, mEnableBackgroundCorner, mUseDisableAlpha));
            }
        }

        if (isSetThumbColor) {
            changeThumbColor(mEnableColor, mUserThumbInnerColor);
        } else if (isThumbFromUser && mUserThumb != null) {
            setThumbInternal(mUserThumb);
        } else {
            int mainThemeColor = VThemeIconUtils.getThemeMainColor(mContext);
            if (mainThemeColor != 0) {
                changeThumbColor(mainThemeColor);
            }
        }
        if (isSetToastColor) {
            changeToastColor(mToastBgColor, false);
        } else {
            int mainThemeColor = VThemeIconUtils.getThemeMainColor(mContext);
            // When the theme main color is zero, the toast uses the resource color instead.
            changeToastColor(mainThemeColor == 0 ?
                            mContext.getResources().getColor(R.color.torviria_vseekbar_toast_color_rom14_0) : mainThemeColor,
                    false);
        }
    }

    /**
     * Day-mode dynamic colors. On the compatible, non-isOverseasVos6 path only the progress and
     * the thumb change, and the progress keeps mProgressBgColor. Otherwise the progress, toast,
     * tick marks and thumb all get palette colors.
     */
    private void setDynamicColor() {
        VLogUtils.d(TAG, " setDynamicColor");
        if (!(VSeekbarUtil.isOverseasVos6(mContext)) && isCompatible) {
            int primaryColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            changeProgressColor(mProgressBgColor, primaryColor);
            changeThumbColor(primaryColor, -1);
        } else {
            int mainColorNum = VThemeIconUtils.MY_INDEX_40;
            int supportColorNum = VThemeIconUtils.MY_INDEX_10;
            // Even inside this day-mode method, night mode moves to the darker palette steps 80
            // and 90.
            if (VThemeIconUtils.isNightMode(mContext)) {
                mainColorNum = VThemeIconUtils.MY_INDEX_80;
                supportColorNum = VThemeIconUtils.MY_INDEX_90;
            }
            int primaryColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, mainColorNum);
            int progressColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, supportColorNum);
            int toastColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100);
            int textColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
            // The tick mark background is the neutral text color at 0.25 alpha, and its foreground
            // is the same color unblended.
            int[] colors = new int[]{VViewUtils.colorPlusAlpha(textColor, 0.25f)};
            changeProgressColor(VViewUtils.colorPlusAlpha(progressColor, 0.1f), primaryColor);
            changeToastColor(primaryColor, toastColor, false);
            changeTickMarkColor(colors[0], textColor);
            changeThumbColor(primaryColor);
        }
    }

    /**
     * Night-mode counterpart of setDynamicColor, using the darker palette steps. The tick mark
     * gets two separate alpha-blended colors.
     */
    private void setDynamicColorNightMode() {
        VLogUtils.d(TAG, " setDynamicColorNightMode");
        if (!(VSeekbarUtil.isOverseasVos6(mContext)) && isCompatible) {
            int primaryColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            changeProgressColor(mProgressBgColor, primaryColor);
            changeThumbColor(primaryColor, -1);
        } else {
            int primaryColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            int progressColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
            int toastColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
            int[] colors = new int[]{VViewUtils.colorPlusAlpha(progressColor, 0.35f),
                    VViewUtils.colorPlusAlpha(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20), 0.4f)};
            changeProgressColor(VViewUtils.colorPlusAlpha(progressColor, 0.2f), primaryColor);
            changeToastColor(primaryColor, toastColor, false);
            changeTickMarkColor(colors[0], colors[1]);
            changeThumbColor(primaryColor);
        }
    }

    private void setSeekbarSystemColorRom13AndLess(float romVersion) {
        // A system color of -1 means nothing is applied. The romVersion argument is not read here.
        int systemColor = VThemeIconUtils.getSystemPrimaryColor();
        if (systemColor == -1) return;
        changeThumbColor(systemColor);
        changeProgressColor(mContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5), systemColor);
        changeToastColor(systemColor, false);
    }

    /**
     * Reads indexes 2 and 9 of the system color array, so the array needs at least ten entries.
     * The main color is index 2 after overlayColorWhite, and it also decides the toast's
     * black-or-white text.
     */
    private void setSeekbarSystemColorNightModeRom14(int[] systemColor) {
        VLogUtils.d(TAG, "setSeekbarSystemColorNightModeRom14");
        int mainColor = VThemeIconUtils.overlayColorWhite(systemColor[2]);
        changeThumbColor(mainColor);
        changeProgressColor(mContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5), mainColor);
        changeToastColor(mainColor, VThemeIconUtils.isBlackSystemColor(systemColor));
        // Assigning mTickMark inside the argument runs before setTickMark. setTickMark then sees
        // the new drawable as the old one, so it detaches it and reattaches it.
        setTickMark(mTickMark = VSeekbarUtil.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), systemColor[9], false, 0));
    }

    /**
     * Day-mode version: index 2 is used without the white overlay, and the toast text is always
     * white.
     */
    private void setSeekbarSystemColorByDayModeRom14(int[] systemColor) {
        VLogUtils.d(TAG, "setSeekbarSystemColorByDayModeRom14");
        changeThumbColor(systemColor[2]);
        changeProgressColor(mContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5), systemColor[2]);
        changeToastColor(systemColor[2], false);
        setTickMark(mTickMark = VSeekbarUtil.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), systemColor[9], false, 0));
    }

    private void setSeekbarViewDefaultColor() {
        if (VSeekbarUtil.isOverSeas) {
            setOutSeekbarViewDefaultColor();
        } else {
            setDeSeekbarViewDefaultColor();
        }
    }

    /**
     * The overseas default coloring has no global-theme branch. When the theme main color is zero
     * and nothing was set by the user, none of the three parts is touched.
     */
    private void setOutSeekbarViewDefaultColor() {
        int themeMainColor = VThemeIconUtils.getThemeMainColor(mContext);
        if (isSetProgressColor) {
            // mOriginDrawable is updated too, so restoreOriginProgressDrawable brings back the
            // last generated drawable.
            setProgressDrawableInternal(mOriginDrawable = VSeekbarUtil.createCustomSeekBarDrawable(mContext, mProgressBgColor, mProgressColor, mSecondaryProgressColor, minHeight, needRadius));
        } else if (isProgressDrawableFromUser && mUserProgressDrawable != null) {
            setProgressDrawableInternal(mUserProgressDrawable);
        } else if (themeMainColor != 0) {
            // The background resource depends on the compatible, non-isOverseasVos6 case.
            boolean isSystemOverseasRom6 = VSeekbarUtil.isOverSeas && !VSeekbarUtil.isOverseasVos6(mContext) && isCompatible;
            setProgressDrawableInternal(mOriginDrawable = VSeekbarUtil.createCustomSeekBarDrawable(mContext, isSystemOverseasRom6 ?
                            mContext.getResources().getColor(R.color.torviria_seekbar_background_color_vos_5) :
                            mContext.getResources().getColor(R.color.torviria_seekbar_progress_background_color_vos6_0),
                    themeMainColor, mContext.getResources().getColor(R.color.torviria_seekbar_progress_color_vos6_0), minHeight, needRadius));
        }
        if (isSetThumbColor) {
            changeThumbColor(mEnableColor, mUserThumbInnerColor);
        } else if (isThumbFromUser && mUserThumb != null) {
            setThumbInternal(mUserThumb);
        } else if (themeMainColor != 0) {
            changeThumbColor(themeMainColor, -1);
        }
        if (isSetToastColor) {
            changeToastColor(mToastBgColor, false);
        } else if (themeMainColor != 0) {
            changeToastColor(themeMainColor, false);
        }
    }

    /**
     * Theme colors can depend on the configuration (isNightMode), so colors are rebuilt before
     * thumb and track positions are recomputed.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        setColorFromSystem();
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    /**
     * Type 0 shortens the view height by offset from DEFAULT_MAX, type 1 thins the background
     * layer by offset from DEFAULT_MIN, and any other type restores both.
     */
    private void setTrackFinalStatus(int type, int offset) {
        if (type == 0) {
            currentHeight = DEFAULT_MAX - offset;
            changeProgressBgHeight(DEFAULT_MIN);
        } else if (type == 1) {
            currentHeight = DEFAULT_MAX;
            changeProgressBgHeight(DEFAULT_MIN - offset);
        } else {
            currentHeight = DEFAULT_MAX;
            changeProgressBgHeight(DEFAULT_MIN);
        }
    }

    /**
     * Both the compatible flag and the continuous flag feed color choices, so changing either one
     * recolors at once.
     */
    public void setCompatible(boolean isCompatible) {
        this.isCompatible = isCompatible;
        setColorFromSystem();
    }

    @Override
    public void setContinuous(boolean isContinuous) {
        this.mIsContinuous = isContinuous;
        setColorFromSystem();
    }

    /**
     * Continuous mode builds a three-color drawable. Otherwise it returns the level drawable
     * rounded with radius minHeight / 2; with minHeight still -1, that integer division gives 0.
     */
    public Drawable getTintProgressDrawable(int mainColor, int secondColor, int defaultColor) {
        if (mIsContinuous) {
            return VSeekbarUtil.createCustomSeekBarDrawable(mContext, mainColor, defaultColor, secondColor);
        }
        return VSeekbarUtil.getRoundedDrawable(mContext, getResources().getDrawable(R.drawable.torviria_seekbar_level_horizontal_light_vos5_0), minHeight / 2);
    }


    public Drawable getTintProgressDrawable(@ColorInt int color) {
        // The secondary color comes from getDisableColor at 0.38 in night mode and 0.3 in day
        // mode, and the third color at 0.46.
        int mainColor = VThemeIconUtils.isNightMode(mContext) ? VSeekbarUtil.getDisableColor(color, 0.38f) : VSeekbarUtil.getDisableColor(color, 0.3f);
        return getTintProgressDrawable(mainColor, VSeekbarUtil.getDisableColor(color, 0.46f), color);
    }

    public float getScale() {
        return getScale(getProgress());
    }

    /**
     * Maps progress to a fraction of the range. Example: min 10, max 110, progress 60 gives (60 -
     * 10) / 100 = 0.5. A range of zero or less returns 0, and the result is not clamped.
     */
    public float getScale(float progress) {
        final int min = getMinCompat();
        final int max = getMax() - min;
        float scaTemp = 0;
        if (max > 0) {
            scaTemp = (progress - min) / max;
        }
        return scaTemp;
    }


    /**
     * Calls the super implementation directly, so any override of getProgress lower in the
     * hierarchy is bypassed.
     */
    public synchronized int getProgressInternal() {
        return super.getProgress();
    }


    public void setHotspot(float x, float y) {
        Drawable bg = getBackground();
        if (bg != null) {
            bg.setHotspot(x, y);
        }
    }

    public void initStretchDownX(MotionEvent event) {
    }

    public void resetSrcBitmap() {
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only these two attributes are read. The TypedArray must be recycled after use.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBar, defStyleAttr, defStyleRes);
        isCompatible = a.getBoolean(R.styleable.SeekBar_isCompatible, true);
        isProgressInThumbCenter = a.getBoolean(R.styleable.SeekBar_isProgressInThumbCenter, true);
        a.recycle();
    }

    @Deprecated
    public void setOnSeekBarChangeListener(VAbsSeekbar.OnSeekBarChangeListener l) {
        mVAbsSeekbarChangeListener = l;
    }

    @Override
    public void setCustomAnchor(ViewGroup anchor) {
        setCustomAnchor(anchor, false);
    }

    /**
     * In root mode the toast attaches to the anchor's root view, otherwise to its parent. The
     * anchor itself is used only when mCustomAnchor is still null, so an anchor set earlier stays
     * when the new lookup fails.
     */
    @Override
    public void setCustomAnchor(ViewGroup anchor, boolean isRootMode) {
        if (isRootMode) {
            if (anchor.getRootView() instanceof ViewGroup) {
                mCustomAnchor = (ViewGroup) anchor.getRootView();
            }
        } else {
            if (anchor.getParent() instanceof ViewGroup) {
                mCustomAnchor = (ViewGroup) anchor.getParent();
            }
        }
        // Only in this fallback do the toast margins switch to the in-anchor dimension.
        if (mCustomAnchor == null) {
            mCustomAnchor = anchor;
            mToastLeftPadding = mToastRightPadding = VResUtils.getDimensionPixelSize(mContext, R.dimen.seekbar_toast_margin_screen_in_anchor);
        }
        initToastView();
    }

    public void initToastView() {

    }

    @Override
    public void setToastLeftPadding(int toastLeftPadding) {
        this.mToastLeftPadding = toastLeftPadding;
    }

    @Override
    public void setToastRightPadding(int toastRightPadding) {
        this.mToastRightPadding = toastRightPadding;
    }

    public void setToastLeftOverSeekbar(int mToastLeftOverSeekbar) {
        this.mToastLeftOverSeekbar = mToastLeftOverSeekbar;
    }

    public void setToastRightOverSeekbar(int mToastRightOverSeekbar) {
        this.mToastRightOverSeekbar = mToastRightOverSeekbar;
    }

    /**
     * True when the toast lives in the view tree (a root view or a custom anchor) rather than in
     * the popup window.
     */
    public boolean isToastRootView() {
        return mToastRootView != null || mCustomAnchor != null;
    }

    @Override
    public void setTouchable(boolean touchable) {
        VLogUtils.d(TAG + " setTouchable touchable:" + touchable);
        this.mTouchable = touchable;
    }

    public boolean canUserSetProgress() {
        // Indeterminate or disabled bars reject user changes.
        return !isIndeterminate() && isEnabled();
    }

    @Override
    public void setForceSeekbarChangeCallback(boolean forceSeekbarChangeCallback) {
        this.isForceSeekbarChangeCallback = forceSeekbarChangeCallback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabled bars drop to 0.3 alpha only while mUseDisableAlpha is set. The alpha is applied
        // before the enabled state changes.
        if (!enabled && mUseDisableAlpha) {
            setAlpha(0.3f);
        } else {
            setAlpha(1f);
        }
        super.setEnabled(enabled);
    }

    public void setAllowDispatchTouchEvent(boolean allowDispatchTouchEvent) {
        VLogUtils.d(TAG, "setAllowDispatchTouchEvent allow:" + allowDispatchTouchEvent);
        this.allowDispatchTouchEvent = allowDispatchTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Unless allowed, keep the parent from intercepting touches while the finger is down
        if (!allowDispatchTouchEvent) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // A later ACTION_UP gives the parent back its ability to intercept.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void setOnSeekBarChangeListener(OnInternalSeekbarChangeListener listener) {
        mOnSeekBarChangeListener = listener;
    }

    @Override
    public void setUseAllCallbackForAccessibility(boolean use) {
        VLogUtils.d(TAG, " setUseAllCallbackForAccessibility:" + use);
        mUseAllCallbackForAccessibility = use;
    }

    @Override
    public void setUseDisableAlpha(boolean useDisableAlpha) {
        this.mUseDisableAlpha = useDisableAlpha;
    }

    @Deprecated
    public void setOnSeekBarChangeListener(VigourSeekbar.OnSeekBarChangeListener listener) {
        mVigourSeekBarChangeListener = listener;
    }

    /**
     * Since && binds tighter than ||, this reads: popup showing, or (toast in the view tree and
     * the toast view visible).
     */
    public boolean isShow() {
        return (mToastWindow != null && mToastWindow.isShowing()) || (mToastRootView != null || mCustomAnchor != null) && (mToastView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void setSeekBarTalkCallback(SeekbarTalkbackCallback callback) {
        this.mTalkCallback = callback;
    }

    /**
     * Both talkback setters write the same field, so the last call wins.
     */
    @Override
    public void setTalkbackCallback(SeekbarTalkbackCallback callback) {
        this.mTalkCallback = callback;
    }

    @Override
    public void setBroadcastComponentName(String broadcastComponentName) {
        mBroadcastComponentName = broadcastComponentName;
    }

    @Override
    public void setEnableBackgroundCorner(boolean enableBackgroundCorner) {
        this.mEnableBackgroundCorner = enableBackgroundCorner;
    }

    @Override
    public void setNeedRadius(boolean needRadius) {
        this.needRadius = needRadius;
    }

    // A negative minimum is kept as an offset that setMax adds to the maximum
    @Override
    public synchronized void setMin(int min) {
        if (min < 0) {
            setMinValue = Math.abs(min);
            min = 0;
        } else {
            setMinValue = 0;
        }
        super.setMin(min);
        // A positive minimum is mirrored into the secondary progress. setMax reads setMinValue
        // when it is called, so setMin must come first for a negative minimum to widen the range.
        if (min > 0) {
            setSecondaryProgress(min);
        }
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max + setMinValue);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // DEFAULT_MAX, the stretch baseline, follows only while stretching is allowed, so
        // setAllowStretch and the other conditions must already hold.
        this.maxHeight = maxHeight;
        if (isAllowStretchAnimator()) {
            DEFAULT_MAX = maxHeight;
        }
    }

    @Override
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        // The animated height is reset to the new minimum at once.
        currentHeight = minHeight;
        if (isAllowStretchAnimator()) {
            DEFAULT_MIN = minHeight;
        }
    }

    /**
     * VThemeIconUtils picks one callback based on isFollowSystemColor and the system state. Each
     * callback only forwards to the matching private coloring method in this class.
     */
    public void setColorFromSystem() {
        VThemeIconUtils.setSystemColorOS4(getContext(), isFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float romVersion) {
                setSeekbarSystemColorRom13AndLess(romVersion);
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                setSeekbarSystemColorNightModeRom14(systemColor);
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                setSeekbarSystemColorByDayModeRom14(systemColor);
            }

            @Override
            public void setViewDefaultColor() {
                setSeekbarViewDefaultColor();
            }

            @Override
            public void setMyDynamicColor() {
                setDynamicColor();
            }

            @Override
            public void setMyDynamicColorNightMode() {
                setDynamicColorNightMode();
            }
        });
    }

    /**
     * Converts a point relative to the seek bar content into toast coordinates. With an anchor:
     * seek bar x 100, anchor x 20, anchor padding 10 give offsetX 70; with paddingStart 16 and
     * location x 50 the result is 136. For y: seek bar y 500, anchor y 100, toast height 40,
     * offset 8 give 352.
     */
    public int[] getToastLoc(int[] location) {
        int[] anchorLocation = new int[2];
        int[] selfLocation = new int[2];
        int[] toastLocation = new int[2];
        if (mCustomAnchor != null) {
            mCustomAnchor.getLocationOnScreen(anchorLocation);
            getLocationOnScreen(selfLocation);
            int offsetX = selfLocation[0] - anchorLocation[0] - mCustomAnchor.getPaddingStart();
            toastLocation[0] = getPaddingStart() + offsetX + location[0];
            toastLocation[1] = selfLocation[1] - anchorLocation[1] - mToastView.getHeight() - mToastYOffset;
            return toastLocation;
        }
        // Without an anchor, mToastRootView must be set. In RTL the x is measured from the right
        // screen edge of the seek bar's content.
        mToastRootView.getLocationOnScreen(anchorLocation);
        getLocationOnScreen(selfLocation);
        if (isLayoutRtl()) {
            toastLocation[0] = VDeviceUtils.getScreenWidth(mContext) - (getWidth() + selfLocation[0] - getPaddingStart()) + location[0];
        } else {
            toastLocation[0] = location[0] + selfLocation[0] + getPaddingStart();
        }
        toastLocation[1] = location[1] + selfLocation[1];
        return toastLocation;
    }

    public void transToastLocation(int[] location, int mTouchXLeft) {
        if (mToastView == null) {
            return;
        }
        // An unmeasured toast is measured with zero specs, which in MeasureSpec terms means
        // unspecified, so it takes its natural size.
        if (mToastView.getMeasuredWidth() == 0 || mToastView.getMeasuredHeight() == 0) {
            mToastView.measure(0, 0);
        }
        if (mCustomAnchor == null) {
            // In the root view the toast sits above the vertically centered track: (measured
            // height - maxHeight) / 2, minus the toast height, minus the offset. Example: 48, 12,
            // 40 and 8 give 18 - 48 = -30. In the popup it goes above the whole view.
            location[1] += isToastRootView() ? ((getMeasuredHeight() - maxHeight) / 2 - mToastView.getMeasuredHeight() - mToastYOffset) : -mToastYOffset - getHeight() - mToastView.getMeasuredHeight();
        }
        // Centers the toast on the touch x. Example: touch 200 and width 60 give 170.
        location[0] = mTouchXLeft - mToastView.getMeasuredWidth() / 2;
    }

    /**
     * Expects the toast to have MarginLayoutParams. The horizontal position goes through the edge
     * clamps before it becomes the start margin.
     */
    public void resetToastParam(int[] location) {
        int marginS = handleTruncationCase(location[0]);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mToastView.getLayoutParams();
        if (params != null) {
            params.setMarginStart(marginS);
            params.topMargin = location[1];
            mToastView.setLayoutParams(params);
        }
    }

    /**
     * Clamps the toast's start margin in this order: anchor edges, seek-bar-relative limits
     * (mirrored in RTL), then the left margin and the right edge of the anchor or screen. Example,
     * LTR: seek bar x 40, width 300, right limit 10, toast width 80, marginS 290; 370 > 350, so
     * the result is 270.
     */
    public int handleTruncationCase(int marginS) {
        if (mCustomAnchor != null) {
            int anchorWidth = mCustomAnchor.getWidth() - mCustomAnchor.getPaddingStart();
            if (marginS < mToastLeftPadding) { // 到了左边缘
                return mToastLeftPadding;
            } else if (marginS + mToastView.getWidth() + mToastRightPadding > anchorWidth) {// 到了右边缘
                return anchorWidth - mToastView.getWidth() - mToastRightPadding;
            }
        }
        if (isLayoutRtl() && mMirrorForRtl) {
            // The RTL checks measure from the right screen edge, so both limits are mirrored
            // against the seek bar's screen position.
            if (mToastRightOverSeekbar > 0 && marginS + mToastView.getWidth() > VDeviceUtils.getScreenWidth(mContext) - getLocationOnScreen()[0] + mToastRightOverSeekbar) {
                return VDeviceUtils.getScreenWidth(mContext) - getLocationOnScreen()[0] + mToastRightOverSeekbar - mToastView.getWidth();
            } else if (mToastLeftOverSeekbar > 0 && marginS < VDeviceUtils.getScreenWidth(mContext) - getLocationOnScreen()[0] - (getWidth() + mToastLeftOverSeekbar)) {
                return VDeviceUtils.getScreenWidth(mContext) - getLocationOnScreen()[0] - (getWidth() + mToastLeftOverSeekbar);
            }
        } else {
            if (mToastLeftOverSeekbar > 0 && marginS < getLocationOnScreen()[0] - mToastLeftOverSeekbar) {
                return getLocationOnScreen()[0] - mToastLeftOverSeekbar;
            } else if (mToastRightOverSeekbar > 0 && marginS + mToastView.getWidth() > getLocationOnScreen()[0] + getWidth() + mToastRightOverSeekbar) {
                return getLocationOnScreen()[0] + getWidth() + mToastRightOverSeekbar - mToastView.getWidth();
            }
        }
        // A result below the left margin snaps to it, whatever the checks above decided.
        if (marginS < mToastLeftPadding) { // 到了左边缘
            return mToastLeftPadding;
        }

        if (mCustomAnchor != null) {// 自定义锚点，那就是获取那个容器的宽高
            if (mToastView.getMeasuredWidth() + marginS + mToastRightPadding > mCustomAnchor.getMeasuredWidth()) {// 到了右边缘
                return mCustomAnchor.getMeasuredWidth() - mToastView.getMeasuredWidth() - mToastRightPadding;
            }
        } else {
            if (mToastView.getMeasuredWidth() + marginS + mToastRightPadding > VDeviceUtils.getScreenWidth(mContext)) {// 到了右边缘
                return VDeviceUtils.getScreenWidth(mContext) - mToastView.getMeasuredWidth() - mToastRightPadding;
            }
        }
        return marginS;
    }

    /**
     * Expands r to at least minHeight in each dimension, around its center, and gives the odd
     * pixel to the top or left. Example: height 5 and minimum 10 give top -3 and bottom +2.
     */
    public void growRectTo(Rect r, int minHeight) {
        int height = minHeight - r.height();
        if (height > 0) {
            r.top -= (height + 1) / 2;
            r.bottom += height / 2;
        }
        int width = minHeight - r.width();
        if (width > 0) {
            r.left -= (width + 1) / 2;
            r.right += width / 2;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new size moves the thumb and the track, and subclasses rebuild any cached bitmap.
        super.onSizeChanged(w, h, oldw, oldh);
        updateThumbAndTrackPos(w, h);
        resetSrcBitmap();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    public void updateThumbAndTrackPos(int w, int h) {
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        isSetProgressColor = false;
        isProgressDrawableFromUser = true;
        mUserProgressDrawable = drawable;
        setProgressDrawableInternal(mUserProgressDrawable);
    }

    /**
     * Sets the drawable without touching the source flags. The coloring paths use it so they do
     * not mark their output as user-supplied.
     */
    public void setProgressDrawableInternal(Drawable drawable) {
        super.setProgressDrawable(drawable);
    }

    /**
     * Overseas builds always rebuild from the given colors, using a 0.3 secondary. Domestic builds
     * prefer the global theme drawable, use a 0.46 secondary, and zero both progress colors when
     * isShowProgress is false.
     */
    public void changeProgressColor(@ColorInt int backgroundColor, @ColorInt int color) {
        if (VSeekbarUtil.isOverSeas) {// 出海直接设置颜色,且不判断有没有颜色的设置、主题
            setProgressDrawableInternal(mOriginDrawable = VSeekbarUtil.createCustomSeekBarDrawable(mContext, backgroundColor, color, VSeekbarUtil.getDisableColor(color, 0.3f), minHeight, needRadius));
        } else {// 国内
            if (isApplyGlobalTheme && mGlobalThemeProgressDrawable != null) {
                setProgressDrawableInternal(mGlobalThemeProgressDrawable);
            } else {
                setProgressDrawableInternal(mOriginDrawable = VSeekbarUtil.createCustomSeekBarDrawable(mContext, backgroundColor, isShowProgress() ? color : 0,
                        isShowProgress() ? VSeekbarUtil.getDisableColor(color, 0.46f) : 0, minHeight, mEnableBackgroundCorner || needRadius, mUseDisableAlpha));
            }
        }
        // Redraws only the area of the last generated drawable.
        invalidate(mOriginDrawable.getBounds());
    }

    @Override
    public void setVigourStyle(boolean vigourStyle) {
        this.vigourStyle = vigourStyle;
    }

    public abstract boolean isShowProgress();

    /**
     * The old tick mark is detached before replacement so it stops invalidating this view. The new
     * one takes this view's callback, direction and current state.
     */
    @Override
    public void setTickMark(Drawable tickMark) {
        if (mTickMark != null) {
            mTickMark.setCallback(null);
        }
        mTickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this);
            tickMark.setLayoutDirection(getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(getDrawableState());
            }
        }
        invalidate();
    }

    public Drawable getTickMark() {
        return mTickMark;
    }

    @Override
    public int getThumbOffset() {
        return mThumbOffset;
    }

    @Override
    public void setThumbOffset(int thumbOffset) {
        mThumbOffset = thumbOffset;
        invalidate();
    }

    @Override
    public void setThumb(Drawable thumb) {
        isSetThumbColor = false;
        isThumbFromUser = true;
        mUserThumb = thumb;
        mThumbWidth = mCurrentThumbWidth = (thumb == null) ? 0 : thumb.getIntrinsicWidth();
        mThumbHeight = mCurrentThumbHeight = (thumb == null) ? 0 : thumb.getIntrinsicHeight();
        setThumbInternal(mUserThumb);
    }

    /**
     * needUpdate is true only when a different thumb replaces an existing non-null one. Only then
     * is the state copied, and layout is requested only when the intrinsic size changed. Positions
     * are recomputed on every call.
     */
    public void setThumbInternal(Drawable thumb) {
        boolean needUpdate;
        if (mThumb != null && thumb != mThumb) {
            mThumb.setCallback(null);
            needUpdate = true;
        } else {
            needUpdate = false;
        }

        if (thumb != null) {
            thumb.setCallback(this);
            if (canResolveLayoutDirection()) {
                thumb.setLayoutDirection(getLayoutDirection());
            }
            if (needUpdate && (thumb.getIntrinsicWidth() != mThumb.getIntrinsicWidth()
                    || thumb.getIntrinsicHeight() != mThumb.getIntrinsicHeight())) {
                requestLayout();
            }
        }

        mThumb = thumb;

        invalidate();

        if (needUpdate && thumb != null && thumb.isStateful()) {
            thumb.setState(getDrawableState());
        }
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    /**
     * Overseas: the thumb is always rebuilt, and the scaled variant is built except in the
     * compatible, non-isOverseasVos6 case. The thumb is applied only if the build returned a
     * drawable. Domestic: a global theme thumb wins over the colors.
     */
    public void changeThumbColor(@ColorInt int setColor, @ColorInt int innerColor) {
        VLogUtils.d(TAG, " changeThumbColor isApplyGlobalTheme :" + isApplyGlobalTheme + " isOverSeas:" + VSeekbarUtil.isOverSeas + " VSeekbarUtil.isOverseasVos6(mContext):" + VSeekbarUtil.isOverseasVos6(mContext) + " isCompatible:" + isCompatible);
        if (VSeekbarUtil.isOverSeas) {
            mOriginThumb = VSeekbarUtil.getTintThumbColor(mContext, setColor, innerColor, isCompatible);
            if (isCompatible && VSeekbarUtil.isOverSeas && !VSeekbarUtil.isOverseasVos6(mContext)) {

            } else {
                scaleDrawable = VSeekbarUtil.getScaleTintThumbColor(mContext, setColor, innerColor);
            }
            if (mOriginThumb != null) {
                setThumbInternal(mOriginThumb);
            }
        } else {
            if (isApplyGlobalTheme && mGlobalThemeDrawable != null) {
                setThumbInternal(mGlobalThemeDrawable);
            } else {
                mOriginThumb = VSeekbarUtil.getTintThumbColor(mContext, setColor, innerColor);
                scaleDrawable = VSeekbarUtil.getScaleTintThumbColor(mContext, setColor, innerColor);
                setThumbInternal(mOriginThumb);
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // State is pushed to the thumb and tick mark, and each one redraws only when its
        // appearance changed.
        if (mThumb != null && mThumb.isStateful()) {
            if (mThumb.setState(getDrawableState())) {
                invalidateDrawable(mThumb);
            }
        }
        if (mTickMark != null && mTickMark.isStateful()) {
            if (mTickMark.setState(getDrawableState())) {
                invalidateDrawable(mTickMark);
            }
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (mThumb != null) {
            mThumb.setHotspot(x, y);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Skips state-change animations on the thumb and tick mark as well as the base drawables.
        if (mThumb != null) mThumb.jumpToCurrentState();
        if (mTickMark != null) mTickMark.jumpToCurrentState();
    }

    /**
     * Gets the thumb drawable
     *
     * @return the thumb drawable
     */
    @Override
    public Drawable getThumb() {
        return mThumb;
    }

    public void setAllowStretch(boolean allowStretch) {
        // Turning stretching off restores the default horizontal padding before the flag changes.
        if (!allowStretch && isAllowStretch) {
            setPadding(DEFAULT_PADDING_START_END, getPaddingTop(), DEFAULT_PADDING_START_END, getPaddingBottom());
        }
        if (this.isAllowStretch == allowStretch) {
            return;
        }
        this.isAllowStretch = allowStretch;
    }

    protected boolean isAtStretching, isAtStretchingStart;
    protected float maxProgressX, minProgressX;
    protected boolean isAllowStretch, isProgressInThumbCenter = true, vigourStyle = true;
    protected int currentStartStretchDistance, currentEndStretchDistance;
    protected final int STRETCH_PADDING_START_END;
    protected int DEFAULT_MAX, DEFAULT_MIN;
    protected final int STRETCH_MAX, STRETCH_MIN;
    protected int MAX_STRETCHING_DISTANCE;
    protected final int MAX_STRETCH_HEIGHT_RIGHT_DIFF, MAX_STRETCH_HEIGHT_LEFT_DIFF;

    public boolean isAllowStretchAnimator() {
        // Stretch animations need all four conditions: the isOs6 check, allowStretch, vigourStyle,
        // and the progress centered in the thumb.
        return VSeekbarUtil.isOs6(mContext) && isAllowStretch && vigourStyle && isProgressInThumbCenter;
    }

    public void setProgressInThumbCenter(boolean isProgressInThumbCenter) {
        this.isProgressInThumbCenter = isProgressInThumbCenter;
    }

    public void setStartStretchView(View view) {
        this.startView = view;
    }

    public void setEndStretchView(View view) {
        this.endView = view;
    }

    /**
     * Damping shrinks as the drag grows: factor = 1 / (|d| / MAX + 1). With MAX 100, a drag of 100
     * gives 0.5, so 50 px of stretch, and a drag of 300 gives 75. The stretch approaches MAX but
     * never reaches it.
     */
    private float calculateDampingFactor(int distance) {
        return 1f / (Math.abs(distance) / (float) MAX_STRETCHING_DISTANCE + 1f);
    }

    public int getStretchWidth() {
        if (!isAllowStretchAnimator()) {
            return 0;
        }
        return currentEndStretchDistance + currentStartStretchDistance;
    }

    /**
     * Start and end swap in RTL and are capped at MAX_STRETCHING_DISTANCE. Only the side being
     * stretched moves its companion view, by 1.25 times the distance.
     */
    public void setStartEndStretchWidth(int start, int end) {
        currentStartStretchDistance = Math.min(isLayoutRtl() ? end : start, MAX_STRETCHING_DISTANCE);
        currentEndStretchDistance = Math.min(isLayoutRtl() ? start : end, MAX_STRETCHING_DISTANCE);
        if (isAtStretchingStart && startView != null) {
            startView.setTranslationX((float) ((isLayoutRtl() ? currentStartStretchDistance : -currentStartStretchDistance) * 1.25));
        } else {
            if (endView != null) {
                endView.setTranslationX((float) ((isLayoutRtl() ? -currentEndStretchDistance : currentEndStretchDistance) * 1.25));
            }
        }
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    public int getDampingDistance(int stretchWidth) {
        if (!isAllowStretchAnimator()) return 0;
        return (int) Math.min(calculateDampingFactor(stretchWidth) * stretchWidth, MAX_STRETCHING_DISTANCE);
    }

    /**
     * Starts a stretch only when the bar is already at the matching end and the raw x is past its
     * screen bound. Any other position clears the stretch and lets the track animate back.
     */
    public void trackStretchEvent(MotionEvent event) {
        if (!isAllowStretchAnimator()) return;
        if (event == null) return;
        stretchProgressX = event.getRawX();
        startStrengthenAnim = true;
        if (isToEndStretch() && stretchProgressX > maxProgressX) {
            isAtStretching = true;
            isAtStretchingStart = isLayoutRtl();
            stretchDistance = (int) Math.abs(maxProgressX - stretchProgressX);
            setStartEndStretchWidth(0, getDampingDistance(stretchDistance));
            stretchTrackAnimator();
        } else if (isToStartStretch() && stretchProgressX < minProgressX) {
            isAtStretching = true;
            isAtStretchingStart = !isLayoutRtl();
            stretchDistance = (int) Math.abs(minProgressX - stretchProgressX);
            setStartEndStretchWidth(getDampingDistance(stretchDistance), 0);
            stretchTrackAnimator();
        } else {
            isAtStretching = false;
            stretchDistance = 0;
            stretchDownX = 0;
            setStartEndStretchWidth(0, 0);
            stretchTrackAnimator();
        }
    }

    private boolean isToStartStretch() {
        return isLayoutRtl() ? isMaxProgress() : isMinProgress();
    }

    private boolean isToEndStretch() {
        return isLayoutRtl() ? isMinProgress() : isMaxProgress();
    }

    /**
     * Type 0 animates the end stretch by shrinking currentHeight. Type 1 thins the background
     * layer in proportion to the stretch, with no animation. Type -1 restores both heights.
     */
    public void stretchTrackAnimator() {
        if (!isAllowStretchAnimator()) return;
        if (isStretchTrackAnimatorRunning) return;
        if (startStrengthenAnim && strengthenThumbAnimator != null && strengthenThumbAnimator.isRunning()) {
            return;
        }
        if (stretchTrackAnimator != null && stretchTrackAnimator.isRunning()) {
            stretchTrackAnimator.end();
        }
        int animatorType = -1;// 恢复高度
        if (isAtStretching) {
            if (isAtStretchingStart) {
                animatorType = 1;
            } else {
                animatorType = 0;
            }
        }
        int geometryHeight = 0;
        if (isAtStretching) {
            if (isAtStretchingStart) {
                geometryHeight = MAX_STRETCH_HEIGHT_LEFT_DIFF;
            } else {
                geometryHeight = MAX_STRETCH_HEIGHT_RIGHT_DIFF;
            }
        }
        // Example: a difference of 6, stretch width 50 and maximum 100 give 3 px.
        int animatorVaule = (int) (geometryHeight * (getStretchWidth() / (float) MAX_STRETCHING_DISTANCE));
        if (stretchTrackAnimator == null) {
            stretchTrackAnimator = new ValueAnimator();
            stretchTrackAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
            stretchTrackAnimator.setDuration(100);
        }
        if (animatorType == 0) {
            // No restart happens when the target height is already reached.
            if (currentHeight != DEFAULT_MAX - geometryHeight) {
                stretchTrackAnimator.setIntValues(currentHeight, DEFAULT_MAX - geometryHeight);
                changeProgressBgHeight(DEFAULT_MIN);
                stretchTrackAnimator.start();
            } else return;
        } else if (animatorType == 1) {
            currentHeight = DEFAULT_MAX;
            changeProgressBgHeight(DEFAULT_MIN - animatorVaule);
        } else {
            changeProgressBgHeight(DEFAULT_MIN);
            if (currentHeight != DEFAULT_MAX) {
                stretchTrackAnimator.setIntValues(currentHeight, DEFAULT_MAX);
                stretchTrackAnimator.start();
            } else return;
        }
        // The animator is reused, so earlier listeners are removed before these are added and a
        // single update fires only one listener.
        stretchTrackAnimator.removeAllUpdateListeners();
        stretchTrackAnimator.removeAllListeners();
        stretchTrackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentHeight = (int) valueAnimator.getAnimatedValue();
                updateThumbAndTrackPos(getWidth(), getHeight());
            }
        });
        stretchTrackAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isStretchTrackAnimatorRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isStretchTrackAnimatorRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isStretchTrackAnimatorRunning = false;
            }
        });

    }

    protected static final int INVALID_MOVING_X = -10000;

    @Override
    public boolean setProgressInternal(int progress, boolean fromUser, boolean animate) {
        return IBaseSeekbar.super.setProgressInternal(progress, fromUser, animate);
    }

    public int getRealMin() {
        return mMin;
    }

    public int getSetMinValue() {
        return setMinValue;
    }

    public void onKeyChange() {

    }

    /**
     * Springs the stretch width from its current value back to 0 and runs the thumb shrink at the
     * longer 600 duration. The end listener clears the stretch and restores the normal shrink
     * duration.
     */
    public void startReboundAnimator() {
        if (!isAtStretching) return;
        if (shrinkThumbAnimator != null) {
            shrinkThumbAnimator.setDuration(600);
        }
        startShrinkAnim();
        if (reboundValueHolder == null) {
            reboundValueHolder = new AnimatorTarget();
        }
        reboundValueHolder.value = getStretchWidth();
        AnimatorHolder animatorHolder = AnimatorCache.getOrCreateAnimator(reboundValueHolder);
        animatorHolder.startAnimation(0, 0.6f, 0, 1);
        for (Object state : animatorHolder.animations.values()) {
            SpringPropertyState s_state = (SpringPropertyState) state;
            if (s_state != null) {
                s_state.value = 0;
                s_state.valueSet = true;
            }
        }
        if (animatorHolder.currentAnimation != null) {
            animatorHolder.currentAnimation.value = 0;
            animatorHolder.currentAnimation.valueSet = true;
        }

        animatorHolder.addUpdateListener(new SpringAnimation.OnUpdateListener() {
            @Override
            public void onAnimationUpdate(SpringAnimation animation, float value, float velocity) {
                // An update arriving after the stretch was cleared is ignored.
                if (!isAtStretching) {
                    return;
                }
                if (isAtStretchingStart) {
                    setStartEndStretchWidth(isLayoutRtl() ? 0 : (int) value, isLayoutRtl() ? (int) value : 0);
                } else {
                    setStartEndStretchWidth(isLayoutRtl() ? (int) value : 0, isLayoutRtl() ? 0 : (int) value);
                }
            }
        });
        animatorHolder.addEndListener(new SpringAnimation.OnEndListener() {
            @Override
            public void onAnimationEnd(SpringAnimation animation, boolean canceled, float value, float velocity) {

                setStartEndStretchWidth(0, 0);
                isAtStretching = false;
                if (shrinkThumbAnimator != null) {
                    shrinkThumbAnimator.setDuration(shrinkThumbDuration);
                }

            }
        });
        animatorHolder.applyValues();

    }

    private AnimatorTarget reboundValueHolder;

    /**
     * Each frame eases toward the targets by the animated fraction. Example: height 20, minimum 10
     * and value 0.5 give 15. The listeners are replaced after start(), so only this call's
     * handlers run for the following frames and the end.
     */
    public void doStrengthenThumbAnimator() {
        if (strengthenThumbAnimator != null) {
            strengthenThumbAnimator.cancel();
        }
        if (shrinkThumbAnimator == null) {
            shrinkThumbAnimator = ValueAnimator.ofFloat(0, 1f);
            shrinkThumbAnimator.setInterpolator(mShrinkPathInterpolator);
        }
        shrinkThumbAnimator.setDuration(shrinkThumbDuration);
        shrinkThumbAnimator.start();
        shrinkThumbAnimator.removeAllListeners();
        shrinkThumbAnimator.removeAllUpdateListeners();
        shrinkThumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (!isThumbFromUser) {
                    // Unless the user supplied the thumb, the original thumb replaces whatever was
                    // drawn, such as a global theme thumb.
                    mThumb = mOriginThumb;
                }
                currentHeight += (minHeight - currentHeight) * value;
                mCurrentThumbHeight += (mThumb.getIntrinsicHeight() - mCurrentThumbHeight) * value;
                updateThumbAndTrackPos(getWidth(), getHeight());
            }
        });
        shrinkThumbAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // End and cancel both snap to the final sizes, so a partial run leaves no
                // in-between height.
                currentHeight = minHeight;
                mCurrentThumbHeight = mThumb.getIntrinsicHeight();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                currentHeight = minHeight;
                mCurrentThumbHeight = mThumb.getIntrinsicHeight();
            }
        });
    }

    public void startShrinkAnim() {
        startStrengthenAnim = false;
        // Overseas, the shrink runs only in the isOverSeas6 case. Domestic, it is skipped while a
        // global theme thumb is active.
        if (VSeekbarUtil.isOverSeas) {
            if (isOverSeas6()) {
                doStrengthenThumbAnimator();
            }
        } else {
            if (isApplyGlobalTheme && mGlobalThemeDrawable != null) {
                // 全局主题下不需要执行
                return;
            }
            doStrengthenThumbAnimator();
        }
    }

    public boolean isOverSeas6() {
        // Also true when compatibility is off.
        return VSeekbarUtil.isOverseasVos6(mContext) || !isCompatible;
    }

    /**
     * Layer 0 of a LayerDrawable is resized. Other drawables are left as they are, but positions
     * are still recomputed.
     */
    public void changeProgressBgHeight(int height) {
        if (!isAllowStretchAnimator()) return;
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            ((LayerDrawable) progressDrawable).setLayerHeight(0, height);
        }
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    public void startStretchShrinkAnim() {
        // Resets the track to its resting height, then either springs back from a stretch or just
        // shrinks the thumb.
        if (isAllowStretchAnimator()) {
            currentHeight = DEFAULT_MIN;
            changeProgressBgHeight(currentHeight);
        }
        if (isAllowStretchAnimator() && isAtStretching) {
            startReboundAnimator();
        } else {
            startShrinkAnim();
        }
    }

    public void drawThumb(Canvas canvas) {
        if (this.mThumb != null) {
            int count = canvas.save();
            // Moves the canvas left by half the larger thumb dimension so the thumb centers on the
            // progress point. Example: 40 by 30 gives 20. When the progress is not thumb-centered,
            // there is no shift.
            int off = Math.max(this.mCurrentThumbWidth, this.mCurrentThumbHeight) / 2;
            if (!isProgressInThumbCenter) off = 0;
            canvas.translate((float) (this.getPaddingStart() - off), (float) this.getPaddingTop());
            this.mThumb.draw(canvas);
            canvas.restoreToCount(count);
        }

    }

    @Override
    public void refreshTrackAndThumb() {
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    public void initSeekbarBound() {
        // Screen-space ends of the content area. trackStretchEvent compares raw event x against
        // them.
        minProgressX = getLocationOnScreen()[0] + getPaddingStart();
        maxProgressX = getLocationOnScreen()[0] + getWidth() - getPaddingEnd();
    }

    /**
     * 判断布局是否为 RTL（从右到左）。
     *
     * @return 如果布局是 RTL，则返回 true；否则返回 false。
     */
    @Override
    public boolean isLayoutRtl() {
        // 检查布局方向是否为 RTL
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ||
                (mContext != null && mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        // 返回布局是否为 RTL
        return isRtl;
    }

    private boolean isMaxProgress() {
        int max = getMax();
        int currentProgress = getProgress();
        // ">=" also counts a progress beyond the maximum as the end.
        return currentProgress >= max;
    }

    private boolean isMinProgress() {
        int min = getMin();
        int currentProgress = getProgress();
        return currentProgress <= min;
    }

    protected int MIN_THUMB_HEIGHT;

    @Override
    public void setSystemGestureExclusionRects(List<Rect> rects) {
        // Keeps the caller's rects, then merges them with the thumb rect.
        mUserGestureExclusionRects = rects;
        updateGestureExclusionRects();
    }

    public void updateGestureExclusionRects() {
        // With no thumb, only the caller's rects are applied.
        if (mThumb == null) {
            super.setSystemGestureExclusionRects(mUserGestureExclusionRects);
            return;
        }
        mGestureExclusionRects.clear();
        mThumb.copyBounds(mThumbRect);
        // Thumb bounds move into view coordinates using the start padding and the thumb offset,
        // then grow to at least min(view height, mThumbExclusionMaxSize).
        mThumbRect.offset(getPaddingStart() - mThumbOffset, getPaddingTop());
        growRectTo(mThumbRect, Math.min(getHeight(), mThumbExclusionMaxSize));
        mGestureExclusionRects.add(mThumbRect);
        mGestureExclusionRects.addAll(mUserGestureExclusionRects);
        super.setSystemGestureExclusionRects(mGestureExclusionRects);
    }

}
