/*
 * Deprecated container that stacks a hidden transition view under a smear view, both filling the
 * parent. When the smear view reports a finished smear, its rect becomes the transition view's
 * result rect, that view is shown, and the LOADING state fades the smear view out over one second
 * before switching back to CIRCLE.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

@Deprecated
public class CircleToSearchView extends FrameLayout {

    public SmearView smearView;
    public CircleSearchTransitionView circleSearchView;

    public enum State {
        CIRCLE,
        LOADING
    }


    public CircleToSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildViews(context);
    }

    public CircleToSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildViews(context);
    }


    public static void applyState(CircleToSearchView view, State state) {
        view.setStatType(state);
    }
    /**
     * Only LOADING acts; CIRCLE changes nothing, which is why the end action's switch back to
     * CIRCLE does not restart the fade, and the smear view stays at alpha 0 afterwards.
     */
    private void setStatType(State state1) {
        if(state1 == State.LOADING){
            smearView.animate().alpha(0).setDuration(1000L).withEndAction(
                    ()->applyState(this,State.CIRCLE)
            ).start();
        }
    }

    public SmearView getmSmearView() {
        return smearView;
    }

    public interface CircleSearchStateListener {
    }
    public void setOnCircleSearchStateListener(CircleSearchStateListener listener) {
    }

    public final void initChildViews(Context context) {
        // 1. 转圈圈View
        circleSearchView = new CircleSearchTransitionView(context);
        circleSearchView.circlePath = new Path();
        circleSearchView.segmentCount = 30;
        circleSearchView.initView();
        circleSearchView.setVisibility(GONE); // 初始隐藏
        LayoutParams circleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        circleSearchView.setLayoutParams(circleParams);
        addView(circleSearchView);

        // 2. 涂抹View
        smearView = new SmearView(context);
        smearView.setSmearType(SmearView.SmearType.CIRCLE_SEARCH);
        LayoutParams smearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        smearView.setLayoutParams(smearParams);
        // Added after the transition view, so the smear view draws on top of it.
        addView(smearView);

        smearView.setOnSmearStateListener(new SmearView.OnSmearStateListener() {
            @Override
            public void onSmearComplete(Path path, RectF rect) {
                // The smeared area becomes the transition's result rect, shown under the smear
                // view while the smear fades out.
                circleSearchView.setCircleResultRect(rect);
                circleSearchView.setVisibility(VISIBLE);
                applyState(CircleToSearchView.this, State.LOADING);
            }
        });


        // Setting CIRCLE at start leaves both views as they are.
        setStatType(State.CIRCLE);
    }


}
