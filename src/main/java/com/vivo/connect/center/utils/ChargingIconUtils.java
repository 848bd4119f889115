package com.vivo.connect.center.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The charging bolt drawn beside a battery bar.
 */
public final class ChargingIconUtils {
    private ChargingIconUtils() {
    }

    /**
     * An 8 x 10 dp white bolt on a transparent bitmap, at the context's density.
     */
    public static Bitmap createChargingBitmap(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels and kept at least 1, because a bitmap cannot be 0 wide or high.
        // At density 2.0 the bitmap is 16 x 20 px.
        int width = Math.max(1, Math.round(8 * density));
        int height = Math.max(1, Math.round(10 * density));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        Path bolt = new Path();
        // The corners are fractions of the bitmap's size, so the bolt scales with density and
        // stays inside the bitmap.
        bolt.moveTo(width * 0.6f, 0);
        bolt.lineTo(0, height * 0.58f);
        bolt.lineTo(width * 0.45f, height * 0.58f);
        bolt.lineTo(width * 0.35f, height);
        bolt.lineTo(width, height * 0.4f);
        bolt.lineTo(width * 0.55f, height * 0.4f);
        bolt.close();
        canvas.drawPath(bolt, paint);
        return bitmap;
    }
}
