/*
 * Runs two pairs of alpha animators that cross-fade between a normal and an edit presentation,
 * taking timing, interpolators and listeners from a shared VSwitchAnimatiorInfo. The animators
 * only produce an "alpha" float running between 0 and 1, and the listeners supplied through the
 * info object must apply that value to views. Each switch reads the current alpha of the opposite
 * pair's started animators, cancels them, and starts its own pair from that value. Switching
 * midway therefore reverses smoothly instead of jumping.
 */
package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class VSwitchNormalEditAnimationMananger {
    /**
     * Shared with the caller and reread on every switch for delays, durations and listeners.
     * Interpolators are read only when the animators are first created.
     */
    private final VSwitchAnimatiorInfo mVSwitchAnimatiorInfo;
    /**
     * Each pair stays null until the first call of its switch method, and the running checks treat
     * a null pair as not running.
     */
    private ValueAnimator mNormalModeAnimator_showNormal;
    private ValueAnimator mNormalModeAnimator_hideEdit;
    private ValueAnimator mEditModeAnimator_showEdit;
    private ValueAnimator mEditModeAnimator_hideNormal;

    public VSwitchNormalEditAnimationMananger(VSwitchAnimatiorInfo vSwitchAnimatiorInfo) {
        mVSwitchAnimatiorInfo = vSwitchAnimatiorInfo;
    }

    /**
     * Removing the same adapter before adding it keeps it registered once on each listener list,
     * however often a switch repeats. A null animator or a null adapter is skipped.
     */
    private void addVAnimationListener(ValueAnimator valueAnimator, VAnimatorListenerAdapter listenerAdapter) {
        if (valueAnimator == null || listenerAdapter == null) {
            return;
        }
        //remove old
        valueAnimator.removeListener(listenerAdapter);
        valueAnimator.removeUpdateListener(listenerAdapter);
        valueAnimator.removePauseListener(listenerAdapter);
        //add new
        valueAnimator.addListener(listenerAdapter);
        valueAnimator.addUpdateListener(listenerAdapter);
        valueAnimator.addPauseListener(listenerAdapter);
    }

    /**
     * An animator still in its start delay has not computed a value yet, so it is moved to its
     * start value first.
     */
    private float currentAlpha(ValueAnimator valueAnimator) {
        if (!valueAnimator.isRunning()) {
            valueAnimator.setCurrentPlayTime(0);
        }
        return (float) valueAnimator.getAnimatedValue("alpha");
    }

    public boolean isSwitchAnimationRunning() {
        boolean isSwitchEditModeRunning = isSwitchEditModeAnimationRunning();
        boolean isSwitchNormalModeRunning = isSwitchNormaModeAnimationRunning();
        return isSwitchEditModeRunning || isSwitchNormalModeRunning;
    }

    /**
     * Uses isRunning, so an animator still waiting out its start delay does not count here. The
     * switch methods use isStarted instead.
     */
    public boolean isSwitchEditModeAnimationRunning() {
        if (null == mEditModeAnimator_showEdit || null == mEditModeAnimator_hideNormal) {
            return false;
        }
        if (mEditModeAnimator_showEdit.isRunning() || mEditModeAnimator_hideNormal.isRunning()) {
            return true;
        }
        return false;
    }

    public boolean isSwitchNormaModeAnimationRunning() {
        if (null == mNormalModeAnimator_showNormal || null == mNormalModeAnimator_hideEdit) {
            return false;
        }
        if (mNormalModeAnimator_showNormal.isRunning() || mNormalModeAnimator_hideEdit.isRunning()) {
            return true;
        }
        return false;
    }

    /**
     * The hide-normal listener comes first and the show-edit listener second. They are attached
     * only on the next switchEditModeAnim call, because listeners are added there.
     */
    public VSwitchAnimatiorInfo setEditMode_listener(VAnimatorListenerAdapter editMode_hideNormalListener, VAnimatorListenerAdapter editMode_showEditListener) {
        mVSwitchAnimatiorInfo.mEditMode_showEditListener = editMode_showEditListener;
        mVSwitchAnimatiorInfo.mEditMode_hideNormalListener = editMode_hideNormalListener;
        return mVSwitchAnimatiorInfo;
    }

    /**
     * Here show-normal comes first and hide-edit second, the reverse of the order in
     * setEditMode_listener.
     */
    public VSwitchAnimatiorInfo setNormalMode_listener(VAnimatorListenerAdapter normalMode_showNormalListener, VAnimatorListenerAdapter normalMode_hideEditListener) {
        mVSwitchAnimatiorInfo.mNormalMode_showNormalListener = normalMode_showNormalListener;
        mVSwitchAnimatiorInfo.mNormalMode_hideEditListener = normalMode_hideEditListener;
        return mVSwitchAnimatiorInfo;
    }

    public void switchEditModeAnim() {
        switchEditModeAnim(true, true, true);
    }

    public void switchNormalMode() {
        switchNormalMode(true, true);
    }

    /**
     * When enableDule is false, both edit durations are set to 0, so each fade finishes on its
     * first frame; the delay flags still apply on their own. With the default info, hideNormal
     * fades from 1 to 0 over 0–150 ms and showEdit fades from 0 to 1 over 100–250 ms.
     */
    public void switchEditModeAnim(boolean showEditDalay, boolean hideNormalDalay, boolean enableDule) {
        // Both animators are created together, so checking one field is enough. Interpolators are
        // set only here.
        if (null == mEditModeAnimator_showEdit) {
            mEditModeAnimator_showEdit = new ValueAnimator();
            mEditModeAnimator_showEdit.setInterpolator(mVSwitchAnimatiorInfo.mEditMode_showEditInterPolator);
            mEditModeAnimator_hideNormal = new ValueAnimator();
            mEditModeAnimator_hideNormal.setInterpolator(mVSwitchAnimatiorInfo.mEditMode_hideNormalInterPolator);
        }
        mEditModeAnimator_showEdit.setStartDelay(showEditDalay ? mVSwitchAnimatiorInfo.mEditMode_ShowEditDelay : 0);
        mEditModeAnimator_showEdit.setDuration(enableDule ? mVSwitchAnimatiorInfo.mEditMode_ShowEditDuration : 0);
        addVAnimationListener(mEditModeAnimator_showEdit, mVSwitchAnimatiorInfo.mEditMode_showEditListener);
        mEditModeAnimator_hideNormal.setStartDelay(hideNormalDalay ? mVSwitchAnimatiorInfo.mEditMode_HideNormalDelay : 0);
        mEditModeAnimator_hideNormal.setDuration(enableDule ? mVSwitchAnimatiorInfo.mEditMode_hideNormalDuration : 0);
        addVAnimationListener(mEditModeAnimator_hideNormal, mVSwitchAnimatiorInfo.mEditMode_hideNormalListener);
        //来回时取值相反，防止闪烁
        float showEditStartAlpha = 0f, hideNormalStartAlpha = 1.0f;
        // isStarted also covers an animator still in its start delay. For example, if hideEdit has
        // reached alpha 0.4, showEdit runs from 0.4 to 1. Cancelling hideEdit fires its cancel and
        // end callbacks before showEdit starts.
        if (null != mNormalModeAnimator_hideEdit && mNormalModeAnimator_hideEdit.isStarted()) {
            showEditStartAlpha = currentAlpha(mNormalModeAnimator_hideEdit);
            mNormalModeAnimator_hideEdit.cancel();
        }
        mEditModeAnimator_showEdit.setValues(PropertyValuesHolder.ofFloat("alpha", showEditStartAlpha, 1.0f));
        mEditModeAnimator_showEdit.start();
        // The same handoff for the other half: hideNormal begins from showNormal's current alpha,
        // and then showNormal is cancelled.
        if (null != mNormalModeAnimator_showNormal && mNormalModeAnimator_showNormal.isStarted()) {
            hideNormalStartAlpha = currentAlpha(mNormalModeAnimator_showNormal);
            mNormalModeAnimator_showNormal.cancel();
        }

        mEditModeAnimator_hideNormal.setValues(PropertyValuesHolder.ofFloat("alpha", hideNormalStartAlpha, 0f));
        mEditModeAnimator_hideNormal.start();
    }

    /**
     * Unlike switchEditModeAnim, there is no flag here to zero the durations.
     */
    public void switchNormalMode(boolean hideEditDalay, boolean showNormalDalay) {
        // Creation is keyed on showNormal, and hideEdit is always made alongside it.
        if (null == mNormalModeAnimator_showNormal) {
            mNormalModeAnimator_hideEdit = new ValueAnimator();
            mNormalModeAnimator_hideEdit.setInterpolator(mVSwitchAnimatiorInfo.mNormalMode_hideEditInterPolator);
            mNormalModeAnimator_showNormal = new ValueAnimator();
            mNormalModeAnimator_showNormal.setInterpolator(mVSwitchAnimatiorInfo.mNormalMode_showNormalInterPolator);
        }
        mNormalModeAnimator_hideEdit.setStartDelay(hideEditDalay ? mVSwitchAnimatiorInfo.mNormalMode_HideEditDelay : 0);
        mNormalModeAnimator_hideEdit.setDuration(mVSwitchAnimatiorInfo.mNormalMode_HideEditDuration);
        addVAnimationListener(mNormalModeAnimator_hideEdit, mVSwitchAnimatiorInfo.mNormalMode_hideEditListener);

        mNormalModeAnimator_showNormal.setStartDelay(showNormalDalay ? mVSwitchAnimatiorInfo.mNormalMode_ShowNormalDelay : 0);
        mNormalModeAnimator_showNormal.setDuration(mVSwitchAnimatiorInfo.mNormalMode_ShowNormalDuration);
        addVAnimationListener(mNormalModeAnimator_showNormal, mVSwitchAnimatiorInfo.mNormalMode_showNormalListener);

        //来回时取值相反，防止闪烁
        float hideEditStartAlpha = 1.0f, showNormalStartAlpha = 0f;
        // hideEdit fades out from wherever showEdit had reached, so a reversal at alpha 0.7 runs
        // from 0.7 to 0 rather than restarting from 1.
        if (null != mEditModeAnimator_showEdit && mEditModeAnimator_showEdit.isStarted()) {
            hideEditStartAlpha = currentAlpha(mEditModeAnimator_showEdit);
            mEditModeAnimator_showEdit.cancel();
        }
        mNormalModeAnimator_hideEdit.setValues(PropertyValuesHolder.ofFloat("alpha", hideEditStartAlpha, 0.0f));
        mNormalModeAnimator_hideEdit.start();
        // showNormal starts from hideNormal's current alpha. For example, it runs from 0.3 to 1 if
        // hideNormal had faded to 0.3.
        if (null != mEditModeAnimator_hideNormal && mEditModeAnimator_hideNormal.isStarted()) {
            showNormalStartAlpha = currentAlpha(mEditModeAnimator_hideNormal);
            mEditModeAnimator_hideNormal.cancel();
        }
        mNormalModeAnimator_showNormal.setValues(PropertyValuesHolder.ofFloat("alpha", showNormalStartAlpha, 1.0f));
        mNormalModeAnimator_showNormal.start();
    }

    /**
     * Combines the three animator listener interfaces with empty defaults. One object can
     * therefore go to all three add and remove calls, and implementors override only the callbacks
     * they need.
     */
    public interface VAnimatorListenerAdapter extends Animator.AnimatorListener, Animator.AnimatorPauseListener, ValueAnimator.AnimatorUpdateListener {
        default void onAnimationUpdate(ValueAnimator animation) {

        }

        default void onAnimationStart(Animator animation) {

        }

        default void onAnimationEnd(Animator animation) {

        }

        default void onAnimationCancel(Animator animation) {

        }

        default void onAnimationRepeat(Animator animation) {

        }

        default void onAnimationPause(Animator animation) {

        }

        default void onAnimationResume(Animator animation) {

        }
    }

    /**
     * Configuration read by the manager, with times in milliseconds for ValueAnimator. By default
     * each show waits 100 ms while its matching hide starts at once, and every fade lasts 150 ms.
     * Interpolators default to null, which ValueAnimator treats as linear.
     */
    public static class VSwitchAnimatiorInfo {
        private long mEditMode_ShowEditDelay = 100;
        private long mEditMode_HideNormalDelay = 0;
        private long mEditMode_ShowEditDuration = 150;
        private long mEditMode_hideNormalDuration = 150;
        private long mNormalMode_HideEditDelay = 0;
        private long mNormalMode_ShowNormalDelay = 100;

        private long mNormalMode_HideEditDuration = 150;
        private long mNormalMode_ShowNormalDuration = 150;

        private Interpolator mEditMode_hideNormalInterPolator;
        private Interpolator mEditMode_showEditInterPolator;
        private Interpolator mNormalMode_showNormalInterPolator;
        private Interpolator mNormalMode_hideEditInterPolator;
        private VAnimatorListenerAdapter mEditMode_hideNormalListener;
        private VAnimatorListenerAdapter mEditMode_showEditListener;
        private VAnimatorListenerAdapter mNormalMode_showNormalListener;
        private VAnimatorListenerAdapter mNormalMode_hideEditListener;

        /**
         * New values apply on the next switchEditModeAnim call, since delays and durations are set
         * there each time.
         */
        public VSwitchAnimatiorInfo appendEditMode_Time(long showEditDelay, long hideNormalDelay, long showEditDuration, long hideNormalDuration) {
            mEditMode_ShowEditDelay = showEditDelay;
            mEditMode_HideNormalDelay = hideNormalDelay;
            mEditMode_ShowEditDuration = showEditDuration;
            mEditMode_hideNormalDuration = hideNormalDuration;
            return this;
        }

        public VSwitchAnimatiorInfo appendEditMode_interpolator(Interpolator hideNormalInterpolator, Interpolator showEditInterpolator) {
            mEditMode_hideNormalInterPolator = hideNormalInterpolator;
            mEditMode_showEditInterPolator = showEditInterpolator;
            return this;
        }

        /**
         * The first argument is the hide-normal listener and the second is the show-edit listener.
         */
        public VSwitchAnimatiorInfo appendEditMode_listener(VAnimatorListenerAdapter animatorListenerAdapter, VAnimatorListenerAdapter animatorListenerAdapter2) {
            mEditMode_hideNormalListener = animatorListenerAdapter;
            mEditMode_showEditListener = animatorListenerAdapter2;
            return this;
        }

        public VSwitchAnimatiorInfo appendNormalMode_Time(long hideEditDelay, long showNormalDelay, long hideEditDuration, long showNormalDuration) {
            mNormalMode_HideEditDelay = hideEditDelay;
            mNormalMode_ShowNormalDelay = showNormalDelay;
            mNormalMode_HideEditDuration = hideEditDuration;
            mNormalMode_ShowNormalDuration = showNormalDuration;
            return this;
        }

        /**
         * The show-normal interpolator comes first and hide-edit second. They take effect only if
         * set before the first switchNormalMode call.
         */
        public VSwitchAnimatiorInfo appendNormalMode_interpolator(Interpolator showNormalInterpolator, Interpolator hideEditInterpolator) {
            mNormalMode_showNormalInterPolator = showNormalInterpolator;
            mNormalMode_hideEditInterPolator = hideEditInterpolator;
            return this;
        }

        /**
         * The first argument is the show-normal listener and the second is the hide-edit listener.
         */
        public VSwitchAnimatiorInfo appendNormalMode_listener(VAnimatorListenerAdapter animatorListenerAdapter, VAnimatorListenerAdapter animatorListenerAdapter2) {
            mNormalMode_showNormalListener = animatorListenerAdapter;
            mNormalMode_hideEditListener = animatorListenerAdapter2;
            return this;
        }
    }
}
