/*
 * Only kind 1 acts, starting a new thread that writes the profile for the context; other kinds do
 * nothing.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileWriteTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileWriteTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            // The delayed profile step: the profile is written off the main thread.
            new Thread(() -> ProfileInstaller.writeProfile(this.context)).start();
        }
    }
}
