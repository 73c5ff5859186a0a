/*
 * Gathers what is needed to build an alert dialog. Layout IDs and a title flag are resolved once
 * from the theme, and a click listener and a message handler are bound to this helper and the
 * dialog. Mutable view, button, text, icon and list fields are left for other code to fill. The
 * constructor reads the alert dialog style from the context and requests window feature 1, no
 * title, on the dialog delegate.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.zensatec.Multigeo.link.onewin.Other.R;

import java.lang.ref.WeakReference;

public final class AlertDialogHelper {
    public final Context context;
    public final DialogHost dialog;
    public final Window window;
    public final  DialogMessageHandler changeHandler;

    public final  int alertDialogLayout;
    public final  int listLayout;
    public final  int singleChoiceItemLayout;
    public final  int listItemLayout;
    public final  boolean showTitle;

    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public NestedScrollView scrollView;
    public CharSequence title;
    public TextView titleView;
    public TextView messageView;
    public Drawable icon;
    public int iconId = 0;
    public View customView;
    public ListAdapter listAdapter;
    /**
     * Starts at -1, below any valid list position.
     */
    public int checkedItem = -1;
    public AlertController$RecycleListView listView;
    public ImageView iconView;

    public final DialogClickListener handler = new DialogClickListener(0, this);

    public AlertDialogHelper(Context context, DialogHost dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        DialogMessageHandler c = new DialogMessageHandler();
        // A weak reference lets the dialog be collected even while the handler still exists.
        c.dialogRef = new WeakReference<>(dialog);
        this.changeHandler = c;

        // Инициализация атрибутов XML
        TypedArray a = context.obtainStyledAttributes(null, StyleableArrays.alertDialog, R.attr.alertDialogStyle, 0);

        // Indices are positions in StyleableArrays.alertDialog; a missing attribute yields
        // resource ID 0.
        this.alertDialogLayout = a.getResourceId(0, 0);
        a.getResourceId(2, 0);
        this.listLayout = a.getResourceId(4, 0);
        a.getResourceId(5, 0);
        this.singleChoiceItemLayout = a.getResourceId(7, 0);
        this.listItemLayout = a.getResourceId(3, 0);
        // Titles are shown unless the style sets this attribute to false.
        this.showTitle = a.getBoolean(6, true);
        a.getDimensionPixelSize(1, 0);
        // The typed array goes back to the pool only after every read; reading it afterwards would
        // fail.
        a.recycle();

        dialog.getDelegate().requestWindowFeature(1);
    }

    /**
     * The top indicator is shown (0, visible) while v can scroll up, and the bottom one while it
     * can scroll down. Otherwise each is hidden with 4, invisible, which keeps its layout space,
     * and a null indicator is skipped.
     */
    public static void updateScrollIndicators(View v, View view, View view2) {
        if (view != null) {
            view.setVisibility(v.canScrollVertically(-1) ? 0 : 4);
        }
        if (view2 != null) {
            view2.setVisibility(v.canScrollVertically(1) ? 0 : 4);
        }
    }

    /**
     * Returns v when it is given, after detaching the fallback view from its parent, and otherwise
     * the fallback view itself. A ViewStub is inflated first, and a result that is not a ViewGroup
     * throws ClassCastException.
     */
    public static ViewGroup resolveViewStub(View v, View view) {
        if (v == null) {
            if (!(view instanceof ViewStub)) {
                return (ViewGroup) view;
            }
            return (ViewGroup) ((ViewStub) view).inflate();
        }
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        if (!(v instanceof ViewStub)) {
            return (ViewGroup) v;
        }
        return (ViewGroup) ((ViewStub) v).inflate();
    }
}
