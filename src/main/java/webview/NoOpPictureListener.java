/*
 * Picture listener that discards every new-picture callback; onNewPicture ignores both the view
 * and the picture.
 */
package webview;

import android.graphics.Picture;
import android.webkit.WebView;

public final class NoOpPictureListener implements WebView.PictureListener {
    public NoOpPictureListener() {
    }

    @Override
    public final void onNewPicture(WebView view, Picture picture) {
    }
}
