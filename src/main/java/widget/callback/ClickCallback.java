/*
 * Callback contract that receives the View that was clicked.
 */
package widget.callback;

import android.view.View;

public interface ClickCallback {

    void onClick(View view);

}
