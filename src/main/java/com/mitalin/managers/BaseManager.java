package com.mitalin.managers;

import com.mitalin.common.GsonProvider;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.country.AuthHelper;

import g.b.f0.a;

/**
 * Base class for managers that call the API.
 */
public abstract class BaseManager {

    protected GsonProvider services;

    protected ICartApplication app;

    public BaseManager(ICartApplication application) {
        services = GsonProvider.getInstance();
        this.app = application;
    }

    /**
     * Runs action only after AuthHelper emits a fresh access token; the emitted user is ignored.
     */
    protected void runWhenReady(a action) {
        AuthHelper.getFreshAccessToken().subscribe(user -> action.run(), g.b.g0.b.a.g());
    }
}
