package com.mitalin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.activities.CreateAddressFormActivity;
import com.mitalin.activities.MyAccountActivity;
import com.mitalin.android.R;
import com.mitalin.contract.UserView;
import com.mitalin.events.EventListener;
import com.mitalin.payment.ProfilePresenter;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.module.addresspicker.AddressPickerActivityRouter;

/**
 * The account screen: the user's name, addresses, gender and age group, and log out; signed out,
 * the sign-up and log-in choices. The user is refreshed from the server through ProfilePresenter.
 * A tap on an address opens it for editing (request 3000), the add link the address picker (20) and
 * then a new one at the place picked (2000); a gender or age tap is saved to the server at once.
 */
public class MyAccountFragment extends BaseFragment implements UserView {
  @BindView(R.id.account_container) ViewGroup vgAccountContainer;
  @BindView(R.id.empty_state_container) ViewGroup vgAccountNotLoggedInContainer;
  @BindView(R.id.user_full_name) TextView txtUserFullName;
  @BindView(R.id.logout) View btnLogout;
  @BindView(R.id.add_new_address) TextView txtAddNewAddress;
  @BindView(R.id.address_recycler_view) ListView lsvAddress;
  @BindView(R.id.rb_male) RadioButton rdbMale;
  @BindView(R.id.rb_female) RadioButton rdbFemale;
  @BindView(R.id.rg_gender) RadioGroup rdgGenderOptions;
  @BindView(R.id.rg_age) RadioGroup rdgAgeOptions;
  @BindView(R.id.rb_age18) RadioButton rdb18;
  @BindView(R.id.rb_age18_24) RadioButton rdb18_24;
  @BindView(R.id.rb_age25_34) RadioButton rdb25_34;
  @BindView(R.id.rb_age35_44) RadioButton rdb35_44;
  @BindView(R.id.rb_age45_54) RadioButton rdb45_54;
  @BindView(R.id.rb_age55_64) RadioButton rdb55_64;
  @BindView(R.id.rb_age65) RadioButton rdb65;
  @BindView(R.id.rl_progress_account) RelativeLayout rlProgressAccount;

  private final ProfilePresenter presenter = new ProfilePresenter();

  /** A log-in from the sign-up choices shows the account. */
  private final EventListener loginListener = (sender, eventType, excess) -> {
    if (getActivity() == null) return;
    ((MyAccountActivity) getActivity()).updateActionBar();
    showUser();
    presenter.loadUser();
  };

