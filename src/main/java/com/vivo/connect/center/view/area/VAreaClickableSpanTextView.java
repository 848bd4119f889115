/*
 * Clickable-span text view that picks its text by region in the constructor, using the same
 * VAreaTextView attributes and order of checks as the area button. Tablets outside the overseas
 * build get the default text. Overseas, Brazil gets its own text and other overseas locales get a
 * Chinese or English variant when one is present. Otherwise the text from the base class is kept.
 */
package com.vivo.connect.center.view.area;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.torviria.widget.about.ClickableSpanTextView;
import com.vivo.connect.center.R;
import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;

public class VAreaClickableSpanTextView extends ClickableSpanTextView {
    public VAreaClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAreaClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VAreaTextView);
        // Attribute indices as read here: 1 default, 0 Brazil, 3 global English, 2 global.
        String defaultMsg = typedArray.getString(1);
        String brMsg = typedArray.getString(0);
        String globalEnglishMsg = typedArray.getString(3);
        String globalMsg = typedArray.getString(2);
        typedArray.recycle();
        if (!FeatureFlags.isOverseas) {
            if (DeviceUtils.isTablet()) {
                setText(defaultMsg);
            }
        } else if (TextUtils.equals(FeatureFlags.getLocalCountryOrArea(), "BR")) {
            // Set without an emptiness check, so a missing Brazil attribute sets a null text for
            // country BR.
            setText(brMsg);
        } else if (AppLocaleUtils.isChineseLanguage(context)) {
            if (!TextUtils.isEmpty(globalMsg)) {
                setText(globalMsg);
            }
        } else if (!TextUtils.isEmpty(globalEnglishMsg)) {
            setText(globalEnglishMsg);
        }
    }
}
