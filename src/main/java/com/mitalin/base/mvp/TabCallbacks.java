/*
 * Presenter contract that is told which tab position was selected.
 */
package com.mitalin.base.mvp;

import com.mitalin.abstracts.MvpPresenter;

public interface TabCallbacks extends MvpPresenter {
    void onTabSelected(int position);
}
