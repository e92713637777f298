/*
 * Stand-in for androidx.core's ViewCompat (no registry here serves the AAR): the member the app
 * calls, handed on to the platform View.
 */
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {}

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
