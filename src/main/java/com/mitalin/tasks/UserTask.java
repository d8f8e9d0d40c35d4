/*
 * Fetches one user by id through UserManager and relays the user or the error to the caller's
 * callback, when one is given.
 */
package com.mitalin.tasks;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.managers.UserManager;
import com.mitalin.snowflakes.hoverfly.models.User;

public class UserTask implements Task<User> {

    private Long userId;

    private UserManager userManager;

    public UserTask(Long userId) {
        this.userId = userId;
        // The manager is taken once from the shared application's getAddressRepository; the id may
        // be null and is passed on as is.
        this.userManager = ICartApplication.getInstance().getAddressRepository();
    }

    @Override
    public void load(final BaseCallback<User> callback) {
        userManager.fetchUser(userId, new BaseCallback<User>(UserTask.class.getSimpleName()) {
            @Override
            public void onSuccess(User user) {
                if (null != callback) {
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
    }
}
