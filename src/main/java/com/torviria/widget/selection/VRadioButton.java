/*
 * Draws a radio button in one of two ways. It either uses vector icons (on, off, disabled and
 * animated) that are recolored at runtime, or, when showSysCheckBoxDrawable says so, a system
 * radio drawable that is never recolored. Construction gets a resource-mapped context and the
 * style attributes, and initView picks the path, works out the default background and frame
 * colors, loads the static drawables and calls updateColor. updateColor fills named SVG paths with
 * the current colors and rebuilds an AnimatedStateListDrawable as the button drawable. The theme
 * helper is given this view as its color callback; the callbacks near the end set the current
 * colors and rerun updateColor, while animation drawables load lazily and onDraw and onMeasure
 * place the icon and a cached text layout by gravity.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.resmap.ResMapManager;

import java.util.ArrayList;
import java.util.HashMap;

public class VRadioButton extends RadioButton implements VThemeIconUtils.ISystemColorRom14, BaseRadio {
    /**
     * Tag shared by every log call in this class.
     */
    private static final String TAG = "vcheckbox_6.0.0.5";

    // radio的debug总开关，用于打印log
    private static final boolean RADIO_DEBUG = VLogUtils.sIsDebugOn;

    // drawable资源数组中各状态的下标
    private static final int NORMAL_ON_RES_INDEX = 0;
    private static final int NORMAL_OFF_RES_INDEX = 1;
    /**
     * Positions 2 and 3 hold the animation resources and are read only by readAnimDrawableRes, so
     * they are not touched until loadAnimRes runs.
     */
    private static final int ANIMAL_ON_RES_INDEX = 2;
    private static final int ANIMAL_OFF_RES_INDEX = 3;

    // radio svg颜色path pathname
    private static final String BACKGROUND_PATH_TARGET_NAME = "RADIO_BOX_BACKGROUND";
    private static final String FRAME_PATH_TARGET_NAME = "RADIO_BOX_FRAME";
    private static final String BACKGROUND_STROKE_PATH_TARGET_NAME = "RADIO_BOX_BACKGROUND_STROKE";
    private static final String FRAME_STROKE_PATH_TARGET_NAME = "RADIO_BOX_FRAME_STROKE";
    private static final String FRAME_1_PATH_TARGET_NAME = "RADIO_BOX_FRAME_1";
    /**
     * These indices address the boolean arrays that mDrawableRes returns per icon: a true entry at
     * an index means the SVG path or target with the matching name gets recolored. Entries 2 to 4
     * are read only when isRadioDrawableRes50 is true, so shorter arrays are fine otherwise.
     */
    private static final int BACKGROUND_PATH_TARGET_NAME_INDEX = 0;
    private static final int FRAME_PATH_TARGET_NAME_INDEX = 1;
    private static final int BACKGROUND_STROKE_PATH_TARGET_NAME_INDEX = 2;
    private static final int FRAME_STROKE_PATH_TARGET_NAME_INDEX = 3;
    private static final int FRAME_1_PATH_TARGET_NAME_INDEX = 4;

    //checkBox、radioButton置灰透明度
    public final static int DRAWABLE_DISABLE_ALPHA = 77;

    /**
     * Keys passed to VThemeIconUtils.getThemeColor when a theme may supply the background or frame
     * color; the second argument there is the fallback.
     */
    public static final String TORVIRIA_RADIOBUTTON_BACKGROUND_COLOR = "torviria.radiobutton.background_color";
    public static final String TORVIRIA_RADIOBUTTON_FRAME_COLOR = "torviria.radiobutton.frame_color";
    /**
     * The current pair is what the drawables are painted with; the default pair is what
     * setViewDefaultColor and setSystemColorRom13AndLess copy back into it.
     */
    private int mCurrentRadioBackgroundColor; // 当前背景色
    private int mCurrentRadioFrameColor; // 当前框线色
    private boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();// 是否跟随系统主题色
    private Drawable mCurrentDrawable; // 当前的buttonDrawable
    /**
     * The four normal and disabled drawables are filled in initView through readDrawableRes; the
     * two animation drawables stay null until loadAnimRes runs.
     */
    Drawable mOnNormalDrawable = null; // 选中正常态
    Drawable mOffNormalDrawable = null; // 非选中正常态
    Drawable mOnDisableDrawable = null; // 选中不可用
    Drawable mOffDisableDrawable = null; // 非选中不可用
    Drawable mOnAnimDrawable = null; // 选中动画，非选中正常态到选中时
    Drawable mOffAnimDrawable = null; // 非选中动画，从选中到非选中时
    private int mDefaultRadioBackgroundColor;  // 默认背景色，用于界面状态变化时回滚背景色
    private int mDefaultRadioFrameColor; // 默认框线色，用于界面状态变化时回滚框线色
    // 从xml中传入的色值资源，如果有设，则用于重写mDefaultColor
    private int mDefaultRadioBackgroundColorResId;
    private int mDefaultRadioFrameColorResId; // 从xml中传入的色值资源，如果有设，则用于重写mDefaultColor
    /**
     * Stays 0 until initView sets it, and setChecked checks it to tell whether construction has
     * finished.
     */
    private int mCurrentStyleId = 0;
    private Context mContext;
    /**
     * When true, the system drawable is shown and the color setters, updateColor and loadAnimRes
     * all return without effect.
     */
    private boolean mShowSysRadioBtn = false;
    public static int COMPAT_UNKNOWN = -1;// 未设置兼容类型，根据rom版本判断实现方式
    public static int COMPAT_LATEST = 10;// 仅最新版实现方式
    public static int COMPAT_TO_ROM11 = 20;// 新旧兼容到ROM11实现方式
    private int mCompatToRom = COMPAT_UNKNOWN; // 默认为未设置兼容类型
    /**
     * Assigned only on the library-drawable path of initView; the methods that read it first check
     * mShowSysRadioBtn.
     */
    private DrawableRes mDrawableRes; // radioButton的新旧方式适配类型数组
    private boolean mDisableAccessibility = false;// 是否关闭无障碍优化
    /**
     * Read by hasWindowFocus, which lets setChecked load animations even when the window has no
     * focus.
     */
    private boolean mAllowLoadAnimWithoutFocus = false; // 不限制是否有焦点
    private boolean mHasCustomBackground; // 是否设置了自定义背景
    private boolean mHasCustomBtnDrawable; // 是否设置了自定义buttonDrawable
    private boolean mColorChanged;

    public VRadioButton(Context context) {
        this(context, null);
    }

    public VRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Falls back to the library's default style resource when the caller gives none.
        this(context, attrs, defStyleAttr, R.style.VRadioButton_Default);
    }

    public VRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // 取代理之后的context，这样资源都从代理的资源映射里获取
        mContext = ResMapManager.byRomVer(context);
        TypedArray typedArray = ResMapManager.obtainTypedArray(mContext, attrs, R.styleable.VRadioButton_Style,
                defStyleAttr, defStyleRes);
        // initView recycles typedArray on both of its paths, so the array must not be used after
        // this call.
        initView(mContext, typedArray);
    }

    //增加兼容类型设置
    public VRadioButton(Context context, int compatibleToRom) {
        super(context, null, 0, R.style.VRadioButton_Default);
        // 取代理之后的context，这样资源都从代理的资源映射里获取
        mContext = ResMapManager.byRomVer(context);
        // Assigned before initView so showSysCheckBoxDrawable can see it; a radio_compat_type
        // value in the default style would still overwrite it there.
        mCompatToRom = compatibleToRom;
        TypedArray typedArray = ResMapManager.obtainTypedArray(mContext, null, R.styleable.VRadioButton_Style,
                0, R.style.VRadioButton_Default);
        initView(mContext, typedArray);
    }

    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable CreateAnimatedSelector(ArrayList<Drawable> normalDrawables, ArrayList<Drawable> animDrawables) {
        // Builds the state list. Because the first state set that matches wins, the two enabled
        // entries come first and every disabled combination falls through to the later entries.
        // normalDrawables must hold at least four items in the order on, off, on-disabled,
        // off-disabled; animDrawables holds the checked-to-unchecked animation at 0 and the
        // reverse at 1.
        AnimatedStateListDrawable animatedStateListDrawable = new AnimatedStateListDrawable();
        int[] arr;

        if (normalDrawables != null && !normalDrawables.isEmpty()) {
            arr = new int[]{
                    android.R.attr.state_enabled,
                    android.R.attr.state_checked,
            };
            // Ids 1 (enabled and checked) and 2 (enabled and unchecked) are the only ids given, so
            // transitions, and thus animations, exist only between the two enabled states.
            animatedStateListDrawable.addState(arr, normalDrawables.get(0), 1);

            arr = new int[]{
                    android.R.attr.state_enabled,
                    -android.R.attr.state_checked,
            };
            animatedStateListDrawable.addState(arr, normalDrawables.get(1), 2);

            // The disabled entries use no id and repeat the disabled drawables for window-focus
            // and focus combinations; the last two entries catch any other disabled state.
            arr = new int[]{
                    -android.R.attr.state_enabled,
                    android.R.attr.state_checked,
                    -android.R.attr.state_window_focused
            };
            animatedStateListDrawable.addState(arr, normalDrawables.get(2));

            arr = new int[]{
                    -android.R.attr.state_enabled,
                    -android.R.attr.state_checked,
                    -android.R.attr.state_window_focused
            };
            animatedStateListDrawable.addState(arr, normalDrawables.get(3));

            arr = new int[]{
                    -android.R.attr.state_enabled,
                    android.R.attr.state_checked,
                    android.R.attr.state_focused
            };

            animatedStateListDrawable.addState(arr, normalDrawables.get(2));
            arr = new int[]{
                    -android.R.attr.state_enabled,
                    -android.R.attr.state_checked,
                    android.R.attr.state_focused
            };

            animatedStateListDrawable.addState(arr, normalDrawables.get(3));

            arr = new int[]{
                    -android.R.attr.state_enabled,
                    -android.R.attr.state_checked
            };

            animatedStateListDrawable.addState(arr, normalDrawables.get(3));
            arr = new int[]{
                    -android.R.attr.state_enabled,
                    android.R.attr.state_checked
            };
            animatedStateListDrawable.addState(arr, normalDrawables.get(2));
        }

        // Each element is cast to AnimatedVectorDrawable, so any other Drawable type here throws
        // ClassCastException.
        if (animDrawables != null && !animDrawables.isEmpty()) {
            // 1为选中态id，2为非选中态id
            animatedStateListDrawable.addTransition(1, 2
                    , (AnimatedVectorDrawable) animDrawables.get(0), false);
            animatedStateListDrawable.addTransition(2, 1
                    , (AnimatedVectorDrawable) animDrawables.get(1), false);
        }

        return animatedStateListDrawable;
    }

    /**
     * Places the icon at the given top, which is clamped to be at least 0. With any gravity other
     * than exact CENTER, the icon sits at the start edge: x from 0 to w, or from getWidth()-w to
     * getWidth() in RTL. With CENTER, icon plus text width is centered; for example, width 300,
     * icon 48 and text 100 give left (300-48-100)/2 = 76 and right 124.
     */
    private void drawButtonDrawable(Canvas canvas, Drawable mButtonDrawable, int h, int w, int top) {
        top = Math.max(top, 0);
        int bottom = top + h;
        int left = 0;
        int right;
        int gravity = getGravity();

        if (gravity != Gravity.CENTER) {
            int layoutDirection = getLayoutDirection();
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                left = getWidth() - w;
            }
            right = layoutDirection == View.LAYOUT_DIRECTION_RTL ? getWidth() : w;
        } else {
            left = (int) (getWidth() - mButtonDrawable.getIntrinsicWidth() - getPaint().measureText(this.getText().toString())) / 2;
            right = mButtonDrawable.getIntrinsicWidth() + left;
        }
        mButtonDrawable.setBounds(left, top, right, bottom);
        mButtonDrawable.draw(canvas);
    }

    private Drawable getSysRadioDrawable() {
        // getIdentifier returns 0 when a name is missing, so the first name is tried and then the
        // second; null is returned if neither resolves.
        int finalId = mContext.getResources().getIdentifier("vigour_btn_radio_light", "drawable", "vivo");
        if (finalId == 0) {
            finalId = mContext.getResources().getIdentifier("btn_radio", "drawable", "vivo");
        }
        if (finalId > 0) {
            return mContext.getDrawable(finalId);
        }
        return null;
    }

    private void initDrawableRes() {
        mDrawableRes = VSelectionUtils.initRadioDrawableRes(mContext, mCompatToRom);
    }

    private void initView(Context context, TypedArray arr) {
        // Set first so the drawable readers below can resolve resources against this style.
        mCurrentStyleId = R.style.VRadioButton_Default;
        // Stored for the frame-color choice further down, where a high-contrast frame color
        // replaces the theme value when this is on.
        isAccessibilityHighTextEnable = VSelectionUtils.isAccessibilityHighTextEnable(mContext);
        // 支持设置兼容类型
        if (arr.hasValue(R.styleable.VRadioButton_Style_radio_compat_type)) {
            mCompatToRom = arr.getInt(R.styleable.VRadioButton_Style_radio_compat_type, COMPAT_UNKNOWN);
        }
        // Must run after the compat type is read, since that type is one input to the decision.
        mShowSysRadioBtn = showSysCheckBoxDrawable();
        if (mShowSysRadioBtn) {
            VLogUtils.d(TAG, "show " + "SysRadioButton" + "_" + TAG);
            arr.recycle();

            Drawable sysDrawable = getSysRadioDrawable();
            if (sysDrawable != null) {
                setButtonDrawable(sysDrawable);
            }
            // On the system path tint and background are cleared, and mCurrentDrawable is the
            // system drawable, which is null if no resource was found.
            setButtonTintList(null);
            setBackground(null);
            mCurrentDrawable = sysDrawable;
        } else {
            VLogUtils.d(TAG, "show " + "VRadioButton" + "_" + TAG);
            initDrawableRes();
            if (arr.hasValue(R.styleable.VRadioButton_Style_radio_follow_sys_color)) {
                mFollowSystemColor = arr.getBoolean(R.styleable.VRadioButton_Style_radio_follow_sys_color,
                        mFollowSystemColor);
            }
            // Library default background color. If the styled value equals it, the theme color,
            // with the theme main color as fallback, is used instead; otherwise the attribute's
            // resource id is kept so resetDefaultColor can re-resolve it later.
            int DefaultRadioBackgroundColorResId = VSelectionUtils.getRadioBgColorResId(mContext);
            int DefaultRadioBackgroundColor = VResUtils.getColor(mContext, DefaultRadioBackgroundColorResId);
            if (arr.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Background)) {
                // 如果有设，重写默认色
                mDefaultRadioBackgroundColor = arr.getColor(R.styleable.VRadioButton_Style_VRadioButton_Background,
                        DefaultRadioBackgroundColor);
            }
            if (mDefaultRadioBackgroundColor == DefaultRadioBackgroundColor) {
                // 如果没设，默认用主题色
                mDefaultRadioBackgroundColor = VThemeIconUtils
                        .getThemeColor(mContext,
                                TORVIRIA_RADIOBUTTON_BACKGROUND_COLOR,
                                VThemeIconUtils.getThemeMainColor(mContext));
            } else {
                // 记录xml中设置的色值资源
                mDefaultRadioBackgroundColorResId = arr.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Background, 0);
            }
            mCurrentRadioBackgroundColor = mDefaultRadioBackgroundColor;

            // Frame color follows the same rule as the background. The difference is that an
            // unchanged theme result becomes the accessibility high-contrast color when
            // high-contrast text is on.
            int DefaultRadioFrameColorResId = VSelectionUtils.getRadioFrameColorResId(mContext);
            int DefaultRadioFrameColor = VResUtils.getColor(mContext, DefaultRadioFrameColorResId);
            if (arr.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Frame)) {
                // 如果有设，重写默认色
                mDefaultRadioFrameColor = arr.getColor(R.styleable.VRadioButton_Style_VRadioButton_Frame, DefaultRadioFrameColor);
            }
            if (mDefaultRadioFrameColor == DefaultRadioFrameColor) {
                // 如果没设，使用主题中的框线色
                mDefaultRadioFrameColor = VThemeIconUtils
                        .getThemeColor(mContext,
                                TORVIRIA_RADIOBUTTON_FRAME_COLOR,
                                DefaultRadioFrameColor);
                // 无障碍高对比度色
                if (mDefaultRadioFrameColor == DefaultRadioFrameColor && isAccessibilityHighTextEnable) {
                    mDefaultRadioFrameColor = VSelectionUtils.getAccessibilityHighFrameColor(mContext);
                }
            } else {
                // 记录xml中设置的色值资源
                mDefaultRadioFrameColorResId = arr.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Frame, 0);
            }
            // 没有设置Padding_Start属性 ，需要加上Drawable和文字之间的空隙
            if (!arr.hasValue(R.styleable.VRadioButton_Style_android_paddingStart)) {
                setDrawableAndTextPadding();
            }

            mCurrentRadioFrameColor = mDefaultRadioFrameColor;

            // Recycled here, after the last attribute read on this path; the drawable loading
            // below does not use the array.
            arr.recycle();

            // Only row 0 of each resource and color array is used anywhere in this class.
            int[][] resArray = mDrawableRes.getDrawableResArray();
            readDrawableRes(resArray[0]);
            // Paints the freshly loaded drawables with the current colors and installs the
            // resulting state list as the button drawable.
            updateColor();
            // Gives this view to the theme helper as the color callback, which may replace the
            // current colors through the callbacks below.
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
            // Seeds the text cache key compared in onDraw.
            mPrevText = getText();
            logInfo("initOrFillRadioBtnDrawable");
        }
        VReflectionUtils.setNightMode(this, View.SCREEN_STATE_OFF);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.5");
    }

    /**
     * Loads the on and off animations once, only when the button drawable is still an
     * AnimatedStateListDrawable built here. It colors them with the current colors and adds them
     * as transitions between ids 2 and 1, matching the ids that CreateAnimatedSelector gave the
     * enabled unchecked and checked states.
     */
    private void loadAnimRes() {
        if (!mShowSysRadioBtn) {
            if (getButtonDrawable() instanceof AnimatedStateListDrawable) {
                AnimatedStateListDrawable radioAnimator = (AnimatedStateListDrawable) getButtonDrawable();
                // A non-null mOnAnimDrawable marks the transitions as already added, so repeated
                // calls add nothing.
                if (mOnAnimDrawable == null) {
                    readAnimDrawableRes(mDrawableRes.getDrawableResArray()[0]);
                    updateAnimDrawableColorRes(mDrawableRes.getAnimOnPathColorArray()[0], mDrawableRes.getAnimOnTargetColorArray()[0],
                            mDrawableRes.getAnimOffPathColorArray()[0], mDrawableRes.getAnimOffTargetColorArray()[0]);
                    radioAnimator.addTransition(2, 1, (AnimatedVectorDrawable) mOnAnimDrawable, false);
                    radioAnimator.addTransition(1, 2, (AnimatedVectorDrawable) mOffAnimDrawable, false);
                }
            }
            if (RADIO_DEBUG) {
                VLogUtils.i(TAG, "loadAnimRes radio end");
            }
        }
    }

    private void logInfo(String tag) {
        if (RADIO_DEBUG) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder sb = stringBuilder.append(tag).append(" mCurrentRadioBackgroundColor:").append(Integer.toHexString(mCurrentRadioBackgroundColor)).
                    append(" mDefaultRadioBackgroundColor:").append(Integer.toHexString(mDefaultRadioBackgroundColor)).
                    append(" mCurrentRadioFrameColor:").append(Integer.toHexString(mCurrentRadioFrameColor)).
                    append(" mDefaultRadioFrameColor:").append(Integer.toHexString(mDefaultRadioFrameColor)).
                    append(" mFollowSystemColor:").append(mFollowSystemColor).append(" text:").
                    append(getText()).append(" hash:").append(this.hashCode());
            VLogUtils.i(TAG, sb.toString());
        }
    }

    /**
     * Both animations use the current style id, so mCurrentStyleId must already be set.
     */
    private void readAnimDrawableRes(int[] drawableRes) {
        mOnAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(mContext, mCurrentStyleId, drawableRes[ANIMAL_ON_RES_INDEX]);
        mOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(mContext, mCurrentStyleId, drawableRes[ANIMAL_OFF_RES_INDEX]);
    }

    /**
     * The disabled drawables are alpha-reduced copies of the normal ones taken before any
     * recoloring; updateDrawableColorRes recolors both copies separately.
     */
    private void readDrawableRes(int[] drawableRes) {
        mOnNormalDrawable = VSvgColorUtils.getVectorDrawableByStyle(mContext, mCurrentStyleId,
                drawableRes[NORMAL_ON_RES_INDEX]);
        // 复制一份Drawable并设置透明度，作为不可用态
        mOnDisableDrawable = VSvgColorUtils.copyDrawableAndSetAlpha(mOnNormalDrawable, DRAWABLE_DISABLE_ALPHA);

        mOffNormalDrawable = VSvgColorUtils.getVectorDrawableByStyle(mContext, mCurrentStyleId,
                drawableRes[NORMAL_OFF_RES_INDEX]);
        mOffDisableDrawable = VSvgColorUtils.copyDrawableAndSetAlpha(mOffNormalDrawable, DRAWABLE_DISABLE_ALPHA);
    }

    /**
     * Runs only from initView and only when the text is non-empty at that moment, replacing the
     * start padding while keeping the other three.
     */
    private void setDrawableAndTextPadding() {
        if (!TextUtils.isEmpty(getText())) {
            int DrawableAndTextPadding = VSelectionUtils.getPaddingStart(mContext);
            setPaddingRelative(DrawableAndTextPadding, getPaddingTop(),
                    getPaddingEnd(), getPaddingBottom());
        }
    }

    /**
     * Rebuilds the state list from whatever drawables are loaded. Animations are added only when
     * both exist, in the order off then on, matching CreateAnimatedSelector's index use. Nothing
     * changes if any of the four static drawables is null.
     */
    private void setRadioBtnDrawable() {
        ArrayList<Drawable> defaultDrawables = new ArrayList<>();
        ArrayList<Drawable> animDrawables = new ArrayList<>();
        if (mOffAnimDrawable != null && mOnAnimDrawable != null) {
            animDrawables.add(mOffAnimDrawable);
            animDrawables.add(mOnAnimDrawable);
        }
        AnimatedStateListDrawable stateListDrawable = null;
        if (mOnNormalDrawable != null && mOffNormalDrawable != null && mOnDisableDrawable != null
                && mOffDisableDrawable != null) {
            defaultDrawables.add(mOnNormalDrawable);
            defaultDrawables.add(mOffNormalDrawable);
            defaultDrawables.add(mOnDisableDrawable);
            defaultDrawables.add(mOffDisableDrawable);
            if (animDrawables.isEmpty()) {
                stateListDrawable = CreateAnimatedSelector(defaultDrawables, null);
            } else {
                stateListDrawable = CreateAnimatedSelector(defaultDrawables, animDrawables);
            }
        }
        if (stateListDrawable != null) {
            setButtonDrawable(stateListDrawable);
            setButtonTintList(null);
            // A background set through setVBackgroundDrawable is kept; otherwise the background is
            // cleared.
            if (!mHasCustomBackground) {
                setBackground(null);
            }
            mCurrentDrawable = stateListDrawable;
        }
        // The lists are emptied here; the state list built from them is not affected by this.
        defaultDrawables.clear();
        animDrawables.clear();
    }

    /**
     * Decision order: overseas builds always get the library drawables, then a global-theme flag
     * forces the system drawable, then the compat type decides. For example, COMPAT_UNKNOWN with a
     * merged ROM version of 12.5 returns true, while COMPAT_TO_ROM11 with a current version of 13
     * or more falls through to false.
     */
    private boolean showSysCheckBoxDrawable() {
        if (VReflectionUtils.isOverSeas()) {
            return false;
        }

        // 若用户设置了globalTheme flag，则全局使用系统样式
        if (VGlobalThemeUtils.isApplyGlobalTheme(mContext)) {
            VLogUtils.d(TAG, "user has set GlobalTheme flag");
            return true;
        }

        if (mCompatToRom == COMPAT_TO_ROM11 || mCompatToRom == COMPAT_LATEST) {
            if (mCompatToRom == COMPAT_LATEST) {
                VLogUtils.d(TAG, "user set COMPAT_LATEST");
                return false;
            } else if (VRomVersionUtils.getCurrentRomVersion() < 13.0f) {
                VLogUtils.d(TAG, "user set COMPAT_TO_ROM11");
                return true;
            }
        } else if (VRomVersionUtils.getMergedRomVersion(mContext) < 13.0f) {
            VLogUtils.d(TAG, "user set torviria.version.limit");
            return true;
        }

        return false;
    }

    /**
     * 按pathName和targetName更新选中、非选中动画Drawable的颜色
     */
    private void updateAnimDrawableColorRes(boolean[] pathArray,
                                            boolean[] targetNameArray, boolean[] pathArray1, boolean[] targetArray1) {
        // Each of the four steps needs both its array and its drawable to be non-null, so this
        // does nothing before loadAnimRes has read the animations.
        if (pathArray != null && mOnAnimDrawable != null) {
            updateCheckAnimatorColorByPathName(mOnAnimDrawable, pathArray);
        }

        if (targetNameArray != null && mOnAnimDrawable != null) {
            updateCheckAnimatorColorTargetName(mOnAnimDrawable, targetNameArray);
        }

        if (pathArray1 != null && mOffAnimDrawable != null) {
            updateCheckAnimatorColorByPathName(mOffAnimDrawable, pathArray1);
        }

        if (targetArray1 != null && mOffAnimDrawable != null) {
            updateCheckAnimatorColorTargetName(mOffAnimDrawable, targetArray1);
        }
    }

    /**
     * Maps path names to single colors: background paths get the current background color and
     * frame paths the current frame color.
     */
    private void updateCheckAnimatorColorByPathName(Drawable animatorDrawable, boolean[] colorToReplace) {
        if (colorToReplace == null) {
            return;
        }
        HashMap<String, Integer> colorMap = new HashMap<>();
        if (colorToReplace[BACKGROUND_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(BACKGROUND_PATH_TARGET_NAME, mCurrentRadioBackgroundColor);
        }
        if (colorToReplace[FRAME_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(FRAME_PATH_TARGET_NAME, mCurrentRadioFrameColor);
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(animatorDrawable, colorMap);
        colorMap.clear();
    }

    private void updateCheckAnimatorColorTargetName(Drawable animatorDrawable, boolean[] colorToReplace) {
        // Each target maps to a pair with its own color first and the other color second:
        // background targets get (background, frame) and frame targets get (frame, background).
        // The stroke and FRAME_1 targets are added only for the resources that
        // isRadioDrawableRes50 reports.
        HashMap<String, Pair<Integer, Integer>> colorMap = new HashMap<>();
        if (colorToReplace[BACKGROUND_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(BACKGROUND_PATH_TARGET_NAME, new Pair<>(mCurrentRadioBackgroundColor, mCurrentRadioFrameColor));
        }
        if (VSelectionUtils.isRadioDrawableRes50(mContext, mDrawableRes) && colorToReplace[BACKGROUND_STROKE_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(BACKGROUND_STROKE_PATH_TARGET_NAME, new Pair<>(mCurrentRadioBackgroundColor, mCurrentRadioFrameColor));
        }
        if (colorToReplace[FRAME_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(FRAME_PATH_TARGET_NAME, new Pair<>(mCurrentRadioFrameColor, mCurrentRadioBackgroundColor));
        }
        if (VSelectionUtils.isRadioDrawableRes50(mContext, mDrawableRes) && colorToReplace[FRAME_STROKE_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(FRAME_STROKE_PATH_TARGET_NAME, new Pair<>(mCurrentRadioFrameColor, mCurrentRadioBackgroundColor));
        }
        // 只适用于动效动画
        if (VSelectionUtils.isRadioDrawableRes50(mContext, mDrawableRes) && colorToReplace[FRAME_1_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(FRAME_1_PATH_TARGET_NAME, new Pair<>(mCurrentRadioFrameColor, mCurrentRadioBackgroundColor));
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(animatorDrawable, colorMap);
        colorMap.clear();
    }

    /**
     * Colors a static vector drawable by path name. The background stroke path is included only
     * for isRadioDrawableRes50 resources and takes the background color.
     */
    private void updateCheckDrawableColor(Drawable animatorDrawable, boolean[] colorToReplace) {
        HashMap<String, Integer> colorMap = new HashMap<>();
        if (colorToReplace[BACKGROUND_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(BACKGROUND_PATH_TARGET_NAME, mCurrentRadioBackgroundColor);
        }
        if (colorToReplace[FRAME_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(FRAME_PATH_TARGET_NAME, mCurrentRadioFrameColor);
        }
        if (VSelectionUtils.isRadioDrawableRes50(mContext, mDrawableRes) && colorToReplace[BACKGROUND_STROKE_PATH_TARGET_NAME_INDEX]) {
            colorMap.put(BACKGROUND_STROKE_PATH_TARGET_NAME, mCurrentRadioBackgroundColor);
        }
        VSvgColorUtils.getVectorDrawableAfterFillColor(animatorDrawable, colorMap);
        colorMap.clear();
    }

    /**
     * Central recolor step, reached from initView and every color callback. It recolors the static
     * and animation drawables, then replaces the button drawable, so a custom drawable set with
     * setVButtonDrawable is overwritten whenever this runs.
     */
    private void updateColor() {
        if (!mShowSysRadioBtn) {
            updateDrawableColorRes(mDrawableRes.getOnColorArray()[0],
                    mDrawableRes.getOffColorArray()[0]);
            updateAnimDrawableColorRes(mDrawableRes.getAnimOnPathColorArray()[0], mDrawableRes.getAnimOnTargetColorArray()[0],
                    mDrawableRes.getAnimOffPathColorArray()[0], mDrawableRes.getAnimOffTargetColorArray()[0]);
            setRadioBtnDrawable();
        }
    }

    private void updateDrawableColorRes(boolean[] onColorToReplace, boolean[] offColorToReplace) {
        // The disabled copy is recolored with the same flags as its normal drawable, so the two
        // stay matched apart from the alpha.
        if (onColorToReplace != null && mOnNormalDrawable != null) {
            updateCheckDrawableColor(mOnNormalDrawable, onColorToReplace);
            updateCheckDrawableColor(mOnDisableDrawable, onColorToReplace);
        }

        if (offColorToReplace != null && mOffNormalDrawable != null) {
            updateCheckDrawableColor(mOffNormalDrawable, offColorToReplace);
            updateCheckDrawableColor(mOffDisableDrawable, offColorToReplace);
        }
    }

    @Override
    public void allowLoadAnimWithoutFocus(boolean allowLoadAnimWithoutFocus) {
        mAllowLoadAnimWithoutFocus = allowLoadAnimWithoutFocus;
    }

    @Override
    @Deprecated
    public void changeRadioButtonColor(Context context, int themeId) {
        // Only the default colors change here; the current colors change only when the theme
        // helper calls back into this view.
        if (!mShowSysRadioBtn) {
            TypedArray arr = ResMapManager.obtainTypedArray(mContext, null, R.styleable.VRadioButton_Style, 0, themeId);
            if (arr.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Background)) {
                // 如果有设，重写默认色
                mDefaultRadioBackgroundColor = arr.getColor(R.styleable.VRadioButton_Style_VRadioButton_Background, mDefaultRadioBackgroundColor);
            }
            if (arr.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Frame)) {
                // 如果有设，重写默认色
                mDefaultRadioFrameColor = arr.getColor(R.styleable.VRadioButton_Style_VRadioButton_Frame, mDefaultRadioFrameColor);
            }
            arr.recycle();
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    @Override
    public void disableAccessibilityNodeInfo(boolean disable) {
        mDisableAccessibility = disable;
    }

    @Override
    public Drawable getDrawable(boolean followSystemColor) {
        if (!mShowSysRadioBtn) {
            // Applies the follow flag, which can rebuild mCurrentDrawable through the color
            // callbacks, before the lazy animation load below.
            setFollowSystemColor(followSystemColor);
            if (mOnAnimDrawable == null) {
                loadAnimRes();
            }
        }
        // Null when the system path found no drawable.
        return mCurrentDrawable;
    }

    @Override
    public boolean hasWindowFocus() {
        // Counting mAllowLoadAnimWithoutFocus as focus lets setChecked load animations for views
        // shown without window focus.
        return super.hasWindowFocus() || mAllowLoadAnimWithoutFocus;
    }

    @Override
    public boolean isShowSysRadioBtn() {
        return mShowSysRadioBtn;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!mShowSysRadioBtn) {
            // Passes true rather than the field, which the outer check has already confirmed, and
            // skips views with a custom button drawable so it is not replaced.
            if (mFollowSystemColor && !mHasCustomBtnDrawable) {
                VThemeIconUtils.setSystemColorOS4(mContext, true, this);
            }
        }
    }

    /**
     * Cache for the centered text path in onDraw; it is rebuilt only when the text or the
     * available width changes.
     */
    private StaticLayout mTextStaticLayout;
    private CharSequence mPrevText;
    private Rect lineBounds = new Rect();

    /*
     * 因为另外Drawable对象，所以需要重写onDraw来设置Drawable
     * */
    @Override
    public void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, View.SCREEN_STATE_OFF);
        final Drawable mButtonDrawable = getButtonDrawable();
        if (mButtonDrawable == null) {
            return;
        }
        //获取Gravity   CENTER_VERTICAL垂直居中  TOP顶部对齐   BOTTOM底部对齐
        int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        final int drawableHeight = mButtonDrawable.getIntrinsicHeight();
        final int drawableWidth = mButtonDrawable.getIntrinsicWidth();
        float drawableTop;
        switch (verticalGravity) {
            case Gravity.BOTTOM:
                drawableTop = getHeight() - drawableHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                if (!TextUtils.isEmpty(getText())) {
                    TextPaint textPaint = getPaint();
                    // The layout is rebuilt when the text or the available text width changes.
                    int textSpaceWidth = getWidth() - getPaddingStart() - getPaddingEnd() - drawableWidth;
                    if (mTextStaticLayout == null || !getText().equals(mPrevText)
                            || mTextStaticLayout.getWidth() != Math.max(textSpaceWidth, 0)) {
                        mTextStaticLayout = StaticLayout.Builder.obtain(getText(), 0, getText().length(), textPaint, Math.max(textSpaceWidth, 0))
                                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                                .setIncludePad(getIncludeFontPadding())
                                .setUseLineSpacingFromFallbacks(isFallbackLineSpacing())
                                .setBreakStrategy(getBreakStrategy())
                                .setHyphenationFrequency(getHyphenationFrequency())
                                .setJustificationMode(getJustificationMode())
                                .setMaxLines(getMaxLines())
                                .build();

                        mPrevText = getText();
                    }
                    getLineBounds(0, lineBounds);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    // Distance from the line top to the middle of the glyphs. For example, ascent
                    // -28, descent 7 and top -32 give (7-28)/2+32 = 21.5.
                    float baseLine = (fontMetrics.descent + fontMetrics.ascent) / 2 - fontMetrics.top;
                    // 文字绘制的纵向偏移
                    float textTop = 0;

                    // Single line: the icon is centered vertically, and the text is shifted so its
                    // middle lines up with the icon's middle. With height 60, icon 24 and baseLine
                    // 21.5, drawableTop is 18 and textTop is 18+12-21.5 = 8.5.
                    if (getLineCount() <= 1) {
                        float height = getHeight() - drawableHeight;
                        drawableTop = height / 2f;
                        textTop = drawableTop + (drawableHeight * 1.0f / 2) - baseLine;
                    } else {
                        // Multi-line: the icon is centered on the first line's middle and the text
                        // stays at 0. When that would push the icon above the top padding, the
                        // icon sits on the padding and the text moves down to match instead.
                        if (baseLine >= getPaddingTop() + (drawableHeight * 1.0f / 2)) {
                            drawableTop = baseLine - (drawableHeight * 1.0f / 2);
                        } else {
                            drawableTop = getPaddingTop();
                            textTop = drawableTop + (drawableHeight * 1.0f / 2) - baseLine;
                        }
                    }
                    int drawableTopInt = Math.round(drawableTop);
                    int textBaseline;
                    // The upward text shift applies only when both the overseas check and the
                    // Chinese locale are true; every other case uses textTop rounded.
                    if (VDeviceUtils.isAarOverSeas()
                            && TextUtils.equals(mContext.getResources().getConfiguration().locale.getLanguage(), "zh")) {
                        textBaseline = Math.round(textTop - getTextSize() / 14);
                    } else {
                        textBaseline = Math.round(textTop);
                    }
                    drawButtonDrawable(canvas, mButtonDrawable, drawableHeight, drawableWidth, drawableTopInt);
                    if (mTextStaticLayout != null) {
                        // The paint comes from getPaint, so color and size are refreshed from the
                        // view before each draw.
                        textPaint.setColor(getCurrentTextColor());
                        textPaint.setTextSize(getTextSize());
                        int textStart;
                        // In RTL the text is drawn starting from the end padding, without the
                        // icon-width offset that is added in LTR.
                        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                            textStart = getPaddingEnd();
                        } else {
                            textStart = getPaddingStart() + drawableWidth;
                        }
                        canvas.save();
                        canvas.translate(textStart, textBaseline);
                        mTextStaticLayout.draw(canvas);
                        canvas.restore();
                    }
                    // Returns so that super.onDraw does not draw the text a second time.
                    return;
                } else {
                    drawableTop = (getHeight() - drawableHeight) / 2f;
                }
                break;
            case Gravity.TOP: //top
            default:
                drawableTop = 0;
                break;
        }
        // With text, RadioButton's own drawing is used and the drawableTop computed above is
        // ignored.
        if (!TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
            return;
        }
        int drawableTopInt = Math.round(drawableTop);
        drawButtonDrawable(canvas, mButtonDrawable, drawableHeight, drawableWidth, drawableTopInt);
    }

    /**
     * Must hold before initView reads it, so the frame color in initView relies on the value
     * assigned there.
     */
    private boolean isAccessibilityHighTextEnable = false;

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (!mDisableAccessibility) {
            // A checked, enabled button is reported as neither clickable nor checkable, and its
            // click and select actions are removed, so accessibility services do not offer to
            // activate it again.
            if (info.isEnabled() && info.isChecked()) {
                //选中后去掉radioButton的点击事件
                info.setClickable(false);
                info.setCheckable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY表示父View为子View指定了dimensions并且子View的size应该严格的是给定的size,即指定了具体的值或者match_parent
        // 1073741824  即measureWidthMode = MeasureSpec.EXACTLY  measureHeightMode = MeasureSpec.EXACTLY
        if (measureHeightMode == MeasureSpec.EXACTLY || measureWidthMode == MeasureSpec.EXACTLY) {
            return;
        }

        // Shrinks to the icon only for a bare icon: no custom background or drawable, no text, no
        // background, and a measured height larger than the icon's. For example, measured height
        // 48 with a 24x24 icon becomes 24x24.
        if (!mHasCustomBackground && !mHasCustomBtnDrawable) {
            if (mCurrentDrawable != null) {
                int drawableHeightConfig = mCurrentDrawable.getIntrinsicHeight();
                int originMeasuredHeight = getMeasuredHeight();
                if (TextUtils.isEmpty(getText()) && getBackground() == null && originMeasuredHeight > drawableHeightConfig) {
                    setMeasuredDimension(mCurrentDrawable.getIntrinsicWidth(), mCurrentDrawable.getIntrinsicHeight());
                }
            }

        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logInfo("onVisibilityChanged");
        if (!mShowSysRadioBtn) {
            // Reapplies system colors each time the view becomes visible, so changes made while
            // hidden show up.
            if (visibility == VISIBLE && mFollowSystemColor && !mHasCustomBtnDrawable) {
                VThemeIconUtils.setSystemColorOS4(mContext, true, this);
            }
        }
    }

    @Override
    public void resetDefaultColor(Context context, boolean isResetBg, boolean isResetFrame, boolean isResetText) {
        if (RADIO_DEBUG) {
            VLogUtils.i(TAG, "resetDefaultColor uiMode:" + context.getResources().getConfiguration().uiMode + " night: " + context.getResources().getConfiguration().isNightModeActive());
        }
        // A resource id kept by initView is re-resolved against the current configuration, such as
        // a night-mode change. Otherwise the theme color is looked up again with the same
        // fallbacks initView used.
        if (isResetBg) {
            if (mDefaultRadioBackgroundColorResId != 0) {
                mDefaultRadioBackgroundColor = VResUtils.getColor(mContext, mDefaultRadioBackgroundColorResId);
            } else {
                mDefaultRadioBackgroundColor = VThemeIconUtils
                        .getThemeColor(mContext,
                                TORVIRIA_RADIOBUTTON_BACKGROUND_COLOR,
                                VThemeIconUtils.getThemeMainColor(mContext));
            }
        }

        if (isResetFrame) {
            if (mDefaultRadioFrameColorResId != 0) {
                mDefaultRadioFrameColor = VResUtils.getColor(mContext, mDefaultRadioFrameColorResId);
            } else {
                int DefaultRadioFrameColorResId = VSelectionUtils.getRadioFrameColorResId(mContext);
                int DefaultRadioFrameColor = VResUtils.getColor(mContext, DefaultRadioFrameColorResId);
                mDefaultRadioFrameColor = VThemeIconUtils
                        .getThemeColor(mContext,
                                TORVIRIA_RADIOBUTTON_FRAME_COLOR,
                                DefaultRadioFrameColor);
            }
        }
        if (isResetText) {
            setTextColor(VResUtils.getColor(mContext, VSelectionUtils.getSelectionTextColorResId(mContext)));
        }
        // Recomputing the defaults does not repaint anything; this call lets the theme callbacks
        // move the current colors.
        VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
    }

    @Override
    public void setChecked(boolean checked) {
        // setChecked can be reached during superclass construction, before mContext and
        // mCurrentStyleId are assigned, so both are checked before animations are loaded.
        if (mContext != null && mCurrentStyleId != 0) {
            if (isEnabled() && hasWindowFocus()) {
                // The animations must be attached before super.setChecked changes the state, or
                // the first toggle would switch without its transition.
                loadAnimRes();
            }
        }
        if (RADIO_DEBUG) {
            StringBuilder stringBuilder = new StringBuilder("setChecked:");
            stringBuilder.append(checked).append(" text:").append(getText())
                    .append(" hasWindowFocus():").append(hasWindowFocus()).append(" hash: ").append(this.hashCode())
                    .append(" windowVisible:").append(getWindowVisibility()).append(" visbile:").append(getVisibility())
                    .append(" mAllowLoadAnimWithoutFocus:").append(mAllowLoadAnimWithoutFocus);
            VLogUtils.i(TAG, stringBuilder.toString());
        }
        super.setChecked(checked);
    }

    @Override
    public void setFollowSystemColor(boolean isFollow) {
        if (!mShowSysRadioBtn) {
            mFollowSystemColor = isFollow;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    @Override
    public void setMyDynamicColor() {
        // Both colors come from the dynamic palette, and the frame color has its alpha replaced by
        // the helper with 0.4. Nothing is rebuilt when both already match.
        int backgroundColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int frameColor = VViewUtils.colorReplaceAlpha(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70), 0.4f);
        if (mCurrentRadioBackgroundColor != backgroundColor || mCurrentRadioFrameColor != frameColor) {
            mCurrentRadioBackgroundColor = backgroundColor;
            mCurrentRadioFrameColor = frameColor;
            updateColor();
        }
        logInfo("setMyDynamicColor");
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // Night variant of setMyDynamicColor, using other palette indices with the same frame
        // alpha rule.
        int backgroundColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        int frameColor = VViewUtils.colorReplaceAlpha(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_60), 0.4f);
        if (mCurrentRadioBackgroundColor != backgroundColor || mCurrentRadioFrameColor != frameColor) {
            mCurrentRadioBackgroundColor = backgroundColor;
            mCurrentRadioFrameColor = frameColor;
            updateColor();
        }
        logInfo("setMyDynamicColorNightMode");
    }

    @Override
    public void setRadioBackgroundAndFrameColor(int backgroundColor, int frameColor) {
        logInfo("setRadioBackgroundAndFrameColor");
        if (!mShowSysRadioBtn) {
            // Stores new defaults and lets the theme helper decide the current colors, so with
            // system-color following on these defaults may not be shown directly.
            mDefaultRadioBackgroundColor = backgroundColor;
            mDefaultRadioFrameColor = frameColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    @Override
    public void setRadioBackgroundColor(int backgroundColor) {
        logInfo("setRadioBackgroundColor");
        if (!mShowSysRadioBtn) {
            mDefaultRadioBackgroundColor = backgroundColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    @Override
    public void setRadioFrameColor(int frameColor) {
        if (!mShowSysRadioBtn) {
            mDefaultRadioFrameColor = frameColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // Only the background follows the system color here, taken from index 2 of the array, and
        // the frame keeps its current value. The array must have at least three entries.
        int systemMainColor = colors[2];
        logInfo("setSystemColorByDayModeRom14");
        if (mCurrentRadioBackgroundColor != systemMainColor) {
            mCurrentRadioBackgroundColor = systemMainColor;
            updateColor();
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        // Night counterpart, which reads index 1, so the array needs at least two entries.
        int systemMainColor = colors[1];
        if (mCurrentRadioBackgroundColor != systemMainColor) {
            mCurrentRadioBackgroundColor = systemMainColor;
            updateColor();
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float vRomVersion) {
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        logInfo("setSystemColorRom13AndLess");
        // Also resets the frame to its default, unlike the ROM 14 callbacks, which leave the frame
        // alone.
        if (mCurrentRadioBackgroundColor != systemPrimaryColor || mCurrentRadioFrameColor != mDefaultRadioFrameColor) {
            mCurrentRadioBackgroundColor = systemPrimaryColor;
            mCurrentRadioFrameColor = mDefaultRadioFrameColor;
            updateColor();
        }
    }

    /**
     * 设置背景，非空时视为自定义背景
     */
    @Override
    public void setVBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // This flag keeps setRadioBtnDrawable from clearing the background and keeps onMeasure
        // from shrinking the view.
        mHasCustomBackground = background != null;
    }

    @Override
    public void setVBackgroundDrawable(Drawable background, boolean hasBackground) {
        super.setBackgroundDrawable(background);
        // Lets the caller set the custom-background flag independently of whether background is
        // null.
        mHasCustomBackground = hasBackground;
    }

    /**
     * 设置buttonDrawable，非空时视为自定义buttonDrawable
     */
    @Override
    public void setVButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        // This flag stops onConfigurationChanged and onVisibilityChanged from reapplying system
        // colors and keeps onMeasure from shrinking the view.
        mHasCustomBtnDrawable = drawable != null;
    }

    @Override
    public void setVButtonDrawable(Drawable drawable, boolean hasBackground) {
        super.setButtonDrawable(drawable);
        mHasCustomBtnDrawable = hasBackground;
    }

    @Override
    public void setViewDefaultColor() {
        logInfo("setViewDefaultColor");
        // Repaints only when a current color differs from its default, which avoids rebuilding the
        // state list for nothing.
        if (mCurrentRadioBackgroundColor != mDefaultRadioBackgroundColor || mCurrentRadioFrameColor != mDefaultRadioFrameColor) {
            mCurrentRadioBackgroundColor = mDefaultRadioBackgroundColor;
            mCurrentRadioFrameColor = mDefaultRadioFrameColor;
            updateColor();
        }
    }

    @Override
    @Deprecated
    public void showDrawableSize() {

    }

}
