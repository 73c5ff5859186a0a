/*
 * Stand-in for appcompat's dialog list view, which AlertDialogHelper names as a field type. The
 * real one is a nested class that Java source cannot name this way, so a plain ListView stands in.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

/**
 * Unlike appcompat's RecycleListView, this stub lacks the AttributeSet constructor and setHasDecor
 * padding handling.
 */
public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context) {
        super(context);
    }
}
