/*
 * Runs under xxhdpi so the pixel helpers see density 3. It checks the dp and px conversions and
 * the list helpers' clamping and null handling. It also checks that the asynchronous shader effect
 * is set on the view from the main thread and that the view is then handed to the consumer.
 */
package com.torviria.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.RenderEffect;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import start.Settle;

/**
 * Sizes in px and the list helpers that the widgets and the device list rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class VCoreUtilsTest {

    @Test
    public void dp2PxRoundsAndDropsTinyValues() {
        Context context = RuntimeEnvironment.getApplication();
        float density = context.getResources().getDisplayMetrics().density;
        // All the arithmetic below assumes three pixels per dp, and this line guards that
        // assumption.
        assertEquals(3.0f, density, 0.001f);
        // 1.5 dp at density 3 is 4.5 px, rounded half up.
        assertEquals(5, VPixelUtils.dp2Px(context, 1.5f));
        // 0.05 dp is 0.15 px, inside the 0.2 px dead zone.
        assertEquals(0, VPixelUtils.dp2Px(context, 0.05f));
        // Negative sizes keep their sign, so -1 dp becomes -3 px.
        assertEquals(-3, VPixelUtils.dp2Px(context, -1f));
        // px2dp truncates after adding 0.5: 10 px at density 3 gives 3.
        assertEquals(3, VPixelUtils.px2dp(context, 10f));
        assertEquals(0, VPixelUtils.px2dp(context, 0f));
    }

    @Test
    public void listHelpersClampAndGuard() {
        List<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        // Out-of-range indices are clamped to the ends: -3 inserts at the head and 99 appends at
        // the tail.
        VCollectionUtils.addItem(list, -3, "head");
        VCollectionUtils.addItem(list, 99, "tail");
        assertEquals(Arrays.asList("head", "a", "b", "tail"), list);
        // The same collection as source and target is left as it is instead of emptied.
        VCollectionUtils.clearAndAddAll(list, list);
        assertEquals(4, VCollectionUtils.size(list));
        // A null list is ignored rather than throwing, and it counts as size 0.
        VCollectionUtils.addItem(null, 0, "x");
        assertEquals(0, VCollectionUtils.size((List<String>) null));
    }

    @Test
    public void asyncShaderEffectIsSetOnTheViewsThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Thread> effectThread = new AtomicReference<>();
        // The subclass records which thread applies the render effect.
        View view = new View(activity) {
            @Override
            public void setRenderEffect(RenderEffect renderEffect) {
                effectThread.set(Thread.currentThread());
                super.setRenderEffect(renderEffect);
            }
        };
        activity.setContentView(view);
        AtomicReference<View> delivered = new AtomicReference<>();

        VDarkIconUtils.applyShaderEffectAsync(activity, view, null, delivered::set);
        // The effect is applied asynchronously, so the test waits until the helper hands the view
        // to the consumer.
        Settle.until("the consumer gets the view", () -> delivered.get() != null);

        assertSame(view, delivered.get());
        // The effect must be set on the main looper's thread, the thread where this view was
        // created.
        assertSame(Looper.getMainLooper().getThread(), effectThread.get());
    }
}
