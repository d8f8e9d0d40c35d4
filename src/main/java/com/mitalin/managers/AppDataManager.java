/*
 * Fetches app data from the API service through Retrofit's enqueue, stores what it gets and
 * reports to an optional BaseCallback, where a reply outside 2xx arrives as onFailure with a null
 * error. Config and countries replace what was stored before; states are added only when not
 * already stored, on a background AsyncTask; an exchange rate goes either to the callback or into
 * preferences. Only the config request waits for runWhenReady's fresh access token. saveOrder
 * updates the cached order list and the stored order JSON.
 */
package com.mitalin.managers;

import android.content.Context;
import android.os.AsyncTask;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.callbacks.ToastErrorCallback;
import com.mitalin.common.GsonProvider;
import com.mitalin.common.ICartApplication;
import com.mitalin.models.CountryResponse;
import com.mitalin.models.ExchangeRateResponse;
import com.mitalin.models.OrderResponse;
import com.mitalin.models.StateResponse;
import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.models.ContactUsConfig;
import com.mitalin.snowflakes.hoverfly.models.Country;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.State;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppDataManager extends BaseManager {

    /**
     * Latest state-saving task, kept so a newer saveStates call can cancel one still running.
     */
    private AsyncTask<Void, Void, Void> stateTask = null;

    public AppDataManager(ICartApplication application) {
        super(application);
    }

    public void fetchConfig(final BaseCallback callback, final String version) {
        // The call is built now but enqueued only after a fresh token is obtained; if getting the
        // token fails, the error is dropped and callback is never called.
        final Call<AppConfig> baseConfig = services.getApiService().getConfig(version);
        runWhenReady(() -> enqueueConfig(baseConfig, callback));
    }

    /**
     * Takes a raw Call; callback may be null, in which case the config is still stored.
     */
    private void enqueueConfig(Call configCall, final BaseCallback callback) throws Exception {
        configCall.enqueue(new Callback<AppConfig>() {
            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                if (null != callback)
                    callback.onFailure(t);
            }

            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                // A reply outside 2xx reports onFailure with null, not a Throwable, and nothing is
                // stored.
                if (!response.isSuccessful()) {
                    if (null != callback)
                        callback.onFailure(null);
                    return;
                }

                // appConfig.save persists the whole config, and its onboarding and promotion terms
                // texts are also copied into preferences.
                AppConfig appConfig = response.body();
                // Old config and onboarding strings are cleared before the new ones are written,
                // so storage holds only this reply's values.
                AppConfig.deleteConfig();
                app.getPreferences().clearOnboardingStrings();
                appConfig.save();
                app.getPreferences().saveOnboardingStrings(appConfig.onboardingString);
                app.getPreferences().setPromotionTncEnglishLanguage(appConfig.getPromotionTncEnglishLanguage());
                app.getPreferences().setPromotionTncLocalLanguage(appConfig.getPromotionTncLocalLanguage());
                if (null != callback)
                    callback.onSuccess(appConfig);
            }
        });
    }

    public void fetchContactUsConfig(final BaseCallback<ContactUsConfig> callback) {
        // ToastErrorCallback's own handlers run first in both methods, then the caller's callback
        // is told.
        services.getApiService().getContactUsConfig().enqueue(new ToastErrorCallback<ContactUsConfig>(app) {

            @Override
            public void onFailure(Call<ContactUsConfig> call, Throwable t) {
                super.onFailure(call, t);
                if (null != callback) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onResponse(Call<ContactUsConfig> call, Response<ContactUsConfig> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful()) {
                    if (null != callback) {
                        callback.onFailure(null);
                    }
                } else {
                    if (null != callback) {
                        callback.onSuccess(response.body());
                    }
                }
            }
        });
    }

    public void fetchCountries(final BaseCallback callback) {
        services.getApiService().getCountries().enqueue(new Callback<CountryResponse>() {
            @Override
            public void onFailure(Call<CountryResponse> call, Throwable t) {
                if (null != callback) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                if (!response.isSuccessful()) {
                    if (null != callback) {
                        callback.onFailure(null);
                    }
                    return;
                }
                CountryResponse response1 = response.body();
                // All stored countries are dropped and replaced by this reply's list; onSuccess
                // gets null, so callers read countries from storage.
                Country.deleteAll();
                for (Country country : response1.countries) {
                    country.save();
                }
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public void fetchExchangeRate(String from, String to, final BaseCallback callback) {
        services.getApiService().getExchangeRate(from, to).enqueue(new Callback<ExchangeRateResponse>() {
            @Override
            public void onFailure(Call<ExchangeRateResponse> call, Throwable t) {
                if (null != callback) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onResponse(Call<ExchangeRateResponse> call, Response<ExchangeRateResponse> response) {
                if (!response.isSuccessful()) {
                    if (null != callback) {
                        callback.onFailure(null);
                    }
                    return;
                }
                ExchangeRateResponse response1 = response.body();

                // With a callback the rate is only passed on; without one it is saved to
                // preferences instead.
                if (callback != null) {
                    callback.onSuccess(response1.value);
                } else {
                    app.getPreferences().saveExchangeRate(response1.value);
                }

            }
        });
    }

    public void fetchStates(final Long countryId, final BaseCallback callback) {
        services.getApiService().getStates(countryId).enqueue(new Callback<StateResponse>() {
            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                if (null != callback) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                if (!response.isSuccessful()) {
                    if (null != callback) {
                        callback.onFailure(null);
                    }
                    return;
                }
                StateResponse response1 = response.body();
                // Success here only means the reply arrived; callback hears the outcome after the
                // states are saved.
                saveStates(countryId, response1.states, callback);
            }
        });
    }

    /**
     * Saves on a background thread, then reports on the main thread. Example: two fetchStates
     * replies in a row cancel the first task, whose callback then never hears back, since
     * AsyncTask skips onPostExecute for a cancelled task.
     */
    void saveStates(final Long countryId, final List<State> states, final BaseCallback callback) {
        if (stateTask != null) {
            // cancel(true) also interrupts a task that is already running.
            stateTask.cancel(true);
        }
        stateTask = new AsyncTask<Void, Void, Void>() {
            // Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
            // background work ends.
            private Exception error = null;

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    // Only states not yet stored for this country are saved; errors are printed
                    // and passed to the callback as a failure.
                    List<State> stateToSave = State.findNotExisting(countryId, states);
                    for (State state : stateToSave) {
                        state.save();
                    }
                } catch (Exception e) {
                    // The error is printed and kept; the remaining states of the list are not
                    // saved.
                    e.printStackTrace();
                    error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (null != callback) {
                    if (error != null) {
                        callback.onFailure(error);
                    } else {
                        // Also reached when every state was already stored and nothing was saved.
                        callback.onSuccess(null);
                    }
                }
            }
        }.execute();
    }

    /**
     * Keeps the changed order as the app's copy of it: the cached order list and the stored order
     * JSON that a restart reads back.
     */
    public void saveOrder(Context context, Order order) {
        app.updateOrderInList(order);
        // The order is wrapped in an OrderResponse before Gson turns it into JSON.
        app.getPreferences().saveOrderJSON(GsonProvider.gson().toJson(new OrderResponse(order)));
    }

}
