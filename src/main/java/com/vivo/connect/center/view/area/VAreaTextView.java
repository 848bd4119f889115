/*
 * Text view that sets its text by region at construction from the VAreaTextView attributes, using
 * the same order as the font text view. Outside the overseas build only tablets get the default
 * text. Overseas, a non-empty index-4 text comes first, then the Brazil text, then the Chinese or
 * English variant when non-empty. If nothing applies, the XML text from the base constructor
 * stays.
 */
package com.vivo.connect.center.view.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vivo.connect.center.R;
import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;

@SuppressLint("AppCompatCustomView")
public class VAreaTextView extends TextView {
    public VAreaTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAreaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VAreaTextView);
        // Attribute indices as read here: 1 default, 4 oversea, 0 Brazil, 3 global English, 2
        // global.
        String defaultMsg = typedArray.getString(1);
        String overseaMsg = typedArray.getString(4);
        String brMsg = typedArray.getString(0);
        String globalEnglishMsg = typedArray.getString(3);
        String globalMsg = typedArray.getString(2);
        typedArray.recycle();
        if (!FeatureFlags.isOverseas) {
            if (DeviceUtils.isTablet()) {
                setText(defaultMsg);
            }
        } else if (!TextUtils.isEmpty(overseaMsg)) {
            setText(overseaMsg);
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
