/*
 * Grants every resource the page asked for, or denies them all, and then clears the activity's
 * pendingRequest.
 */
package unnamed;

import android.webkit.PermissionRequest;

import com.zensatec.Multigeo.link.onewin.Other.WebViewActivity;

/**
 * Answers the page's pending camera or microphone request once the user has answered the
 * permissions that it needs.
 */
public final class PermissionResultTask implements Runnable {
    public final boolean granted;
    public final PermissionRequest request;
    public final WebViewActivity activity;

    public PermissionResultTask(boolean granted, PermissionRequest request, WebViewActivity activity) {
        this.granted = granted;
        this.request = request;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (this.granted) {
                // Grants exactly the resources that were requested, no more.
                this.request.grant(this.request.getResources());
            }
            else {
                this.request.deny();
            }
        }
        catch (Throwable ignored) {
        }
        // Cleared even when grant or deny throws, so pendingRequest never outlives this task.
        this.activity.pendingRequest = null;
    }
}
