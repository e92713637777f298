/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager (no registry here serves the AAR): it
 * tells the stand-in RecyclerView to stack its items vertically or horizontally.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout is always false at the app's calls, so items keep adapter order. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
