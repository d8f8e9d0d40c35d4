package com.mitalin.ui.module.environmentpicker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.mitalin.android.R;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.ui.module.splash.SplashActivity;

/**
 * Developer mode's environment picker: shows the API host that the app calls and lets the
 * developer point it at another one. The host is stored in the API host setting that ApiEndpoints
 * reads, and the app starts again from its launcher so that every client is built against it.
 */
public class EnvironmentPickerDialogFragment extends AppCompatDialogFragment {

  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    EditText hostInput = new EditText(requireContext());
    hostInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
    hostInput.setSingleLine(true);
    hostInput.setText(ApiEndpoints.getDefaultApiHost());
    return new AlertDialog.Builder(requireContext())
        .setView(hostInput)
        .setPositiveButton(R.string.ok, (dialog, which) -> selectHost(hostInput.getText().toString().trim()))
        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
        .create();
  }

  void selectHost(String host) {
    if (host.isEmpty() || host.equals(ApiEndpoints.getDefaultApiHost())) {
      return;
    }
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, host);
    ApiEndpoints.apiUrl = ApiEndpoints.getDefaultApiUrl();
    ApiEndpoints.v2ApiUrl = ApiEndpoints.getDefaultApiUrl();
    ApiEndpoints.v3ApiUrl = ApiEndpoints.getIdentityUrl();
    ServiceLocator.init(requireContext());
    Intent restart = new Intent(requireContext(), SplashActivity.class);
    restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(restart);
  }
}
