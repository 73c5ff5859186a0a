/*
 * Performs one action on its target, chosen by kind; only kinds 0 and 5 act, and any other kind
 * returns without doing anything.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Activity) this.target).finish();
                return;
            case 5:
                // After a tg: page failed and Telegram was opened, the WebView leaves that page.
                WebView webView = (WebView) this.target;
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                return;
        }
    }
}
