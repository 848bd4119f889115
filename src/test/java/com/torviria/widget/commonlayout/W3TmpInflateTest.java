package com.torviria.widget.commonlayout;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.torviria.core.blur.VBlurLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class W3TmpInflateTest {
    @Test
    public void inflates() {
        Context context = RuntimeEnvironment.getApplication();
        VCommonLayoutCoordinator c = (VCommonLayoutCoordinator) LayoutInflater.from(context)
                .inflate(com.vivo.connbase.connectcenter.R.layout.activity_main, null);
        assertTrue(String.valueOf(c.getTargetTopBarView()), c.getTargetTopBarView() instanceof VBlurLinearLayout);
        org.junit.Assert.assertNotNull(c.getVToolbar());
    }
}
