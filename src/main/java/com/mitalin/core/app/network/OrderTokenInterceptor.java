/*
 * Attaches the stored order token to each request passing through this interceptor as the
 * X-Spree-Order-Token header, reading OrderStorage on every call so a changed token applies to the
 * next request.
 */
package com.mitalin.core.app.network;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderStorage;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OrderTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        OrderStorage orderStorage = ServiceLocator.get(OrderStorage.class);
        String orderToken = orderStorage.getOrderToken();

        Request.Builder requestBuilder = chain
                .request()
                .newBuilder();

        // Without a token that StringUtils.isNotEmpty accepts, the request goes out with no order token header.
        if (StringUtils.isNotEmpty(orderToken)) {
            // header() replaces any X-Spree-Order-Token the request already had rather than adding
            // a second one.
            requestBuilder.header("X-Spree-Order-Token", orderToken);
        }

        return chain.proceed(requestBuilder.build());
    }
}
