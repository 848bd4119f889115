/*
 * Hosts one seekbar child inside a RelativeLayout and forwards the seekbar interface to it,
 * choosing at setup between a custom VBaseSeekbar built by VSeekbarFactory and a platform SeekBar.
 * The constructor only records context, ROM version and styled attributes; no child exists until
 * initOnceBase or initProgressBar runs, so calls made before that take the null branches. Each
 * dispatching method tries mBaseSeekbar first, usually through isCustomSeekbar, then mSeekbar.
 * Most custom-only features do nothing on the platform path. Tick and style methods that SeekBar
 * may not declare are looked up by reflection there, and failures are swallowed, leaving defaults.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 原子组件-Seekbar
 * 该组件提供Seekbar公共方法与变量,具体功能由子类实现
 */
abstract class VSeekbarBaseCompat extends RelativeLayout implements VBaseSeekbarCompat {

    private static final String TAG = "VSeekbarBaseCompat";
    /**
     * Platform child, consulted only when mBaseSeekbar is null, except in setMax and setMin, which
     * update both children if present.
     */
    protected SeekBar mSeekbar;//兼容老版命名风格seekbar

    // 公共变量，子类继承使用
    protected VSeekbarFactory vSeekbarFactory;
    /**
     * Kept from initParams so that later setup and resource color lookups can create views and
     * resolve resources after construction.
     */
    protected Context mContext;
    /**
     * Starts false, then takes the isCompatible attribute (default true) in initAttributes, and is
     * overwritten again by each initProgressBar call.
     */
    protected boolean isCompatible = false;
    // 是否使用新样式
    protected boolean isNewStyle = false;
    // 当前ROM版本
    protected float mCurrentRomVersion;
    // 是否vigour风格
    protected boolean vigourStyle = false;
    // 是否以进度条居中显示，true表示进度条以进度块中心位置设置进度
    protected boolean isProgressInThumbCenter = true;

    /**
     * Guards initOnceBase; once true, further initOnceBase calls do nothing, while initProgressBar
     * can still be called directly to rebuild the child.
     */
    private boolean isInited = false;

    /**
     * Custom child; whenever it is non-null every dispatching method prefers it over mSeekbar, and
     * initProgressBar sets it to null on the platform-SeekBar path.
     */
    protected VBaseSeekbar mBaseSeekbar;

    public VSeekbarBaseCompat(Context context) {
        this(context, null);
    }

