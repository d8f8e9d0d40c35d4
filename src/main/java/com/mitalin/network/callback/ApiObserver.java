/*
 * Turns RxJava Observer events into success and failure callbacks for Retrofit calls. Unsuccessful
 * Response values and HttpException errors are treated the same way, by reading the server's error
 * body.
 */
package com.mitalin.network.callback;

import com.mitalin.core.app.JsonMapper;
import com.mitalin.snowflakes.hoverfly.exceptions.ServerException;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;

import io.reactivex.Observer;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

abstract public class ApiObserver<T> implements Observer<T> {

  @Override
  public void onSubscribe(io.reactivex.disposables.Disposable d) {}

  @Override
  public final void onNext(T value) {
    // Non-Response values and successful responses go straight to onSuccess. For a failed one,
    // onFailureResponse gets the status and raw error body before that body is parsed for the
    // message passed to onFailure.
    if (value instanceof Response<?>) {
      Response<?> response = (Response<?>) value;
      if (!response.isSuccessful()) {
        onFailureResponse(response.code(), response.errorBody());
        try {
          ServerExceptionResponse error = JsonMapper.getInstance().parseResponseBody(response.errorBody(), ServerExceptionResponse.class);
          onFailure(new ServerException(error.getMessage()));
        } catch (UnknownHostException e) {
          onFailure(e);
          onDisconnected();
        } catch (IOException e) {
          onFailure(new ServerException(response.code(), response.message()));
        }
        catch (Exception e) {
          onFailure(e);
        } finally {
          // onComplete is a final no-op here, so these calls give subclasses nothing.
          onComplete();
        }
      } else {
        onSuccess(value);
        onComplete();
      }
    } else {
      onSuccess(value);
      onComplete();
    }
  }

  @Override
  public final void onError(Throwable e) {
    // HttpException carries the failed Response, so it is fed back through onNext with an
    // unchecked cast to reach the same error-body handling.
    if (e instanceof HttpException) {
      onNext((T) ((HttpException) e).response());
    } else {
      onFailure(e);
      if (e instanceof UnknownHostException) {
        onDisconnected();
      }
      onComplete();
    }
  }

  @Override
  public final void onComplete() {
  }

  abstract public void onSuccess(T value);

  abstract public void onFailure(Throwable t);

  public void onFailureResponse(int code, ResponseBody responseBody) {

  }

  public void onDisconnected() {

  }
}
