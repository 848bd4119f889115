/*
 * Touch listener that stops the parent from taking gestures away from the card's content text
 * while that text can scroll. On press it claims the gesture, on move it keeps the claim only if
 * the text overflows, and on release it gives the gesture back.
 */
package app.devicecard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.connect.center.view.CommonDeviceCardView;

public final class DisallowInterceptTouchListener implements View.OnTouchListener {
    public final CommonDeviceCardView cardView;

    public DisallowInterceptTouchListener(CommonDeviceCardView commonDeviceCardView) {
        this.cardView = commonDeviceCardView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(final View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN; claiming the gesture at once keeps the parent from intercepting
        // before any move arrives.
        if (event.getAction() == 0) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == 2) {
            // Keep the touch only while the text is taller than its visible area
            TextView textView = this.cardView.contentText;
            // Example: layout height 300, view height 200 and paddings 10 and 10 leave 180
            // visible, so 300 - 180 = 120 > 0 and the parent stays blocked.
            v.getParent().requestDisallowInterceptTouchEvent(textView.getLayout().getHeight()
                    - (textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom()) > 0);
        } else if (event.getAction() == 1) {
            // Action 1 is ACTION_UP; giving the gesture back lets the parent intercept later
            // gestures again.
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the event unconsumed, so the text view still scrolls itself.
        return false;
    }
}
