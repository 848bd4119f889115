/*
 * View subclass created from a context and attribute set. Its onDraw and onSizeChanged overrides
 * are final, so subclasses cannot replace them, and each runs the superclass behaviour first.
 */
package com.vivo.fastrenderengine.canvasrender;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("ViewConstructor")
public class CanvasRenderView extends View {
    public CanvasRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        throw null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        throw null;
    }
}
