/*
 * A Runnable that applies a card's final background material when run, using bgMaterial for the
 * connect-center load type and controlBgMaterial otherwise. applyTransition posts one with a 50 ms
 * delay once progress reaches 1. It keeps its holder and appearance until then.
 */
package ixrirex;

import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

public final class IxriRexApplier implements Runnable {
    public final CardViewsHolder holder;
    public final String loadType;
    public final IxriRex appearance;

    public IxriRexApplier(CardViewsHolder holder, String loadType, IxriRex appearance) {
        this.holder = holder;
        this.loadType = loadType;
        this.appearance = appearance;
    }

    @Override
    public void run() {
        // 结束阶段
        if ("LOADING_FROM_CONNECT_CENTER".equals(this.loadType)) {
            ViewMaterialUtils.applyGroupMaterial(holder.backgroundLayer, appearance.bgMaterial);
        } else {
            ViewMaterialUtils.applyGroupMaterial(holder.backgroundLayer, appearance.controlBgMaterial);
        }
    }
}
