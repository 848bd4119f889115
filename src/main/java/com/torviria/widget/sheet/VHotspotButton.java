/*
 * Compound button that inflates an icon layout into itself, enlarges the icon to 26dp in the
 * domestic VOS7 style and attaches a click animation. All three background setters are redirected
 * to the icon, so the drawable is drawn behind the icon and not across the whole button.
 * Accessibility reports the view as a Button.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

public class VHotspotButton extends RelativeLayout {
    private ImageView mButtonIcon;
    private Context mContext;

    public VHotspotButton(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VHotspotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VHotspotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public VHotspotButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.torviria_sheet_hotspot_button_rom14_0, this);
        mButtonIcon = view.findViewById(R.id.button_icon);
        if (VSheetUtils.isDomesticStyle(mContext) && VSheetUtils.isVos7(mContext)) {
            //国内 VOS7 风格下图标尺寸为 26dp
            final int newHutWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
            final int newHutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
            ViewGroup.LayoutParams lp = mButtonIcon.getLayoutParams();
            lp.width = newHutWidth;
            lp.height = newHutHeight;
            mButtonIcon.setLayoutParams(lp);
        }
        VViewUtils.setClickAnimByTouchListener(view);
        // Forced dark is switched off on the icon twice: once through the reflective night-mode
        // call and once through the public setter.
        VReflectionUtils.setNightMode(mButtonIcon, 0);
        mButtonIcon.setForceDarkAllowed(false);
    }

    public ImageView getButtonIcon() {
        return mButtonIcon;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        mButtonIcon.setBackgroundDrawable(drawable);
    }

    @Override
    public void setBackground(Drawable background) {
        mButtonIcon.setBackground(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        mButtonIcon.setBackgroundResource(resid);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reporting the Button class makes accessibility services announce this layout as a
        // button.
        info.setClassName(Button.class.getName());
    }
}
