package com.mitalin.snowflakes.hoverfly.exceptions;

import com.mitalin.common.ICartRestError;
import com.mitalin.core.app.JsonMapper;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;

import retrofit2.Response;

/**
 * A failed HTTP call; its message and extras come from the parsed error body.
 */
public class ServiceException extends RuntimeException {

  private final ServerExceptionResponse error;

  public ServiceException(Response<?> response) {
    this(parse(response));
  }

  private ServiceException(ServerExceptionResponse error) {
    super(error != null ? error.getMessage() : null);
    this.error = error;
  }

  private static ServerExceptionResponse parse(Response<?> response) {
    if (response == null || response.errorBody() == null) {
      return null;
    }
    try {
      return JsonMapper.getInstance().parseResponseBody(response.errorBody(), ServerExceptionResponse.class);
    } catch (Exception e) {
      return null;
    }
  }

  public String getExtra(String key) {
    return error != null ? error.getExtra(key) : null;
  }

  /**
   * Null when the error body could not be read; otherwise whether the order was already finished.
   */
  public Boolean isOutOfTime() {
    return error != null ? ICartRestError.FINISHED_ORDER_TYPE.equals(error.type) : null;
  }
}
