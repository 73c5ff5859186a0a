/*
 * Receives the result of a script evaluated in the WebView and decides whether the page at url
 * needs a reload.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zensatec.Multigeo.link.onewin.Other.WebViewActivity;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Judges the content script's answer. Each address is checked once; an empty page is reloaded in
 * software without cache.
 */
public final class PageContentCheckCallback implements ValueCallback<String> {
    public final String url;
    public final WebViewActivity activity;
    public final WebView webView;

    public PageContentCheckCallback(String url, WebViewActivity activity, WebView webView) {
        this.url = url;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(String value) {
        try {
            // evaluateJavascript hands on the script's string result as a JSON string literal.
            JSONObject result = new JSONObject(new JSONTokener(value).nextValue().toString());
            // An error answer leaves url unrecorded, so it can be checked again later.
            if (result.has("error")) {
                return;
            }
            WebViewActivity activity = this.activity;
            if (this.url != null) {
                // A null url is never recorded.
                activity.checkedUrls.add(this.url);
            }
            // A missing len gives -1, so no reload happens; only exactly 0 triggers one.
            if (result.optInt("len", -1) == 0) {
                activity.runOnUiThread(new TaskRunnable(activity, 8, this.webView));
            }
        }
        catch (Throwable ignored) {
        }
    }
}
