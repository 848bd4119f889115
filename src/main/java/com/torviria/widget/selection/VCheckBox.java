/*
 * Draws a checkbox either from its own vector on/off images, recolored path by path, or from
 * platform-resource check drawables, choosing between the two once in initView from overseas
 * build, global theme, compat setting and ROM version. In custom mode initView resolves default
 * background, frame and tick colors from attributes and theme keys, loads the current type's
 * vectors through mDrawableRes, recolors them and assembles an AnimatedStateListDrawable; the
 * check/uncheck animations are loaded later, in loadAnimRes, on a setChecked made while enabled
 * and focused. Every color setter stores defaults and then calls VThemeIconUtils.setSystemColorOS4
 * with this view as the callback, whose methods here copy colors into the mCurrent* fields and
 * call updateColor. setCheckMultiStatus expresses the three statuses 10, 20 and 30 as a boolean
 * checked state by switching between paired types. onDraw places the button drawable and, for
 * vertically centered text, the text itself.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;

import accessibility.LogMessageUtils;


import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.resmap.ResMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 复选框控件，支持全选/未选中、全选/部分选中、部分选中/未选中等多种类型，可跟随系统色。
 * 多选状态取值：10 选中，20 半选，30 未选中。
 */
public class VCheckBox extends CheckBox implements VThemeIconUtils.ISystemColorRom14, BaseCheckBox {
    /**
     * Indices 0 to 3 serve two lists: in a type's resource id array they pick normal on, normal
     * off, on animation and off animation; in the states list given to CreateAnimatedSelector, 2
     * and 3 pick the disabled on and disabled off drawables instead.
     */
    private static final int ANIMAL_OFF_RES_INDEX = 3;
    private static final int ANIMAL_ON_RES_INDEX = 2;
    /**
     * The *_TARGET_NAME strings are vector path or animation target names used as map keys when
     * filling colors; each *_INDEX is the slot in a boolean array from mDrawableRes saying whether
     * that path gets colored. Slot 3 is shared: it means frame stroke, tick stroke or second tick
     * depending on drawable kind and isDomesticStyle.
     */
    private static final String BACKGROUND_PATH_TARGET_NAME = "CHECK_BOX_BACKGROUND";
    private static final int BACKGROUND_PATH_TARGET_NAME_INDEX = 0;
    /**
     * Alpha given to the copies of the normal images that become the disabled images in
     * readDrawableRes.
     */
    public static final int DRAWABLE_DISABLE_ALPHA = 77;
    private static final String FRAME_PATH_TARGET_NAME = "CHECK_BOX_FRAME";
    private static final int FRAME_PATH_TARGET_NAME_INDEX = 1;
    private static final int FRAME_STOKE_PATH_TARGET_NAME_INDEX = 3;
    private static final String FRAME_STROKE_PATH_TARGET_NAME = "CHECK_BOX_FRAME_STROKE";
    private static final String MASK_PATH_NAME = "CHECKBOX_MASK";
    private static final int MASK_PATH_NAME_INDEX = 4;
    private static final int NORMAL_OFF_RES_INDEX = 1;
    private static final int NORMAL_ON_RES_INDEX = 0;
    /**
     * Theme keys looked up through VThemeIconUtils.getThemeColor when no customized color
     * attribute was given; the value passed with them is the fallback.
     */
    public static final String TORVIRIA_CHECKBOX_BACKGROUND_COLOR = "torviria.checkbox.background_color";
    public static final String TORVIRIA_CHECKBOX_FRAME_COLOR = "torviria.checkbox.frame_color";
    public static final String TORVIRIA_CHECKBOX_TICK_COLOR = "torviria.checkbox.tick_color";
    private static final String TAG = "vcheckbox_" + "6.0.0.5";
    private static final String TICK_PATH_TARGET_NAME = "CHECK_BOX_TICK";
    private static final String TICK_PATH_TARGET_NAME_1 = "CHECK_BOX_TICK_1";
    private static final int TICK_PATH_TARGET_NAME_1_INDEX = 3;
    private static final int TICK_PATH_TARGET_NAME_INDEX = 2;
    private static final String TICK_STROKE_PATH_TARGET_NAME = "CHECK_BOX_TICK_STROKE";
    private static final int TICK_STROKE_PATH_TARGET_NAME_INDEX = 3;
    /**
     * Type values 0 to 6 also index the per-type arrays in mDrawableRes, so a value outside that
     * range makes those array reads throw.
     */
    public static final int TYPE_ALL_NONE = 0;
    public static final int TYPE_ALL_NONE_DIALOG = 6;
    public static final int TYPE_ALL_NONE_PICTURE = 3;
    public static final int TYPE_ALL_PART = 1;
    public static final int TYPE_ALL_PART_PICTURE = 4;
    public static final int TYPE_PART_NONE = 2;
    public static final int TYPE_PART_NONE_PICTURE = 5;
    private static final int TYPE_UNKNOWN = -1;
    /**
     * Read by showSysCheckBoxDrawable and passed to VSelectionUtils.initCheckDrawableRes; any
     * value other than COMPAT_LATEST and COMPAT_TO_ROM11 takes the merged-ROM-version path.
     */
    public static int COMPAT_UNKNOWN = -1;
    public static int COMPAT_LATEST = 10;
    public static int COMPAT_TO_ROM11 = 20;
    /**
     * Context returned by ResMapManager.byRomVer; most resource, color and theme lookups in this
     * class go through it rather than getContext().
     */
    private Context mContext;
    /**
     * Read once when the class loads, so changing the debug switch later does not affect logging
     * here.
     */
    private static final boolean CHECKBOX_DEBUG = VLogUtils.sIsDebugOn;
    /**
     * When true, setCheckDrawable keeps the current background and onMeasure does not shrink the
     * view to the drawable size.
     */
    private boolean mHasCustomBackground;//是否设置了自定义背景
    /**
     * Doubles as the index into every per-type array of mDrawableRes; changed by
     * changeCheckBoxType, which setCheckMultiStatus uses to swap between paired types.
     */
    private int mCurrentTypeId = 0;
    /**
     * Style that vector and animation resources are resolved against; setChecked only loads
     * animations while it is nonzero.
     */
    private int mCurrentStyleId;
    /** 当前复选类型默认对应的圆背景颜色。 */
    private int mDefaultCheckBackgroundColor;
    /** 当前复选类型默认对应的圆背景颜色的resId。 */
    private int mDefaultCheckBackgroundColorResId;
    /** 当前复选类型默认对应的勾颜色。 */
    private int mDefaultCheckTickColor;
    /** 当前复选类型默认对应的勾颜色的resId。 */
    private int mDefaultCheckTickColorResId;
    /** 当前复选类型默认对应的框颜色。 */
    private int mDefaultCheckFrameColor;
    /** 当前复选类型默认对应的框颜色的resId。 */
    private int mDefaultCheckFrameColorResId;
    /** 当前复选类型对应的圆背景颜色。 */
    private int mCurrentCheckBackgroundColor;
    /** 当前复选类型对应的勾颜色。 */
    private int mCurrentCheckTickColor;
    /** 当前复选类型对应的框颜色。 */
    private int mCurrentCheckFrameColor;
    /**
     * Last button drawable installed by setCheckDrawable or taken from getSysCheckDrawable;
     * onMeasure sizes from it and getDrawable returns it.
     */
    private Drawable mCurrentDrawable;
    /**
     * 是否跟随系统色
     */
    private boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * 取 true 则显示系统 checkBox,若为 false 则显示 VCheckBox 自带样式
     */
    private boolean mShowSysCheckBox = false;
    /**
     * Constructor value, overridden in initView by the checkbox_compat_type attribute when
     * present; must be final before showSysCheckBoxDrawable and initDrawableRes run.
     */
    private int mCompatToRom = COMPAT_UNKNOWN;
    private boolean mDisableAccessibility = false;
    /**
     * Forces the platform checkbox unless the build is overseas, and lets the dialog type build
     * its images from global theme resources.
     */
    private boolean mIsApplyGlobalTheme = false;
    /**
     * When true, configuration and visibility changes stop reapplying system colors and onMeasure
     * does not shrink; it does not stop setCheckDrawable from installing a new selector when
     * colors are updated.
     */
    private boolean mHasCustomBtnDrawable;
    /**
     * 可用态的选中图
     */
    private Drawable mCheckOnNormal = null;
    /**
     * 可用态的未选中图
     */
    private Drawable mCheckOffNormal = null;
    /**
     * mCheckOnDisable 不可用态的选中图
     * mCheckOffDisable 不可用态的未选中图
     * 均由可用态图片拷贝并设置透明度得到
     */
    private Drawable mCheckOnDisable = null;
    private Drawable mCheckOffDisable = null;
    /**
     * 选中和反选的动画效果
     */
    private Drawable mCheckOnAnim = null;
    /**
     * Both animations stay null until loadAnimRes reads them; changeCheckBoxType resets them so
     * the next qualifying setChecked loads the new type's pair.
     */
    private Drawable mCheckOffAnim = null;
    /**
     * Read through the hasWindowFocus override, so it also changes what any caller of
     * hasWindowFocus on this view sees.
     */
    private boolean mAllowLoadAnimWithoutFocus = false;
    /**
     * Called only from setCheckMultiStatus when a status change took place, with the status
     * derived after the checked change.
     */
    private BaseCheckBox.OnCheckedMultiStatusChangeListener mOnCheckedMultiStatusChangeListener;
    /**
     * Read once in initView; enables the mask path color and the high-contrast frame color
     * fallback.
     */
    private boolean isAccessibilityHighTextEnable = false;
    /**
     * The cached layout is rebuilt in onDraw only when the text or the available width differs
     * from the cached one.
     */
    private StaticLayout mTextStaticLayout;
    private CharSequence mPrevText;

