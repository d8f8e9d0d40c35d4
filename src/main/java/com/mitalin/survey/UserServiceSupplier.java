/*
 * A Kotlin zero-argument function that resolves the user service through the service locator when
 * invoked; the survey fetcher wraps its INSTANCE in a lazy holder, deferring the lookup to first
 * use.
 */
package com.mitalin.survey;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.User.UserService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserServiceSupplier extends Lambda<UserService> implements Function0<UserService> {
    public static final UserServiceSupplier INSTANCE = new UserServiceSupplier();

    @Override
    public final UserService invoke() {
        return ServiceLocator.getService(UserService.class);
    }

    UserServiceSupplier() {
        super(0);
    }
}
