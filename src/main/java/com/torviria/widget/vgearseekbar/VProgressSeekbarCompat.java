/*
 * Wraps a seek bar behind one view that also takes part in the responsive grid layout. The style
 * and behaviour setters forward to mBaseSeekbar, the custom bar, and do nothing when it is null.
 * The listener setters can also fall back to mSeekbar, the platform SeekBar, and they wrap every
 * callback so that listeners receive this compat view rather than the inner bar. The IGridView
 * methods delegate to the GridManager singleton and use this view as the key, so a rule bound here
 * is read back by getGridRule.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.container.GridManager;
import com.torviria.widget.responsive.grid.container.IGridView;
import com.torviria.widget.responsive.grid.controller.GridRule;

public class VProgressSeekbarCompat extends VSeekbarBaseCompat implements IGridView {

    private static final String TAG = "VProgressSeekbarCompat";

    /**
     * The context-only constructor has no attributes, so it skips gridAttrParse. The other
     * constructors parse grid attributes right after the base constructor, with the same style
     * arguments.
     */
    public VProgressSeekbarCompat(Context context) {
        super(context);
    }

    public VProgressSeekbarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridAttrParse(attrs, 0, 0);
    }

    public VProgressSeekbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridAttrParse(attrs, defStyleAttr, 0);
    }

    public VProgressSeekbarCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        gridAttrParse(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Uses -1 and -2 as the center and normal snap heights. Callers that need other heights use
     * the three-argument overload.
     */
    public void init(boolean isInitStyle) {
        init(isInitStyle, -1, -2);
    }

    /**
     * Forwards to the base initProgressBar with its fourth argument fixed to false.
     */
    public void init(boolean isInitStyle, int centerSnapHeight, int normalSnapHeight) {
        initProgressBar(isInitStyle, centerSnapHeight, normalSnapHeight, false);
    }

    /*
     * 无需重复调用，只在初始化时设置一次即可
     * */
    public void initOnce(boolean isProgress) {
        // Passes false as the second argument of initOnceBase. The existing note asks for a single
        // call at setup time.
        initOnceBase(isProgress, false);
    }

    /**
     * 设置了特殊轨道或滑块的场景：
     * 例如切换主题
     * 资源切换时
     * 动态调整了Seekbar的颜色
     * 可以对轨道和滑块重新设置一下
     */
    public void refreshTrackAndThumb() {
        // Each forwarding method in this class follows this pattern: a null mBaseSeekbar turns the
        // call into a silent no-op, with no log and no fallback to mSeekbar.
        if (mBaseSeekbar != null) {
            mBaseSeekbar.refreshTrackAndThumb();
        }
    }

    /**
     * 设置了特殊轨道后，如果有还原需求
     * 可以使用此接口重新还原成原始样式
     */
    public void restoreOriginProgressDrawable() {
        if (mBaseSeekbar != null) {
            mBaseSeekbar.restoreOriginProgressDrawable();
        }
    }

    /**
     * 设置了特殊滑块后，如果有还原需求
     * 可以使用此接口重新还原成原始样式
     */
    public void restoreOriginThumb() {
        if (mBaseSeekbar != null) {
            mBaseSeekbar.restoreOriginThumb();
        }
    }

    public void setCalculateMode(int mode) {
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setCalculateMode(mode);
        }
    }

    /**
     * 设置是否需要最小值 “限位”
     *
     * @param needMinSlidingValue true 需要限位，最小值对应轨道开始位置
     *                            false 不需要限位
     */
    public void setNeedMinSlidingValue(boolean needMinSlidingValue) {
        // This flag and setMinSlidingValue are forwarded independently. Per the note on
        // setMinSlidingValue, the minimum only takes effect with this flag set to true, and
        // nothing here enforces the order of the two calls.
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setNeedMinSlidingValue(needMinSlidingValue);
        }
    }

    /**
     * 设置最小滑动值
     * 基于setNeedMinSlidingValue(true)限位生效的情况下使用
     *
     * @param minSlidingValue 滑块能够滑动的最小值
     */
    public void setMinSlidingValue(int minSlidingValue) {
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setMinSlidingValue(minSlidingValue);
        }
    }

    /**
     * 是否在Progress变化时使能Accessibility事件通知给服务
     *
     * @param enable true 对Progress变化的Accessibility事件上报给对应服务
     *               false 不上报事件
     */

    public void setUseAllCallbackForAccessibility(boolean enable) {
        // Only the custom bar receives this setting; a platform mSeekbar is left unchanged.
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setUseAllCallbackForAccessibility(enable);
        }
    }

    /**
     * 设置ProgressSeekbar的进度变化监听，仅支持VProgressSeekbarCompat.OnSeekBarChangeListener
     *
     * @param seekBarChangeListener onProgressChanged 进度变化回调接口
     *                              onStartTrackingTouch 开始触摸拖动进度条回调接口
     *                              onStopTrackingTouch 停止触摸拖动进度条回调接口
     */
    @Deprecated
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener seekBarChangeListener) {
        // Picks the custom bar when isCustomSeekbar() is true, otherwise the platform mSeekbar. If
        // neither applies, the call is ignored silently, unlike the overload below, which logs.
        if (isCustomSeekbar()) {
            // The wrapper replaces whatever listener the inner bar had. A null argument still
            // installs a wrapper, so later events are dropped instead of reaching an older
            // listener.
            mBaseSeekbar.setOnSeekBarChangeListener(new OnInternalSeekbarChangeListener() {
                @Override
                public void onProgressChanged(VBaseSeekbar seekBar, int progress, boolean fromUser) {
                    if (seekBarChangeListener != null) {
                        // Reports this compat view as the source instead of the inner
                        // VBaseSeekbar, so callers never handle the wrapped bar directly.
                        seekBarChangeListener.onProgressChanged(VProgressSeekbarCompat.this, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(VBaseSeekbar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStartTrackingTouch(VProgressSeekbarCompat.this);
                    }
                }

                @Override
                public void onStopTrackingTouch(VBaseSeekbar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStopTrackingTouch(VProgressSeekbarCompat.this);
                    }
                }
            });
        } else if (mSeekbar != null) {
            // Uses the same wrapping for the platform bar. Its progress and fromUser values pass
            // through unchanged, and only the SeekBar argument is swapped for this view.
            mSeekbar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(VProgressSeekbarCompat.this, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStartTrackingTouch(VProgressSeekbarCompat.this);
                    }
                }

                @Override
                public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStopTrackingTouch(VProgressSeekbarCompat.this);
                    }
                }
            });
        }
    }

    /**
     * 设置ProgressSeekbar的进度变化监听，支持OnCommonSeekBarChangeListener
     *
     * @param seekBarChangeListener OnProgressChanged 进度变化回调接口
     *                              OnStartTrackingTouch 开始触摸拖动进度条回调接口
     *                              OnStopTrackingTouch 停止触摸拖动进度条回调接口
     */
    @Override
    public void setOnSeekBarChangeListener(final OnCommonSeekBarChangeListener seekBarChangeListener) {
        // Chooses the bar by a plain null check rather than isCustomSeekbar(). When both bars
        // exist, only mBaseSeekbar gets the listener and mSeekbar keeps its old one.
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setOnSeekBarChangeListener(new OnInternalSeekbarChangeListener() {
                @Override
                public void onProgressChanged(VBaseSeekbar seekBar, int progress, boolean fromUser) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(VProgressSeekbarCompat.this, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(VBaseSeekbar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStartTrackingTouch(VProgressSeekbarCompat.this);
                    }
                }

                @Override
                public void onStopTrackingTouch(VBaseSeekbar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStopTrackingTouch(VProgressSeekbarCompat.this);
                    }
                }
            });
        } else if (mSeekbar != null) {
            mSeekbar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(VProgressSeekbarCompat.this, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStartTrackingTouch(VProgressSeekbarCompat.this);
                    }
                }

                @Override
                public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStopTrackingTouch(VProgressSeekbarCompat.this);
                    }
                }
            });
        } else {
            // Reached only when neither bar exists; the listener is dropped after this log line.
            VLogUtils.e(TAG, "mBaseSeekbar is null and mSeekbar is null ");
        }
    }

    /**
     * 设置刻度
     */
    @Override
    public void setTickProgress(int[] tickProgress) {
        // Passes the array through as given, without a copy or checks here. With no custom bar,
        // ticks are not shown at all, since there is no platform fallback.
        if (mBaseSeekbar != null) {
            mBaseSeekbar.setTickProgress(tickProgress);
        }
    }

    @Deprecated
    public interface OnToastListener {
        /**
         * 设置toast监听，实时返回当前值，用户自定义转化文本
         *
         * @param progress 滑块所在的位置对应的节点值
         * @return 根据progress获取用户自定义的文本
         */
        String getText(int progress);
    }

    @Deprecated
    public void setToastListener(OnToastListener onToastListener) {
        // A null listener is ignored, so this method cannot clear an earlier toast listener. A
        // non-null one has effect only while the custom bar is in use.
        if (null != onToastListener) {
            if (isCustomSeekbar()) {
                mBaseSeekbar.setToastListener(onToastListener);
            }
        }
    }

    /**
     * Legacy callback typed to this class. The deprecated setter wraps it so that each call
     * receives this compat view.
     */
    @Deprecated
    public interface OnSeekBarChangeListener {
        /**
         * 实时返回当前滑块所在的节点，并返回当前代表当前移动引起变化的来源（用户滑动还是点击进度条或其他方式等）
         *
         * @param seekBar    ：控件本身
         * @param progress   :进度
         * @param fromUser:是否由用户产生的方式变化（true：用户手动；false：其他方式变化，如调用setProgress()）
         */
        void onProgressChanged(VProgressSeekbarCompat seekBar, int progress, boolean fromUser);

        /**
         * 开始拖动滑块时被调用
         *
         * @param seekBar：控件本身
         */
        void onStartTrackingTouch(VProgressSeekbarCompat seekBar);

        /**
         * 结束拖动滑块时被调用
         *
         * @param seekBar：控件本身
         */
        void onStopTrackingTouch(VProgressSeekbarCompat seekBar);
    }

    /**
     * 绑定栅格规则
     */
    @Override
    public void bindGridRule(GridRule rule) {
        // Registers the rule in the GridManager singleton under this view; getGridRule looks it up
        // with the same key.
        GridManager.getInstance().bindGridRule(getView(), rule, true);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule(getView());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean filterBreakPoint(int widthDpBreakPoint) {
        // Gathers the current configuration from the view's resources and the responsive state
        // from the shared grid container. It then calls the four-argument overload with a null
        // event and returns true in every case.
        Configuration configuration = getView().getContext().getResources().getConfiguration();
        ResponsiveState state = GridManager.getInstance().getGridContainer().getResponsiveState();
        filterBreakPoint(widthDpBreakPoint, configuration, state, null);
        return true;
    }

    @Override
    public boolean filterBreakPoint(int widthDpBreakPoint, Configuration configuration, ResponsiveState responsiveState,
                                    Object event) {
        // All the work happens in the grid container obtained from GridManager. This method adds
        // nothing of its own and always reports true.
        GridManager.getInstance().getGridContainer()
                .filterBreakPoint(widthDpBreakPoint, configuration, responsiveState, event);
        return true;
    }

    @Override
    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Called from the constructors after the base class has been built, so getView() already
        // returns this instance. Grid attributes are read with the same style arguments the base
        // constructor received.
        GridManager.getInstance().gridAttrParse(getView(), attrs, defStyleAttr, defStyleRes);
    }
}
