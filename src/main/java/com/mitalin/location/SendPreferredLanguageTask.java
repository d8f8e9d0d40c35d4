/*
 * Sends the user's preferred language to the UserService, found through the ServiceLocator, and
 * emits the User that the service returns.
 */
package com.mitalin.location;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.User.UserService;

import io.reactivex.Observable;

public class SendPreferredLanguageTask extends UseCase<User> {

    /**
     * Package-private and read only when observe runs, so the value held at subscription time is
     * the one that gets sent.
     */
    String language;

    public SendPreferredLanguageTask(String language) {
        this.language = language;
    }

    @NonNull
    @Override
    public Observable<User> observe() {
        return userService().sendPreferredLanguage(language);
    }

    public UserService userService(){
        return ServiceLocator.getService(UserService.class);
    }
}
