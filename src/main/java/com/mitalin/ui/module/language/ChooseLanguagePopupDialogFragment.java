/*
 * Dialog that hosts the language list component and reacts to its events through this fragment's
 * event channel. After the view exists, the @Subscribe methods are bound, the component is
 * registered and the opening source is tracked. A LanguageSelected event starts the locale save,
 * and for a logged-in user also the server update, independently of each other. Only a completed
 * save leads to applyLanguage, posted to the main thread, which closes the popup and recreates the
 * activity underneath. A dismiss event from the component just closes the popup.
 */
package com.mitalin.ui.module.language;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.location.SaveLocaleTask;
import com.mitalin.location.SendPreferredLanguageTask;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.language.ChooseLanguagePopupDialogComponent;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;
import com.mitalin.ui.event.userinteractionevent.LanguageSelected;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The language list. A choice is saved as the app locale (and sent to the server for a logged-in
 * user), then the screen under the popup is created again in that language.
 */
public class ChooseLanguagePopupDialogFragment extends DialogFragment {

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the dialog attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_choose_language_popup_dialog, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds the @Subscribe methods of this fragment to its channel so the component's events reach
    // them.
    EventObservable.bindSubscriber(this, getEventObservable());
    ComponentProviders.of(this).add(ChooseLanguagePopupDialogComponent.class,
        view.findViewById(R.id.component_choose_language_popup_dialog));
    // The source is whatever the router was given; null when the fragment has no arguments.
    SegmentTracker.trackPromoCount(getSource(), null);
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  /**
   * Reads the "source" key set by ChooseLanguagePopupDialogFragmentRouter.
   */
  String getSource() {
    return getArguments() == null ? null : getArguments().getString("source");
  }

  @Subscribe(ChooseLanguagePopupDialogComponent.class)
  public void onLanguageSelected(LanguageSelected event) {
    // The locale save and the server update are not chained, so the activity may be recreated
    // before the server call ends.
    new SaveLocaleTask(event.getLanguage(), event.getCountry()).subscribeObserver(new Observer<Void>() {
      @Override public void onSubscribe(Disposable d) {
      }

      @Override public void onNext(Void ignored) {
      }

      // When saving fails the popup stays open and nothing is recreated.
      @Override public void onError(Throwable e) {
        e.printStackTrace();
      }

      @Override public void onComplete() {
        // The task saves on a worker thread; the screen is rebuilt on the main one.
        new Handler(Looper.getMainLooper()).post(ChooseLanguagePopupDialogFragment.this::applyLanguage);
      }
    });
    // Only logged-in users send the language; the returned user is ignored and errors are only
    // printed.
    if (ICartApplication.getInstance().isUserLoggedIn()) {
      createSendPreferredLanguageTask(event.getLanguage()).subscribeWithError(
          user -> { }, Throwable::printStackTrace);
    }
  }

  /**
   * Package-private factory so tests can return their own task.
   */
  @VisibleForTesting SendPreferredLanguageTask createSendPreferredLanguageTask(String language) {
    return new SendPreferredLanguageTask(language);
  }

  private void applyLanguage() {
    // Allows state loss because the posted call can run after the host has saved its state, where
    // a plain dismiss would throw.
    dismissAllowingStateLoss();
    // The fragment may already be detached when the posted call runs, in which case only the
    // dismiss happens.
    if (getActivity() != null) {
      getActivity().recreate();
    }
  }

  @Subscribe(ChooseLanguagePopupDialogComponent.class)
  public void onPopupDismissed(OnPopupDismissed event) {
    dismissAllowingStateLoss();
  }
}
