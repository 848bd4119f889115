package com.vivo.fastrenderengine.canvaseffect;

import android.graphics.RenderNode;
import android.view.View;

public class NoClipView extends View {
    @Override
    public final RenderNode updateDisplayListIfDirty() {
        RenderNode renderNode =  super.updateDisplayListIfDirty();
        // Lets drawing spill outside the view bounds on every display-list rebuild.
        renderNode.setClipToBounds(false);
        return renderNode;
    }
}