    public VSeekbarBaseCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSeekbarBaseCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 初始化参数/view/数据的入口
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    public VSeekbarBaseCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Field initializers of this class run after this super call returns and before
        // initParams, so defaults such as isProgressInThumbCenter=true are in place and are then
        // overridden from the attributes.
        super(context, attrs, defStyleAttr, defStyleRes);
        // initParams must run before any initProgressBar call, because that method needs the
        // factory and context set here; no child view is created in the constructor.
        initParams(context);//初始化组件参数
        initAttributes(context, attrs, defStyleAttr, defStyleRes);//初始化属性参数
    }

    /**
     * Captures the context, the ROM version later used by setVigourStyle's 13.0 check, and a new
     * factory; calling it again replaces the factory but leaves existing children untouched.
     */
    public void initParams(Context context) {
        this.mContext = context;
        this.mCurrentRomVersion = VRomVersionUtils.getCurrentRomVersion();
        vSeekbarFactory = new VSeekbarFactory();
    }

    // 初始化属性参数
    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reads the SeekBar styleable with the given default style attribute and resource, so
        // theme defaults apply when the XML omits a value; both flags default to true.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SeekBar, defStyleAttr, defStyleRes);
        isCompatible = array.getBoolean(R.styleable.SeekBar_isCompatible, true);
        // 是否以进度条居中显示，true表示进度条以进度块中心位置设置进度
        isProgressInThumbCenter = array.getBoolean(R.styleable.SeekBar_isProgressInThumbCenter, true);
        VLogUtils.i(TAG, "initAttributes isProgressInThumbCenter:" + isProgressInThumbCenter);
        // The TypedArray is not used after this point and must be recycled once reading is done.
        array.recycle();
    }

    // 初始化各种视图，防止init执行多次
    public void initOnceBase(boolean isCompatible, boolean vigourStyle) {
        VLogUtils.i(TAG, " initOnce compatible:" + isCompatible + " isInited:" + isInited);
        // isInited becomes true after initProgressBar returns, even when that call returned early
        // with no child or only logged an exception, so a failed first setup is not retried
        // through this method.
        if (isInited) {
            return;
        }
        // Default layout fills the parent's width and wraps the height; callers needing other
        // sizes call initProgressBar directly.
        initProgressBar(isCompatible, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, vigourStyle);
        isInited = true;
    }

    // isCompatible: 是否使用兼容初始化
    // vigourStyle: 是否使用vigour风格
    public void initProgressBar(boolean isCompatible, int layoutWidth, int layoutHeight, boolean vigourStyle) {
        // Stored before the branch so the overseas test below and later readers see the value used
        // for this build.
        this.isCompatible = isCompatible;
        //清除所有控件
        this.removeAllViews();
        try {
            // Overseas builds always try a custom child: the compatible flag only picks between
            // the factory's normal lookup and getVSeekbarIgnoreVos, and vigourStyle is passed
            // through unchanged.
            if (VSeekbarUtil.isOverSeas) {
                if (this.isCompatible) {
                    mBaseSeekbar = vSeekbarFactory.getVSeekbar(mContext, vigourStyle);
                } else {
                    mBaseSeekbar = vSeekbarFactory.getVSeekbarIgnoreVos(mContext, vigourStyle);
                }
                // A null result leaves the layout empty with mBaseSeekbar null, so later calls
                // fall through to mSeekbar or log and return defaults.
                if (mBaseSeekbar == null) {
                    return;
                }
                // Thumb-centre mode is pushed before addView so the child has it from its first
                // layout pass.
                mBaseSeekbar.setProgressInThumbCenter(isProgressInThumbCenter);
                this.addView(mBaseSeekbar, new ViewGroup.LayoutParams(layoutWidth, layoutHeight));
            } else {
                // Domestically, the custom child is used when compatibility is off or
                // VSeekbarUtil.isDomesticOS4 reports true; for example isCompatible=true on a
                // system where that check is false goes to the platform SeekBar branch.
                if (!isCompatible || VSeekbarUtil.isDomesticOS4(mContext)) {//走mBaseSeekbar
                    if (vigourStyle) {
                        // Only this vigour branch passes isNewStyle, so a subclass must set
                        // isNewStyle before calling initProgressBar for it to take effect.
                        mBaseSeekbar = vSeekbarFactory.getVSeekbar(mContext, true, isNewStyle);
                    } else {
                        mBaseSeekbar = vSeekbarFactory.getVSeekbar(mContext, false);
                    }
                    if (mBaseSeekbar == null) {
                        return;
                    }
                    mBaseSeekbar.setProgressInThumbCenter(isProgressInThumbCenter);
                    this.addView(mBaseSeekbar, new ViewGroup.LayoutParams(layoutWidth, layoutHeight));
                    // Night mode is set with 0 through the reflection helper on this domestic
                    // custom path only; the overseas path does not make this call.
                    VReflectionUtils.setNightMode(mBaseSeekbar, 0);
                } else {//走mSeekbar
                    // Clearing mBaseSeekbar makes isCustomSeekbar false, so every dispatching
                    // method uses mSeekbar from here on.
                    mBaseSeekbar = null;
                    if (vigourStyle) {
                        mSeekbar = vSeekbarFactory.getOldSeekbar(mContext);
                    } else {
                        // The style is resolved by name at run time; an id of 0 means no such
                        // resource exists on this system, so the library's own SeekBar style is
                        // used instead.
                        int styleID = VResUtils.getIdentifier(mContext, "vivo:style/Widget.Vigour.SeekBar.Light", "null", "vivo");
                        if (styleID == 0) {
                            styleID = R.style.Widget_TorviRia_SeekBar;
                        }
                        // The style goes in as defStyleRes with defStyleAttr 0 and no attribute
                        // set, making that style the only source of defaults.
                        mSeekbar = new SeekBar(mContext, null, 0, styleID);
                    }
                    if (mSeekbar == null) {
                        return;
                    }
                    this.addView(mSeekbar, new ViewGroup.LayoutParams(layoutWidth, layoutHeight));
                }
            }
        } catch (Exception e) {
            // Any exception from the factory or view creation is only logged; the layout may then
            // be empty, and both child fields keep whatever was assigned before the failure.
            VLogUtils.e(TAG, "vprogressSeekbar init error:" + e);
        }
    }

    // 外部seekbar接口

    /**
     * 清除seekbar进度监听。
     * 提供主动擦除外部监听器的监听能力 set null
     */
    public void clearSeekbarChangeListener() {
        if (isCustomSeekbar()) {
            // The cast selects the OnInternalSeekbarChangeListener overload for the null argument;
            // on the platform path no listener is cleared.
            mBaseSeekbar.setOnSeekBarChangeListener((OnInternalSeekbarChangeListener) null);
        }
    }

    /**
     * 取消当前显示的量尺。
     */
    @Override
    public void dismissToast() {
        if (isCustomSeekbar()) {
            mBaseSeekbar.dismissToast();
        }
    }

    /**
     * 启用或禁用进度条的点击动画。
     *
     * @param enable 是否启用此功能。
     */
    @Override
    public void enableClickAnim(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.enableClickAnim(enable);
        }
    }

    /**
     * 是否允许seekbar跟随系统色
     * 此设置内部会调用setFollowSystemColor
     *
     * @param enable
     */
    @Override
    @Deprecated
    public void enableFollowSystemColor(boolean enable) {
        // Deprecated alias that behaves exactly like setFollowSystemColor.
        setFollowSystemColor(enable);
    }

    /**
     * @param enable true seekbar进度颜色为高亮
     * @Description 是否高亮seekbar progress颜色
     */
    public void enableHighlightProgress(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setEnableHighlightProgress(enable);
        }
    }

    /**
     * 启用或禁用初始位置的粘性功能。
     *
     * @param enable 是否使起始位置启用粘性。
     */
    @Override
    public void enableStick(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.enableStick(enable);
        }
    }

    /**
     * @Description seekbar progress背景颜色是否与当前档位同步变化
     */
    @Override
    public void enableStrengthRound(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.enableStrengthRound(enable);
        }
    }

    /**
     * 启用或禁用进度条的量尺功能。
     *
     * @param enable 是否启用此功能。
     */
    @Override
    public void enableToast(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.enableToast(enable);
        }
    }

    /**
     * 启用或禁用轨道和滑块的动画。
     *
     * @param enable 是否启用此功能。
     */
    public void enableTrackAndThumbAnim(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.enableTrackAndThumbAnim(enable);
        }
    }

    /**
     * 启用或禁用进度条的震动。
     * 用于设置是否开启进度条的震动。
     *
     * @param enable 是否启用进度条的震动。
     */
    @Override
    public void enableVibrator(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.enableVibrator(enable);
        }
    }

    /**
     * 获取Tick的当前级别。
     *
     * @return 当前tick的级别，获取失败时为0。
     */
    @Override
    public int getCurrentTickLevel() {
        if (mBaseSeekbar != null) {
            return mBaseSeekbar.getCurrentTickLevel();
        } else if (mSeekbar != null) {
            // The platform child's class is probed for a public getCurrentTickLevel; on a plain
            // SeekBar the lookup throws, the exception is swallowed without a log, and 0 is
            // returned, the same as having no child.
            try {
                Class<?> clazz = mSeekbar.getClass();
                Method method = clazz.getMethod("getCurrentTickLevel");
                return (int) method.invoke(mSeekbar);
            } catch (Exception e) {
            }
        } else {
            VLogUtils.e(TAG, "getCurrentTickLevel mSeekbar is null");
        }
        return 0;
    }

    /**
     * View初始化结束后获取最大值
     *
     * @return 最大progress
     */
    @Override
    public int getMax() {
        if (mBaseSeekbar != null) {
            // The custom child's raw max is shifted down by its setMinValue, e.g. raw max 110 with
            // setMinValue 10 reports 100; the platform child's value is reported unshifted.
            return mBaseSeekbar.getMax() - mBaseSeekbar.setMinValue;
        } else if (mSeekbar != null) {
            return mSeekbar.getMax();
        }
        // With no child at all, the interface's default implementation supplies the value.
        return VBaseSeekbarCompat.super.getMax();
    }

    @Override
    public int getMin() {
        if (mBaseSeekbar != null) {
            // Same shift as getMax: raw min 10 with setMinValue 10 reports 0.
            return mBaseSeekbar.getMin() - mBaseSeekbar.setMinValue;
        } else if (mSeekbar != null) {
            return mSeekbar.getMin();
        }
        return VBaseSeekbarCompat.super.getMin();
    }

    @Override
    public int getProgress() {
        int progress;
        if (isCustomSeekbar()) {
            // Reported progress is relative to setMinValue, e.g. raw 30 with setMinValue 10 gives
            // 20; setProgress below hands its argument to the child as given.
            progress = mBaseSeekbar.getProgress() - mBaseSeekbar.setMinValue;
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, " mSeekbar is null");
                return 0;
            }
            progress = mSeekbar.getProgress();
        }
        return progress;
    }

    /**
     * 获取Progressbar。
     * 用于获取progressbar的控件
     */
    @Override
    public ProgressBar getProgressBar() {
        // Returns whichever child is active, typed as ProgressBar; on the platform path the result
        // can be null after the error is logged.
        if (isCustomSeekbar()) {
            return mBaseSeekbar;
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, "getProgressBar mSeekbar is null");
            }
            return mSeekbar;
        }
    }

    /**
     * 获取滑块的Drawable。
     *
     * @return 滑块的Drawable，seekbar不存在时为null。
     */
    @Override
    public Drawable getThumb() {
        if (isCustomSeekbar()) {
            return mBaseSeekbar.getThumb();
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, " mSeekbar is null");
                return null;
            }
            return mSeekbar.getThumb();
        }
    }

    /**
     * 获取滑块的偏移位置。
     *
     * @return 滑块的偏移。
     */
    @Override
    public int getThumbOffset() {
        if (isCustomSeekbar()) {
            return mBaseSeekbar.getThumbOffset();
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, " mSeekbar is null");
                return 0;
            }
            return mSeekbar.getThumbOffset();
        }
    }

    /**
     * 设置seekbar在滑动到边界时是否允许拉伸动画
     *
     * @param allow true为允许
     */
    @Override
    public void setAllowStretchAnimator(boolean allow) {
        // Tests mBaseSeekbar directly, which is the same check isCustomSeekbar makes; the platform
        // child has no stretch setting.
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setAllowStretch(allow);
        }
    }

    /**
     * 设置动画距离。
     *
     * @param distance 动画距离。
     */
    public void setAnimDistance(int distance) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setAnimDistance(distance);
        }
    }

    /**
     * 设置广播组件名。
     *
     * @param broadcastCompontName 设置广播组件名
     */
    public void setBroadcastComponentName(String broadcastCompontName) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setBroadcastComponentName(broadcastCompontName);
        }
    }

    /**
     * 用于设置滑块的滑动进度为连续滑动还是分档滑动，仅海外版生效
     *
     * @param continuous true用于连续滑动。
     */
    @Override
    public void setContinuous(boolean continuous) {
        // Takes effect only in overseas builds with a custom child; domestic builds and the
        // platform child ignore the call.
        if (VSeekbarUtil.isOverSeas && mBaseSeekbar != null) {
            mBaseSeekbar.setContinuous(continuous);
        }
    }

    /**
     * 设置Tick的当前级别。
     *
     * @param curLevel     设置当前tick等级
     * @param hasAnimation 是否有动画。
     */
    @Override
    public void setCurrentTickLevel(int curLevel, boolean hasAnimation) {
        // On the platform path the level goes through the one-argument reflective call, so
        // hasAnimation is dropped there.
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setCurrentTickLevel(curLevel, hasAnimation);
        } else if (mSeekbar != null) {
            try {
                Class<?> clazz = mSeekbar.getClass();
                //设置新UI seekbar tick 样式
                Method method = clazz.getMethod("setCurrentTickLevel", int.class);
                method.invoke(mSeekbar, curLevel);
            } catch (Exception e) {
            }
        } else {
            VLogUtils.e(TAG, "setCurrentTickLevel mSeekbar is null");
        }
    }

    /**
     * 设置Tick的当前级别。
     *
     * @param curLevel 设置当前tick等级
     */
    @Override
    public void setCurrentTickLevel(int curLevel) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setCurrentTickLevel(curLevel);
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, "setCurrentTickLevel mSeekbar is null");
                return;
            }
            // Reflective call; a missing method or an exception thrown inside it is swallowed with
            // no log, so the level silently stays unchanged.
            try {
                Class<?> clazz = mSeekbar.getClass();
                Method method = clazz.getMethod("setCurrentTickLevel", int.class);
                method.invoke(mSeekbar, curLevel);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置量尺的渲染视图。
     *
     * @param viewGroup 设置量尺的渲染视图
     */
    @Override
    public void setCustomAnchor(ViewGroup viewGroup) {
        // Forwards with the flag defaulted to false.
        setCustomAnchor(viewGroup, false);
    }

    @Override
    public void setCustomAnchor(ViewGroup viewGroup, boolean flag) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setCustomAnchor(viewGroup, flag);
        }
    }

    /**
     * 设置seekbar的自定义逻辑监听
     *
     * @param customLogicListener
     */
    public void setCustomLogicListener(CustomLogicListener customLogicListener) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setCustomLogicListener(customLogicListener);
        }
    }

    /**
     * 启用或禁用进度背景的圆角。
     * 用于设置进度条背景是否设置圆角
     *
     * @param enable 是否启用圆角。
     */
    public void setEnableBackgroundCorner(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setEnableBackgroundCorner(enable);
        }
    }

    /**
     * 启用或禁用开始时位置的粘性。
     *
     * @param enable 是否启用粘性
     */
    public void setEnableStick(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setEnableStick(enable);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The child is updated first and this layout afterwards, so isEnabled, which reads the
        // child, and the layout's own state agree.
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setEnabled(enabled);
        } else if (mSeekbar != null) {
            mSeekbar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * 设置结束拉伸视图。
     *
     * @param endStrechView 要拉伸的结束端视图
     */
    @Override
    public void setEndStretchView(View endStrechView) {
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setEndStretchView(endStrechView);
        }
    }

    /**
     * 是否跟随系统无障碍
     *
     * @param isFollowSystem true follow it
     */
    @Override
    public void setFollowSystemCallback(boolean isFollowSystem) {
        if (isCustomSeekbar()) {
            // The interface's setFollowSystemCallback maps onto the child's talkback-following
            // setting.
            mBaseSeekbar.setFollowSystemTalkback(isFollowSystem);
        }
    }

    /**
     * 是否允许seekbar跟随系统色
     * 此设置内部会调用mBaseSeekbar.setFollowSystemColor
     *
     * @param enable
     */
    @Override
    public void setFollowSystemColor(boolean enable) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setFollowSystemColor(enable);
        }
    }

    /**
     * 是否强制调用Seekbar更改回调
     *
     * @param forceSeekbarChangeCallback 传入
     */
    public void setForceSeekbarChangeCallback(boolean forceSeekbarChangeCallback) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setForceSeekbarChangeCallback(forceSeekbarChangeCallback);
        }
    }

    @Override
    public void setMax(int max) {
        // Unlike most setters, the interface default runs first and then both children are updated
        // if present, not only the active one.
        VBaseSeekbarCompat.super.setMax(max);
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setMax(max);
        }
        if (mSeekbar != null) {
            mSeekbar.setMax(max);
        }
    }

    @Override
    public void setMin(int min) {
        VBaseSeekbarCompat.super.setMin(min);
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setMin(min);
        }
        if (mSeekbar != null) {
            mSeekbar.setMin(min);
        }
    }

    // 限制进度大小
    @Override
    public void setMinMax(int min, int max, int progress) {
        // Without a custom child nothing changes, including progress.
        if (mBaseSeekbar == null) {
            return;
        }
        setMinMax(min, max);
        // Progress is clamped into the new range before it is applied: min 10, max 50 turns
        // progress 70 into 50 and progress 5 into 10.
        if (progress < min) {
            progress = min;
        } else if (progress > max) {
            progress = max;
        }
        setProgress(progress);
    }

    /**
     * 设置最小值和最大值 要想限制进度大小 设置progress  请使用setMinMax(int min, int max,int progress)
     *
     * @param min 最小
     * @param max max
     */
    @Override
    public void setMinMax(int min, int max) {
        if (mBaseSeekbar != null) {
            // Order matters if the child clamps like ProgressBar, where setMin is limited by the
            // current max and setMax by the current min: for min 150, max 300 while max is still
            // 100, setting min first would clamp it to 100, so max goes first; for small mins,
            // setting min first keeps a new max below the old min from being raised.
            if (min >= 100) {
                mBaseSeekbar.setMax(max);
                mBaseSeekbar.setMin(min);
            } else {
                mBaseSeekbar.setMin(min);
                mBaseSeekbar.setMax(max);
            }
        }
    }

    @Override
    public void setProgress(int progress) {
        if (isCustomSeekbar()) {
            // The custom child receives the value through setProgressInternalThroughMode with all
            // three flags false, so this one-argument form never animates.
            mBaseSeekbar.setProgressInternalThroughMode(progress, false, false, false);
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, " mSeekbar is null");
                return;
            }
            mSeekbar.setProgress(progress);
        }
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        // Logged at debug level on every call, whichever child is active.
        VLogUtils.d(TAG, " setProgress:" + progress);
        if (mBaseSeekbar != null) {
            // Same internal setter as setProgress(int) but with animate as its third argument; the
            // platform child uses SeekBar's own animated setProgress.
            mBaseSeekbar.setProgressInternalThroughMode(progress, false, animate, false);
        } else if (mSeekbar != null) {
            mSeekbar.setProgress(progress, animate);
        }
    }

    /**
     * @param immediately 是否立即设置progress
     * @Description progress是否立即设置
     */
    public void setProgressChangeImmediately(boolean immediately) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setProgressChangeImmediately(immediately);
        }
    }

    /**
     * 设置进度轨颜色。
     * <p>
     * 通过传递颜色资源ID来配置
     *
     * @param color1 颜色1
     * @param color2 颜色2
     * @param color3 颜色3
     */
    @Override
    public void setProgressColor(@ColorRes int color1, @ColorRes int color2, @ColorRes int color3) {
        if (isCustomSeekbar()) {
            // Resource ids are resolved to color ints with VResUtils.getColor against mContext
            // before forwarding; the Int variant below takes color values directly.
            mBaseSeekbar.setProgressColor(VResUtils.getColor(mContext, color1), VResUtils.getColor(mContext, color2), VResUtils.getColor(mContext, color3));
        }
    }

    /**
     * 设置进度轨颜色值。
     *
     * @param color1 颜色1
     * @param color2 颜色2
     * @param color3 颜色3
     */
    @Override
    public void setProgressColorInt(@ColorInt int color1, @ColorInt int color2, @ColorInt int color3) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setProgressColor(color1, color2, color3);
        }
    }

    /**
     * 设置seekbar无障碍回调
     *
     * @param seekbarTalkbackCallback 回调
     */
    @Override
    public void setSeekbarTalkbackCallback(SeekbarTalkbackCallback seekbarTalkbackCallback) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setSeekBarTalkCallback(seekbarTalkbackCallback);
        }
    }

    /**
     * 设置开始拉伸视图。
     *
     * @param startStretchView 要拉伸的开始端视图
     */
    @Override
    public void setStartStretchView(View startStretchView) {
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setStartStretchView(startStretchView);
        }
    }

    /**
     * 设置滑块的Drawable
     *
     * @param thumb 滑块的Drawable。
     */
    @Override
    public void setThumb(Drawable thumb) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setThumb(thumb);
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, " mSeekbar is null");
                return;
            }
            mSeekbar.setThumb(thumb);
        }
        // The style is re-applied after the thumb changes so the current vigourStyle treatment
        // covers the new drawable; this is reached on both child paths but not when there is no
        // child.
        setVigourStyle(vigourStyle);
    }

    /**
     * 设置滑块所有颜色，统一设置。
     *
     * @param finishProgressColorID 设置前两种滑块颜色
     * @param thumbColorID          设置第三种滑块颜色
     */
    @Override
    public void setThumbAllColor(@ColorRes int finishProgressColorID, @ColorRes int thumbColorID) {
        if (isCustomSeekbar()) {
            // The first id fills the first two thumb color slots and the second id the third, e.g.
            // ids A and B become colors A, A, B.
            mBaseSeekbar.setThumbColor(VResUtils.getColor(mContext, finishProgressColorID),
                    VResUtils.getColor(mContext, finishProgressColorID),
                    VResUtils.getColor(mContext, thumbColorID));
        }
    }

    /**
     * 设置滑块所有颜色，分别设置。
     *
     * @param thumbColorID1 颜色1
     * @param thumbColorID2 颜色2
     * @param thumbColorID3 颜色3
     */
    @Override
    public void setThumbAllColor(@ColorRes int thumbColorID1, @ColorRes int thumbColorID2, @ColorRes int thumbColorID3) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setThumbColor(VResUtils.getColor(mContext, thumbColorID1),
                    VResUtils.getColor(mContext, thumbColorID2),
                    VResUtils.getColor(mContext, thumbColorID3));
        }
    }

    /**
     * 设置滑块所有颜色值。
     *
     * @param finishProgressColor 设置前两种滑块颜色
     * @param thumbColor          设置第三种滑块颜色
     */
    @Override
    public void setThumbAllColorInt(@ColorInt int finishProgressColor, @ColorInt int thumbColor) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setThumbColor(finishProgressColor, finishProgressColor, thumbColor);
        }
    }

    /**
     * 设置滑块所有颜色值，分别设置。
     *
     * @param thumbColor1 颜色1
     * @param thumbColor2 颜色2
     * @param thumbColor3 颜色3
     */
    @Override
    public void setThumbAllColorInt(@ColorInt int thumbColor1, @ColorInt int thumbColor2, @ColorInt int thumbColor3) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setThumbColor(thumbColor1, thumbColor2, thumbColor3);
        }
    }

    /**
     * 统一设置滑块的两种颜色。
     *
     * @param thumbColorID
     */
    @Override
    public void setThumbColor(@ColorRes int thumbColorID) {
        if (isCustomSeekbar()) {
            // One resolved color is used for both slots of the two-slot form.
            mBaseSeekbar.setThumbColor(VResUtils.getColor(mContext, thumbColorID), VResUtils.getColor(mContext, thumbColorID));
        }
    }

    /**
     * 统一设置滑块的两种颜色值。
     *
     * @param thumbColor 颜色值。
     */
    @Override
    public void setThumbColorInt(@ColorInt int thumbColor) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setThumbColor(thumbColor, thumbColor);
        }
    }

    /**
     * 分别设置滑块的两种颜色。
     *
     * @param thumbColor1
     * @param thumbColor2
     */
    @Override
    public void setThumbColor(@ColorRes int thumbColor1, @ColorRes int thumbColor2) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setThumbColor(VResUtils.getColor(mContext, thumbColor1), VResUtils.getColor(mContext, thumbColor2));
        }
    }

    /**
     * 分别设置滑块的两种颜色值。
     *
     * @param thumbColor1
     * @param thumbColor2
     */
    @Override
    public void setThumbColorInt(@ColorInt int thumbColor1, @ColorInt int thumbColor2) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setThumbColor(thumbColor1, thumbColor2);
        }
    }

    /**
     * 设置滑块的偏移
     *
     * @param offset 要设置的偏移
     */
    @Override
    public void setThumbOffset(int offset) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setThumbOffset(offset);
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, " mSeekbar is null");
                return;
            }
            mSeekbar.setThumbOffset(offset);
        }
    }

    /**
     * 设置每个Tick的内容描述文本。
     *
     * @param tickTextList 要设置的每个Tick内容的文本。
     */
    @Override
    public void setTickContentDes(List<String> tickTextList) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setTickContentDes(tickTextList);
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, "setTickContentDes mSeekbar is null");
                return;
            }
            // Same reflective pattern as the tick level setters: a plain SeekBar lacks the method,
            // and the swallowed exception leaves the descriptions unset.
            try {
                Class<?> clazz = mSeekbar.getClass();
                //设置新UI seekbar tick 样式
                Method method = clazz.getMethod("setTickContentDes", List.class);
                method.invoke(mSeekbar, tickTextList);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置Tick的计数。
     *
     * @param tickCount Tick数量
     */
    @Override
    public void setTickCount(int tickCount) {
        VLogUtils.d(TAG, "setTickCount :" + tickCount);
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setTickCount(tickCount);
        } else if (mSeekbar != null) {
            try {
                // Reflection is used only when no custom child exists; failures are silent, unlike
                // the missing-child case, which is logged.
                Class<?> clazz = mSeekbar.getClass();
                //设置新UI seekbar tick 样式
                Method method = clazz.getMethod("setTickCount", int.class);
                method.invoke(mSeekbar, tickCount);
            } catch (Exception e) {
            }
        } else {
            VLogUtils.e(TAG, "setTickCount mSeekbar is null");
        }
    }

    /**
     * 设置用于绘制Tick的Drawable。
     *
     * @param tickMark 用于绘制Tick的Drawable。
     */
    @Override
    public void setTickMark(Drawable tickMark) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setTickMark(tickMark);
        } else {
            if (mSeekbar == null) {
                VLogUtils.e(TAG, "setTickMark mSeekbar is null");
                return;
            }
            // Tick marks are a platform AbsSeekBar feature, so this path calls the method directly
            // instead of through reflection.
            mSeekbar.setTickMark(tickMark);
        }
    }

    /**
     * 设置Tick的颜色。
     *
     * @param color 颜色值。
     */
    @Override
    public void setTickMarkColor(@ColorInt int color) {
        // Color-only tick setters have no platform-path equivalent and do nothing without the
        // custom child.
        if (isCustomSeekbar()) {
            mBaseSeekbar.setTickMarkColor(color);
        }
    }

    /**
     * 分别设置Tick的两种颜色。
     *
     * @param color1 颜色值1
     * @param color2 颜色值2
     */
    @Override
    public void setTickMarkColor(@ColorInt int color1, @ColorInt int color2) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setTickMarkColor(color1, color2);
        }
    }

    /**
     * 设置量尺的背景颜色。
     *
     * @param color 背景颜色值。
     */
    @Override
    public void setToastColor(@ColorInt int color) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setToastColor(color);
        }
    }

    /**
     * 设置量尺左侧超出seekbar的距离，最好配合setToastRightOverSeekbar使用
     *
     * @param distanceBetweenToastAndSeekbar
     */
    @Override
    public void setToastLeftOverSeekbar(int distanceBetweenToastAndSeekbar) {
        // Checks mBaseSeekbar directly; pair with setToastRightOverSeekbar so both edges of the
        // toast are set.
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setToastLeftOverSeekbar(distanceBetweenToastAndSeekbar);
        }
    }

    /**
     * @Description 量尺内边距的左边
     */
    @Override
    public void setToastLeftPadding(int paddingLeft) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setToastLeftPadding(paddingLeft);
        }
    }

    /**
     * 设置量尺监听器。
     *
     * @param toastListener 量尺监听器。
     */
    @Deprecated
    public void setToastListener(OnInternalToastListener toastListener) {
        // A null listener is ignored, so an existing toast listener cannot be cleared through this
        // method.
        if (toastListener != null && isCustomSeekbar()) {
            mBaseSeekbar.setToastListener(toastListener);
        }
    }

    /**
     * 外部量尺接口
     *
     * @param toastListener
     */
    @Override
    public void setToastListener(OnCommonToastListener toastListener) {
        if (toastListener != null && isCustomSeekbar()) {
            mBaseSeekbar.setToastListener(toastListener);
        }
    }

    /**
     * 设置量尺右侧超出seekbar的距离，最好配合setToastLeftOverSeekbar使用
     *
     * @param distanceBetweenToastAndSeekbar
     */
    @Override
    public void setToastRightOverSeekbar(int distanceBetweenToastAndSeekbar) {
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setToastRightOverSeekbar(distanceBetweenToastAndSeekbar);
        }
    }

    /**
     * @Description 量尺内边距的右边
     */
    @Override
    public void setToastRightPadding(int paddingRight) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setToastRightPadding(paddingRight);
        }
    }

    /**
     * 设置量尺的文本颜色。
     *
     * @param color 文本颜色值。
     */
    @Override
    public void setToastTextColor(@ColorInt int color) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setToastTextColor(color);
        }
    }

    /**
     * 启用或禁用可拖动性。
     *
     * @param touchable 是否启用可拖动性。
     */
    public void setTouchable(boolean touchable) {
        if (isCustomSeekbar()) {
            // Custom-only: on the platform child dragging cannot be switched off this way, and the
            // call has no effect.
            mBaseSeekbar.setTouchable(touchable);
        }
    }

    /**
     * 是否使用禁用时的透明度
     */
    public void setUseDisableAlpha(boolean useDisableAlpha) {
        if (isCustomSeekbar()) {
            mBaseSeekbar.setUseDisableAlpha(useDisableAlpha);
        }
    }

    // 设置vigour风格，使用vigour资源
    @Override
    public void setVigourStyle(boolean flag) {
        this.vigourStyle = flag;
        // On the custom path the theme is set up only when the flag is true, while
        // setVigourStyle(flag) is forwarded in both cases.
        if (isCustomSeekbar()) {
            if (vigourStyle) {
                mBaseSeekbar.setupVigourTheme();
            }
            mBaseSeekbar.setVigourStyle(flag);
        } else if (mSeekbar != null) {
            // The platform child gets the flag only on ROM version 13.0 or later, by reflection;
            // on earlier versions or on failure it is left unchanged, though the field still
            // records the flag for later setThumb calls.
            if (mCurrentRomVersion >= 13.0f) {
                try {
                    Class<?> clazz = mSeekbar.getClass();
                    Method method = clazz.getMethod("setVigourStyle", boolean.class);
                    method.invoke(mSeekbar, flag);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // Reads the child's state first and falls back to the layout's own state only when there
        // is no child.
        if (mBaseSeekbar != null) {
            return mBaseSeekbar.isEnabled();
        } else if (mSeekbar != null) {
            return mSeekbar.isEnabled();
        }
        return super.isEnabled();
    }

    /**
     * Central switch for dispatch: true exactly when a custom child exists, whatever mSeekbar
     * holds.
     */
    public boolean isCustomSeekbar() {
        if (mBaseSeekbar != null) {
            return true;
        }
        return false;
    }

    /**
     * 设置attach时是否允许刷新颜色
     * @param allow 是否允许
     */
    public void setAllowRefreshColorWhenAttach(boolean allow) {
        // Custom-only; without a custom child the setting is dropped and not stored for a later
        // rebuild.
        if (isCustomSeekbar()) {
            mBaseSeekbar.setAllowRefreshColorWhenAttach(allow);
        }
    }
}
