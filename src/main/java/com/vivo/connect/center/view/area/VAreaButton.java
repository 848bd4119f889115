/*
 * Button whose text is chosen at inflation from the VAreaTextView styleable attributes, by build
 * region, device type and language. Outside the overseas build only tablets get the default text.
 * Overseas builds use a Brazil text for country BR; elsewhere they use an overseas Chinese text
 * for Chinese-language contexts and an overseas text for other languages, each only when
 * non-empty. When no case applies, the text set by the base button stays.
 */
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

public class VAreaButton extends VButton {
    public VAreaButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VAreaButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public VAreaButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.VAreaTextView);
        // Attribute indices as read here: 1 default, 0 Brazil, 3 overseas, 2 overseas Chinese.
        String defaultText = typedArray.getString(1);
        String brazilText = typedArray.getString(0);
        String overseasText = typedArray.getString(3);
        String overseasChineseText = typedArray.getString(2);
        typedArray.recycle();
        // Outside the overseas build a phone keeps its XML text, even when a default text is
        // present.
        if (!FeatureFlags.isOverseas) {
            if (DeviceUtils.isTablet()) {
                setText(defaultText);
            }
        } else if (TextUtils.equals(FeatureFlags.getLocalCountryOrArea(), "BR")) {
            // This case has no emptiness check, unlike the other overseas cases, so a missing
            // Brazil attribute sets a null text.
            setText(brazilText);
        } else if (AppLocaleUtils.isChineseLanguage(context)) {
            if (!TextUtils.isEmpty(overseasChineseText)) {
                setText(overseasChineseText);
            }
        } else if (!TextUtils.isEmpty(overseasText)) {
            setText(overseasText);
        }
    }
}
