/*
 * Resolves the launcher activity the way the system would, from a MAIN/LAUNCHER intent limited to
 * this package. It builds that activity, follows the intent it starts to the page screen and
 * builds that too. The printout reports both classes, the last address loaded into the WebView,
 * the overlay text with the WebView's visibility, and the layer type.
 */
package com.zensatec.Multigeo.link.onewin.Other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app as Android would, under Robolectric, and prints what its page screen
 * holds. Run with `mvn -q test -Dtest=StartApp`; a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no activity matches, so a missing launcher entry fails
        // here with a NullPointerException.
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setClassName(launcher.packageName, launcher.name);
        // Class.forName with asSubclass turns the resolved name into a buildable activity class;
        // setup runs create, start and resume.
        Activity first = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
        // Robolectric only records the launcher's startActivity, so the next screen is built by
        // hand from that recorded intent.
        Intent next = shadowOf(first).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        WebView webView = ((WebViewActivity) screen).webView;
        // The overlay's first child is a group whose own first child is the text view printed
        // below.
        ViewGroup overlay = (ViewGroup) ((WebViewActivity) screen).loadingOverlay.getChildAt(0);
        System.out.println(launcher.name + " started " + screen.getClass().getName());
        System.out.println("loaded: " + shadowOf(webView).getLastLoadedUrl());
        // Visibility prints as the raw constant: 0 visible, 4 invisible, 8 gone.
        System.out.println("overlay: " + ((TextView) overlay.getChildAt(0)).getText() + " (WebView visibility " + webView.getVisibility() + ")");
        // Any layer type other than software, including none, prints as hardware.
        System.out.println("layer type: " + (webView.getLayerType() == WebView.LAYER_TYPE_SOFTWARE ? "software" : "hardware"));
    }
}
