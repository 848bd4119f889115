/*
 * Drag handle for a bottom sheet. It tracks the sheet state passed to setState, announces changes
 * between resting states, and presents itself to accessibility as a scrollable SeekBar.
 * Accessibility scroll actions move the attached VBottomSheetBehavior between collapsed,
 * half-expanded and expanded, so setBehavior must be called before such an action arrives in one
 * of those states. Background setters target the handle icon, whose forced dark mode is switched
 * off.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.torviria.core.utils.VReflectionUtils;

public class VSheetHandleBar extends RelativeLayout {
    private Context mContext;
    private ImageView mSheetBarIcon;
    /**
     * Last resting state. It starts as hidden, so the first real state is recorded without an
     * announcement.
     */
    private int mState = STATE_HIDDEN;
    private VBottomSheetBehavior mBehavior;
    /**
     * The bottom sheet is dragging.
     */
    public static final int STATE_DRAGGING = 1;
    /**
     * The bottom sheet is settling.
     */
    public static final int STATE_SETTLING = 2;
    /**
     * The bottom sheet is expanded.
     */
    public static final int STATE_EXPANDED = 3;
    /**
     * The bottom sheet is collapsed.
     */
    public static final int STATE_COLLAPSED = 4;
    /**
     * The bottom sheet is hidden.
     */
    public static final int STATE_HIDDEN = 5;
    /**
     * The bottom sheet is half expanded.
     */
    public static final int STATE_HALF_EXPANDED = 6;

    public VSheetHandleBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VSheetHandleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VSheetHandleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public VSheetHandleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.torviria_sheet_handle_bar_rom14_0, this);
        mSheetBarIcon = view.findViewById(R.id.sheet_bar_icon);
        //关闭图标的强制深色
        VReflectionUtils.setNightMode(mSheetBarIcon, 0);
        mSheetBarIcon.setForceDarkAllowed(false);
    }

    public ImageView getHandleBarIcon() {
        return mSheetBarIcon;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Backgrounds go to the icon, so the area around the handle keeps no background of its
        // own.
        mSheetBarIcon.setBackgroundDrawable(drawable);
    }

    @Override
    public void setBackground(Drawable background) {
        mSheetBarIcon.setBackground(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        mSheetBarIcon.setBackgroundResource(resid);
    }

    public void setBehavior(VBottomSheetBehavior behavior) {
        mBehavior = behavior;
    }

    public void setState(int state) {
        // An invisible handle neither records nor announces state, so a change made while it is
        // hidden is not remembered.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // Drag and settle states are dropped, so mState always holds the last resting state that
        // the accessibility node reports.
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            // Do nothing
            return;
        }
        // Leaving hidden, or repeating the same state, updates without speaking. Example: HIDDEN
        // to COLLAPSED is recorded quietly, and COLLAPSED to EXPANDED then announces the expanded
        // string. A move to HIDDEN is recorded but announces nothing.
        if (mState == STATE_HIDDEN || mState == state) {
            mState = state;
            return;
        }
        mState = state;
        Resources res = getResources();
        switch (mState) {
            case STATE_HALF_EXPANDED:
                announceForAccessibility(res.getString(R.string.torviria_sheet_state_change_to_half_expan_rom14_0));
                break;
            case STATE_EXPANDED:
                announceForAccessibility(res.getString(R.string.torviria_sheet_state_change_to_expan_rom14_0));
                break;
            case STATE_COLLAPSED:
                announceForAccessibility(res.getString(R.string.torviria_sheet_state_change_to_collapse_rom14_0));
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The role description goes into the node extras. The SeekBar class, the scrollable flag
        // and both scroll actions let services offer adjustment gestures.
        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", getResources().getString(R.string.torviria_sheet_drag_view_roledescription_rom14_0));
        info.setScrollable(true);
        info.setClassName(SeekBar.class.getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        // A state description is set only for the three resting states; hidden and transient
        // states leave it unset.
        switch (mState) {
            case STATE_HALF_EXPANDED:
                info.setStateDescription(getResources().getString(R.string.torviria_sheet_half_expand_state_rom14_0));
                break;
            case STATE_EXPANDED:
                info.setStateDescription(getResources().getString(R.string.torviria_sheet_expand_state_rom14_0));
                break;
            case STATE_COLLAPSED:
                info.setStateDescription(getResources().getString(R.string.torviria_sheet_collapse_state_rom14_0));
                break;
            case STATE_SETTLING:
            case STATE_DRAGGING:
            case STATE_HIDDEN:
            default:
                // Do nothing
                break;
        }
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Both scroll actions return true even when the state allows no move, so they never reach
        // super. Backward from expanded goes to collapsed when the behavior fits its contents, and
        // to half expanded otherwise.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            switch (mState) {
                case STATE_EXPANDED:
                    // If the current sheet is max height, then we can perform a backward
                    // action to collapse the sheet
                    mBehavior.setState(mBehavior.isFitToContents() ? STATE_COLLAPSED : STATE_HALF_EXPANDED);
                    break;
                case STATE_HALF_EXPANDED:
                    mBehavior.setState(STATE_COLLAPSED);
                    break;
                case STATE_COLLAPSED:
                case STATE_SETTLING:
                case STATE_DRAGGING:
                case STATE_HIDDEN:
                default:
                    // Do nothing
                    break;
            }
            return true;
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            switch (mState) {
                case STATE_COLLAPSED:
                    // If the current sheet is collapsed, a forward action
                    // moves it to expanded when fit to contents, else to half expanded
                    mBehavior.setState(mBehavior.isFitToContents() ? STATE_EXPANDED : STATE_HALF_EXPANDED);
                    break;
                case STATE_HALF_EXPANDED:
                    // From half expanded a forward step always goes to fully expanded, whatever
                    // the fit-to-contents mode.
                    mBehavior.setState(STATE_EXPANDED);
                    break;
                case STATE_EXPANDED:
                case STATE_SETTLING:
                case STATE_DRAGGING:
                case STATE_HIDDEN:
                default:
                    // Do nothing
                    break;
            }
            return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }
}
