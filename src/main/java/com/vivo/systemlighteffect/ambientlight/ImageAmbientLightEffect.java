/*
 * Builds a blur node holding two bitmap mesh nodes whose paints share one color-scaling filter,
 * and attaches it to the effect. The blur node is resized to the effect's size on each layout.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.canvas.BaseCanvasEffect;
import app.render.RenderView;

import java.util.HashMap;

@SuppressLint("UnclosedTrace")
public class ImageAmbientLightEffect extends BaseCanvasEffect {

    public final Context mContext;
    public final RenderView.BlurNode lightNode;

    public ImageAmbientLightEffect(Context context) {
        super(context);
        new HashMap<>();
        mContext = context;

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.4f);
        // Red, green and blue are multiplied by 1.5 and alpha is kept. A channel of 100 becomes
        // 150, while 200 would pass 255 and clamp.
        cm.setScale(1.5f,1.5f,1.5f,1f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);

        // 2. 设置实例数据
        Paint dataPaint = new Paint();
        Paint stparPaint = new Paint();
        dataPaint.setColorFilter(filter);
        stparPaint.setColorFilter(filter);

        RenderView.BitmapMeshNode dataNode = new RenderView.BitmapMeshNode(dataPaint);
        RenderView.BitmapMeshNode stparNode = new RenderView.BitmapMeshNode(stparPaint);
        lightNode = new RenderView.BlurNode(4f,80);

        lightNode.addChild(stparNode);
        lightNode.addChild(dataNode);

        addChild(lightNode);
    }

    @Override
    public final void layout(int w, int h, int oldw, int oldh) {
        super.layout(w, h, oldw, oldh);

        // Keeps the blur node as large as the effect after each size change.
        lightNode.setSize(w, h);
    }
}
