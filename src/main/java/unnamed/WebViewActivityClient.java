/*
 * Decides where each navigation of the activity's web view goes and reacts to page lifecycle and
 * failures. Both shouldOverrideUrlLoading overloads feed handleUrl, which rewrites tg: links and
 * launches intent: URIs. It sends the listed messaging hosts and non-web schemes to other apps and
 * posts other web links back to the view as a task. Page start and finish share activity state: a
 * delayed runnable re-armed on each start, the firstLoad flag cleared on finish, and a JavaScript
 * content probe skipped for URLs in checkedUrls. Renderer loss is counted and answered with a task
 * or a reload.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zensatec.Multigeo.link.onewin.Other.WebViewActivity;

import java.util.Locale;

/**
 * Routes link clicks to other apps and falls back to returnToLauncher on main-frame load errors,
 * but only while activity.firstLoad is true.
 */
public final class WebViewActivityClient extends WebViewClient {

    /**
     * The crash, reload and content-check paths act on this view rather than on the callback's
     * view argument.
     */
    public final  WebView webView;

    public final  WebViewActivity activity;

    public final static int DEFAULT_VALUE = 0;

    public WebViewActivityClient(WebViewActivity activity, WebView webView) {
        super();
        this.activity = activity;
        this.webView = webView;
    }

