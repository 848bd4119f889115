/*
 * Keeps the state, drawing and animation logic for a custom button view and works on the host view
 * held in mView. initButtonView must run before initButtonAttr, because initButtonAttr
 * dereferences mView and mVButtonTitleView. When the host is a LinearLayout, initButtonView builds
 * an icon and a vertical title column inside it. initButtonAttr reads the styled attributes into
 * default fields (mDefault*) and current fields (mFillColor, mStrokeColor, mTextColor, corner
 * radii), and the system-colour callbacks and refreshNightModeColor later rewrite the current
 * fields from those defaults. onDrawHelper paints the fill, stroke or download background onto a
 * supplied canvas and pushes the current text colour to the title on each draw. Press, release,
 * state and appear animators share mView and the isAniming flag, and download mode drives spoken
 * progress through a main-looper Handler.
 */
package com.torviria.widget.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;

public class AbsButtonHelper {

    /**
     * Values of the drawType attribute. onDrawHelper tests each one by equality, so exactly one
     * painting branch runs per draw.
     */
    public static final int DRAW_NONE = 1;
    public static final int DRAW_STROKE = 2;
    public static final int DRAW_FILL = 3;
    public static final int DRAW_DOWN = 4;

    /**
     * animateDown and animateUp test ANIM_SCALE and ANIM_ALPHA as bits with &. ANIM_STATE (5)
     * contains the ANIM_SCALE bit (1 | 4), but both press methods return before that test for
     * state buttons, so the overlap has no effect there.
     */
    public static final int ANIM_SCALE = 1;
    public static final int ANIM_ALPHA = 2;
    public static final int ANIM_SHADOW = 4;
    public static final int ANIM_STATE = 5;

    public static final int AUTO = 0x00;
    public static final int NIGHT = 0x01;
    public static final int LIGHT = 0x02;

    /**
     * Corner selectors taken by setFillet(int, int). Any other value falls through to
     * setFillet(int), which sets all four corners at once.
     */
    public static final int LEFT_TOP_CORNER = 1;
    public static final int LEFT_BOTTOM_CORNER = 2;
    public static final int RIGHT_TOP_CORNER = 3;
    public static final int RIGHT_BOTTOM_CORNER = 4;

    /**
     * Compared against mButtonSize, which comes from the vButton_size attribute and is -1 when
     * that attribute is absent. refreshAutoAdjustText treats SIZE_S and -1 alike, as the small
     * size.
     */
    public static final int SIZE_S = 1;
    public static final int SIZE_M = 2;
    public static final int SIZE_L = 3;
    public static final int SIZE_XL = 4;

    /**
     * Matched against VThemeIconUtils.getSystemFilletLevel() in updateFillet.
     * CORNER_RADIUS_DEFAULT_LEVEL has no case of its own, so it reaches the default branch, which
     * restores the saved default radii.
     */
    protected static final int CORNER_RADIUS_SMALL_LEVEL = 0;
    protected static final int CORNER_RADIUS_DEFAULT_LEVEL = 1;
    protected static final int CORNER_RADIUS_MEDIUM_LEVEL = 2;
    protected static final int CORNER_RADIUS_LARGE_LEVEL = 3;

    protected static final String TAG = "vbutton_6.0.0.6";

    /**
     * Window in milliseconds used by isFastClick: a second call within 250 ms of the last accepted
     * one counts as a fast click.
     */
    protected static final long MIN_CLICK_DELAY = 250;

    /**
     * 默认圆角
     */
    protected int mDefaultFillet;

    /**
     * Overwritten by the drawType attribute in initButtonAttr. A button with no such attribute
     * stays a stroke button.
     */
    protected int mDrawType = DRAW_STROKE;

    /**
     * 禁用状态透明度
     */
    protected final float mAlpha = 0.3f;
    /**
     * Starts at 0.3. initButtonEnableAlpha rewrites it on every draw unless setEnableColor has
     * fixed a custom value through mHasCustomEnableAlpha.
     */
    protected float mEnableAlpha = mAlpha;

    /**
     * View alpha used while enabled (see setEnabled), taken from android:alpha. clickAnimDownAlpha
     * also returns it as the resting alpha of the press animations.
     */
    protected float mDefaultAlpha = 1.0f;

    /**
     * 阴影颜色
     */
    protected final int mShadowColor = 0xB2B2B2;

    /**
     * Target scale of the press animation, read from the scaleX and scaleY attributes with a
     * default of 0.9. The release animation returns to 1.
     */
    protected float mScaleX;
    protected float mScaleY;

    /**
     * 当前圆角
     */
    protected int mFillet;

    /**
     * 跟随系统主色调变化
     */
    protected boolean mFollowColor = VThemeIconUtils.getFollowSystemColor();

    /**
     * 描边样式 描边色和描边宽度
     */
    protected int mStrokeColor;
    /**
     * refreshNightModeColor compares this with the old main colour to decide whether the stroke
     * was following the theme and so needs a new theme colour.
     */
    protected int mDefaultStrokeColor;
    /**
     * When non-zero, refreshNightModeColor reloads the stroke colour from this resource instead of
     * from the theme.
     */
    protected int mDefaultStrokeColorResourceId;
    /**
     * onDrawHelper strokes with mCurrentStrokeWidth. While the ANIM_SCALE bit is set, the press
     * animators move it between mStrokeWidth (at rest) and mStrokeScaleWidth (pressed).
     */
    protected float mCurrentStrokeWidth;
    protected float mStrokeWidth;
    protected float mStrokeScaleWidth;

    /**
     * 填充色
     */
    protected int mFillColor;
    protected int mDefaultFillColor;
    /**
     * When non-zero, refreshNightModeColor reloads the fill from this resource, so a resource
     * colour that differs between day and night is picked up again.
     */
    protected int mDefaultFillColorResourceId;

    /**
     *  当前填充色的透明度是否改变
     */
    protected boolean mIsNeedAlpha;

    /**
     * 主色，重设置描边色与填充色的时候用到的颜色-------------主色可改变
     */
    protected int mButtonMainColor;

    /**
     * 字色
     */
    protected int mTextColor;

    /**
     * 默认字色
     */
    protected int mDefaultTextColor;
    /**
     * Set together with mTextColorStateList by the ColorStateList setters. Those setters never
     * clear mTextColorStateList, so once a list is set, onDrawHelper keeps applying it instead of
     * mTextColor.
     */
    protected ColorStateList mDefaultTextColorStateList;
    /**
     * Non-zero only when android:textColor was given as a resource. initMainTextColor and
     * refreshNightModeColor use it to tell an explicit text colour from a derived one.
     */
    protected int mDefaultTextColorResourceId;

    /**
     * Read from vSubTextColor, and left at 0 when no multi-line subtitle colour resource exists.
     * setSubText applies it to the subtitle each time text is set.
     */
    private int mSubTitleColor;

    /**
     * 下载按钮背景色
     */
    protected int mDefaultDownBgColor;

    /**
     * Created lazily the first time each is needed and then reused. cancelAllAnim sets only the
     * running ones back to null.
     */
    protected ValueAnimator mUpAnimator;
    protected ValueAnimator mDownAnimator;
    protected ValueAnimator mStateFillAnimator;
    protected ValueAnimator mStateTextAnimator;

    protected ValueAnimator mAppearAnimator;
    protected ValueAnimator mDisAppearAnimator;

    protected boolean mEnableAnim;

    protected TextView mVButtonTitleView;
    protected TextView mVSubTitleView;
    protected ImageView mVButtonIconView;
    protected View mVCustomIconView;
    /**
     * Gap between icon and text, 8dp by default. updatePosition puts it on the icon's start or end
     * margin depending on mIsRightIcon.
     */
    protected int mButtonIconMargin;
    protected int mButtonIconSize;
    protected int mSubFontWeight;
    protected boolean vIsAuthGoogle;

    protected View mView;
    /**
     * Vertical column that holds the title and, once created, the subtitle. It sits after the icon
     * in the host LinearLayout.
     */
    private NoTouchLinearLayout mTitleLayout;
    private VTextUtils.AutoTextChangeRule mAutoTextChangeRule;
    // 按钮最大宽度
    protected float mMaxWidth;
    // 是否应用全局主题
    private boolean mIsApplyTheme;
    /**
     * When true, initButtonAttr swaps the first two children so the title column comes before the
     * icon, and updatePosition moves the icon gap to the icon's start side.
     */
    protected boolean mIsRightIcon;
    private boolean mFollowNightSystemColor;

    protected CharSequence mSubText;
    /**
     * Child index of the built-in icon view, kept so that setCustomIconView can put a custom icon
     * back in the same slot.
     */
    private int mVButtonIconViewIndex;
    /**
     * True when the merged ROM version is 15 or higher. updateFillet then applies a size-specific
     * fillet, and the state-button small level uses 3dp instead of 4dp.
     */
    private boolean mIsRom15_0;
    private boolean mIsPad;

    // stateButton
    protected int mStateButtonUnSelectedColor;
    /**
     * The plain fields are what system-colour callbacks rewrite. The *Def fields below keep the
     * attribute or setStateButtonColor values, and every recolouring starts from the *Def fields,
     * so repeated theme updates do not build on each other.
     */
    protected int mStateButtonSelectedColor;
    protected int mStateButtonUnSelectedTextColor;
    protected int mStateButtonSelectedTextColor;

    protected int mStateButtonUnSelectedColorDef;
    protected int mStateButtonSelectedColorDef;
    protected int mStateButtonUnSelectedTextColorDef;
    protected int mStateButtonSelectedTextColorDef;

    /**
     * Icon resource from the icon attribute or setIcon(int). refreshNightModeColor calls setIcon
     * again with it so the drawable is reloaded for the new configuration.
     */
    protected int mIconResourceId;

    /**
     * 当前默认是否是选中
     */
    protected boolean mIsDefaultSelected;

    /**
     * 是否支持多选
     */
    protected boolean mIsSelectedMultipleAccess;

    protected boolean mHasCustomEnableAlpha;

    /**
     * When non-null, onDrawHelper applies this list to the title instead of the single mTextColor.
     */
    protected ColorStateList mTextColorStateList;

    /**
     * Chosen in initButtonAttr from the vButtonAnimType attribute, with a default that depends on
     * ROM version and draw type. ANIM_STATE turns the button into a selectable state button and
     * turns off the press animations.
     */
    protected int mAnimType;

    /**
     * Time of the last click accepted by isFastClick. It is not updated for fast clicks, so the
     * window is measured from the last accepted click.
     */
    protected long lastClickTime = 0;
    /**
     * 是否不拦截快速点击
     */
    protected boolean mIsInterceptFastClick;
    /**
     * 是否跳过状态颜色比较，直接执行颜色渐变动画
     */
    protected boolean mIsInterceptStateColorComp;

    /**
     * 是否正在动画
     */
    protected boolean isAniming = false;
    /**
     * Dialog buttons take the main colour as their default text colour, get 1dp extra bottom title
     * padding, and skip automatic text resizing.
     */
    protected boolean isDialogButton = false;
    private boolean mIsCoverCN;
    protected VButtonAnimationListener mVButtonAnimationListener;
    /**
     * When non-empty, the accessibility helpers keep the node's content description as the host
     * set it and only adjust clickability and class name.
     */
    protected String mCustomContentDescription;

    /**
     * A loading button is reported as not clickable to accessibility and has its click action
     * removed.
     */
    protected boolean mIsLoadingBtn;
    protected Context mContext;
    protected Resources mDefaultResources;
    /**
     * Width used by the download progress drawing instead of the width argument. Until
     * setViewWidth supplies it, it is 0, which makes the download path and progress path empty.
     */
    private int mViewWidth;
    /**
     * -1 when android:gravity is absent. A real value replaces the host and title-column gravity.
     */
    protected int mGravity;

    /**
     * 系统字体缩放比例
     */
    protected float mSystemFontScale = 1;

    /**
     * 动画过程中alpha
     */
    protected float mButtonAnimColorAlpha = 1;

    /**
     * 字色支持字体限缩---支持限缩哪一档(文字:-SmallMediumLarge)
     */
    protected int mLimitFontSize;
    /**
     * Snapshot of the configured radii. setSingleFillet matches theme mappings against these
     * values, and the default branch of updateFillet restores them.
     */
    protected int mDefaultLeftTopRadius; //默认左上角圆角
    protected int mDefaultLeftBottomRadius; //默认左下角圆角
    protected int mDefaultRightTopRadius; //默认右上角圆角
    protected int mDefaultRightBottomRadius; //默认右下角圆角

    protected int mLeftTopRadius; //左上角圆角
    protected int mLeftBottomRadius; //左下角圆角
    protected int mRightTopRadius; //右上角圆角
    protected int mRightBottomRadius; //右下角圆角

