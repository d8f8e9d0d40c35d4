/*
 * View contract for a contact form that displays or refreshes its config, reports errors and
 * messages, and submits.
 */
package com.mitalin.contract;

import com.mitalin.snowflakes.hoverfly.models.ContactUsConfig;

import okhttp3.ResponseBody;

public interface ContactUsView extends BaseView {

  void showConfig(ContactUsConfig config);

  void updateConfig(ContactUsConfig config);

  /**
   * Receives the raw error body of a failed HTTP response.
   */
  void showResponseError(ResponseBody body);

  void showToast(String message);

  void showMessage(String message);

  void hideKeyboard();

  void onSubmit();
}
