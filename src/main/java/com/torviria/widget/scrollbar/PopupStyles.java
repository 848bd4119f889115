/*
 * Static helpers for the fast-scroll scrollbar: dp-to-pixel conversion, debug-only logging, a type
 * check by class name, and the drawables and text styling for the thumb and popup.
 * getThumbDrawable builds its rounded thumb with createGradientDrawable, sizes it through dp2px,
 * and chooses widths and insets from VRomVersionUtils checks and isFlipOutsideScreen. The class
 * keeps no state, and the private constructor stops instances being made.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

import androidx.core.util.Consumer;

/**
 * common config
 * 通用配置
 */
public final class PopupStyles {

    private PopupStyles() {

    }

    /**
     * Writes through VLogUtils.d only when VLogUtils.sIsDebugOn is set, so messages are dropped
     * otherwise.
     */
    public static void log(String tag, String msg) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(tag, msg);
        }
    }

    /**
     * Compares by class name, so the type need not be linked in. The result is false if the class
     * cannot be loaded, and also for a null view, because isInstance(null) is false.
     */
    public static boolean isTargetView(View view, String className) {
        boolean target = true;
        try {
            Class clazz = Class.forName(className);
            return clazz.isInstance(view);
        } catch (ClassNotFoundException e) {
            target = false;
        }
        return target;
    }

    /**
     * dp转px
     *
     * @param context
     * @param dp
     * @return px
     */
    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: at density
        // 2.75, 2 dp is 5.5 and becomes 6.
        return (int) (dp * scale + 0.5f);
    }

    public static BitmapDrawable getRrlDrawable(Context context, Drawable d) {
        if (d == null) {
            return null;
        }
        // The cast means d must be a BitmapDrawable, and any other drawable type throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        Canvas canvas = new Canvas();
        Bitmap resizedBitmap = Bitmap.createBitmap(context.getResources().getDisplayMetrics(), bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(resizedBitmap);
        // Scaling x by -1 flips the image into negative x, and translating by the width moves it
        // back onto the canvas, giving a same-size left-right mirror.
        Matrix mma = new Matrix();
        mma.postScale(-1f, 1f);
        mma.postTranslate(bitmap.getWidth(), 0);
        canvas.drawBitmap(bitmap, mma, null);
        return new BitmapDrawable(context.getResources(), resizedBitmap);
    }

    public static GradientDrawable createGradientDrawable(int width, int height, int color, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(width, height);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        return drawable;
    }

    public static LayerDrawable getThumbDrawable(Context context, int position, int color) {
        // The thumb is 2 dp wide when either ROM check holds, else 4 dp.
        int thumbWidth = VRomVersionUtils.isGreaterThanVos5_0(context) || VRomVersionUtils.isDomesticStyle(context) ? dp2px(context, 2) : dp2px(context, 4);
        Drawable[] drawables = new Drawable[1];
        GradientDrawable gradientDrawable = createGradientDrawable(thumbWidth, Color.WHITE, color, dp2px(context, 10));
        drawables[0] = gradientDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
            if (position == 1) {
                // Position 1 puts the inset on the start edge, and any other value insets the end
                // edge.
                layerDrawable.setLayerInsetStart(0, dp2px(context, 4));
            } else {
                layerDrawable.setLayerInsetEnd(0, dp2px(context, 4));
            }
        }

        // This block runs after the one above, so when both checks hold its value replaces the
        // earlier inset on that edge. For example, at density 3 with a merged version above 15,
        // the inset becomes 12 px.
        if (VRomVersionUtils.isDomesticStyle(context)) {
            int value;
            if (VRomVersionUtils.getMergedRomVersion(context) > 15f) {
                value = dp2px(context, 4);
            } else if (isFlipOutsideScreen(context)) {
                value = dp2px(context, 3);
            } else {
                value = dp2px(context, 2);
            }
            if (position == 1) {
                layerDrawable.setLayerInsetStart(0, value);
            } else {
                layerDrawable.setLayerInsetEnd(0, value);
            }
        }

        return layerDrawable;
    }

    private static boolean isFlipOutsideScreen(Context context) {
        Display display;
        try {
            // getDisplay can throw for a context not tied to a display, and that case returns
            // false.
            display = context.getDisplay();
        } catch (Exception e) {
            VLogUtils.d("mContext.getDisplay() == null, pkgName = " + context.getPackageName());
            return false;
        }
        // True only when a display exists, VDeviceUtils.isFlip reports true and the display id is
        // 1.
        return display != null && VDeviceUtils.isFlip() && display.getDisplayId() == 1;
    }

    public static boolean isDarkColor(int color, int ref) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Alpha is ignored, and every colour channel must be at or below ref. With ref 0x50,
        // 0x303030 counts as dark but 0x306030 does not.
        return red <= ref && green <= ref && blue <= ref;
    }


    /**
     * 海外 vos6.0
     *
     * @param context
     * @return
     */
    public static boolean isOverseasVos6(Context context) {
        return VReflectionUtils.isOverSeas() && VRomVersionUtils.isGreaterThanVos5_0(context);
    }

    /**
     * Sets a minimum size from dimension resources, an end margin and centred text. The cast needs
     * the TextView to already hold FrameLayout.LayoutParams, so it must sit in a FrameLayout
     * before this runs.
     */
    public static Consumer<TextView> DEFAULT = new Consumer<TextView>() {
        @Override
        public void accept(TextView textView) {
            Resources res = textView.getResources();
            int minWidth = res.getDimensionPixelSize(R.dimen.vfastscroll_popupview_minwidth_size);
            int minHeight = res.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_minheight_size_rom13_5);
            textView.setMinimumWidth(minWidth);
            textView.setMinimumHeight(minHeight);
            ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMarginEnd(res.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_margin_end));
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
        }
    };
}
