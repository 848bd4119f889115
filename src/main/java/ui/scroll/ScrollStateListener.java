/*
 * Callback contract for scroll position changes, a user interrupting a fling, content translation,
 * and the start and end of fling over-scroll.
 */
package ui.scroll;

import android.view.View;

public interface ScrollStateListener {
    // 滚动位置回调
    void OnScrollChange(View scrollView, int vertical, int horizontal, int oldVertical, int oldHorizontal);

    // 用户打断Fling
    void OnUserInterruptScroll();

    // 内容平移量回调
    void OnTransContent(float trans);

    // 惯性过拉伸结束
    void OnFlingOverScrollEnd();

    void OnFlingOverScrollStart();
}
