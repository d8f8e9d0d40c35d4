/*
 * Drives a contact-us screen: it loads the contact config, offers phone and e-mail actions, and
 * submits a message. A view is attached through attachView and cleared by detachView. The loaded
 * config is kept in a field and read by callCustomerService and after a message is sent. Callbacks
 * check that a view is attached before using it, but showLoading, hideLoading and the action
 * methods call the view directly, so a view must be attached when they start.
 */
package com.mitalin.payment;

import androidx.annotation.NonNull;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.contract.ContactUsView;
import com.mitalin.tasks.ContactUsTask;
import com.mitalin.tasks.StringDataTask;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.snowflakes.hoverfly.models.ContactUsConfig;
import com.mitalin.snowflakes.hoverfly.models.User;

import org.apache.commons.lang3.StringUtils;

import okhttp3.ResponseBody;

public class ContactUsPresenter {
    /**
     * Tag given to every BaseCallback created here.
     */
    public static String TAG = "c";

    private ContactUsTask contactService;
    private StringDataTask messageService;
    private ContactUsView view;
    private ContactUsConfig config;

    public ContactUsPresenter(ContactUsTask contactService, StringDataTask messageService) {
        this.contactService = contactService;
        this.messageService = messageService;
    }

    private void hideLoading() {
        view.hideLoading();
    }

    private boolean isViewAttached() {
        return view != null;
    }

    private void showLoading() {
        view.showLoading();
    }

    public void detachView() {
        view = null;
    }

    public void loadConfig() {
        // Loading is hidden again only by a success that arrives while a view is attached.
        showLoading();

        contactService.load(new BaseCallback<ContactUsConfig>(TAG) {
            @Override
            public void onSuccess(ContactUsConfig response) {
                if (isViewAttached()) {
                    // A response that arrives after detachView is discarded, so config stays null.
                    config = response;
                    view.updateConfig(config);
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure is only passed to the base callback and does not touch the view.
                super.onFailure(t);
            }
        });
    }

    public void callCustomerService() {
        // Nothing happens until a config with a non-empty phone number has loaded.
        if (config == null || StringUtils.isEmpty(config.csPhone)) return;

        AnalyticsTracker.trackContactUsCall();
        view.showToast(config.csPhone);
    }

    public void emailSupport() {
        User currentUser = User.getCurrentUser();
        if (currentUser == null || !isViewAttached()) {
            return;
        }

        view.showMessage(currentUser.email);
    }

    public void attachView(@NonNull ContactUsView view) {
        this.view = view;
    }

    public void sendMessage(String name, String email) {
        // Both arguments must be non-null. If either is empty, the keyboard is hidden and nothing
        // is sent.
        if (name.isEmpty() || email.isEmpty()) {
            view.hideKeyboard();

            return;
        }

        // Tracked before the request, so every non-empty submission counts, whatever its outcome.
        AnalyticsTracker.trackContactUsMessageSubmitted("contact us", -1);

        showLoading();
        // The key joins both inputs with " : ", so "x" and "y" give "x : y".
        messageService.setKey(name + " : " + email);
        messageService.load(new BaseCallback<Object>(TAG) {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);

                if (isViewAttached()) {
                    hideLoading();

                    view.showResponseError(null);
                }
            }

            @Override
            public void onFailureResponse(int responseCode, ResponseBody errorBody) {
                super.onFailureResponse(responseCode, errorBody);

                if (isViewAttached()) {
                    hideLoading();

                    view.showResponseError(errorBody);
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (isViewAttached()) {
                    view.onSubmit();
                    hideLoading();

                    // config is still null here if loadConfig never succeeded.
                    view.showConfig(config);
                }
            }
        });
    }
}
