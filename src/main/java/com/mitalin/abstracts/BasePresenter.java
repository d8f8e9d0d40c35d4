/*
 * Presenter base that holds the context, the view, the interactor and the router. The interactor
 * and router are built on first request, and the interactor is wired back to this presenter as its
 * output.
 */
package com.mitalin.abstracts;

import android.content.Context;

/**
 * Presenter
 */
@SuppressWarnings("unchecked")
public abstract class BasePresenter<I extends BaseInteractor, R extends MvpRouter, V extends MvpView>
        implements MvpPresenter {

    private Context context;

    public V view;

    private I interactor;

    private R router;

    public BasePresenter(Context context){
        this.context = context;
    }

    protected abstract I createInteractor();

    protected abstract R createRouter(Context context);

    protected Context getContext(){
        return this.context;
    }

    public I getInteractor(){
        if( interactor == null ){
            interactor = createInteractor();
            // Links the interactor's getOutput back to this presenter.
            interactor.setOutput(this);
        }
        return interactor;
    }

    protected boolean isViewAttached(){
        return this.view != null;
    }

    public R getRouter(){
        if( router == null ){
            router = createRouter( context );
        }
        return router;
    }

    public void attachView(V view){
        this.view = view;
    }

    public void detachView(){
        this.view = null;
        // Goes through getInteractor, so a presenter that never used an interactor creates one
        // here just to dispose its subscriptions.
        getInteractor().disposeAll();
    }
}
