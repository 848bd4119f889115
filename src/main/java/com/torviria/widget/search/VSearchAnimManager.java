/*
 * Builds and caches the animators for switching a toolbar between its normal and search states:
 * toolbar content alpha, search content background alpha and toolbar icon translation, with one
 * animator per direction. A create method builds its animator on first call, wires frame updates
 * (and for the icon also start and end) to the listener given then, and returns that same instance
 * on later calls. Callers start and combine the returned animators themselves, while isAnimRunning
 * checks all six so a caller can tell whether a switch is still under way. Durations and start
 * delays stagger the fades so that, going to search, the toolbar content fades out before the
 * search background appears.
 */
package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import app.spring.interpolator.SpringInterpolator;

public class VSearchAnimManager {

    static final long sDuration100 = 100;
    static final long sDuration150 = 150;
    /**
     * The cast binds before the multiplication, giving 100 and (int) 100 * 2 = 200 milliseconds.
     */
    public static int TOP_SWITCH_TO_SEARCH_MENU_ALPHA = (int) sDuration100;
    public static int TOP_SWITCH_TO_SEARCH_VIEW_ALPHA = (int) sDuration100 *2;
    static final long sDuration200 = 200;
    static final long sDuration250 = 250;
    static final long sDuration300 = 300;
    static final long sDuration400 = 400;
    static final long sDuration500 = 500;
    /**
     * Cubic Bezier curves given by control points (x1, y1, x2, y2); the animators below use
     * sInterpolator3 for most alpha fades and sInterpolator4 for the toolbar content fading back.
     */
    static final Interpolator sInterpolator1 = new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);
    static final Interpolator sInterpolator2 = new PathInterpolator(0.2f, 0.15f, 0f, 1f);
    static final Interpolator sInterpolator3 = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    static final Interpolator sInterpolator4 = new PathInterpolator(0.33f, 0f, 0.67f, 1f);

    /**
     * Each animator stays null until its create method first runs for that direction and is never
     * cleared, so its setup happens once per manager.
     */
    private ValueAnimator mVToolbarContentAlphaToSearchAnimator;
    private ValueAnimator mVToolbarContentAlphaToNormalAnimator;
    private ValueAnimator mSearchContentBgAlphaToSearchAnimator;
    private ValueAnimator mSearchContentBgAlphaToNormalAnimator;
    private ValueAnimator mVToolbarIconTranslateToSearchAnimator;
    private ValueAnimator mVToolbarIconTranslateToNormalAnimator;

    /**
     * Going to search the background goes 0 to 1 over 250 ms after a 150 ms delay, ending at 400
     * ms; going back it goes 1 to 0 over 200 ms at once. The listener from the first call per
     * direction is captured for good: later listeners are ignored, and a null one fails on the
     * first frame.
     */
    public ValueAnimator createSearchContentBgAlphaAnimator(boolean isSearch, VToolbarSearchMenuAnimListener listener) {
        if(isSearch) {
            if (mSearchContentBgAlphaToSearchAnimator == null) {
                mSearchContentBgAlphaToSearchAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                mSearchContentBgAlphaToSearchAnimator.setInterpolator(sInterpolator3);
                mSearchContentBgAlphaToSearchAnimator.setDuration(sDuration250).setStartDelay(sDuration150);
                mSearchContentBgAlphaToSearchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // ofFloat animators report a boxed Float, so the cast unboxes it.
                        float value = (float) animation.getAnimatedValue();
                        listener.searchContentBgAlphaToSearchAnimUpdate(value);
                    }
                });
            }
            return mSearchContentBgAlphaToSearchAnimator;
        } else {
            if (mSearchContentBgAlphaToNormalAnimator == null) {
                mSearchContentBgAlphaToNormalAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                mSearchContentBgAlphaToNormalAnimator.setInterpolator(sInterpolator3);
                mSearchContentBgAlphaToNormalAnimator.setDuration(sDuration200);
                mSearchContentBgAlphaToNormalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        listener.searchContentBgAlphaToNormalAnimUpdate(value);
                    }
                });
            }
            return mSearchContentBgAlphaToNormalAnimator;
        }
    }

    /**
     * To search, toolbar content fades 1 to 0 over 150 ms with no delay, ending just as the
     * delayed background fade-in starts; to normal it waits 150 ms and fades 0 to 1 over 300 ms
     * with sInterpolator4, ending at 450 ms, overlapping the 200 ms background fade-out for its
     * first 50 ms.
     */
    public ValueAnimator createVToolBarContentAlphaAnimator(boolean isSearch, VToolbarSearchMenuAnimListener listener) {
        if(isSearch) {
            if (mVToolbarContentAlphaToSearchAnimator == null) {
                mVToolbarContentAlphaToSearchAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                mVToolbarContentAlphaToSearchAnimator.setInterpolator(sInterpolator3);
                mVToolbarContentAlphaToSearchAnimator.setDuration(sDuration150);
                mVToolbarContentAlphaToSearchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        listener.vToolbarContentAlphaToSearchAnimUpdate(value);
                    }
                });
            }
            return mVToolbarContentAlphaToSearchAnimator;
        } else {
            if (mVToolbarContentAlphaToNormalAnimator == null) {
                mVToolbarContentAlphaToNormalAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                mVToolbarContentAlphaToNormalAnimator.setInterpolator(sInterpolator4);
                mVToolbarContentAlphaToNormalAnimator.setDuration(sDuration300).setStartDelay(sDuration150);
                mVToolbarContentAlphaToNormalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        listener.vToolbarContentAlphaToNormalAnimUpdate(value);
                    }
                });
            }
            return mVToolbarContentAlphaToNormalAnimator;
        }
    }

    /**
     * Both directions run 500 ms through their own SpringInterpolator instance, going 0 to 1
     * toward search and 1 to 0 back; unlike the alpha animators they also report start and end to
     * the listener.
     */
    public ValueAnimator createVToolbarIconToSearchAnimator(boolean isSearch, VToolbarSearchMenuAnimListener listener) {
        if(isSearch) {
            if (mVToolbarIconTranslateToSearchAnimator == null) {
                mVToolbarIconTranslateToSearchAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                SpringInterpolator interpolator = new SpringInterpolator(0.5f, 0f);
                interpolator.setThreshold(1.0E-7F);
                mVToolbarIconTranslateToSearchAnimator.setInterpolator(interpolator);
                mVToolbarIconTranslateToSearchAnimator.setDuration(sDuration500);
                mVToolbarIconTranslateToSearchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        listener.searchMenuTranslateToSearchAnimUpdate(value);
                    }
                });
                // Android's Animator calls onAnimationEnd after a cancel as well, so the end
                // callback also runs for an interrupted switch.
                mVToolbarIconTranslateToSearchAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.searchMenuTranslateToSearchAnimEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.searchMenuTranslateToSearchAnimStart(animation);
                    }
                });
            }
            return mVToolbarIconTranslateToSearchAnimator;
        } else {
            if (mVToolbarIconTranslateToNormalAnimator == null) {
                mVToolbarIconTranslateToNormalAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                SpringInterpolator interpolator = new SpringInterpolator(0.5f, 0f);
                interpolator.setThreshold(1.0E-7F);
                mVToolbarIconTranslateToNormalAnimator.setInterpolator(interpolator);
                mVToolbarIconTranslateToNormalAnimator.setDuration(sDuration500);
                mVToolbarIconTranslateToNormalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        listener.searchMenuTranslateToNormalAnimUpdate(value);
                    }
                });
                mVToolbarIconTranslateToNormalAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.searchMenuTranslateToNormalAnimEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.searchMenuTranslateToNormalAnimStart(animation);
                    }
                });
            }
            return mVToolbarIconTranslateToNormalAnimator;
        }
    }

    /**
     * Returns whether any of the managed animators has been started and not yet ended.
     */
    public boolean isAnimRunning() {
        // isStarted is true during the start delay too, so the toolbar fade back, for example,
        // counts as running in its first 150 ms before any value changes; animators never created
        // are skipped by the null checks.
        if (mVToolbarIconTranslateToSearchAnimator != null && mVToolbarIconTranslateToSearchAnimator.isStarted()) {
            return true;
        }
        if (mVToolbarIconTranslateToNormalAnimator != null && mVToolbarIconTranslateToNormalAnimator.isStarted()) {
            return true;
        }
        if (mSearchContentBgAlphaToSearchAnimator != null && mSearchContentBgAlphaToSearchAnimator.isStarted()) {
            return true;
        }
        if (mVToolbarContentAlphaToSearchAnimator != null && mVToolbarContentAlphaToSearchAnimator.isStarted()) {
            return true;
        }
        if (mSearchContentBgAlphaToNormalAnimator != null && mSearchContentBgAlphaToNormalAnimator.isStarted()) {
            return true;
        }
        if (mVToolbarContentAlphaToNormalAnimator != null && mVToolbarContentAlphaToNormalAnimator.isStarted()) {
            return true;
        }
        return false;
    }


    /**
     * Alpha callbacks get values within 0 to 1, since the path interpolators used have
     * control-point y values in that range; start and end callbacks come only from the icon
     * translation animators.
     */
    public interface VToolbarSearchMenuAnimListener {
        void searchMenuTranslateToSearchAnimStart(Animator animation);
        void searchMenuTranslateToSearchAnimEnd(Animator animation);
        void vToolbarContentAlphaToSearchAnimUpdate(float alpha);
        void searchContentBgAlphaToSearchAnimUpdate(float alpha);
        void searchMenuTranslateToSearchAnimUpdate(float value);


        void searchMenuTranslateToNormalAnimStart(Animator animation);
        void searchMenuTranslateToNormalAnimEnd(Animator animation);
        void vToolbarContentAlphaToNormalAnimUpdate(float alpha);
        void searchContentBgAlphaToNormalAnimUpdate(float alpha);
        void searchMenuTranslateToNormalAnimUpdate(float value);
    }
}
