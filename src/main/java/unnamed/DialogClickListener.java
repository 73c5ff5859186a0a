/*
 * Kind 0 posts message 1 to the helper's handler instead of dismissing directly, so the dismissal
 * happens in that handler's turn; other kinds do nothing.
 */
package unnamed;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialogHelper helper;

    public DialogClickListener(int kind, AlertDialogHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            // A dialog button was pressed: the dialog is dismissed.
            this.helper.changeHandler.obtainMessage(1).sendToTarget();
        }
    }
}
