/*
 * Validates the e-mail and password fields, sends them to the cart repository's logIn and reacts
 * to its callback. While a request runs the login button stays disabled. showError is the only
 * place that enables it again, and a success closes the activity instead.
 */
package com.mitalin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartRestError;
import com.mitalin.snowflakes.hoverfly.models.User;

import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * E-mail and password login opened by LoginActivity. A successful login reports RESULT_OK with
 * the source extra to the caller and closes the screen; a refused one shows the server's message.
 */
public class LoginFragment extends BaseFragment {
  EditText editTextEmail;
  EditText editTextPassword;
  Button buttonLogin;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_login, container, false);
    editTextEmail = view.findViewById(R.id.edittext_email);
    editTextPassword = view.findViewById(R.id.edittext_password);
    buttonLogin = view.findViewById(R.id.login);
    buttonLogin.setOnClickListener(v -> attemptLogin());
    return view;
  }

  void attemptLogin() {
    // The e-mail is trimmed but the password is kept exactly as typed, so leading or trailing
    // spaces count as part of it.
    String email = editTextEmail.getText().toString().trim();
    String password = editTextPassword.getText().toString();
    // For example, an e-mail of only spaces trims to empty, so the generic error shows and no
    // request is made.
    if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
      showError(getString(R.string.default_error_message_new));
      return;
    }
    // Disabled so that a second tap cannot start another login while this one is pending.
    buttonLogin.setEnabled(false);
    try {
      getApplication().getCartRepository().logIn(email, password, null, null, new BaseCallback<User>("LoginFragment") {
        @Override
        public void onSuccess(User user) {
          onLoggedIn();
        }

        @Override
        public void onFailureResponse(int statusCode, ResponseBody body) {
          super.onFailureResponse(statusCode, body);
          // The server's message is read from the error body, with the generic string passed as
          // the fallback.
          showError(ICartRestError.getErrorMessage(body, getApplication().getString(R.string.default_error_message_new)));
        }

        @Override
        public void onFailure(Throwable throwable) {
          super.onFailure(throwable);
          showError(getApplication().getString(R.string.default_error_message_new));
        }
      });
    } catch (JSONException | UnsupportedEncodingException e) {
      // These exceptions are thrown by logIn itself, before any callback runs; their own message
      // is shown and the button is enabled again.
      showError(e.getLocalizedMessage());
    }
  }

  private void onLoggedIn() {
    Activity activity = getActivity();
    // The reply can arrive after the fragment has left its activity; in that case nothing is
    // reported.
    if (activity == null) return;
    Intent result = new Intent();
    // The source extra is passed back only when arguments exist; otherwise the result carries no
    // extras.
    if (getArguments() != null) {
      result.putExtra("ICartConstant.EXTRAS.SOURCE", getArguments().getString("ICartConstant.EXTRAS.SOURCE"));
    }
    activity.setResult(Activity.RESULT_OK, result);
    activity.finish();
  }

  private void showError(String message) {
    // The button is enabled again even when the fragment is detached, before the toast is skipped.
    if (buttonLogin != null) buttonLogin.setEnabled(true);
    if (getActivity() == null) return;
    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
  }
}
