/*
 * Holds the generated AlertDialog attribute index array so code in this package can read styled
 * attributes without naming the R class.
 */
package unnamed;

import com.zensatec.Multigeo.link.onewin.Other.R;

public final class StyleableArrays {
    // 0 android:layout, 1 buttonIconDimen, 2 buttonPanelSideLayout, 3 listItemLayout, 4 listLayout,
    // 5 multiChoiceItemLayout, 6 showTitle, 7 singleChoiceItemLayout.
    public static final int[] alertDialog = R.styleable.AlertDialog;
}
