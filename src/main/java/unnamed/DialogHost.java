/*
 * Exposes the Dialog that a host wraps, so that it can be dismissed.
 */
package unnamed;

import android.app.Dialog;

public interface DialogHost {
    Dialog getDelegate();
}
