/*
 * Back-press callback for the WebView screen: each press tries the WebView's history first and
 * only then gives the press back to the activity's dispatcher.
 */
package unnamed;

import android.webkit.WebView;

import com.zensatec.Multigeo.link.onewin.Other.WebViewActivity;

/**
 * Back goes back in the WebView while it can; otherwise the press falls through to the
 * dispatcher's fallback, which closes the screen.
 */
public final class WebBackCallback extends BackPressedCallback {
    public final WebViewActivity activity;

    public WebBackCallback(WebViewActivity activity) {
        // Starts enabled, so the dispatcher picks it as soon as it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        WebView webView = this.activity.webView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // Disabling first makes the dispatcher skip this callback on the repeated press; otherwise
        // it would call back into this method again. Nothing here enables it again.
        this.setEnabled(false);
        this.activity.getBackDispatcher().onBackPressed();
    }
}
