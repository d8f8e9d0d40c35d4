/*
 * Holds one TURN login as Gson reads it from a server reply, keyed by the serialized names.
 * PeerConnectionClient.setTurnCredential turns each of its URLs into an ICE server that shares the
 * one username and password.
 */
package com.sendbird.calls.internal.model;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The TURN server and credentials that a call's media may relay through.
 */
public class TurnCredential {
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    /**
     * May be absent. A null list gives the connection no ICE servers.
     */
    @SerializedName("turn_urls")
    private List<String> turnUrls;
    @SerializedName("transport_policy")
    private String transportPolicy;

    public final String getUsername() {
        return username;
    }

    public final String getPassword() {
        return password;
    }

    public final List<String> getTurnUrls() {
        return turnUrls;
    }

    public final String getTransportPolicy() {
        return transportPolicy;
    }
}
