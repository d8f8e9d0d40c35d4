/*
 * Adapts UserManager.updateAgeAndGender to the Task interface. load hands the stored gender and
 * age bounds to the manager, together with an inner callback that forwards success and failure to
 * the caller's callback when one is given. The manager is fetched once, at construction.
 */
package com.mitalin.tasks;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.managers.UserManager;
import com.mitalin.snowflakes.hoverfly.models.User;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Saves the user's gender and age range; the callback gets the updated user. A request that
 * can't be built reaches onFailure.
 */
public class UpdateProfileTask implements Task<Object> {

    private final String gender;
    private final Integer minAge;
    private final Integer maxAge;
    private final UserManager userManager;

    public UpdateProfileTask(String gender, Integer minAge, Integer maxAge) {
        this.gender = gender;
        this.minAge = minAge;
        this.maxAge = maxAge;
        // ICartApplication's instance must exist before the task is built, because the manager is
        // read here and not in load.
        this.userManager = ICartApplication.getInstance().getAddressRepository();
    }

    @Override
    public void load(final BaseCallback<Object> callback) {
        try {
            userManager.updateAgeAndGender(gender, minAge, maxAge,
                    new BaseCallback<User>(UpdateProfileTask.class.getSimpleName()) {
                @Override
                public void onSuccess(User user) {
                    if (callback != null) {
                        callback.onSuccess(user);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            // These exceptions are thrown while the request is being built, before the manager
            // calls back, so the caller's callback receives them the same way as a failed request.
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }
}
