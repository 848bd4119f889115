/*
 * Abstract base for the classic pull-to-refresh header and footer views, with a self type T so its
 * setters chain on the subclass. The refresh kernel arrives in onInitialized, and the background
 * color is handed to it there or at once if it already exists. Drag progress reaches onMoving,
 * then onReleased/onStartAnimator show the progress view, and onFinish hides it and returns the
 * bounce-back delay. setClassicsStyle sets visibilities, margins, sizes and then colors, which are
 * recomputed again whenever uiMode changes. The child view fields are dereferenced without null
 * checks in most of these paths, so they must be set before those methods run.
 */
package com.torviria.widget.smartrefresh.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.connectcenter.common.utils.WindowFlags;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.smartrefresh.R;
import com.torviria.widget.smartrefresh.api.RefreshComponent;
import com.torviria.widget.smartrefresh.api.RefreshKernel;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.circularprogress.VCircularProgress;
import com.torviria.widget.smartrefresh.constant.SpinnerStyle;
import com.torviria.widget.smartrefresh.simple.SimpleComponent;
import com.torviria.widget.smartrefresh.util.DesignUtil;

import java.lang.reflect.Method;

import androidx.core.content.ContextCompat;

/**
 * 经典刷新头部/底部抽象类
 */
@SuppressWarnings("unchecked")
public abstract class ClassicsAbstract<T extends ClassicsAbstract<?>> extends SimpleComponent implements RefreshComponent {
    public static final String TAG = "vsmartrefresh_6.0.0.3";
    /**
     * Values of mClassicsStyle; every branch in this class treats any value other than 0 or 1 the
     * same as STYLE_ONLYTEXT.
     */
    public static final int STYLE_CIRCULARPROGRESS = 0;//原子动画
    public static final int STYLE_ICONANDTEXT = 1;//原子动画+文字不弹出箭头
    public static final int STYLE_ONLYTEXT = 2;//原子动画+文字
    public static final int ID_TEXT_BUTTON = R.id.torviria_srl_classics_button;
    public static final int ID_TEXT_TITLE = R.id.torviria_srl_classics_title;
    public static final int ID_IMAGE_ARROW = R.id.torviria_srl_classics_arrow;
    public static final int ID_CIRCULAR_PROGRESS = R.id.torviria_srl_classics_circular;
    public static final int ID_IMAGE_PROGRESS = R.id.torviria_srl_classics_progress;
    protected static final int ID_LAYOUT_PARENT = R.id.torviria_srl_classics_parent;
    /**
     * Key looked up by refreshColors for the button color when no global theme is applied.
     */
    public static final String TORVIRIA_VSMARTREFRESH_CENTER_BUTTON_COLOR = "torviria_vsmartrefresh_center_button_color";


    protected TextView mButtonText;
    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ArrowDrawable mArrowDrawable;
    protected VProgressBar mProgressView;
    protected RelativeLayout mParentLayout;
    protected VCircularProgress vCircularProgress;
    /**
     * Kept so that a color set before onInitialized still reaches the kernel there; 0 until
     * setPrimaryColor is called.
     */
    protected int mBackgroundColor;

    /**
     * Milliseconds returned by onFinish as the delay before the view springs back.
     */
    protected int mFinishDuration = 300;

    private Context mContext;
    private Vibrator mVibrator;
    private int mDefTitleTextColor;
    private int mDefButtonTextColor;
    /**
     * Filled in by the theme callback in refreshColors and then applied to the two text views.
     */
    private int mCurTitleTextColor;
    private int mCurButtonTextColor;

    /**
     * Compared in onConfigurationChanged so that colors are recomputed only when uiMode (for
     * example day/night) actually changes.
     */
    private int mCurrentUiMode;
    /**
     * Device support plus the haptic feedback setting; set only by updateVibrateState, which runs
     * once in the constructor.
     */
    private boolean isVibrate = false;

    protected int mClassicsStyle = STYLE_CIRCULARPROGRESS;


    /**
     * Caller-controlled switch; vibrate() needs both this and isVibrate to be true.
     */
    private boolean mEnableVibrate = true;

    public ClassicsAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mCurrentUiMode = context.getResources().getConfiguration().uiMode;
        this.mSpinnerStyle = SpinnerStyle.Translate;
        // Must be fetched before updateVibrateState, which reads mVibrator.
        this.mVibrator = mContext.getSystemService(Vibrator.class);

