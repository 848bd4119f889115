/*
 * Empty marker type that BaseWebView wraps in a DownloadListenerAdapter.
 */
package com.vivo.ic.webkit;

public interface DownloadListener2 {
}