    // Turns "tg:..." into "tg://..."
    public static final String normalizeTgScheme(String url) {
        if (StringUtils.startsWith(url, "tg:", true) && !StringUtils.startsWith(url, "tg://", true)) {
            int index = StringUtils.indexOf(url, "tg:", 0, false);
            if (index >= 0) {
                int end = index + 3;
                if (end < index) {
                    throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + index + ").");
                }
                return url.subSequence(0, index) + "tg://" + url.substring(end);
            }
        }
        return url;
    }

    /**
     * True means the link was consumed here and the web view does not load it. False, also reached
     * through the outer catch when anything throws, lets the web view load it itself.
     */
    public final boolean handleUrl(WebView view, String url) {
        boolean handled;
        try {
            String normalizeTgScheme = normalizeTgScheme(url);
            boolean isIntentUrl = StringUtils.startsWith(normalizeTgScheme, "intent:", true);

            WebViewActivity activity = this.activity;

            if (isIntentUrl) {
                try {
                    // Flag 1 is Intent.URI_INTENT_SCHEME, which parses the intent: syntax.
                    // Clearing the component and selector and adding the browsable category limit
                    // the launch to activities that accept browsable links, and any failure
                    // returns false.
                    Intent parseUri = Intent.parseUri(normalizeTgScheme, 1);
                    parseUri.addCategory(Intent.CATEGORY_BROWSABLE);
                    parseUri.setComponent(null);
                    parseUri.setSelector(null);
                    parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(parseUri);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            Uri uri = Uri.parse(normalizeTgScheme);
            String scheme = uri.getScheme();
            String lowerCase;
            // A URI without a scheme gets the empty scheme, which is neither http nor https, so it
            // reaches the external-intent branch below.
            if (scheme != null) {
                lowerCase = scheme.toLowerCase(Locale.ROOT);
                CoreHelpers.checkNotNullValue(lowerCase, "toLowerCase(...)");
            } else {
                lowerCase = "";
            }

            if (CoreHelpers.areEqual(lowerCase, "http") || CoreHelpers.areEqual(lowerCase, "https")) {
                String host = uri.getHost();
                if (host == null) {
                    host = "";
                }

                // These are substring tests on the host, so any host containing a fragment, such
                // as a subdomain, goes to an external app. A missing handler still returns true,
                // so the page is not loaded in the web view either.
                if (StringUtils.contains(host, "t.me") || StringUtils.contains(host, "telegram") || StringUtils.contains(host, "wa.me") || StringUtils.contains(host, "api.whatsapp.com")) {
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return true;
                    }
                }

                // Other web links are not loaded by returning false. They are handed back to the
                // view as task 7 with the original URL, and they count as consumed even when the
                // view is null.
                if (view != null) {
                    view.post(new TaskRunnable(view, 7, url));
                }

                return true;
            }

            // Every other scheme, the empty one included, goes to whichever app handles
            // ACTION_VIEW. When none does, the link is still consumed and simply dropped.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e2) {
                return true;
            }

        } catch (Exception e3) {
            return false;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String str) {
        super.onPageFinished(view, str);

        WebViewActivity activity = this.activity;
        // From here on, error callbacks no longer fall back to returnToLauncher unless firstLoad
        // is set again.
        activity.firstLoad = false;

        // The content probe runs only after the activity has set pageLoaded.
        if (activity.pageLoaded) {
            try {
                // A null URL falls back to targetUrl. If that is null too, the checkedUrls lookup
                // is skipped but the probe still runs with a null URL.
                String currentUrl = str == null ? activity.targetUrl : str;
                // URLs already in checkedUrls skip the content check.
                if (currentUrl != null && activity.checkedUrls.contains(currentUrl)) {
                    return;
                }
                if (view != null) {
                    WebView webView = this.webView;
                    // The script returns a JSON string with the body's innerHTML length (0 without
                    // a body) and its computed background colour, or an error string if reading
                    // them throws. PageContentCheckCallback receives that result with the URL, the
                    // activity and the web view.
                    view.evaluateJavascript(
                            "(function(){ try{ var len = document.body ? document.body.innerHTML.length : 0; var bg = window.getComputedStyle(document.body).backgroundColor; return JSON.stringify({len:len, bg:bg}); }catch(e){ return JSON.stringify({error: e.toString()}); } })();",
                            new PageContentCheckCallback(currentUrl, activity, webView)
                    );
                }
            } catch (Throwable th) {
                // Ignore
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String str, Bitmap bitmap) {
        super.onPageStarted(view, str, bitmap);
        WebViewActivity activity = this.activity;
        // Each start cancels the task left in pendingRunnable, so this method never leaves two of
        // them queued. The new task of type 1 runs 600 ms later unless another start cancels it
        // first.
        Runnable runnable = activity.pendingRunnable;
        if (runnable != null) {
            activity.mainHandler.removeCallbacks(runnable);
        }

        ProgressBar progressBar = activity.loadingBar;
        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        WebViewActivityTask task = new WebViewActivityTask(activity, 1);
        activity.pendingRunnable = task;
        activity.mainHandler.postDelayed(task, 600L);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
        super.onReceivedError(view, request, webResourceError);

        // Only main-frame failures are handled here; errors on images, scripts and other
        // subresources get just the superclass call.
        if (request != null && request.isForMainFrame()) {
            Uri url = request.getUrl();
            String uriString;
            if (url == null || (uriString = url.toString()) == null) {
                uriString = "";
            }
            String lowerCase = StringUtils.trim(uriString).toString().toLowerCase(Locale.ROOT);
            CoreHelpers.checkNotNullValue(lowerCase, "toLowerCase(...)");
            // The URL is trimmed and lowercased before the test, so " TG:x " also counts as a tg:
            // link.
            boolean isTelegramUrlError = StringUtils.startsWith(lowerCase, "tg:", false);

            WebViewActivity activity = this.activity;

            if (isTelegramUrlError) {
                try {
                    String normalizedUrl = StringUtils.trim(uriString).toString();
                    boolean hasTgSlashes = false;
                    if (normalizedUrl.length() >= 5) {
                        String substring = normalizedUrl.substring(0, 5);
                        CoreHelpers.checkNotNullValue(substring, "substring(...)");
                        hasTgSlashes = substring.equalsIgnoreCase("tg://");
                    }

                    if (!hasTgSlashes) {
                        if (normalizedUrl.length() >= 3) {
                            String afterTgColon = normalizedUrl.substring(3);
                            CoreHelpers.checkNotNullValue(afterTgColon, "substring(...)");
                            CharSequence cleanUri = "";
                            int length = afterTgColon.length();
                            for (int startIndex = 0; startIndex < length; startIndex++) {
                                if (!CoreHelpers.isWhitespace(afterTgColon.charAt(startIndex))) {
                                    cleanUri = afterTgColon.subSequence(startIndex, afterTgColon.length());
                                    break;
                                }
                            }
                            normalizedUrl = "tg://" + cleanUri.toString();
                        } else {
                            normalizedUrl = "tg://";
                        }
                    }

                    Uri telegramUri = Uri.parse(normalizedUrl);
                    activity.startActivity(new Intent("android.intent.action.VIEW", telegramUri));

                    // Action 5 is posted to the view after the launch. A failed launch returns
                    // silently and, like a successful one, skips the firstLoad fallback below.
                    if (view != null) {
                        view.post(new ActionRunnable(5, view));
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }

            // Any other main-frame error during the first load sets loadFailed before leaving for
            // the launcher.
            if (activity.firstLoad) {
                activity.loadFailed = true;
                WebViewActivity.returnToLauncher(activity);
            }
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request != null && request.isForMainFrame()) {
            WebViewActivity activity = this.activity;
            // Statuses of 400 and above, such as 404 or 503, count as failure; redirects and
            // successes do not, and once the first page has finished, HTTP errors are ignored.
            if (activity.firstLoad && errorResponse != null && errorResponse.getStatusCode() >= 400) {
                activity.loadFailed = true;
                WebViewActivity.returnToLauncher(activity);
            }
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        WebViewActivity activity = this.activity;
        try {
            // Every loss of the renderer is counted, whether or not it crashed.
            activity.crashCount++;
            boolean isCrash = true;

            // didCrash exists only from API 26, so on older versions every loss is treated as a
            // crash.
            if (Build.VERSION.SDK_INT >= 26) {
                if (detail == null || !detail.didCrash()) {
                    isCrash = false;
                }
            }

            // Returning true tells the web view that the loss was handled, so the app process is
            // not killed. A crash is passed to task 8 on the UI thread together with this client's
            // web view.
            if (isCrash) {
                WebView webView = this.webView;
                activity.runOnUiThread(new TaskRunnable(activity, 8, webView));
                return true;
            }
            // A renderer that the system reclaimed without a crash is started again by a reload.
            this.webView.post(this.webView::reload);
            return true;
        } catch (Throwable th) {
            // If anything above throws, false lets the system end the app process, as it does by
            // default.
            return false;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String uriStr;
        // A request without a URL returns false and leaves loading to the web view.
        if (request == null || request.getUrl() == null || (uriStr = request.getUrl().toString()) == null) {
            return false;
        }
        return handleUrl(view, uriStr);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The string overload used by older platform versions routes to the same handleUrl, so
        // both entry points decide links alike.
        if (url == null) {
            return false;
        }
        return handleUrl(view, url);
    }
}
