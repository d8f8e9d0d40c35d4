/*
 * Drives the suggestion list from loading and loaded events for this component and from typing in
 * the input address component. Loaded payloads are dispatched by their runtime type: text-search
 * results and autocomplete predictions go to separate loaders on the view, and each is passed with
 * its query. Typing non-empty text never shows the view here; it appears again only on the next
 * Loading or Loaded event.
 */
package com.mitalin.ui.component.address.suggestion;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.SearchSuggestionPayload;
import com.mitalin.model.payload.SuggestionAutoCompletePayload;
import com.mitalin.model.payload.SuggestionTextSearchPayload;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.component.address.input.InputAddressComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.userinteractionevent.OnTyping;

import org.apache.commons.lang3.StringUtils;

public class SuggestionAddressComponent extends BaseComponent<SuggestionAddressUiView> {

  public SuggestionAddressComponent(@NonNull View view, @NonNull LifecycleOwner monitored) {
    super(view, monitored);
  }

  @Subscribe(SuggestionAddressComponent.class)
  public void subscribeLoaded(Loaded<SearchSuggestionPayload> payload) {
    SearchSuggestionPayload suggestionPayload = payload.getData();
    // Any other payload type, including null data, matches neither instanceof check and leaves the
    // view unchanged.
    if (suggestionPayload instanceof SuggestionTextSearchPayload) {
      // Payload from TextSearch
      getUiView().show();
      getUiView().loadTextSearch(suggestionPayload.getItems(), suggestionPayload.getQuery());
    } else if (suggestionPayload instanceof SuggestionAutoCompletePayload) {
      // Payload from AutocompleteSearch
      getUiView().show();
      getUiView().loadSuggestionList(suggestionPayload.getItems(), suggestionPayload.getQuery());
    }

  }

  @Subscribe(SuggestionAddressComponent.class)
  public void subscribeLoading(Loading loading) {
    getUiView().show();
    getUiView().showProgress();
  }

  @Subscribe(InputAddressComponent.class)
  public void subscribeOnTyping(OnTyping onTyping) {
    // Only clearing the text has an effect here. Non-empty text leaves visibility to the load
    // events, the mirror of RecentAddressComponent, which shows its list on empty text.
    if (StringUtils.isEmpty(onTyping.getText())) getUiView().hide();
  }

  @NonNull
  @Override
  public SuggestionAddressUiView onCreateView(View view, EventObservable eventObservable) {
    return new SuggestionAddressUiView(view, eventObservable);
  }
}
