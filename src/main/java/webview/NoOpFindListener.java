/*
 * Find-in-page listener that ignores every result; onFindResultReceived discards the match ordinal
 * and counts.
 */
package webview;

import android.webkit.WebView;

public final class NoOpFindListener implements WebView.FindListener {
    public NoOpFindListener() {
    }

    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
    }
}
