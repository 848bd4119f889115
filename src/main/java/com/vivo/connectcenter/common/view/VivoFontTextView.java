/*
 * TextView base that applies a font weight, a vibrancy material and a text colour chosen by
 * material state, all read from XML attributes. Only the two-argument constructor reads these
 * attributes; the three-argument one applies none of them.
 */
package com.vivo.connectcenter.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.vivo.connectcenter.common.R;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import com.vivo.smarttextview.SmartTextView;
import com.vivo.tipshelper.util.ThemeUtils;


public class VivoFontTextView extends SmartTextView {

    public VivoFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //字体相关
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VivoFontTextView, 0, 0);
        int fontWeight = ta.getInt(R.styleable.VivoFontTextView_vivoFontWeight, -1);
        int fontWeight13 = ta.getInt(R.styleable.VivoFontTextView_vivoFontWeight13, -1);
        int fontMaterial = ta.getInt(R.styleable.VivoFontTextView_vivoFontMaterial, -1);

        //材料相关
        int materialRom16Color = ta.getInt(R.styleable.VivoFontTextView_materialRom16Color, Color.TRANSPARENT);
        int materialRom15Color = ta.getInt(R.styleable.VivoFontTextView_materialRom15Color, Color.TRANSPARENT);
        ta.recycle();
        //字体相关
        if (fontWeight > 0) {
            ThemeUtils.applyFontWeight(this, fontWeight);
        }
        //材料相关
        if (fontMaterial > 0) {
            ViewMaterialUtils.applyVibrancyEffect(fontMaterial, this);
        }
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

    public VivoFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
