/*
 * Shows a two-button dialog whose title, message, button styles and labels come from
 * ChatHelper.getChatManager(). The first button starts the camera picker and the second the
 * gallery picker, each with its own request code, and either button or a dismiss closes the
 * dialog.
 */
package com.mitalin.happychat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.mitalin.dialog.DialogBuilder;
import com.mitalin.dialog.DialogButton;
import com.mitalin.dialog.DialogEvents;

public class ConfirmDialogFragment extends DialogFragment {

    private void openFirstAction() {

        AttachmentHelper.startCameraPicker(requireActivity(), ChatHelper.sendImageRequestCode);

    }

    private void openSecondAction() {
        AttachmentHelper.startGalleryPicker(requireActivity(), ChatHelper.previewImageRequestCode);
    }

    private void onFirstButtonClick(View v, DialogButton button, DialogEvents dialog) {
        openFirstAction();
        // The picker is started before dismiss, while requireActivity() can still reach the host.
        dismiss();
    }

    private void onSecondButtonClick(View v, DialogButton button, DialogEvents dialog) {
        openSecondAction();
        dismiss();
    }

    private void onCancelClick(DialogEvents dialog) {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Read each time the dialog is created, so changes to the supplied info apply on the next
        // showing.
        ConfirmDialogInfo chatDialogInfo = ChatHelper.getChatManager();

        DialogBuilder builder = new DialogBuilder(requireContext());
        builder.setTitle(chatDialogInfo.getTitle());
        builder.setMessage(chatDialogInfo.getMessage());
        builder.addButton(chatDialogInfo.getFirstButtonType(), chatDialogInfo.getFirstButtonText(), (v, button, dialog) -> onFirstButtonClick(v, button, dialog));
        builder.addButton(chatDialogInfo.getSecondButtonType(), chatDialogInfo.getSecondButtonText(), (v, button, dialog) -> onSecondButtonClick(v, button, dialog));
        builder.addDismissListener(dialog -> onCancelClick(dialog));
        return builder.build();
    }
}
