/*
 * Wrapper seekbar that forwards listener callbacks from whichever inner bar it holds: the custom
 * mBaseSeekbar when isCustomSeekbar() is true, otherwise the platform mSeekbar. In both cases it
 * reports itself as the source. Grid layout rules are delegated to the GridManager singleton,
 * keyed by this view. The init overloads all end in initProgressBar. The isNewStyle overloads
 * assign the field before calling init, so the style is in place when the bar is built.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.container.GridManager;
import com.torviria.widget.responsive.grid.container.IGridView;
import com.torviria.widget.responsive.grid.controller.GridRule;

/**
 * 功能描述：
 * VGearSeekbarCompat的扩展接口的实现逻辑
 */
public class VGearSeekbarCompat extends VSeekbarBaseCompat implements IGridView {

    private static final String TAG = "VGearSeekbarCompat";

    /**
     * Unlike the other constructors, this one skips gridAttrParse.
     */
    public VGearSeekbarCompat(Context context) {
        super(context);
    }

    public VGearSeekbarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so the view exists when GridManager parses its attributes.
        gridAttrParse(attrs, 0, 0);
    }

    public VGearSeekbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridAttrParse(attrs, defStyleAttr, 0);
    }

    public VGearSeekbarCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        gridAttrParse(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 初始化
     */
    public void init(boolean isShowProgress) {
        // Passes -1 and -2 as displayW and displayH, the same values init(boolean, boolean) uses.
        this.init(isShowProgress, -1, -2);
    }

    @Override
    public void setOnSeekBarChangeListener(OnCommonSeekBarChangeListener onSeekBarChangeListener) {
        // Final copy captured by the wrappers below. Passing null still installs wrappers, and
        // their null checks then drop every callback.
        final OnCommonSeekBarChangeListener seekBarChangeListener = onSeekBarChangeListener;
        if (isCustomSeekbar()) {
            mBaseSeekbar.setOnSeekBarChangeListener(new OnInternalSeekbarChangeListener() {
                @Override
                public void onProgressChanged(VBaseSeekbar seekBar, int progress, boolean fromUser) {
                    if (seekBarChangeListener != null) {
                        // Reports this wrapper rather than the inner seekBar, so callers never
                        // receive the inner view.
                        seekBarChangeListener.onProgressChanged(VGearSeekbarCompat.this, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(VBaseSeekbar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStartTrackingTouch(VGearSeekbarCompat.this);
                    }
                }

                @Override
                public void onStopTrackingTouch(VBaseSeekbar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStopTrackingTouch(VGearSeekbarCompat.this);
                    }
                }
            });
        } else {
            // With no custom bar and a null mSeekbar, the listener is silently not installed.
            if (mSeekbar != null) {
                // The platform SeekBar holds one listener, so a later call here or in the
                // deprecated overload replaces this wrapper.
                mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (seekBarChangeListener != null) {
                            seekBarChangeListener.onProgressChanged(VGearSeekbarCompat.this, progress, fromUser);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        if (seekBarChangeListener != null) {
                            seekBarChangeListener.onStartTrackingTouch(VGearSeekbarCompat.this);
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (seekBarChangeListener != null) {
                            seekBarChangeListener.onStopTrackingTouch(VGearSeekbarCompat.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置自定义结构
     */
    public void initOnce(boolean isShowProgress) {
        // Delegates with a fixed true second argument.
        initOnceBase(isShowProgress, true);
    }

    @Override
    public void bindGridRule(GridRule gridRule) {
        // Binds the rule to this view with the flag set to true.
        GridManager.getInstance().bindGridRule(getView(), gridRule, true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule(getView());
    }

    @Override
    public boolean filterBreakPoint(int breakPoint) {
        // Gathers the current configuration and the grid container's responsive state, then
        // forwards them with null extra data.
        Context context = getView().getContext();
        Configuration configuration = context.getResources().getConfiguration();
        ResponsiveState responsiveState = GridManager.getInstance().getGridContainer().getResponsiveState();
        filterBreakPoint(breakPoint, configuration, responsiveState, null);
        // Returns true regardless of what the forwarded call did.
        return true;
    }

    @Override
    public boolean filterBreakPoint(int oldBreakPoint, Configuration configuration, ResponsiveState responsiveState, Object objData) {
        // The container's own return value is discarded, and this method always reports true.
        GridManager.getInstance().getGridContainer().filterBreakPoint(oldBreakPoint, configuration, responsiveState, objData);
        return true;
    }

    @Override
    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().gridAttrParse(getView(), attrs, defStyleAttr, defStyleRes);
    }

    /*设置自定义VSeekbar时 对外回调监听*/
    @Deprecated
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        // Same wiring as the listener setter above, but typed to the deprecated interface that
        // names VGearSeekbarCompat.
        final OnSeekBarChangeListener seekBarChangeListener = onSeekBarChangeListener;
        if (isCustomSeekbar()) {
            mBaseSeekbar.setOnSeekBarChangeListener(new OnInternalSeekbarChangeListener() {
                @Override
                public void onProgressChanged(VBaseSeekbar seekBar, int progress, boolean fromUser) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(VGearSeekbarCompat.this, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(VBaseSeekbar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStartTrackingTouch(VGearSeekbarCompat.this);
                    }
                }

                @Override
                public void onStopTrackingTouch(VBaseSeekbar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStopTrackingTouch(VGearSeekbarCompat.this);
                    }
                }
            });
        } else {
            if (mSeekbar != null) {
                mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (seekBarChangeListener != null) {
                            seekBarChangeListener.onProgressChanged(VGearSeekbarCompat.this, progress, fromUser);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        if (seekBarChangeListener != null) {
                            seekBarChangeListener.onStartTrackingTouch(VGearSeekbarCompat.this);
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (seekBarChangeListener != null) {
                            seekBarChangeListener.onStopTrackingTouch(VGearSeekbarCompat.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置是否为新样式
     *
     * @param isNewStyle 是否为新样式
     */
    public void init(boolean isShowProgress, boolean isNewStyle) {
        init(isShowProgress, -1, -2, isNewStyle);
    }

    /**
     * 设置按钮是否为新样式
     *
     * @param isNewStyle 是否为新样式
     */
    public void initOnce(boolean isShowProgress, boolean isNewStyle) {
        // isNewStyle must be assigned before initOnce runs so that initialization sees the new
        // value.
        this.isNewStyle = isNewStyle;
        initOnce(isShowProgress);
    }

    @Deprecated
    public interface OnSeekBarChangeListener {
        void onProgressChanged(VGearSeekbarCompat seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VGearSeekbarCompat seekBar);

        void onStopTrackingTouch(VGearSeekbarCompat seekBar);
    }

    public void init(boolean isShowProgress, int displayW, int displayH) {
        // Fixed true as the last argument, matching initOnce's fixed true.
        initProgressBar(isShowProgress, displayW, displayH, true);
    }

    public void init(boolean isShowProgress, int displayW, int displayH, boolean isNewStyle) {
        // Assigned before init for the same ordering reason as initOnce.
        this.isNewStyle = isNewStyle;
        init(isShowProgress, displayW, displayH);
    }
}
