/*
 * An interactor with no state or behaviour, present only to fill the success controller's
 * interactor type.
 */
package com.mitalin.modules.PhoneVerification.PhoneVerificationSuccess;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.MvpPresenter;

public class PhoneVerificationSuccessPresenter extends BaseInteractor<MvpPresenter> {
}
