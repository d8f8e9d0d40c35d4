/*
 * Base for interactors that report to a presenter set through setOutput, keep a lazily built list
 * of RxJava disposables that disposeAll disposes one by one, and can post work to the main thread.
 */
package com.mitalin.abstracts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import com.mitalin.common.ICartApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Base interactor
 */
public abstract class BaseInteractor<O extends MvpPresenter> {

    private O output;

    private List<io.reactivex.disposables.Disposable> subscriptions;
    private ICartApplication application;

    public ICartApplication getApplication(){
        if( application == null){
            application = ICartApplication.getInstance();
        }
        return application;
    }

    @VisibleForTesting(
            otherwise = VisibleForTesting.PROTECTED
    )
    public void runOnMainThread(Runnable runnable){
        // A Handler on the main looper queues the runnable, so it runs later on the main thread
        // even when called from that thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    protected O getOutput(){
        // Fails fast when setOutput was never called; BasePresenter.getInteractor sets it when it
        // creates the interactor.
        if(this.output == null) throw new RuntimeException("No interactor output");
        return this.output;
    }

    public void setOutput(O output){
        this.output = output;
    }

    protected List<io.reactivex.disposables.Disposable> getSubscriptions(){
        if( subscriptions == null){
            subscriptions = new ArrayList<>();
        }
        return this.subscriptions;
    }

    public void disposeAll(){
        for(io.reactivex.disposables.Disposable disposable : getSubscriptions()){
            disposable.dispose();
        }
    }
}
