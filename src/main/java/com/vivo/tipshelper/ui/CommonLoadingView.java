/*
 * A loading panel with a text label and a progress bar, both looked up by id once the layout is
 * inflated. The text setters treat -1, or a size that is not positive, as "leave unchanged", and
 * setProgress does nothing until the bar has been found.
 */
package com.vivo.tipshelper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.progressindicator.VProgressIndicator;
import com.vivo.tipshelper.R;
import androidx.core.content.ContextCompat;

public class CommonLoadingView extends RelativeLayout {
    private TextView loadText;
    private VProgressBar progressBar;

    public CommonLoadingView(Context context) {
        this(context, null);
    }

    /**
     * Each shorter constructor passes -1 for the missing style arguments down to the four-argument
     * one.
     */
    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.loadText = (TextView) findViewById(R.id.load_text);
        this.progressBar = (VProgressBar) findViewById(R.id.progress);
    }

    public void setLoadingText(int id) {
        if (id == -1) {
            return;
        }
        this.loadText.setText(id);
    }

    /**
     * color is a color resource id, resolved through ContextCompat against the view's context
     * before it is applied.
     */
    public void setLoadingTextColor(int color) {
        if (color == -1) {
            return;
        }
        int resolveColor = ContextCompat.getColor(getContext(), color);
        this.loadText.setTextColor(resolveColor);
    }

    public void setLoadingTextSize(float textSize) {
        TextView textView;
        if (textSize > 0.0f && (textView = this.loadText) != null) {
            textView.setTextSize(textSize);
        }
    }

    /**
     * The bar is driven through its VProgressIndicator type; the cast assumes the view under the
     * progress id is one.
     */
    public void setProgress(int progress) {
        VProgressBar vProgressBar = this.progressBar;
        if (vProgressBar != null) {
            ((VProgressIndicator) vProgressBar).setProgress(progress);
        }
    }
}
