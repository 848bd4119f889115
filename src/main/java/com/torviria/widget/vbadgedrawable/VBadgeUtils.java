/*
 * Attaches, replaces and detaches badge drawables in an anchor view's overlay, optionally fading
 * them in or out with a ValueAnimator on the badge's alpha. Every path that changes a badge's
 * alpha first cancels the fade recorded for that badge in a shared map. So at most one fade drives
 * a badge at a time, and a later call always wins over an earlier fade.
 */
package com.torviria.widget.vbadgedrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Creates badges and attaches them to (or detaches them from) anchor views, drawing them in the
 * anchor's overlay, at once or with a fade (VBadgeAnimType).
 */
public final class VBadgeUtils {

    /**
     * Fade length in milliseconds, the unit ValueAnimator.setDuration takes.
     */
    private static final int FADE_DURATION = 200;

    /**
     * Holds the running fade of each badge. Weak keys mean an entry does not keep a discarded
     * badge alive; cancelFade and the end listener remove entries.
     */
    private static final Map<VBadgeDrawable, ValueAnimator> FADES = new WeakHashMap<>();

    private VBadgeUtils() {
    }

    public static VBadgeDrawable createBadge(Context context, int type) {
        return new VBadgeDrawable(context, type);
    }

    /** Offsets of a badge on a toolbar menu item. */
    public static void setToolbarOffset(VBadgeDrawable badge, Resources res) {
        badge.setHorizontalOffset(res.getDimensionPixelSize(R.dimen.torviria_vbadge_toolbar_action_menu_item_horizontal_offset_rom13_5));
        badge.setVerticalOffset(res.getDimensionPixelSize(R.dimen.torviria_vbadge_toolbar_action_menu_item_vertical_offset_rom13_5));
    }

    /**
     * Replaces oldBadge on anchor by newBadge (or attaches newBadge if there is no old one). The
     * old badge goes at once; the new one appears as animType says.
     */
    public static void replaceOrAttachBadgeDrawableVToolbar(VBadgeDrawable oldBadge, VBadgeDrawable newBadge, View anchor,
                                                            FrameLayout overlayParent, @VBadgeAnimType int animType) {
        // The old badge is left alone when it is the same object as the new one, which is then
        // re-added below instead of vanishing.
        if (oldBadge != null && oldBadge != newBadge) {
            anchor.getOverlay().remove(oldBadge);
        }
        if (newBadge == null) {
            return;
        }
        newBadge.updateBadgeCoordinates(anchor);
        // Removing before adding keeps the badge on the overlay once, even when it was already
        // attached.
        anchor.getOverlay().remove(newBadge);
        anchor.getOverlay().add(newBadge);
        // A fade in always starts from 0, so a badge that was already showing blinks out and back
        // in.
        if (animType == VBadgeAnimType.ALPHA) {
            fade(newBadge, 0, 255, null);
        } else {
            // Cancelling first stops an earlier fade from overwriting the full alpha set next.
            cancelFade(newBadge);
            newBadge.setAlpha(255);
        }
    }

    /** Removes badge from anchor, at once or fading out. */
    public static void detachBadgeDrawable(final VBadgeDrawable badge, final View anchor, @VBadgeAnimType int animType) {
        if (badge == null) {
            return;
        }
        if (animType == VBadgeAnimType.ALPHA) {
            // Fades out from the badge's current alpha. The badge is removed only if the fade
            // finishes, so a later attach that cancels it keeps the badge.
            fade(badge, badge.getAlpha(), 0, new Runnable() {
                @Override
                public void run() {
                    anchor.getOverlay().remove(badge);
                }
            });
        } else {
            anchor.getOverlay().remove(badge);
        }
    }

    private static void cancelFade(VBadgeDrawable badge) {
        ValueAnimator running = FADES.remove(badge);
        if (running != null) {
            running.cancel();
        }
    }

    private static void fade(final VBadgeDrawable badge, int from, int to, final Runnable end) {
        cancelFade(badge);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(FADE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                badge.setAlpha((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after onAnimationCancel too, so this flag keeps a
            // cancelled fade from running its end action.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancelFade removes the entry before cancelling, so by the time an old fade ends
                // the map may hold a newer fade for this badge. Only the ending animator's own
                // entry is dropped.
                if (FADES.get(badge) == animation) {
                    FADES.remove(badge);
                }
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        FADES.put(badge, animator);
        animator.start();
    }
}
