/*
 * Base for MVP dialogs. Subclasses supply a layout and a presenter. The dialog inflates and binds
 * that layout, builds its presenter lazily with itself as the view, and can skip showing when its
 * tag is already taken.
 */
package com.mitalin.abstracts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

/**
 * Base dialog fragment
 */
public abstract class BaseDialogFragment<T extends BasePresenter> extends DialogFragment
        implements MvpView {

    private T presenter;

    public abstract int getLayoutRes();

    protected abstract T createPresenter();

    /**
     * Builds the presenter on the first call and attaches this dialog as its view, so later calls
     * reuse that instance.
     */
    protected T getPresenter(){
        if( presenter == null ){
            presenter = createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    public void showDialog(FragmentManager fragmentManager, String tag, boolean onlyOnce){
        boolean visible = true;

        // With onlyOnce true, any fragment already registered under tag stops the show; with false
        // the dialog is always shown, even as a duplicate.
        if( onlyOnce ){
            Fragment fragment = fragmentManager.findFragmentByTag( tag );
            if( fragment != null) {
                visible = false;
            }
        }

        if( visible ){
            super.show( fragmentManager, tag );
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;

        // A layout of 0 or less inflates nothing, and the method returns null.
        if( getLayoutRes() > 0 ) {
            view = inflater.inflate( getLayoutRes(), container, false );

            ButterKnife.bind( this, view );
        }

        // Window features must be requested before the window gets content, so this runs while the
        // view is still being built.
        getDialog().getWindow().requestFeature(getWindowFeature());
        setCancelable( isDialogCancelable() );

        return view;
    }

    protected boolean isDialogCancelable(){
        return true;
    }

    protected int getWindowFeature(){
        return Window.FEATURE_NO_TITLE;
    }
}
