/*
 * Fetches the current user from the user service and returns the service's observable unchanged.
 * The service is looked up through ServiceLocator on each call to observe2.
 */
package com.mitalin.account.user;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.User.UserService;

import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

/**
 * Loads the current user
 */
public class CurrentUserLoader extends UseCase<User> {

    private UserService userService() {
        return ServiceLocator.getService(UserService.class);
    }

    @NonNull
    @Override
    public Observable<User> observe2() {
        return userService().fetchCurrentUser();
    }
}
