/*
 * Stand-in for androidx.activity's OnBackPressedDispatcher (no registry here serves the AAR): with
 * no callbacks registered, a back press runs the activity's own default action.
 */
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void onBackPressed() {
        fallback.run();
    }
}