        updateVibrateState();
        // Lets children draw into this view's padding.
        setClipToPadding(false);
    }

    /**
     * Set to true by setPrimaryColor/setAccentColor; setPrimaryColors reads them to decide whether
     * incoming colors apply.
     */
    protected boolean mSetPrimaryColor;
    protected boolean mSetAccentColor;
    /**
     * Null until onInitialized, which is why setPrimaryColor checks it before use.
     */
    protected RefreshKernel mRefreshKernel;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes leave the colors untouched.
        if (mCurrentUiMode != newConfig.uiMode) {
            mCurrentUiMode = newConfig.uiMode;
            refreshColors();
        }
    }

    /**
     * Computes default title and button colors, lets VThemeIconUtils.setSystemColorOS4 pick one
     * callback branch, then applies the colors that branch set. Every branch keeps the title at
     * its default; only the button color varies with the theme source.
     */
    private void refreshColors() {

        // Under a global theme the rom15 color is used; otherwise isDomesticStyle16 chooses
        // between the rom16 and rom15 resources.
        mDefTitleTextColor = VGlobalThemeUtils.isApplyGlobalTheme(mContext) ? mContext.getResources().getColor(R.color.torviria_vsmartrefresh_center_text_color_rom15_0) : VRomVersionUtils.isDomesticStyle16(mContext) ?
                mContext.getResources().getColor(R.color.torviria_vsmartrefresh_center_text_color_rom16_0)
                : mContext.getResources().getColor(R.color.torviria_vsmartrefresh_center_text_color_rom15_0);
        //按钮默认色，未应用全局主题时跟随系统主题色
        mDefButtonTextColor = mContext.getResources().getColor(R.color.torviria_vsmartrefresh_center_button_color_rom15_0);

        // Under a global theme the resource color stays; otherwise the theme value is used, with
        // the resource color as its fallback.
        mDefButtonTextColor = VGlobalThemeUtils.isApplyGlobalTheme(mContext)? mDefButtonTextColor :
                VThemeIconUtils.getThemeColor(mContext, TORVIRIA_VSMARTREFRESH_CENTER_BUTTON_COLOR, mDefButtonTextColor);


        // Button color comes from the dynamic palette (index 40 by day, 80 at night), from element
        // 2 (day) or 1 (night) of the system color array, or from the default on older system
        // versions.
        VThemeIconUtils.setSystemColorOS4(mContext, true, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                mCurTitleTextColor = mDefTitleTextColor;
                mCurButtonTextColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                mCurTitleTextColor = mDefTitleTextColor;
                mCurButtonTextColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            }

            @Override
            public void setSystemColorByDayModeRom14(int systemColorRom14[]) {
                mCurTitleTextColor = mDefTitleTextColor;
                mCurButtonTextColor = systemColorRom14[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int systemColorRom14[]) {
                mCurTitleTextColor = mDefTitleTextColor;
                mCurButtonTextColor = systemColorRom14[1];
            }

            @Override
            public void setSystemColorRom13AndLess(float romVersion) {
                setViewDefaultColor();
            }

            @Override
            public void setViewDefaultColor() {
                mCurTitleTextColor = mDefTitleTextColor;
                mCurButtonTextColor = mDefButtonTextColor;
            }
        });


        // Reached from setClassicsStyle and onConfigurationChanged, so both text views must
        // already exist.
        mTitleText.setTextColor(mCurTitleTextColor);
        mButtonText.setTextColor(mCurButtonTextColor);


    }



    /**
     * Stores the kernel and asks it to draw this component's background in mBackgroundColor.
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extraHeight) {
        mRefreshKernel = kernel;
        mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }


    /**
     * Cancels pending view animations, such as the rotation started by setArrowViewRotation, and
     * stops a running Animatable progress drawable, so nothing keeps animating on a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        vCircularProgress.animate().cancel();
        mArrowView.animate().cancel();
        mProgressView.animate().cancel();

        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    /**
     * Maps the drag percent to a 0–100 progress on the circular indicator, only while that
     * indicator is visible. For example, 0.456 gives 45, 1.3 gives 130 and is clamped to 100, and
     * -0.2 gives -20 and is clamped to 0. setProgress is called only when the value changes.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);

        if (vCircularProgress != null && vCircularProgress.getVisibility() == View.VISIBLE) {
            int progress = (int) (percent * 100);
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 100) {
                progress = 100;
            }
            if (progress != vCircularProgress.getProgress()) {
                vCircularProgress.setProgress(progress);
            }
        }

    }

    /**
     * Release is handled the same way as the start of the animation.
     */
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    /**
     * Shows the progress view; the layout and height arguments are not used here.
     */
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mProgressView.getVisibility() != VISIBLE) {
            mProgressView.setVisibility(VISIBLE);
        }

    }


    /**
     * In circular style the title is shown and the progress view hidden only when
     * mRefreShOrLoadmore is true; otherwise the progress view is always hidden. success is not
     * read. The return value is the delay the caller waits before springing back.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success, boolean mRefreShOrLoadmore) {
        if (mClassicsStyle == STYLE_CIRCULARPROGRESS) {
            if (mRefreShOrLoadmore) {
                mTitleText.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
            }

        } else {
            mProgressView.setVisibility(GONE);

        }

        return mFinishDuration;//延迟 mFinishDuration 毫秒之后再弹回
    }

    /**
     * 设置主题颜色
     *
     * @param colors 主要颜色与强调颜色
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable) && !mSetPrimaryColor) {
                setPrimaryColor(colors[0]);
                mSetPrimaryColor = false;
            }
            if (!mSetAccentColor) {
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                }
                mSetAccentColor = false;
            }
        }
    }

    /**
     * 设置箭头方向
     *
     * @param dd Rotate rotate value.
     */
    public void setArrowViewRotation(int dd) {
        if (mArrowView != null && mArrowView.getVisibility() == View.VISIBLE) {
            mArrowView.animate().rotation(dd);
        }
    }

    public int getClassicsStyle() {
        return mClassicsStyle;
    }

    /**
     * The arrow is hidden in every style; the circular indicator takes v in styles 0 and 1 and is
     * hidden otherwise.
     */
    public void setArrowViewVisibility(int v) {
        if (mClassicsStyle == STYLE_CIRCULARPROGRESS) {
            mArrowView.setVisibility(GONE);
            vCircularProgress.setVisibility(v);
        } else if (getClassicsStyle() == STYLE_ICONANDTEXT) {
            mArrowView.setVisibility(GONE);
            vCircularProgress.setVisibility(v);
        } else {
            mArrowView.setVisibility(GONE);
            vCircularProgress.setVisibility(GONE);
        }
    }

    /**
     * 检查标题文字的visibility，随style的切换而变化
     */
    public void checkTitleTextVisibility(){
        if (mClassicsStyle == STYLE_CIRCULARPROGRESS) {
            mTitleText.setVisibility(GONE);
        } else {
            mTitleText.setVisibility(VISIBLE);
        }
        mButtonText.setVisibility(GONE);
    }

    /**
     * 切换显示样式，根据mClassicsStyle决定显示效果
     * @param style
     */
    @Override
    public void setClassicsStyle(int style) {
        // Only the log depends on a change; the whole layout is reapplied even for the same style.
        if(style != mClassicsStyle){
            VLogUtils.d(TAG,"setClassicsStyle from : " + mClassicsStyle + " , to : " + style);
        }
        this.mClassicsStyle = style;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mProgressView.getLayoutParams();
        FrameLayout.LayoutParams lpCircular = (FrameLayout.LayoutParams) vCircularProgress.getLayoutParams();
        FrameLayout.LayoutParams lpImage = (FrameLayout.LayoutParams) mArrowView.getLayoutParams();

        if (getClassicsStyle() == STYLE_CIRCULARPROGRESS) {
            mTitleText.setVisibility(GONE);
            mArrowView.setVisibility(GONE);
            vCircularProgress.setVisibility(GONE);
            lpCircular.setMarginEnd(0);
            lp.setMarginEnd(0);
        } else if (getClassicsStyle() == STYLE_ICONANDTEXT) {
            mTitleText.setVisibility(GONE);
            mArrowView.setVisibility(GONE);
            vCircularProgress.setVisibility(GONE);
            lpCircular.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.torviria_vsmartrefresh_progress_end));
            lp.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.torviria_vsmartrefresh_progress_end));
        } else {
            mTitleText.setVisibility(GONE);
            mArrowView.setVisibility(GONE);
            vCircularProgress.setVisibility(GONE);
            lpCircular.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.torviria_vsmartrefresh_progress_end));
            lp.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.torviria_vsmartrefresh_progress_end));

        }


        mParentLayout.setMinimumHeight(DesignUtil.getClassicsParentMinHeight(mContext));
        // The start padding value is used for both start and end; top and bottom are kept.
        mParentLayout.setPaddingRelative(DesignUtil.getClassicsParentPaddingStart(mContext), mParentLayout.getPaddingTop(), DesignUtil.getClassicsParentPaddingStart(mContext), mParentLayout.getPaddingBottom());



        //进度控件尺寸

        lp.width = lp.height = DesignUtil.getClassicsProgressSize(mContext);
        mProgressView.setLayoutParams(lp);

        // 19dp indicator and 3dp track, converted to pixels.
        mProgressView.setIndicatorSize(VPixelUtils.dp2Px(19f));
        mProgressView.setTrackThickness(VPixelUtils.dp2Px(3f));

        lpCircular.width = lpCircular.height = DesignUtil.getClassicsProgressSize(mContext);
        vCircularProgress.setLayoutParams(lpCircular);

        lpImage.width = lpImage.height = DesignUtil.getClassicsProgressSize(mContext);
        mArrowView.setLayoutParams(lpImage);

        refreshColors();
    }


    /**
     * Stores and logs only when the value actually changes.
     */
    @Override
    public void setEnableVibrate(boolean enableVibrate) {
        if(mEnableVibrate != enableVibrate){
            VLogUtils.d(TAG,"setEnableVibrate : " + mEnableVibrate + " , " + enableVibrate);
            mEnableVibrate = enableVibrate;
        }
    }


    /**
     * 设置背景颜色
     *
     * @param colorRes 背景颜色
     * @return
     */
    public T setPrimaryColorId(int colorRes) {
        setPrimaryColor(ContextCompat.getColor(mContext, colorRes));
        return self();
    }


    /**
     * 设置强调颜色
     *
     * @param colorRes 强调颜色
     * @return
     */
    public T setAccentColorId(int colorRes) {
        setAccentColor(ContextCompat.getColor(mContext, colorRes));
        return self();
    }

    /**
     * 设置强调颜色
     *
     * @param color 强调颜色
     * @return
     */
    public T setAccentColor(int color) {
        // The accent only recolors the title text, and marks it as explicit so setPrimaryColors
        // won't replace it.
        mSetAccentColor = true;
        mTitleText.setTextColor(color);
        return self();
    }


    /**
     * 设置主要颜色
     *
     * @param color 显示区域背景色
     * @return
     */
    public T setPrimaryColor(int color) {
        // Forwarded at once if the kernel exists; otherwise onInitialized forwards the stored
        // value.
        mSetPrimaryColor = true;
        mBackgroundColor = color;
        if (mRefreshKernel != null) {
            mRefreshKernel.requestDrawBackgroundFor(this, color);
        }
        return self();
    }

    /**
     * 设置完成时间
     *
     * @param milliseconds 完成时间
     * @return
     */
    public T setFinishDuration(int milliseconds) {
        mFinishDuration = milliseconds;
        return self();
    }

    /**
     * 设置转动样式
     *
     * @param style 转动样式
     * @return
     */
    public T setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return self();
    }





    /**
     * Unchecked cast; the returned type is right only when a subclass passes itself as T, as in
     * class X extends ClassicsAbstract<X>.
     */
    public T self() {
        return (T) this;
    }


    //设置各子控件的无障碍重要性
    public void setViewsImportantForAccessibility(int immediate) {
        if (mArrowView != null) {
            mArrowView.setImportantForAccessibility(immediate);
        }
        if (vCircularProgress != null) {
            vCircularProgress.setImportantForAccessibility(immediate);
        }
        if (mProgressView != null) {
            mProgressView.setImportantForAccessibility(immediate);
        }
        if (mTitleText != null) {
            mTitleText.setImportantForAccessibility(immediate);
        }
        if (mButtonText != null) {
            mButtonText.setImportantForAccessibility(immediate);
        }
    }

    /**
     * Does nothing unless both mEnableVibrate and isVibrate are true.
     */
    public void vibrate() {
        if (!mEnableVibrate) {
            return;
        }
        if (!isVibrate) {
            return;
        }

        Class<Vibrator> mClass = (Class<Vibrator>) mVibrator.getClass();

        try {
            // getDeclaredMethod searches only the runtime class of the vibrator service, not its
            // superclasses. A missing method or a failed call is caught and logged, so the haptic
            // is skipped rather than crashing.
            Method method = mClass.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
            if (method != null && mVibrator != null) {
                method.invoke(mVibrator, 108, -1, -1);
            }
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }

    }

    /**
     * isVibrate becomes true only when the vibrator service exists, the system property reads "1"
     * (it defaults to "0" if absent), and the haptic feedback setting is not 0 (it defaults to 1
     * if unset).
     */
    private void updateVibrateState() {
        String strvibrate = WindowFlags.SystemPropertyReader.get("persist.vivo.support.lra", "0");
        boolean bvibrate = "1".equals(strvibrate);
        if (mVibrator != null && bvibrate) {
            if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 0) {
                isVibrate = false;
            } else {
                isVibrate = true;
            }
        } else {
            isVibrate = false;
        }
    }



}
