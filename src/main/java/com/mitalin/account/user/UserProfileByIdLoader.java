/*
 * Loads one user's profile from the user service by the id given at construction. observe2 hands
 * the id straight to the service and returns its observable.
 */
package com.mitalin.account.user;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.User.UserService;

import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

/**
 * Loads a user profile by user id
 */
public class UserProfileByIdLoader extends UseCase<User> {

    /**
     * Boxed, so a null id is passed through to the service unchecked.
     */
    private Long userId;

    public UserProfileByIdLoader(Long userId) {
        this.userId = userId;
    }

    private UserService userService() {
        return ServiceLocator.getService(UserService.class);
    }

    @NonNull
    @Override
    public Observable<User> observe2() {
        return userService().getUserProfile(userId);
    }
}
