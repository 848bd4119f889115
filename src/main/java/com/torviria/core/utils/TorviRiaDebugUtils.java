/*
 * Adds debug markers to the UI when the persist.sys.torviria.debug system property turns them on:
 * it puts a version label before strings, swaps colors, wraps drawables or view backgrounds in a
 * colored rectangle border, and adds an overlay badge to views. The property is read once when the
 * class loads, so a new value only takes effect in a new process. Most public methods check a
 * debug flag first and otherwise return their input unchanged. The aarVersion string picks the
 * color through getDebugColor(String) and the label through getDebugString(String).
 */
package com.torviria.core.utils;

import com.vivo.connectcenter.common.utils.WindowFlags.SystemPropertyReader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Field;

/**
 * debug显示类
 */
public class TorviRiaDebugUtils {

    private static final String DEBUG_PROPERTY = "persist.sys.torviria.debug";
    /**
     * A missing property reads as "0", so both flags below are false by default.
     */
    private static final String sDebugPropertyValue = SystemPropertyReader.get(DEBUG_PROPERTY, "0");
    /**
     * The value "1" turns on general debugging and "11" turns on G2-only debugging. One value
     * can't equal both, so at most one flag is true.
     */
    private static final boolean sDebuggable = sDebugPropertyValue.equalsIgnoreCase("1");
    private static final boolean sG2Debuggable = sDebugPropertyValue.equalsIgnoreCase("11");

    //debug 颜色
    private static final int DEBUG_COLOR_DEFAULT = Color.RED;
    private static final int DEBUG_COLOR_G2 = Color.GREEN;
    private static final int DEBUG_COLOR_V5 = Color.BLUE;
    public static final String DEBUG_STRING_G2 = "G2";
    public static final int BORDER_WIDTH = 5;
    private static Field sOutlineG2StyleField;
    private static final String TAG = "TorviRiaDebugUtils";

    /**
     * 给画布加上Debug附加信息
     */
    public static void addCanvasAdditional(Canvas c, float left, float top, float right, float bottom, float borderWidth, String aarVersion) {
        //Debug代码
        if (sG2Debuggable && (DEBUG_STRING_G2.equals(aarVersion)) && borderWidth > 0) {
            // The paint is switched to STROKE, so the version text at (20, 20) is outlined, and
            // the rectangle is drawn as a border without a fill.
            final Paint debugPaint = getTorviRiaDebugPaint(aarVersion);
            debugPaint.setStyle(Paint.Style.STROKE);//Style.FILL填充  Style.STROKE边框
            c.drawText(aarVersion, 20, 20, debugPaint);
            c.drawRect(left, top, right, bottom, debugPaint);
        }
    }

    /**
     * 获取一个Debug字符串，如果不在Debug模式，直接返回原字符串，如果在debug模式，对字符串进行重新编写
     */
    public static CharSequence getDebugCharSequence(CharSequence str, String aarVersion) {
        if (!sDebuggable) {
            return str;
        }
        // A G2-prefixed version such as "G2_1.0" becomes the prefix "G2", giving "G2" + str; other
        // versions are put before str as they are.
        return getDebugString(aarVersion) + str;
    }

    public static int getDebugColor(int orignColor, String aarVersion) {
        if (!sDebuggable) {
            return orignColor;
        }
        // This ignores orignColor and returns the color picked for the version.
        return getDebugColor(aarVersion);
    }

    /**
     * 给该Drawable的四周加上边框
     */
    public static Drawable getDebugDrawable(Drawable orignDrawable, int borderWidth, String aarVersion) {
        if (orignDrawable == null) {
            return null;
        }
        if (!sDebuggable) {
            return orignDrawable;
        }
        // The color comes from the version string, and the border is built by the int-color
        // overload.
        final int debugColor = getDebugColor(aarVersion);
        return getDebugDrawable(orignDrawable, borderWidth, debugColor);
    }

    /**
     * 主要用于给用于文本的
     * 获取最终的字符串
     */
    public static String getDebugString(CharSequence orignStr, String aarVersion) {
        if (!sDebuggable) {
            // A null input gives "" here, while the String overload returns null when debugging is
            // off.
            if (orignStr == null) {
                return "";
            }
            return orignStr.toString();
        }
        return getDebugString(aarVersion) + orignStr;
    }

