/*
 * Plain View whose rebuilt display-list RenderNode has clip-to-bounds turned off, so its drawing
 * can extend past the view's bounds.
 */
package com.vivo.fastrenderengine.canvaseffect;

import android.graphics.RenderNode;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NoClipView extends View {
    public NoClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final RenderNode updateDisplayListIfDirty() {
        RenderNode renderNode =  super.updateDisplayListIfDirty();
        // Applied after every rebuild.
        renderNode.setClipToBounds(false);
        return renderNode;
    }
}
