/*
 * Defers one of several UI, executor or WebView actions as a Runnable, choosing by an integer
 * kind. The meaning of target and argument depends on kind, and each branch casts them to the
 * types it expects. The WebView branches catch every Throwable, so those paths never throw out of
 * run().
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedDispatcher;

import com.zensatec.Multigeo.link.onewin.Other.WebViewActivity;

import java.util.ArrayList;
import java.util.Random;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds 2, 4, 5 and any other unlisted value fall to the default branch, which reads
        // target as a URL string.
        switch (this.kind) {
            case 0:
                BaseActivity owner = (BaseActivity) this.target;
                OnBackPressedDispatcher backDispatcher = (OnBackPressedDispatcher) this.argument;
                SupportUtil.checkParameter(owner, "owner");
                SupportUtil.checkParameter(backDispatcher, "backDispatcher");
                // Links owner and back dispatcher and registers the result among owner's
                // observers.
                Dispatch dispatch = new Dispatch(owner, backDispatcher);
                owner.observers.add(dispatch);
                return;
            case 1:
                SerialExecutor executor = (SerialExecutor) this.target;
                Runnable runnable = (Runnable) this.argument;
                try {
                    runnable.run();
                } finally {
                    executor.onTaskDone();
                }
                return;
            case 3:
                ((SupportUtil) this.target).onFontLoaded((Typeface) this.argument);
                return;
            case 6:
                Context appContext = (Context) this.argument;
                // Both handlers post to the main looper; SDK 28 and above use AsyncHandlers.create
                // instead of a plain Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                int delayMillis = new Random().nextInt(1000);
                // Delay is 5000 ms plus 0–999 ms; a random value of 250 gives 5250 ms.
                handler.postDelayed(new ProfileWriteTask(appContext, 1), delayMillis + 5000);
                return;
            case 7:
                WebView v = (WebView) this.target;
                String url = (String) this.argument;
                SupportUtil.checkParameter(url, "url");
                v.loadUrl(url);
                return;
            case 8:
                WebViewActivity reloadActivity = (WebViewActivity) this.target;
                WebView reloadView = (WebView) this.argument;
                SupportUtil.checkParameter(reloadActivity, "reloadActivity");
                SupportUtil.checkParameter(reloadView, "reloadView");
                try {
                    // Flags the activity for software rendering, then switches the view to a
                    // software layer and no-cache loading before reloading it.
                    reloadActivity.preferSoftwareRender = true;
                    reloadView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    reloadView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    reloadView.reload();
                } catch (Throwable th) {
                }
                return;
            case 9:
                PermissionRequest request = (PermissionRequest) this.target;
                WebViewActivity activity = (WebViewActivity) this.argument;
                SupportUtil.checkParameter(activity, "activity");
                if (request != null) {
                    try {
                        // A null resource list becomes empty, so the request is denied.
                        String[] resources = request.getResources();
                        if (resources == null) {
                            resources = new String[0];
                        }
                        boolean hasVideo = false;
                        for (String s : resources) {
                            SupportUtil.checkValue(s);
                            // Matching is by substring, so any resource naming VIDEO or CAMERA
                            // counts as video.
                            if (TextMatch.contains(s, "VIDEO_CAPTURE") || TextMatch.contains(s, "VIDEO") || TextMatch.contains(s, "CAMERA")) {
                                hasVideo = true;
                                break;
                            }
                        }
                        boolean hasAudio = false;
                        for (String s : resources) {
                            SupportUtil.checkValue(s);
                            if (TextMatch.contains(s, "AUDIO_CAPTURE") || TextMatch.contains(s, "AUDIO") || TextMatch.contains(s, "MICROPHONE")) {
                                hasAudio = true;
                                break;
                            }
                        }
                        if (hasVideo || hasAudio) {
                            ArrayList<String> toGrant = new ArrayList<>();
                            ArrayList<String> missing = new ArrayList<>();
                            // Only media resources are granted; others in the same request are
                            // left out of the grant.
                            for (String s : resources) {
                                SupportUtil.checkValue(s);
                                if (TextMatch.contains(s, "VIDEO_CAPTURE") || TextMatch.contains(s, "VIDEO") || TextMatch.contains(s, "CAMERA") || TextMatch.contains(s, "AUDIO_CAPTURE") || TextMatch.contains(s, "AUDIO") || TextMatch.contains(s, "MICROPHONE")) {
                                    toGrant.add(s);
                                }
                            }
                            // A nonzero permission check counts as not granted. With resources
                            // [VIDEO_CAPTURE, PROTECTED_MEDIA_ID] and camera allowed, only
                            // VIDEO_CAPTURE is granted; with camera not allowed, CAMERA is
                            // requested instead.
                            if (hasVideo && SupportUtil.checkCameraPermission(activity) != 0) {
                                missing.add("android.permission.CAMERA");
                            }
                            if (hasAudio && SupportUtil.checkAudioPermission(activity) != 0) {
                                missing.add("android.permission.RECORD_AUDIO");
                            }
                            String[] grantArr = toGrant.toArray(new String[0]);
                            if (missing.isEmpty()) {
                                request.grant(grantArr); 
                            } else {
                                // The request is held on the activity while the runtime permission
                                // prompt is pending, using the activity's
                                // mediaPermissionRequestCode.
                                activity.pendingRequest = request;
                                PermissionHelper.requestPermissions(activity, missing.toArray(new String[0]), activity.mediaPermissionRequestCode);
                            }
                        } else {
                            request.deny(); 
                        }
                    } catch (Throwable th) {
                    }
                }
                return;
            default:
                String windowUrl = (String) this.target;
                WebViewActivity windowActivity = (WebViewActivity) this.argument;
                SupportUtil.checkParameter(windowActivity, "windowActivity");
                // Nothing happens unless both the URL and the activity's webView are non-null.
                if (windowUrl != null) {
                    try {
                        WebView windowView = windowActivity.webView;
                        if (windowView != null) {
                            windowView.loadUrl(windowUrl);
                        }
                    } catch (Throwable th) {
                    }
                }
        }
    }
}