    /**
     * 构造函数
     * @param context 环境对象
     */
    public VCheckBox(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     * @param context 环境对象
     * @param attrs 资源信息
     */
    public VCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     * @param context 环境对象
     * @param attrs 资源信息
     * @param defStyleAttr 样式
     */
    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.VCheckBox_Default);
    }

    /**
     * 构造函数
     * @param context 环境对象
     * @param attrs 资源信息
     * @param defStyleAttr 样式
     * @param defStyleRes 样式资源
     */
    @SuppressLint("RestrictedApi")
    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // setChecked tests mContext for null before loading animations, since checked changes can
        // reach it before this assignment.
        this.mContext = ResMapManager.byRomVer(context);
        TypedArray typedArray = ResMapManager.obtainTypedArray(mContext, attrs,
                R.styleable.VCheckBox_Style, defStyleAttr, defStyleRes);
        // A missing type_id attribute gives 0, which is TYPE_ALL_NONE; initView recycles the typed
        // array on both of its paths.
        initView(mContext, typedArray.getInt(R.styleable.VCheckBox_Style_type_id, 0), defStyleRes, typedArray);
    }

    /**
     * 构造函数
     * @param context 环境对象
     * @param type 复选框的类型，请使用 VCheckBox 的 TYPE_ 常量
     */
    public VCheckBox(Context context, int type) {
        this(context, type, COMPAT_UNKNOWN);
    }

    /**
     * 构造函数
     * @param context 环境对象
     * @param type 复选框的类型，请使用 VCheckBox 的 TYPE_ 常量
     * @param compatToRom 兼容的 ROM 版本：COMPAT_UNKNOWN、COMPAT_LATEST 或 COMPAT_TO_ROM11，
     *                    用于决定是否显示系统 checkbox
     */
    @SuppressLint("RestrictedApi")
    public VCheckBox(Context context, int type, int compatToRom) {
        // Uses the default style with no attributes and no style attribute, so colors and type
        // come only from that style and the arguments.
        super(context, null, 0, R.style.VCheckBox_Default);
        this.mContext = ResMapManager.byRomVer(context);
        // Stored before initView because showSysCheckBoxDrawable reads it, though a
        // checkbox_compat_type value in the default style still overrides it.
        this.mCompatToRom = compatToRom;
        TypedArray typedArray = ResMapManager.obtainTypedArray(mContext, null,
                R.styleable.VCheckBox_Style, 0, R.style.VCheckBox_Default);
        initView(mContext, type, R.style.VCheckBox_Default, typedArray);
    }

    /**
     * 改动边框和背景颜色
     * @param backgroundColor 背景颜色
     * @param frameColor 边框颜色
     */
    @Override
    public void setCheckBackgroundAndFrameColor(int backgroundColor, int frameColor) {
        logInfo("setCheckBackgroundAndFrameColor");
        // In platform-checkbox mode the color setters do nothing; otherwise they change only the
        // defaults and let setSystemColorOS4 decide which colors become current, so a default may
        // not show while system colors are followed.
        if (!mShowSysCheckBox) {
            mDefaultCheckBackgroundColor = backgroundColor;
            mDefaultCheckFrameColor = frameColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    /**
     * 改动背景颜色和打勾图标颜色
     * @param backgroundColor 背景颜色
     * @param tickColor 图标颜色
     */
    @Override
    public void setCheckBackgroundAndTickColor(int backgroundColor, int tickColor) {
        logInfo("setCheckBackgroundAndTickColor");
        if (!mShowSysCheckBox) {
            mDefaultCheckBackgroundColor = backgroundColor;
            mDefaultCheckTickColor = tickColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    /**
     * 改动背景颜色
     * @param backgroundColor 背景颜色
     */
    @Override
    public void setCheckBackgroundColor(int backgroundColor) {
        logInfo("setCheckBackgroundColor");
        if (!mShowSysCheckBox) {
            mDefaultCheckBackgroundColor = backgroundColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    /**
     * 改动边框，背景和打勾图标颜色
     * @param backgroundColor 背景颜色
     * @param frameColor 边框颜色
     * @param tickColor 图标颜色
     */
    @Override
    public void setCheckBackgroundFrameTickColor(int backgroundColor,
                                                 int frameColor, int tickColor) {
        logInfo("setCheckBackgroundFrameTickColor");
        if (!mShowSysCheckBox) {
            mDefaultCheckBackgroundColor = backgroundColor;
            mDefaultCheckFrameColor = frameColor;
            mDefaultCheckTickColor = tickColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }


    /**
     * 改动边框颜色
     * @param frameColor 边框颜色
     */
    @Override
    public void setCheckFrameColor(int frameColor) {
        if (!mShowSysCheckBox) {
            mDefaultCheckFrameColor = frameColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    /**
     * 改动打勾图标颜色
     * @param tickColor 图标颜色
     */
    @Override
    public void setCheckTickColor(int tickColor) {
        if (!mShowSysCheckBox) {
            mDefaultCheckTickColor = tickColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    /**
     * 按样式自定义复选框的颜色
     * @param styleId style 样式，R.styleable.VCheckBox_Style 里可设置的属性：VCheckBox_Background、VCheckBox_Frame、VCheckBox_Tick
     * @param variant 预留，不使用
     */
    @SuppressLint("RestrictedApi")
    @Deprecated
    @Override
    public void changeCheckBoxColor(Context context, int styleId, int variant) {
        // Only attributes that the given style actually defines replace a default; the others keep
        // their previous values.
        if (!mShowSysCheckBox) {
            TypedArray typedArray = ResMapManager.obtainTypedArray(this.mContext, null,
                    R.styleable.VCheckBox_Style, 0, styleId);
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Background)) {
                mDefaultCheckBackgroundColor = typedArray.getColor(
                        R.styleable.VCheckBox_Style_VCheckBox_Background, mDefaultCheckBackgroundColor);
            }
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Frame)) {
                mDefaultCheckFrameColor = typedArray.getColor(
                        R.styleable.VCheckBox_Style_VCheckBox_Frame, mDefaultCheckFrameColor);
            }
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Tick)) {
                mDefaultCheckTickColor = typedArray.getColor(
                        R.styleable.VCheckBox_Style_VCheckBox_Tick, mDefaultCheckTickColor);
            }
            typedArray.recycle();
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    /**
     * 设置Drawable
     * @param mCheckOnNormal 可用态的选中图
     * @param mCheckOffNormal 可用态的未选中图
     * @param mCheckOnDisable 不可用态的选中图
     * @param mCheckOffDisable 不可用态的未选中图
     * @param mCheckOnAnim 选中的动画效果
     * @param mCheckOffAnim 反选的动画效果
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void setCheckDrawable(Drawable mCheckOnNormal, Drawable mCheckOffNormal,
                                 Drawable mCheckOnDisable, Drawable mCheckOffDisable,
                                 Drawable mCheckOnAnim, Drawable mCheckOffAnim) {
        // The four static images are required, in the order on, off, disabled on, disabled off; if
        // any is null no selector is built and the button drawable, background and
        // mCurrentDrawable stay as they were.
        ArrayList<Drawable> drawables = new ArrayList<>();
        ArrayList<Drawable> anim_drawables = new ArrayList<>();
        StateListDrawable stateListDrawable = null;
        // Animations are added only as a pair, off first and on second, matching the order
        // CreateAnimatedSelector expects.
        if (mCheckOffAnim != null && mCheckOnAnim != null) {
            anim_drawables.add(mCheckOffAnim);
            anim_drawables.add(mCheckOnAnim);
        }
        if (mCheckOnNormal != null && mCheckOffNormal != null
                && mCheckOnDisable != null && mCheckOffDisable != null) {
            drawables.add(mCheckOnNormal);
            drawables.add(mCheckOffNormal);
            drawables.add(mCheckOnDisable);
            drawables.add(mCheckOffDisable);
            if (anim_drawables.isEmpty()) {
                stateListDrawable = CreateAnimatedSelector(drawables, null);
            } else {
                stateListDrawable = CreateAnimatedSelector(drawables, anim_drawables);
            }
        }
        if (stateListDrawable != null) {
            setButtonDrawable(stateListDrawable);
            // Tint is cleared because colors are written into the vector paths themselves; a tint
            // list would recolor them again.
            setButtonTintList(null);
            // setBackground goes through the platform rather than setVBackgroundDrawable, so
            // mHasCustomBackground is unchanged.
            if (!mHasCustomBackground) {
                setBackground(null);
            }
            mCurrentDrawable = stateListDrawable;
        }
        // Clearing the local lists leaves the selector intact, since each drawable was already
        // handed to it.
        drawables.clear();
        anim_drawables.clear();
    }

    /**
     * 设置复选框的类型
     * @param typeId 复选框的类型，请使用 VCheckBox 的 TYPE_ 常量
     */
    @Override
    public void changeCheckBoxType(int typeId) {
        // In custom mode resetTypeId may first turn the dialog type into TYPE_ALL_NONE; a type
        // equal to the current one does nothing, otherwise the vectors are reloaded, the
        // animations dropped and colors reapplied, which rebuilds the selector.
        if (!mShowSysCheckBox) {
            typeId = resetTypeId(typeId);
            if (mCurrentTypeId != typeId) {
                mCurrentTypeId = typeId;
                readDrawable();
                mCheckOnAnim = null;
                mCheckOffAnim = null;
                updateColor();
            }
        } else {
            // Platform mode uses the raw type without resetTypeId; when the lookup yields null the
            // old button drawable stays on screen while mCurrentDrawable becomes null.
            if (mCurrentTypeId != typeId) {
                mCurrentTypeId = typeId;
                Drawable drawable = getSysCheckDrawable();
                if (drawable != null) {
                    setButtonDrawable(drawable);
                }
                mCurrentDrawable = drawable;
            }
        }
    }


    /**
     * 是否禁用设置复选框的辅助功能
     * @param disableAccessibility true:禁用；false:不禁用(默认)
     */
    @Override
    public void disableAccessibilityNodeInfo(boolean disableAccessibility) {
        mDisableAccessibility = disableAccessibility;
    }

    /**
     * 获取此CheckBox控件当前的类型
     * @return 控件类型，显示系统复选框时返回-1
     */
    @Override
    public int getCurrentTypeId() {
        // -1 here has the same value as TYPE_UNKNOWN.
        return mShowSysCheckBox ? -1 : mCurrentTypeId;
    }


    /**
     * 更改复选框选择状态
     * @param checkStatus 复选框选择状态
     *                     10：选中状态；
     *                     20：半选状态；
     *                     30：不选中状态
     * @return 状态是否发生了切换
     */
    @Override
    public boolean setCheckMultiStatus(int checkStatus) {

        // Asking for the current status returns false without touching the checked state or
        // calling the listener.
        if (checkStatus == mCurrentCheckMultiStatus) {
            if (CHECKBOX_DEBUG) {
                VLogUtils.i(TAG, LogMessageUtils.appendInt("setCheckMultiStatus checkStatus:", checkStatus,
                        " mCurrentCheckMultiStatus:").append(mCurrentCheckMultiStatus).toString());
            }
            return false;
        }

        // The requested status is stored first, but each setChecked below rewrites
        // mCurrentCheckMultiStatus from the new type and checked value, and that derived value is
        // what the listener receives. Setting mSkipToggle here means later clicks no longer flip
        // the state.
        mCurrentCheckMultiStatus = checkStatus;
        mSkipToggle = true;
        changeStateDescription(checkStatus);

        if (CHECKBOX_DEBUG) {
            VLogUtils.i(TAG, "setCheckMultiStatus mCurrentTypeId:" + mCurrentTypeId + " ischeck:" + isChecked() + " checkStatus:" + checkStatus);
        }

        boolean changed = false;

        // Each type pair shows two of the three statuses as checked and unchecked, so reaching the
        // third one means switching type first; with an unknown type no case matches and changed
        // stays false.
        switch (mCurrentTypeId) {
            // 全选/未选中，全选/未选中图片
            case TYPE_ALL_NONE:
            case TYPE_ALL_NONE_PICTURE:
                if (isChecked()) { // 当前是选中态
                    if (checkStatus == 20) { // 选中 -> 半选
                        // Example: TYPE_ALL_NONE checked, status 20 requested: the type becomes
                        // TYPE_ALL_PART, setChecked(false) maps ALL_PART unchecked to 20, and the
                        // listener gets 20.
                        changeCheckBoxType(mCurrentTypeId == TYPE_ALL_NONE ? TYPE_ALL_PART : TYPE_ALL_PART_PICTURE);
                        setChecked(false);
                        changed = true;

                    } else if (checkStatus == 30) { // 选中 -> 未选中
                        setChecked(false);
                        changed = true;
                    }
                } else { // 当前是未选中态
                    if (checkStatus == 10) { // 未选中 -> 选中
                        setChecked(true);
                        changed = true;

                    } else if (checkStatus == 20) { // 未选中 -> 半选
                        changeCheckBoxType(mCurrentTypeId == TYPE_ALL_NONE ? TYPE_PART_NONE : TYPE_PART_NONE_PICTURE);
                        setChecked(true);
                        changed = true;
                    }
                }
                break;
            // 全选/半选，全选/半选图片
            case TYPE_ALL_PART:
            case TYPE_ALL_PART_PICTURE:
                if (isChecked()) { // 当前是选中态
                    if (checkStatus == 20) { // 选中 -> 半选
                        setChecked(false);
                        changed = true;

                    } else if (checkStatus == 30) { // 选中 -> 未选中
                        changeCheckBoxType(mCurrentTypeId == TYPE_ALL_PART ? TYPE_ALL_NONE : TYPE_ALL_NONE_PICTURE);
                        setChecked(false);
                        changed = true;
                    }
                } else { // 当前是半选态
                    if (checkStatus == 10) { // 半选 -> 选中
                        setChecked(true);
                        changed = true;

                    } else if (checkStatus == 30) { // 半选 -> 未选中
                        // The view is already unchecked, so setChecked(false) alone would not
                        // change the checked state; going through true gives a real checked
                        // transition, and PART_NONE unchecked then maps to 30.
                        changeCheckBoxType(mCurrentTypeId == TYPE_ALL_PART ? TYPE_PART_NONE : TYPE_PART_NONE_PICTURE);
                        setChecked(true);
                        setChecked(false);
                        changed = true;
                    }
                }
                break;
            // 半选/未选中，半选/未选中图片
            case TYPE_PART_NONE:
            case TYPE_PART_NONE_PICTURE:
                if (isChecked()) { // 当前是半选态
                    if (checkStatus == 10) { // 半选 -> 选中
                        // Same pattern in reverse: switching to ALL_PART and going false then true
                        // ends on ALL_PART checked, which maps to 10.
                        changeCheckBoxType(mCurrentTypeId == TYPE_PART_NONE ? TYPE_ALL_PART : TYPE_ALL_PART_PICTURE);
                        setChecked(false);
                        setChecked(true);
                        changed = true;

                    } else if (checkStatus == 30) { // 半选 -> 未选中
                        setChecked(false);
                        changed = true;
                    }
                } else { // 当前是未选中态
                    if (checkStatus == 10) { // 未选中 -> 选中
                        changeCheckBoxType(mCurrentTypeId == TYPE_PART_NONE ? TYPE_ALL_NONE : TYPE_ALL_NONE_PICTURE);
                        setChecked(true);
                        changed = true;

                    } else if (checkStatus == 20) { // 未选中 -> 半选
                        setChecked(true);
                        changed = true;
                    }
                }
                break;
            // 对话框全选/未选中
            case TYPE_ALL_NONE_DIALOG:
                // The dialog type only moves between 10 and 30; a request for 20 matches neither
                // branch.
                if (isChecked() && checkStatus == 30) { // 选中 -> 未选中
                    setChecked(false);
                    changed = true;
                } else if (!isChecked() && checkStatus == 10) { // 未选中 -> 选中
                    setChecked(true);
                    changed = true;
                }
                break;
        }

        // Reports the status derived by setChecked, not necessarily the raw argument.
        if (mOnCheckedMultiStatusChangeListener != null && changed) {
            mOnCheckedMultiStatusChangeListener.onStatusChanged(this, mCurrentCheckMultiStatus);
        }
        return changed;
    }

    /**
     * 设置选中状态，并更新无障碍状态描述
     * @param checked
     */
    @Override
    public void setChecked(boolean checked) {
        // Animations load before super.setChecked so the transition is on the selector when the
        // checked state changes; they are skipped while disabled or without window focus unless
        // mAllowLoadAnimWithoutFocus is set.
        if (mContext != null && mCurrentStyleId != 0 && isEnabled() && hasWindowFocus()) {
            loadAnimRes();
        }
        // Runs before super.setChecked, so mCurrentCheckMultiStatus and the state description
        // already match the new value when checked-change listeners run.
        changeCheckedContentDescription(checked);
        if(CHECKBOX_DEBUG){
            StringBuilder sb = LogMessageUtils.appendBool("setChecked:", checked, " type:");
            sb.append(mCurrentTypeId).append(" text:")
                    .append(getText()).append(" hasWindowFocus():").append(hasWindowFocus()).append(" hash: ")
                    .append(hashCode()).append(" windowVisible:")
                    .append(getWindowVisibility()).append(" visbile:").append(getVisibility())
                    .append(" mAllowLoadAnimWithoutFocus:").append(mAllowLoadAnimWithoutFocus)
                    .append(" mCurrentCheckFrameColor:");
            sb.append(Integer.toHexString(mCurrentCheckFrameColor)).append("  mDefaultCheckFrameColor:");
            VLogUtils.i(TAG, sb.append(Integer.toHexString(mDefaultCheckFrameColor)).toString());
        }
        super.setChecked(checked);
    }

    /**
     * Maps the current type and a checked value to a status: ALL_NONE and its variants give 10 or
     * 30, ALL_PART gives 10 or 20, PART_NONE gives 20 or 30; an unknown type keeps 30.
     */
    private void changeCheckedContentDescription(boolean checked) {
        int checkStatus = 30;
        switch (mCurrentTypeId) {
            case TYPE_ALL_NONE:
            case TYPE_ALL_NONE_PICTURE:
            case TYPE_ALL_NONE_DIALOG:
                checkStatus = checked ? 10 : 30;
                break;
            case TYPE_ALL_PART:
            case TYPE_ALL_PART_PICTURE:
                checkStatus = checked ? 10 : 20;
                break;
            case TYPE_PART_NONE:
            case TYPE_PART_NONE_PICTURE:
                checkStatus = checked ? 20 : 30;
                break;
            default:
                break;
        }
        mCurrentCheckMultiStatus = checkStatus;
        changeStateDescription(checkStatus);
    }


    /**
     * 10 and 30 use the platform's own strings found by name in the android package, 20 uses this
     * library's string; any other value leaves the state description untouched.
     */
    private void changeStateDescription(int checkStatus) {
        int strId = -1;
        if (checkStatus == 10) {
            strId = VResUtils.getIdentifier(getContext(), "checked", "string", "android");
        } else if (checkStatus == 20) {
            strId = R.string.torviria_checkbox_accessibility_part_rom13_0;
        } else if (checkStatus == 30) {
            strId = VResUtils.getIdentifier(getContext(), "not_checked", "string", "android");
        }
        if (strId != -1) {
            setStateDescription(getContext().getResources().getString(strId));
        }
    }

    /**
     * Starts at 30, the unchecked status, before initView calls changeCheckedContentDescription
     * with the real checked state.
     */
    private int mCurrentCheckMultiStatus = 30;

    @Override
    public int getCurrentCheckMultiStatus() {
        return mCurrentCheckMultiStatus;
    }

    /**
     * 设置多选状态变化的监听器，设置后点击不再自动切换选中状态
     * @param listener OnCheckedMultiStatusChangeListener 状态变化监听器
     */
    @Override
    public void setCheckMultiStatusChangeListener(OnCheckedMultiStatusChangeListener listener) {
        // mSkipToggle is set even when the listener is null, so clearing the listener does not
        // bring back click toggling.
        mSkipToggle = true;
        this.mOnCheckedMultiStatusChangeListener = listener;
    }

    /**
     * 按照默認顏色更新色值
     */
    @Override
    public void setViewDefaultColor() {
        // Only applies when at least one current color differs from its default; the frame color
        // goes through getCurrentCheckFrameColor, and logInfo runs either way.
        if (mCurrentCheckBackgroundColor != mDefaultCheckBackgroundColor
                || mCurrentCheckFrameColor != mDefaultCheckFrameColor
                || mCurrentCheckTickColor != mDefaultCheckTickColor) {
            mCurrentCheckBackgroundColor = mDefaultCheckBackgroundColor;
            mCurrentCheckFrameColor = getCurrentCheckFrameColor(mDefaultCheckFrameColor);
            mCurrentCheckTickColor = mDefaultCheckTickColor;
            updateColor();
        }
        logInfo("setViewDefaultColor");
    }

    /**
     * @hide
     */
    public int getCurrentCheckFrameColor(int frameColor) {
        // Returns its argument. The Rom14 callbacks pass -1 and treat a -1 result as no frame
        // override, so with this method the default frame color is used; an opaque white frame,
        // whose color int is also -1, cannot be returned through that path.
        return frameColor;
    }

    /**
     * @deprecated 该api无用
     */
    @Deprecated
    @Override
    public void showDrawableSize() {
    }

    /**
     * 设置此CheckBox控件是否跟随系统色变化，true跟随，此方法最优先
     * @param followSystemColor true跟随，false不跟随
     */
    @Override
    public void setFollowSystemColor(boolean followSystemColor) {
        logInfo("setFollowSystemColor");
        if (!mShowSysCheckBox) {
            mFollowSystemColor = followSystemColor;
            VThemeIconUtils.setSystemColorOS4(mContext, followSystemColor, this);
        }
    }

    /**
     * 按默认颜色资源重新读取颜色
     * @param context 环境对象
     * @param resetBackground 是否重置背景颜色
     * @param resetFrame 是否重置边框颜色
     * @param resetTick 是否重置勾颜色
     * @param resetText 是否重置文本颜色
     */
    @Override
    public void resetDefaultColor(Context context, boolean resetBackground, boolean resetFrame,
                                  boolean resetTick, boolean resetText) {
        // For each selected part, a color resId stored by initView (only when the attribute held a
        // customized color) is read again so the new configuration applies; otherwise the theme
        // key is looked up with the library default as fallback. Colors are reapplied at the end
        // in every case.
        if (CHECKBOX_DEBUG) {
            VLogUtils.i(TAG, "resetDefaultColor uiMode:" + context.getResources().getConfiguration().uiMode
                    + " night: " + context.getResources().getConfiguration().isNightModeActive());
        }
        if (resetBackground) {
            // A resId of 0 means no customized attribute was recorded for this part.
            if (mDefaultCheckBackgroundColorResId != 0) {
                mDefaultCheckBackgroundColor = VResUtils.getColor(mContext, mDefaultCheckBackgroundColorResId);
            } else {
                mDefaultCheckBackgroundColor = VThemeIconUtils.getThemeColor(mContext,
                        TORVIRIA_CHECKBOX_BACKGROUND_COLOR, VThemeIconUtils.getThemeMainColor(mContext));
            }
        }
        if (resetFrame) {
            if (mDefaultCheckFrameColorResId != 0) {
                mDefaultCheckFrameColor = VResUtils.getColor(mContext, mDefaultCheckFrameColorResId);
            } else {
                mDefaultCheckFrameColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_FRAME_COLOR,
                        VResUtils.getColor(mContext, VSelectionUtils.getCheckBoxFrameColorResId(mContext)));
            }
        }
        if (resetTick) {
            if (mDefaultCheckTickColorResId != 0) {
                mDefaultCheckTickColor = VResUtils.getColor(mContext, mDefaultCheckTickColorResId);
            } else {
                mDefaultCheckTickColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_TICK_COLOR,
                        VResUtils.getColor(mContext, VSelectionUtils.getCheckBoxTickColorResId(mContext)));
            }
        }
        if (resetText) {
            setTextColor(VResUtils.getColor(mContext, VSelectionUtils.getSelectionTextColorResId(mContext)));
        }
        VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
    }

    @Override
    public void setMyDynamicColor() {
        // Day palette: background from primary index 40, tick from primary index 100, frame from
        // neutral variant index 70 with its alpha replaced by 0.4; the frame then passes through
        // getCurrentCheckFrameColor.
        int backgroundColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY,
                VThemeIconUtils.MY_INDEX_40);
        int tickColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY,
                VThemeIconUtils.MY_INDEX_100);
        int frameColor = VViewUtils.colorReplaceAlpha(VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70), 0.4f);
        if (mCurrentCheckBackgroundColor != backgroundColor || mCurrentCheckFrameColor != frameColor
                || tickColor != mDefaultCheckTickColor) {
            mCurrentCheckBackgroundColor = backgroundColor;
            mCurrentCheckFrameColor = getCurrentCheckFrameColor(frameColor);
            mCurrentCheckTickColor = tickColor;
            updateColor();
        }
        logInfo("setMyDynamicColor");
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // Night palette mirrors the day one with primary indices 80 and 20 and neutral variant
        // index 60.
        int backgroundColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY,
                VThemeIconUtils.MY_INDEX_80);
        int tickColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY,
                VThemeIconUtils.MY_INDEX_20);
        int frameColor = VViewUtils.colorReplaceAlpha(VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_60), 0.4f);
        if (mCurrentCheckBackgroundColor != backgroundColor || mCurrentCheckFrameColor != frameColor
                || tickColor != mDefaultCheckTickColor) {
            mCurrentCheckBackgroundColor = backgroundColor;
            mCurrentCheckFrameColor = getCurrentCheckFrameColor(frameColor);
            mCurrentCheckTickColor = tickColor;
            updateColor();
        }
        logInfo("setMyDynamicColorNightMode");
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // Only element 2 of the system color array is used, as background; a change of background
        // alone triggers the update, and the tick color keeps its current value.
        int backgroundColor = systemColors[2];
        if (mCurrentCheckBackgroundColor != backgroundColor) {
            mCurrentCheckBackgroundColor = backgroundColor;
            int frameColor = getCurrentCheckFrameColor(-1);
            if (frameColor != -1) {
                mCurrentCheckFrameColor = frameColor;
            } else {
                mCurrentCheckFrameColor = mDefaultCheckFrameColor;
            }
            updateColor();
        }
        logInfo("setSystemColorByDayModeRom14:");
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        // Night mode lightens element 2 with overlayColorWhite before comparing it with the
        // current background.
        int backgroundColor = VThemeIconUtils.overlayColorWhite(systemColors[2]);
        if (mCurrentCheckBackgroundColor != backgroundColor) {
            mCurrentCheckBackgroundColor = backgroundColor;
            int frameColor = getCurrentCheckFrameColor(-1);
            if (frameColor != -1) {
                mCurrentCheckFrameColor = frameColor;
            } else {
                mCurrentCheckFrameColor = mDefaultCheckFrameColor;
            }
            updateColor();
        }
        logInfo("setSystemColorNightModeRom14");
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        // Background follows the single system primary color; the frame goes back to the default
        // through getCurrentCheckFrameColor, and the tick is left as it is.
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (mCurrentCheckBackgroundColor != systemPrimaryColor) {
            mCurrentCheckBackgroundColor = systemPrimaryColor;
            mCurrentCheckFrameColor = getCurrentCheckFrameColor(mDefaultCheckFrameColor);
            updateColor();
        }
        logInfo("setSystemColorRom13AndLess");
    }

    @Override
    public void setVBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        // A null drawable marks the background as not custom, so the next setCheckDrawable clears
        // it.
        mHasCustomBackground = drawable != null;
    }

    public void setVBackgroundDrawable(Drawable drawable, boolean hasCustomBackground) {
        super.setBackgroundDrawable(drawable);
        // Lets a caller install a background yet keep it marked as not custom, in which case
        // setCheckDrawable replaces it with null.
        this.mHasCustomBackground = hasCustomBackground;
    }

    @Override
    public void setVButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        // Only the flag distinguishes a custom button drawable; the drawable itself can still be
        // replaced by updateColor through setCheckDrawable.
        mHasCustomBtnDrawable = drawable != null;
    }

    @Override
    public void setVButtonDrawable(Drawable drawable, boolean hasCustomBtnDrawable) {
        super.setButtonDrawable(drawable);
        this.mHasCustomBtnDrawable = hasCustomBtnDrawable;
    }

    /**
     * 创建选择器动画，包含选中与未选中之间的切换动画
     * @param states 各状态的Drawable：可用选中、可用未选中、不可用选中、不可用未选中
     * @param anims AnimatedVectorDrawable 动画：反选动画、选中动画
     */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi", "RestrictedApi"})
    public static AnimatedStateListDrawable CreateAnimatedSelector(
            ArrayList<Drawable> states, ArrayList<Drawable> anims) {
        // Only the two enabled states get ids, 1 for checked and 2 for unchecked, and transitions
        // are defined only between ids, so a disabled box changes without animation. States are
        // matched in the order added, so the enabled entries win first.
        AnimatedStateListDrawable resselector = new AnimatedStateListDrawable();
        if (states != null && !states.isEmpty()) {
            // Enabled entries use indices 0 and 1, normal on and normal off.
            resselector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                    states.get(NORMAL_ON_RES_INDEX), 1);
            resselector.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                    states.get(NORMAL_OFF_RES_INDEX), 2);
            // The disabled entries, split by window focus and focus and followed by two
            // catch-alls, all resolve to index 2 for checked and index 3 for unchecked.
            resselector.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked,
                            -android.R.attr.state_window_focused},
                    states.get(ANIMAL_ON_RES_INDEX));
            resselector.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked,
                            -android.R.attr.state_window_focused},
                    states.get(ANIMAL_OFF_RES_INDEX));
            resselector.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked,
                            android.R.attr.state_focused},
                    states.get(ANIMAL_ON_RES_INDEX));
            resselector.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked,
                            android.R.attr.state_focused},
                    states.get(ANIMAL_OFF_RES_INDEX));
            resselector.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                    states.get(ANIMAL_OFF_RES_INDEX));
            resselector.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                    states.get(ANIMAL_ON_RES_INDEX));
        }
        // anims.get(0) plays from checked to unchecked and anims.get(1) from unchecked to checked;
        // both are cast to AnimatedVectorDrawable, so another drawable type throws
        // ClassCastException here.
        if (anims != null && !anims.isEmpty()) {
            resselector.addTransition(1, 2, (AnimatedVectorDrawable) anims.get(0), false);
            resselector.addTransition(2, 1, (AnimatedVectorDrawable) anims.get(1), false);
        }
        return resselector;
    }

    /**
     * 允许在没有窗口焦点时加载动画
     * @param allow true：没有窗口焦点时也加载动画资源
     */
    @Override
    public void allowLoadAnimWithoutFocus(boolean allow) {
        this.mAllowLoadAnimWithoutFocus = allow;

    }

    /**
     * 是否是用系统复选框
     * @return 是否是用系统复选框
     */
    @Override
    public boolean isShowSysCheckBox() {
        return mShowSysCheckBox;
    }

    /**
     * 配置发生更改后，跟随系统色时重新刷新颜色。
     * @param configuration 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Colors are reapplied with true directly, since mFollowSystemColor was just tested.
        if (!mShowSysCheckBox && mFollowSystemColor && !mHasCustomBtnDrawable) {
            VThemeIconUtils.setSystemColorOS4(mContext, true, this);
        }
    }

    /**
     * 设置是否跟随系统色，并返回当前的Drawable
     * @param followSystemColor true跟随，false不跟随
     * @return 当前的Drawable
     */
    @Override
    public Drawable getDrawable(boolean followSystemColor) {
        // Has side effects in custom mode: it stores the follow flag, reapplies colors and, if no
        // animation is loaded yet, tries to load them; in platform mode it only returns
        // mCurrentDrawable.
        if (!mShowSysCheckBox) {
            setFollowSystemColor(followSystemColor);
            if (mCheckOnAnim == null) {
                loadAnimRes();
            }
        }
        return mCurrentDrawable;
    }

    /**
     * 获取缩放到 24dp 的Drawable
     * @param drawableId 图片资源id
     */
    @Override
    public Drawable getGlobalThemeScaleDrawable(int drawableId) {
        // Both sides target 24dp whatever the bitmap's shape; when the resource cannot be decoded
        // decodeResource returns null and the getWidth call below throws, which
        // getSysCheckDrawable's catch handles for its caller path.
        int w = VPixelUtils.dp2Px(24f);
        int h = VPixelUtils.dp2Px(24f);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
        // Example: a 48×36 bitmap with a 24dp target of 72 px gives sx 1.5 and sy 2.0, a square
        // 72×72 result.
        float sx = w * 1.0f / bitmap.getWidth();
        float sy = h * 1.0f / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return new BitmapDrawable(mContext.getResources(), b);
    }

    @Override
    public boolean hasWindowFocus() {
        // Returning true without real focus lets setChecked load animation resources for views
        // that never hold window focus.
        return super.hasWindowFocus() || this.mAllowLoadAnimWithoutFocus;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logInfo("onVisibilityChanged visibility:" + visibility);
        // Colors are refreshed each time the view becomes visible, so theme changes made while it
        // was hidden show up.
        if (!mShowSysCheckBox && visibility == View.VISIBLE && mFollowSystemColor && !mHasCustomBtnDrawable) {
            VThemeIconUtils.setSystemColorOS4(mContext, true, this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The shrink applies only when neither dimension is EXACTLY, no custom background or
        // button drawable is set, the text is empty and no background exists; then a measured
        // height larger than the drawable is replaced by the drawable's intrinsic size, for
        // example 120 high becoming 72×72.
        if (heightMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            if (!mHasCustomBackground && !mHasCustomBtnDrawable && mCurrentDrawable != null) {
                int drawableSize = mCurrentDrawable.getIntrinsicHeight();
                if (TextUtils.isEmpty(this.getText())) {
                    if (getBackground() == null) {
                        if (getMeasuredHeight() > drawableSize) {
                            setMeasuredDimension(mCurrentDrawable.getIntrinsicWidth(), mCurrentDrawable.getIntrinsicHeight());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Half-checked nodes get a click action labelled with the platform select-all string found
        // by name; fully checked nodes get this library's all-selected state description instead
        // of the one set by changeStateDescription.
        if (mCurrentCheckMultiStatus == 20) {
            int strId = VResUtils.getIdentifier(mContext, "selectAll", "string", "android");
            info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                    VResUtils.getString(mContext, strId)));
        } else if (mCurrentCheckMultiStatus == 10) {
            info.setStateDescription(VResUtils.getString(mContext, R.string.torviria_checkbox_accessibility_all_selected_rom13_0));
        }
    }

    /**
     * 在控件需要绘制时调用，用于绘制控件的外观。
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        Drawable buttonDrawable = getButtonDrawable();
        if (buttonDrawable != null) {
            // Only vertical gravity is examined; Gravity.CENTER contains the CENTER_VERTICAL bits,
            // so it takes the first case. Other values place the drawable at the top, and with
            // text they defer to the platform drawing below.
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int drawableHeight = buttonDrawable.getIntrinsicHeight();
            int drawableWidth = buttonDrawable.getIntrinsicWidth();
            float vTop = 0;
            switch (verticalGravity) {
                case Gravity.CENTER_VERTICAL:
                    if (TextUtils.isEmpty(getText())) {
                        // Example: height 100 and drawable height 72 give vTop 14.
                        vTop = (getHeight() - drawableHeight) / 2f;
                        drawButtonDrawable(canvas, buttonDrawable, drawableHeight, drawableWidth, Math.round(vTop));
                        return;
                    } else {
                        TextPaint paint = getPaint();
                        // The text layout is rebuilt when the text or the available width changes.
                        // The available width excludes the paddings and the drawable. It is
                        // clamped to 0 so the builder never gets a negative width.
                        int textWidth = getWidth() - getPaddingStart() - getPaddingEnd() - drawableWidth;
                        // Only the text and the width are compared, so other inputs read by the
                        // builder take effect on the next rebuild caused by one of those two.
                        if (mTextStaticLayout == null || !getText().equals(mPrevText)
                                || mTextStaticLayout.getWidth() != Math.max(textWidth, 0)) {
                            mTextStaticLayout = StaticLayout.Builder.obtain(getText(), 0, getText().length(),
                                            paint, Math.max(textWidth, 0))
                                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                                    .setIncludePad(getIncludeFontPadding())
                                    .setUseLineSpacingFromFallbacks(isFallbackLineSpacing())
                                    .setBreakStrategy(getBreakStrategy())
                                    .setHyphenationFrequency(getHyphenationFrequency())
                                    .setJustificationMode(getJustificationMode())
                                    .setMaxLines(getMaxLines()).build();
                            mPrevText = getText();
                        }
                        getLineBounds(0, lineBounds);
                        Paint.FontMetrics fm = paint.getFontMetrics();
                        // Distance from the layout top to the middle of ascent and descent, the
                        // visual center of the text. Example: top -40, ascent -36, descent 10
                        // gives (10 - 36) / 2 + 40 = 27.
                        float baseLineOffset = (fm.descent + fm.ascent) / 2 - fm.top;
                        // drawableTop 为勾选图标的顶部位置，vTop 为文本的顶部位置
                        float drawableTop;
                        // getLineCount comes from the TextView's own layout, not from
                        // mTextStaticLayout.
                        if (getLineCount() > 1) {
                            // Multi-line: the drawable is centered on the first line's text center
                            // when that keeps it at or below the top padding, with the text left
                            // at vTop 0; otherwise the drawable is pinned at the top padding and
                            // the text moved down so centers match. Example: padding 10, drawable
                            // 72, offset 27 gives drawableTop 10 and vTop 10 + 36 - 27 = 19.
                            if (baseLineOffset >= getPaddingTop() + drawableHeight / 2f) {
                                drawableTop = baseLineOffset - drawableHeight / 2f;
                            } else {
                                drawableTop = getPaddingTop();
                                vTop = drawableTop + drawableHeight / 2f - baseLineOffset;
                            }
                        } else {
                            // Single line: the drawable is centered in the view and the text
                            // shifted so its center meets the drawable's. Example: height 100,
                            // drawable 72, offset 27 gives drawableTop 14 and vTop 23.
                            drawableTop = (getHeight() - drawableHeight) / 2f;
                            vTop = drawableTop + drawableHeight / 2f - baseLineOffset;
                        }
                        int top = Math.round(drawableTop);
                        Locale locale = mContext.getResources().getConfiguration().locale;
                        String language = locale.getLanguage();
                        int textTop;
                        // Example: a 28 px text size moves the text up by 28 / 14 = 2 px.
                        if (VDeviceUtils.isAarOverSeas() && TextUtils.equals(language, "zh")) {
                            // 海外中文环境下文本按字号上移
                            textTop = Math.round(vTop - getTextSize() / 14f);
                        } else {
                            textTop = Math.round(vTop);
                        }

                        drawButtonDrawable(canvas, buttonDrawable, drawableHeight, drawableWidth, top);
                        if (mTextStaticLayout != null) {
                            // Color and size are set on the shared TextView paint at every draw,
                            // so the cached layout draws with the current values.
                            paint.setColor(getCurrentTextColor());
                            paint.setTextSize(getTextSize());
                            int translateX;
                            // In RTL the drawable sits at the right edge and the text starts after
                            // the end padding; in LTR it starts after start padding plus drawable
                            // width, for example 12 + 72 = 84.
                            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                                translateX = getPaddingEnd();
                            } else {
                                translateX = getPaddingStart() + drawableWidth;
                            }
                            canvas.save();
                            canvas.translate(translateX, textTop);
                            mTextStaticLayout.draw(canvas);
                            canvas.restore();
                        }
                        // Returning here keeps super.onDraw from drawing the button and text a
                        // second time.
                        return;
                    }
                case Gravity.BOTTOM:
                    vTop = getHeight() - drawableHeight;
                    break;
                default:
                    break;
            }
            // With text and non-centered gravity the platform draws both button and text; the
            // custom placement below is used only for empty text.
            if (!TextUtils.isEmpty(getText())) {
                super.onDraw(canvas);
                return;
            }
            drawButtonDrawable(canvas, buttonDrawable, drawableHeight, drawableWidth, Math.round(vTop));
        }

    }

    /**
     * Reused by onDraw so each frame does not allocate a Rect.
     */
    private Rect lineBounds = new Rect();

    private void drawButtonDrawable(Canvas canvas, Drawable buttonDrawable, int drawableHeight, int drawableWidth, int top) {
        int extraSpace;
        // A negative top, from a view shorter than the drawable, is clamped so the drawable starts
        // at the top edge.
        top = Math.max(top, 0);
        int bottom = top + drawableHeight;
        int left, right;
        // Only gravity exactly CENTER centers the drawable plus measured text width horizontally;
        // example: width 300, drawable 72, empty text gives extraSpace 228 and left 114.
        if (getGravity() == Gravity.CENTER) {
            extraSpace = (int) (getWidth() - buttonDrawable.getIntrinsicWidth() - getPaint().measureText(this.getText().toString()));
            left = extraSpace / 2;
            right = left + buttonDrawable.getIntrinsicWidth();
        } else {
            int layoutDirection = getLayoutDirection();
            // Otherwise the drawable hugs the start edge: right side in RTL, left side in LTR.
            left = layoutDirection == LAYOUT_DIRECTION_RTL ? getWidth() - drawableWidth : 0;
            right = layoutDirection == LAYOUT_DIRECTION_RTL ? getWidth() : drawableWidth;
        }

        buttonDrawable.setBounds(left, top, right, bottom);
        buttonDrawable.draw(canvas);
    }

    /**
     * Nothing in this class clears the flag once it is set.
     */
    private boolean mSkipToggle;//skip toggle when checkStatus or listener is set

    /**
     * 设置过多选状态或监听器后，点击不再自动切换选中状态
     */
    @Override
    public void toggle() {
        // While mSkipToggle is set, clicks leave the checked state unchanged; it then changes only
        // through setCheckMultiStatus or setChecked.
        if (!mSkipToggle) {
            super.toggle();
        }
    }


    /**
     * 初始化控件，根据兼容版本和全局主题决定显示系统复选框还是自带样式，并读取颜色属性。
     * compatToRom 默认为COMPAT_UNKNOWN = -1；COMPAT_LATEST = 10；COMPAT_TO_ROM11 = 20
     * **/
    private void initView(Context context, int typeId, int styleId, TypedArray typedArray) {
        // Order matters: the type is fixed first because changeCheckedContentDescription and later
        // array reads depend on it, and mCompatToRom and mIsApplyGlobalTheme must be settled
        // before showSysCheckBoxDrawable decides the mode.
        this.mCurrentStyleId = styleId;
        mCurrentTypeId = resetTypeId(typeId);
        changeCheckedContentDescription(isChecked());
        isAccessibilityHighTextEnable = VSelectionUtils.isAccessibilityHighTextEnable(mContext);

        // A compat attribute in the attributes or style overrides the constructor's compatToRom
        // argument.
        if (typedArray.hasValue(R.styleable.VCheckBox_Style_checkbox_compat_type)) {
            mCompatToRom = typedArray.getInt(R.styleable.VCheckBox_Style_checkbox_compat_type, COMPAT_UNKNOWN);
        }
        if (typedArray.hasValue(R.styleable.VCheckBox_Style_checkbox_disable_global_theme)) {
            boolean mIgnoreGlobalTheme = typedArray.getBoolean(R.styleable.VCheckBox_Style_checkbox_disable_global_theme, false);
            mIsApplyGlobalTheme = !mIgnoreGlobalTheme && VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        } else {
            mIsApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        }
        // Decided once here; nothing later in this class switches between platform and custom
        // mode.
        mShowSysCheckBox = showSysCheckBoxDrawable();
        if (!mShowSysCheckBox) {
            VLogUtils.d(TAG, "show VCheckBox_" + TAG);
            initDrawableRes();

            if (typedArray.hasValue(R.styleable.VCheckBox_Style_checkbox_follow_sys_color)) {
                this.mFollowSystemColor = typedArray.getBoolean(R.styleable.VCheckBox_Style_checkbox_follow_sys_color, this.mFollowSystemColor);
            }
            // 判断是否设置了 VCheckBox_Background
            int defaultColor = VResUtils.getColor(mContext, VSelectionUtils.getCheckBoxBgColorResId(mContext));
            // An attribute color equal to the library default counts as not customized: the theme
            // key value, falling back to the theme main color, is used and no resId is kept. Any
            // other value is kept and its resId stored so resetDefaultColor can read it again.
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Background)) {
                mDefaultCheckBackgroundColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Background, defaultColor);
            }
            if (mDefaultCheckBackgroundColor == defaultColor) {
                mDefaultCheckBackgroundColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_BACKGROUND_COLOR, VThemeIconUtils.getThemeMainColor(mContext));
            } else {
                /* 记录自定义背景颜色的资源 id */
                mDefaultCheckBackgroundColorResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Background, 0);
            }
            mCurrentCheckBackgroundColor = mDefaultCheckBackgroundColor;

            defaultColor = VResUtils.getColor(mContext, VSelectionUtils.getCheckBoxFrameColorResId(mContext));
            // 判断是否设置了 VCheckBox_Frame
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Frame)) {
                mDefaultCheckFrameColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Frame, defaultColor);
            }
            if (mDefaultCheckFrameColor == defaultColor) {
                mDefaultCheckFrameColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_FRAME_COLOR, defaultColor);
                // The high-contrast frame color applies only when the theme key also gave back the
                // library default.
                if (mDefaultCheckFrameColor == defaultColor && isAccessibilityHighTextEnable) {
                    // 系统无颜色且开启无障碍高亮时，框颜色使用高亮颜色。
                    mDefaultCheckFrameColor = VSelectionUtils.getAccessibilityHighFrameColor(mContext);
                }
            } else {
                mDefaultCheckFrameColorResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Frame, 0);
            }
            mCurrentCheckFrameColor = mDefaultCheckFrameColor;


            defaultColor = VResUtils.getColor(mContext, VSelectionUtils.getCheckBoxTickColorResId(mContext));
            // 判断是否设置了 VCheckBox_Tick
            if (typedArray.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Tick)) {
                mDefaultCheckTickColor = typedArray.getColor(R.styleable.VCheckBox_Style_VCheckBox_Tick, defaultColor);
            }
            if (mDefaultCheckTickColor == defaultColor) {
                mDefaultCheckTickColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_TICK_COLOR, defaultColor);
            } else {
                mDefaultCheckTickColorResId = typedArray.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Tick, 0);
            }
            mCurrentCheckTickColor = mDefaultCheckTickColor;

            // 未设置 paddingStart 时内部添加
            if (!typedArray.hasValue(R.styleable.VCheckBox_Style_android_paddingStart)) {
                setDrawableAndTextPadding();
            }

            // Recycled once the last attribute has been read; the drawable work below uses fields
            // only.
            typedArray.recycle();

            // readDrawable loads the vectors, updateColor colors them and builds the selector, and
            // setSystemColorOS4 may replace the current colors and rebuild it again.
            readDrawable();
            updateColor();
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
            mPrevText = getText();
            logInfo("after initOrFillCheckBoxDrawable");
        } else {
            VLogUtils.d(TAG, "ShowSysCheckBox_" + TAG);
            typedArray.recycle();
            // The platform drawable is used as is, with tint and background cleared; a null lookup
            // leaves the inherited button drawable in place.
            Drawable drawable = getSysCheckDrawable();
            if (drawable != null) {
                setButtonDrawable(drawable);
            }
            setButtonTintList(null);
            setBackground(null);
            mCurrentDrawable = drawable;
        }

        VReflectionUtils.setNightMode(this, 0);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.5");
    }

    private void setDrawableAndTextPadding() {
        if (!TextUtils.isEmpty(getText())) {
            setPaddingRelative(VSelectionUtils.getPaddingStart(mContext), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
    }

    /**
     * Looks up a drawable by name per type in the system resource package named in the calls;
     * getIdentifier gives 0 when the name is missing, which leads to two generic fallback names
     * and finally to null.
     */
    private Drawable getSysCheckDrawable() {
        int checkDirawableId = 0;
        switch (mCurrentTypeId) {
            case TYPE_ALL_NONE:
                checkDirawableId = mContext.getResources().getIdentifier("vigour_btn_check_light", "drawable", "vivo");
                break;
            case TYPE_ALL_PART:
                checkDirawableId = mContext.getResources().getIdentifier("vigour_btn_check_part_all_light", "drawable", "vivo");
                break;
            case TYPE_PART_NONE:
                checkDirawableId = mContext.getResources().getIdentifier("vigour_btn_check_part_none_light", "drawable", "vivo");
                break;
            case TYPE_ALL_NONE_PICTURE:
                checkDirawableId = mContext.getResources().getIdentifier("vigour_btn_check_all_none_picture_light", "drawable", "vivo");
                break;
            case TYPE_ALL_PART_PICTURE:
                checkDirawableId = mContext.getResources().getIdentifier("vigour_btn_check_part_all_picture_light", "drawable", "vivo");
                break;
            case TYPE_PART_NONE_PICTURE:
                checkDirawableId = mContext.getResources().getIdentifier("vigour_btn_check_part_none_picture_light", "drawable", "vivo");
                break;
            case TYPE_ALL_NONE_DIALOG:
                checkDirawableId = mContext.getResources().getIdentifier("vigour_btn_check_dialog_light", "drawable", "vivo");
                // For the dialog type under a global theme with no themed resource, the selector
                // is built from global theme images; if that throws, the error is logged and the
                // generic fallback names are tried.
                if (mIsApplyGlobalTheme && mCurrentTypeId == TYPE_ALL_NONE_DIALOG && checkDirawableId == 0) {
                    try {
                        return createGlobalThemeDrawable();
                    } catch (Exception e) {
                        VLogUtils.e(TAG, "getSysCheckDrawable error = " + e.toString());
                    }
                }
                break;
            default:
        }
        // Fallbacks run for any type whose lookup returned 0, including unknown types reaching the
        // default case.
        if (checkDirawableId == 0) {
            checkDirawableId = mContext.getResources().getIdentifier("vigour_btn_check_light", "drawable", "vivo");
        }
        if (checkDirawableId == 0) {
            checkDirawableId = mContext.getResources().getIdentifier("btn_check", "drawable", "vivo");
        }
        // Ids above 0 are resolved with the ROM-version context; otherwise null is returned.
        return checkDirawableId > 0 ? mContext.getDrawable(checkDirawableId) : null;
    }

    /**
     * Each of the four global theme images is scaled to 24dp; no animation list is passed, so the
     * resulting selector has no transitions.
     */
    private StateListDrawable createGlobalThemeDrawable() {
        Drawable mCheckOnNormal = getGlobalThemeScaleDrawable(VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_on_normal_light", "drawable", "vivo"));
        Drawable mCheckOffNormal = getGlobalThemeScaleDrawable(VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_off_normal_light", "drawable", "vivo"));
        Drawable mCheckOnDisable = getGlobalThemeScaleDrawable(VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_on_disable_light", "drawable", "vivo"));
        Drawable mCheckOffDisable = getGlobalThemeScaleDrawable(VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_off_disable_light", "drawable", "vivo"));
        if (mCheckOnNormal != null && mCheckOffNormal != null && mCheckOnDisable != null && mCheckOffDisable != null) {
            ArrayList<Drawable> drawables = new ArrayList<>();
            drawables.add(mCheckOnNormal);
            drawables.add(mCheckOffNormal);
            drawables.add(mCheckOnDisable);
            drawables.add(mCheckOffDisable);
            return CreateAnimatedSelector(drawables, null);
        }
        return null;
    }

    /**
     * Checks run in order: overseas build gives custom mode, then global theme gives platform
     * mode, then the compat setting, and for any other compat value a merged ROM version below 13
     * gives platform mode.
     */
    private boolean showSysCheckBoxDrawable() {
        if (VReflectionUtils.isOverSeas()) {
            return false;
        }
        if (mIsApplyGlobalTheme) {
            VLogUtils.d(TAG, "user has set GlobalTheme flag");
            return true;
        }
        // COMPAT_LATEST always gives custom mode; COMPAT_TO_ROM11 gives platform mode only when
        // the current ROM version is below 13, so 12.0 gives true and 14.0 false.
        if (mCompatToRom == VCheckBox.COMPAT_TO_ROM11 || mCompatToRom == VCheckBox.COMPAT_LATEST) {
            if (mCompatToRom == VCheckBox.COMPAT_LATEST) {
                VLogUtils.d(TAG, "user set COMPAT_LATEST");
                return false;
            } else if (VRomVersionUtils.getCurrentRomVersion() < 13.0f) {
                VLogUtils.d(TAG, "user set COMPAT_TO_ROM11");
                return true;
            }
        } else {
            // 其他兼容类型按合并 ROM 版本判断
            if (VRomVersionUtils.getMergedRomVersion(mContext) < 13.0f) {
                VLogUtils.d(TAG, "compat to mergedRom");
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the color dump only when debug logging was on at class load.
     */
    private void logInfo(String prefix) {
        if (CHECKBOX_DEBUG) {
            StringBuilder println = new StringBuilder(prefix).append(" mCurrentCheckBackgroundColor:");
            println.append(Integer.toHexString(mCurrentCheckBackgroundColor)).append(" mDefaultCheckBackgroundColor:");
            println.append(Integer.toHexString(mDefaultCheckBackgroundColor)).append(" mCurrentCheckFrameColor:");
            println.append(Integer.toHexString(mCurrentCheckFrameColor)).append(" mDefaultCheckFrameColor:");
            println.append(Integer.toHexString(mDefaultCheckFrameColor)).append(" mCurrentCheckTickColor:");
            println.append(Integer.toHexString(mCurrentCheckTickColor)).append(" mDefaultCheckTickColor:");
            println.append(Integer.toHexString(mDefaultCheckTickColor)).append(" mFollowSystemColor:");
            VLogUtils.i(TAG, println.append(mFollowSystemColor).append(" text:").append(getText()).append(" hash:").append(hashCode()).append(" typeId:").append(mCurrentTypeId).toString());
        }
    }

    /**
     * Per-type resource ids and path-coloring flags; set only on the custom path of initView, and
     * every reader here runs only in custom mode.
     */
    private DrawableRes mDrawableRes;

    private void initDrawableRes() {
        mDrawableRes = VSelectionUtils.initCheckDrawableRes(mContext, mCompatToRom);
    }

    /**
     * Loads and colors the animation pair once per type and adds it as transitions to the
     * installed selector; later selector rebuilds in setCheckDrawable receive the same pair, so
     * the transitions carry over.
     */
    private void loadAnimRes() {
        if (!mShowSysCheckBox) {
            // A button drawable of another kind, such as one set through setVButtonDrawable, gets
            // no animations.
            if (getButtonDrawable() instanceof AnimatedStateListDrawable) {
                AnimatedStateListDrawable animStateListDrawable = ((AnimatedStateListDrawable) getButtonDrawable());
                if (mCheckOnAnim == null) {
                    // Indices 2 and 3 of the type's id array hold the on and off animation
                    // resources.
                    readAnimDrawableRes(mDrawableRes.getDrawableResArray()[mCurrentTypeId]);
                    updateAnimDrawableColorRes(mDrawableRes.getAnimOnPathColorArray()[mCurrentTypeId],
                            mDrawableRes.getAnimOnTargetColorArray()[mCurrentTypeId],
                            mDrawableRes.getAnimOffPathColorArray()[mCurrentTypeId],
                            mDrawableRes.getAnimOffTargetColorArray()[mCurrentTypeId]);

                    // Transition 2 to 1 is unchecked to checked and plays the on animation; 1 to 2
                    // plays the off animation.
                    animStateListDrawable.addTransition(2, 1, (AnimatedVectorDrawable) mCheckOnAnim, false);
                    animStateListDrawable.addTransition(1, 2, (AnimatedVectorDrawable) mCheckOffAnim, false);
                }
            }
            if (CHECKBOX_DEBUG) {
                VLogUtils.i(TAG, "loadAnimRes end type id:" + mCurrentTypeId);
            }
        }
    }

    /**
     * Recolors the static images and any loaded animations with the current colors, then rebuilds
     * and installs the selector.
     */
    private void updateColor() {
        if (!mShowSysCheckBox) {
            updateDrawableColorRes(mDrawableRes.getOnColorArray()[mCurrentTypeId],
                    mDrawableRes.getOffColorArray()[mCurrentTypeId]);
            updateAnimDrawableColorRes(mDrawableRes.getAnimOnPathColorArray()[mCurrentTypeId],
                    mDrawableRes.getAnimOnTargetColorArray()[mCurrentTypeId],
                    mDrawableRes.getAnimOffPathColorArray()[mCurrentTypeId],
                    mDrawableRes.getAnimOffTargetColorArray()[mCurrentTypeId]);
            assembleCheckDrawable(mCurrentTypeId);
        }
    }

    /**
     * 更新选中图和未选中图的颜色
     * @param isOn 选中图各路径是否需要填色：[0]背景；[1]框；[2]勾；[3]描边或第二段勾；[4]无障碍高亮遮罩（可选）
     * @param isOff 未选中图各路径是否需要填色，含义同 isOn
     */
    private void updateDrawableColorRes(boolean[] isOn, boolean[] isOff) {
        // The disabled copies are recolored together with their normal images and only when the
        // normal image exists; a null flag array skips that half.
        if (isOn != null) {
            // 选中图
            if (mCheckOnNormal != null) {
                updateCheckDrawableColor(mCheckOnNormal, isOn);
                updateCheckDrawableColor(mCheckOnDisable, isOn);
            }
        }
        if (isOff != null) {
            // 未选中图
            if (mCheckOffNormal != null) {
                updateCheckDrawableColor(mCheckOffNormal, isOff);
                updateCheckDrawableColor(mCheckOffDisable, isOff);
            }
        }
    }

    /** 按路径名称为矢量图填充颜色 */
    private void updateCheckDrawableColor(Drawable drawable, boolean[] isTo) {
        // Each flagged path is mapped to the matching current color; slot 3 colors the frame
        // stroke with the frame color outside domestic style and the second tick with the tick
        // color inside it, so the array needs at least four entries.
        HashMap<String, Integer> hashMap = new HashMap<>();
        if (isTo[BACKGROUND_PATH_TARGET_NAME_INDEX]) {
            hashMap.put(BACKGROUND_PATH_TARGET_NAME, mCurrentCheckBackgroundColor);
        }
        if (isTo[FRAME_PATH_TARGET_NAME_INDEX]) {
            hashMap.put(FRAME_PATH_TARGET_NAME, mCurrentCheckFrameColor);
        }
        if (isTo[TICK_PATH_TARGET_NAME_INDEX]) {
            hashMap.put(TICK_PATH_TARGET_NAME, mCurrentCheckTickColor);
        }
        // Example: flags true, true, true, true under domestic style fill background, frame, tick
        // and second tick.
        if (!VRomVersionUtils.isDomesticStyle(mContext)) {
            if (isTo[FRAME_STOKE_PATH_TARGET_NAME_INDEX]) {
                hashMap.put(FRAME_STROKE_PATH_TARGET_NAME, mCurrentCheckFrameColor);
            }
        } else {
            if (isTo[TICK_PATH_TARGET_NAME_1_INDEX]) {
                hashMap.put(TICK_PATH_TARGET_NAME_1, mCurrentCheckTickColor);
            }
        }
        // Slot 4 is read only for five-entry arrays with high text enabled, and then the mask path
        // gets the mask color.
        if (isAccessibilityHighTextEnable) {
            if (isTo.length == 5 && isTo[MASK_PATH_NAME_INDEX]) {
                hashMap.put(MASK_PATH_NAME, VSelectionUtils.getCheckMaskColor(mContext));
            }
        }
        VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, hashMap);
        hashMap.clear();
    }

    /** 按路径名称为动画填充颜色 */
    private void updateCheckAnimatorColorByPathName(Drawable drawable, boolean[] isTo) {
        // Same mapping as for static images, except that outside domestic style slot 3 colors the
        // tick stroke with the tick color; a null array does nothing.
        if (isTo == null) {
            return;
        }
        HashMap<String, Integer> hashMap = new HashMap<>();
        if (isTo[BACKGROUND_PATH_TARGET_NAME_INDEX]) {
            hashMap.put(BACKGROUND_PATH_TARGET_NAME, mCurrentCheckBackgroundColor);
        }
        if (isTo[FRAME_PATH_TARGET_NAME_INDEX]) {
            hashMap.put(FRAME_PATH_TARGET_NAME, mCurrentCheckFrameColor);
        }
        if (isTo[TICK_PATH_TARGET_NAME_INDEX]) {
            hashMap.put(TICK_PATH_TARGET_NAME, mCurrentCheckTickColor);
        }
        if (!VRomVersionUtils.isDomesticStyle(mContext)) {
            if (isTo[TICK_STROKE_PATH_TARGET_NAME_INDEX]) {
                hashMap.put(TICK_STROKE_PATH_TARGET_NAME, mCurrentCheckTickColor);
            }
        } else {
            if (isTo[TICK_PATH_TARGET_NAME_1_INDEX]) {
                hashMap.put(TICK_PATH_TARGET_NAME_1, mCurrentCheckTickColor);
            }
        }
        if (isAccessibilityHighTextEnable) {
            if (isTo.length == 5 && isTo[MASK_PATH_NAME_INDEX]) {
                hashMap.put(MASK_PATH_NAME, VSelectionUtils.getCheckMaskColor(mContext));
            }
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(drawable, hashMap);
        hashMap.clear();
    }

    /** 按动画目标名称更新起止颜色 */
    private void updateCheckAnimatorColorTargetName(Drawable drawable, boolean[] isTo) {
        // Target-name coloring pairs colors: the background target gets background and frame, the
        // frame target the same two swapped, and the tick target the tick color twice, so only
        // background and frame change color along the animation.
        HashMap<String, Pair<Integer, Integer>> hashMap = new HashMap<>();
        if (isTo[BACKGROUND_PATH_TARGET_NAME_INDEX]) {
            hashMap.put(BACKGROUND_PATH_TARGET_NAME, new Pair<>(mCurrentCheckBackgroundColor, mCurrentCheckFrameColor));
        }
        if (isTo[FRAME_PATH_TARGET_NAME_INDEX]) {
            hashMap.put(FRAME_PATH_TARGET_NAME, new Pair<>(mCurrentCheckFrameColor, mCurrentCheckBackgroundColor));
        }
        if (isTo[TICK_PATH_TARGET_NAME_INDEX]) {
            hashMap.put(TICK_PATH_TARGET_NAME, new Pair<>(mCurrentCheckTickColor, mCurrentCheckTickColor));
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(drawable, hashMap);
        hashMap.clear();
    }

    private int resetTypeId(int typeId) {
        // Overseas builds on versions not above 6.0 show the dialog type as TYPE_ALL_NONE; every
        // other combination keeps the type.
        if (VDeviceUtils.isAarOverSeas() && typeId == TYPE_ALL_NONE_DIALOG) {
            if (!VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                return TYPE_ALL_NONE;
            }
        }
        return typeId;
    }

    private void readDrawableRes(int[] isOn) {
        // Slots 0 and 1 of the type's id array give the normal on and off vectors; the disabled
        // images are alpha-reduced copies of them, so they must be read after the normal ones.
        mCheckOnNormal = VSvgColorUtils.getVectorDrawableByStyle(mContext, mCurrentStyleId, isOn[NORMAL_ON_RES_INDEX]);
        mCheckOnDisable = VSvgColorUtils.copyDrawableAndSetAlpha(mCheckOnNormal, DRAWABLE_DISABLE_ALPHA);
        mCheckOffNormal = VSvgColorUtils.getVectorDrawableByStyle(mContext, mCurrentStyleId, isOn[NORMAL_OFF_RES_INDEX]);
        mCheckOffDisable = VSvgColorUtils.copyDrawableAndSetAlpha(mCheckOffNormal, DRAWABLE_DISABLE_ALPHA);
    }

    private void readDrawable() {
        readDrawableRes(mDrawableRes.getDrawableResArray()[mCurrentTypeId]);
    }

    private void assembleCheckDrawable(int typeId) {
        setCheckDrawable(mCheckOnNormal, mCheckOffNormal, mCheckOnDisable, mCheckOffDisable,
                mCheckOnAnim, mCheckOffAnim);
    }

    private void readAnimDrawableRes(int[] idArr) {
        mCheckOnAnim = VSvgColorUtils.getAnimVectorDrawableByStyle(mContext, mCurrentStyleId, idArr[ANIMAL_ON_RES_INDEX]);
        mCheckOffAnim = VSvgColorUtils.getAnimVectorDrawableByStyle(mContext, mCurrentStyleId, idArr[ANIMAL_OFF_RES_INDEX]);
    }

    private void updateAnimDrawableColorRes(boolean[] isOnPath, boolean[] isOnPoint,
                                            boolean[] isOffPath, boolean[] isOffPoint) {
        // Each of the four recolorings runs independently and is skipped while the animations are
        // not loaded.
        if (isOnPath != null && mCheckOnAnim != null) {
            updateCheckAnimatorColorByPathName(mCheckOnAnim, isOnPath);
        }
        if (isOnPoint != null && mCheckOnAnim != null) {
            updateCheckAnimatorColorTargetName(mCheckOnAnim, isOnPoint);
        }
        if (isOffPath != null && mCheckOffAnim != null) {
            updateCheckAnimatorColorByPathName(mCheckOffAnim, isOffPath);
        }
        if (isOffPoint != null && mCheckOffAnim != null) {
            updateCheckAnimatorColorTargetName(mCheckOffAnim, isOffPoint);
        }
    }

    /**
     * Holds the text size seen at the first setFontLimit call; the negative start value marks it
     * as not yet captured, and later setTextSize calls do not update it.
     */
    private float mUnlimitedTextSize = -1f;

    /**
     * 字体大小限制: the text grows with the system font size only up to the given font level.
     */
    public void setFontLimit(int fontLimitLevel) {
        // Captured once, so repeated calls always scale from the same starting size instead of
        // compounding.
        if (mUnlimitedTextSize < 0) {
            mUnlimitedTextSize = getTextSize();
        }
        float fontScale = getResources().getConfiguration().fontScale;
        float limitScale = com.torviria.widget.button.FontSizeLimitUtils.getLimitFontScale(getContext(), fontLimitLevel);
        if (fontScale > limitScale) {
            // Example: a captured 40 px at font scale 1.5 with a limit of 1.25 becomes 40 / 1.5 ×
            // 1.25 ≈ 33.3 px; at or below the limit the captured size is restored.
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mUnlimitedTextSize / fontScale * limitScale);
        } else {
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mUnlimitedTextSize);
        }
    }
}
