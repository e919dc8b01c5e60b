// Stand-in for AndroidX Fragment's DialogFragment (AAR-only library): a fragment shown as a dialog;
// show() adds it to a FragmentManager, the dialog opens when the fragment starts and dismissing the
// dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Dialog mDialog;
    private boolean mDismissed = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) mDialog.dismiss();
        if (mFragmentManager != null && isAdded()) mFragmentManager.beginTransaction().remove(this).commit();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    void setUpDialog() {
        mDialog = onCreateDialog(null);
        if (mView != null && mView.getParent() == null) mDialog.setContentView(mView);
        mDialog.setOwnerActivity(requireActivity());
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) mDialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            Dialog dialog = mDialog;
            mDialog = null;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismiss();
    }
}
