/*
 * Custom view drawing a horizontal battery bar: a rounded track, a fill whose width follows
 * progress out of 100, and, while charging, a bolt mark cut into the bar. BatteryLayout feeds it
 * progress, fill colour and the charging flag. onMeasure and onSizeChanged keep viewWidth and
 * viewHeight current for onDraw. Drawing starts inside a saved layer so the clearing xfermode
 * erases only bar pixels before the bolt is painted.
 */
package com.vivo.connect.center.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.ChargingIconUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

import androidx.core.graphics.PathParser;
import com.torviria.core.utils.VPixelUtils;

public class BatteryHorizontalView extends View {
    public int viewHeight;
    public int viewWidth;
    public final int maxProgress = 100;

    /**
     * This is -1 until set. setProgress clamps it to 0..100, but BatteryLayout also writes this
     * field directly.
     */
    public int progress = -1;
    public final Paint progressPaint = new Paint();
    public int emptyColor = 0;
    /**
     * BatteryLayout replaces this fill colour with a low-battery colour at 15 or below.
     */
    public int fillColor = 0;
    /**
     * Bar thickness comes from the styleable's first attribute, defaulting to 4dp. The bar is
     * centred vertically within viewHeight.
     */
    public final int barHeight;
    public int progressWidth = 0;
    public final Path batteryPath;
    /**
     * Only the width of this icon is used, to place the charging cut-out.
     */
    public final Bitmap batteryIcon;
    public final Path boltPath;
    public final PorterDuffXfermode clearXfermode;
    public int saveLayerId = 0;
    public boolean charging = false;
    public BatteryHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = context.getColor(R.color.color_progress_gray);
        emptyColor = color;
        int color2 = context.getColor(R.color.color_progress_normal);
        fillColor = color2;

        setBackgroundResource(0);

