/*
 * Builds an animation-aware API 34 back callback that forwards each gesture stage to its own
 * listener: start and progress carry the BackEvent, while invoke and cancel take no argument.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class Api34BackCallbacks {
    public static final Api34BackCallbacks INSTANCE = new Api34BackCallbacks();

    public final OnBackAnimationCallback createCallback(BackEventListener onBackStarted, BackEventListener onBackProgressed, BackActionListener onBackInvoked, BackActionListener onBackCancelled) {
        // A new instance is made on each call; the dispatcher creates one in its constructor, so
        // the four listeners stay bound to that dispatcher.
        return new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(BackEvent backEvent) {
                onBackStarted.onBackEvent(backEvent);
            }

            @Override
            public void onBackProgressed(BackEvent backEvent) {
                onBackProgressed.onBackEvent(backEvent);
            }

            @Override
            public void onBackInvoked() {
                onBackInvoked.run();
            }

            @Override
            public void onBackCancelled() {
                onBackCancelled.run();
            }
        };
    }
}
