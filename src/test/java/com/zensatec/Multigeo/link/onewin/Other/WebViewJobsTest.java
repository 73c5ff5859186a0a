/*
 * Robolectric tests that build the launcher and the page screen through their real lifecycles,
 * then act as the WebView by calling the installed WebViewClient and WebChromeClient directly.
 * They cover loading, the overlay, links, load errors, renderer loss, file picking, page
 * permissions, back and saved state. Each screen is opened with appIntent, the intent the launcher
 * itself sends, so the extras tested are the ones the launcher really sets. Work posted to the
 * main looper runs only when idle advances its clock, which lets a test check state before and
 * after a delay. Small request, response, error and permission fakes record what the screen did
 * with them.
 */
package com.zensatec.Multigeo.link.onewin.Other;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebSettings;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One test a job, driving the real screens as Android and the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {
    /**
     * The address the launcher is expected to put in extra_url; loaded URLs are compared with it.
     */
    private static final String PAGE = "https://landing.example/offer?source=APK&pid=7";
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String MICROPHONE = "android.permission.RECORD_AUDIO";

    // The intent that the launcher builds for the page screen.
    private static Intent appIntent() {
        // Each call builds a fresh launcher. The shadow hands back the intent the launcher tried
        // to start, without starting anything, and removes it from the recorded queue.
        return shadowOf(Robolectric.buildActivity(KmpActivity.class).setup().get()).getNextStartedActivity();
    }

    private static WebViewActivity open(Intent intent) {
        // setup runs the whole start-up sequence through resume, so the screen has created its
        // WebView and overlay before a test reads them.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebViewClient client(WebViewActivity activity) {
        return shadowOf(activity.webView).getWebViewClient();
    }

    private static WebChromeClient chrome(WebViewActivity activity) {
        return shadowOf(activity.webView).getWebChromeClient();
    }

    /**
     * Moves the paused main looper's clock forward, running every task due within that span;
     * idle(0) runs only work already due, such as posted loads.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Only the URL and the main-frame flag vary; the screen is expected to act on main-frame
     * requests and ignore failing subresources.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Overrides the status code so the error tests can send redirect, client and server codes
     * through the same handler.
     */
    private static WebResourceResponse response(int status) {
        return new WebResourceResponse("text/html", "utf-8", null) {
            public int getStatusCode() { return status; }
        };
    }

    /**
     * A host lookup failure, the error a page gets when its address cannot be resolved.
     */
    private static final WebResourceError FAILED = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    /**
     * crashed chooses between a renderer that crashed and one the system only reclaimed, which the
     * screen is expected to treat differently.
     */
    private static RenderProcessGoneDetail gone(boolean crashed) {
        return new RenderProcessGoneDetail() {
            public boolean didCrash() { return crashed; }
            public int rendererPriorityAtExit() { return 0; }
        };
    }

    // Keeps what the page was answered.
    private static final class Answers implements ValueCallback<Uri[]> {
        /**
         * One entry per answer in order, so a cancelled pick shows as a null entry.
         */
        final List<Uri[]> values = new ArrayList<>();

        public void onReceiveValue(Uri[] value) { values.add(value); }
    }

    /**
     * Page permission request that records the screen's reply: granted keeps exactly the resources
     * passed to grant, and denied marks a refusal.
     */
    private static final class PageRequest extends PermissionRequest {
        final String[] resources;
        String[] granted;
        boolean denied;

        PageRequest(String... resources) { this.resources = resources; }

        public Uri getOrigin() { return Uri.parse(PAGE); }
        public String[] getResources() { return resources; }
        public void grant(String[] resources) { granted = resources; }
        public void deny() { denied = true; }
    }

    @Test
    public void launchOpensThePageWithDarkBarsAndLightIcons() {
        ActivityController<KmpActivity> controller = Robolectric.buildActivity(KmpActivity.class).setup();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so a launcher that leaves out the software flag
        // fails the check instead of passing silently.
        assertEquals(PAGE, intent.getStringExtra("extra_url"));
        assertFalse(intent.getBooleanExtra("extra_prefer_software", true));
        Window window = controller.get().getWindow();
        assertEquals(Color.parseColor("#101E39"), window.getStatusBarColor());
        assertEquals(Color.parseColor("#000614"), window.getNavigationBarColor());
        // The window background is expected to match the navigation bar color, so no other color
        // shows behind transparent areas.
        assertEquals(Color.parseColor("#000614"), ((ColorDrawable) window.getDecorView().getBackground()).getColor());
        int light = APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS;
        // Neither light-appearance bit may be set, so the bar icons draw light on the dark bars.
        assertEquals(0, window.getInsetsController().getSystemBarsAppearance() & light);
        // Setting both bits and then pausing and resuming checks that the screen clears them again
        // on resume, not only when it is created.
        window.getInsetsController().setSystemBarsAppearance(light, light);
        controller.pause().resume();
        assertEquals(0, window.getInsetsController().getSystemBarsAppearance() & light);
    }

    @Test
    public void openPageLoadsItUnderTheOverlay() {
        // Fixes the WebView's default agent so the screen's rewrite of it below has a known input.
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 14; wv) AppleWebKit/537.36 Version/4.0 Chrome/120.0 Mobile Safari/537.36");
        WebViewActivity activity = open(appIntent());
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        // Until the page shows, the WebView is invisible but keeps its layout, under a visible
        // overlay.
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingOverlay.getVisibility());
        TextView text = (TextView) ((ViewGroup) activity.loadingOverlay.getChildAt(0)).getChildAt(0);
        assertEquals("LOADING....", text.getText().toString());
        assertEquals(0, activity.loadingBar.getProgress());
        // The expected agent is the default with the "; wv" marker and the "Version/4.0" token
        // removed.
        assertEquals("Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Chrome/120.0 Mobile Safari/537.36", activity.webView.getSettings().getUserAgentString());
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.webView.getLayerType());
        // The prefer-software extra must switch the WebView from the default hardware layer to a
        // software one.
        assertEquals(View.LAYER_TYPE_SOFTWARE, open(appIntent().putExtra("extra_prefer_software", true)).webView.getLayerType());

        // An intent with no address and one with an ftp address must both make the screen finish
        // during create, before any WebView exists; create() alone is enough to see that.
        for (Intent refused : new Intent[]{new Intent(), appIntent().putExtra("extra_url", "ftp://landing.example/offer")}) {
            WebViewActivity closed = Robolectric.buildActivity(WebViewActivity.class, refused).create().get();
            assertTrue(closed.isFinishing());
            assertNull(closed.webView);
        }
    }

    @Test
    public void pageShowsSixHundredMillisecondsAfterItsLastStart() {
        WebViewActivity activity = open(appIntent());
        // Progress is preset to 50 so that the reset to zero on page start is visible.
        activity.loadingBar.setProgress(50);
        client(activity).onPageStarted(activity.webView, PAGE, null);
        assertEquals(0, activity.loadingBar.getProgress());
        // The second start at 400 ms restarts the wait: at 800 ms, 400 ms after it, the overlay
        // still shows. It goes only at 1000 ms, 600 ms after the last start.
        idle(400);
        client(activity).onPageStarted(activity.webView, PAGE, null);
        idle(400);
        assertEquals(View.VISIBLE, activity.loadingOverlay.getVisibility());
        idle(200);
        assertEquals(View.GONE, activity.loadingOverlay.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertTrue(activity.pageLoaded);
        // Once the page shows, progress reports still reach the bar.
        chrome(activity).onProgressChanged(activity.webView, 70);
        assertEquals(70, activity.loadingBar.getProgress());
    }

    @Test
    public void linksGoToOtherAppsOrLoadInTheWebView() {
        WebViewActivity activity = open(appIntent());
        ShadowActivity screen = shadowOf(activity);
        // An intent: address must be handled outside the WebView (true). The intent it starts must
        // be browsable, have the component named in the address dropped, and run in a new task.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, request("intent://scan/#Intent;scheme=zxing;component=com.example/.Inner;end", true)));
        Intent started = screen.getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        for (String url : new String[]{"https://t.me/channel", "https://wa.me/123", "mailto:team@landing.example", "tg:resolve?domain=news"}) {
            assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, request(url, true)));
            started = screen.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url.replace("tg:", "tg://"), started.getDataString());
        }

        // Another web address is also consumed, but it is loaded in this WebView on the next
        // looper turn, hence idle(0), and no activity is started.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, request("https://other.example/page", true)));
        idle(0);
        assertEquals("https://other.example/page", shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void loadErrorsBeforeTheFirstPageReturnToTheLauncherOnce() {
        WebViewActivity activity = open(appIntent());
        // A failing subresource and a redirect status on the page itself must both be ignored, so
        // the screen stays open.
        client(activity).onReceivedError(activity.webView, request("https://cdn.example/app.js", false), FAILED);
        client(activity).onReceivedHttpError(activity.webView, request(PAGE, true), response(302));
        assertFalse(activity.isFinishing());
        // A main-frame error before any page finished sends the user back to the launcher. The
        // HTTP 500 that follows must not send a second intent, which the empty queue below
        // confirms.
        client(activity).onReceivedError(activity.webView, request(PAGE, true), FAILED);
        client(activity).onReceivedHttpError(activity.webView, request(PAGE, true), response(500));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(KmpActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP with SINGLE_TOP brings the existing launcher back to the front instead of
        // stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertTrue(activity.loadFailed);

        // Once a page has finished, an HTTP 404 on the main frame no longer closes the screen.
        WebViewActivity loaded = open(appIntent());
        client(loaded).onPageFinished(loaded.webView, PAGE);
        client(loaded).onReceivedHttpError(loaded.webView, request(PAGE, true), response(404));
        assertFalse(loaded.isFinishing());
        shadowOf(loaded.webView).setCanGoBack(true);
        client(loaded).onReceivedError(loaded.webView, request("tg:join?invite=abc", true), FAILED);
        assertEquals("tg://join?invite=abc", shadowOf(loaded).getNextStartedActivity().getDataString());
        idle(0);
        assertEquals(1, shadowOf(loaded.webView).getGoBackInvocations());
    }

    @Test
    public void rendererCrashReloadsInSoftware() {
        WebViewActivity activity = open(appIntent());
        // A renderer that the system reclaimed is reloaded as it was.
        assertTrue(client(activity).onRenderProcessGone(activity.webView, gone(false)));
        idle(0);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        // A reclaimed renderer keeps the hardware layer; only the posted reload happens.
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.webView.getLayerType());
        // A real crash, the second loss counted, switches to a software layer with LOAD_NO_CACHE
        // and reloads at once, without waiting for the looper, so the reload count reaches 2.
        assertTrue(client(activity).onRenderProcessGone(activity.webView, gone(true)));
        assertEquals(2, activity.crashCount);
        assertEquals(View.LAYER_TYPE_SOFTWARE, activity.webView.getLayerType());
        assertEquals(WebSettings.LOAD_NO_CACHE, activity.webView.getSettings().getCacheMode());
        assertEquals(2, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void emptyPageIsReloadedOnceInSoftware() throws Exception {
        WebViewActivity activity = open(appIntent());
        // A finish before the page has been shown evaluates no script, so there is no content
        // check yet.
        client(activity).onPageFinished(activity.webView, PAGE);
        assertNull(shadowOf(activity.webView).getLastEvaluatedJavascriptCallback());
        client(activity).onPageStarted(activity.webView, PAGE, null);
        // 600 ms after the start the page shows, and only finishes after that run the content
        // check.
        idle(600);
        client(activity).onPageFinished(activity.webView, PAGE);
        ValueCallback<String> check = shadowOf(activity.webView).getLastEvaluatedJavascriptCallback();
        // The script's result arrives JSON-quoted. An empty body on a transparent background
        // triggers one reload with the software layer.
        check.onReceiveValue(JSONObject.quote("{\"len\":0,\"bg\":\"rgba(0, 0, 0, 0)\"}"));
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        assertEquals(View.LAYER_TYPE_SOFTWARE, activity.webView.getLayerType());
        client(activity).onPageFinished(activity.webView, PAGE);
        // The same callback is still the latest, so the further finish evaluated nothing new and
        // the retry happens only once.
        assertSame(check, shadowOf(activity.webView).getLastEvaluatedJavascriptCallback());

        client(activity).onPageFinished(activity.webView, "https://landing.example/full");
        // Answering with a 5120-character page on a white background leaves the reload count at
        // one.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote("{\"len\":5120,\"bg\":\"rgb(255, 255, 255)\"}"));
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void newWindowLoadsTheLinkInTheOneWebView() {
        WebViewActivity activity = open(appIntent());
        // The hit-test result supplies the link under the tap, which is all the screen reads here.
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://landing.example/popup"));
        // false means no new window is created; the link goes into the existing WebView instead.
        assertFalse(chrome(activity).onCreateWindow(activity.webView, false, true, null));
        assertEquals("https://landing.example/popup", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void fileChooserOffersFilesAndTheCamera() {
        WebViewActivity activity = open(appIntent());
        // With the camera permission already held, the chooser opens at once without a permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        Answers answers = new Answers();
        // true tells the WebView that the screen owns the callback and will answer it exactly
        // once.
        assertTrue(chrome(activity).onShowFileChooser(activity.webView, answers, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // 4660 is the request code the chooser result is expected to come back under.
        assertEquals(4660, chooser.requestCode);
        // The chooser wraps a GET_CONTENT for any type and offers a camera capture as an extra
        // initial choice.
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("*/*", content.getType());
        Intent camera = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent.class)[0];
        // The camera writes its photo to a content URI from the app's FileProvider, not to a file
        // path.
        Uri photo = camera.getParcelableExtra("output", Uri.class);
        assertEquals("content", photo.getScheme());
        assertEquals("com.zensatec.Multigeo.link.onewin.Other.fileprovider", photo.getAuthority());

        Uri first = Uri.parse("content://files/1");
        Uri second = Uri.parse("content://files/2");
        Intent picked = new Intent().setData(first);
        // A picker may return the one chosen file both as data and in the clip.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, picked);
        // A camera pick returns no data. The answer is then the single content URI prepared for
        // the photo.
        chrome(activity).onShowFileChooser(activity.webView, answers, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        chrome(activity).onShowFileChooser(activity.webView, answers, null);
        Intent again = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Cancelling must answer null; an unanswered callback would leave the page's file request
        // open.
        shadowOf(activity).receiveResult(again, Activity.RESULT_CANCELED, null);
        // The file given both as data and in the clip appears once, so the first pick yields
        // exactly first and second, in order.
        assertArrayEquals(new Uri[]{first, second}, answers.values.get(0));
        assertEquals(1, answers.values.get(1).length);
        assertEquals("content", answers.values.get(1)[0].getScheme());
        assertNull(answers.values.get(2));

        WebViewActivity asking = open(appIntent());
        // Without the camera permission the screen asks Android first, under request code 17185.
        shadowOf(asking.getApplication()).denyPermissions(CAMERA);
        Answers denied = new Answers();
        chrome(asking).onShowFileChooser(asking.webView, denied, null);
        assertEquals(17185, shadowOf(asking).getLastRequestedPermission().requestCode);
        // A refusal (-1) answers the page with null instead of opening the chooser.
        asking.onRequestPermissionsResult(17185, new String[]{CAMERA}, new int[]{-1});
        assertEquals(Collections.singletonList((Uri[]) null), denied.values);
        chrome(asking).onShowFileChooser(asking.webView, denied, null);
        shadowOf(asking.getApplication()).grantPermissions(CAMERA);
        // A later grant (0) under the same code opens the chooser that was waiting, with its usual
        // request code.
        asking.onRequestPermissionsResult(17185, new String[]{CAMERA}, new int[]{0});
        assertEquals(4660, shadowOf(asking).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void pageCameraAndMicrophoneRequestsFollowThePermissions() {
        WebViewActivity activity = open(appIntent());
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, MICROPHONE);
        PageRequest atOnce = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_MIDI_SYSEX);
        // With both permissions held, video and audio are granted at once. MIDI, which needs no
        // app permission here, is left out of the grant rather than failing the request.
        chrome(activity).onPermissionRequest(atOnce);
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE}, atOnce.granted);

        // With the camera permission missing, the screen asks Android under 17186 and keeps the
        // page request pending until the answer.
        shadowOf(activity.getApplication()).denyPermissions(CAMERA);
        PageRequest allowed = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome(activity).onPermissionRequest(allowed);
        assertEquals(17186, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(17186, new String[]{CAMERA}, new int[]{0});
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, allowed.granted);
        // The pending request is cleared once answered, so the next request can take its place.
        assertNull(activity.pendingRequest);
        PageRequest refused = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome(activity).onPermissionRequest(refused);
        // A refusal under the same code denies the page's request as a whole.
        activity.onRequestPermissionsResult(17186, new String[]{CAMERA}, new int[]{-1});
        assertTrue(refused.denied);

        // Android takes one permission request at a time, so each of these asks from a new screen.
        shadowOf(activity.getApplication()).denyPermissions(MICROPHONE);
        WebViewActivity asking = open(appIntent());
        PageRequest both = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome(asking).onPermissionRequest(both);
        // With both permissions missing, one system request covers camera and microphone, in that
        // order.
        assertArrayEquals(new String[]{CAMERA, MICROPHONE}, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        // A partial answer, camera yes and microphone no, denies the whole page request.
        asking.onRequestPermissionsResult(17186, new String[]{CAMERA, MICROPHONE}, new int[]{0, -1});
        assertTrue(both.denied);
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        WebViewActivity listening = open(appIntent());
        PageRequest audio = new PageRequest(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome(listening).onPermissionRequest(audio);
        // With only the microphone missing, just the microphone is asked for.
        assertArrayEquals(new String[]{MICROPHONE}, shadowOf(listening).getLastRequestedPermission().requestedPermissions);
        listening.onRequestPermissionsResult(17186, new String[]{MICROPHONE}, new int[]{0});
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE}, audio.granted);
        PageRequest other = new PageRequest(PermissionRequest.RESOURCE_MIDI_SYSEX);
        // A request for MIDI alone, with no capture resource, is denied outright.
        chrome(activity).onPermissionRequest(other);
        assertTrue(other.denied);
    }

    @Test
    public void backGoesBackInThePageThenClosesTheScreen() {
        WebViewActivity activity = open(appIntent());
        // While the page has history, back steps back in it and the screen stays open.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        // Without history the press falls through to the fallback, which closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        KmpActivity launcher = Robolectric.buildActivity(KmpActivity.class).setup().get();
        // The launcher has no page to go back in, so back closes it directly.
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void savedStateKeepsRenderingAndHistory() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, appIntent()).setup();
        WebViewActivity activity = controller.get();
        // One real crash switches to software rendering and counts 1.
        client(activity).onRenderProcessGone(activity.webView, gone(true));
        // The page went on to a second address, which the saved history holds.
        shadowOf(activity.webView).pushEntryToHistory("https://landing.example/step2");
        // Pausing and resuming the screen must be passed on to its WebView.
        controller.pause();
        assertTrue(shadowOf(activity.webView).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(activity.webView).wasOnResumeCalled());
        Bundle state = new Bundle();
        controller.saveInstanceState(state);

        // The restored screen keeps software rendering and the crash count. It restores the
        // WebView history instead of loading the page address, so the last loaded URL is the
        // second entry.
        WebViewActivity restored = Robolectric.buildActivity(WebViewActivity.class, appIntent()).setup(state).get();
        assertTrue(restored.preferSoftwareRender);
        assertEquals(View.LAYER_TYPE_SOFTWARE, restored.webView.getLayerType());
        assertEquals(1, restored.crashCount);
        assertEquals("https://landing.example/step2", shadowOf(restored.webView).getLastLoadedUrl());

        // State saved before any page loaded holds no history, so the page is loaded fresh.
        state.putBundle("web_state", new Bundle());
        WebViewActivity early = Robolectric.buildActivity(WebViewActivity.class, appIntent()).setup(state).get();
        // An empty web_state bundle makes the restored screen load the launcher's address instead.
        assertEquals(PAGE, shadowOf(early.webView).getLastLoadedUrl());
    }
}
