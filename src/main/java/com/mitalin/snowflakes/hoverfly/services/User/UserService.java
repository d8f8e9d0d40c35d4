package com.mitalin.snowflakes.hoverfly.services.User;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.snowflakes.hoverfly.exceptions.HoverflyException;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.PreferredLanguagePayload;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class UserService extends BaseService<UserAPI, UserStorage> {


    @Override
    protected Class<UserAPI> serviceClass() {
        return UserAPI.class;
    }

    @Override
    protected UserStorage provideStorage() {
        return ServiceLocator.get(UserStorage.class);
    }

    public Observable<User> getUserProfileAuth() {
        return observe(api().getUserProfileAuth());
    }

    public Observable<User> getUserProfile(Long userId) {
        return observe(api().getUserProfile(userId));
    }

    public Observable<List<Address>> fetchRecentAddress() {
        // Unlike the profile calls, this passes AndroidSchedulers.mainThread() as a second argument to observe,
        // then keeps only the addresses list from the response.
        return observe(api().getRecentAddresses("shipping"), AndroidSchedulers.mainThread())
                .map(r -> {
                    return r.addresses;
                });
    }

    public Observable<Void> authLogout() {
        CommonStorage commonStorage = ServiceLocator.get(CommonStorage.class);
        // The logout endpoint is called only when the stored refresh token passes StringUtils.isNotEmpty; otherwise
        // Observable.empty() is returned and no request is made.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(commonStorage.getOAuthRefreshToken())) {
            String access_token = "android";
            String refresh_token = commonStorage.getOAuthRefreshToken();
            return observe(customApi(ApiEndpoints.authLogout).authLogout(access_token, refresh_token));
        } else {
            return Observable.empty();
        }
    }

    public Observable<User> fetchCurrentUser() {
        User user = storage().fetchCurrentUser();
        // A missing stored user becomes a HoverflyException error, so a null user is never passed
        // to Observable.just.
        if (user == null) {
            return observe(Observable.error(new HoverflyException()));
        } else {
            return observe(Observable.just(user));
        }
    }

    public Observable<User> sendPreferredLanguage(String language) {
        PreferredLanguagePayload preferredLanguagePayload = new PreferredLanguagePayload();
        preferredLanguagePayload.language = language;
        // Like fetchRecentAddress, this passes AndroidSchedulers.mainThread() as a second argument to observe.
        return observe(api().sendPreferredLanguage(preferredLanguagePayload), AndroidSchedulers.mainThread());
    }
}
