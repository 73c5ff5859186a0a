/*
 * Hosts a full-screen WebView for the URL passed in extra_url, with a gradient LOADING overlay and
 * progress bar stacked on top of it. onCreate chooses software or hardware rendering from device
 * memory, then the launch extra, then saved state, with each later source winning. It rejects
 * anything but http or https and configures settings, user agent and cookies. It then loads the
 * page or restores the saved history. File upload results go back to the page through
 * filePathCallback, and media permission answers through pendingRequest. The lifecycle methods
 * pause, resume, save and destroy the WebView, and returnToLauncher hands control back to
 * KmpActivity.
 */
package com.zensatec.Multigeo.link.onewin.Other;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.BarsController;
import unnamed.BarsControllerApi23;
import unnamed.BarsControllerApi26;
import unnamed.BarsControllerApi30;
import unnamed.BarsControllerBase;
import unnamed.BaseActivity;
import unnamed.DecorViewController;
import unnamed.PageChromeClient;
import unnamed.PermissionResultTask;
import unnamed.RuntimeChecks;
import unnamed.TextOps;
import unnamed.WebBackCallback;
import unnamed.WebSettingsConfig;
import unnamed.WebViewActivityClient;

public final class WebViewActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Request codes that match each result or permission answer to its flow: 4660 for the chooser,
     * 17185 for the file permission that retries the chooser, and 17186 for page media
     * permissions.
     */
    public final int fileChooserRequestCode;
    public final int filePermissionRequestCode;
    public final int mediaPermissionRequestCode;
    public ProgressBar loadingBar;
    public FrameLayout loadingOverlay;
    /**
     * Main-looper handler. Any Runnable stored in pendingRunnable is removed from it in onDestroy,
     * so it will not run after the WebView is destroyed.
     */
    public final Handler mainHandler;
    public String targetUrl;
    /**
     * Starts from the memory check, then the launch extra and saved state override it. It is
     * written to the saved state together with crashCount.
     */
    public boolean preferSoftwareRender;
    public WebView webView;
    /**
     * Content URI of the temp file handed to the camera. It becomes the result when the chooser
     * returns OK without a data URI.
     */
    public Uri cameraImageUri;
    public ValueCallback<Uri[]> filePathCallback;
    public PermissionRequest pendingRequest;
    public final LinkedHashSet<String> checkedUrls;
    public boolean launchedKmp;
    /**
     * Written in onSaveInstanceState and read back in onCreate, so it survives recreation of the
     * activity.
     */
    public int crashCount;
    public Runnable pendingRunnable;
    public boolean pageLoaded;
    public boolean loadFailed;
    public boolean firstLoad = true;

    public WebViewActivity() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.checkedUrls = new LinkedHashSet<>();
        this.fileChooserRequestCode = 4660;
        this.filePermissionRequestCode = 17185;
        this.mediaPermissionRequestCode = 17186;
    }

    // Goes back to KmpActivity once and closes this screen.
    public static final void returnToLauncher(WebViewActivity activity) {
        // Does nothing once finishing has begun, so a late callback after finish() cannot start
        // the launcher a second time.
        if(!activity.launchedKmp && !activity.isFinishing()) {
            activity.launchedKmp = true;
            try {
                Intent intent = new Intent(activity, KmpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
            catch(Throwable ignored) {
            }
            // finish() runs even when starting the launcher throws, so this path always closes the
            // screen.
            activity.finish();
        }
    }

    /**
     * Creates an empty, uniquely named JPEG temp file in the external cache dir, named JPEG_ plus
     * a yyyyMMdd_HHmmss stamp, an underscore and a random part, ending in .jpg. It returns null
     * when creation fails, and the chooser then offers no camera option.
     */
    public final File createImageFile() {
        File file = null;
        try {
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            file = File.createTempFile("JPEG_" + timestamp + "_", ".jpg", this.getExternalCacheDir());
        }
        catch(IOException ignored) {
        }
        return file;
    }

    /**
     * Builds a GET_CONTENT chooser for any openable file type and adds an image-capture intent as
     * an extra option when a camera temp file could be made. On any failure the waiting page
     * callback is answered with null and then cleared, so the page's file input is released.
     */
    public final void openFileChooser() {
        try {
            Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
            contentIntent.addCategory("android.intent.category.OPENABLE");
            contentIntent.setType("*/*");
            ArrayList<Intent> initialIntents = new ArrayList<>();
            File imageFile = this.createImageFile();
            if(imageFile != null) {
                // getUriForFile throws if no FileProvider is configured for this authority, and
                // that exception lands in the catch below.
                Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imageFile);
                this.cameraImageUri = uri;
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                captureIntent.putExtra("output", uri);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Every activity able to handle the capture is granted read and write access to
                // the URI, so the chosen camera app can write the photo into it.
                List<ResolveInfo> activities = this.getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for(ResolveInfo info : activities) {
                    this.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                initialIntents.add(captureIntent);
            }
            Intent chooser = Intent.createChooser(contentIntent, "Choose file");
            // The capture intent is attached only when it exists; otherwise the chooser lists
            // content sources only.
            if(!initialIntents.isEmpty()) {
                chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) initialIntents.toArray(new Intent[0]));
            }
            RuntimeChecks.checkNotNull(chooser);
            this.startActivityForResult(chooser, this.fileChooserRequestCode);
        }
        catch(Throwable ignored) {
            ValueCallback<Uri[]> valueCallback = this.filePathCallback;
            if(valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }
            this.filePathCallback = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode != this.fileChooserRequestCode) {
            return;
        }
        try {
            ValueCallback<Uri[]> valueCallback = this.filePathCallback;
            if(valueCallback == null) {
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            // -1 is RESULT_OK. Any other result, including a cancel, leaves the list empty, so
            // null is delivered.
            if(resultCode == -1) {
                // With no data URI the camera option was used, so the temp file's URI stands in as
                // the picked file. If no temp file existed, the list stays empty.
                if(intent == null || intent.getData() == null) {
                    Uri uri = this.cameraImageUri;
                    if(uri != null) {
                        uris.add(uri);
                    }
                }
                else {
                    Uri data = intent.getData();
                    if(data != null) {
                        uris.add(data);
                    }

                    // Multi-selection arrives in ClipData; each item not already taken is appended
                    // after the single data URI.
                    ClipData clipData = intent.getClipData();
                    if(clipData != null) {
                        int itemCount = clipData.getItemCount();
                        for(int index = 0; index < itemCount; ++index) {
                            Uri itemUri = clipData.getItemAt(index).getUri();
                            // For example, data A with clip items A and B delivers [A, B]; the
                            // contains check keeps A from being sent twice.
                            if(!uris.contains(itemUri)) {
                                uris.add(itemUri);
                            }
                        }
                    }
                }
            }
            if(uris.isEmpty()) {
                valueCallback.onReceiveValue(null);
            }
            else {
                valueCallback.onReceiveValue(uris.toArray(new Uri[0]));
            }

            // Both fields are cleared so that a later chooser returning without data cannot hand
            // back this stale camera URI.
            this.filePathCallback = null;
            this.cameraImageUri = null;
        }
        catch(Throwable ignored) {
            // On failure the page is still answered, with null, so its file input is not left
            // waiting.
            ValueCallback<Uri[]> valueCallback = this.filePathCallback;
            if(valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }

            this.filePathCallback = null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        DecorViewController viewController = new DecorViewController(decorView);
        BarsController barsController;
        // Same SDK-based choice of bars controller as in KmpActivity and onResume.
        if(Build.VERSION.SDK_INT >= 30) {
            barsController = new BarsControllerApi30(window, viewController);
        }
        else if(26 <= Build.VERSION.SDK_INT) {
            barsController = new BarsControllerApi26(window, viewController);
        }
        else if(23 <= Build.VERSION.SDK_INT) {
            barsController = new BarsControllerApi23(window, viewController);
        }
        else {
            barsController = new BarsControllerBase(window, viewController);
        }

        barsController.configureBars();
        barsController.applyBars();
        // Low-memory devices render the page in software.
        try {
            Object systemService = this.getSystemService("activity");
            ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager)systemService : null;
            if(activityManager != null) {
                boolean lowRam = false;
                try {
                    lowRam = activityManager.isLowRamDevice();
                }
                catch(Throwable ignored) {
                }
                int memoryClass = 0;
                try {
                    memoryClass = activityManager.getMemoryClass();
                }
                catch(Throwable ignored) {
                }
                // A low-RAM flag, or a memory class under 128 MB, switches to software rendering.
                // For example, class 96 gives software and 192 gives hardware. A failed
                // getMemoryClass leaves 0, which also counts as low.
                if(lowRam || memoryClass >= 0 && memoryClass < 128) {
                    this.preferSoftwareRender = true;
                }
            }
        }
        catch(Throwable ignored) {
        }

        Intent intent = this.getIntent();
        // The launch extra overrides the memory guess only when it is present, so a launch without
        // it keeps the device-based choice.
        if(intent != null && intent.hasExtra("extra_prefer_software")) {
            this.preferSoftwareRender = intent.getBooleanExtra("extra_prefer_software", false);
        }

        // After recreation the saved flag wins over both earlier sources, and crashCount carries
        // over. Both values were written by onSaveInstanceState.
        if(bundle != null) {
            this.preferSoftwareRender = bundle.getBoolean("key_prefer_software", this.preferSoftwareRender);
            this.crashCount = bundle.getInt("key_crash_count", 0);
        }

        Intent startIntent = this.getIntent();
        // A missing intent, a missing URL or a scheme other than http or https all close the
        // screen before any WebView is built.
        if(startIntent == null) {
            this.finish();
            return;
        }

        String url = startIntent.getStringExtra("extra_url");
        if(url == null) {
            this.finish();
            return;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String lowerScheme = scheme == null ? null : scheme.toLowerCase(Locale.ROOT);
        if(!RuntimeChecks.areEqual(lowerScheme, "http") && !RuntimeChecks.areEqual(lowerScheme, "https")) {
            this.finish();
            return;
        }

        this.targetUrl = url;
        try {
            // This setting is static, so it applies to every WebView in the app.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        catch(Throwable ignored) {
        }

        FrameLayout rootLayout = new FrameLayout(this);
        WebView webView;
        try {
            // If constructing the WebView throws, the screen falls back to KmpActivity and
            // finishes.
            webView = new WebView(this);
        }
        catch(Throwable ignored) {
            this.startActivity(new Intent(this, KmpActivity.class));
            this.finish();
            return;
        }

        this.webView = webView;
        // The WebView starts invisible beneath the loading overlay.
        webView.setVisibility(View.INVISIBLE);
        try {
            // Layer type 1 is software and 2 is hardware, chosen by preferSoftwareRender.
            if(this.preferSoftwareRender) {
                webView.setLayerType(1, null);
            }
            else {
                webView.setLayerType(2, null);
            }
        }
        catch(Throwable ignored) {
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // -1 is the default cache mode, in which the response cache headers decide.
        settings.setCacheMode(-1);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows supported, window.open requests go to the chrome client's window
        // callback instead of replacing the current page.
        settings.setSupportMultipleWindows(true);
        // File and content URL access inside the page is switched off; the page reaches local
        // files only through the chooser.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        try {
            // This runs after the defaults above, so it can override them. If it fails, those
            // defaults stay in place.
            WebSettingsConfig.configure(settings);
        }
        catch(Throwable ignored) {
        }

        // Strips the WebView markers from the default user agent.
        try {
            String defaultUserAgent = WebSettings.getDefaultUserAgent(this);
            RuntimeChecks.checkNotNull(defaultUserAgent);
            String userAgent = TextOps.replace(defaultUserAgent, "; wv", "");
            // The pattern removes a Version/x.y token together with its trailing space. For
            // example, "…Gecko) Version/x.y Chrome/…" becomes "…Gecko) Chrome/…".
            Pattern pattern = Pattern.compile("Version/\\S+\\s");
            settings.setUserAgentString(pattern.matcher(userAgent).replaceAll(""));
        }
        catch(Throwable ignored) {
        }

        try {
            // Mode 1 blocks http subresources on https pages.
            settings.setMixedContentMode(1);
        }
        catch(Throwable ignored) {
        }

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Third-party cookies are set per WebView, so this has to come after this webView is
            // created.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        catch(Throwable ignored) {
        }

        webView.setWebViewClient(new WebViewActivityClient(this, webView));
        webView.setWebChromeClient(new PageChromeClient(this));
        // The WebView is added before the overlay, so the overlay is drawn on top of the page.
        rootLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout overlay = new FrameLayout(this);
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#101E39"), Color.parseColor("#000614")});
        overlay.setBackground(background);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView loadingText = new TextView(this);
        loadingText.setText("LOADING....");
        loadingText.setTextColor(Color.WHITE);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
        loadingText.setTypeface(Typeface.DEFAULT_BOLD);
        loadingText.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(this, null, 0x1010078);
        // A determinate bar from 0 to 100, kept in loadingBar so it can be updated later.
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // 200 dp wide and 4 dp tall, with a 16 dp gap under the text, all converted to pixels for
        // the display density. At density 2.0 that is 400 × 8 px with a 32 px margin.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, progressBar.getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, progressBar.getResources().getDisplayMetrics()));
        barParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, progressBar.getResources().getDisplayMetrics());
        progressBar.setLayoutParams(barParams);
        Drawable progressDrawable = progressBar.getProgressDrawable();
        if(progressDrawable != null) {
            // SRC_IN tints the whole progress drawable with -1, which as an ARGB int is opaque
            // white.
            progressDrawable.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        }

        this.loadingBar = progressBar;
        content.addView(loadingText);
        content.addView(progressBar);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        overlay.addView(content, contentParams);
        rootLayout.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.loadingOverlay = overlay;
        // Load errors are swallowed; the content view is set either way.
        try {
            if(bundle != null) {
                Bundle webState = bundle.getBundle("web_state");
                // Restored history replaces the initial load. Without saved web state, or when
                // it holds no history, the URL is loaded fresh.
                if(webState == null || webView.restoreState(webState) == null) {
                    webView.loadUrl(url);
                }
            }
            else {
                webView.loadUrl(url);
            }
        }
        catch(Throwable ignored) {
        }

        // The content view is set only after the WebView and overlay are built. The early returns
        // above close the screen without ever setting one.
        this.setContentView(rootLayout);
        // Back presses for this activity are routed to WebBackCallback.
        this.getBackDispatcher().addCallback(this, new WebBackCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Runnable runnable = this.pendingRunnable;
        if(runnable != null) {
            this.mainHandler.removeCallbacks(runnable);
        }

        WebView webView = this.webView;
        if(webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            // Child views are detached before destroy() so the WebView no longer holds them when
            // it is torn down.
            webView.removeAllViews();
            webView.destroy();
        }

        this.webView = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            WebView webView = this.webView;
            if(webView != null) {
                webView.onPause();
            }

            WebView currentWebView = this.webView;
            if(currentWebView != null) {
                currentWebView.pauseTimers();
            }
        }
        catch(Throwable ignored) {
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the file permission, a grant at index 0 (0 means granted) reopens the chooser. A
        // denial or an empty result answers the page with null and clears the callback.
        if(requestCode == this.filePermissionRequestCode) {
            if(grantResults.length != 0 && grantResults[0] == 0) {
                try {
                    this.openFileChooser();
                    return;
                }
                catch(Throwable ignored) {
                }
            }

            ValueCallback<Uri[]> valueCallback = this.filePathCallback;
            if(valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }

            this.filePathCallback = null;
        }
        else if(requestCode == this.mediaPermissionRequestCode) {
            PermissionRequest permissionRequest = this.pendingRequest;
            if(permissionRequest != null) {
                try {
                    // Every permission that the page needs must be granted.
                    boolean granted = grantResults.length != 0;
                    // For example, [0, -1] gives false and [0, 0] gives true. An empty array
                    // starts false and stays false.
                    for(int result : grantResults) {
                        granted = granted && result == 0;
                    }
                    // The answer to the page's request is posted to the UI thread through
                    // PermissionResultTask, carrying the computed flag.
                    this.runOnUiThread(new PermissionResultTask(granted, permissionRequest, this));
                }
                catch(Throwable ignored) {
                    // If that fails, the request is denied so the page is not left waiting, and
                    // the reference is dropped.
                    try {
                        permissionRequest.deny();
                    }
                    catch(Throwable ignoredDeny) {
                    }

                    this.pendingRequest = null;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        DecorViewController viewController = new DecorViewController(decorView);
        BarsController barsController;
        if(Build.VERSION.SDK_INT >= 30) {
            barsController = new BarsControllerApi30(window, viewController);
        }
        else if(26 <= Build.VERSION.SDK_INT) {
            barsController = new BarsControllerApi26(window, viewController);
        }
        else if(23 <= Build.VERSION.SDK_INT) {
            barsController = new BarsControllerApi23(window, viewController);
        }
        else {
            barsController = new BarsControllerBase(window, viewController);
        }

        barsController.configureBars();
        barsController.applyBars();
        try {
            WebView webView = this.webView;
            if(webView != null) {
                webView.onResume();
            }

            WebView currentWebView = this.webView;
            if(currentWebView != null) {
                currentWebView.resumeTimers();
            }
        }
        catch(Throwable ignored) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_prefer_software", this.preferSoftwareRender);
        outState.putInt("key_crash_count", this.crashCount);
        try {
            Bundle webState = new Bundle();
            WebView webView = this.webView;
            if(webView != null) {
                webView.saveState(webState);
            }

            // An empty web_state bundle is still stored when there is no WebView. onCreate then
            // finds no history to restore and loads the URL fresh.
            outState.putBundle("web_state", webState);
        }
        catch(Throwable ignored) {
        }
    }
}
