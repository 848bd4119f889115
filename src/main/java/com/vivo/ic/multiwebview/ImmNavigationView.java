/*
 * A FrameLayout holding a back icon at the start and a centred title over a background colour.
 * Each part has its own setters for colour and alpha. Background alpha is changed on the
 * background drawable only, so it does not fade the icon or the title.
 */
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The immersive title bar a page can lay over itself (CommonJsBridge's setImm... calls): a
 * background, a back icon and a title, each with its own colour and alpha. The background's alpha
 * may follow the page's scroll offset from alphaOffset on.
 */
public class ImmNavigationView extends FrameLayout {
    public final ImageView backIcon;
    public final TextView titleView;
    public int alphaOffset;

    public ImmNavigationView(Context context) {
        super(context);
        backIcon = new ImageView(context);
        backIcon.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A starting background colour makes getBackground non-null, so setImmAlpha works before
        // any setImmColor; being transparent, it lets the page show through until then.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setImmAlpha(float alpha) {
        if (getBackground() != null) {
            // Clamps to 0..1 then scales to 0..255, e.g. 0.5 gives round(127.5) = 128, 1.7 gives
            // 255 and -0.2 gives 0.
            getBackground().setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }

    public void setImmBackIconAlpha(float alpha) {
        // View alpha in 0..1, applied to the whole icon view and independent of the background's
        // alpha.
        backIcon.setAlpha(alpha);
    }

    public void setImmBackIconColor(int color) {
        // Tints the icon image with the colour using the default SRC_ATOP colour filter.
        backIcon.setColorFilter(color);
    }

    public void setImmColor(int color) {
        setBackgroundColor(color);
    }

    public void setImmTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
    }

    public void setImmTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setImmTitleText(String title) {
        titleView.setText(title);
    }

    public void setImmAlphaOffset(int offset) {
        alphaOffset = offset;
    }
}
