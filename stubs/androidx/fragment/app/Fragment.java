/*
 * Stand-in for androidx.fragment's Fragment (no registry here serves the AAR): the members the app
 * calls. Its FragmentManager creates its view, resumes and pauses it with its host and destroys
 * the view, which also cancels the view's lifecycleScope.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public class Fragment {
    FragmentManager manager;
    int containerId;
    String tag;
    private Bundle arguments;
    private View view;
    private boolean hidden;
    private boolean resumed;
    private FragmentManager childManager;
    private LifecycleOwner viewLifecycleOwner;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroyView() {}

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        return manager == null ? null : manager.activity;
    }

    public Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public Context requireContext() {
        return requireActivity();
    }

    public Resources getResources() {
        return requireContext().getResources();
    }

    public boolean isAdded() {
        return manager != null;
    }

    public boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getVisibility() == View.VISIBLE;
    }

    public void startActivity(android.content.Intent intent) {
        requireActivity().startActivity(intent);
    }

    public FragmentManager getChildFragmentManager() {
        if (childManager == null) childManager = new FragmentManager(requireActivity(), this);
        return childManager;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) throw new IllegalStateException("Fragment has no view");
        return viewLifecycleOwner;
    }

    void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (view != null) view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    void performCreateView(LayoutInflater inflater, ViewGroup container) {
        // savedInstanceState is always null here, while the library passes saved state when a
        // fragment is recreated.
        view = onCreateView(inflater, container, null);
        if (view != null) viewLifecycleOwner = new LifecycleOwner();
    }

    void performViewCreated() {
        if (view != null) onViewCreated(view, null);
    }

    void performResume() {
        if (resumed) return;
        resumed = true;
        // No check that overrides call super, unlike the library, which throws
        // SuperNotCalledException.
        onResume();
        if (childManager != null) childManager.dispatchResume();
    }

    void performPause() {
        if (!resumed) return;
        if (childManager != null) childManager.dispatchPause();
        resumed = false;
        onPause();
    }

    void performDestroyView() {
        if (childManager != null) childManager.dispatchDestroy();
        // Unlike the library, onDestroyView is skipped when there is no view and runs before the
        // view's lifecycle owner is destroyed.
        if (view != null) onDestroyView();
        if (viewLifecycleOwner != null) viewLifecycleOwner.destroy();
        viewLifecycleOwner = null;
        view = null;
    }
}
