/*
 * Wraps the Instabug APM OkHttp interceptor behind a process-wide static switch: when enabled,
 * requests go through Instabug's interception; otherwise they pass straight to the chain
 * unchanged.
 */
package com.mitalin.core.app.network;

import java.io.IOException;

import com.instabug.library.network.InstabugAPMOkhttpInterceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

public class InstabugInterceptor extends InstabugAPMOkhttpInterceptor {

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        InstabugInterceptor.enabled = enabled;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (enabled) {
            return super.intercept(chain);
        } else {
            return chain.proceed(chain.request());
        }
    }
}
