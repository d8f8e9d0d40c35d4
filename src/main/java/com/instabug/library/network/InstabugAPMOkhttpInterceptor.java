package com.instabug.library.network;

/**
 * The name under which the app's InstabugInterceptor extends the SDK's network interceptor.
 */
public class InstabugAPMOkhttpInterceptor extends NetworkInterceptor {
}
