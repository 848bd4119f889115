/*
 * Runs on behalf of a TipsJumperActivity and calls it according to the progress value fixed at
 * construction: 0 calls onLoadSuccess, and any other value calls onLoading.
 */
package com.vivo.tipshelper.util;

import com.vivo.tipshelper.ui.TipsJumperActivity;

public final class TipsJumperTask implements Runnable {

    public final int currentTipsUpdateProgress;

    public final TipsJumperActivity activity;

    public TipsJumperTask(TipsJumperActivity activity, int progress) {
        currentTipsUpdateProgress = progress;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (currentTipsUpdateProgress) {
            case 0:
                activity.onLoadSuccess();
                return;
            default:
                activity.onLoading();
                return;
        }
    }
}
