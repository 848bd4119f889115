/*
 * Hosts one child inside a toolbar slot and swaps it according to viewGroupUIMode: 1 shows a check
 * box that is built once and cached, 2 shows a progress check box, and any other value shows the
 * subclass's own view from createChildView. refreshChild performs the swap and copies the stored
 * click listener, enabled state, focus and accessibility settings onto whichever view is now
 * shown. For that reason the setters record their state in fields before touching the current
 * view. Night-mode and visibility changes go to the toolbar's colour refresh, which receives this
 * view; the colour hooks it implements are empty here and are filled in by subclasses.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarCheckBox;
import com.torviria.widget.toolbar.VToolbarUtils;

public abstract class VToolbarFrameLayoutMergVCheckBox<ChildView extends View> extends FrameLayout implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * Outside check-status callback. The bridge built in refreshChild forwards to it only while
     * the mode is 1.
     */
    public VToolbarCheckBox.OnCheckTypeChangedListener checkTypeChangedListener;
    public ChildView childView;
    public final Context context;
    /**
     * Night-mode bits of uiMode seen last. onConfigurationChanged compares against this value so
     * colours refresh only on an actual day/night switch.
     */
    public int currentNightMode;
    public VToolbarCheckBox progressCheckBox;
    public VToolbarCheckBox checkBox = null;
    public View.OnClickListener clickListener = null;
    /**
     * Custom colours are remembered so refreshChild can re-apply them. A value of 0 counts as not
     * set, so a colour whose value is 0 is never re-applied.
     */
    public int customCheckBackgroundColor = 0;
    public int customCheckFrameColor = 0;
    public final VToolbar toolbar;
    /**
     * Chooses the child that refreshChild shows: 1 is the check box, 2 is the progress check box,
     * and anything else (the default 0) is the subclass child view.
     */
    public int viewGroupUIMode = 0;

    /**
     * Called from refreshChild, which already runs inside this constructor. On that first call,
     * subclass fields still hold their Java defaults, because subclass initialisers have not run
     * yet.
     */
    public abstract ChildView createChildView();

    public abstract FrameLayout.LayoutParams createChildLayoutParams();

    public VToolbarFrameLayoutMergVCheckBox(Context context, VToolbar toolbar, int defStyleAttr) {
        super(context, null, defStyleAttr, 0);
        this.context = context;
        this.toolbar = toolbar;
        // night-mode bits of uiMode
        this.currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        VReflectionUtils.setNightMode(this, 0);
        // The wrapper takes focus itself, and refreshChild makes the inner view non-focusable.
        // This leaves a single focus stop.
        setFocusable(true);
        // Wraps content on both axes and centers this view within the toolbar.
        VToolbarInternal.LayoutParams lps = new VToolbarInternal.LayoutParams(VToolbarInternal.LayoutParams.WRAP_CONTENT, VToolbarInternal.LayoutParams.WRAP_CONTENT);
        lps.viewType = 0;
        lps.gravity = Gravity.CENTER;
        setLayoutParams(lps);
        VViewUtils.setClickAnimByTouchListener(this);
        // Builds the first child before any subclass constructor body runs. The mode is 0 here, so
        // the child comes from createChildView.
        refreshChild();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.7");
    }

    /**
     * Reads from the subclass child view even in modes 1 and 2, because that view is kept in its
     * field after being swapped out.
     */
    public CharSequence getChildViewContentDescription() {
        return this.childView.getContentDescription();
    }

    public void setChildViewContentDes(CharSequence contentDescription) {
        VViewUtils.setContentDescription(this.childView, contentDescription);
    }

    /**
     * Sends the description to the inner view rather than the wrapper, matching the accessibility
     * importance set in refreshChild.
     */
    @Override
    public void setContentDescription(CharSequence contentDescription) {
        VViewUtils.setContentDescription(this.childView, contentDescription);
    }

    /**
     * Puts the view for the current mode in place of child 0. Views that are swapped out stay in
     * their fields, so switching back reuses the same object along with its state.
     */
    public final void refreshChild() {
        ChildView childView;
        View frameLayoutMergVCheckBox;
        // Captured before anything is created so replaceChild knows which view to remove. It is
        // null on the first call, when the frame is still empty.
        View currentFrameLayoutMergVCheckBox = getChildAt(0);
        View.OnClickListener listener = this.clickListener;
        VToolbar VToolbar = this.toolbar;
        if (this.viewGroupUIMode == 1) {
            // The check box is built only on the first mode-1 refresh. Later mode-1 refreshes just
            // reconfigure the cached instance.
            if (!(this.checkBox instanceof VToolbarCheckBox)) {
                VToolbarCheckBox.preLoadCheckFrameColor(VToolbar);
                VToolbarCheckBox vCheckBox = new VToolbarCheckBox(getContext(), VToolbar);
                this.checkBox = vCheckBox;
                vCheckBox.setId(R.id.torviria_vtoolbar_viewgroup_vcheckbox_rom14_0);
                // The bridge rechecks the mode on each event, so a cached check box that is no
                // longer shown does not report to the outside listener.
                this.checkBox.setCheckTypeChangedListener(new VToolbarCheckBox.OnCheckTypeChangedListener() {
                    @Override
                    public void onStatusChanged(CompoundButton buttonView, int nowCheckStatus) {
                        VToolbarCheckBox.OnCheckTypeChangedListener onCheckTypeChangedListener = VToolbarFrameLayoutMergVCheckBox.this.checkTypeChangedListener;
                        VToolbarCheckBox vToolbarCheckBox = VToolbarFrameLayoutMergVCheckBox.this.checkBox;
                        if (onCheckTypeChangedListener == null || vToolbarCheckBox == null) {
                            return;
                        }
                        if (VToolbarFrameLayoutMergVCheckBox.this.viewGroupUIMode == 1) {
                            onCheckTypeChangedListener.onStatusChanged(buttonView, nowCheckStatus);
                        }
                    }
                });
            }
            frameLayoutMergVCheckBox = this.checkBox;
            this.checkBox.setGravity(Gravity.CENTER);
            this.checkBox.requestLayoutInternal();
            // Custom colours are re-applied on every mode-1 refresh. A value of 0 is skipped as
            // unset.
            if (this.customCheckFrameColor != 0) {
                this.checkBox.setCustomCheckFrameColor(this.customCheckFrameColor);
            }
            if (this.customCheckBackgroundColor != 0) {
                this.checkBox.setCustomCheckBackgroundColor(this.customCheckBackgroundColor);
            }
        } else if (this.viewGroupUIMode != 2) {
            ChildView currentChildView = this.childView;
            if (currentChildView == null) {
                childView = createChildView();
                this.childView = childView;
            } else {
                childView = currentChildView;
            }
            frameLayoutMergVCheckBox = this.childView;
        } else {
            if (!((Object) this.progressCheckBox instanceof VProgressBar)) {
                VToolbarCheckBox vProgressBar = new VToolbarCheckBox(getContext(), VToolbar);
                this.progressCheckBox = vProgressBar;
                vProgressBar.setId(R.id.torviria_vtoolbar_viewgroup_vprogressbar_rom14_0);
            }
            frameLayoutMergVCheckBox = this.progressCheckBox;
        }
        // Swaps in the chosen view using fresh layout params supplied by the subclass.
        VToolbarUtils.replaceChild(this, currentFrameLayoutMergVCheckBox, frameLayoutMergVCheckBox, createChildLayoutParams());
        // The incoming view may have just been created, so the stored listener and the wrapper's
        // current enabled state are copied onto it on every refresh.
        VViewUtils.setOnClickListener(frameLayoutMergVCheckBox, listener);
        VViewUtils.setEnabled(frameLayoutMergVCheckBox, isEnabled());
        VViewUtils.setClickAnimByTouchListener(frameLayoutMergVCheckBox);
        // Focus stays on the wrapper, which the constructor made focusable.
        VViewUtils.setFocusable(frameLayoutMergVCheckBox, false);
        // Passes 2 for the wrapper and 1 for the shown view, which are the platform's "no" and
        // "yes" accessibility importance values. Content descriptions are also routed to the inner
        // view.
        VViewUtils.setImportantForAccessibility(this, 2);
        VViewUtils.setImportantForAccessibility(frameLayoutMergVCheckBox, 1);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // A refresh happens only on an actual day/night switch, and only when the toolbar reports
        // that it follows configuration changes.
        if (this.currentNightMode != newNightMode) {
            this.currentNightMode = newNightMode;
            VToolbar toolbar = this.toolbar;
            if (toolbar.isNightModeFollowwConfigurationChange()) {
                VToolbarUtils.refreshSystemColor(this.context, toolbar, this);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        VToolbar toolbar = this.toolbar;
        // toolbar is final, but it is still null if this callback runs before the constructor body
        // assigns it.
        if (toolbar != null) {
            // Colours refresh on every visibility change, not only when the view becomes visible.
            VToolbarUtils.refreshSystemColor(this.context, toolbar, this);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Stored so refreshChild can attach the listener to a view created later.
        this.clickListener = l;
        VViewUtils.setOnClickListener(this.checkBox, l);
        VViewUtils.setOnClickListener(this.childView, this.clickListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        VViewUtils.setEnabled(this.checkBox, enabled);
        VViewUtils.setEnabled(this.childView, enabled);
    }

    public ChildView getChildView() {
        return this.childView;
    }

    /**
     * Passing the current mode returns early, so neither the check-box reset nor the refresh runs.
     */
    public void setViewGroupUIMode(int ui_mode) {
        if (this.viewGroupUIMode == ui_mode) {
            return;
        }
        this.viewGroupUIMode = ui_mode;
        ZeroDelayCheckTypeListener zeroDelay = new ZeroDelayCheckTypeListener();
        // Before switching, an existing check box is set to select type 30, passing a listener
        // that reports zero animation delay.
        if (getVCheckBox() != null) {
            getVCheckBox().setVCheckBoxSelectType(30, zeroDelay);
        }
        refreshChild();
    }

    public int getViewGroupUIMode() {
        return this.viewGroupUIMode;
    }

    private VProgressBar getVProgressBar() {
        VToolbarCheckBox vToolbarCheckBox = this.progressCheckBox;
        if (!((Object) vToolbarCheckBox instanceof VProgressBar)) {
            return null;
        }
        VProgressBar progressBar = (VProgressBar) (Object) vToolbarCheckBox;
        return progressBar;
    }

    public VToolbarCheckBox getVCheckBox() {
        VToolbarCheckBox vToolbarCheckBox = this.checkBox;
        // Null until refreshChild has run at least once in mode 1.
        if (!(vToolbarCheckBox instanceof VToolbarCheckBox)) {
            return null;
        }
        VToolbarCheckBox checkBox = (VToolbarCheckBox) vToolbarCheckBox;
        return checkBox;
    }

    public int getVCheckBoxSelectType() {
        if (getVCheckBox() == null) {
            // -1 signals that no check box has been built yet.
            return -1;
        }
        return getVCheckBox().getVCheckBoxSelectType();
    }

    public void setCustomCheckFrameColor(int customCheckFrameColor) {
        // Ignored until the check box exists, and the colour is not remembered either, so switch
        // to mode 1 before calling this.
        if (!(this.checkBox instanceof VToolbarCheckBox)) {
            return;
        }
        this.customCheckFrameColor = customCheckFrameColor;
        this.checkBox.setCustomCheckFrameColor(customCheckFrameColor);
    }

    public void setCustomCheckBackgroundColor(int customCheckBackgroundColor) {
        if (!(this.checkBox instanceof VToolbarCheckBox)) {
            return;
        }
        this.customCheckBackgroundColor = customCheckBackgroundColor;
        this.checkBox.setCustomCheckBackgroundColor(customCheckBackgroundColor);
    }

    /**
     * Only stored here. The bridge in refreshChild reads it on each event, so it can be set before
     * or after the mode switch.
     */
    public void setVCheckTypeChangedListener(VToolbarCheckBox.OnCheckTypeChangedListener onCheckTypeChangedListener) {
        this.checkTypeChangedListener = onCheckTypeChangedListener;
    }

    /**
     * The colour hooks do nothing here. Subclasses such as the navigation view override them.
     */
    @Override
    public void setMyDynamicColor() {
    }

    @Override
    public void setMyDynamicColorNightMode() {
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colorsNight) {
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colorsDay) {
    }

    @Override
    public void setViewDefaultColor() {
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
    }
}
