/*
 * Text view that picks its text colour from one of two attributes, depending on whether the
 * material look is enabled, reusing the VivoFontTextView styleable.
 */
package com.vivo.connectcenter.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vivo.connectcenter.common.R;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

/**
 * 适配 rom 1.6 的 textview
 */
public class VivoTextView extends AppCompatTextView {

    /**
     * A colour attribute left at its TRANSPARENT default keeps the colour the theme or the XML
     * already gave.
     */
    public VivoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VivoFontTextView, 0, 0);
        int materialRom16Color = ta.getInt(R.styleable.VivoFontTextView_materialRom16Color, Color.TRANSPARENT);
        int materialRom15Color = ta.getInt(R.styleable.VivoFontTextView_materialRom15Color, Color.TRANSPARENT);

        ta.recycle();
        //文字的颜色, 考虑处理 rom1.5 和 rom1.6
        if (ViewMaterialUtils.isMaterialEnabled(getContext())) {
            if (materialRom16Color != Color.TRANSPARENT) {
                setTextColor(materialRom16Color);
            }
        } else {
            if (materialRom15Color != Color.TRANSPARENT) {
                setTextColor(materialRom15Color);
            }
        }
    }

    /**
     * This constructor reads no colour attributes, so views built through it keep their default
     * text colour.
     */
    public VivoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
