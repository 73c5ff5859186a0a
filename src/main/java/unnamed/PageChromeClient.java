/*
 * WebChromeClient that forwards page events to a WebViewActivity. Progress goes to its loading
 * bar, and file chooser requests go to its chooser after a camera permission check. Permission and
 * new-window requests are handed to TaskRunnable on the UI thread together with the activity.
 */
package unnamed;

import android.net.Uri;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zensatec.Multigeo.link.onewin.Other.WebViewActivity;

/**
 * Moves the loading bar, and answers the page's file chooser, camera and microphone requests and new windows.
 */
public final class PageChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public PageChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // A null loadingBar drops the update.
        ProgressBar progressBar = this.activity.loadingBar;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * A chooser still pending is answered with null first, since only one may be open.
     */
    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        WebViewActivity activity = this.activity;
        ValueCallback<Uri[]> pending = activity.filePathCallback;
        if (pending != null) {
            pending.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;
        // 0 means granted, so the chooser opens at once; otherwise the camera permission is
        // requested with the activity's filePermissionRequestCode.
        if (SupportUtil.checkCameraPermission(activity) == 0) {
            activity.openFileChooser();
        }
        else {
            PermissionHelper.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, activity.filePermissionRequestCode);
        }
        // Returning true tells WebView that this client will answer filePathCallback, so it must
        // eventually be called exactly once.
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        this.activity.runOnUiThread(new TaskRunnable(request, 9, this.activity));
    }

    /**
     * The link that would open a new window is loaded in the one WebView instead.
     */
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView.HitTestResult result = view.getHitTestResult();
        // With no hit test result, null is passed on as the url.
        String url = result == null ? null : result.getExtra();
        this.activity.runOnUiThread(new TaskRunnable(url, 2, this.activity));
        // Returning false tells WebView that no new window is created, so resultMsg is never sent.
        return false;
    }
}
