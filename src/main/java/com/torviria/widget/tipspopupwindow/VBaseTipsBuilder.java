/*
 * Collects the content of a help tip through chained setters (text, optional title, image, up to
 * two buttons, colors, a close listener, a text width cap and a fillet level), then build()
 * inflates the help layout, fills its views from those fields and returns a configured
 * VTipsPopupWindow. Setters only store values and touch no views, so a setter called after build()
 * does not change a popup that was already built. build() also stores the inflated views in
 * fields, which the getters return. Each call to build() inflates a new layout and replaces those
 * fields.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

public class VBaseTipsBuilder {
    protected static final int TIP_TYPE_HELP = 0;
    protected static final int TIP_TYPE_TOOL = 1;
    protected View.OnClickListener clickListener;
    protected Context context;
    protected ImageView closeImg;
    protected Drawable imageDrawable;
    protected ImageView imageView;
    protected CharSequence text;
    protected View.OnClickListener mainBtnClickListener;
    protected TextView mainBtn;
    protected TextView secondaryBtn;
    protected String mainBtnText;
    protected View.OnClickListener secondaryBtnClickListener;
    protected String secondaryBtnText;
    protected TextView textView;
    /**
     * -1 means no custom cap: build() then leaves both the popup's mCustomTextMaxWidth and the
     * text view's max width at their defaults.
     */
    protected int textMaxWidth = -1;
    /**
     * build() copies this into the popup's mMaxFilletLevel and uses 2 when it is never set.
     */
    protected int maxFilletLevel = 2;
    /**
     * build() treats 0 as unset for textColor, textBtnColor and titleColor and applies each one
     * only when it is nonzero, so a color value of 0 can't be chosen through these fields.
     */
    protected int textColor;
    protected int textBtnColor;
    protected CharSequence title;
    protected TextView titleView;
    protected int titleColor;
    protected View view;
    protected VBaseTipsPopupWindow tipsPopupWindow;

    public VBaseTipsBuilder(Context context, CharSequence charSequence) {
        this.context = context;
        this.text = charSequence;
    }

    public VBaseTipsBuilder(Context context, int resId) {
        this.context = context;
        this.text = context.getString(resId);
    }

    public VBaseTipsBuilder(Context context, int resId, int textMaxWidth) {
        this.context = context;
        this.text = context.getString(resId);
        this.textMaxWidth = textMaxWidth;
    }

    public VBaseTipsBuilder(Context context, CharSequence charSequence, int textMaxWidth) {
        this.context = context;
        this.text = charSequence;
        this.textMaxWidth = textMaxWidth;
    }

    /**
     * Scales dp by the display density and adds 0.5 before the int cast, which rounds positive
     * results to the nearest pixel; e.g. 67 dp at density 2.75 gives 184.25 + 0.5 = 184.75, cast
     * to 184.
     */
    public static int dp2Px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public VTipsPopupWindow build() {
        // This local popup, not the field of the same name, is the one that gets configured and
        // returned, and the default close listener captures it.
        final VTipsPopupWindow tipsPopupWindow = new VTipsPopupWindow(this.context);
        if (this.textMaxWidth != -1) {
            tipsPopupWindow.mCustomTextMaxWidth = this.textMaxWidth;
        }
        tipsPopupWindow.setTipType(TIP_TYPE_HELP);
        tipsPopupWindow.setFocusable(false);
        // The layout is inflated with no parent and is attached later, by addView at the end of
        // build(), after the view wrap has been set.
        View inflate = LayoutInflater.from(this.context).inflate(this.context.getResources().getLayout(VTipsPopupWindowUtils.getHelpTextButtonLayoutId(this.context)), null, false);
        this.view = inflate;
        TextView textView = inflate.findViewById(R.id.tv_vtip);
        this.textView = textView;
        this.titleView = this.view.findViewById(R.id.tv_vtitle);
        View scrollLayout = this.view.findViewById(R.id.scroll_view);
        this.closeImg = this.view.findViewById(R.id.tips_img);
        VBaseTipsPopupWindowUtils.setCloseIconDrawable(context, this.closeImg, TIP_TYPE_HELP);
        ImageView imageView = this.closeImg;
        // A custom close listener replaces the default dismiss, so it has to close the popup
        // itself if that is wanted.
        if (this.clickListener != null) {
            imageView.setOnClickListener(this.clickListener);
        } else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsPopupWindow.dismiss();
                }
            });
        }
        if (this.textMaxWidth != -1) {
            this.textView.setMaxWidth(this.textMaxWidth);
        }
        this.mainBtn = this.view.findViewById(R.id.main_button);
        this.secondaryBtn = this.view.findViewById(R.id.secondary_button);
        // The buttons are TextViews, so both delegates report the Button class name, which lets
        // accessibility services announce them as buttons.
        this.mainBtn.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
        this.secondaryBtn.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
        this.imageView = this.view.findViewById(R.id.iv_vimg);
        // On overseas builds the text and both buttons get custom weight 500; otherwise the text
        // uses the weight-60 helper and the buttons use the weight-75 helper.
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(this.textView, 500);
            VTextWeightUtils.setTextWeightCustom(this.mainBtn, 500);
            VTextWeightUtils.setTextWeightCustom(this.secondaryBtn, 500);
        } else {
            VTextWeightUtils.setTextWeight60(this.textView);
            VTextWeightUtils.setTextWeight75(this.mainBtn);
            VTextWeightUtils.setTextWeight75(this.secondaryBtn);
        }
        VViewUtils.setClickAnimByTouchListener(this.closeImg);
        CharSequence charSequence = this.text;
        this.textView.setText(charSequence);
        // The color is also passed to the popup through setTipTextColor, not only set on the text
        // view.
        if (this.textColor != 0) {
            this.textView.setTextColor(this.textColor);
            tipsPopupWindow.setTipTextColor(this.textColor);
        }
        if (this.title != null) {
            this.titleView.setText(this.title);
        }
        if (this.titleColor != 0) {
            this.titleView.setTextColor(this.titleColor);
        }
        // A button is set up and made visible only when its text is non-null; its listener is
        // applied as given, even if it is null.
        if (this.mainBtnText != null) {
            this.mainBtn.setText(this.mainBtnText);
            this.mainBtn.setOnClickListener(this.mainBtnClickListener);
            this.mainBtn.setVisibility(View.VISIBLE);
            VViewUtils.setClickAnimByTouchListener(this.mainBtn);
        }
        if (this.secondaryBtnText != null) {
            this.secondaryBtn.setText(this.secondaryBtnText);
            this.secondaryBtn.setOnClickListener(this.secondaryBtnClickListener);
            this.secondaryBtn.setVisibility(View.VISIBLE);
            VViewUtils.setClickAnimByTouchListener(this.secondaryBtn);
        }
        VTipsPopupWindowViewWrap wrap = new VTipsPopupWindowViewWrap();
        // Width in dp handed to the wrap as used width: 67, or 72 when the domestic style is on an
        // overseas build, converted to pixels with dp2Px.
        int padding = 67;
        if (VRomVersionUtils.isDomesticStyle(this.context) && VReflectionUtils.isOverSeas()) {
            padding = 72;
        }
        wrap.setWidthUsed(dp2Px(this.context, (float) padding));
        if (this.imageDrawable != null) {
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setImageDrawable(this.imageDrawable);
            // When an image is shown, the used width is set again with the larger amount, 123 dp,
            // or 133 in the domestic-overseas case.
            int padding2 = 123;
            if (VRomVersionUtils.isDomesticStyle(this.context) && VReflectionUtils.isOverSeas()) {
                padding2 = 133;
            }
            wrap.setWidthUsed(dp2Px(this.context, (float) padding2));
        }
        if (this.textBtnColor != 0) {
            tipsPopupWindow.setTextBtnColor(this.textBtnColor);
        }
        LinearLayout btnLayout = this.view.findViewById(R.id.button_layout);
        // The wrap collects references to the inflated views and reaches the popup through
        // setViewWrap before the content view is added.
        wrap.setCloseImage(this.closeImg);
        wrap.setMainButtonTv(this.mainBtn);
        wrap.setSecondaryButtonTv(this.secondaryBtn);
        wrap.setTextTv(this.textView);
        wrap.setButtonLayout(btnLayout);
        wrap.setScrollView(scrollLayout);
        tipsPopupWindow.mMaxFilletLevel = this.maxFilletLevel;
        tipsPopupWindow.setViewWrap(wrap);
        tipsPopupWindow.addView(this.view);
        return tipsPopupWindow;
    }

    /**
     * This and the other getters return the views from the latest build(); before any build() they
     * return null.
     */
    public View getCloseBtn() {
        return this.closeImg;
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    public TextView getMainBtn() {
        return this.mainBtn;
    }

    public TextView getSecondaryBtn() {
        return this.secondaryBtn;
    }

    public TextView getTextView() {
        return this.textView;
    }

    public View getView() {
        return this.view;
    }

    /**
     * Only stored here; build() installs it on the close icon in place of the default listener
     * that dismisses the popup.
     */
    public VBaseTipsBuilder setCloseClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public VBaseTipsBuilder setImageDrawable(Drawable drawable) {
        this.imageDrawable = drawable;
        return this;
    }

    public VBaseTipsBuilder setMainButton(String text2, View.OnClickListener listener) {
        this.mainBtnText = text2;
        this.mainBtnClickListener = listener;
        return this;
    }

    public VBaseTipsBuilder setMaxFilletLevel(int maxLevel) {
        this.maxFilletLevel = maxLevel;
        return this;
    }

    public VBaseTipsBuilder setSecondaryButton(String text2, View.OnClickListener listener) {
        this.secondaryBtnText = text2;
        this.secondaryBtnClickListener = listener;
        return this;
    }

    /**
     * Here color is a color value, while setText(int, int) treats its second argument as a color
     * resource id.
     */
    public VBaseTipsBuilder setText(String text2, int color) {
        this.text = text2;
        this.textColor = color;
        return this;
    }

    public VBaseTipsBuilder setTextBtnColor(int color) {
        this.textBtnColor = color;
        return this;
    }

    public VBaseTipsBuilder setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /**
     * Resolves the resource id right away with Resources.getColor(int), which takes no theme.
     */
    public VBaseTipsBuilder setTextColorId(int id) {
        this.textColor = this.context.getResources().getColor(id);
        return this;
    }

    public VBaseTipsBuilder setTitle(String title2) {
        this.title = title2;
        return this;
    }

    /**
     * Loads the drawable at once through Context.getDrawable, so an invalid id fails here and not
     * in build().
     */
    public VBaseTipsBuilder setImageDrawable(int drawableId) {
        this.imageDrawable = this.context.getDrawable(drawableId);
        return this;
    }

    public VBaseTipsBuilder setTitle(int titleId) {
        this.title = this.context.getString(titleId);
        return this;
    }

    public VBaseTipsBuilder setMainButton(int textId, View.OnClickListener listener) {
        this.mainBtnText = this.context.getString(textId);
        this.mainBtnClickListener = listener;
        return this;
    }

    public VBaseTipsBuilder setSecondaryButton(int textId, View.OnClickListener listener) {
        this.secondaryBtnText = this.context.getString(textId);
        this.secondaryBtnClickListener = listener;
        return this;
    }

    /**
     * Both arguments are resource ids: one for the string and one for the color, and both are
     * resolved right away.
     */
    public VBaseTipsBuilder setText(int textId, int color) {
        this.text = this.context.getString(textId);
        this.textColor = this.context.getResources().getColor(color);
        return this;
    }

    public VBaseTipsBuilder setTitle(String title2, int titleColor2) {
        this.title = title2;
        this.titleColor = titleColor2;
        return this;
    }

    /**
     * Both arguments are resource ids; the color is resolved through Resources.getColor without a
     * theme.
     */
    public VBaseTipsBuilder setTitle(int titleId, int titleColorId) {
        this.title = this.context.getString(titleId);
        this.titleColor = this.context.getResources().getColor(titleColorId);
        return this;
    }
}
