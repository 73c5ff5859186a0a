package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.zensatec.Multigeo.link.onewin.Other.WebViewActivity;

import java.util.ArrayList;
import java.util.Random;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseActivity this$0 = (BaseActivity) this.target;
                OnBackPressedDispatcher this$1 = (OnBackPressedDispatcher) this.argument;
                SupportUtil.checkParameter(this$0, "this$0");
                SupportUtil.checkParameter(this$1, "$dispatcher");
                int subscriberId = BaseActivity.serial;
                Dispatch dispatch = new Dispatch(this$0, this$1);
                this$0.observers.add(dispatch);
                return;
            case 1:
                Dispatcher2 dispatcher = (Dispatcher2) this.target;
                Runnable runnable = (Runnable) this.argument;
                dispatcher.getClass();
                try {
                    runnable.run();
                } finally {
                    dispatcher.onTaskDone();
                }
                return;
            case 3:
                ((SupportUtil) this.target).onFontLoaded((Typeface) this.argument);
                return;
            case 6:
                ProfileInstallerInitializer this$0__ = (ProfileInstallerInitializer) this.target;
                Context appContext = (Context) this.argument;
                this$0__.getClass();
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                int seconds = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new Launcher(appContext, 1), seconds + 5000);
                return;
            case 7:
                WebView v = (WebView) this.target;
                String url = (String) this.argument;
                int version = WebViewActivityClient.DEFAULT_VALUE;
                SupportUtil.checkParameter(url, "$reqUrl");
                v.loadUrl(url);
                return;
            case 8:
                WebViewActivity activityObj = (WebViewActivity) this.target;
                WebView webView0 = (WebView) this.argument;
                int version0 = WebViewActivityClient.DEFAULT_VALUE;
                SupportUtil.checkParameter(activityObj, "this$0");
                SupportUtil.checkParameter(webView0, "$web");
                try {
                    activityObj.preferSoftwareRender = true;
                    webView0.setLayerType(1, null);
                    webView0.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView0.reload();
                } catch (Throwable th) {
                }
                return;
            case 9:
                PermissionRequest request = (PermissionRequest) this.target;
                WebViewActivity activity = (WebViewActivity) this.argument;
                int version1 = PageChromeClient.CODE;
                SupportUtil.checkParameter(activity, "this$0");
                if (request != null) {
                    try {
                        String[] resources = request.getResources();
                        if (resources == null) {
                            resources = new String[0];
                        }
                        boolean hasVideo = false;
                        for (String s : resources) {
                            SupportUtil.checkValue(s);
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
                            for (String s : resources) {
                                SupportUtil.checkValue(s);
                                if (TextMatch.contains(s, "VIDEO_CAPTURE") || TextMatch.contains(s, "VIDEO") || TextMatch.contains(s, "CAMERA") || TextMatch.contains(s, "AUDIO_CAPTURE") || TextMatch.contains(s, "AUDIO") || TextMatch.contains(s, "MICROPHONE")) {
                                    toGrant.add(s);
                                }
                            }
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
                String url_ = (String) this.target;
                WebViewActivity activity_ = (WebViewActivity) this.argument;
                int version_ = PageChromeClient.CODE;
                SupportUtil.checkParameter(activity_, "this$0");
                if (url_ != null) {
                    try {
                        WebView web0_ = activity_.webView;
                        if (web0_ != null) {
                            web0_.loadUrl(url_);
                        }
                    } catch (Throwable th) {
                    }
                }
        }
    }
}
