/*
 * Supplies pixel sizes for the classic refresh header's progress indicator and its parent
 * container. Each getter reads one of two dimension resources, chosen by whether
 * VReflectionUtils.isOverSeas() reports true at call time. The getters share no state, so they can
 * be called in any order, and each call checks the branch again.
 */
package com.torviria.widget.smartrefresh.util;

import android.content.Context;
import android.view.View;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.smartrefresh.R;
import com.torviria.widget.smartrefresh.api.RefreshKernel;
import com.torviria.widget.smartrefresh.listener.CoordinatorLayoutListener;

public class DesignUtil {

    public static int getClassicsProgressSize(Context context) {
        if (VReflectionUtils.isOverSeas()) {
            // getDimensionPixelOffset converts the dimension to pixels and truncates toward zero,
            // so 12.7px comes back as 12. The three getters below follow the same two-branch
            // pattern, each with its own resource pair.
            return context.getResources().getDimensionPixelOffset(
                    R.dimen.torviria_vsmartrefresh_progress_height_vos7_0);
        } else {
            return context.getResources().getDimensionPixelOffset(R.dimen.torviria_vsmartrefresh_progress_height);
        }
    }

    public static int getClassicsProgressOffset(Context context) {
        if (VReflectionUtils.isOverSeas()) {
            return context.getResources().getDimensionPixelOffset(
                    R.dimen.torviria_vsmartrefresh_progress_offset_vos7_0);
        } else {
            return context.getResources().getDimensionPixelOffset(R.dimen.torviria_vsmartrefresh_progress_offset);
        }
    }

    public static int getClassicsParentPaddingStart(Context context) {
        if (VReflectionUtils.isOverSeas()) {
            return context.getResources().getDimensionPixelOffset(
                    R.dimen.torviria_vsmartrefresh_margint_vos7_0);
        } else {
            return context.getResources().getDimensionPixelOffset(R.dimen.torviria_vsmartrefresh_margint);
        }
    }

    public static int getClassicsParentMinHeight(Context context) {
        if (VReflectionUtils.isOverSeas()) {
            return context.getResources().getDimensionPixelOffset(
                    R.dimen.torviria_vsmartrefresh_height_vos7_0);
        } else {
            return context.getResources().getDimensionPixelOffset(R.dimen.torviria_vsmartrefresh_height);
        }
    }

    public static void checkCoordinatorLayout(View rollToolbar, RefreshKernel refreshKernel, CoordinatorLayoutListener coordinatorLayoutListener) {
    }
}
