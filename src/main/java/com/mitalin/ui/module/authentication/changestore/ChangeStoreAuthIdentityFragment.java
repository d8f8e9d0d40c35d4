package com.mitalin.ui.module.authentication.changestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mitalin.android.R;
import com.mitalin.fragments.BaseFragment;
import com.mitalin.ui.module.authentication.AuthenticationActivityRouter;

/**
 * Asks the user to register or log in before switching store, so that the basket of the other
 * store is kept. The log-in goes through the identity provider (AuthenticationActivity); once it
 * succeeds the host activity ends with RESULT_OK and its own intent, like the older
 * change-store authentication screen.
 */
public class ChangeStoreAuthIdentityFragment extends BaseFragment {

  private static final int REQUEST_LOGIN = 42;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_change_store_auth_identity, container, false);
    Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
    ((ImageView) view.findViewById(R.id.change_store_auth_image)).setImageResource(arguments.getInt("image"));
    ((TextView) view.findViewById(R.id.change_store_auth_title)).setText(arguments.getString("title"));
    ((TextView) view.findViewById(R.id.change_store_auth_subtitle)).setText(arguments.getString("subtitle"));
    view.findViewById(R.id.change_store_auth_login).setOnClickListener(v -> startActivityForResult(
        AuthenticationActivityRouter.newInstance(arguments.getString("choose_store_source")).create(getContext()),
        REQUEST_LOGIN));
    return view;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && getActivity() != null) {
      getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
      getActivity().finish();
    }
  }
}