    /* DownLoad  Button Start*/
    protected float mDefaultSize;
    /**
     * Download progress as a fraction from 0 to 1. setProgress clamps values of 1 or more to 1 and
     * stores values below 0 unchanged.
     */
    protected float mProgress = 1;
    protected boolean mFollowFillet;
    /**
     * Subtracted from every corner radius of the stroke outline, which is drawn inset by half the
     * stroke width.
     */
    protected final int stroke_fillet_offset = VPixelUtils.dp2Px(1);
    /**
     * Reused on each download draw to hold the intersection of the background shape and the
     * progress shape.
     */
    protected final Path mPathOpResult = new Path();
    protected final RectF mRectF = new RectF();
    protected String mDownLoadAccessName;
    protected String mDownLoadFinishAccessName;
    protected int mMaxLine;
    private static final int MSG_WHAT_ACCESSIBILITY_ANNOUNCE = 0x001;
    private static final int MSG_WHAT_LOADING_ANNOUNCE = 0x002;
    /**
     * Base delay in milliseconds for spoken download progress. Each scheduling adds a fixed extra:
     * 2000 ms after the focus message, 1500 ms between progress messages, and 7000 ms before the
     * first progress message.
     */
    protected long mAccessAnnounceInterval = 2000;
    protected boolean mIsPauseDownLoad = false;
    /**
     * Set when the host reports accessibility focus. onProgressAccessiblityAnnounce only starts
     * spoken updates while it is true.
     */
    protected boolean hasAccessFocused;
    /**
     * Two-message loop on the main thread. MSG_WHAT_ACCESSIBILITY_ANNOUNCE sends a focus event and
     * then queues MSG_WHAT_LOADING_ANNOUNCE. Each loading message speaks the progress and queues
     * itself again, so the loop runs until destroyDownLoadHandler removes the messages on
     * completion, pause, disappearance or loss of focus. With the default interval of 2000 ms,
     * announcements repeat every 3500 ms.
     */
    private Handler mDownloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_ACCESSIBILITY_ANNOUNCE) {
                mView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                mDownloadHandler.sendEmptyMessageDelayed(MSG_WHAT_LOADING_ANNOUNCE, mAccessAnnounceInterval + 2000);
            } else if (msg.what == MSG_WHAT_LOADING_ANNOUNCE) {
                if (TextUtils.isEmpty(mDownLoadAccessName)) {
                    // Progress is truncated to a whole percent: 0.456 becomes (int) 45.6 = 45, and
                    // "%" is appended after the formatted string.
                    mView.announceForAccessibility(VResUtils.getString(mContext, R.string.torviria_accessibility_downloading, (int) (mProgress * 100)) + "%");
                } else {
                    mView.announceForAccessibility(mDownLoadAccessName);
                }

                mDownloadHandler.sendEmptyMessageDelayed(MSG_WHAT_LOADING_ANNOUNCE, mAccessAnnounceInterval + 1500);
            }
        }
    };
    /**
     * One paint is shared by all drawing. Every branch sets style, stroke width and colour before
     * it paints, so no branch depends on what the previous frame left in it.
     */
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected Path mPath = new Path();
    protected Path mDownloadPathBg = new Path();
    protected Path mDownloadPathProgress = new Path();
    /* DownLoad  Button Ends*/

    private int mDefaultFilletRom13 = VPixelUtils.dp2Px(30);

    /**
     * Read once when the helper is created, so a later layout-direction change is not seen by the
     * mirrored fill corners.
     */
    private boolean mIsRTL = VDisplayUtils.isRtl();
    /**
     * Size class from vButton_size, -1 when absent. It picks the minimum text size, the XL minimum
     * height and the ROM 15 fillet style.
     */
    private int mButtonSize = -1;
    // *****************************************Animation****************************************

    /**
     * 按下插值器
     */
    final static Interpolator mDownInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    final static Interpolator mUpInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    final static Interpolator mAppearInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    /**
     * 当前显示密度是否大于默认显示密度
     */
    private boolean getDefaultDisplayDensity() {

        try {
            Class wmgClass = Class.forName("android.view.WindowManagerGlobal");
            Method sWindowManager = wmgClass.getMethod("getWindowManagerService");
            sWindowManager.setAccessible(true);
            // getWindowManagerService is static, so the object passed to invoke is ignored.
            Object iWindowManager = sWindowManager.invoke(wmgClass);
            Method getInitialDisplayDensity = iWindowManager.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensity.setAccessible(true);
            Object defaultDensityDpi = getInitialDisplayDensity.invoke(iWindowManager, Display.DEFAULT_DISPLAY);
            int defaultDensity = (Integer) defaultDensityDpi;

            WindowManager windowManager = (WindowManager)
                    mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(mDisplayMetrics);
            int currentDensity = mDisplayMetrics.densityDpi;

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "currentDensity=" + currentDensity + ",defaultDensityDpi=" + defaultDensity);
            }
            // Only a strictly higher current density counts; at equal density the method returns
            // false.
            if (currentDensity > defaultDensity) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getDefaultDisplayDensity,"+e);
            return false;
        }
    }

    /**
     * 主色初始化
     *
     * @param typedArray 根据系统版本返回对应的TypedArray
     */
    private void initMainTextColor(final TypedArray typedArray) {

        mDefaultTextColorResourceId = typedArray.getResourceId(R.styleable.VButton_android_textColor, 0);
        int defaultTextColor;


        // Text-only buttons start from the text-button main colour; filled and stroked buttons
        // start from the default button text colour.
        if (mDrawType == DRAW_NONE) {
            defaultTextColor = mContext.getResources().getColor(VButtonResUtils.getTextButtonMainColor());
        } else {
            defaultTextColor = mContext.getResources().getColor(VButtonResUtils.getButtonDefaultTextColor());
        }

        // 显示副标题且未指定字色时，使用多行按钮主标题字色
        if (mVSubTitleView != null && mVSubTitleView.getVisibility() == View.VISIBLE && mDefaultTextColorResourceId == 0) {
            defaultTextColor = VResUtils.getColor(mContext, VButtonResUtils.getMultiLineMainTitleTextColorResId());
        }

        // 先根据系统版本获取默认文字颜色
        mDefaultTextColor = typedArray.getColor(R.styleable.VButton_android_textColor, VThemeIconUtils.getThemeColor(mContext,
                "torviria.button.text_color", isDialogButton ? mButtonMainColor : defaultTextColor));

        mTextColor = mDefaultTextColor;

        // 内置皮肤适配，适配规则：如果字色不是默认深色或者浅色，则使用默认字色
        if (mIsApplyTheme && mTextColor != mContext.getResources().getColor(VButtonResUtils.getDefaultFillTextColor())
                && mDefaultTextColor != mContext.getResources().getColor(VButtonResUtils.getFillAlphaTextColor()) &&
                mDefaultTextColor != mContext.getResources().getColor(VButtonResUtils.getButtonDefaultTextColor())) {
            mTextColor = defaultTextColor;
            mDefaultTextColor = defaultTextColor;
        }
        setTextColor(mDefaultTextColor);

        //StateButton
        mStateButtonUnSelectedColor = typedArray.getColor(R.styleable.VButton_stateButtonDefaultColor, mDefaultFillColor);
        mStateButtonSelectedColor = typedArray.getColor(R.styleable.VButton_stateButtonSelectedColor, 0);
        mStateButtonUnSelectedTextColor = typedArray.getColor(R.styleable.VButton_stateButtonDefaultTextColor, mDefaultTextColor);
        mStateButtonSelectedTextColor = typedArray.getColor(R.styleable.VButton_stateButtonSelectedTextColor, mButtonMainColor);


        // Snapshot of the configured state colours. The system-colour methods always derive new
        // values from these snapshots.
        mStateButtonUnSelectedColorDef = mStateButtonUnSelectedColor;
        mStateButtonSelectedColorDef = mStateButtonSelectedColor;
        mStateButtonUnSelectedTextColorDef = mStateButtonUnSelectedTextColor;
        mStateButtonSelectedTextColorDef = mStateButtonSelectedTextColor;
        if(mAnimType == ANIM_STATE){//如果是statebutton默认进行初始化设置
            mDefaultFillColor = mFillColor = mStateButtonUnSelectedColorDef;
            mDefaultTextColor = mTextColor = mStateButtonUnSelectedTextColorDef;
            setTextColor(mTextColor);
            setFillColor(mFillColor);
        }
    }

    /**
     * A VBaseButton title gets its two-argument setTextColor with false; any other TextView gets
     * the plain setter. A null textView fails on the plain setter.
     */
    public void adapterButtonColor(TextView textView, int color) {
        if (textView instanceof VBaseButton) {
            ((VBaseButton) textView).setTextColor(color, false);
        } else {
            textView.setTextColor(color);

        }
    }

    public void adapterButtonColor(TextView textView, ColorStateList colorList) {
        if (textView instanceof VBaseButton) {
            ((VBaseButton) textView).setTextColor(colorList, false);
        } else {
            textView.setTextColor(colorList);
        }
    }

    /**
     * 根据宽高(原始矩形,用来计算背景和文字的位置)和外观(描边和阴影)参数渲染当前按钮
     * 不同需求,列表或者dialog button 重写这个方法来显示特殊效果,比如渐变背景
     *
     * @param canvas     当前画布
     * @param width      原始按钮的宽度
     * @param height     原始按钮的高度
     * @param drawShadow 是否绘制阴影
     */
    public void onDrawHelper(@NonNull Canvas canvas, int width, int height, boolean drawShadow) {
        // Refreshes the disabled alpha on every draw, so a day or night switch takes effect at the
        // next frame without any other call.
        initButtonEnableAlpha();

        // Half of the resting stroke width, not of the animated width, so the outline's inset
        // stays fixed while pressed. For example, a 9px stroke insets the rectangle by 4.5px on
        // each side.
        float halfStrokeScaleWidth = mStrokeWidth / 2;
        /** 渲染背景------开始 **/
        if (mDrawType == DRAW_FILL) {
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setStrokeWidth(0);

            // For a Button host with opaque white text, the fill alpha is scaled by
            // mButtonAnimColorAlpha, which is 1 unless changed, leaving the colour as it is.
            // parseColor("#ffffff") is 0xFFFFFFFF, so white text with any transparency does not
            // match.
            int mCurrFillColor = mFillColor;
            if (mView instanceof Button) {
                if (mTextColor == Color.parseColor("#ffffff")) {
                    mCurrFillColor = getDisableColor(mFillColor, mButtonAnimColorAlpha);
                }
            }

            // The title colour is pushed on every draw, so colours changed by animators or theme
            // callbacks reach the TextView without a separate call.
            if (mTextColorStateList != null) {
                adapterButtonColor(mVButtonTitleView, mTextColorStateList);
            } else {
                adapterButtonColor(mVButtonTitleView, mTextColor);
            }

            mPaint.setColor(mCurrFillColor);
            mPath.reset();
            // Eight values, one x/y pair per corner, clockwise from top-left. In RTL left and
            // right are swapped so start corners mirror: top-left 10 and top-right 0 become
            // top-left 0 and top-right 10.
            float[] mFilletArray = new float[8];

            mFilletArray[0] = mIsRTL ? mRightTopRadius : mLeftTopRadius;
            mFilletArray[1] = mIsRTL ? mRightTopRadius : mLeftTopRadius;
            mFilletArray[2] = mIsRTL ? mLeftTopRadius : mRightTopRadius;
            mFilletArray[3] = mIsRTL ? mLeftTopRadius : mRightTopRadius;
            mFilletArray[4] = mIsRTL ? mLeftBottomRadius : mRightBottomRadius;
            mFilletArray[5] = mIsRTL ? mLeftBottomRadius : mRightBottomRadius;
            mFilletArray[6] = mIsRTL ? mRightBottomRadius : mLeftBottomRadius;
            mFilletArray[7] = mIsRTL ? mRightBottomRadius : mLeftBottomRadius;

            G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, 0, 0, width,
                    height, mFilletArray, mPaint);
        }

        /** 渲染描边------开始 **/
        if (mDrawType == DRAW_STROKE) {
            int mCurrStrokeColor = mStrokeColor;
            // Outside the overseas build, a stroke button's title takes the stroke colour on every
            // draw, overriding mTextColor.
            if (!VReflectionUtils.isOverSeas()) {
                adapterButtonColor(mVButtonTitleView, mCurrStrokeColor);
            }

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mCurrentStrokeWidth);
            mPaint.setColor(mCurrStrokeColor);
            mPath.reset();
            // The rectangle is inset by half the resting stroke width so the stroke lies inside
            // the view bounds.
            G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, halfStrokeScaleWidth, halfStrokeScaleWidth,
                    width - halfStrokeScaleWidth, height - halfStrokeScaleWidth, new float[]{(mLeftTopRadius - stroke_fillet_offset),
                            (mLeftTopRadius - stroke_fillet_offset), (mRightTopRadius - stroke_fillet_offset),
                            (mRightTopRadius - stroke_fillet_offset), (mRightBottomRadius - stroke_fillet_offset),
                            (mRightBottomRadius - stroke_fillet_offset), (mLeftBottomRadius - stroke_fillet_offset),
                            (mLeftBottomRadius - stroke_fillet_offset)}, mPaint);
        }

        /** 渲染字体------开始 **/
        if (mDrawType == DRAW_NONE) {
            if (mTextColorStateList != null) {
                adapterButtonColor(mVButtonTitleView, mTextColorStateList);
            } else {
                adapterButtonColor(mVButtonTitleView, mTextColor);
            }
        }

        if (mDrawType == DRAW_DOWN) {
            // Download drawing always passes true for drawShadow.
            onDrawDownLoadButton(canvas, width, height, true);
        }

    }

    /* Download Button*/
    public void onDrawDownLoadButton(@NonNull Canvas canvas, int width, int height, boolean drawShadow) {
        // 重置当前画笔
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);

        int mCurrFillColor = mFillColor;
        if (mView instanceof Button) {
            if (mTextColor == Color.parseColor("#ffffff")) {
                mCurrFillColor = getDisableColor(mFillColor, mButtonAnimColorAlpha);
            }
        }

        if (mTextColorStateList != null) {
            adapterButtonColor(mVButtonTitleView, mTextColorStateList);
        } else {
            adapterButtonColor(mVButtonTitleView, mTextColor);
        }

        // Background colour comes from initDownButtonColor, while the progress uses the fill
        // colour computed above.
        mPaint.setColor(mDefaultDownBgColor);
        mPath.reset();
        /** 绘制Download背景**/
        G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, 0, 0, width, height, new float[]{mLeftTopRadius, mLeftTopRadius,
                mRightTopRadius, mRightTopRadius, mRightBottomRadius, mRightBottomRadius, mLeftBottomRadius, mLeftBottomRadius}, mPaint);

        /** 绘制Download进度条**/
        mPaint.setColor(mCurrFillColor);
        mPath.reset();
        float bgLeft = 0;
        float bgTop = 0;
        float bgRight = mViewWidth;
        float bgBottom = height;

        // Worked case with mViewWidth 200 and mProgress 0.3: progressRight is 60. In LTR the
        // progress shape runs from -140 to 60, a full-width shape shifted left so its rounded end
        // sits at 60. In RTL it runs from 140 to 340. Intersecting with the 0..200 background
        // leaves 0..60 or 140..200.
        float progressRight = mProgress * mViewWidth;// 当前进度大小 所在的位置
        float progressLeft = !mIsRTL ? -(mViewWidth - progressRight) : (mViewWidth - progressRight);//当前进度的左侧坐标
        progressRight = mIsRTL ? (mViewWidth * 2 - progressRight) : progressRight;//当前进度右边坐标

        // 绘制带圆角的背景path
        mDownloadPathBg = G2CornerUtil.getG2RoundConerPath(bgLeft, bgTop, bgRight, bgBottom, mFillet, mLeftTopRadius != 0, mRightTopRadius != 0,
                mRightBottomRadius != 0, mLeftBottomRadius != 0);

        // 绘制带圆角的进度条path
        mDownloadPathProgress = G2CornerUtil.getG2RoundConerPath(progressLeft, 0, progressRight, bgBottom, mFillet, mLeftTopRadius != 0,
                mRightTopRadius != 0, mRightBottomRadius != 0, mLeftBottomRadius != 0);

        // The intersection keeps the progress inside the background's rounded outline, so the
        // rounded end of the shifted shape never spills past the bounds.
        mPathOpResult.op(mDownloadPathBg, mDownloadPathProgress, Path.Op.INTERSECT);
        /** 绘制 progress区域**/
        canvas.drawPath(mPathOpResult, mPaint); //交错部分
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "mDownloadPathBg bgLeft:0,bgRight:" + mViewWidth + ",mDownloadPathProgress progressLeft:" + progressLeft + ",progressRight:" + progressRight + " progress:" + mProgress);
        }
    }

    /**
     * Clears the pause flag and stores the value. At 1 or more it marks the download as paused so
     * pause and resume become no-ops, announces completion when touch exploration is on, clamps to
     * 1, and stops the announcement loop. It redraws on every call.
     */
    public void setProgress(float progress) {
        setPauseDownLoad(false);
        mProgress = progress;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getButtonTextView().getText() + "----setProgress：" + mProgress);
        }
        if (mProgress >= 1) {
            setPauseDownLoad(true);
            if (readAccessibilityServicesStatus(mContext)) {
                if (TextUtils.isEmpty(mDownLoadFinishAccessName)) {
                    mView.announceForAccessibility(VResUtils.getString(mContext, R.string.torviria_accessibility_download_complete));
                } else {
                    mView.announceForAccessibility(mDownLoadFinishAccessName);
                }
            }
            mProgress = 1;
            destroyDownLoadHandler();
        }
        mView.invalidate();
    }

    /**
     * 发送定时播报消息无控制播报逻辑
     */
    public void onProgressAccessiblityAnnounce() {

        // 首次进页面获取不到焦点，不播报
        if (readAccessibilityServicesStatus(mContext) && !mDownloadHandler.hasMessages(MSG_WHAT_LOADING_ANNOUNCE) && hasAccessFocused) {
            mDownloadHandler.sendEmptyMessageDelayed(MSG_WHAT_LOADING_ANNOUNCE, mAccessAnnounceInterval + 7000);

        } else if (readAccessibilityServicesStatus(mContext) && mProgress >= 1) {
            mDownloadHandler.removeCallbacksAndMessages(null);
            mView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    /**
     * Acts only for download buttons that are incomplete and paused. setProgress clears the pause
     * flag, the optional label and spoken text are applied, and the progress loop is queued again.
     * pauseDownLoad already removed the pending messages.
     */
    public void resumeDownLoad(String txt, String str, float progress) {

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getButtonTextView().getText() + "resumeDownloadProgress：" + mProgress + "---isPauseDownLoad" + isPauseDownLoad());
        }
        if (mDrawType != DRAW_DOWN) {
            return;
        }

        if (mProgress >= 1 || !isPauseDownLoad()) {
            return;
        }
        setProgress(progress);
        if (!TextUtils.isEmpty(txt)) {
            setText(txt);
        }
        if (readAccessibilityServicesStatus(mContext) && !TextUtils.isEmpty(str)) {
            mView.announceForAccessibility(str);
        }
        mDownloadHandler.sendEmptyMessageDelayed(MSG_WHAT_LOADING_ANNOUNCE, mAccessAnnounceInterval + 7000);
    }

    /**
     * Acts only for download buttons that are incomplete and not yet paused. It sets the flag
     * before stopping the loop, and the flag blocks a second pause until resumeDownLoad.
     */
    public void pauseDownLoad(String txt, String str) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getButtonTextView().getText() + "pauseDownloadProgress：" + mProgress + "---isPauseDownLoad" + isPauseDownLoad());
        }
        if (mDrawType != DRAW_DOWN) {
            return;
        }

        if (mProgress >= 1 || isPauseDownLoad()) {
            return;
        }
        setPauseDownLoad(true);

        destroyDownLoadHandler();

        if (!TextUtils.isEmpty(txt)) {
            setText(txt);
        }
        if (readAccessibilityServicesStatus(mContext) && !TextUtils.isEmpty(str)) {
            mView.announceForAccessibility(str);
        }
    }

    /**
     * Removes every pending message of both kinds; a message already being handled still runs to
     * its end.
     */
    public void destroyDownLoadHandler() {
        if (mDownloadHandler != null) {
            mDownloadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 动画更新按下状态
     * 各个场景动画策略都覆盖该方法即可。
     */
    @CallSuper
    public void animateDown() {
        // State buttons animate through colour instead of scale, so they take no press animation.
        if (mAnimType == ANIM_STATE) {
            return;
        }
        // The animator and its listeners are built once and reused; later calls only replace the
        // values and restart it.
        if (mDownAnimator == null) {
            mDownAnimator = new ValueAnimator();
            mDownAnimator.setDuration(200);
            mDownAnimator.setInterpolator(mDownInterpolator);
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    if ((mAnimType & ANIM_SCALE) != 0) {
                        // Scaling is centred using integer halves: width 201 gives a pivot of 100.
                        mView.setPivotX(mView.getWidth() >> 1);
                        mView.setPivotY(mView.getHeight() >> 1);
                        mView.setScaleX((float) animation.getAnimatedValue("scaleX"));
                        mView.setScaleY((float) animation.getAnimatedValue("scaleY"));
                        mCurrentStrokeWidth = (float) animation.getAnimatedValue("strokeWidth");
                    }
                    // The alpha hook is skipped for disabled views, so they keep the alpha set by
                    // setEnabled.
                    if ((mAnimType & ANIM_ALPHA) != 0 && mView.isEnabled()) {
                        clickAnimAlphaUpdate(animation);
                    }

                    if (mVButtonAnimationListener != null) {
                        mVButtonAnimationListener.setAnimationDownListener(animation);
                    }
                    isAniming = true;
                    mView.invalidate();
                }
            });
            mDownAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAniming = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAniming = false;
                }
            });
        }
        //初始化down状态的值
        float startScaleX = 1;
        float startScaleY = 1;
        float startStrokeWidth = mStrokeWidth;
        // The shadow value runs from this start constant to 0xB2B2B2 (the value of mShadowColor)
        // through ArgbEvaluator. No listener here applies it; only mVButtonAnimationListener can
        // read it from the animation.
        int startShadow = 16777215;
        float startAlpha = clickAnimDownAlpha();

        //抬起动画未结束时，从抬起动画的当前值开始继续播放
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            startScaleX = (float) mUpAnimator.getAnimatedValue("scaleX");
            startScaleY = (float) mUpAnimator.getAnimatedValue("scaleY");
            startStrokeWidth = (float) mUpAnimator.getAnimatedValue("strokeWidth");
            startAlpha = (float) mUpAnimator.getAnimatedValue("alpha");
            startShadow = (int) mUpAnimator.getAnimatedValue("shadow");

            mUpAnimator.cancel();
        }

        //更改动画值
        float scaleX = mScaleX;
        float scaleY = mScaleY;
        float strokeWidth = mStrokeScaleWidth;
        float alpha = 0.3f;
        int shadow = 0xB2B2B2;

        // The property names must match the names read in both update listeners and in the other
        // animator's getAnimatedValue calls. A mismatch returns null there and the float cast
        // fails.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", startScaleX, scaleX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", startScaleY, scaleY);

        PropertyValuesHolder pvhStrokeWidth = PropertyValuesHolder.ofFloat("strokeWidth", startStrokeWidth, strokeWidth);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, alpha);
        PropertyValuesHolder pvhColor = PropertyValuesHolder.ofInt("shadow", startShadow, shadow);
        pvhColor.setEvaluator(new ArgbEvaluator());

        mDownAnimator.setValues(pvhX, pvhY, pvhStrokeWidth, pvhAlpha, pvhColor);
        mDownAnimator.start();
    }

    public float clickAnimDownAlpha() {
        return mDefaultAlpha;
    }

    /**
     * Mirror of animateDown over 250 ms. It starts from the pressed values, or from a running
     * press's current frame, and returns to scale 1, the resting stroke width and
     * clickAnimDownAlpha.
     */
    public void animateUp() {
        if (mAnimType == ANIM_STATE) {
            return;
        }
        if (mUpAnimator == null) {
            mUpAnimator = new ValueAnimator();
            mUpAnimator.setDuration(250);
            mUpAnimator.setInterpolator(mUpInterpolator);
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    if ((mAnimType & ANIM_SCALE) != 0) {
                        mView.setPivotX(mView.getWidth() >> 1);
                        mView.setPivotY(mView.getHeight() >> 1);
                        mView.setScaleX((float) animation.getAnimatedValue("scaleX"));
                        mView.setScaleY((float) animation.getAnimatedValue("scaleY"));
                        mCurrentStrokeWidth = (float) animation.getAnimatedValue("strokeWidth");
                    }
                    if ((mAnimType & ANIM_ALPHA) != 0 && mView.isEnabled()) {
                        clickAnimAlphaUpdate(animation);
                    }
                    if (mVButtonAnimationListener != null) {
                        mVButtonAnimationListener.setAnimationUpListener(animation);
                    }
                    isAniming = true;
                    mView.invalidate();
                }
            });
            mUpAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAniming = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAniming = false;
                }
            });
        }
        //默认起始值为按下状态的值
        float startScaleX = mScaleX;
        float startScaleY = mScaleY;
        float startStrokeWidth = mStrokeScaleWidth;
        int startShadow = 0xB2B2B2;
        float startAlpha = 0.3f;

        //按下动画未结束时，从按下动画的当前值开始继续播放
        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            startScaleX = (float) mDownAnimator.getAnimatedValue("scaleX");
            startScaleY = (float) mDownAnimator.getAnimatedValue("scaleY");
            startStrokeWidth = (float) mDownAnimator.getAnimatedValue("strokeWidth");
            startAlpha = (float) mDownAnimator.getAnimatedValue("alpha");
            startShadow = (int) mDownAnimator.getAnimatedValue("shadow");

            mDownAnimator.cancel();
        }

        //更改动画值
        float scaleX = 1;
        float scaleY = 1;
        float strokeWidth = mStrokeWidth;
        float alpha = clickAnimDownAlpha();
        int shadow = 0xFFFFFF;

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", startScaleX, scaleX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", startScaleY, scaleY);
        PropertyValuesHolder pvhStrokeWidth = PropertyValuesHolder.ofFloat("strokeWidth", startStrokeWidth, strokeWidth);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, alpha);
        PropertyValuesHolder pvhColor = PropertyValuesHolder.ofInt("shadow", startShadow, shadow);
        pvhColor.setEvaluator(new ArgbEvaluator());
        mUpAnimator.setValues(pvhX, pvhY, pvhStrokeWidth, pvhAlpha, pvhColor);
        mUpAnimator.start();
    }

    /**
     * 取消所有按下、抬起及状态动画并释放监听
     */
    public void cancelAllAnim() {
        // Only animators that are running are released; an idle one is kept for reuse. cancel
        // still delivers onAnimationEnd before the listeners are removed, so a cancelled state
        // animator first sets its end colour into mFillColor or mTextColor.
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            mUpAnimator.cancel();
            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.removeAllListeners();
            mUpAnimator = null;
        }
        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            mDownAnimator.cancel();
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.removeAllListeners();
            mDownAnimator = null;
        }
        if (mStateFillAnimator != null && mStateFillAnimator.isRunning()) {
            mStateFillAnimator.cancel();
            mStateFillAnimator.removeAllUpdateListeners();
            mStateFillAnimator.removeAllListeners();
            mStateFillAnimator = null;
        }
        if (mStateTextAnimator != null && mStateTextAnimator.isRunning()) {
            mStateTextAnimator.cancel();
            mStateTextAnimator.removeAllUpdateListeners();
            mStateTextAnimator.removeAllListeners();
            mStateTextAnimator = null;
        }
    }

    /**
     * 动画更新透明度
     * 各个场景动画策略都覆盖该方法即可。
     */
    @CallSuper
    public void clickAnimAlphaUpdate(ValueAnimator animation) {

    }

    /**
     * 各个场景动画开始前的初始化
     * 各个场景动画策略都覆盖该方法即可。
     */
    @CallSuper
    public void clickAnimValueInit() {

    }

    public void initDownButtonColor() {
        mDefaultDownBgColor = mContext.getResources().getColor(VButtonResUtils.getGrayFillColor());
    }

    /**
     * Multiplies the colour's existing alpha by a rounded percentage. For 10%: round(25.5) = 26,
     * 26/255 ≈ 0.102, and an opaque input ends at alpha round(255 × 0.102) = 26. An input already
     * at half alpha ends near 13. For 4%: round(10.2) = 10, giving alpha 10 for an opaque input.
     */
    public int changeOpacity(int color, int opacityPercent) {
        int opacityIntValue = (int) Math.round(opacityPercent * 2.55);
        double opacityDoubleValue = opacityIntValue / 255.0;
        int alpha = (int) Math.round(Color.alpha(color) * opacityDoubleValue);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void initButtonEnableAlpha() {
        if (!mHasCustomEnableAlpha) {
            // Night mode dims disabled buttons less (0.4) than day mode (0.3). setEnabled uses
            // whatever value the last draw left here.
            mEnableAlpha = VThemeIconUtils.isNightMode(mContext) ? 0.4f : 0.3f;
        }
    }

    public void updateColorRom13(int systemColorMode) {
        int color = VThemeIconUtils.getSystemPrimaryColor();
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG,"updateColorRom13 color=" +Integer.toHexString(color));
        }
        // A return of -1 from getSystemPrimaryColor leaves all colours unchanged.
        if (color != -1) {
            // State buttons recolour all four state colours from their *Def snapshots, pick the
            // current pair, and hand it to initStateButton, which applies it to the title and
            // redraws.
            if (mAnimType == ANIM_STATE) {
                //StateButton
                mStateButtonSelectedColor = fillColorSys3_0(color, mStateButtonSelectedColorDef, mStateButtonSelectedColor);
                mStateButtonUnSelectedColor = fillColorSys3_0(color, mStateButtonUnSelectedColorDef, mStateButtonUnSelectedColor);

                mStateButtonSelectedTextColor = textColorSys3_0(color, mStateButtonSelectedTextColorDef, mStateButtonSelectedTextColor);
                mStateButtonUnSelectedTextColor = textColorSys3_0(color, mStateButtonUnSelectedTextColorDef, mStateButtonUnSelectedTextColor);

                if(getStateDefaultSelected()){
                    mFillColor = mStateButtonSelectedColor;
                    mTextColor = mStateButtonSelectedTextColor;
                }else {
                    mFillColor = mStateButtonUnSelectedColor;
                    mTextColor = mStateButtonUnSelectedTextColor;
                }
                initStateButton();
            }else{
                //描边：改后的主色
                mStrokeColor = color;
                // A transparent or grey default fill keeps its current colour. A translucent fill
                // other than the main colour takes the new colour at 10% when mIsNeedAlpha is set;
                // otherwise a current fill that is not white ignoring alpha takes the new colour
                // as it is.
                if (Color.alpha(mDefaultFillColor) != 0 && mDefaultFillColor != mContext.getResources().getColor(VButtonResUtils.getGrayFillColor())) {//判断是否需要主色
                    if (mDefaultFillColor != mContext.getResources().getColor(VButtonResUtils.getButtonMainColor()) && Color.alpha(mDefaultFillColor) != 255 && mIsNeedAlpha) {//半透明填充色使用新主色的10%透明度
                        mFillColor = changeOpacity(color, 10);
                    } else if (Color.rgb(Color.red(mFillColor), Color.green(mFillColor), Color.blue(mFillColor)) != Color.parseColor("#ffffff")) {//原填充色不为白色时使用新主色
                        mFillColor = color;
                    }
                }
                //当字色为黑色或者白色不用适配系统颜色
                if (Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#ffffff") &&
                        Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#333333") &&
                        Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#000000") && mAnimType != ANIM_STATE) {

                    adapterButtonColor(mVButtonTitleView, mStrokeColor);
                    mTextColor = mStrokeColor;
                }
            }


        }
    }


    /**
     * Sets mStrokeColor as a side effect. It returns the third argument for a transparent or grey
     * default, the new colour for the main colour, an opaque default or when mIsNeedAlpha is off,
     * and the new colour at 10% otherwise.
     */
    public int fillColorSys3_0(int color, int defaultColor, int strokeColor) {
        mStrokeColor = color;
        if (Color.alpha(defaultColor) == 0 || defaultColor == mContext.getResources().getColor(VButtonResUtils.getGrayFillColor())) {
            return strokeColor;
        }
        if (defaultColor == mContext.getResources().getColor(VButtonResUtils.getButtonMainColor()) || Color.alpha(defaultColor) == 255 || !mIsNeedAlpha) {
            return strokeColor = color;
        }
        return strokeColor = changeOpacity(color, 10);
    }

    /**
     * Day-mode variant that takes its values from fixed slots of the system palette array. A
     * transparent default is returned as it is. Grey, state-fill and #1FFFFFFF defaults get a
     * separate slot, at 4% for state buttons. Main, opaque or no-alpha defaults get slot 2, and
     * the rest get slot 2 at 10%. A state button whose slot 2 equals the fixed constant gets 30%
     * in both of the last two cases.
     */
    public int fillColorSys4_0(int[] systemColorRgb, int defaultColor, int strokeColor) {
        int strokeColors = systemColorRgb[2];

        if (Color.alpha(defaultColor) == 0) {
            return defaultColor;
        }
        if (defaultColor == mContext.getResources().getColor(VButtonResUtils.getGrayFillColor()) || defaultColor ==mContext.getResources().getColor(VButtonResUtils.getStateFillColor())
        || defaultColor == Color.parseColor("#1FFFFFFF")) {

            if(mAnimType == ANIM_STATE){
                return strokeColor = changeOpacity(systemColorRgb[5], 4);
            }

            return strokeColor = systemColorRgb[12];
        }

        if (defaultColor == mContext.getResources().getColor(VButtonResUtils.getButtonMainColor()) || Color.alpha(defaultColor) == 255 || !mIsNeedAlpha) {

            if(mAnimType == ANIM_STATE && systemColorRgb[2]==-12304834){
                return strokeColor = changeOpacity(systemColorRgb[2], 30);
            }


            return strokeColor = strokeColors;
        }
        if(mAnimType == ANIM_STATE && systemColorRgb[2]==-12304834){
            return strokeColor = changeOpacity(systemColorRgb[2], 30);
        }

        return strokeColor = changeOpacity(systemColorRgb[2], 10);

    }

    /**
     * Night-mode variant. Grey-like defaults take slot 12 at 12%. Main-colour, night main-colour,
     * opaque or no-alpha defaults take slot 1 (30% for black-palette state buttons). Other
     * translucent defaults take slot 1 at 30% (state) or 20% on a black palette, and otherwise
     * slot 2 at 20% laid over white.
     */
    public int fillColorSysNight4_0(int[] systemColorRgb, int defaultColor, int strokeColor) {
        int strokeColors = systemColorRgb[1];
        if (Color.alpha(defaultColor) == 0) {
            return defaultColor;
        }
        if (defaultColor == mContext.getResources().getColor(VButtonResUtils.getGrayFillColor()) || defaultColor ==mContext.getResources().getColor(VButtonResUtils.getStateFillColor())
                || defaultColor == Color.parseColor("#1FFFFFFF")) {
            //统一深色浅色模式
            return strokeColor = changeOpacity(systemColorRgb[12], 12);
        }
        if (defaultColor == mContext.getResources().getColor(VButtonResUtils.getButtonMainColor()) || defaultColor == VThemeIconUtils.changeToNightModeColor(mContext.getResources().getColor(VButtonResUtils.getButtonMainColor())) || defaultColor == VThemeIconUtils.changeToNightModeColor(Color.parseColor("#579CF8")) || Color.alpha(defaultColor) == 255 || !mIsNeedAlpha) {

            if (mAnimType == ANIM_STATE && VThemeIconUtils.isBlackSystemColor(systemColorRgb)) {
                return strokeColor = changeOpacity(strokeColors, 30);
            }

            return strokeColor = strokeColors;
        }
        if (VThemeIconUtils.isBlackSystemColor(systemColorRgb)) {
            if(mAnimType == ANIM_STATE){
                return strokeColor = changeOpacity(strokeColors, 30);
            }
            return strokeColor = changeOpacity(strokeColors, 20);
        } else {
            return strokeColor = VThemeIconUtils.overlayColorWhite(changeOpacity(systemColorRgb[2], 20));
        }
    }


    /**
     * Returns the third argument when the fill is transparent or the button draws no background
     * and that argument equals the current unselected text colour. White, #333333 or black
     * defaults also keep it. Any other case paints the title with the new colour at once, so each
     * state pass repaints it; initStateButton then applies the correct one.
     */
    public int textColorSys3_0(int color, int defaultTextColor, int strokeColor) {
        if ((Color.alpha(mDefaultFillColor) == 0 || getDrawType() == DRAW_NONE) && strokeColor == mStateButtonUnSelectedTextColor) {
            return strokeColor;
        }
        int rgbColor = Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor));
        if (rgbColor == Color.parseColor("#ffffff") || rgbColor == Color.parseColor("#333333") || rgbColor == Color.parseColor("#000000")) {
            return strokeColor;
        }
        adapterButtonColor(mVButtonTitleView, color);
        return color;
    }

    /**
     * Same selection rules as textColorSys3_0, taking slot 2 of the palette and leaving the title
     * untouched.
     */
    public int textColorSys4_0(int[] systemColorRgb, int defaultTextColor, int strokeColor) {
        int color = systemColorRgb[2];
        if ((Color.alpha(mDefaultFillColor) == 0 || getDrawType() == DRAW_NONE) && strokeColor == mStateButtonUnSelectedTextColor) {
            return strokeColor;
        }
        int rgbColor = Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor));
        if (rgbColor == Color.parseColor("#ffffff") || rgbColor == Color.parseColor("#333333") || rgbColor == Color.parseColor("#000000")) {
            return strokeColor;
        }
        return color;
    }

    /**
     * Night text colour. The last argument is the fill of the same state. White text on a white
     * fill with a black palette takes slot 1; other white, #333333 or black defaults are kept.
     * Other text takes slot 1 on a black palette and slot 2 laid over white otherwise.
     */
    public int textColorSysNight4_0(int[] systemColorRgb, int defaultTextColor, int strokeColor,int fillcolo) {
        int color = systemColorRgb[2];
        if ((Color.alpha(mDefaultFillColor) == 0 || getDrawType() == DRAW_NONE) && strokeColor == mStateButtonUnSelectedTextColor) {
            return strokeColor;
        }
        int rgbColor = Color.rgb(Color.red(defaultTextColor), Color.green(defaultTextColor), Color.blue(defaultTextColor));
        if (rgbColor == Color.parseColor("#ffffff") || rgbColor == Color.parseColor("#333333") || rgbColor == Color.parseColor("#000000")) {

            // 白字白底且系统为黑色系时，字色取系统色
            if(rgbColor == Color.parseColor("#ffffff")){
                int fillrgbColor =Color.rgb(Color.red(fillcolo), Color.green(fillcolo), Color.blue(fillcolo));
                if( fillrgbColor == Color.parseColor("#ffffff") && rgbColor!= Color.parseColor("#000000") ){
                    if (VThemeIconUtils.isBlackSystemColor(systemColorRgb)) {
                        return strokeColor = systemColorRgb[1];
                    }
                }
            }

            return strokeColor;
        }

        if (VThemeIconUtils.isBlackSystemColor(systemColorRgb)) {
            return strokeColor = systemColorRgb[1];
        }
        return strokeColor = VThemeIconUtils.overlayColorWhite(color);
    }


    /*************************************设置背景和描边********************************************/

    public void initStateButton() {
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG, "initStateButton mIsDefaultSelected="+mIsDefaultSelected+",text="+getButtonTextView().getText()
                    + " mStateButtonSelectedColor:"+Integer.toHexString(mStateButtonSelectedColor)+" mStateButtonSelectedTextColor:"
                    +Integer.toHexString(mStateButtonSelectedTextColor)+" mStateButtonUnSelectedColor:"+Integer.toHexString(mStateButtonUnSelectedColor)+
                    " mStateButtonUnSelectedTextColor:"+Integer.toHexString(mStateButtonUnSelectedTextColor));
        }
        if (mAnimType == ANIM_STATE) {
            mFillColor = (mIsDefaultSelected) ? mStateButtonSelectedColor : mStateButtonUnSelectedColor;
            mTextColor = (mIsDefaultSelected) ? mStateButtonSelectedTextColor : mStateButtonUnSelectedTextColor;
            adapterButtonColor(mVButtonTitleView, mTextColor);
            mView.postInvalidate();
        }
    }


    /**
     * Animates from unselected to selected colours and then marks the button selected. The flag
     * changes even when isFastClick suppresses the animation.
     */
    public void stateButtonClickAnim() {
        VLogUtils.d(TAG,"stateButtonClickAnim");
        stateButtonClickAnim(mStateButtonUnSelectedColor, mStateButtonSelectedColor, mStateButtonUnSelectedTextColor, mStateButtonSelectedTextColor);
        setStateDefaultSelected(true);
    }

    /**
     * Animates back to unselected colours. It also ends any marquee by forcing one line with an
     * end ellipsis, then clears the selected flag.
     */
    public void stateButtonResetAnim() {
        VLogUtils.d(TAG,"stateButtonResetAnim");
        stateButtonClickAnim(mStateButtonSelectedColor, mStateButtonUnSelectedColor, mStateButtonSelectedTextColor, mStateButtonUnSelectedTextColor);
        mVButtonTitleView.setMaxLines(1);
        mVButtonTitleView.setEllipsize(TextUtils.TruncateAt.END);
        setStateDefaultSelected(false);
    }

    /**
     * Each colour animates only when the current value equals its start colour, unless
     * mIsInterceptStateColorComp is set. An already-selected button therefore does not replay when
     * asked to animate from unselected. Each call creates new animators and replaces the fields.
     */
    public void stateButtonClickAnim(int fillColorStart, int fillColorEnd, int textColorStart, int textColorEnd) {

        if (isFastClick()) {
            VLogUtils.d(TAG,"stateButtonClickAnim isFastClick");
            return;
        }
        //填充色
        if ((fillColorStart == mFillColor || mIsInterceptStateColorComp)) {
            // ObjectAnimator finds setFillColor(int) by reflection from the name "FillColor", so
            // every frame passes through setFillColor, which also rewrites mDefaultFillColor.
            // Renaming that setter stops the animation.
            mStateFillAnimator = ObjectAnimator.ofInt(
                    AbsButtonHelper.this, "FillColor", fillColorStart, fillColorEnd
            );
            mStateFillAnimator.setDuration(200);
            mStateFillAnimator.setInterpolator(mDownInterpolator);
            mStateFillAnimator.setEvaluator(new ArgbEvaluator());
            mStateFillAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end listener pins the exact end colour and then speaks the new state; a
                    // deselection is spoken only in multi-select mode.
                    mFillColor = fillColorEnd;
                    isAniming = false;
                    //无障碍播报
                    if (readAccessibilityServicesStatus(mContext)) {
                        if (mIsDefaultSelected) {
                            mView.announceForAccessibility(VResUtils.getString(mContext, VButtonResUtils.getSelectStateStr()));
                        } else if (mIsSelectedMultipleAccess) {
                            mView.announceForAccessibility(VResUtils.getString(mContext, VButtonResUtils.getUnSelectStateStr()));
                        }
                    }
                }
            });
            mStateFillAnimator.start();
            isAniming = true;
        }
        //字色
        if ((mTextColor == textColorStart || mIsInterceptStateColorComp)) {
            // "TextColor" resolves to setTextColor(int), so each frame also updates
            // mDefaultTextColor and the title.
            mStateTextAnimator = ObjectAnimator.ofInt(
                    AbsButtonHelper.this, "TextColor", textColorStart, textColorEnd
            );
            mStateTextAnimator.setDuration(200);
            mStateTextAnimator.setInterpolator(mDownInterpolator);
            mStateTextAnimator.setEvaluator(new ArgbEvaluator());
            mStateTextAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mTextColor = textColorEnd;
                    adapterButtonColor(mVButtonTitleView, mTextColor);
                    isAniming = false;
                }
            });
            mStateTextAnimator.start();
            isAniming = true;
        }
    }

    public void setStateButtonColor(int unSelectedColor, int selectedColor, int unSelectedTextColor, int selectedTextColor) {
        // 传入0时沿用当前颜色
        if (unSelectedColor == 0) {
            unSelectedColor = mStateButtonUnSelectedColor;
        }
        mStateButtonUnSelectedColor = unSelectedColor;
        mStateButtonUnSelectedColorDef = unSelectedColor;
        if (selectedColor == 0) {
            selectedColor = mStateButtonSelectedColor;
        }
        mStateButtonSelectedColor = selectedColor;
        mStateButtonSelectedColorDef = selectedColor;
        if (unSelectedTextColor == 0) {
            unSelectedTextColor = mStateButtonUnSelectedTextColor;
        }
        mStateButtonUnSelectedTextColor = unSelectedTextColor;
        mStateButtonUnSelectedTextColorDef = unSelectedTextColor;
        if (selectedTextColor == 0) {
            selectedTextColor = mStateButtonSelectedTextColor;
        }
        mStateButtonSelectedTextColor = selectedTextColor;
        mStateButtonSelectedTextColorDef = selectedTextColor;
        // Running animators are ended before the new colours are set. Ending them fires their end
        // listeners, which write the old end colours, and the setFillColor and setTextColor calls
        // below then replace those.
        if (mStateFillAnimator != null && mStateFillAnimator.isStarted()) {
            mStateFillAnimator.end();
        }
        if (mStateTextAnimator != null && mStateTextAnimator.isStarted()) {
            mStateTextAnimator.end();
        }
        setFillColor(mIsDefaultSelected ? mStateButtonSelectedColorDef : mStateButtonUnSelectedColorDef);
        setTextColor(mIsDefaultSelected ? mStateButtonSelectedTextColorDef : mStateButtonUnSelectedTextColorDef);
    }

    /**
     * Returns false and records the time when more than 250 ms have passed. abs also accepts a
     * clock that moved backwards. Clicks at 1000, 1200 and 1300 ms give false, true and false,
     * because the 1200 click does not move lastClickTime.
     */
    public boolean isFastClick() {
        if (mIsInterceptFastClick) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) > MIN_CLICK_DELAY) {
            lastClickTime = currentTime;
            return false;
        }

        return true;
    }

    public boolean getStateDefaultSelected() {
        // Derived from colour equality, not from mIsDefaultSelected, so a button whose selected
        // and unselected fills are equal always reads as selected.
        return  mFillColor == mStateButtonSelectedColor ;
    }
    /**
     * 获取动画类型
     */
    public int getAnimType() {
        return mAnimType;
    }

    public void setAnimType(int animType) {
        this.mAnimType = animType;
    }

    /**
     * For state buttons: one line with an end ellipsis, which returns whenever a selected button
     * loses focus. Outside the CN locale on LinearLayout hosts, or when the cover flag is set, a
     * tap (lifted within 500 ms and moved under 10px on each axis) on an unselected button starts
     * the marquee and requests focus. Each call installs new listeners and replaces earlier ones.
     */
    public void initStateButtonTextMarquee(boolean mIsCoverCN) {
        if (mAnimType == ANIM_STATE && mVButtonTitleView != null) {
            //默认单行末尾省略
            mVButtonTitleView.setMaxLines(1);
            mVButtonTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mVButtonTitleView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (mAnimType == ANIM_STATE && mVButtonTitleView != null && mIsDefaultSelected) {
                            mVButtonTitleView.setMaxLines(1);
                            mVButtonTitleView.setEllipsize(TextUtils.TruncateAt.END);
                            if(VLogUtils.sIsDebugOn){
                                VLogUtils.d(TAG, "View loses focus");
                            }
                        }
                    } else {
                        if(VLogUtils.sIsDebugOn){
                            VLogUtils.d(TAG, "View focus");
                        }
                    }
                }
            });

            if ((!TextUtils.equals(mContext.getResources().getConfiguration().locale.getCountry(), "CN") && mView instanceof LinearLayout)
                    || mIsCoverCN) {

                // One-element arrays hold the press time and position, so the anonymous listener
                // can update them between events.
                final long[] downTime = new long[1];
                float[] point = new float[2];
                mView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downTime[0] = System.currentTimeMillis();
                                point[0] = event.getX();
                                point[1] = event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                long upTime = System.currentTimeMillis();
                                float nowX = event.getX();
                                float nowY = event.getY();
                                if (upTime - downTime[0] < 500 && Math.abs(nowX - point[0]) < 10 && Math.abs(nowY - point[1]) < 10) {
                                    if (mAnimType == ANIM_STATE && mVButtonTitleView != null && !mIsDefaultSelected) {
                                        setMarquee();
                                        mView.requestFocus();
                                    }
                                }
                                break;
                        }
                        // Returning false leaves the event unconsumed, so normal click handling
                        // still runs after the tap check.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 按比例调整颜色透明度
     *
     * @param stateEnable 透明度比例
     * @return
     */
    public int getDisableColor(int color, float stateEnable) {
        // Scales only the alpha byte and keeps the RGB bits. Alpha 255 with a factor of 0.5 gives
        // (int) 127.5 = 127, that is 0x7F in the top byte. A factor from 0 to 1 keeps the result
        // between 0 and 255.
        return ((int) (Color.alpha(color) * stateEnable) << 24) | (0x00ffffff & color);
    }

    public void setClickNightMode(int clickNightMode) {

    }

    /**
     * 初始化控件结构----无障碍区分view
     *
     * @param view 原始view
     */
    public void initButtonView(View view) {
        // For a LinearLayout host it adds the icon at child 0 and the title column at child 1,
        // which is the order the right-icon swap in initButtonAttr relies on. A Button host serves
        // as its own title. Other host types leave mVButtonTitleView null, which initButtonAttr
        // later dereferences.
        mView = view;
        if (view instanceof LinearLayout) {
            ((LinearLayout) mView).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) mView).setGravity(Gravity.CENTER);


            // Each child is created only if missing, so a repeated call does not add duplicates.
            if (mVButtonIconView == null) {
                mVButtonIconView = new ImageView(((LinearLayout) mView).getContext());
                mVButtonIconView.setId(R.id.vbutton_icon);
                mVButtonIconView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                try {
                    if (mVButtonIconView != null) {
                        ((LinearLayout) mView).addView(mVButtonIconView, params);
                    }
                } catch (Exception e) {
                    VLogUtils.d(TAG, "mIconView init error:" + e.toString());
                }
            }
            if (mTitleLayout == null) {
                mTitleLayout = new NoTouchLinearLayout(((LinearLayout) mView).getContext());
                mTitleLayout.setOrientation(LinearLayout.VERTICAL);
                mTitleLayout.setGravity(Gravity.CENTER);
                mTitleLayout.setClickable(true);
                mTitleLayout.setFocusable(false);
                mTitleLayout.setFocusableInTouchMode(false);
                // The column and title are hidden from accessibility, so the host node reports the
                // description that setDefaultButtonAccessibility assembles.
                mTitleLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ((LinearLayout) mView).addView(mTitleLayout, params);
            }
            if (mVButtonTitleView == null) {
                 // When the overseas check and the auth flag both hold, a NoTouchTextView is used
                 // and marked clickable; otherwise the title is a plain TextView.
                 if (VReflectionUtils.isOverSeas() && vIsAuthGoogle) {
                    mVButtonTitleView = new NoTouchTextView(((LinearLayout) mView).getContext());
                    mVButtonTitleView.setClickable(true);
                     if(VLogUtils.sIsDebugOn){
                         VLogUtils.d(TAG, "vIsAuthGoogle");
                     }
                } else {
                    mVButtonTitleView = new TextView(((LinearLayout) mView).getContext());
                }
                mVButtonTitleView.setMaxLines(2);
                mVButtonTitleView.setEllipsize(TextUtils.TruncateAt.END);
                mVButtonTitleView.setId(R.id.vbutton_title);
                mVButtonTitleView.setVisibility(View.GONE);
                mVButtonTitleView.setGravity(Gravity.CENTER);
                mVButtonTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mTitleLayout.addView(mVButtonTitleView, params);
            }
        } else if (mView instanceof Button) {
            mVButtonTitleView = (Button) mView;
        }
        initAccessibilityDelegate();
    }

    public void initAccessibilityDelegate() {

    }

    /**
     * 初始化风格
     *
     * @param context      从Resources表取得Context
     * @param attrs        xml属性
     * @param defStyleAttr 默认属性值
     * @param defStyleRes  默认资源ID
     */
    public void initButtonAttr(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // Order matters throughout this method. mContext and the attributes come first, then size,
        // radii and colours, then icon and text, then initMainTextColor, which needs fill, main
        // colour and subtitle. The array is recycled before the state setup, and text fitting is
        // deferred with post.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "initButtonAttr");
        }
        float currRomVer = VRomVersionUtils.getMergedRomVersion(context);
        mIsRom15_0 = currRomVer >= 15f;
        mIsApplyTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // 获取使用的context
        mContext = mIsApplyTheme ? context : ResMapManager.byRomVer(context);

        // Recomputed with mContext's density so it matches the value used as the default fillet
        // attribute below.
        mDefaultFilletRom13 = dp2Px(mContext, 30);
        mIsPad = VDeviceUtils.isPad();
        final TypedArray typedArray = mIsApplyTheme ?
                context.obtainStyledAttributes(attrs, R.styleable.VButton, defStyleAttr, defStyleRes) :
                ResMapManager.obtainTypedArray(mContext, attrs, R.styleable.VButton, defStyleAttr, defStyleRes);

        //是否响应自动跟随系统
        mIsApplyTheme = mIsApplyTheme && typedArray.getBoolean(R.styleable.VButton_vAutoApplyTheme, true);

        mIsRightIcon = typedArray.getBoolean(R.styleable.VButton_vIsRightIcon, false);
        mFollowNightSystemColor = typedArray.getBoolean(R.styleable.VButton_vFollowNightSystemColor, false);
        mLimitFontSize = typedArray.getInt(R.styleable.VButton_vlimitFontSize, -1);
        mScaleX = typedArray.getFloat(R.styleable.VButton_scaleX, 0.9f);
        mScaleY = typedArray.getFloat(R.styleable.VButton_scaleY, 0.9f);
        // 从资源表取得最大宽度
        mMaxWidth = typedArray.getDimension(R.styleable.VButton_android_maxWidth, -1);
        mDefaultAlpha = typedArray.getFloat(R.styleable.VButton_android_alpha, 1);
        // The stroke rests at 3dp and shrinks to 2dp while pressed unless attributes say
        // otherwise.
        mCurrentStrokeWidth = mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.VButton_strokeWidth, dp2Px(mContext, 3));
        mStrokeScaleWidth = typedArray.getDimensionPixelSize(R.styleable.VButton_strokeScaleWidth, dp2Px(mContext, 2));

        mDefaultFillet = mFillet = typedArray.getDimensionPixelSize(R.styleable.VButton_fillet, mDefaultFilletRom13);

        mMaxLine = typedArray.getInt(R.styleable.VButton_android_maxLines, 2);
        // 初始化色值
        int subColorId = VButtonResUtils.getMultiLineSubTitleTextColorResId();
        // With no multi-line subtitle colour resource, mSubTitleColor stays 0, which is fully
        // transparent.
        if (subColorId != 0) {
            mSubTitleColor = typedArray.getColor(R.styleable.VButton_vSubTextColor, mContext.getResources().getColor(subColorId));
        }
        mButtonSize = typedArray.getInt(R.styleable.VButton_vButton_size, -1);

        if (typedArray.hasValue(R.styleable.VButton_android_contentDescription)) {
            mCustomContentDescription = typedArray.getString(R.styleable.VButton_android_contentDescription);
        }

        if (mVButtonTitleView != null) {
            mVButtonTitleView.setMaxLines(mMaxLine);
            if (typedArray.hasValue(R.styleable.VButton_android_singleLine)) {
                mVButtonTitleView.setSingleLine(typedArray.getBoolean(R.styleable.VButton_android_singleLine, false));
            }
            if (typedArray.hasValue(R.styleable.VButton_android_marqueeRepeatLimit)) {
                mVButtonTitleView.setMarqueeRepeatLimit(typedArray.getInt(R.styleable.VButton_android_marqueeRepeatLimit, -1));
            }
            if (typedArray.hasValue(R.styleable.VButton_android_focusable)) {
                mVButtonTitleView.setFocusable(typedArray.getBoolean(R.styleable.VButton_android_focusable, false));
            }
            if (typedArray.hasValue(R.styleable.VButton_android_focusable)) {
                mVButtonTitleView.setFocusableInTouchMode(typedArray.getBoolean(R.styleable.VButton_android_focusableInTouchMode, false));
            }
            // 1       start
            // 2       middle
            // 3       end
            // 4       marquee
            if (typedArray.hasValue(R.styleable.VButton_android_ellipsize)) {
                switch (typedArray.getInt(R.styleable.VButton_android_ellipsize, 0)) {
                    case 1:
                        mVButtonTitleView.setEllipsize(TextUtils.TruncateAt.START);
                        break;
                    case 2:
                        mVButtonTitleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        break;
                    case 3:
                        mVButtonTitleView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 4:
                        mVButtonTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        // A marquee only scrolls while the TextView is selected, so selection is
                        // turned on together with it.
                        mVButtonTitleView.setSelected(true);
                        break;
                }
            }
        }
        mDrawType = typedArray.getInt(R.styleable.VButton_drawType, mDrawType);
        if (!VReflectionUtils.isOverSeas()) {
            // Before ROM 13, an untouched 30dp fillet becomes 12dp and the minimum height is held
            // at 40dp. A 48dp or unset (0) minimum becomes 40dp, and 36dp is left alone.
            if (VRomVersionUtils.getMergedRomVersion(mContext) < 13 && mDefaultFillet == mDefaultFilletRom13) {
                mDefaultFillet = mFillet = dp2Px(mContext, 12);
                if (mView.getMinimumHeight() > dp2Px(mContext, 40) || mView.getMinimumHeight() == 0) {
                    setMinHeight(dp2Px(mContext, 40));
                }
            } else {
                // XL buttons without an explicit android:minHeight resource get a minimum height
                // chosen by device type and draw type.
                if (mButtonSize == SIZE_XL) {
                    if ((typedArray.getResourceId(R.styleable.VButton_android_minHeight, 0) == 0)) {
                        int buttonResId = VButtonResUtils.getMinHeightResId(mIsPad, mDrawType);
                        setMinHeight(VResUtils.getDimensionPixelSize(mContext, buttonResId));
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, new StringBuilder("minHeightResId:").append(buttonResId).append(" minHeight:").append(VResUtils.px2Dp(mView.getMinimumHeight())).append(" text:").append(typedArray.getString(R.styleable.VButton_android_text)).toString());
                        }
                    }
                }
            }
        }

        // Each corner falls back to mDefaultFillet, and the same value is stored as both current
        // and default.
        mDefaultLeftTopRadius = mLeftTopRadius = typedArray.getDimensionPixelSize(R.styleable.VButton_vLeftTopRadius, mDefaultFillet);
        mDefaultLeftBottomRadius = mLeftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.VButton_vLeftBottomRadius, mDefaultFillet);
        mDefaultRightTopRadius = mRightTopRadius = typedArray.getDimensionPixelSize(R.styleable.VButton_vRightTopRadius, mDefaultFillet);
        mDefaultRightBottomRadius = mRightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.VButton_vRightBottomRadius, mDefaultFillet);
        mDefaultStrokeColorResourceId = typedArray.getResourceId(R.styleable.VButton_strokeColor, 0);


        int colorDefault = 0;
        // Fallback main colour: overseas builds use fixed resources by draw type; other builds ask
        // the theme.
        if (VReflectionUtils.isOverSeas()) {
            if (mDrawType == DRAW_NONE) {
                colorDefault = mContext.getResources().getColor(VButtonResUtils.getTextButtonMainColor());
            } else {
                colorDefault = mContext.getResources().getColor(VButtonResUtils.getButtonMainColor());
            }
        } else {
            colorDefault = VThemeIconUtils.getThemeMainColor(mContext);
        }

        // Under a global theme the fixed main colour resource is used, and the stroke below is
        // forced to it as well.
        if (mIsApplyTheme) {
            mButtonMainColor = mContext.getResources().getColor(VButtonResUtils.getButtonMainColor());
        } else {
            mButtonMainColor = VThemeIconUtils.getThemeColor(mContext, "torviria.button.main_color", colorDefault);
        }
        mStrokeColor = mIsApplyTheme ? mButtonMainColor : typedArray.getColor(R.styleable.VButton_strokeColor, mButtonMainColor);
        mDefaultStrokeColor = mStrokeColor;

        mDefaultFillColor = mFillColor = typedArray.getColor(R.styleable.VButton_fillColor, mButtonMainColor);
        // 内置皮肤适配，适配规则：如果填充色不是灰色或者浅蓝填充色或者默认填充色，则使用主色
        if (mIsApplyTheme && mDefaultFillColor != mContext.getResources().getColor(VButtonResUtils.getGrayFillColor()) &&
                mDefaultFillColor != mContext.getResources().getColor(VButtonResUtils.getFillAlphaColor()) &&
                mDefaultFillColor != mContext.getResources().getColor(VButtonResUtils.getDefaultFillColor())) {
            mDefaultFillColor = mButtonMainColor;
            mFillColor = mDefaultFillColor;
        }
        mDefaultFillColorResourceId = typedArray.getResourceId(R.styleable.VButton_fillColor, 0);

        mEnableAnim = typedArray.getBoolean(R.styleable.VButton_enableAnim, true);
        int fontWeight = VResUtils.getInteger(mContext, VButtonResUtils.getFontWeightResId());
        int subFontWeight = VResUtils.getInteger(mContext, VButtonResUtils.getSubFontWeightResId());
        setFontWeight(typedArray.getInteger(R.styleable.VButton_fontWeight, fontWeight));

        mSubFontWeight = typedArray.getInteger(R.styleable.VButton_subFontWeight, subFontWeight);
        mButtonIconMargin = typedArray.getDimensionPixelSize(R.styleable.VButton_vbuttonIconMargin, dp2Px(mContext, 8));
        mButtonIconSize = typedArray.getDimensionPixelSize(R.styleable.VButton_iconSize, -1);
        // The fallback 16 is in pixels, because getDimensionPixelSize returns its default
        // unchanged.
        mDefaultSize = typedArray.getDimensionPixelSize(R.styleable.VButton_android_textSize, 16);

        // 平板适配：填充色、字号以及上下边距
        if (mIsPad) {
            // 灰色填充色替换为平板灰色填充色
            if (mFillColor == VResUtils.getColor(mContext, VButtonResUtils.getGrayFillColor())) {
                mDefaultFillColor = mFillColor = VResUtils.getColor(mContext, VButtonResUtils.getGrayFillColor4Pad());
            }
            // On tablets the same text-size and padding resource ids are resolved again through a
            // device-type context. Padding is replaced only when both top and bottom are
            // resources.
            ContextBridge dContext = ResMapManager.byDeviceType(context);
            int sizeResourceId = typedArray.getResourceId(R.styleable.VButton_android_textSize, 0);
            if (sizeResourceId != 0) {
                mDefaultSize = VResUtils.getDimensionPixelSize(dContext, sizeResourceId);
            }
            int paddingTopResId = typedArray.getResourceId(R.styleable.VButton_android_paddingTop, 0);
            int paddingTop = -1;
            if (paddingTopResId != 0) {
                paddingTop = VResUtils.getDimensionPixelSize(dContext, paddingTopResId);
            }
            int paddingBottomResId = typedArray.getResourceId(R.styleable.VButton_android_paddingBottom, 0);
            int paddingBottom = -1;
            if (paddingBottomResId != 0) {
                paddingBottom = VResUtils.getDimensionPixelSize(dContext, paddingBottomResId);
            }
            if (mView != null && paddingTop != -1 && paddingBottom != -1) {
                mView.setPaddingRelative(mView.getPaddingStart(), paddingTop, mView.getPaddingEnd(), paddingBottom);
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i(TAG, new StringBuilder("textSizeResId:").append(sizeResourceId).append(" mDefaultSize:").append(VResUtils.px2Sp(mContext, (int) mDefaultSize)).append(" paddingTopResId:").append(paddingTopResId).append(" paddingTop: ").append(VResUtils.px2Dp(paddingTop)).append(" paddingBottomResId:").append(paddingBottomResId).append(" paddingBottom: ").append(VResUtils.px2Dp(paddingBottom)).append(" text:").append(typedArray.getString(R.styleable.VButton_android_text)).toString());
            }
        }
        mVButtonTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultSize);

        mVButtonTitleView.setIncludeFontPadding(typedArray.getBoolean(R.styleable.VButton_android_includeFontPadding, true));
        // For Chinese locales font padding is removed whatever the attribute says.
        if (TextUtils.equals(mContext.getResources().getConfiguration().locale.getLanguage(), "zh")) {
            mVButtonTitleView.setIncludeFontPadding(false);
        }

        // ROM 14 or newer, text-only buttons and overseas builds default to ANIM_ALPHA. ROM 13.5
        // or older with a background defaults to ANIM_SCALE. Between 13.5 and 14 with a background
        // neither branch runs and mAnimType stays 0.
        if (VRomVersionUtils.getMergedRomVersion(mContext) >= 14 || mDrawType == DRAW_NONE || VReflectionUtils.isOverSeas()) {
            mAnimType = typedArray.getInt(R.styleable.VButton_vButtonAnimType, ANIM_ALPHA);
        } else if (VRomVersionUtils.getMergedRomVersion(mContext) <= 13.5f && mDrawType != DRAW_NONE) {
            mAnimType = typedArray.getInt(R.styleable.VButton_vButtonAnimType, ANIM_SCALE);
        }

        mIconResourceId = typedArray.getResourceId(R.styleable.VButton_icon, 0);
        // A layout resource is inflated as a custom icon view and anything else is loaded as a
        // drawable. If inflation fails, the drawable path is tried instead.
        if (mIconResourceId != 0) {
            try {
                if ("layout".equals(mContext.getResources().getResourceTypeName(mIconResourceId))) {
                    setCustomIconView(LayoutInflater.from(mContext).inflate(mIconResourceId, null, false));
                } else {
                    setIcon(typedArray.getDrawable(R.styleable.VButton_icon));
                }
            } catch (Exception e) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e(TAG, "setCustomIconView error " + mContext.getResources().getResourceName(mIconResourceId), e);
                }
                setIcon(typedArray.getDrawable(R.styleable.VButton_icon));
            }

        }
        // Both flags are read before setText and setSubText below, so those calls already use the
        // attribute values.
        isAutoAdjustMultiLine = typedArray.getBoolean(R.styleable.VButton_vIsAutoAdjustMultiLine, true);

        isAutoAdjustRow = typedArray.getBoolean(R.styleable.VButton_vIsAutoAdjustRow, false);
        isDialogButton = typedArray.getBoolean(R.styleable.VButton_isDialogButton, false);
        if (isDialogButton) {
            // Dialog buttons get 1dp more bottom padding on the title, added to whatever padding
            // it already has.
            mVButtonTitleView.setPadding(mVButtonTitleView.getPaddingLeft(), mVButtonTitleView.getPaddingTop(), mVButtonTitleView.getPaddingRight(), dp2Px(mContext, 1) + mVButtonTitleView.getPaddingBottom());
        }
        setText(typedArray.getString(R.styleable.VButton_android_text));
        setSubText(typedArray.getString(R.styleable.VButton_vSubText));

        // Runs after setSubText, because it checks whether the subtitle is visible.
        initMainTextColor(typedArray);

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, getButtonTextView().getText() + "======mDefaultLeftTopRadius: " + mDefaultLeftTopRadius + " mSubTitleColor: " + Integer.toHexString(mSubTitleColor) + " mTextColor:" + Integer.toHexString(mTextColor) + "padding start:" + VResUtils.px2Dp(mView.getPaddingStart()) +
                    " padding top:" + VResUtils.px2Dp(mView.getPaddingTop()) + " padding end:" + VResUtils.px2Dp(mView.getPaddingEnd()) + " padding bottom:" + VResUtils.px2Dp(mView.getPaddingBottom()) + " minHeight:" + VResUtils.px2Dp(mView.getMinimumHeight())
                    + " fill color:" + Integer.toHexString(getFillColor()) + " density:" + Resources.getSystem().getDisplayMetrics().density + " weight:" + typedArray.getInteger(R.styleable.VButton_fontWeight, fontWeight)
                    + " textSize:" + VResUtils.px2Sp(mContext, (int) mDefaultSize) + " fillColor:" + Integer.toHexString(mFillColor));
        }

        mFollowColor = typedArray.getBoolean(R.styleable.VButton_followColor, VThemeIconUtils.getFollowSystemColor());
        mFollowFillet = typedArray.getBoolean(R.styleable.VButton_followFillet, VThemeIconUtils.getFollowSystemFillet());
        mIsNeedAlpha = typedArray.getBoolean(R.styleable.VButton_vfollowColorAlpha, true);
        // 是否有效
        mView.setEnabled(typedArray.getBoolean(R.styleable.VButton_android_enabled, true));

        // stateButton
        mIsDefaultSelected = typedArray.getBoolean(R.styleable.VButton_stateButtonDefaultSelected, false);
        // 是否多选避色
        mIsSelectedMultipleAccess = typedArray.getBoolean(R.styleable.VButton_stateButtonMultipleAccess, false);

        mIsInterceptFastClick = typedArray.getBoolean(R.styleable.VButton_isInterceptFastClick, false);

        mIsInterceptStateColorComp = typedArray.getBoolean(R.styleable.VButton_isInterceptStateColorComp, false);

        mIsCoverCN = typedArray.getBoolean(R.styleable.VButton_vIsCoverCN, false);

        mGravity = typedArray.getInt(R.styleable.VButton_android_gravity, -1);

        mIsLoadingBtn = typedArray.getBoolean(R.styleable.VButton_vIsLoadingBtn, false);
        typedArray.recycle();
        mView.setWillNotDraw(false);
        // State colours are applied only after mIsDefaultSelected is read above.
        initStateButton();
        initStateButtonTextMarquee(mIsCoverCN);
        initDownButtonColor();
        // 子类初始化动画值，初始化状态一定不在动画中
        clickAnimValueInit();

        // Children are icon (0) and title column (1). Removing index 0 twice takes both out, and
        // re-adding puts the column first and the icon second.
        if (mIsRightIcon && mView instanceof LinearLayout) {
            View icon = ((LinearLayout) mView).getChildAt(0);
            View tx = ((LinearLayout) mView).getChildAt(1);
            ((LinearLayout) mView).removeViewAt(0);
            ((LinearLayout) mView).removeViewAt(0);
            ((LinearLayout) mView).addView(tx, 0);
            ((LinearLayout) mView).addView(icon, 1);
        }

        if (mGravity != -1 && mView instanceof LinearLayout) {
            ((LinearLayout) mView).setGravity(mGravity);
        }


        // Text fitting and the font limit are deferred to the host's message queue, so they run
        // after this setup has finished.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (isAutoAdjustMultiLine && !isDialogButton) {
                    refreshAutoAdjustText();
                    refreshAutoAdjustSubText();
                }
                setTextFont();
            }
        });
    }

    /**
     * Fits the title between its configured size (converted to sp) and a minimum chosen by size
     * class and row mode. Sizes other than M, L and XL use the small minimums. A set font limit is
     * added to the rule before the text is adjusted.
     */
    public void refreshAutoAdjustText() {
        if (mVButtonTitleView == null) {
            return;
        }

        float maxSize = VPixelUtils.px2sp(mContext, mDefaultSize);
        float minSize;

        if (mButtonSize != SIZE_M && mButtonSize != SIZE_L && mButtonSize != SIZE_XL) {
            if (isAutoAdjustRow) {
                minSize = VPixelUtils.px2sp(mContext, mContext.getResources().getDimensionPixelSize(VButtonResUtils.getButtonSRowMinTextSizeResId()));
            } else {
                minSize = VPixelUtils.px2sp(mContext, mContext.getResources().getDimensionPixelSize(VButtonResUtils.getButtonSMinTextSizeResId()));
            }
        } else {
            if (isAutoAdjustRow) {
                minSize = VPixelUtils.px2sp(mContext, mContext.getResources().getDimensionPixelSize(VButtonResUtils.getButtonBigRowMinTextSizeResId()));
            } else {
                minSize = VPixelUtils.px2sp(mContext, mContext.getResources().getDimensionPixelSize(VButtonResUtils.getButtonBigMinTextSizeResId()));
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "buttonText----minSize：" + minSize + "-----maxSize：" + maxSize + "-----text：" + mVButtonTitleView.getText());
        }
        mAutoTextChangeRule = new VTextUtils.AutoTextChangeRule(1, maxSize, minSize, false);
        if (mLimitFontSize != -1) {
            mAutoTextChangeRule.setFontLimit(mLimitFontSize);
        }

        VTextUtils.adjustMultiLineTextSize(mVButtonTitleView, mAutoTextChangeRule);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "buttonText----currentSize：" + VPixelUtils.px2sp(mContext, mVButtonTitleView.getTextSize()) + "-----text：" + mVButtonTitleView.getText());
        }
    }

    /**
     * Fits the subtitle between the subtitle size and subtitle minimum resources. It does nothing
     * until initSubTitle has created the view.
     */
    public void refreshAutoAdjustSubText() {
        if (mVSubTitleView == null) {
            return;
        }

        float maxSize = VPixelUtils.px2sp(mContext, mContext.getResources().getDimensionPixelSize(VButtonResUtils.getButtonSubTextSizeResId()));
        float minSize = VPixelUtils.px2sp(mContext, mContext.getResources().getDimensionPixelSize(VButtonResUtils.getButtonSubTextMinSizeResId()));
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "subText----minSize：" + minSize + "---maxSize：" + maxSize + "-----text：" + mVButtonTitleView.getText());
        }
        VTextUtils.adjustMultiLineTextSize(mVSubTitleView, minSize, maxSize, 1, false);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "subText----currentSize：" + VPixelUtils.px2sp(mContext, mVSubTitleView.getTextSize()) + "-----text：" + mVButtonTitleView.getText());
        }
    }


    /**
     * Replaces only radii whose default snapshot equals oldRadius; the snapshots stay unchanged.
     * updateFillet can therefore chain mappings (30dp→10, 23dp→7, 12dp→4) without one result being
     * matched again. A corner configured at 23dp ends at 7dp even though 10dp was set for the 30dp
     * corners.
     */
    public void setSingleFillet(int oldRadius, int newRadius) {
        if (mDefaultFillet == oldRadius) {
            mFillet = newRadius;
        }
        if (mDefaultLeftTopRadius == oldRadius) {
            mLeftTopRadius = newRadius;
        }

        if (mDefaultLeftBottomRadius == oldRadius) {
            mLeftBottomRadius = newRadius;
        }

        if (mDefaultRightTopRadius == oldRadius) {
            mRightTopRadius = newRadius;
        }

        if (mDefaultRightBottomRadius == oldRadius) {
            mRightBottomRadius = newRadius;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, new StringBuilder().append(getButtonTextView().getText()).append(" setSingleFillet mLeftTopRadius=").append(mLeftTopRadius).append(",mLeftBottomRadius=").append(mLeftBottomRadius).append(",mRightTopRadius=").append(mRightTopRadius).append(",mRightBottomRadius=").append(mRightBottomRadius).toString());
        }
    }

    /**
     * Builds the callback set and lets VThemeIconUtils.setSystemColorOS4 decide which one to call
     * for the current system colour state, then refreshes the corner radii. Passing 1 for the
     * colour mode asks to follow the night system colour.
     */
    public void updateColorAndFillet() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, new StringBuilder().append("mFollowColor=").append(mFollowColor).append(",getFollowSystemColor=").append(VThemeIconUtils.getFollowSystemColor()).append(",mFollowNightSystemColor=").append(mFollowNightSystemColor).toString());
        }
        int colorMode = VThemeIconUtils.getSystemColorMode();
        VThemeIconUtils.getSystemFilletLevel();
        VThemeIconUtils.ISystemColorRom14 systemColorRom14 = new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorByDayModeRom14(int[] rgbColors) {
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.d(TAG,"setSystemColorByDayModeRom14");
                }
                if (mAnimType == ANIM_STATE) {
                    //StateButton
                    mStateButtonSelectedColor = fillColorSys4_0(rgbColors, mStateButtonSelectedColorDef, mStateButtonSelectedColor);
                    mStateButtonUnSelectedColor = fillColorSys4_0(rgbColors, mStateButtonUnSelectedColorDef, mStateButtonUnSelectedColor);

                    mStateButtonSelectedTextColor = textColorSys4_0(rgbColors, mStateButtonSelectedTextColorDef, mStateButtonSelectedTextColor);
                    mStateButtonUnSelectedTextColor = textColorSys4_0(rgbColors, mStateButtonUnSelectedTextColorDef, mStateButtonUnSelectedTextColor);

                    if(getStateDefaultSelected()){
                        mFillColor = mStateButtonSelectedColor;
                        mTextColor = mStateButtonSelectedTextColor;
                    }else {
                        mFillColor = mStateButtonUnSelectedColor;
                        mTextColor = mStateButtonUnSelectedTextColor;
                    }
                    initStateButton();
                }else{
                    //描边
                    mStrokeColor = rgbColors[2];

                    //当填充色不是白色，则用系统数据
                    if (Color.rgb(Color.red(mFillColor), Color.green(mFillColor), Color.blue(mFillColor)) != Color.parseColor("#ffffff")) {
                        mFillColor = rgbColors[2];
                    }
                    if (Color.alpha(mDefaultFillColor) == 0) {
                        mFillColor = mDefaultFillColor;
                    } else if (mDefaultFillColor == mContext.getResources().getColor(VButtonResUtils.getGrayFillColor())) {
                        mFillColor = rgbColors[12];
                    } else {
                        if (mDefaultFillColor != mContext.getResources().getColor(VButtonResUtils.getButtonMainColor()) && Color.alpha(mDefaultFillColor) != 255 && mIsNeedAlpha) {//半透明填充色
                            mFillColor = rgbColors[2];
                            mFillColor = changeOpacity(mFillColor, 10);
                        }
                    }
                    if (Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#ffffff") &&
                            Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#333333") &&
                            Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#000000")) {
                        adapterButtonColor(mVButtonTitleView, mStrokeColor);
                        mTextColor = mStrokeColor;
                    }
                }


            }

            @Override
            public void setSystemColorNightModeRom14(int[] rgbColors) {
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.d(TAG,"setSystemColorNightModeRom14");
                }
                if (mAnimType == ANIM_STATE) {
                    //StateButton
                    mStateButtonSelectedColor = fillColorSysNight4_0(rgbColors, mStateButtonSelectedColorDef, mStateButtonSelectedColor);
                    mStateButtonUnSelectedColor = fillColorSysNight4_0(rgbColors, mStateButtonUnSelectedColorDef, mStateButtonUnSelectedColor);

                    mStateButtonSelectedTextColor = textColorSysNight4_0(rgbColors, mStateButtonSelectedTextColorDef, mStateButtonSelectedTextColor,mStateButtonSelectedColor);
                    mStateButtonUnSelectedTextColor = textColorSysNight4_0(rgbColors, mStateButtonUnSelectedTextColorDef, mStateButtonUnSelectedTextColor,mStateButtonUnSelectedColor);

                    if(getStateDefaultSelected()){
                        mFillColor = mStateButtonSelectedColor;
                        mTextColor = mStateButtonSelectedTextColor;
                    }else {
                        mFillColor = mStateButtonUnSelectedColor;
                        mTextColor = mStateButtonUnSelectedTextColor;
                    }
                    initStateButton();
                }else{
                    //描边
                    if (VThemeIconUtils.isBlackSystemColor(rgbColors)) {
                        mStrokeColor = rgbColors[1];
                    } else {
                        mStrokeColor = VThemeIconUtils.overlayColorWhite(rgbColors[2]);
                    }
                    if (Color.rgb(Color.red(mDefaultFillColor), Color.green(mDefaultFillColor), Color.blue(mDefaultFillColor)) != Color.parseColor("#ffffff")) {//原填充色不为白色
                        if (VThemeIconUtils.isBlackSystemColor(rgbColors)) {
                            mFillColor = rgbColors[1];
                        } else {
                            mFillColor = VThemeIconUtils.overlayColorWhite(rgbColors[2]);
                        }
                    }
                    if (Color.alpha(mDefaultFillColor) == 0) {
                        mFillColor = mDefaultFillColor;
                    } else if (mDefaultFillColor == mContext.getResources().getColor(VButtonResUtils.getGrayFillColor())) {
                        mFillColor = rgbColors[12];
                        //统一深色浅色模式
                        mFillColor = changeOpacity(mFillColor, 12);
                    } else {
                        if (mDefaultFillColor != mContext.getResources().getColor(VButtonResUtils.getButtonMainColor()) &&
                                mDefaultFillColor != VThemeIconUtils.changeToNightModeColor(mContext.getResources().getColor(VButtonResUtils.getButtonMainColor())) &&
                                mDefaultFillColor != VThemeIconUtils.changeToNightModeColor(Color.parseColor("#579CF8")) &&
                                Color.alpha(mDefaultFillColor) != 255 && mIsNeedAlpha) {//半透明填充色
                            if (VThemeIconUtils.isBlackSystemColor(rgbColors)) {
                                mFillColor = rgbColors[1];
                                mFillColor = changeOpacity(mFillColor, 30);
                            } else {
                                mFillColor = rgbColors[2];
                                mFillColor = changeOpacity(mFillColor, 20);
                            }
                        }
                    }
                    if (Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#ffffff") &&
                            Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#333333") &&
                            Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#000000")) {
                        adapterButtonColor(mVButtonTitleView, mStrokeColor);
                        mTextColor = mStrokeColor;
                    } else if (Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) == Color.parseColor("#ffffff") &&
                            Color.rgb(Color.red(mFillColor), Color.green(mFillColor), Color.blue(mFillColor)) == Color.parseColor("#ffffff") &&
                            Color.rgb(Color.red(mDefaultTextColor), Color.green(mDefaultTextColor), Color.blue(mDefaultTextColor)) != Color.parseColor("#000000") &&
                            VThemeIconUtils.isBlackSystemColor(rgbColors)) {
                        mTextColor = Color.parseColor("#000000");
                        adapterButtonColor(mVButtonTitleView, mTextColor);
                    } else {
                        mTextColor = mDefaultTextColor;
                    }
                }


            }

            @Override
            public void setViewDefaultColor() {
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.d(TAG,"setViewDefaultColor");
                }
                updateColorAndFilletDefaultColor();
            }

            @Override
            public void setMyDynamicColorNightMode() {
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.d(TAG,"setMyDynamicColorNightMode");
                }
                updateColorAndFilletMyDynamicColorNightMode();

            }

            @Override
            public void setMyDynamicColor() {
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.d(TAG,"setMyDynamicColor");
                }
                updateColorAndFilletMyDynamicColor();


            }

            @Override
            public void setSystemColorRom13AndLess(float romVersion) {
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.d(TAG,"setSystemColorRom13AndLess");
                }
                updateColorRom13(colorMode);
                initStateButton();
            }
        };
        int oldColorMode = mFollowNightSystemColor ? 1 : 0;
        VThemeIconUtils.setSystemColorOS4(mContext, mFollowColor, systemColorRom14, oldColorMode);

        updateFillet();
    }

    public void updateColorAndFilletMyDynamicColor() {
    }

    public void updateColorAndFilletMyDynamicColorNightMode() {
    }

    public void updateColorAndFilletDefaultColor() {
    }

    /**
     * 深浅色模式切换后刷新主色、字色、描边色和填充色
     */
    public void refreshNightModeColor() {
        // Each colour is refreshed from its resource when one was given. Otherwise it gets a new
        // theme value only if it still equals the old main colour, so colours set by the app stay
        // as they are. A fill equal to the main colour follows the theme, while a custom red fill
        // is kept.
        VLogUtils.d(TAG, getButtonTextView().getText() + "refreshNightModeColor");
        int oldMainColor = mButtonMainColor;
        int colorDefault;
        if (VReflectionUtils.isOverSeas()) {
            colorDefault = mContext.getResources().getColor(VButtonResUtils.getButtonMainColor());
        } else {
            colorDefault = VThemeIconUtils.getThemeMainColor(mContext);
        }
        if (mDefaultTextColorResourceId != 0) {
            mDefaultTextColor = mTextColor = mContext.getResources().getColor(mDefaultTextColorResourceId);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, getButtonTextView().getText() + " mDefaultTextColorResourceId=" + Integer.toHexString(mDefaultTextColor) + ",="
                        + mContext.getResources().getResourceName(mDefaultTextColorResourceId) + " text:" + getButtonTextView().getText()
                        + "  mDefaultTextColor:" + Integer.toHexString(mDefaultTextColor));
            }
            setTextColor(mDefaultTextColor);
        } else if (oldMainColor == mTextColor) {
            mButtonMainColor = VThemeIconUtils.getThemeColor(mContext, "torviria.button.main_color", colorDefault);
            mTextColor = mDefaultTextColor = VThemeIconUtils.getThemeColor(mContext, "torviria.button.text_color",
                    !isDialogButton ? mContext.getResources().getColor(VButtonResUtils.getButtonDefaultTextColor()) : mButtonMainColor);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, getButtonTextView().getText() + " mTextColor=" + Integer.toHexString(mTextColor) + ",mButtonMainColor="
                        + Integer.toHexString(mButtonMainColor) + ",isDialogButton=" + isDialogButton + " text:" + getButtonTextView().getText());
            }
            setTextColor(mDefaultTextColor);
        }
        if (mDefaultStrokeColorResourceId != 0) {
            int strokeColor = mContext.getResources().getColor(mDefaultStrokeColorResourceId);
            mStrokeColor = strokeColor;
            mDefaultStrokeColor = strokeColor;
            setStrokeColor(strokeColor);
        } else if (oldMainColor == mDefaultStrokeColor) {
            int themeColor = VThemeIconUtils.getThemeColor(mContext, "torviria.button.main_color", colorDefault);
            mButtonMainColor = themeColor;
            mStrokeColor = themeColor;
            mDefaultStrokeColor = themeColor;
            setStrokeColor(themeColor);
        }
        if (mIconResourceId != 0) {
            setIcon(mIconResourceId);
        }
        if (mDefaultFillColorResourceId != 0) {
            setFillColor(mContext.getResources().getColor(mDefaultFillColorResourceId));
        } else if (oldMainColor == mDefaultFillColor) {
            setFillColor(mButtonMainColor = VThemeIconUtils.getThemeColor(mContext, "torviria.button.main_color", colorDefault));
        }
        initStateButton();
    }

    /**
     * 文字尺寸根据限缩进行调整
     */
    public void setTextFont() {

        if (mLimitFontSize != -1) {
            Configuration configuration = mContext.getResources().getConfiguration();
            mDefaultResources = mContext.getResources();
            mSystemFontScale = configuration.fontScale;

            float limitFontScale = FontSizeLimitUtils.getLimitFontScale(mContext, mLimitFontSize);
            float realSize = (mDefaultSize / configuration.fontScale) * limitFontScale;
            mVButtonTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, realSize);
        }

        if ((mSystemFontScale != 1 || getDefaultDisplayDensity()) && (mLeftTopRadius == mRightBottomRadius) && (mLeftBottomRadius ==
                mDefaultFilletRom13)) {
            int i = VPixelUtils.dp2Px(100);
            mLeftTopRadius = mLeftBottomRadius = mRightTopRadius = mRightBottomRadius = mFillet = i;
        }
    }

    /**
     * Without follow, only a redraw happens. With it, the system fillet level remaps matching
     * radii through setSingleFillet, using separate tables for state buttons and normal buttons
     * (medium normal: 30→42, 23→32, 12→17 dp). On ROM 15 outside overseas builds, S, L and XL
     * sizes then replace mFillet with a style fillet. A GradientDrawable background gets mFillet
     * as its corner radius.
     */
    public void updateFillet() {

        int filletLevel = VThemeIconUtils.getSystemFilletLevel();
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG, getButtonTextView().getText() + " updateFillet mDefaultFillet="+mDefaultFillet+",dp2Px(mContext,30)="+mDefaultFilletRom13+",level="
                    +filletLevel+",mFollowFillet="+mFollowFillet);
        }
        if (mFollowFillet) {
            switch (filletLevel) {
                case CORNER_RADIUS_SMALL_LEVEL:
                    if (mAnimType == ANIM_STATE) {
                        setSingleFillet(dp2Px(mContext, 18), dp2Px(mContext, 6));
                        if (VReflectionUtils.isOverSeas() || !mIsRom15_0) {
                            setSingleFillet(dp2Px(mContext, 8), dp2Px(mContext, 4));
                        } else {
                            setSingleFillet(dp2Px(mContext, 8), dp2Px(mContext, 3));
                        }
                    } else {
                        setSingleFillet(mDefaultFilletRom13, dp2Px(mContext, 10));
                        setSingleFillet(dp2Px(mContext, 23), dp2Px(mContext, 7));
                        setSingleFillet(dp2Px(mContext, 12), dp2Px(mContext, 4));
                    }
                    break;
                case CORNER_RADIUS_MEDIUM_LEVEL:
                    if (mAnimType == ANIM_STATE) {
                        setSingleFillet(dp2Px(mContext, 18), dp2Px(mContext, 25));
                        setSingleFillet(dp2Px(mContext, 8), dp2Px(mContext, 11));
                    } else {
                        setSingleFillet(mDefaultFilletRom13, dp2Px(mContext, 42));
                        setSingleFillet(dp2Px(mContext, 23), dp2Px(mContext, 32));
                        setSingleFillet(dp2Px(mContext, 12), dp2Px(mContext, 17));
                    }
                    break;
                case CORNER_RADIUS_LARGE_LEVEL:
                    if (mAnimType == ANIM_STATE) {
                        setSingleFillet(dp2Px(mContext, 18), dp2Px(mContext, 35));
                        setSingleFillet(dp2Px(mContext, 8), dp2Px(mContext, 16));
                    } else {
                        setSingleFillet(mDefaultFilletRom13, dp2Px(mContext, 59));
                        setSingleFillet(dp2Px(mContext, 23), dp2Px(mContext, 45));
                        setSingleFillet(dp2Px(mContext, 12), dp2Px(mContext, 24));
                    }
                    break;
                default:
                    mFillet = mDefaultFillet;
                    mLeftTopRadius = mDefaultLeftTopRadius;
                    mLeftBottomRadius = mDefaultLeftBottomRadius;
                    mRightTopRadius = mDefaultRightTopRadius;
                    mRightBottomRadius = mDefaultRightBottomRadius;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, new StringBuilder().append(getButtonTextView().getText()).append(" updateFillet default mLeftTopRadius=").append(mLeftTopRadius).append(",mLeftBottomRadius=").append(mLeftBottomRadius).append(",mRightTopRadius=").append(mRightTopRadius).append(",mRightBottomRadius=").append(mRightBottomRadius).toString());
                    }
                    break;
            }

            if (!VReflectionUtils.isOverSeas() && mIsRom15_0) {
                VLogUtils.d(TAG,"mIsRom15_0");
                if (mButtonSize == SIZE_S) {
                    mFillet = VThemeIconUtils.getFilletByStyle(mContext,100, mFollowFillet);
                }
                if (mButtonSize == SIZE_L) {
                    mFillet = VThemeIconUtils.getFilletByStyle(mContext,102, mFollowFillet);
                }
                if (mButtonSize == SIZE_XL) {
                    mFillet = VThemeIconUtils.getFilletByStyle(mContext,103, mFollowFillet);
                }
            }

            if (mView != null && mView.getBackground() instanceof GradientDrawable) {
                GradientDrawable bg = (GradientDrawable) mView.getBackground().mutate();
                if (bg != null) {
                    bg.setCornerRadius(mFillet);
                    mView.setBackground(bg);
                }
            } else if (mVButtonTitleView != null && mVButtonTitleView.getBackground() instanceof GradientDrawable) {
                GradientDrawable bg = (GradientDrawable) mVButtonTitleView.getBackground().mutate();
                if (bg != null) {
                    bg.setCornerRadius(mFillet);
                    mView.setBackground(bg);
                }
            }
        }
        mView.invalidate();
    }

    public void updateRipplesDrawable() {

    }

    /**
     * LinearLayout hosts only. The icon gap goes on the side facing the text; an icon shown
     * without text clears only its end margin. The icon and custom icon views share one
     * LayoutParams instance, so size and margins apply to both.
     */
    public void updatePosition() {
        LinearLayout.LayoutParams mParams = null;
        if (mView instanceof LinearLayout) {
            boolean showIcon = mVButtonIconView.getVisibility() == View.VISIBLE;
            boolean showText = mVButtonTitleView.getVisibility() == View.VISIBLE;
            mParams = (LinearLayout.LayoutParams) mVButtonIconView.getLayoutParams();
            if (mVCustomIconView != null) {
                showIcon = mVCustomIconView.getVisibility() == View.VISIBLE;
            }
            if (showIcon && showText) {
                if (mIsRightIcon) {
                    mParams.setMarginStart(mButtonIconMargin);
                } else {
                    mParams.setMarginEnd(mButtonIconMargin);
                }
            } else if (showIcon) {
                mParams.setMarginEnd(0);
            }
            if (mButtonIconSize != -1) {
                mParams.height = mButtonIconSize;
                mParams.width = mButtonIconSize;
            }
            mVButtonIconView.setLayoutParams(mParams);
            if (mVCustomIconView != null) {
                mVCustomIconView.setLayoutParams(mParams);
            }
        }
    }

    /**
     * @param fillet 圆角尺寸
     */
    public void setFillet(int corner, int fillet) {
        switch (corner) {
            case LEFT_TOP_CORNER:
                mLeftTopRadius = fillet;
                mDefaultLeftTopRadius = fillet;
                break;
            case LEFT_BOTTOM_CORNER:
                mLeftBottomRadius = fillet;
                mDefaultLeftBottomRadius = fillet;
                break;
            case RIGHT_TOP_CORNER:
                mRightTopRadius = fillet;
                mDefaultRightTopRadius = fillet;
                break;
            case RIGHT_BOTTOM_CORNER:
                mRightBottomRadius = fillet;
                mDefaultRightBottomRadius = fillet;
                break;
            default:
                setFillet(fillet);
                break;
        }
    }

    /**
     * 返回原始的TextView方便调整位置等操作
     *
     * @return TextView
     */
    public TextView getButtonTextView() {
        return mVButtonTitleView;
    }

    /**
     * 返回原始的TextView方便调整位置等操作
     *
     * @return TextView
     */
    public TextView getButtonSubTextView() {
        return mVSubTitleView;
    }

    /**
     * 返回原始的ImageView方便调整位置等操作
     *
     * @return ImageView
     */
    public ImageView getButtonIconView() {
        return mVButtonIconView;
    }


    /**
     * 返回当前框架渲染使用的文字颜色
     *
     * @return Color int
     */
    public int getCurrentTextColor() {
        return mTextColor;
    }

    /**
     * 返回默认字色
     */
    public int getDefaultTextColor() {
        return mDefaultTextColor;
    }

    public ColorStateList getDefaultTextColorList() {
        return mDefaultTextColorStateList;
    }


    /**
     * 按钮的类型, 分为填充类, 描边类和无背景字体按钮
     * 默认为描边类
     *
     * @return drawType
     */
    @DrawType
    public int getDrawType() {
        return mDrawType;
    }


    /**
     * 动画效果------打开或者关闭动画
     *
     * @return EnableAnim
     */
    public boolean getEnableAnim() {
        return mEnableAnim;
    }

    /**
     * 获取填充色
     *
     * @return Color Int
     */
    public int getFillColor() {
        return mFillColor;
    }

    /**
     * 是否响应色彩主题随系统变化后自动适应
     *
     * @return followColor
     */
    public boolean getFollowColor() {
        return mFollowColor;
    }

    /**
     * 获取最大宽度
     *
     * @return MaxWidth
     */
    public float getMaxWidth() {
        return mMaxWidth;
    }

    /**
     * 是否支持多选最外层无障碍事件处理
     */
    public boolean getSelectedMultipleAccess() {
        return mIsSelectedMultipleAccess;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }



    /*************************************设置更改属性********************************************/

    public int getStateButtonSelectedColor() {
        return mStateButtonSelectedColor;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    /**
     * 获取限缩分级策略
     *
     * @return 限缩第几档(文字:-SmallMediumLarge)
     */
    public int getLimitFontSize() {
        return mLimitFontSize;
    }

    /**
     * 设置是否需要系统配色对详情默认色做适配
     */
    public void needSysColorAlpha(boolean isNeedAlpha) {
        mIsNeedAlpha = isNeedAlpha;
    }

    public void setEnableColor(float alpha) {
        mEnableAlpha = alpha;
        mHasCustomEnableAlpha = true;
    }

    /**
     * Recolours from the system palette, resets animation values, then sets the enabled or
     * disabled alpha; the enabled state itself is not set here.
     */
    public void setEnabled(boolean enable) {
        updateColorAndFillet();
        clickAnimValueInit();
        mView.setAlpha(enable ? mDefaultAlpha : mEnableAlpha);
        mView.invalidate();
    }

    /**
     * 设置填充色
     *
     * @param color Color Int
     */
    public void setFillColor(int color) {
        // The default is overwritten too, so later theme rules treat this colour as configured.
        // The state fill animator also reaches this setter on every frame.
        if (mFillColor != color) {
            mFillColor = color;
            mDefaultFillColor = color;
            mView.invalidate();
        }
    }

    /**
     * The check compares only mFillet, so if it already equals the new value, different per-corner
     * radii are left unchanged.
     */
    public void setFillet(int fillet) {
        if (mFillet != fillet) {
            mDefaultFillet = mFillet = fillet;
            mDefaultLeftBottomRadius = mLeftBottomRadius = fillet;
            mDefaultLeftTopRadius = mLeftTopRadius = fillet;
            mDefaultRightTopRadius = mRightTopRadius = fillet;
            mDefaultRightBottomRadius = mRightBottomRadius = fillet;
            mView.invalidate();
        }
    }

    public void setFollowColor(boolean followColor) {
        if (mFollowColor != followColor) {
            mFollowColor = followColor;
            if (mAnimType == ANIM_STATE && isAniming) {
                if (mStateFillAnimator != null && mStateFillAnimator.isRunning()) {
                    mStateFillAnimator.end();
                }

                if (mStateTextAnimator != null && mStateTextAnimator.isRunning()) {
                    mStateTextAnimator.end();
                }
            }
            updateColorAndFillet();
        }
    }

    public void setFollowNightSystemColor(boolean followColor) {
        mFollowNightSystemColor = followColor;
    }

    /**
     * 设置字重
     *
     * @param fontWeight
     */
    public void setFontWeight(int fontWeight) {
        VTextWeightUtils.setTextWeightCustom(mVButtonTitleView, fontWeight);
    }

    public void setBaseTextColor(int textColor) {
        mDefaultTextColor = textColor;
        mTextColor = textColor;
    }

    public void setBaseTextColor(ColorStateList mTextColor) {
        mDefaultTextColorStateList = mTextColor;
        this.mTextColorStateList = mTextColor;
    }

    public void setDrawType(@DrawType int drawType) {
        if (mDrawType != drawType) {
            mDrawType = drawType;
            mView.invalidate();
        }
    }

    public void setEnableAnim(boolean mEnableAnim) {
        this.mEnableAnim = mEnableAnim;
    }

    /**
     * 是否支持多选
     */
    public void setSelectedMultipleAccess(boolean value) {
        mIsSelectedMultipleAccess = value;
    }

    /**
     * 设置字体大小
     *
     * @param defaultSize 尺寸，unit为2时按sp换算
     */
    public void setDefaultSize(int unit, float defaultSize) {
        // Any unit other than sp is taken as pixels.
        if (unit == TypedValue.COMPLEX_UNIT_SP) {
            mDefaultSize = VPixelUtils.sp2px(mContext, defaultSize);
        } else {
            mDefaultSize = defaultSize;
        }
    }

    public void setStateDefaultSelected(boolean defaultSelected) {
        mIsDefaultSelected = defaultSelected;
        initStateButton();
    }

    /**
     * 设置描边色
     */
    public void setStrokeColor(int color) {
        if (mStrokeColor != color) {
            mStrokeColor = color;
            mDefaultStrokeColor = color;
            mView.invalidate();
        }
    }

    /**
     * Setting a new width also resets the animated width to it, ending any pressed thickness until
     * the next press.
     */
    public void setStrokeWidth(int strokeWidth) {
        if (mStrokeWidth != strokeWidth) {
            mCurrentStrokeWidth = mStrokeWidth = strokeWidth;
            mView.invalidate();
        }
    }

    public void setSubFontWeight(int fontWeight) {
        initSubTitle();
        if (mVSubTitleView != null) {
            VTextWeightUtils.setTextWeightCustom(mVSubTitleView, fontWeight);
        }
    }

    /**
     * On LinearLayout hosts a null text hides the subtitle and returns, keeping its old text. An
     * empty string creates no subtitle view unless one already exists.
     */
    public void setSubText(CharSequence subText) {
        mSubText = subText;
        initSubTitle();
        if (mView instanceof LinearLayout) {
            if (mVSubTitleView != null) {
                mVSubTitleView.setVisibility(subText == null ? View.GONE : View.VISIBLE);
            }
            if (subText == null) {
                return;
            }
        }
        if (mVSubTitleView != null) {
            mVSubTitleView.setText(subText);
            mVSubTitleView.setTextColor(mSubTitleColor);
            if (isAutoAdjustMultiLine && !isDialogButton) {
                refreshAutoAdjustSubText();

            }
            setSubFontWeight(mSubFontWeight);
        }
    }

    /**
     * 控件底部文字颜色,style里面写了值是使用style里面的属性
     *
     * @param color 颜色值
     */
    public void setSubTextColor(int color) {
        initSubTitle();
        mSubTitleColor = color;
        if (mVSubTitleView != null) {
            mVSubTitleView.setTextColor(color);
        }
    }


    /**
     * 设置按钮内文本
     *
     * @param text text
     */
    public void setText(CharSequence text) {
        // On LinearLayout hosts null hides the title and keeps its old text. Otherwise the text is
        // set, refitted unless automatic sizing is off or this is a dialog button, and the icon
        // margins are updated.
        if (mView instanceof LinearLayout) {
            mVButtonTitleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            if (text == null) {
                return;
            }
        }
        mVButtonTitleView.setText(text);

        if (isAutoAdjustMultiLine && !isDialogButton) {
            refreshAutoAdjustText();
        }
        updatePosition();
    }


    /**
     * Setting -1 only stores it; any other value refits the text and applies the limit at once.
     */
    public void setLimitFontSize(int limitFontSize) {
        mLimitFontSize = limitFontSize;
        if (limitFontSize != -1) {
            if (isAutoAdjustMultiLine) {
                refreshAutoAdjustText();
            }
            setTextFont();
        }
    }

    /**
     * 设置文本颜色
     *
     * @param color 文本颜色
     */
    public void setTextColor(int color) {
        // Overwrites the default text colour too, so later theme checks and refreshNightModeColor
        // compare against this value. The state text animator also reaches this setter on every
        // frame.
        mDefaultTextColor = color;
        mTextColor = color;
        adapterButtonColor(mVButtonTitleView, mDefaultTextColor);
    }

    public void setTextColor(ColorStateList colorList) {
        mDefaultTextColorStateList = colorList;
        mTextColorStateList = colorList;
        adapterButtonColor(mVButtonTitleView, colorList);
    }

    public void setViewWidth(int viewWidth) {
        this.mViewWidth = viewWidth;
    }

    /**
     * 设置中国地区是否也启用跑马灯
     *
     * @param iscovercn 是否适配
     */
    public void setMarqueeIsCoverCN(boolean iscovercn) {
        mIsCoverCN = iscovercn;
        initStateButtonTextMarquee(mIsCoverCN);
    }


    /**
     * 使用外部控件自定义图标
     *
     * @param view v
     */
    public void setCustomIconView(View view) {
        // Swaps the built-in icon for the given view at the built-in icon's old index. Passing
        // null while a custom view is present removes it. Only LinearLayout hosts change children,
        // but margins are refreshed in every case.
        if (mVCustomIconView == view) {
            return;
        }

        if (mVButtonIconView != null && mView instanceof LinearLayout) {
            int oldIndex = ((LinearLayout) mView).indexOfChild(mVButtonIconView);
            if (oldIndex >= 0) {
                mVButtonIconViewIndex = oldIndex;
            }
            //删除原有图标控件
            ((LinearLayout) mView).removeView(mVButtonIconView);

            if (view == null) {
                if (mVCustomIconView != null) {
                    ((LinearLayout) mView).removeView(mVCustomIconView);
                    mVCustomIconView = null;
                } else {
                    mVCustomIconView = view;
                    ((LinearLayout) mView).addView(view, mVButtonIconViewIndex);
                }
            } else {
                mVCustomIconView = view;
                ((LinearLayout) mView).addView(view, mVButtonIconViewIndex);
            }
        }
        updatePosition();
    }

    /**
     * Marquee needs single line, focus and selection or focus, so all of these are set together,
     * with three scroll repeats.
     */
    public void setMarquee() {
        if (mAnimType == ANIM_STATE && mVButtonTitleView != null) {
            mVButtonTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mVButtonTitleView.setMarqueeRepeatLimit(3);
            mVButtonTitleView.setFocusable(true);
            mVButtonTitleView.setSingleLine(true);
            mVButtonTitleView.setFocusableInTouchMode(true);
        }
    }

    /**
     * 设置图片信息
     *
     * @param id Drawable Id
     */
    public void setIcon(int id) {
        // The same id sets the image again, which reloads it for the current configuration. -1
        // hides the icon. A layout resource is also inflated and installed as the custom icon
        // view.
        if (id == mIconResourceId) {
            if (mVButtonIconView != null) {
                mVButtonIconView.setImageResource(id);
            }
            return;
        }

        if (mVButtonIconView != null) {
            if (id == -1) {
                mVButtonIconView.setVisibility(View.GONE);
            } else {
                mIconResourceId = id;
                mVButtonIconView.setVisibility(View.VISIBLE);
                mVButtonIconView.setImageResource(id);
                if ("layout".equals(mContext.getResources().getResourceTypeName(mIconResourceId))) {
                    setCustomIconView(LayoutInflater.from(mContext).inflate(mIconResourceId, null, false));
                }
            }

            updatePosition();
        }
    }

    /**
     * 设置图标与文字的距离
     *
     * @param margin 尺寸 UintPX
     */
    public void setButtonIconMargin(int margin) {
        mButtonIconMargin = margin;
        updatePosition();
    }

    public int getButtonIconMargin() {
        return mButtonIconMargin;
    }

    /**
     * 设置图标大小
     *
     * @param size 尺寸 UintPX
     */
    public void setIconSize(int size) {
        mButtonIconSize = size;
        updatePosition();
    }

    /**
     * 设置图片信息
     *
     * @param icon icon
     */
    public void setIcon(Drawable icon) {
        // A null drawable hides the icon view, and the margins are recomputed in both cases.
        if (mVButtonIconView != null) {
            if (icon == null) {
                mVButtonIconView.setVisibility(View.GONE);
            } else {
                mVButtonIconView.setVisibility(View.VISIBLE);
                mVButtonIconView.setImageDrawable(icon);
            }
            updatePosition();
        }
    }

    public void initSubTitle() {

        // The subtitle is created only once, only for LinearLayout hosts with non-empty text. It
        // gets two lines when automatic sizing is on and one otherwise, at 12sp. Download buttons
        // outside overseas builds also get font-size limits and fixed vertical padding.
        if (mView instanceof LinearLayout && mVSubTitleView == null && !TextUtils.isEmpty(mSubText)) {
            mVSubTitleView = new TextView(((LinearLayout) mView).getContext());

            mVSubTitleView.setMaxLines(isAutoAdjustMultiLine ? 2 : 1);
            mVSubTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mVSubTitleView.setId(R.id.vbutton_sub_title);
            mVSubTitleView.setVisibility(View.GONE);
            mVSubTitleView.setGravity(Gravity.CENTER);
            mVSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mVSubTitleView.setFocusableInTouchMode(false);
            mVSubTitleView.setFocusable(false);
            mVSubTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mTitleLayout.addView(mVSubTitleView, params);


            if (!VReflectionUtils.isOverSeas() && mDrawType == DRAW_DOWN) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, mVButtonTitleView, 5);
                VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, mVSubTitleView, 4);
                int paddingNormal = VResUtils.getDimensionPixelSize(mContext, VButtonResUtils.getButtonDownPaddingTopBottom());
                int paddingLarge = VResUtils.getDimensionPixelSize(mContext, VButtonResUtils.getButtonDownPaddingTopBottom());
                mView.setPaddingRelative(mView.getPaddingStart(), paddingNormal, mView.getPaddingEnd(), paddingLarge);
            }
            // mGravity is -1 when unset; the title column then keeps its centre gravity.
            if (mGravity != 0 && mGravity != -1) {
                mTitleLayout.setGravity(mGravity);
            }
        }
    }



    /*************************************动画效果********************************************/

    public void appearAnim() {
        // Fades from 0, or from the current value of a running fade-out, up to 1. The view becomes
        // visible at start and is not clickable while either fade runs.
        if (mAppearAnimator == null) {
            mAppearAnimator = new ValueAnimator();
            mAppearAnimator.setDuration(250);
            mAppearAnimator.setInterpolator(mAppearInterpolator);
            mAppearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    mView.setAlpha((float) animation.getAnimatedValue("alpha"));

                }
            });
            mAppearAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mView.setClickable(!isLoadingAnimRunning());

                    mView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }

                @Override
                public void onAnimationStart(Animator animation) {

                    mView.setVisibility(View.VISIBLE);
                    mView.setClickable(!isLoadingAnimRunning());
                }
            });
        }

        float startAlpha = 0;

        if (mDisAppearAnimator != null && mDisAppearAnimator.isRunning()) {
            startAlpha = (float) mDisAppearAnimator.getAnimatedValue("alpha");

            mDisAppearAnimator.cancel();
        }

        //更改动画值
        float endAlpha = 1;

        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha);

        mAppearAnimator.setValues(pvhAlpha);
        mAppearAnimator.start();
    }

    public boolean isLoadingAnimRunning() {
        // True while either fade runs. The fade listeners use it to block clicks during a
        // transition.
        return (mAppearAnimator != null && mAppearAnimator.isRunning()) || (mDisAppearAnimator != null && mDisAppearAnimator.isRunning());
    }

    /**
     * Fades from the current alpha, or from a running fade-in's value, down to 0. At the end the
     * view is GONE and the download announcements are stopped.
     */
    public void disAppearAnim() {
        if (mDisAppearAnimator == null) {
            mDisAppearAnimator = new ValueAnimator();
            mDisAppearAnimator.setDuration(250);
            mDisAppearAnimator.setInterpolator(mAppearInterpolator);
            mDisAppearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    mView.setAlpha((float) animation.getAnimatedValue("alpha"));
                }
            });
            mDisAppearAnimator.addListener(new AnimatorListenerAdapter() {


                @Override
                public void onAnimationEnd(Animator animation) {
                    mView.setClickable(!isLoadingAnimRunning());
                    mView.setVisibility(View.GONE);
                    destroyDownLoadHandler();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mView.setClickable(!isLoadingAnimRunning());
                }
            });
        }

        float startAlpha = mView.getAlpha();

        if (mAppearAnimator != null && mAppearAnimator.isRunning()) {
            startAlpha = (float) mAppearAnimator.getAnimatedValue("alpha");

            mAppearAnimator.cancel();
        }

        //更改动画值
        float endAlpha = 0;

        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha);


        mDisAppearAnimator.setValues(pvhAlpha);
        mDisAppearAnimator.start();
    }

    /**
     * 将dp值转换为某dp分辨率下的值
     *
     * @param context  环境
     * @param valueDp  dp值, 如10dp, 20dp
     * @return int
     */
    public int dp2Px(Context context, float valueDp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) Math.round(valueDp * scale);
    }

    /**
     * Receives every frame of the press and release animators, including the shadow value that
     * this class does not apply.
     */
    public interface VButtonAnimationListener {
        void setAnimationDownListener(ValueAnimator animation);

        void setAnimationUpListener(ValueAnimator animation);
    }

    /**
     * Source-only annotations that let lint check int arguments against the listed constants.
     */
    @IntDef({DRAW_NONE, DRAW_STROKE, DRAW_FILL, DRAW_DOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawType {
    }

    @IntDef({ANIM_SCALE, ANIM_ALPHA, ANIM_SHADOW,ANIM_STATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimType {
    }

    public void interceptFastClick(boolean click) {
        mIsInterceptFastClick = click;
    }

    public void setIsInterceptStateColorComp(boolean intercept) {
        mIsInterceptStateColorComp = intercept;
    }

    public void setDownLoadFinishAccessName(String accessName) {
        mDownLoadFinishAccessName = accessName;
    }

    /**
     * Gaining focus sets the flag and, for an unpaused incomplete download, starts spoken
     * progress. Any other event clears the flag and stops the loop if the view is no longer
     * focused.
     */
    public void setDefaultAccessibilityEvent(AccessibilityEvent event) {

        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            if(VLogUtils.sIsDebugOn){
                VLogUtils.d(TAG, getButtonTextView().getText() + " play has focus.");
            }
            hasAccessFocused = true;
            if (mDrawType == DRAW_DOWN && mProgress < 1 && !isPauseDownLoad()) {
                onProgressAccessiblityAnnounce();
            }
        } else {
            if(VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, getButtonTextView().getText() + " play has no focus.----isAccessibilityFocused:" + mView.isAccessibilityFocused());
            }
            hasAccessFocused = false;
            if (mDrawType == DRAW_DOWN && !mView.isAccessibilityFocused()) {
                destroyDownLoadHandler();
            }
        }
    }

    public void setDownLoadAccessName(String accessName) {
        mDownLoadAccessName = accessName;
    }

    public boolean isAutoAdjustMultiLine() {
        return isAutoAdjustMultiLine;
    }

    public boolean isAutoAdjustRow() {
        return isAutoAdjustRow;
    }

    /**
     * 设置是否自动调整多行文字字号
     */
    public void setAutoAdjustMultiLine(boolean isAutoAdjustMultiLine) {
        this.isAutoAdjustMultiLine = isAutoAdjustMultiLine;
        if (isAutoAdjustMultiLine) {
            if (mVButtonTitleView != null) {
                setText(mVButtonTitleView.getText().toString());
            }

        } else {
            if (mVButtonTitleView != null) {
                mVButtonTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultSize);
                updatePosition();
            }
            if (mVSubTitleView != null) {
                mVSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(VButtonResUtils.getButtonSubTextSizeResId()));
            }
        }
    }

    public void setAutoAdjustRow(boolean isAutoAdjustRow) {
        this.isAutoAdjustRow = isAutoAdjustRow;
        if (isAutoAdjustMultiLine) {
            if (mVButtonTitleView != null) {
                setText(mVButtonTitleView.getText().toString());
            }
        }
    }

    /**
     * Both stay false until initButtonAttr reads their attributes.
     */
    protected boolean isAutoAdjustRow;
    protected boolean isAutoAdjustMultiLine;

    public void setFollowFillet(boolean follow) {

        if (mFollowFillet != follow) {
            mFollowFillet = follow;
            updateColorAndFillet();

        }
    }

    public void setAccessAnnInterval(long interval) {
        mAccessAnnounceInterval = interval;
    }

    public void setMaxWidth(float width) {
        mMaxWidth = width;
    }
    @Deprecated
    public void setMaxWidth(int width) {
        mMaxWidth = width;
    }

    @Deprecated
    public void setMaxHeight(int height) {
        if (mVButtonTitleView != null) {
            mVButtonTitleView.setMaxHeight(height);
        }
    }

    public void setMaxLines(int maxLines) {
        if (mVButtonTitleView != null) {
            mVButtonTitleView.setMaxLines(maxLines);
        }
    }

    public void setMinWidth(int width) {
        if (mView != null) {
            mView.setMinimumWidth(width);
        }
    }

    /**
     * A VBaseButton host also gets its own setMinHeight before the View minimum height is set.
     */
    public void setMinHeight(int height) {
        if (mView != null) {
            if (mView instanceof VBaseButton) {
                ((VBaseButton) mView).setMinHeight(height);
            }
            mView.setMinimumHeight(height);
        }
    }

    public void setTextMaxHeight(int height) {
        if (mVButtonTitleView != null) {
            mVButtonTitleView.setMaxHeight(height);
        }
    }

    public void setTextMaxWidth(int width) {
        if (mVButtonTitleView != null) {
            mVButtonTitleView.setMaxWidth(width);
        }
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    /**
     * Describes a finished download with the custom finish label or the default string, unless a
     * content description was set, and always reports it as not clickable.
     */
    public void setDownloadFinishAccessibility(AccessibilityNodeInfo nodeInfo) {
        if (TextUtils.isEmpty(mCustomContentDescription)) {

            if (TextUtils.isEmpty(mDownLoadFinishAccessName)) {
                nodeInfo.setContentDescription(VResUtils.getString(mContext, R.string.torviria_accessibility_download_complete));
            } else {
                nodeInfo.setContentDescription(mDownLoadFinishAccessName);
            }

        }
        nodeInfo.setClickable(false);
    }

    /**
     * A paused download reads its title; a running one reads a whole percentage, so 0.73 is spoken
     * as "73%".
     */
    public void setDownloadAccessibility(AccessibilityNodeInfo nodeInfo) {
        if (TextUtils.isEmpty(mCustomContentDescription)) {

            if (isPauseDownLoad()) {
                if (mVButtonTitleView != null) {
                    nodeInfo.setContentDescription(mVButtonTitleView.getText());
                }
            } else {
                nodeInfo.setContentDescription((int) (mProgress * 100) + "%");
            }
            nodeInfo.setClassName(Button.class.getName());
        }
        nodeInfo.setClickable(true);
    }

    /**
     * Joins title and subtitle with a comma, skipping an empty subtitle. Loading buttons are
     * reported as not clickable and keep their class name.
     */
    public void setDefaultButtonAccessibility(AccessibilityNodeInfo nodeInfo){
        if (TextUtils.isEmpty(mCustomContentDescription)) {
            StringBuilder builder = new StringBuilder();
            if(mVButtonTitleView != null){
                builder.append(mVButtonTitleView.getText());
            }

            if(mVSubTitleView  != null && !TextUtils.isEmpty(mVSubTitleView .getText())){
                builder.append(",");
                builder.append(mVSubTitleView .getText());
            }
            nodeInfo.setContentDescription(builder.toString());
            builder.setLength(0);
        }
        if(mIsLoadingBtn){
            nodeInfo.setClickable(false);
        }else{
            nodeInfo.setClickable(true);
            nodeInfo.setClassName(Button.class.getName());
        }


    }
   /**
    * In multi-select the state word comes first, then the title. In single-select a selected
    * button reads the state and title and is not clickable, while an unselected one reads only its
    * title.
    */
   public void setStateButtonAccessibility(AccessibilityNodeInfo nodeInfo){
       if (TextUtils.isEmpty(mCustomContentDescription)) {
           StringBuilder builder = new StringBuilder();
           if (mIsSelectedMultipleAccess) {
               if (mIsDefaultSelected) {
                   builder.append(VResUtils.getString(mContext, R.string.torviria_accessibility_selection_select_state));
               } else {
                   builder.append(VResUtils.getString(mContext, R.string.torviria_accessibility_selection_unselect_state));
               }
               if(mVButtonTitleView != null){
                   builder.append(",");
                   builder.append(mVButtonTitleView.getText());
               }
           } else {
               if (mIsDefaultSelected) {
                   builder.append(VResUtils.getString(mContext, R.string.torviria_accessibility_selection_select_state));
                   if(mVButtonTitleView != null){
                       builder.append(",");
                       builder.append(mVButtonTitleView.getText());
                   }
                   nodeInfo.setClickable(false);
               } else {
                   if(mVButtonTitleView != null){
                       builder.append(mVButtonTitleView.getText());
                   }
                   nodeInfo.setClickable(true);
               }
           }
           nodeInfo.setContentDescription(builder.toString());
           builder.setLength(0);
       }
       nodeInfo.setClassName(Button.class.getName());
   }

    public void setButtonClickAccessibility( AccessibilityNodeInfo nodeInfo) {
        // Only enabled, clickable hosts get click-action labels. A download offers pause or resume
        // until complete and then loses the action. State buttons are labelled by select mode, and
        // loading buttons lose the action.
        if (mView.isEnabled() && mView.isClickable()) {
            if (mDrawType == DRAW_DOWN && mProgress < 1) {
                if (isPauseDownLoad()) {
                    nodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, VResUtils.getString(mContext, R.string.torviria_accessibility_download_resume_talkback)));
                } else {
                    nodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, VResUtils.getString(mContext, R.string.torviria_accessibility_download_pause_talkback)));
                }
            } else if (mDrawType == DRAW_DOWN && mProgress >= 1) {
                nodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else if (mAnimType == ANIM_STATE) {
                if (!mIsSelectedMultipleAccess) {
                    if (mIsDefaultSelected) {
                        nodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                    } else {
                        nodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, VResUtils.getString(mContext, R.string.torviria_accessibility_selection_select_talkback)));
                    }
                } else {
                    nodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, VResUtils.getString(mContext, R.string.torviria_accessibility_selection_switch_talkback)));
                }
            } else if (mIsLoadingBtn) {
                nodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else {
                nodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            }
        }

    }

    public boolean readAccessibilityServicesStatus(Context context) {
        final AccessibilityManager am = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A service counts only when accessibility is enabled and touch exploration is on, so
        // services without touch exploration return false.
        if (am != null && am.isEnabled() && am.isTouchExplorationEnabled()) {
            return true;
        }
        return false;
    }

    public boolean isPauseDownLoad() {
        return mIsPauseDownLoad;
    }

    public void setPauseDownLoad(boolean mIsPauseDownLoad) {
        this.mIsPauseDownLoad = mIsPauseDownLoad;
    }

    public boolean isVos6() {
        return false;
    }

    public void setDefaultAlpha(float defaultAlpha) {
        mDefaultAlpha = defaultAlpha;
    }

    public boolean isLoadingBtn() {
        return mIsLoadingBtn;
    }

    public void setLoadingBtn(boolean loadingBtn) {
        mIsLoadingBtn = loadingBtn;
    }

    public void setButtonAnimationListener(VButtonAnimationListener listener){
        mVButtonAnimationListener = listener;
    }
}
