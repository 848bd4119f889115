/*
 * Immutable pair of a TV card view and an active function, kept so a delayed task can later
 * refresh that function's state on that card.
 */
package com.vivo.connect.center.view;

import com.vivo.connectcenter.common.bean.ActiveFunction;

public final class PendingActionHolder {

    public final ActiveFunction function;
    public final TvDeviceCardView cardView;

    public PendingActionHolder(TvDeviceCardView cardView, ActiveFunction activeFunction) {
        this.cardView = cardView;
        this.function = activeFunction;
    }
}
