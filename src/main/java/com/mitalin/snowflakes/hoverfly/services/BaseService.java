/*
 * Base for remote services. It lazily builds a typed API client through ApiFactory for the
 * subclass's serviceClass and lazily obtains a storage object. It wraps each request stream so
 * that it runs after a fresh access token is obtained, is debounced and observed on a background
 * scheduler, reports 401 responses to the auth error consumer, and turns Retrofit HTTP errors into
 * ServiceException.
 */
package com.mitalin.snowflakes.hoverfly.services;

import com.mitalin.shared.core.ApiFactory;
import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.snowflakes.hoverfly.exceptions.ServiceException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class BaseService<T, E extends BaseStorage> {

  /**
   * One cached client is shared by api(), api(boolean), apiOrder(), apiOrderNewBaseUrl() and
   * apiProxy(): whichever is called first picks the factory, and the others then return that same
   * instance.
   */
  protected T service;
  protected E storage;

  /**
   * Forwards only 401 responses to AuthHelper's error consumer, if one is set; exceptions thrown
   * by that consumer are swallowed, so the stream still delivers the original error.
   */
  private Consumer<Throwable> logoutWhenUnAuthorized = e -> {
    try {
      if (e instanceof HttpException) {
        if (((HttpException) e).code() == 401) {
          Consumer<Throwable> errorConsumer = AuthHelper.errorConsumer;
          if (errorConsumer != null) {
            errorConsumer.accept(e);
          }
        }
      }
    } catch (Exception ee) {
    }
  };

  protected final T api() {
    if (service == null) {
      service = provideService();
    }

    return service;
  }

  protected final T api(boolean isSource) {
    if (service == null) {
      service = provideService(isSource);
    }

    return service;
  }

  protected final T apiOrder() {
    if (service == null) {
      service = provideOrderService();
    }

    return service;
  }

  protected final T apiOrderNewBaseUrl() {
    if (service == null) {
      service = providerOrderServiceNewBaseUrl();
    }

    return service;
  }

  protected final T apiProxy() {
    if (service == null) {
      service = provideProxyService();
    }

    return service;
  }

  /**
   * Builds a new client for the given base URL on each call and leaves the cached one untouched.
   */
  protected final T customApi(String baseUrl) {
    return ApiFactory.INSTANCE.createCustomApi(baseUrl, serviceClass());
  }

  protected final T provideService() {
    return ApiFactory.INSTANCE.provideApi(serviceClass());
  }

  protected final T provideOrderService() {
    return ApiFactory.INSTANCE.provideOrderApi(serviceClass());
  }

  protected final T provideService(boolean withSource) {
    return ApiFactory.INSTANCE.provideApiWithFlag(serviceClass(), withSource);
  }


  protected final T provideProxyService() {
    return ApiFactory.INSTANCE.provideProxyApi(serviceClass());
  }

  protected final T providerOrderServiceNewBaseUrl() {
    return ApiFactory.INSTANCE.provideOrderApiNewBaseUrl(serviceClass());
  }

  protected final E storage() {
    if (storage == null) {
      storage = provideStorage();
    }

    return storage;
  }

  protected abstract E provideStorage();

  protected abstract Class<T> serviceClass();

  /**
   * The source is subscribed once for each value getFreshAccessToken emits; an item followed by
   * another within one second is dropped, and downstream runs on the computation scheduler.
   */
  protected <T> Observable<T> observe(Observable<T> source) {
    return mapErrorHttpException(
        AuthHelper
            .getFreshAccessToken()
            .concatMap(
                s -> source
                    .debounce(1, TimeUnit.SECONDS, Schedulers.computation())
                    .observeOn(Schedulers.computation())
            ).doOnError(logoutWhenUnAuthorized)
    );
  }

  /**
   * Same as observe(source), but debounces and delivers on the given scheduler.
   */
  protected <T> Observable<T> observe(Observable<T> source, Scheduler scheduler) {
    return mapErrorHttpException(
        AuthHelper
            .getFreshAccessToken()
            .concatMap(
                s -> source
                    .debounce(1, TimeUnit.SECONDS, scheduler)
                    .observeOn(scheduler)
            ).doOnError(logoutWhenUnAuthorized)
    );
  }

  protected <T> Observable<T> mapErrorHttpException(Observable<T> source) {
    return source.onErrorResumeNext(e -> {
      if (e instanceof retrofit2.HttpException) {
        return Observable.error(new ServiceException(((retrofit2.HttpException) e).response()));
      } else {
        return Observable.error(e);
      }
    });
  }
}
