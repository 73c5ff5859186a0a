/*
 * Runnable posted for the WebView screen that, for kind 1, swaps the loading overlay for the
 * WebView and marks the page loaded.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zensatec.Multigeo.link.onewin.Other.WebViewActivity;

public final class WebViewActivityTask implements Runnable {
    public final WebViewActivity activity;
    /**
     * Selects the action; only 1 does anything, and every other value makes run return at once.
     */
    public final int kind;

    public WebViewActivityTask(WebViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 1) {
            return;
        }
        // Shows the page: the overlay goes and the WebView comes forward.
        WebViewActivity activity = this.activity;
        // Both views may be null, as on a screen that finished before building them, hence the
        // checks; pageLoaded is still set.
        FrameLayout overlay = activity.loadingOverlay;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        WebView webView = activity.webView;
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        activity.pageLoaded = true;
    }
}
