/*
 * Binds one ScreenTvInfo to a list row and turns the row's button clicks into device-control
 * requests. bindData stores the info as both the view tag and screenInfo. It uses the adapter's
 * added or unadded list to choose the corner shape and divider from the item's position, then
 * fills in the icon, alpha, summary, button labels and accessibility description. onClick claims
 * the activity-wide searchListBusy flag, disables the pressed button and sends a start-cast,
 * stop-cast, bind or unbind request whose callback receives this holder; cast requests also arm
 * timeoutRunnable, which can rebind the row later. Ten boolean flags each select one corner-radius
 * transition, which animateBackgroundChange plays once and then clears; most accessors log
 * screenInfo's name, so bindData must run before them.
 */
package app.devices.holder;

import com.torviria.core.utils.VFontSizeLimitUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.model.DispatchJson;
import com.vivo.connect.center.model.ScreenTvInfo;
import com.vivo.connect.center.utils.DrawableUtils;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.ThemeCompat;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.ItemDrawableUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;

import app.animation2.AnimationConfig;
import app.pridera.DataReportHelper;
import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import app.devicecontrol.DeviceControlManager;
import device.list.BaseViewHolder;
import device.ui.ScreenAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenDeviceViewHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Package-visible so that OperateTimeoutRunnable logs under the same tag.
     */
    static final String TAG = "ScreenDeviceViewHolder";
    public final ScreenActivity activity;
    public final Context context;
    public final VButton actionButton;
    public final VButton addOrRemoveButton;
    public final TextView primaryText;
    public final TextView summaryText;
    public final TextView recentStateText;
    public final ImageView iconView;
    public final RelativeLayout rootLayout;
    public final VDivider divider;
    public final Handler handler;
    /**
     * There is one instance per holder, so the removeCallbacks in onClick cancels only this row's
     * pending timeout before it is posted again.
     */
    public final OperateTimeoutRunnable timeoutRunnable;
    /**
     * Assigned only by bindData, which stores the same object as the itemView tag. The logging
     * getters and setters below dereference it, so they must not run before the first successful
     * bind.
     */
    public ScreenTvInfo screenInfo;
    /**
     * Supplies the added and unadded lists that bindData searches to find this item's position.
     */
    public ScreenAdapter adapter;
    /**
     * If this is non-null when the background animation ends, it replaces the animated drawable
     * and is then reset to null.
     */
    public Drawable savedBackground;
    /**
     * Each flag below names one corner transition for animateBackgroundChange. Its if-chain tests
     * them in this declared order, so when several are true only the first one is drawn.
     */
    public boolean bgUsdsToUrdrAnimating;
    public boolean bgUsdsToUrdsAnimating;
    public boolean bgUsdsToUsdrAnimating;
    public boolean bgUrdsToUrdrAnimating;
    public boolean bgUrdsToUsdsAnimating;
    public boolean bgUrdsToUsdrAnimating;
    public boolean bgUsdrToUrdrAnimating;
    public boolean bgUsdrToUrdsAnimating;
    public boolean bgUrdrToUrdsAnimating;
    public boolean bgUrdrToUsdrAnimating;
    /**
     * Starts true and is overwritten from the model on every bindData call.
     */
    public boolean addOrRemoveAnimating = true;
    /**
     * This flag and the next one are read and written only through their logging accessors.
     */
    public boolean upButtonAlphaAnimating = false;
    public boolean downButtonAlphaAnimating = false;

    /**
     * Builds the holder once per row view: it looks up the child views, routes both button clicks
     * to onClick, limits font sizes and installs a default all-corners background that bindData
     * later replaces.
     */
    public ScreenDeviceViewHolder(View itemView, ScreenActivity screenActivity) {
        super(itemView);
        this.adapter = null;
        // Uses the main looper so the delayed timeoutRunnable, which rebinds views, runs on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new OperateTimeoutRunnable(this);
        this.activity = screenActivity;
        this.context = itemView.getContext();
        this.rootLayout = itemView.findViewById(R.id.root_view);
        this.iconView = itemView.findViewById(R.id.icon_iv);
        this.actionButton = itemView.findViewById(R.id.action_btn);
        this.addOrRemoveButton = itemView.findViewById(R.id.add_or_remove_btn);
        this.primaryText = itemView.findViewById(R.id.primary_tv);
        this.summaryText = itemView.findViewById(R.id.summary_tv);
        this.recentStateText = itemView.findViewById(R.id.recent_state);
        this.divider = itemView.findViewById(R.id.divider_line);

        this.actionButton.setOnClickListener(this);
        this.addOrRemoveButton.setOnClickListener(this);

        // Both button labels get font weight 500.
        ScreenUtils.setFontWeight(actionButton.getButtonTextView(), 500);
        ScreenUtils.setFontWeight(addOrRemoveButton.getButtonTextView(), 500);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, actionButton.getButtonTextView(), 5);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, addOrRemoveButton.getButtonTextView(), 5);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, primaryText, 4);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, summaryText, 4);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, recentStateText, 4);

        boolean isPhone = DeviceUtils.getDeviceType() == DeviceUtils.DeviceType.PHONE;
        // phone-like layouts get the narrower button text width
        int maxWidth;
        // For example, a phone, or a foldable that uses the phone layout, caps the button text at
        // 100 dp; any other device type caps it at 140 dp.
        if (isPhone || (DeviceUtils.isFoldable() && DeviceUtils.shouldUsePhoneLayout(context))) {
            maxWidth = ScreenUtils.dpToPx(100);
        } else {
            maxWidth = ScreenUtils.dpToPx(140);
        }
        actionButton.setTextMaxWidth(maxWidth);
        addOrRemoveButton.setTextMaxWidth(maxWidth);

        ColorStateList colorState = screenActivity.getColorStateList(R.color.screen_device_item_bg);
        // The same radius rule (fillet style when supported, otherwise the level-12 corner radius)
        // appears again in animateBackgroundChange and bindData, so a change here must be made in
        // all three places.
        int borderRadius = ThemeCompat.isFilletStyleSupported() ? VThemeIconUtils.getFilletByStyle(context, 100, true) : ThemeIconHelper.getCornerRadiusForLevel(12);
        // Gives the row rounded corners before any data is bound; bindData swaps in a shape that
        // matches the item's position.
        rootLayout.setBackground(ThemeIconHelper.createIconStateList(borderRadius, colorState, colorState));
        itemView.bringToFront();
    }

    /**
     * Treats a null on either side as a change, so callers stop early. Otherwise it returns true
     * only when equals reports a difference, and it logs only in that case. The log formats
     * viewHolder through toString, which reads the item tag.
     */
    public static boolean isDataChanged(ScreenDeviceViewHolder viewHolder, ScreenTvInfo oldInstance, ScreenTvInfo newInstance) {
        if (!(oldInstance == null || newInstance == null)) {
            boolean changed = !oldInstance.equals(newInstance);
            if (changed) {
                LogUtils2.warn(TAG, String.format("isViewHolderDataChanged, ScreenViewHolder = %s, oldInstance = %s, newInstance = %s", viewHolder, oldInstance, newInstance));
            }
            return changed;
        }
        return true;
    }

    /**
     * This getter and the accessors that follow all log screenInfo.getName(), so they need a bound
     * screenInfo.
     */
    public boolean getUpButtonAlphaAnimating() {
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveUpButtonAlpha = " + upButtonAlphaAnimating + ", name = " + this.screenInfo.getName());
        return upButtonAlphaAnimating;
    }

    public void setUpButtonAlphaAnimating(boolean animating) {
        this.upButtonAlphaAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveUpButtonAlpha = " + animating + ", name = " + this.screenInfo.getName());
    }

    public boolean getDownButtonAlphaAnimating() {
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveDownButtonAlpha = " + downButtonAlphaAnimating + ", name = " + this.screenInfo.getName());
        return downButtonAlphaAnimating;
    }

    public void setDownButtonAlphaAnimating(boolean animating) {
        this.downButtonAlphaAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveDownButtonAlpha = " + animating + ", name = " + this.screenInfo.getName());
    }

    public boolean getAddOrRemoveAnimating() {
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemAddOrRemove = " + this.addOrRemoveAnimating + ", name = " + this.screenInfo.getName());
        return addOrRemoveAnimating;
    }

    /**
     * True when any of the ten corner-transition flags is set. animateBackgroundChange uses it as
     * its gate.
     */
    public boolean isBgAnimating() {
        return bgUsdsToUrdrAnimating || bgUsdsToUrdsAnimating || bgUsdsToUsdrAnimating ||
               bgUrdsToUrdrAnimating || bgUrdsToUsdsAnimating || bgUrdsToUsdrAnimating ||
               bgUsdrToUrdrAnimating || bgUsdrToUrdsAnimating ||
               bgUrdrToUrdsAnimating || bgUrdrToUsdrAnimating;
    }

    /**
     * Resets all ten flags. It runs when the background animation ends, so a later
     * animateBackgroundChange returns early until a flag is set again.
     */
    public void clearBgAnimationVariables() {
        LogUtils2.debug(TAG, "clearBgAnimationVariable");
        bgUsdsToUrdrAnimating = false;
        bgUsdsToUrdsAnimating = false;
        bgUsdsToUsdrAnimating = false;
        bgUrdsToUrdrAnimating = false;
        bgUrdsToUsdsAnimating = false;
        bgUrdsToUsdrAnimating = false;
        bgUsdrToUrdrAnimating = false;
        bgUsdrToUrdsAnimating = false;
        bgUrdrToUrdsAnimating = false;
        bgUrdrToUsdrAnimating = false;
    }

    /**
     * Copies each of the ten flags from otherHolder, mostly through the logging setters. If
     * otherHolder is null, the method logs and leaves this holder's flags untouched. Both holders
     * need a non-null screenInfo because every log line reads its name.
     */
    public void copyBgAnimationVariables(ScreenDeviceViewHolder otherHolder) {
        if (otherHolder == null) {
            LogUtils2.error(TAG, "[setBgAnimationVariable] viewHolder is null");
            return;
        }
        LogUtils2.debug(TAG, "[setBgAnimationVariable] name=" + this.screenInfo.getName());
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgUSDSToURDR = " + otherHolder.bgUsdsToUrdrAnimating + ", name = " + otherHolder.screenInfo.getName());
        setBgUsdsToUrdrAnimating(otherHolder.bgUsdsToUrdrAnimating);
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgUSDSToURDS = " + otherHolder.bgUsdsToUrdsAnimating + ", name = " + otherHolder.screenInfo.getName());
        setBgUsdsToUrdsAnimating(otherHolder.bgUsdsToUrdsAnimating);
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgUSDSToUSDR = " + otherHolder.bgUsdsToUsdrAnimating + ", name = " + otherHolder.screenInfo.getName());
        setBgUsdsToUsdrAnimating(otherHolder.bgUsdsToUsdrAnimating);
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgURDSToURDR = " + otherHolder.bgUrdsToUrdrAnimating + ", name = " + otherHolder.screenInfo.getName());
        setBgUrdsToUrdrAnimating(otherHolder.bgUrdsToUrdrAnimating);
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgURDSToUSDS = " + otherHolder.bgUrdsToUsdsAnimating + ", name = " + otherHolder.screenInfo.getName());
        setBgUrdsToUsdsAnimating(otherHolder.bgUrdsToUsdsAnimating);
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgURDSToUSDR = " + otherHolder.bgUrdsToUsdrAnimating + ", name = " + otherHolder.screenInfo.getName());
        // This flag is assigned directly, and the next line logs it. The result is the same as
        // calling its setter.
        bgUrdsToUsdrAnimating = otherHolder.bgUrdsToUsdrAnimating;
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgURDSToUSDR=" + bgUrdsToUsdrAnimating + ", name=" + screenInfo.getName());
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgUSDRToURDR = " + otherHolder.bgUsdrToUrdrAnimating + ", name = " + otherHolder.screenInfo.getName());
        setBgUsdrToUrdrAnimating(otherHolder.bgUsdrToUrdrAnimating);
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgUSDRToURDS = " + otherHolder.bgUsdrToUrdsAnimating + ", name = " + otherHolder.screenInfo.getName());
        setBgUsdrToUrdsAnimating(otherHolder.bgUsdrToUrdsAnimating);
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgURDRToURDS = " + otherHolder.bgUrdrToUrdsAnimating + ", name = " + otherHolder.screenInfo.getName());
        setBgUrdrToUrdsAnimating(otherHolder.bgUrdrToUrdsAnimating);
        LogUtils2.debug(TAG, "mIsExecuteAnimationItemMoveBgURDRToUSDR = " + otherHolder.bgUrdrToUsdrAnimating + ", name = " + otherHolder.screenInfo.getName());
        setBgUrdrToUsdrAnimating(otherHolder.bgUrdrToUsdrAnimating);
    }

    /**
     * Plays one 350 ms corner-radius transition chosen by the first set flag, rebuilding the row
     * background on every frame. If no flag is set, it logs and returns without changing anything.
     */
    public void animateBackgroundChange() {
        int radius;
        LogUtils2.debug(TAG, "[moveItemSetAnimationBackgroundChanged] name=" + this.screenInfo.getName());
        if (!isBgAnimating()) {
            LogUtils2.warn(TAG, "[moveItemSetAnimationBackgroundChanged] name=" + this.screenInfo.getName() + " Don't execute animation");
            return;
        }
        ColorStateList colorStateList = this.activity.getColorStateList(R.color.screen_device_item_bg);
        if (ThemeCompat.isFilletStyleSupported()) {
            radius = VThemeIconUtils.getFilletByStyle(context, 100, true);
        } else {
            radius = ThemeIconHelper.getCornerRadiusForLevel(12);
        }
        // The animator is used only for its animated fraction; its int value is never read.
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.addUpdateListener(valueAnimator -> {
            float full = radius;
            // Worked example: radius 24 at fraction 0.5 gives current 12, so grown is 12 and
            // shrunk (radius - current) is 12. At fraction 1, grown is 24 and shrunk is 0. The int
            // cast truncates, so radius 25 at fraction 0.5 gives 12.
            int current = (int) (valueAnimator.getAnimatedFraction() * full);
            float grown = current;
            // This fallback drawable is kept only when no flag is set on the current frame.
            Drawable drawable = ItemDrawableUtils.createColorDrawable(grown, R.color.screen_device_item_bg);
            // Within each array, the first four and the last four entries each follow one rule:
            // grown rises from 0 to the radius, shrunk falls from the radius to 0, full stays at
            // the radius and none stays at 0. For example, bgUrdsToUsdrAnimating shrinks the first
            // four entries while growing the last four.
            if (bgUsdsToUrdrAnimating) {
                drawable = ThemeIconHelper.createCornerStateList(new float[]{grown, grown, grown, grown, grown, grown, grown, grown}, colorStateList, colorStateList);
            } else if (bgUsdsToUrdsAnimating) {
                float none = 0;
                drawable = ThemeIconHelper.createCornerStateList(new float[]{grown, grown, grown, grown, none, none, none, none}, colorStateList, colorStateList);
            } else if (bgUsdsToUsdrAnimating) {
                float none = 0;
                drawable = ThemeIconHelper.createCornerStateList(new float[]{none, none, none, none, grown, grown, grown, grown}, colorStateList, colorStateList);
            } else if (bgUrdsToUrdrAnimating) {
                drawable = ThemeIconHelper.createCornerStateList(new float[]{full, full, full, full, grown, grown, grown, grown}, colorStateList, colorStateList);
            } else if (bgUrdsToUsdsAnimating) {
                float shrunk = radius - current;
                float none = 0;
                drawable = ThemeIconHelper.createCornerStateList(new float[]{shrunk, shrunk, shrunk, shrunk, none, none, none, none}, colorStateList, colorStateList);
            } else if (bgUrdsToUsdrAnimating) {
                float shrunk = radius - current;
                drawable = ThemeIconHelper.createCornerStateList(new float[]{shrunk, shrunk, shrunk, shrunk, grown, grown, grown, grown}, colorStateList, colorStateList);
            } else if (bgUsdrToUrdrAnimating) {
                drawable = ThemeIconHelper.createCornerStateList(new float[]{grown, grown, grown, grown, full, full, full, full}, colorStateList, colorStateList);
            } else if (bgUsdrToUrdsAnimating) {
                float shrunk = radius - current;
                drawable = ThemeIconHelper.createCornerStateList(new float[]{grown, grown, grown, grown, shrunk, shrunk, shrunk, shrunk}, colorStateList, colorStateList);
            } else if (bgUrdrToUrdsAnimating) {
                float shrunk = radius - current;
                drawable = ThemeIconHelper.createCornerStateList(new float[]{full, full, full, full, shrunk, shrunk, shrunk, shrunk}, colorStateList, colorStateList);
            } else if (bgUrdrToUsdrAnimating) {
                float shrunk = radius - current;
                drawable = ThemeIconHelper.createCornerStateList(new float[]{shrunk, shrunk, shrunk, shrunk, full, full, full, full}, colorStateList, colorStateList);
            }
            // Runs on every frame and overwrites whatever background bindData installed.
            this.rootLayout.setBackground(drawable);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If a saved background exists, it is restored after the last frame so the row
                // does not keep the final animated drawable.
                if (ScreenDeviceViewHolder.this.savedBackground != null) {
                    ScreenDeviceViewHolder.this.rootLayout.setBackground(ScreenDeviceViewHolder.this.savedBackground);
                    ScreenDeviceViewHolder.this.savedBackground = null;
                }
                // ValueAnimator also calls onAnimationEnd after a cancel, so the flags are cleared
                // whether the animation finishes or is cancelled.
                clearBgAnimationVariables();
                LogUtils2.debug(ScreenDeviceViewHolder.TAG, "[moveItemSetAnimationBackgroundChanged] name=" + ScreenDeviceViewHolder.this.screenInfo.getName() + " execute animation end");
            }
        });
        // 350 ms with the shared AnimationConfig interpolator.
        animator.setDuration(350L);
        animator.setInterpolator(AnimationConfig.INTERPOLATOR);
        animator.start();
    }

    /**
     * Each of these setters stores one flag and logs it with screenInfo's name, so each needs a
     * bound screenInfo.
     */
    public void setBgUsdsToUsdrAnimating(boolean animating) {
        this.bgUsdsToUsdrAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveBgUSDSToUSDR = " + animating + ", name = " + this.screenInfo.getName());
    }

    public void setBgUsdsToUrdrAnimating(boolean animating) {
        this.bgUsdsToUrdrAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveBgUSDSToURDR = " + animating + ", name = " + this.screenInfo.getName());
    }

    public void setBgUsdsToUrdsAnimating(boolean animating) {
        this.bgUsdsToUrdsAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveBgUSDSToURDS = " + animating + ", name = " + this.screenInfo.getName());
    }

    public void setBgUrdsToUsdsAnimating(boolean animating) {
        this.bgUrdsToUsdsAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveBgURDSToUSDS = " + animating + ", name = " + this.screenInfo.getName());
    }

    public void setBgUrdsToUrdrAnimating(boolean animating) {
        this.bgUrdsToUrdrAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveBgURDSToURDR = " + animating + ", name = " + this.screenInfo.getName());
    }

    public void setBgUsdrToUrdsAnimating(boolean animating) {
        this.bgUsdrToUrdsAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveBgUSDRToURDS = " + animating + ", name = " + this.screenInfo.getName());
    }

    public void setBgUsdrToUrdrAnimating(boolean animating) {
        this.bgUsdrToUrdrAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveBgUSDRToURDR = " + animating + ", name = " + this.screenInfo.getName());
    }

    public void setBgUrdrToUrdsAnimating(boolean animating) {
        this.bgUrdrToUrdsAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveBgURDRToURDS = " + animating + ", name = " + this.screenInfo.getName());
    }

    public void setBgUrdrToUsdrAnimating(boolean animating) {
        this.bgUrdrToUsdrAnimating = animating;
        LogUtils2.debug(TAG, "set mIsExecuteAnimationItemMoveBgURDRToUSDR = " + animating + ", name = " + this.screenInfo.getName());
    }

    @Override
    public String toString() {
        // Reads the name from the itemView tag rather than screenInfo, so it relies on bindData
        // having set the tag first.
        return "device name = " + ((ScreenTvInfo) this.itemView.getTag()).getName() + ", " + super.toString();
    }

    /**
     * Applies one model to the row. It first records the binding, then sets the position-dependent
     * background and divider, then the icon, colours and alpha, then the summary text, then the
     * buttons, and finally the content description and recent-state visibility.
     */
    public void bindData(ScreenTvInfo info, ScreenAdapter screenAdapter) {
        // A null info or adapter returns at once, leaving the previous binding, tag and view state
        // as they were.
        if (info == null || screenAdapter == null) {
            LogUtils2.info(TAG, "screenInfo is null, or adapter is null");
            return;
        }
        // The tag is set together with screenInfo because toString and OperateTimeoutRunnable read
        // the tag.
        itemView.setTag(info);
        this.adapter = screenAdapter;
        this.screenInfo = info;
        LogUtils2.info(TAG, String.format("mScreenInfo = %s", info));
        this.addOrRemoveAnimating = this.screenInfo.isExecuteAnimationItemAddOrRemove();
        LogUtils2.debug(TAG, "[update] mIsExecuteAnimationItemAddOrRemove = " + this.addOrRemoveAnimating + ", name = " + this.screenInfo.getName() + ", ScreenDeviceViewHolder = " + this);

        // Re-enables both buttons, which undoes the disabling done in onClick; this is the only
        // place the code shown turns them back on after a request is sent.
        actionButton.setEnabled(true);
        addOrRemoveButton.setEnabled(true);

        int size = 0;
        int index = -1;
        // The item's position is looked up in whichever list matches its added state. indexOf uses
        // equals, so an item missing from that list gives -1.
        if (this.screenInfo.isAdded()) {
            size = this.adapter.getAddedDevices().size();
            index = this.adapter.getAddedDevices().indexOf(this.screenInfo);
            LogUtils2.debug(TAG, "[setItemBackground] added device");
        } else {
            size = this.adapter.getUnaddedDevices().size();
            index = this.adapter.getUnaddedDevices().indexOf(this.screenInfo);
            LogUtils2.debug(TAG, "[setItemBackground] not add device");
        }

        // The divider is hidden by default and shown further down only for items that are not last
        // in their list.
        divider.setVisibility(View.GONE);

        LogUtils2.debug(TAG, "[setItemBackground] listSize=" + size + ", itemPosition=" + index);
        // If the item is not found or the list is empty, an error is logged and the previous
        // background is kept, with the divider hidden.
        if (index == -1 || size < 1) {
            LogUtils2.error(TAG, "[setItemBackground] listSize is error, or itemPosition is error");
        } else {
            int borderRadius;
            ColorStateList colorStateList = this.activity.getColorStateList(R.color.screen_device_item_bg);
            if (ThemeCompat.isFilletStyleSupported()) {
                borderRadius = VThemeIconUtils.getFilletByStyle(this.context, 100, true);
            } else {
                borderRadius = ThemeIconHelper.getCornerRadiusForLevel(12);
            }
            // Shape by position, for example in a list of 3: index 0 gets radius on the first four
            // entries, index 2 gets radius on the last four, and index 1 gets square corners. A
            // list of size 1 gets all corners rounded.
            float radius = (float) borderRadius;
            StateListDrawable stateListDrawable = null;
            if (size == 1) {
                stateListDrawable = ThemeIconHelper.createIconStateList(borderRadius, colorStateList, colorStateList);
            } else if (index == 0) {
                if (this.rootLayout == null) {
                    stateListDrawable = null;
                } else {
                    stateListDrawable = new StateListDrawable();
                    // StateListDrawable uses the first entry that matches. The first four entries
                    // cover every non-pressed combination of focused and selected, and the last
                    // two cover pressed, so every state shows the same shape and colour list.
                    stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f}, colorStateList));
                    stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f}, colorStateList));
                    stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f}, colorStateList));
                    stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f}, colorStateList));
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f}, colorStateList));
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f}, colorStateList));
                }
            } else if (index == size - 1) {
                if (this.rootLayout == null) {
                    stateListDrawable = null;
                } else {
                    stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius}, colorStateList));
                    stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius}, colorStateList));
                    stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius}, colorStateList));
                    stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius}, colorStateList));
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius}, colorStateList));
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, DrawableUtils.createSizedRoundedDrawable(this.rootLayout, new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius}, colorStateList));
                }
            } else {
                // Middle items get zero corner radius in every state, so they join flush with
                // their neighbours.
                stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(0.0f, colorStateList));
                stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(0.0f, colorStateList));
                stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(0.0f, colorStateList));
                stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(0.0f, colorStateList));
                stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(0.0f, colorStateList));
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(0.0f, colorStateList));
            }

            // For example, with size 3 the divider shows under index 0 and index 1 but not under
            // index 2. A single item never shows it.
            if (index < size - 1) {
                divider.setVisibility(View.VISIBLE);
            }
            this.rootLayout.setBackground(stateListDrawable);
        }

        // The icon reflects only the casting state.
        int iconRes = this.screenInfo.isCasting() ? R.drawable.icon_screen_tv_casting : R.drawable.icon_screen_tv;
        this.iconView.setImageResource(iconRes);
        // The text colours are reset on every bind so that the theme colour applied to a casting
        // item's summary does not remain when the row later shows an item that is not casting.
        int primaryColor = this.context.getColor(R.color.list_item_primary_textcolor);
        this.primaryText.setTextColor(primaryColor);
        int summaryColor = this.context.getColor(R.color.list_item_summary_textcolor);
        this.summaryText.setTextColor(summaryColor);
        int recentStateColor = this.context.getColor(R.color.list_item_summary_textcolor);
        this.recentStateText.setTextColor(recentStateColor);

        // Items that are found or casting are drawn at full opacity (the icon at 0.9). All other
        // items are dimmed to 0.3.
        if (this.screenInfo.isFound() || this.screenInfo.isCasting()) {
            this.iconView.setAlpha(0.9f);
            this.primaryText.setAlpha(1.0f);
            this.summaryText.setAlpha(1.0f);
            this.recentStateText.setAlpha(1.0f);
            if (this.screenInfo.isCasting()) {
                this.summaryText.setTextColor(ThemeIconHelper.getDefaultThemeColor());
            }
        } else {
            this.iconView.setAlpha(0.3f);
            this.primaryText.setAlpha(0.3f);
            this.summaryText.setAlpha(0.3f);
            this.recentStateText.setAlpha(0.3f);
        }

        this.primaryText.setText(this.screenInfo.getName());

        // Holds the protocol label that was shown, DLNA or mirror, for the content description. It
        // stays null when the item is casting or has no known protocol.
        CharSequence dlnaText = null;
        if (this.screenInfo.isCasting()) {
            this.summaryText.setText(R.string.screening);
            this.summaryText.setVisibility(View.VISIBLE);
        } else {
            String extStr = this.screenInfo.getExt();
            String protocol = "";
            if (!TextUtils.isEmpty(extStr)) {
                // a non-JSON ext is used as the protocol itself
                protocol = extStr;
                try {
                    // For example, an ext of {"protocol":"DLNA"} yields DLNA. Valid JSON without a
                    // protocol key yields an empty string from optString, which hides the summary.
                    protocol = new JSONObject(extStr).optString("protocol");
                } catch (JSONException e) {
                }
            }
            // Protocol matching is exact and case-sensitive. An empty or unrecognised protocol
            // hides the summary line.
            if (TextUtils.isEmpty(protocol)) {
                LogUtils2.info(TAG, "protocol is null ");
                this.summaryText.setVisibility(View.GONE);
            } else if (TextUtils.equals(protocol, "DLNA")) {
                LogUtils2.info(TAG, "protocol is dlna ");
                this.summaryText.setVisibility(View.VISIBLE);
                dlnaText = this.context.getText(R.string.screen_dlna);
                this.summaryText.setText(dlnaText);
            } else if (TextUtils.equals(protocol, "MIRACAST")) {
                LogUtils2.info(TAG, "protocol is MIRROR ");
                this.summaryText.setVisibility(View.VISIBLE);
                dlnaText = this.context.getText(R.string.screen_mirror);
                this.summaryText.setText(dlnaText);
            } else {
                // The text and visibility logged here are the values left over from the previous
                // bind.
                LogUtils2.info(TAG, "protocol is other " + this.summaryText.getText() + " xxx " + this.summaryText.getVisibility());
                this.summaryText.setVisibility(View.GONE);
            }
        }

        // For an added TV, the action button offers disconnect while casting and cast otherwise,
        // and it is shown only if the TV is found. For a TV that is not added, the action button
        // is hidden and the other button offers add.
        if (this.screenInfo.isAdded()) {
            this.actionButton.setText(this.context.getString(this.screenInfo.isCasting() ? R.string.screen_disconnect_device : R.string.screen));
            int visibility = this.screenInfo.isFound() ? View.VISIBLE : View.GONE;
            this.actionButton.setVisibility(visibility);
            // An added TV's add/remove button removes it (onClick's remove branch).
            this.addOrRemoveButton.setText(this.context.getString(R.string.screen_remove));
        } else {
            this.actionButton.setVisibility(View.GONE);
            this.addOrRemoveButton.setText(this.context.getString(R.string.action_add));
        }

        // For example, a casting TV named Living yields the tv string, then Living, a comma, the
        // screening string and a comma. Recent-state text is included only when getRecentConn() is
        // positive, and it uses whatever recentStateText currently holds, since this method never
        // sets that text.
        StringBuilder contentDescBuilder = new StringBuilder();
        contentDescBuilder.append(this.context.getString(R.string.tv)).append(this.screenInfo.getName()).append(",");
        CharSequence castText = this.screenInfo.isCasting() ? this.context.getString(R.string.screening) + "," : "";
        contentDescBuilder.append(castText);
        CharSequence connText = this.screenInfo.getRecentConn() > 0 ? this.recentStateText.getText() + "," : "";
        contentDescBuilder.append(connText);
        CharSequence dlnaDesc = TextUtils.isEmpty(dlnaText) ? "" : dlnaText + ",";
        contentDescBuilder.append(dlnaDesc);
        this.rootLayout.setContentDescription(contentDescBuilder.toString());

        // The recent-state line shows only for an item that is not casting and has a positive
        // getRecentConn().
        this.recentStateText.setVisibility((this.screenInfo.isCasting() || this.screenInfo.getRecentConn() <= 0) ? View.GONE : View.VISIBLE);
        // The add/remove button is always visible after a bind, whether it is labelled add or
        // remove.
        this.addOrRemoveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // This label is used only in the log line below.
        String buttonText = !this.screenInfo.isAdded() ? "add" : this.screenInfo.isCasting() ? "Stop mirroring" : "Screen Mirroring";
        LogUtils2.debug(TAG, "[onClick] deviceName=" + this.screenInfo.getName() + " button=" + buttonText);
        // searchListBusy is shared across the activity, so only one row can start an operation at
        // a time. A click that arrives while it is set is logged and ignored.
        if (this.activity.searchListBusy) {
            LogUtils2.error(TAG, "There are other devices being operated");
            return;
        }
        // On the no-network paths below the flag is cleared directly. Otherwise it is passed to
        // activity.resetSearchBusyAfterDelay(5000).
        this.activity.searchListBusy = true;
        // Any click not from action_btn is handled as the add/remove button.
        if (view.getId() == R.id.action_btn) {
            // The button stays disabled until a later bindData call, such as the one
            // timeoutRunnable makes after 36000 ms when the item is unchanged.
            this.actionButton.setEnabled(false);
            if (this.screenInfo.isCasting()) {
                // Removing before posting means repeated clicks restart the 36000 ms window
                // instead of queuing several timeouts.
                this.handler.removeCallbacks(this.timeoutRunnable);
                this.handler.postDelayed(this.timeoutRunnable, 36000L);
                this.activity.resetSearchBusyAfterDelay(5000);
                ScreenTvInfo screenTvInfo = this.screenInfo;
                LogUtils2.info(TAG, String.format("disConnectTv, mScreenInfo = %s", screenTvInfo));
                // Both id arguments take the TV's id. The request is serialised with Gson and
                // dispatched, and DisconnectTvCallback receives this holder together with the info
                // captured here.
                DispatchJson dispatchJson = new DispatchJson(screenTvInfo.getId(), screenTvInfo.getId(), "TV", "InvokeService", "upnpserver_screen_mirroring", "key_stop_cast");
                DeviceControlManager.INSTANCE.dispatchService(new Gson().toJson(dispatchJson), new DisconnectTvCallback(this, screenTvInfo));
                DataReportHelper.reportDevicePage(screenTvInfo, "\u65e0\u524d\u7f6e\u6761\u4ef6\u63d0\u793a", "\u70b9\u51fb\u65ad\u5f00\u6295\u5c4f");
            } else {
                // Shows the connecting text at once. The next bindData call replaces it.
                this.summaryText.setText(R.string.screen_connecting);
                this.handler.removeCallbacks(this.timeoutRunnable);
                this.handler.postDelayed(this.timeoutRunnable, 36000L);
                this.activity.resetSearchBusyAfterDelay(5000);
                ScreenTvInfo screenTvInfo2 = this.screenInfo;
                LogUtils2.info(TAG, String.format("connectTv, mScreenInfo = %s", screenTvInfo2));
                // This is the same request shape as the stop branch, with key_start_cast, and
                // ConnectTvCallback handles the result.
                DispatchJson dispatchJson2 = new DispatchJson(screenTvInfo2.getId(), screenTvInfo2.getId(), "TV", "InvokeService", "upnpserver_screen_mirroring", "key_start_cast");
                DeviceControlManager.INSTANCE.dispatchService(new Gson().toJson(dispatchJson2), new ConnectTvCallback(this, screenTvInfo2));
                DataReportHelper.reportDevicePage(screenTvInfo2, "\u65e0\u524d\u7f6e\u6761\u4ef6\u63d0\u793a", "\u70b9\u51fb\u5f00\u59cb\u6295\u5c4f");
            }
        } else {
            // The add and remove paths post no timeout, so this button is re-enabled only by a
            // later bindData call or by the no-network returns.
            this.addOrRemoveButton.setEnabled(false);
            if (!this.screenInfo.isAdded()) {
                if (!NetworkUtils2.isMobileOrWifiConnected()) {
                    LogUtils2.info(TAG, "NetworkUtils.isNetworkAvailable() false");
                    ToastUtils.showToastRes(this.context, R.string.screen_add_fail);
                    // Clears searchListBusy and re-enables the add button before returning.
                    this.activity.searchListBusy = false;
                    this.addOrRemoveButton.setEnabled(true);
                    return;
                }
                // The start tracking message is sent before bindDevice is called, and
                // AddScreenTvCallback receives this holder with the captured info.
                this.activity.resetSearchBusyAfterDelay(5000);
                ScreenTvInfo screenTvInfo3 = this.screenInfo;
                LogUtils2.info(TAG, String.format("addScreenTv, mScreenInfo = %s", screenTvInfo3));
                DelayTrackingMsg trackingMsg = DelayTrackingMsg.createStartMsg();
                trackingMsg.trackId = "10017";
                DelayTrackingManager.getInstance().sendMsg(trackingMsg);
                DeviceControlManager.INSTANCE.bindDevice(screenTvInfo3.getId(), new AddScreenTvCallback(this, screenTvInfo3));
                DataReportHelper.reportDevicePage(screenTvInfo3, "\u65e0\u524d\u7f6e\u6761\u4ef6\u63d0\u793a", "\u70b9\u51fb\u6dfb\u52a0\u8bbe\u5907");
            } else if (!NetworkUtils2.isMobileOrWifiConnected()) {
                LogUtils2.info(TAG, "NetworkUtils.isNetworkAvailable() false");
                this.activity.searchListBusy = false;
                this.addOrRemoveButton.setEnabled(true);
            } else {
                this.activity.resetSearchBusyAfterDelay(5000);
                ScreenTvInfo screenTvInfo4 = this.screenInfo;
                LogUtils2.info(TAG, String.format("removeScreenTv, screenTvInfo = %s", screenTvInfo4));
                // RemoveScreenTvCallback receives this holder together with the info captured at
                // click time.
                DeviceControlManager.INSTANCE.unbindDevice(screenTvInfo4.getId(), new RemoveScreenTvCallback(this, screenTvInfo4));
            }
        }
    }
}
