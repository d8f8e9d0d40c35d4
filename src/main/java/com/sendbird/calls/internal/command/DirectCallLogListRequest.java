/*
 * Describes a GET of a user's direct calls. When next is not null, it is sent as the token query
 * parameter. A session token is required.
 */
package com.sendbird.calls.internal.command;

/**
 * Fetches a page of the user's call history.
 */
public final class DirectCallLogListRequest implements ApiRequest {
    private final String userId;
    private final String next;

    public DirectCallLogListRequest(String userId, String next) {
        this.userId = userId;
        this.next = next;
    }

    public final String getUserId$calls_release() {
        return userId;
    }

    public final String getNext$calls_release() {
        return next;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.GET;
    }

    @Override
    public String getPayload() {
        // A GET carries no body, so the payload is empty.
        return "";
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // next is appended as it is. User u with next t gives /v1/users/u/direct_calls?token=t,
        // and a null next leaves the query off.
        return "/v1/users/" + userId + "/direct_calls" + (next != null ? "?token=" + next : "");
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
