package com.torviria.core.tmpcheck;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torviria.core.utils.*;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreRuntimeCheckTest {
    @Test
    public void runs() {
        Context c = ApplicationProvider.getApplicationContext();
        ContextBridge b = ResMapManager.byRomVer(c);
        int px = b.getResources().getDimensionPixelSize(com.torviria.vbaseres.R.dimen.torviria_vbaseres_fillet_m_value_rom15_0);
        System.out.println("bridge px=" + px + " theme=" + b.getTheme());
        assertTrue(px > 0);
        System.out.println("fillet=" + VThemeIconUtils.getFilletByStyle(c, 101, true));
        System.out.println("rom=" + VRomVersionUtils.getMergedRomVersion(c) + " os=" + VRomVersionUtils.getCurrentOsName() + " vivo=" + VDeviceUtils.isVivoPhone() + " pad=" + VDeviceUtils.isPad());
        System.out.println("global=" + VGlobalThemeUtils.isApplyGlobalTheme(c) + " main=" + Integer.toHexString(VThemeIconUtils.getThemeMainColor(c)));
        System.out.println("dyn=" + Integer.toHexString(VThemeIconUtils.getMyDynamicColorByType(c, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40)));
        System.out.println("fontlevel=" + VFontSizeLimitUtils.getCurFontLevel(c) + " blur=" + VBlurUtils.isSystemSupportBlur(c));
        TextView tv = new TextView(b);
        VTextWeightUtils.setTextWeight60(tv);
        System.out.println("verifyDefaultFont=" + VTextWeightUtils.verifyDefaultFont() + " hanyi=" + VTextWeightUtils.getHanYiLiLiang(c));
        TypedArray ta = ResMapManager.obtainTypedArray(b, null, new int[]{android.R.attr.textColor}, 0, 0);
        ta.recycle();
        final String[] got = {null};
        VThemeIconUtils.setSystemColorOS4(c, true, new VThemeIconUtils.ISystemColorRom14() {
            public void setMyDynamicColor() { got[0] = "dyn"; }
            public void setMyDynamicColorNightMode() { got[0] = "dynN"; }
            public void setSystemColorByDayModeRom14(int[] s) { got[0] = "day"; }
            public void setSystemColorNightModeRom14(int[] s) { got[0] = "night"; }
            public void setSystemColorRom13AndLess(float v) { got[0] = "13"; }
            public void setViewDefaultColor() { got[0] = "def"; }
        });
        System.out.println("os4=" + got[0]);
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF808080);
        System.out.println("dark=" + Integer.toHexString(VDarkIconUtils.setDarkBitmap(bm).getPixel(0, 0)));
        System.out.println("g2=" + G2CornerUtil.getG2RoundConerPath(0, 0, 100, 50, 10).isEmpty());
    }
}
