/*
 * Turns the spring over-scroll effect on or off for a view through SpringEffectHelper. When
 * enabling it on a ScrollView or HorizontalScrollView whose framework edge-glow field is still
 * null, it runs a second pass that forces OVER_SCROLL_ALWAYS and enables the effect again. The
 * edge-glow check reads a private field by reflection. The Field objects and the failure flags are
 * static, so one lookup serves every view, and one failure turns the check off for the rest of the
 * process.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.lang.reflect.Field;

import ui.scroll.SpringEffectHelper;

/**
 * @hide
 */
public class VSpringEffectUtil {
    private static Field fieldEdgeGlowLeft;
    private static Field fieldEdgeGlowTop;
    /**
     * Null means the lookup has not failed yet; once it is true, the matching check returns false
     * without reflecting again.
     */
    private static Boolean getFieldLeftFail;
    private static Boolean getFieldTopFail;

    /**
     * 检查EdgeGlow是否为空
     */
    private static boolean checkEdgeGlowLeftNull(HorizontalScrollView horizontalScrollView) {
        if (getFieldLeftFail != null && getFieldLeftFail) {
            return false;
        }

        Field field = fieldEdgeGlowLeft;
        try {
            if (field == null) {
                field = HorizontalScrollView.class.getDeclaredField("mEdgeGlowLeft");
                field.setAccessible(true);
                fieldEdgeGlowLeft = field;
            }
            // A missing field or denied access lands in the catch below, which also treats the
            // result as not null.
            if (field.get(horizontalScrollView) == null) {
                return true;
            }
        } catch (Exception e) {
            getFieldLeftFail = true;
        }

        return false;
    }

    private static boolean checkEdgeGlowNull(View view) {
        if (view instanceof HorizontalScrollView) {
            return checkEdgeGlowLeftNull((HorizontalScrollView) view);
        } else if (view instanceof ScrollView) {
            return checkEdgeGlowTopNull((ScrollView) view);
        }

        return false;
    }

    private static boolean checkEdgeGlowTopNull(ScrollView scrollView) {
        if (getFieldTopFail != null && getFieldTopFail) {
            return false;
        }

        Field field = fieldEdgeGlowTop;
        try {
            if (field == null) {
                field = ScrollView.class.getDeclaredField("mEdgeGlowTop");
                field.setAccessible(true);
                fieldEdgeGlowTop = field;
            }
            if (field.get(scrollView) == null) {
                return true;
            }
        } catch (Exception e) {
            getFieldTopFail = true;
        }

        return false;
    }

    private static boolean setOverScrollFirst(View view) {

        SpringEffectHelper.setSpringEffectSafely(view.getContext(), view, false);
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // The result of this final enable call, not the first one, becomes setSpringEffect's
        // return value.
        return SpringEffectHelper.setSpringEffectSafely(view.getContext(), view, true);
    }

    public static boolean setSpringEffect(Context context, View view, boolean enable) {
        if (!enable) {
            return SpringEffectHelper.setSpringEffectSafely(view.getContext(), view, false);
        }

        boolean result = SpringEffectHelper.setSpringEffectSafely(context, view, true);
        if (checkEdgeGlowNull(view)) {
            return setOverScrollFirst(view);
        }

        return result;
    }
}
