/*
 * Fetches the user's recent addresses after first loading the current user through the user
 * service. The user value is not used. The current-user call only gates the second request, so a
 * failure there fails the whole stream and no addresses are requested.
 */
package com.mitalin.f.a.location;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.User.UserService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class RecentAddressFetcher extends UseCase<List<Address>> {

    private UserService getUserService() {
        return ServiceLocator.get(UserService.class);
    }

    /**
     * Runs once for each user emitted.
     */
    private ObservableSource<List<Address>> fetchRecentAddresses(User user) throws Exception {
        return getUserService().fetchRecentAddress();
    }

    @NonNull
    @Override
    public Observable<List<Address>> observe() {
        return getUserService()
                .fetchCurrentUser()
                .concatMap(this::fetchRecentAddresses);
    }
}
