/*
 * Chooses which seek bar to build: a platform SeekBar with a theme library style, or one of the
 * custom VBaseSeekbar subclasses. Progress-style custom bars are given a max of 10000, while the
 * non-progress bar keeps the max its style and constructor set.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.widget.SeekBar;

import com.torviria.core.utils.VReflectionUtils;

/**
 * com.torviria.widget.vgearseekbar.VSeekbarFactory
 *
 * @description: 创建对应VseekbarCompat的类工厂
 */

public class VSeekbarFactory implements IVSeekbarFactory {

    @Override
    public SeekBar getOldSeekbar(Context context) {
        // Picks one of two theme styles by an exact comparison of the reported ROM version.
        if (VReflectionUtils.getRomVersion() == 13.5f) {
            return new SeekBar(context, null, 0, com.vivo.widget.theme.R.style.Widget_Vigour_SeekBar_Level_os2_5);
        } else {
            return new SeekBar(context, null, 0, com.vivo.widget.theme.R.style.Widget_Vigour_SeekBar_Level);
        }
    }

    @Override
    public VBaseSeekbar getVSeekbar(Context context, boolean isProgress) {
        // isNinePatch defaults to false here, so for progress bars this overload always returns a
        // VGearSeekbar.
        return getVSeekbar(context, isProgress, false);
    }

    @Override
    public VBaseSeekbar getVSeekbarIgnoreVos(Context context,boolean isProgress){
        // Skips the domestic OS check and always builds VAbsSeekbarNewStyle for progress bars.
        if (isProgress) {
            VBaseSeekbar temp;
            temp = new VAbsSeekbarNewStyle(context, null, 0, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
            temp.setMax(10000);
            return temp;
        } else {
            return new VProgressSeekbar(context, null, 0, R.style.Widget_TorviRia_SeekBar);
        }
    }

    @Override
    public VBaseSeekbar getVSeekbar(Context context, boolean isProgress, boolean isNinePatch) {
        if (isProgress) {
            // VAbsSeekbarNewStyle needs both conditions to hold. Otherwise a VGearSeekbar is built
            // with the same style and max.
            if (VSeekbarUtil.isDomesticOS4(context) && isNinePatch) {
                VBaseSeekbar temp;
                temp = new VAbsSeekbarNewStyle(context, null, 0, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
                temp.setMax(10000);
                return temp;
            } else {
                VBaseSeekbar temp;
                temp = new VGearSeekbar(context, null, 0, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
                temp.setMax(10000);
                return temp;
            }
        } else {
            return new VProgressSeekbar(context, null, 0, R.style.Widget_TorviRia_SeekBar);
        }
    }
}