    public static Paint getTorviRiaDebugPaint(String aarVersion) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int color = getDebugColor(aarVersion);
        paint.setColor(color);
        // The text size is in pixels (16), as Paint.setTextSize expects.
        paint.setTextSize(16);
        return paint;
    }

    public static void setTorviRiaDebugUtils(View view, String aarVersion) {
        // Passing true adds the badge overlay; passing false instead clears the view's overlay.
        setTorviRiaDebugUtils(view, true, aarVersion);
    }

    public static void setViewBorder(View view, int borderWidth, String aarVersion) {
        if (!sDebuggable) {
            return;
        }
        final int color = getDebugColor(aarVersion);
        setViewBorder(view, borderWidth, color);
    }


    public static int getDebugColor(String aarVersion) {
        // Null or empty versions fall back to red.
        if (aarVersion == null || TextUtils.isEmpty(aarVersion)) {
            return DEBUG_COLOR_DEFAULT;
        }
        // "6." is checked before "G2", so "6.1" gives blue, "G2_3" gives green and "5.0" gives
        // red.
        if (aarVersion.startsWith("6.")) {
            return DEBUG_COLOR_V5;
        } else if (aarVersion.startsWith(DEBUG_STRING_G2)) {//G2也可能带版本号
            return DEBUG_COLOR_G2;
        }
        return DEBUG_COLOR_DEFAULT;
    }

    public static Drawable getDebugDrawable(Drawable orignDrawable, String aarVersion) {
        if (orignDrawable == null) {
            return null;
        }
        if (!sDebuggable) {
            return orignDrawable;
        }
        final int debugColor = getDebugColor(aarVersion);
        // This uses the default BORDER_WIDTH of 5 pixels.
        return getDebugDrawable(orignDrawable, BORDER_WIDTH, debugColor);
    }

    public static void setViewBorder(View view, String aarVersion) {
        if (!sDebuggable) {
            return;
        }
        final int color = getDebugColor(aarVersion);
        setViewBorder(view, BORDER_WIDTH, color);
    }

    public static Drawable getDebugDrawable(Drawable orignDrawable, int borderWidth, int color) {
        if (orignDrawable == null) {
            return null;
        }
        if (!sDebuggable) {
            return orignDrawable;
        }

        // The original drawable is the bottom layer. The rectangle on top only has a stroke, so
        // the original shows through inside the border.
        Drawable[] layers = {orignDrawable, null};
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(borderWidth, color);
        layers[1] = gd;
        return new LayerDrawable(layers);
    }

    public static String getDebugString(String orignStr, String aarVersion) {
        if (!sDebuggable) {
            // When debugging is off, a null orignStr is returned as null, unlike the CharSequence
            // overload, which returns "".
            return orignStr;
        }
        return getDebugString(aarVersion) + orignStr;
    }

    public static void setViewBorder(View view, int borderWidth, int color) {
        if (!sDebuggable || view == null) {
            return;
        }
        // The current background is wrapped, so each call adds one more border layer around the
        // previous ones.
        Drawable[] layers = {view.getBackground(), null};
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(borderWidth, color);
        layers[1] = gd;
        view.setBackground(new LayerDrawable(layers));
    }

    public static String getDebugString(String aarVersion) {
        if (!sDebuggable) {
            return "";
        }
        // Every version that starts with "G2" collapses to the bare label "G2"; other non-null
        // versions are returned unchanged.
        if (aarVersion != null && !TextUtils.isEmpty(aarVersion) && aarVersion.startsWith(DEBUG_STRING_G2)) {
            return DEBUG_STRING_G2;
        }
        return aarVersion;
    }

    /**
     * 如果是debug模式，给View加上Debug信息
     */
    public static void setTorviRiaDebugUtils(final View view, final boolean addOverlay, final String aarVersion) {
        if (view == null) {
            return;
        }
        // This goes on when general debugging is on and the version is not exactly "G2", or when
        // G2 debugging is on and the version is exactly "G2". For example, property "11" with
        // version "6.0" returns here.
        if (!(sDebuggable && !DEBUG_STRING_G2.equals(aarVersion)) && !(sG2Debuggable && DEBUG_STRING_G2.equals(aarVersion))) {
            return;
        }
        // The work runs 33 ms later on the view's message queue.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (addOverlay) {
                    final Drawable drawable = new DebugDrawable(aarVersion);
                    final Rect badgeBounds = new Rect();
                    view.getDrawingRect(badgeBounds);
                    //防止宽高都为0，比如在recyclerview这种容器中
                    if (badgeBounds.width() == 0 && badgeBounds.height() == 0) {
                        // If either measured side is zero, the error is logged and the badge is
                        // still added with empty bounds.
                        if (view.getMeasuredWidth() == 0 || view.getMeasuredHeight() == 0) {
                            VLogUtils.e(TAG, "setTorviRiaDebugUtils ERROR !!! , badgeBounds : " + badgeBounds.toString() + " , view : " + view);
                        } else {
                            final int left = 0, top = 0;
                            badgeBounds.set(left, top, view.getMeasuredWidth(), view.getMeasuredHeight());
                        }
                    }
                    drawable.setBounds(badgeBounds);
                    view.getOverlay().add(drawable);
                } else {
                    // This removes every drawable in the overlay, not only the debug badge.
                    view.getOverlay().clear();
                }
            }
        }, 33);
    }
}