  @Override protected String getScreenName() {
    return "Account";
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_account, container, false);
    unbinder = ButterKnife.bind(this, view);
    presenter.attachView(this);
    // Logs out of the identity service, then out of the app, which opens home.
    btnLogout.setOnClickListener(v -> getApplication().scheduleLogoutOnExpiry());
    txtAddNewAddress.setOnClickListener(v -> startActivityForResult(AddressPickerActivityRouter.newInstance().create(getActivity()), 20));
    getApplication().getEventBus().addLoginListener(loginListener);
    showUser();
    presenter.loadUser();
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getChildFragmentManager().findFragmentById(R.id.empty_state_container) == null) {
      getChildFragmentManager().beginTransaction()
          .replace(R.id.empty_state_container, new EmptyStateForSignUpFragment())
          .commit();
    }
  }

  @Override public void onStart() {
    super.onStart();
    // The sign-up choices' view exists by now; its text follows the screen that shows it.
    Fragment emptyState = getChildFragmentManager().findFragmentById(R.id.empty_state_container);
    if (emptyState instanceof EmptyStateForSignUpFragment && emptyState.getView() != null) {
      ((EmptyStateForSignUpFragment) emptyState).setOrigin("ACCOUNT");
    }
  }

  @Override public void onDestroyView() {
    getApplication().getEventBus().removeLoginListener(loginListener);
    presenter.markDetached();
    presenter.detachView();
    super.onDestroyView();
  }

  private void showUser() {
    rlProgressAccount.setVisibility(View.GONE);
    User user = getApplication().getCurrentUser();
    boolean loggedIn = getApplication().isUserLoggedIn() && user != null;
    vgAccountContainer.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    vgAccountNotLoggedInContainer.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    if (!loggedIn) return;
    showUser(user);
    updateUser(user);
  }

  /** The user's name and addresses. */
  @Override public void showUser(User user) {
    txtUserFullName.setText(user.getFullName());
    ArrayAdapter<Address> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, user.getAddresses());
    lsvAddress.setAdapter(adapter);
    lsvAddress.setOnItemClickListener((parent, view, position, id) -> openAddressForm(position));
  }

  /** The gender and age group, as saved. */
  @Override public void updateUser(User user) {
    String gender = presenter.getGender();
    rdbMale.setChecked("male".equalsIgnoreCase(gender));
    rdbFemale.setChecked("female".equalsIgnoreCase(gender));
    Integer minAge = presenter.getMinAge();
    if (minAge != null) {
      rdb18.setChecked(minAge == 0);
      rdb18_24.setChecked(minAge == 18);
      rdb25_34.setChecked(minAge == 25);
      rdb35_44.setChecked(minAge == 35);
      rdb45_54.setChecked(minAge == 45);
      rdb55_64.setChecked(minAge == 55);
      rdb65.setChecked(minAge == 65);
    }
  }

  private void openAddressForm(int addressIndex) {
    Bundle arguments = new Bundle();
    arguments.putInt("ICartConstant.KEYS.EDITED_ADDRESS", addressIndex);
    arguments.putString("ICartConstant.KEYS.ADDRESS_SCREEN_TITLE", getString(R.string.my_account_title));
    AddressEditFragment fragment = new AddressEditFragment();
    fragment.setArguments(arguments);
    fragment.setTargetFragment(this, 3000);
    getFragmentManager().beginTransaction()
        .replace(com.instabug.all.R.id.container, fragment)
        .addToBackStack(null)
        .commit();
  }

  /**
   * 2000: an address was added, 3000: edited, 3001: deleted; the list is shown again in each case
   * (the edit form over it is closed first).
   */
  public void onAddressResult(int resultCode) {
    if (getActivity() == null) return;
    if (getView() == null) getFragmentManager().popBackStack(); else showUser();
  }

  public void onBackStackPopped() {
    showUser();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The picker gives the latitude under LONGITUDE and the longitude under LATITUDE, as home reads it.
    if (requestCode == 20 && resultCode == Activity.RESULT_OK && data != null) {
      startActivityForResult(CreateAddressFormActivity.newIntent(getActivity(),
          data.getStringExtra("ICartConstant.EXTRAS.PIN_ADDRESS"),
          data.getDoubleExtra("ICartConstant.KEYS.EXTRAS.LONGITUDE", 0),
          data.getDoubleExtra("ICartConstant.KEYS.EXTRAS.LATITUDE", 0),
          data.getStringExtra("ICartConstant.EXTRAS.MAP_COUNTRY_CODE")), 2000);
    }
    if (requestCode == 2000 || requestCode == 3000) onAddressResult(requestCode);
  }

  @Override public void showLoading() {
    rlProgressAccount.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoading() {
    if (getActivity() != null) rlProgressAccount.setVisibility(View.GONE);
  }

  /** The answer is kept at once; the server has it when the loading ends. */
  private void saveAgeAndGender(String gender, Integer ageMin, Integer ageMax) {
    if (gender != null) getApplication().getPreferences().saveGender(gender);
    getApplication().getPreferences().saveMinAge(ageMin);
    presenter.updateProfile(gender, ageMin, ageMax);
  }

  private void saveGender(String gender) {
    saveAgeAndGender(gender, presenter.getMinAge(), null);
  }

  private void saveAge(int ageMin, int ageMax) {
    saveAgeAndGender(presenter.getGender(), ageMin, ageMax);
  }

  @OnClick(R.id.rb_male) void onMaleChecked() {
    saveGender("male");
  }

  @OnClick(R.id.rb_female) void onFemaleChecked() {
    saveGender("female");
  }

  @OnClick(R.id.rb_age18) void on18Checked() {
    saveAge(0, 17);
  }

  @OnClick(R.id.rb_age18_24) void on18To24Checked() {
    saveAge(18, 24);
  }

  @OnClick(R.id.rb_age25_34) void on25To34Checked() {
    saveAge(25, 34);
  }

  @OnClick(R.id.rb_age35_44) void on35To44Checked() {
    saveAge(35, 44);
  }

  @OnClick(R.id.rb_age45_54) void on45To54Checked() {
    saveAge(45, 54);
  }

  @OnClick(R.id.rb_age55_64) void on55To64Checked() {
    saveAge(55, 64);
  }

  @OnClick(R.id.rb_age65) void on65Checked() {
    saveAge(65, 100);
  }
}
