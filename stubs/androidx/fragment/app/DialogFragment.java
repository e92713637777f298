/*
 * Stand-in for androidx.fragment's DialogFragment (no registry here serves the AAR): show adds the
 * fragment to the manager and shows its view in a platform Dialog; dismissing the dialog removes it.
 */
package androidx.fragment.app;

import android.app.Dialog;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    public void show(FragmentManager manager, String tag) {
        manager.addFragment(0, this, tag);
        dialog = new Dialog(requireContext());
        if (getView() != null) dialog.setContentView(getView());
        dialog.setOnDismissListener(d -> {
            if (manager == this.manager) manager.removeFragment(this);
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
