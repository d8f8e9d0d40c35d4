/*
 * Posts the current opt-out flag as {"opted_out":true} or {"opted_out":false} to the config's
 * endpoint. The flag is read only when the body is built, so it must be set before the request
 * runs.
 */
package com.calveria.android.network;

import com.calveria.android.internal.ShieldLogger;

import org.json.JSONObject;

/**
 * Posts the user's opt-out flag.
 */
public class OptOutRequest extends RequestState {
    /**
     * False until setOptedOut is called.
     */
    private boolean optedOut;

    public OptOutRequest(ShieldLogger logger) {
        super(null, null, logger);
    }

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    @Override
    protected String url() {
        return endpointUrl("/opt_out");
    }

    @Override
    protected String body() throws Exception {
        return new JSONObject().put("opted_out", optedOut).toString();
    }
}
