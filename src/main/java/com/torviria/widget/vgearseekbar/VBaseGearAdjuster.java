/*
 * Gear-style seekbar base class whose main job is accessibility for a seekbar that moves between
 * discrete ticks. Subclasses supply vAbsSeekbarOnProgressChanged and may override the two empty
 * tracking hooks. setAccessibilityDelegate must be called to install the delegate. That delegate
 * reads mCurrentTick, mTickContentDes and mTickCount to build the spoken node. Scroll actions move
 * the progress by one tick-sized step through setProgressInternal. setTickContentDes keeps
 * mTickCount equal to the size of the description list it stores.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：滑动档位调节的 控制器基类
 */

abstract class VBaseGearAdjuster extends VBaseSeekbar {

    private static final String TAG = VBaseGearAdjuster.class.getName();

    /**
     * Number of ticks. The scroll step divides the progress range by mTickCount - 1, so it must
     * stay in step with the description list.
     */
    protected int mTickCount = 0;

    //  表示当前的tick是第几个 从0开始
    protected int mCurrentTick = 0;

    /**
     * Spoken text per tick, indexed by mCurrentTick. It is used only when no talk callback is set.
     */
    protected List<String> mTickContentDes = new ArrayList<>();

    /**
     * True only while the last initialized accessibility event was
     * TYPE_VIEW_ACCESSIBILITY_FOCUSED. Any other event type resets it to false.
     */
    protected boolean isHover = false;

    /**
     * Starts true. The accessibility scroll path sets it to false before changing progress and
     * never sets it back here.
     */
    protected boolean fromKey = true;

    public VBaseGearAdjuster(Context context) {
        super(context);
    }

    public VBaseGearAdjuster(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBaseGearAdjuster(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VBaseGearAdjuster(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public abstract void vAbsSeekbarOnProgressChanged(int progress, boolean fromUser);

    /**
     * Empty hook that the accessibility scroll path calls before moving, when
     * mUseAllCallbackForAccessibility is set.
     */
    public void onStartTrackingTouch() {
    }

    /**
     * Empty hook that is called after a successful accessibility move, under the same flag.
     */
    public void onStopTrackingTouch() {
    }

    /**
     * 设置 seekbar的无障碍实现
     **/
    public void setAccessibilityDelegate() {
        // Replaces any delegate previously set on this view with ViewCompat.
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                return super.dispatchPopulateAccessibilityEvent(host, event);
            }

            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    isHover = true;
                } else {
                    isHover = false;
                }
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (isEnabled()) {
                    // The class name and content description are set to empty strings. That leaves
                    // the state description and role description set below as the node's text.
                    info.setClassName("");
                    info.setContentDescription("");


                    // 有talk callback时先走回调
                    if (mTalkCallback != null) {
                        // 播报值的描述
                        info.setStateDescription(mTalkCallback.getCustomTalkbackString(mCurrentTick));
                    } else {
                        // Falls back to the numeric tick index when the list is null or too short.
                        // For example, with 3 entries and mCurrentTick 3, size 3 <= 3, so "3" is
                        // announced and a warning is logged.
                        if (mTickContentDes == null || mTickContentDes.size() <= mCurrentTick) {
                            info.setStateDescription(mCurrentTick + "");
                            VLogUtils.w(TAG, "mTickContentDes is null or mTickContentDes Array out of bounds");
                        } else {
                            info.setStateDescription(mTickContentDes.get(mCurrentTick));
                        }
                    }
                    // accessibilityBuilder is a shared buffer, so it is cleared before building
                    // the role text. The role text is the optional component name plus a comma,
                    // followed by the localized slide-thumb string.
                    accessibilityBuilder.setLength(0);
                    if (!TextUtils.isEmpty(mBroadcastComponentName)) {
                        accessibilityBuilder.append(mBroadcastComponentName).append(",");
                    }
                    accessibilityBuilder.append(VResUtils.getString(mContext, R.string.torviria_seekbar_string_slide_thumb_rom13_5));
                    info.setRoleDescription(accessibilityBuilder.toString());

                    final int progress = getProgress();
                    if (progress > getMinCompat()) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                    }
                    if (progress < getMax()) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                    }
                    // The remove calls drop a scroll action at the matching end even if it is
                    // already present on the node.
                    if (progress >= getMax()) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                    }
                    if (progress <= getMinCompat()) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                    }
                }
                // Added outside the enabled check, so disabled bars also advertise set-progress.
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Gives the base delegate the first chance at the action. Only scroll forward and
                // backward are handled past this point.
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }

                if (!isEnabled()) {
                    return false;
                }
                if (getProgress() <= getMinCompat() && action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
                    return false;
                }
                if (getProgress() >= getMax() && action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD) {
                    return false;
                }
                if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD || action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
                    if (!canUserSetProgress()) {
                        return false;
                    }
                    // The step is one tick gap of the range, and it is at least 1. For example,
                    // min 0, max 100 and 5 ticks give 100/4 = 25. With max 3 and 11 ticks, 3/10
                    // rounds to 0, so the step becomes 1.
                    int increment = Math.max(1, Math.round((float) (getMax() - getMinCompat()) / (mTickCount - 1)));
                    if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
                        increment = -increment;
                    }
                    if (mUseAllCallbackForAccessibility) {
                        onStartTrackingTouch();
                    }
                    fromKey = false;
                    // Only a successful progress change triggers the stop hook and onKeyChange. A
                    // failed change returns false without calling either.
                    if (setProgressInternal(getProgress() + increment, true, true)) {
                        if (mUseAllCallbackForAccessibility) {
                            onStopTrackingTouch();
                        }
                        onKeyChange();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void setTickContentDes(List<String> tickContentDes) {
        // The list must be at least as long as the current tick count, otherwise this throws. A
        // null list fails at size().
        if (tickContentDes.size() < mTickCount) {
            throw new IllegalArgumentException("contentDes list的size必须大于等于设置tickcount");
        }
        mTickContentDes = tickContentDes;
        // The list reference is stored as-is, and the tick count grows to its size. For example,
        // with 5 ticks and 7 entries, mTickCount becomes 7.
        mTickCount = mTickContentDes.size();
    }
}
