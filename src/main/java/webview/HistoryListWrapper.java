/*
 * Wraps one platform WebBackForwardList, fixed at construction in a public final field.
 */
package webview;

import android.webkit.WebBackForwardList;

public final class HistoryListWrapper {
    public final WebBackForwardList list;

    public HistoryListWrapper(WebBackForwardList list) {
        this.list = list;
    }
}
