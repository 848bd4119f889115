/*
 * Treats a touch as a click when the finger lifts within 150 ms of touching down and stays within
 * a circle of radius slop around the down point.
 */
package com.vivo.connect.center.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
* 按下与抬起间隔短且移动距离不超过 slop 时，视为点击并调用 performClick
*/
public final class TapClickListener implements View.OnTouchListener {

    public final int mSlop;

    public float mDownX = 0F;

    public float mDownY = 0F;

    public long mDownTime = 0L;

    public TapClickListener(int slop) {
        mSlop = slop;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mDownTime = SystemClock.uptimeMillis();
        } else if (action == MotionEvent.ACTION_UP) {
            if (SystemClock.uptimeMillis() - mDownTime <= 150) {
                int dx = (int) Math.abs(event.getX() - mDownX);
                int dy = (int) Math.abs(event.getY() - mDownY);
                // Example: with slop 8, a move of 5 by 6 px gives 25+36=61, which is at most 64,
                // so it is a tap. A move of 6 by 6 gives 72, so it is not. The deltas are
                // truncated to whole pixels first.
                if ((dx * dx + dy * dy) <= (mSlop * mSlop)) {
                    view.performClick();
                }
            }
        }

        // Returning true consumes every event, so the view's own touch handling never sees them
        // and clicks come only from performClick above.
        return true;
    }
}
