/*
 * View contract for showing and hiding a loading indicator.
 */
package com.mitalin.widgets.Store;

import com.mitalin.abstracts.MvpView;

public interface ProgressView extends MvpView {
    void showProgress();
    void hideProgress();
}
