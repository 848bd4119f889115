/*
 * Font text view that replaces its text by region in initAreaText, which both constructors call
 * after the base constructor. It reads the VAreaTextView attributes, including an index-4 oversea
 * text that the button and clickable-span views do not read. Overseas, a non-empty index-4 text
 * wins over the Brazil, Chinese and English variants.
 */
package com.vivo.connect.center.view.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.vivo.connect.center.R;
import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.view.VivoFontTextView;

@SuppressLint("AppCompatCustomView")
public class VAreaFontTextView extends VivoFontTextView {
    public VAreaFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAreaText(context, attrs);
    }

    /**
     * Works only after super has run, since setText acts on the fully built view, and both
     * constructors call it in that order.
     */
    public final void initAreaText(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VAreaTextView);
        String defaultMsg = typedArray.getString(1);
        String overseaMsg = typedArray.getString(4);
        String brMsg = typedArray.getString(0);
        String globalEnglishMsg = typedArray.getString(3);
        String globalMsg = typedArray.getString(2);
        typedArray.recycle();
        // Outside the overseas build the region checks are skipped and only tablets change the
        // text, to the index-1 default.
        if (!FeatureFlags.isOverseas) {
            if (DeviceUtils.isTablet()) {
                setText(defaultMsg);
                return;
            }
            return;
        }
        // For example, an overseas device in Brazil with index 4 set shows the index-4 text, not
        // the Brazil text.
        if (!TextUtils.isEmpty(overseaMsg)) {
            setText(overseaMsg);
        } else if (TextUtils.equals(FeatureFlags.getLocalCountryOrArea(), "BR")) {
            // As in the other area views, this case has no emptiness check.
            setText(brMsg);
        } else if (AppLocaleUtils.isChineseLanguage(context)) {
            if (!TextUtils.isEmpty(globalMsg)) {
                setText(globalMsg);
            }
        } else if (!TextUtils.isEmpty(globalEnglishMsg)) {
            setText(globalEnglishMsg);
        }
    }

    public VAreaFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAreaText(context, attrs);
    }
}
