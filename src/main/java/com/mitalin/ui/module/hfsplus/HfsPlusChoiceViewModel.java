/*
 * Loads the HFS+ selections and sends them to the choice component. Each call builds a new loader
 * and emits either HfsPlusLoaded with the selections or Error, both on HfsPlusChoiceComponent's
 * tag.
 */
package com.mitalin.ui.module.hfsplus;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.ui.component.hfsplus.HfsPlusChoiceComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.HfsPlusLoaded;
import com.mitalin.ui.hfsplus.HfsPlusSelectionsLoader;
import com.mitalin.ui.viewmodel.BaseViewModel;

/**
 * Loads the HFS+ choices (remote config, in the order of the shuffle experiment) for the choice
 * dialog; its component shows them.
 */
public class HfsPlusChoiceViewModel extends BaseViewModel {

  public HfsPlusChoiceViewModel(@NonNull Application application) {
    super(application);
  }

  public HfsPlusSelectionsLoader createHfsPlusSelectionsLoader() {
    // A new loader is made on each call; it is passed through NewInstanceProvider keyed by its
    // class.
    return NewInstanceProvider.create(HfsPlusSelectionsLoader.class, new HfsPlusSelectionsLoader());
  }

  public void getHfsPlusConfig(EventObservable eventObservable) {
    // No disposable is kept, so a second call starts another load alongside the first.
    createHfsPlusSelectionsLoader().subscribeWithError(
        selections -> eventObservable.emit(HfsPlusChoiceComponent.class, new HfsPlusLoaded(selections)),
        error -> eventObservable.emit(HfsPlusChoiceComponent.class, new Error(error)));
  }
}
