/*
 * View contract that adds ready, status-change and empty-state callbacks to MvpView.
 */
package com.mitalin.base.mvp;

import com.mitalin.abstracts.MvpView;

public interface LifecycleView extends MvpView {
    void onViewReady();

    void onStatusChanged(int newStatus);

    void onEmptyState();
}
