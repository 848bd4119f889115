package com.vivo.connect.center.view.area;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.torviria.widget.button.VButton;
import com.vivo.connect.center.R;
import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;

/**
 * Button whose text depends on region, country, device type and language; layout text stays when
 * no branch sets one.
 */
public class VAreaButton extends VButton {
    public VAreaButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VAreaButton(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    public VAreaButton(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.VAreaTextView);
        // Attribute index 1 is the default text, 0 Brazil, 3 overseas non-Chinese, 2 overseas
        // Chinese.
        String str = obtainStyledAttributes.getString(1);
        String str2 = obtainStyledAttributes.getString(0);
        String str3 = obtainStyledAttributes.getString(3);
        String str4 = obtainStyledAttributes.getString(2);
        obtainStyledAttributes.recycle();
        // Domestic builds change text only on pads; phones keep the layout text.
        if (!FeatureFlags.isOverseas) {
            if (DeviceUtils.isTablet()) {
                setText(str);
            }
        } else if (TextUtils.equals(FeatureFlags.getLocalCountryOrArea(), "BR")) {
            // Brazil sets its text even when empty or null, unlike the other overseas branches.
            setText(str2);
        } else if (AppLocaleUtils.isChineseLanguage(context)) {
            if (!TextUtils.isEmpty(str4)) {
                setText(str4);
            }
        } else if (!TextUtils.isEmpty(str3)) {
            setText(str3);
        }
    }
}
