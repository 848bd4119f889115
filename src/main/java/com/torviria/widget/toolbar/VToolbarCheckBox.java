/*
 * Checkbox used as a toolbar menu item that tracks a multi-select status and mirrors it in
 * mselectType. It forwards every status change to an optional OnCheckTypeChangedListener. Its
 * frame color comes from a static tint resource id that preLoadCheckFrameColor must set before
 * construction, unless a custom color replaces it. requestLayout is suppressed, so layout passes
 * happen only through requestLayoutInternal.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.selection.BaseCheckBox;
import com.torviria.widget.selection.VCheckBox;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

public class VToolbarCheckBox extends VCheckBox implements BaseCheckBox.OnCheckedMultiStatusChangeListener {
    private static final String TAG = "VToolbarCheckBox";
    /**
     * Static, so every instance reads the value from the most recent preLoadCheckFrameColor call.
     * It stays 0 until that call runs.
     */
    private static int menuIconTintResId;
    /**
     * 状态切换监听
     */
    private OnCheckTypeChangedListener mOnCheckedMultiStatusChangeListener;

    /**
     * 多选类型,单选，全选 当多选类型发生了改变之后通知改变监听
     */
    private @VCheckboxSelectType
    int mselectType = -1;

    protected VToolbar mVToolbar;
    private Context mContext;

    /**
     * 自定义的对勾颜色
     */
    private int mCustomCheckFrameColor = 0;
    /**
     * 自定义的勾选之后的背景颜色
     */
    private int mCustomCheckBackgroundColor = 0;


    /**
     * A custom color of 0 counts as unset and falls back to the shared tint resource.
     */
    @Override public int getCurrentCheckFrameColor(int checkState) {
        if (mCustomCheckFrameColor == 0 ) {
            return VResUtils.getColor(getContext(), menuIconTintResId);
        } else {
            return mCustomCheckFrameColor;
        }
    }

    /**
     * 获取当前的多选状态 {@link VCheckboxSelectType}
     */
    public int getVCheckBoxSelectType() {
        // Reads the status held by the base checkbox rather than mselectType.
        return getCurrentCheckMultiStatus();
    }

    public VToolbar getVToolbar() {
        return mVToolbar;
    }

    /**
     * 设置多选状态为 {@link VCheckboxSelectType} 通知变化监听
     */
    public void setVCheckBoxSelectType(@VCheckboxSelectType int selectType, OnCheckTypeChangedListener onCheckTypeChangedListener) {
        // Same-type calls return before the listener is replaced, so a new listener passed with an
        // unchanged type is ignored. mselectType starts at -1, so the first call with any valid
        // type goes through.
        if (selectType == mselectType) {
            return;
        }
        this.mselectType = selectType;
        setCheckTypeChangedListener(onCheckTypeChangedListener);

        if (VLogUtils.sIsDebugOn) VLogUtils.d(TAG, "setVCheckBoxSelectType: selectType: " + selectType);
        setCheckMultiStatus(this.mselectType);
    }

    /**
     * 初始化view
     */
    public void init(Context context, VToolbar toolbar) {
        // Called from the constructor. Registering this object as the base class's status listener
        // lets onStatusChanged keep mselectType in step.
        mContext = context;
        mVToolbar = toolbar;
        setPadding(0, 0, 0, 0);

        setGravity(Gravity.CENTER);

        //通知内部或者外部 是否是全选/多选/单选  {@link VCheckboxSelectType }
        setCheckMultiStatusChangeListener(this);
        int menuColorResizeColor = VResUtils.getColor(getContext(), menuIconTintResId);
        setCheckFrameColor(menuColorResizeColor);

        VViewUtils.setClickAnimByTouchListener(this);

        VViewUtils.setFocusable(this, false);

        VViewUtils.setImportantForAccessibility(this, IMPORTANT_FOR_ACCESSIBILITY_NO);
    }


    /**
     * 状态切换监听
     *
     * @param checkbox 哪个对象
     * @param status   多选状态 {@link VCheckboxSelectType}
     */
    @Override public void onStatusChanged(@NonNull CompoundButton checkbox, @VCheckboxSelectType int status) {
        if (VLogUtils.sIsDebugOn) VLogUtils.d(TAG, "onStatusChanged: status: " + status);
        // Keeps mselectType equal to the real status after changes that bypass
        // setVCheckBoxSelectType, so the duplicate check there compares against the current state.
        this.mselectType = status;
        //状态切换监听
        if (mOnCheckedMultiStatusChangeListener != null) {
            mOnCheckedMultiStatusChangeListener.onStatusChanged(checkbox, status);
        }

    }

    /**
     * 设置对应的 {@link OnCheckTypeChangedListener} 状态切换监听
     */
    public void setCheckTypeChangedListener(OnCheckTypeChangedListener listener) {
        // Passing null stops notifications.
        mOnCheckedMultiStatusChangeListener = listener;
    }

    /**
     * 设置自定义的勾选之后的背景颜色
     */
    public void setCustomCheckBackgroundColor(int customCheckBackgroundColor) {
        // Any custom color turns off following the system color for this checkbox.
        setFollowSystemColor(false);
        this.mCustomCheckBackgroundColor = customCheckBackgroundColor;
        setCheckBackgroundColor(customCheckBackgroundColor);
    }

    /**
     * 设置自定义的对勾颜色
     */
    public void setCustomCheckFrameColor(int customCheckFrameColor) {
        setFollowSystemColor(false);
        this.mCustomCheckFrameColor = customCheckFrameColor;
        setCheckFrameColor(customCheckFrameColor);
    }

    /**
     * 切换多选状态的监听
     */
    public interface OnCheckTypeChangedListener {
        /**
         * 状态切换监听
         *
         * @param checkbox 哪个对象
         * @param status   多选状态 {@link VCheckboxSelectType}
         */
        default void onStatusChanged(@NonNull CompoundButton checkbox, @VCheckboxSelectType int status) {

        }

        /**
         * 按钮切换时间,为了执行消失和显示的动画操作
         */
        default long getCheckBoxAnimDelay() {
            // Value used when a listener does not override this method.
            return 150;
        }

    }

    /**
     * Setup in init runs before the font size limit is applied.
     */
    public VToolbarCheckBox(@NonNull Context context, VToolbar vToolbar) {
        super(context);
        init(context, vToolbar);
        //字体大小限制：海外3档，其他4档
        if (VRomVersionUtils.isOverSeas()) {
            setFontLimit(3);
        } else {
            setFontLimit(4);
        }
    }


    /**
     * Every requestLayout on this view is dropped, including calls made by the framework. Use
     * requestLayoutInternal to get a real layout pass.
     */
    @Override public void requestLayout() {
        //禁用
    }

    /**
     * Bypasses the no-op override and requests layout as a normal View would.
     */
    public void requestLayoutInternal() {
        super.requestLayout();
    }


    /**
     * 设置VCheckBox颜色,跟随VToolbar
     */
    public static void preLoadCheckFrameColor(VToolbar toolbar) {
        //判断亮暗色设置不同的颜色
        menuIconTintResId = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(toolbar, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
        //颜色适配windowTitleColor
        menuIconTintResId = VGlobalThemeUtils.getGlobalIdentifier(toolbar.getContext(), menuIconTintResId, toolbar.isApplyGlobalTheme(), "window_Title_Color_light", "color", "vivo");
    }



}
