package com.mitalin.ui.custom.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.event.userinteractionevent.OnTyping;

/**
 * The query of a search input. Each edit of the input that it watches becomes the query and is
 * emitted as OnTyping under the tag, so that the component can search as the user types.
 */
public class CatapultSearchTextWatcher implements TextWatcher {

  private final EventObservable eventObservable;
  private final Class eventTag;
  private String query = "";

  public CatapultSearchTextWatcher(EventObservable eventObservable, Class eventTag) {
    this.eventObservable = eventObservable;
    this.eventTag = eventTag;
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    query = s.toString();
    eventObservable.emit(eventTag, new OnTyping(query));
  }
}
