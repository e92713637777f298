/*
 * Stand-in for androidx.fragment's FragmentTransaction (no registry here serves the AAR): records
 * add, replace, show and hide, and runs them in order on commit.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        ops.add(() -> manager.addFragment(containerId, fragment, tag));
        return this;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        ops.add(() -> {
            for (Fragment f : manager.fragmentsIn(containerId)) manager.removeFragment(f);
            manager.addFragment(containerId, fragment, null);
        });
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(() -> fragment.setHidden(false));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(() -> fragment.setHidden(true));
        return this;
    }

    /**
     * This stub runs every recorded operation at once and returns 0, unlike AndroidX, where commit
     * schedules the operations for later on the main thread and returns a negative number when
     * nothing was added to the back stack.
     */
    public int commit() {
        for (Runnable op : ops) op.run();
        ops.clear();
        return 0;
    }
}