        TypedArray a = context.obtainStyledAttributes(attrs, com.vivo.connect.center.R.styleable.ThirdAppHorizontalBatteryView);
        barHeight = a.getDimensionPixelSize(0, VPixelUtils.dp2Px(context, 4f));
        batteryIcon = ChargingIconUtils.createChargingBitmap(mContext);
        // 支持clear xfer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // DST_OUT removes the bar's pixels wherever the cut-out path is drawn, leaving them
        // transparent.
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        // Path data is in dp units and onDraw scales it by display density. batteryPath is the
        // shape erased from the bar, and boltPath is the shape painted afterwards.
        batteryPath = PathParser.createPathFromPathData("M0.396,6.726Q0.806,7.15 1.392,7.147L2.392,7.147L2.1,8.297Q1.989,8.707 2.136,9.135Q2.321,9.672 2.786,9.891Q3.249,10.11 3.776,9.919Q4.187,9.769 4.46,9.426L7.584,5.508Q7.739,5.311 7.861,5.016Q8.088,4.465 7.945,4.005Q7.663,3.098 6.463,3.098L5.614,3.098L5.982,1.812Q6.088,1.447 6.007,1.05Q5.876,0.408 5.352,0.14Q4.857,-0.114 4.298,0.094Q3.891,0.245 3.609,0.602L0.302,4.872Q-0,5.255 0,5.753Q0.005,6.321 0.396,6.726ZM4.291,4.083L4.292,4.084L4.289,4.093L4.288,4.093L4.291,4.083Z");
        boltPath = PathParser.createPathFromPathData("M0.3881,5.1422C0.1756,5.1441 0.0018,4.9644 0,4.7408C0,4.6486 0.0307,4.5587 0.0869,4.4874L3.3994,0.21C3.5361,0.0376 3.7588,-0.0453 3.8959,0.0251C4.033,0.0954 4.0669,0.3738 4.0218,0.5293L3.2882,3.0934L5.4631,3.0934C5.6774,3.0934 5.9348,3.1193 5.99,3.297C6.0453,3.4748 5.8552,3.8131 5.7989,3.8844L2.678,7.798C2.5413,7.9704 2.3223,8.0343 2.2127,7.9825C2.103,7.9307 2.022,7.7054 2.0669,7.5492L2.678,5.1422L0.3881,5.1422Z");
        a.recycle();
    }

    public int getProgress(){
        return progress;
    }
    
    /**
     * Clamps the value and redraws; for example, 130 becomes 100 and -5 becomes 0.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxProgress) {
            progress = maxProgress;
        }
        this.progress = progress;
        invalidate();
        LogUtils2.error("dev", "22");
    }

    /**
     * Only stores the flag. The caller must invalidate for the change to be drawn.
     */
    public void setShowBatteryCharging(boolean charging) {
        this.charging = charging;
    }

    private int getBatteryWidth() {
        return batteryIcon.getWidth();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layer keeps the DST_OUT drawing below from clearing anything but the bar.
        saveLayerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        //计算进度条部分的宽度
        progressWidth = (int) (1.0f * progress / maxProgress * viewWidth + 0.5f);
        //进度条
        Paint paint = progressPaint;
        paint.setColor(emptyColor);

        int corner = getResources().getDimensionPixelOffset(R.dimen.vivo_dp_2);

        //空白部分，处于进度条右侧
        if (progress > 95) {
            RectF emptyLeft = new RectF(0, (viewHeight - barHeight) / 2, viewWidth - VPixelUtils.dp2Px(mContext, 2f), (viewHeight + barHeight) / 2);
            canvas.drawRoundRect(emptyLeft, corner, corner, paint);
        } else {
            RectF emptyLeft = new RectF(0, (viewHeight - barHeight) / 2, viewWidth, (viewHeight + barHeight) / 2);
            canvas.drawRoundRect(emptyLeft, corner, corner, paint);
        }

        //===============填充部分
        paint.setColor(fillColor);
        paint.setFilterBitmap(true);

        // Between 1 and 9 a circle of barHeight diameter at the left end is drawn instead of a
        // thin rectangle. Progress 0 falls to the last branch, a zero-width rect.
        if (progress > 0 && progress < 10) {
            //绘制圆形
            canvas.drawCircle(barHeight / 2, viewHeight / 2, barHeight / 2, paint);
        } else if (progress > 95) {
            RectF emptyLeft = new RectF(0, (viewHeight - barHeight) / 2, progressWidth - VPixelUtils.dp2Px(mContext, 2f), (viewHeight + barHeight) / 2);
            canvas.drawRoundRect(emptyLeft, corner, corner, paint);
        } else {
            RectF emptyLeft = new RectF(0, (viewHeight - barHeight) / 2, progressWidth, (viewHeight + barHeight) / 2);
            canvas.drawRoundRect(emptyLeft, corner, corner, paint);
        }

        //绘制充电图标
        LogUtils2.info("BatteryHorizontalView", new StringBuilder("isCharging = ").append(charging).toString());
        if (charging) {
            // 计算图标宽度,加上一点点边距
            int bfWdith = getBatteryWidth() + VPixelUtils.dp2Px(mContext, 2f);
            // 靠近进度条
            int chargingViewStart = viewWidth - progressWidth - bfWdith/2 > 0 ? progressWidth - bfWdith/2 : viewWidth - bfWdith + VPixelUtils.dp2Px(mContext, 1f);
            // On a view narrower than the icon the start would go negative, so it is clamped to 0.
            if (chargingViewStart < 0) {
                chargingViewStart = 0;
            }
            LogUtils2.info("BatteryHorizontalView", "clipOutPath mProgressWidth = " + progressWidth + " width = " + viewWidth + "  chargingViewStart= " + chargingViewStart + " 1dp2px = " + VPixelUtils.dp2Px(mContext, 1f));
            float density = getResources().getDisplayMetrics().density;
            Path shadowPath = new Path();
            Matrix matrix = new Matrix();
            matrix.setScale(density, density);
            // The dp path is scaled to pixels and shifted to the computed start before it is drawn
            // with DST_OUT.
            shadowPath.addPath(batteryPath, matrix);
            shadowPath.offset(chargingViewStart, 0);
            paint.setXfermode(clearXfermode);
            canvas.drawPath(shadowPath, paint);
            paint.setXfermode(null);
            // Restoring composites the erased bar. The bolt is then drawn on the canvas outside
            // that layer.
            canvas.restoreToCount(saveLayerId);
            density = getResources().getDisplayMetrics().density;
            shadowPath = new Path();
            matrix = new Matrix();
            matrix.setScale(density, density);
            shadowPath.addPath(boltPath, matrix);
            // The bolt is offset 1dp right and 1dp down from the cut-out's position.
            shadowPath.offset(chargingViewStart + VPixelUtils.dp2Px(mContext, 1f), VPixelUtils.dp2Px(mContext, 1f));
            // The bolt uses a fixed opaque colour, independent of fillColor.
            paint.setColor(0xFF55E2A3);
            canvas.drawPath(shadowPath, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both size callbacks update these fields because onDraw reads them instead of getWidth
        // and getHeight.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        invalidate();
    }
}
