/*
 * Installs Lottie animations loaded from assets as menu item icons, scaled down to the item's icon
 * size for the current orientation. setLottieDrawable returns a drawable at once while the
 * composition loads asynchronously. When the item already shows the same path, it carries over
 * progress and playing state. updateLottieDrawableLandstyle rescales an existing Lottie icon on
 * orientation change instead of reloading it.
 */
package com.torviria.widget.toolbar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.widget.view.VMenuItemView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.torviria.core.utils.VStringUtils;

public class VToolBarLottieDrawableUtils {


    /**
     * Returns null for a null view or an empty path. Otherwise the returned drawable stays empty
     * until the asset listener runs. The listener scales it, sets the composition, applies the
     * repeat count and saved progress, and installs it on the item. It restarts playback only if
     * the previous drawable was running.
     */
    public static LottieDrawable setLottieDrawable(VMenuItemView menuItemView, String imgPath, int repeatCount, boolean isScreenLand) {
        if (menuItemView == null || VStringUtils.isEmpty(imgPath)) {
            return null;
        }
        float lastUserMaxFrameProgress = 0;
        boolean lastUserMaxFrameRuning = false;
        final Drawable lastDrawable = menuItemView.getIcon();
        if (lastDrawable instanceof LottieDrawable && !VStringUtils.isEmpty(menuItemView.getItemData().getLottiePath()) && TextUtils.equals(imgPath, menuItemView.getItemData().getLottiePath())) {//已经有了,相同的路径沿用之前的进度和播放状态
            lastUserMaxFrameProgress = ((LottieDrawable) lastDrawable).getProgress();
            lastUserMaxFrameRuning = ((LottieDrawable) lastDrawable).isRunning();
        }
        final float finalLastUserMaxFrameProgress = lastUserMaxFrameProgress;
        final boolean finalLastUserMaxFrameRuning = lastUserMaxFrameRuning;
        LottieDrawable lottieDrawable = new LottieDrawable();
        LottieCompositionFactory.fromAsset(menuItemView.getContext(), imgPath).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                int lottieDrawableWidth = composition.getBounds().width();
                int lottieDrawableHeight = composition.getBounds().height();
                setScaleLottieDrawable(menuItemView.getIconSize(isScreenLand), lottieDrawableWidth, lottieDrawableHeight, lottieDrawable);
                lottieDrawable.setComposition(composition);//重建覆盖之前的
                // A repeat count of 0 or less leaves the drawable's default repeat behaviour.
                if (repeatCount > 0) {
                    lottieDrawable.setRepeatCount(repeatCount);
                }
                lottieDrawable.setProgress(finalLastUserMaxFrameProgress);
                menuItemView.getItemData().setLottieIcon(lottieDrawable, isScreenLand);
                if (finalLastUserMaxFrameRuning && !lottieDrawable.isRunning()) {
                    lottieDrawable.start();//播放
                }
            }
        });
        return lottieDrawable;
    }

    /**
     * Changes bounds only when a side exceeds iconSize, using the larger of the two ratios so the
     * shorter side fits exactly. Example: iconSize 24 with a 48 by 32 composition gives ratios 0.5
     * and 0.75, so bounds become 36 by 24. Smaller compositions keep their bounds.
     */
    public static void setScaleLottieDrawable(int iconSize, int lottieDrawableWidth, int lottieDrawableHeight, LottieDrawable lottieDrawable) {
        if ((lottieDrawableWidth > iconSize || lottieDrawableHeight > iconSize) && lottieDrawable != null) {
            float scale = Math.max(((float) iconSize / lottieDrawableWidth), (float) iconSize / lottieDrawableHeight);
            lottieDrawable.setBounds(0, 0, Math.round(lottieDrawableWidth * scale), Math.round(lottieDrawableHeight * scale));
        }
    }

    /**
     * A non-Lottie icon is reloaded from imgPath with the default repeat count. An existing Lottie
     * icon is rescaled from its current bounds and reinstalled for the new orientation.
     */
    public static void updateLottieDrawableLandstyle(VMenuItemView menuItemView, String imgPath, boolean isScreenLand) {
        if (!(menuItemView.getIcon() instanceof LottieDrawable)) {

            setLottieDrawable(menuItemView, imgPath, 0, isScreenLand);

        } else {
            LottieDrawable lastLottieDrawable = (LottieDrawable) menuItemView.getIcon();
            int lottieDrawableWidth = lastLottieDrawable.getBounds().width();
            int lottieDrawableHeight = lastLottieDrawable.getBounds().height();
            setScaleLottieDrawable(menuItemView.getIconSize(isScreenLand), lottieDrawableWidth, lottieDrawableHeight, lastLottieDrawable);
            menuItemView.getItemData().setLottieIcon(lastLottieDrawable, isScreenLand);
        }
    }

}
