package com.mitalin.ui.module.webpayment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.ui.viewmodel.BaseViewModel;

/**
 * The view model of the web payment screens (BaseWebPaymentTransition.getWebPaymentViewModel).
 */
public class WebPaymentViewModel extends BaseViewModel {
  public WebPaymentViewModel(@NonNull Application application) {
    super(application);
  }
}
