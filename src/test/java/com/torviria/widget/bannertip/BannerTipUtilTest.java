package com.torviria.widget.bannertip;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource pipeline: ids from aapt's R resolve in the resource APK, and pinned ids keep their values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerTipUtilTest {

    @Test
    public void colorComesFromTheResourceApkOrTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // A real colour id resolves to its ARGB value. The unknown id 1 or a null context give the
        // default 7.
        assertEquals(0xff7fa87f, BannerTipUtil.getColor(context, androidx.appcompat.R.color.abc_search_url_text_normal, 7));
        assertEquals(7, BannerTipUtil.getColor(context, 1, 7));
        assertEquals(7, BannerTipUtil.getColor(null, androidx.appcompat.R.color.abc_search_url_text_normal, 7));
        // A pinned id: the library's lifecycle owner id keeps the same value in the app's merged
        // R.
        assertEquals(androidx.lifecycle.runtime.R$id.view_tree_lifecycle_owner,
                com.vivo.connbase.connectcenter.R.id.view_tree_lifecycle_owner);
    }
}
