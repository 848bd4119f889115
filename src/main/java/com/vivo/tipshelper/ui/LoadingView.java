/*
 * A loading panel whose progress bar is pushed down by the status bar height once inflated, so it
 * sits below the status bar. Apart from the inflation hook, setProgress is its only method.
 */
package com.vivo.tipshelper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.progressindicator.VProgressIndicator;
import com.vivo.tipshelper.R;
import com.vivo.tipshelper.util.ThemeUtils;

public class LoadingView extends RelativeLayout {
    private TextView loadText;
    private VProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.loadText = (TextView) findViewById(R.id.load_text);
        this.progressBar = (VProgressBar) findViewById(R.id.progress);
        // The cast assumes the progress view is laid out by a RelativeLayout; the changed params
        // are set back so the new top margin takes effect.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.progressBar.getLayoutParams();
        lp.topMargin = ThemeUtils.getStatusBarHeight(getContext());
        this.progressBar.setLayoutParams(lp);
    }

    /**
     * Does nothing if called before inflation has found the bar.
     */
    public void setProgress(int progress) {
        VProgressBar vProgressBar = this.progressBar;
        if (vProgressBar != null) {
            ((VProgressIndicator) vProgressBar).setProgress(progress);
        }
    }
}
