/*
 * Color helpers on packed ARGB ints: setting alpha, drawing one color over another, and turning
 * CIE XYZ values into an sRGB color. Compositing first derives the combined alpha, then weights
 * each color channel through blendChannel.
 */
package app.graphics;

import android.graphics.Color;

public final class ColorUtils {
    public static final ThreadLocal<double[]> tempArray = new ThreadLocal<>();

    /**
     * Weights the foreground channel by its alpha and the background by its alpha times what the
     * foreground lets through, then divides by the result alpha; opaque red 255 over anything
     * gives 255*255*255 / (255*255) = 255, and integer division truncates.
     */
    public static int blendChannel(int fgChannel, int fgAlpha, int bgChannel, int bgAlpha, int alpha) {
        if (alpha == 0) {
            // Returning 0 when the combined alpha is zero avoids dividing by zero.
            return 0;
        }
        return (((fgChannel * 255) * fgAlpha) + ((bgChannel * bgAlpha) * (255 - fgAlpha))) / (alpha * 255);
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha <= 255 && alpha >= 0) {
            // Keeps the low 24 color bits and replaces the top byte, so withAlpha(0xFF112233,
            // 0x80) gives 0x80112233.
            return (16777215 & color) | (alpha << 24);
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }

    /**
     * Draws foreground over background. Alpha 128 over 128 gives 255 - 127*127/255 = 192.
     */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int alpha = 255 - (((255 - fgAlpha) * (255 - bgAlpha)) / 255);
        return Color.argb(alpha, blendChannel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha), blendChannel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha), blendChannel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    public static int xyzToColor(double x, double y, double z) {
        // Inputs are on a 0 to 100 scale, hence the division by 100 after the linear matrix step.
        double red = ((-0.4986d * z) + ((-1.5372d * y) + (3.2406d * x))) / 100.0d;
        double green = ((0.0415d * z) + ((1.8758d * y) + (-0.9689d * x))) / 100.0d;
        double blue = ((1.057d * z) + ((-0.204d * y) + (0.0557d * x))) / 100.0d;
        // Starts at 255 so a rounded blue above 255 keeps this clamp value while smaller ones
        // replace it.
        int blueValue = 255;
        // sRGB encoding: tiny values scale linearly by 12.92, larger ones use 1.055 times the
        // 1/2.4 power minus 0.055. D65 white (95.047, 100, 108.883) comes out near 1.0 in every
        // channel, so 255, 255, 255.
        if (red > 0.0031308d) {
            red = (Math.pow(red, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            red *= 12.92d;
        }
        if (green > 0.0031308d) {
            green = (Math.pow(green, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            green *= 12.92d;
        }
        if (blue > 0.0031308d) {
            blue = (Math.pow(blue, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            blue *= 12.92d;
        }
        int redValue = (int) Math.round(red * 255.0d);
        if (redValue < 0) {
            redValue = 0;
        } else if (redValue > 255) {
            redValue = 255;
        }
        int greenValue = (int) Math.round(green * 255.0d);
        if (greenValue < 0) {
            greenValue = 0;
        } else if (greenValue > 255) {
            greenValue = 255;
        }
        int roundedBlue = (int) Math.round(blue * 255.0d);
        if (roundedBlue < 0) {
            blueValue = 0;
        } else if (roundedBlue <= 255) {
            blueValue = roundedBlue;
        }
        return Color.rgb(redValue, greenValue, blueValue);
    }
}
