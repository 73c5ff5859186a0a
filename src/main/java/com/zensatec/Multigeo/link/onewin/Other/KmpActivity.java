package com.zensatec.Multigeo.link.onewin.Other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.Locale;

import unnamed.BarsController;
import unnamed.BarsControllerApi23;
import unnamed.BarsControllerApi26;
import unnamed.BarsControllerApi30;
import unnamed.BarsControllerBase;
import unnamed.BaseActivity;
import unnamed.DecorViewController;
import unnamed.TextOps;

public final class KmpActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        String preferSoftware;
        super.onCreate(bundle);
        this.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000614"));
        this.getWindow().setStatusBarColor(Color.parseColor("#101E39"));
        this.getWindow().setNavigationBarColor(Color.parseColor("#000614"));
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        DecorViewController viewController = new DecorViewController(decorView);
        BarsController barsController;
        // Picks the bars controller by SDK level: 30 and up, 26 to 29, 23 to 25, or the base one
        // below 23. configureBars and then applyBars are called in that order.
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
        String url = TextOps.trim("https://landing.example/offer?source=APK&pid=7").toString();
        if(!TextOps.startsWith(url, "http://", false) && !TextOps.startsWith(url, "https://", false)) {
            url = "https://" + url;
        }
        // Markers are matched against a Locale.ROOT lowercase copy, so letter case does not
        // matter, while the unchanged url is what gets passed on.
        String lowerUrl = url.toLowerCase(Locale.ROOT);
        if(TextOps.contains(lowerUrl, "winline") || TextOps.contains(lowerUrl, "betsxwin")) {
            preferSoftware = "true";
        }
        else {
            // Any one of the three markers gives "true". The string is parsed into the boolean
            // extra that WebViewActivity.onCreate reads, where it overrides the memory-based
            // guess.
            preferSoftware = TextOps.contains(lowerUrl, "onelink") ? "true" : "false";
        }

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_prefer_software", Boolean.parseBoolean(preferSoftware));
        // This activity is not finished here, so it stays beneath the web screen in the back
        // stack.
        this.startActivity(intent);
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
    }
}
