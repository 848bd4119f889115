/*
 * Wraps one platform WebHistoryItem, kept in a public final field.
 */
package webview;

import android.webkit.WebHistoryItem;

public final class HistoryItemWrapper {

    public final WebHistoryItem item;

    public HistoryItemWrapper(WebHistoryItem item) {
        this.item = item;
    }
}
