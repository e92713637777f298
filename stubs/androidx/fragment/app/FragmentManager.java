/*
 * Stand-in for androidx.fragment's FragmentManager (no registry here serves the AAR): holds the
 * fragments of an activity or of a parent fragment, creates their views in their containers and
 * resumes, pauses and destroys them with their host.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class FragmentManager {
    final Activity activity;
    private final Fragment parent;
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean resumed;

    public FragmentManager(Activity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : fragments) {
            if (tag != null && tag.equals(f.tag)) return f;
        }
        return null;
    }

    List<Fragment> fragmentsIn(int containerId) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment f : fragments) {
            if (f.containerId == containerId) found.add(f);
        }
        return found;
    }

    void addFragment(int containerId, Fragment fragment, String tag) {
        fragment.manager = this;
        fragment.containerId = containerId;
        fragment.tag = tag;
        fragments.add(fragment);
        ViewGroup container = null;
        if (containerId != 0) {
            container = parent != null ? parent.getView().findViewById(containerId) : activity.findViewById(containerId);
        }
        fragment.performCreateView(LayoutInflater.from(activity), container);
        // A container id that matches no view leaves the fragment's view unattached in this stub,
        // whereas AndroidX throws IllegalArgumentException saying no view was found for that id.
        if (container != null && fragment.getView() != null) container.addView(fragment.getView());
        fragment.performViewCreated();
        if (resumed) fragment.performResume();
    }

    void removeFragment(Fragment fragment) {
        if (!fragments.remove(fragment)) return;
        if (resumed) fragment.performPause();
        View view = fragment.getView();
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        fragment.performDestroyView();
        fragment.manager = null;
    }

    public void dispatchResume() {
        resumed = true;
        for (Fragment f : new ArrayList<>(fragments)) f.performResume();
    }

    public void dispatchPause() {
        resumed = false;
        for (Fragment f : new ArrayList<>(fragments)) f.performPause();
    }

    public void dispatchDestroy() {
        for (Fragment f : new ArrayList<>(fragments)) removeFragment(f);
    }
}
