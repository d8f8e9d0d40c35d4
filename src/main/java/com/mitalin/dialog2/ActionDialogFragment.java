/*
 * Shows a dialog made by a GeneralDialogBuilder inside a DialogFragment, so the FragmentManager
 * shows and restores it. The builder must be set before the fragment creates its dialog; show and
 * showWithTag set it and then show the fragment. When the built dialog is dismissed, the fragment
 * dismisses itself as long as it is still attached to an activity.
 */
package com.mitalin.dialog2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.mitalin.abstracts.BaseDialogFragment;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi;
import com.mitalin.widgets.GeneralDialog.GeneralDialogBuilder;

public class ActionDialogFragment extends BaseDialogFragment {
    public static final String TAG = ActionDialogFragment.class.getSimpleName();

    private GeneralDialogBuilder listener;

    /**
     * Called from the builder's dismiss listener; once no activity is attached it returns without
     * dismissing.
     */
    private void dismissIfAttached(GeneralDialogApi api) {
        if (getActivity() == null) return;
        dismiss();
    }

    public static <T extends ActionDialogFragment> T show(FragmentManager fragmentManager, GeneralDialogBuilder helper) {
        return showWithTag(fragmentManager, helper, TAG);
    }

    public static <T extends ActionDialogFragment> T showWithTag(FragmentManager fragmentManager, GeneralDialogBuilder helper, String tag) {
        ActionDialogFragment form = new ActionDialogFragment();
        form.setListener(helper);
        form.showDialog(fragmentManager, tag, true);

        // The instance is always a plain ActionDialogFragment, so this unchecked cast only holds
        // when T is inferred as ActionDialogFragment itself.
        return (T) form;
    }

    public void setListener(GeneralDialogBuilder helper) {
        this.listener = helper;
    }

    @Override
    public int getLayoutRes() {
        // No layout is inflated, because the whole dialog comes from the builder.
        return 0;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GeneralDialogBuilder helper = listener;

        if (helper != null) {
            // The listener is added on every dialog creation, so the builder collects one listener
            // per call.
            helper.addDismissListener(dialog -> dismissIfAttached(dialog));

            return helper.create();
        } else {
            // Nothing to show without a builder
            dismiss();
            // onCreateDialog is declared NonNull, so a default dialog is still returned while the
            // fragment dismisses itself.
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
