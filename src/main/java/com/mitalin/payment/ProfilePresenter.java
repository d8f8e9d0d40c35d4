/*
 * Loads and updates the signed-in user's profile for a UserView. loadUser fetches the current user
 * by remote id, keeps the stored bearer token on the refreshed user, saves its attributes, gender
 * and minimum age to SharedPreferencesManager, and updates the view. The getters read back from
 * the same application singleton and preferences. updateProfile sends gender and an age range,
 * then tracks the change. Two guards stop late results: the view cleared by detachView and the
 * detached flag set by markDetached; only loadUser checks them.
 */
package com.mitalin.payment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.contract.UserView;
import com.mitalin.tasks.Task;
import com.mitalin.tasks.UpdateProfileTask;
import com.mitalin.tasks.UserTask;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;

public class ProfilePresenter {
    public static String TAG = "d";

    private UserView view;
    private Task<User> userCall;
    private Task<Object> updateCall;
    /**
     * Set once by markDetached and never reset in this class.
     */
    private boolean detached;

    private Context getContext() {
        // Requires an attached view.
        return view.getContext();
    }

    public void detachView() {
        view = null;
    }

    public void loadUser() {
        User currentUser = ICartApplication.getInstance().getCurrentUser();
        // With no signed-in user, no request is made.
        if (currentUser == null) return;

        userCall = new UserTask(currentUser.remoteId);
        userCall.load(new BaseCallback<User>(TAG) {
            @Override
            public void onSuccess(User user) {
                if (ProfilePresenter.this.view == null || detached) return;

                SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance();
                // The token is read from CommonStorage when the result arrives, not when the
                // request starts.
                String oAuthToken = ServiceLocator.get(CommonStorage.class).getOAuthToken();

                // Keep the stored bearer token on the refreshed user (an e-mail user has none)
                if (oAuthToken != null && oAuthToken.startsWith("Bearer")) {
                    user.token = oAuthToken;
                }

                // Preferences are written before the view is updated, so getGender and getMinAge
                // already return the new values during showUser.
                preferencesManager.saveUserAttributes(user);
                preferencesManager.saveGender(user.gender);
                preferencesManager.saveMinAge(user.minAge);

                view.showUser(user);
                view.updateUser(user);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }
        });
    }

    public User getCurrentUser() {
        return ICartApplication.getInstance().getCurrentUser();
    }

    public String getGender() {
        return SharedPreferencesManager.getInstance().getGender();
    }

    public Integer getMinAge() {
        return SharedPreferencesManager.getInstance().getMinAge();
    }

    public void updateProfile(String gender, Integer minAge, Integer maxAge) {
        // Needs an attached view, both here and in both callbacks.
        view.showLoading();
        updateCall = new UpdateProfileTask(gender, minAge, maxAge);
        updateCall.load(new BaseCallback<Object>(TAG) {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                view.hideLoading();
            }

            @Override
            public void onSuccess(Object user) {
                // The success result is cast to User; any other type throws ClassCastException.
                com.mitalin.util2.AnalyticsTracker.trackUser(getContext(), (User) user);
                // The flags say only whether each value was given, so a gender with a null minAge
                // sends true and false.
                AnalyticsTracker.trackAgeAndGenderFilled("my account", gender != null, minAge != null);

                view.hideLoading();
            }
        });
    }

    public void markDetached() {
        detached = true;
    }

    public void attachView(@NonNull UserView view) {
        this.view = view;
    }
}
