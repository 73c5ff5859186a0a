/*
 * Applies the one WebView setting the page screen needs for in-page media capture.
 */
package unnamed;

import android.webkit.WebSettings;

public final class WebSettingsConfig {
    // Media may play without a user gesture, so the page can use the camera that the app grants.
    public static void configure(WebSettings settings) {
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
