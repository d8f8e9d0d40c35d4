/*
 * Shows the customer-service phone and e-mail and sends a two-field contact form, with all work
 * delegated to ContactUsPresenter and this class acting only as its view. onCreateView binds the
 * views, builds a new presenter from an order-repository task and an order-service string task,
 * attaches itself and asks for the config. The presenter then calls back into showConfig, the
 * loading, toast and error methods, and onSubmit. onDestroyView detaches the presenter, so each
 * view lifetime has its own attach and detach pair.
 */
package com.mitalin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.common.ICartRestError;
import com.mitalin.contract.ContactUsView;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.payment.ContactUsPresenter;
import com.mitalin.snowflakes.hoverfly.models.ContactUsConfig;
import com.mitalin.tasks.ContactUsTask;
import com.mitalin.tasks.StringDataTask;

import okhttp3.ResponseBody;

/**
 * Contact us: customer service's phone and e-mail from config/contact, a call and an e-mail
 * button, and a two-field message form that ContactUsPresenter sends.
 */
public class ContactUsFragment extends BaseFragment implements ContactUsView {
  @BindView(R.id.contact_us_phone) TextView txtPhone;
  @BindView(R.id.contact_us_email) TextView txtEmail;
  @BindView(R.id.edittext_contact_us_name) EditText edtName;
  @BindView(R.id.edittext_contact_us_email) EditText edtEmail;
  @BindView(R.id.contact_us_progress) View progressView;

  /**
   * Created anew in every onCreateView, so a recreated view never reuses the presenter of the old
   * one.
   */
  private ContactUsPresenter presenter;

  @Override protected String getScreenName() {
    return "contact us";
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
    unbinder = ButterKnife.bind(this, view);
    presenter = new ContactUsPresenter(new ContactUsTask(getApplication().getOrderRepository()),
        new StringDataTask(getApplication().getOrderService()));
    // Attached before loadConfig is called, so the view is in place when the load begins.
    presenter.attachView(this);
    AnalyticsTracker.trackViewContactUs();
    presenter.loadConfig();
    return view;
  }

  @Override public void onDestroyView() {
    // Detached before the base class's teardown runs, while the bound views still exist.
    presenter.detachView();
    super.onDestroyView();
  }

  @OnClick(R.id.contact_us_call)
  void onCallClick() {
    presenter.callCustomerService();
  }

  @OnClick(R.id.contact_us_send_email)
  void onEmailClick() {
    presenter.emailSupport();
  }

  @OnClick(R.id.contact_us_submit)
  void onSubmitClick() {
    // Both fields are passed as typed and untrimmed; an empty field reaches the presenter as an
    // empty string.
    presenter.sendMessage(edtName.getText().toString(), edtEmail.getText().toString());
  }

  @Override public void showConfig(ContactUsConfig config) {
    // A null config leaves whatever phone and e-mail are already shown.
    if (config == null) return;
    txtPhone.setText(config.csPhone);
    txtEmail.setText(config.csEmail);
  }

  @Override public void updateConfig(ContactUsConfig config) {
    // Fills the same two texts as the first load does.
    showConfig(config);
  }

  @Override public void showResponseError(ResponseBody body) {
    // Without an error body the generic error string is shown; otherwise the message is read from
    // the body.
    String message = body == null ? getString(R.string.default_error_message_new)
        : ICartRestError.getErrorMessage(getContext(), body);
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Override public void showToast(String message) {
    // A short toast, while showMessage and showResponseError use the long one.
    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
  }

  @Override public void showMessage(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Override public void hideKeyboard() {
    View view = getView();
    // Before the view exists or after it is gone there is no window token, so nothing is hidden.
    if (view == null) return;
    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  @Override public void onSubmit() {
    // Runs after a successful send: the keyboard is closed, then both fields are emptied, then a
    // thank-you toast appears.
    hideKeyboard();
    edtName.setText("");
    edtEmail.setText("");
    Toast.makeText(getContext(), R.string.thank_you, Toast.LENGTH_SHORT).show();
  }

  @Override public void showLoading() {
    progressView.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoading() {
    progressView.setVisibility(View.GONE);
  }
}
