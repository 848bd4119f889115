/*
 * Provides a TextView for the blank page's main and assist text that re-reads its text color when
 * the UI mode changes and picks its own gravity from its line count. The constructor records the
 * starting uiMode, the textColor resource id and the view id, and copies the refresh flag from
 * VBlankConfig. onConfigurationChanged later uses that stored state, and onMeasure uses the stored
 * id, unless setHasSetCustomGravity(true) has been called.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.torviria.core.utils.VNightModeUtils;

public class VBlankTextView extends TextView {
    private boolean autoUpdateNightMode = false;
    private boolean hasSetCustomGravity = false;
    private OnTextViewChangeListener onTextViewChangeListener = null;
    private int textColorResId = 0;
    private int uiMode = 0;
    private int viewId = 0;

    public interface OnTextViewChangeListener {
        void onViewChange(int id, boolean multiLine);
    }

    public VBlankTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VBlankTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBlankTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The flag is read only here, so later calls to VBlankConfig.setAutoUpdateNightMode do not
        // affect views that already exist.
        this.autoUpdateNightMode = VBlankConfig.isAutoUpdateNightMode();
        this.uiMode = context.getResources().getConfiguration().uiMode;
        // Keeps the resource id rather than the resolved color, so the color can be looked up
        // again under a new configuration; it is 0 when android:textColor is unset or is not a
        // resource.
        this.textColorResId = context.obtainStyledAttributes(attrs, R.styleable.VBlankTextView).getResourceId(R.styleable.VBlankTextView_android_textColor, 0);
        VNightModeUtils.setNightMode(this, 0);
        // The id is read once, at construction, so an id assigned later with setId is not matched
        // in onMeasure.
        this.viewId = getId();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The color is reloaded only when the flag is on and uiMode really changed; for example, a
        // switch to night mode changes uiMode, and getColor then resolves the night variant of the
        // same resource.
        if (this.autoUpdateNightMode && this.uiMode != newConfig.uiMode) {
            this.uiMode = newConfig.uiMode;
            int i = this.textColorResId;
            if (i != 0) {
                setTextColor(getContext().getResources().getColor(i));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A caller that sets its own gravity must call setHasSetCustomGravity(true) first, or
        // every measure pass overwrites that gravity.
        if (!this.hasSetCustomGravity) {
            if (this.viewId == R.id.blank_text || this.viewId == R.id.blank_assist_text) {
                // Two or more lines are start-aligned and vertically centred, and a single line is
                // fully centred; the check runs after super.onMeasure so that getLineCount
                // reflects the new layout.
                if (getLineCount() >= 2) {
                    super.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else {
                    super.setGravity(Gravity.CENTER);
                }
                if (this.onTextViewChangeListener != null) {
                    // The listener hears about it on every measure pass, not only when the line
                    // count changes.
                    this.onTextViewChangeListener.onViewChange(getId(), getLineCount() >= 2);
                }
            }
        }
    }

    public void setHasSetCustomGravity(boolean hasSetCustomGravity2) {
        this.hasSetCustomGravity = hasSetCustomGravity2;
    }
}
