/*
 * Storage for the current user. It builds a UserDatabase and supplies no preferences object, since
 * providePreference returns null. fetchCurrentUser reads through a static UserDatabase method
 * rather than the provided instance.
 */
package com.mitalin.snowflakes.hoverfly.services.User;

import android.content.Context;

import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;
import com.mitalin.snowflakes.hoverfly.services.User.storage.UserDatabase;

public class UserStorage extends BaseStorage<UserDatabase, BaseStorage.Preferences> {
    protected UserStorage(Context appContext) {
        super(appContext);
    }

    @Override
    protected UserDatabase provideDatabase() {
        return new UserDatabase();
    }


    @Override
    protected BaseStorage.Preferences providePreference(Context appContext) {
        return null;
    }

    public User fetchCurrentUser() {
        return UserDatabase.fetchCurrentUser();
    }
}
