package com.sendbird.calls.internal.command;

/**
 * A request sent over HTTP: method, path and a JSON body (or query string for GET).
 */
public interface ApiRequest extends Request {
    HttpRequestMethod getMethod();

    String getPayload();

    String getShortLivedToken();

    String getUrl();

    boolean isSessionTokenRequired();

    enum HttpRequestMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Requests use the session token unless they carry one of their own. */
        public static String getShortLivedToken(ApiRequest request) {
            return null;
        }
    }
}
