/*
 * Main-looper handler that holds its dialog only weakly, so a queued message does not keep the
 * dialog alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message 1 dismisses the dialog, if it is still there.
 */
public final class DialogMessageHandler extends Handler {
    public WeakReference<DialogHost> dialogRef;

    public DialogMessageHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null reference or a collected dialog turns message 1 into a no-op.
        DialogHost dialog = this.dialogRef == null ? null : this.dialogRef.get();
        if (msg.what == 1 && dialog != null) {
            dialog.getDelegate().dismiss();
        }
    }
}
