package com.mitalin.shared.core;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Lets Retrofit interfaces return Observable: the call goes through the RxJava 2 adapter as an
 * Observable of the same type.
 */
final class ObservableCallAdapterFactory extends CallAdapter.Factory {
  private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    if (getRawType(returnType) != Observable.class) {
      return rxFactory.get(returnType, annotations, retrofit);
    }
    Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
    Type observableType = TypeToken.getParameterized(Observable.class, inner).getType();
    @SuppressWarnings("unchecked")
    CallAdapter<Object, Object> delegate =
        (CallAdapter<Object, Object>) rxFactory.get(observableType, annotations, retrofit);
    return new CallAdapter<Object, Object>() {
      @Override
      public Type responseType() {
        return delegate.responseType();
      }

      @Override
      public Object adapt(Call<Object> call) {
        return delegate.adapt(call);
      }
    };
  }
}
