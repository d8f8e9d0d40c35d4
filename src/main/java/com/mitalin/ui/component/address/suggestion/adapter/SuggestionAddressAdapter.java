/*
 * Builds the address-suggestion list for a RecyclerView from either place search results or
 * autocomplete predictions, and always appends a logo row after the suggestions. Each setter
 * clears suggestionList, rebuilds it, stores the query and calls notifyDataSetChanged.
 * getItemViewType reads each item's own view type, onCreateViewHolder picks a layout and holder
 * class from that type, and onBindViewHolder hands the item to the holder's bind. Every holder
 * gets the adapter's event observable, through which row taps are emitted.
 */
package com.mitalin.ui.component.address.suggestion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.IAutocompletePrediction;
import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceAutocompletePrediction;
import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceResult;
import com.mitalin.ui.component.address.suggestion.list.AddressNotFoundListItem;
import com.mitalin.ui.component.address.suggestion.list.BaseSuggestionAddressListItem;
import com.mitalin.ui.component.address.suggestion.list.GoogleLogoItem;
import com.mitalin.ui.component.address.suggestion.list.SuggestionAddressListItem;
import com.mitalin.ui.component.address.suggestion.list.TextSearchForListItem;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Rebuilt from scratch by each setter; indexes in it are the adapter positions RecyclerView
   * uses.
   */
  @VisibleForTesting
  public List<BaseSuggestionAddressListItem> suggestionList = new ArrayList<>();

  /**
   * Last query passed to a setter; only setPredictionList also puts it into a row.
   */
  @VisibleForTesting
  public String query;

  private EventObservable eventObservable;

  public SuggestionAddressAdapter(EventObservable eventObservable) {
    this.eventObservable = eventObservable;
  }

  /**
   * Leaves eventObservable null, so every holder created by this adapter receives a null
   * observable.
   */
  public SuggestionAddressAdapter() {
  }

  @Override
  public int getItemCount() {
    return suggestionList.size();
  }

  /**
   * The value returned here is what onCreateViewHolder later receives as viewType.
   */
  @Override
  public int getItemViewType(int position) {
    BaseSuggestionAddressListItem item = suggestionList.get(position);
    return item.getViewType();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    BaseSuggestionAddressListItem item = suggestionList.get(position);
    // The raw type skips the generic check; each subclass's bind gets the item cast to its own
    // item type, so an item's view type must match the holder created for it.
    BaseSuggestionAddressViewHolder viewHolder = (BaseSuggestionAddressViewHolder) holder;
    viewHolder.bind(item);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    RecyclerView.ViewHolder viewHolder;
    // Only three type values get dedicated layouts; every other value falls through to the plain
    // suggestion layout and SuggestionAddressViewHolder.
    if (viewType == 1005) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_suggestion_address_powered_by_google, null);
      // The powered-by-Google row uses the base holder, whose bind only stores the item.
      viewHolder = new BaseSuggestionAddressViewHolder(view, eventObservable);
    } else if (viewType == 2002) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_suggestion_address_search_for, null);
      viewHolder = new TextSearchForListItemViewHolder(view, eventObservable);
    } else if (viewType == 1008) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_suggestion_address_not_found, null);
      viewHolder = new AddressNotFoundViewHolder(view, eventObservable);
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_suggestion_address, null);
      viewHolder = new SuggestionAddressViewHolder(view, eventObservable);
    }
    return viewHolder;
  }

  private String getFormattedLocationName(IAutocompletePrediction locationData) {

    String bolded = "<b>" + locationData.getPrimaryText() + "</b>";
    return bolded + "<br/>" + locationData.getSecondaryText();
  }

  private String getFormattedLocationName(String mainLocationName, String locationAddress) {

    String bolded = "<b>" + mainLocationName + "</b>";
    return bolded + "<br/>" + locationAddress;
  }

  /**
   * Place results always end with an address-not-found row, then a logo row: three results give
   * five items, and an empty list gives just those two.
   */
  public void setPlaceResult(List<ProxyPlaceResult> predictionList, String query) {
    this.suggestionList.clear();
    for (ProxyPlaceResult locationData : predictionList) {
      SuggestionAddressListItem suggestionListItem = new SuggestionAddressListItem(
          locationData.name,
          locationData.formattedAddress,
          locationData.placeId);
      this.suggestionList.add(suggestionListItem);
    }
    this.query = query;
    AddressNotFoundListItem addressNotFoundListItem = new AddressNotFoundListItem();
    this.suggestionList.add(addressNotFoundListItem);
    GoogleLogoItem googleLogoItem = new GoogleLogoItem();
    this.suggestionList.add(googleLogoItem);
    notifyDataSetChanged();
  }

  /**
   * Each prediction's structured main and secondary text become one suggestion row, so
   * structuredFormatting must be non-null for every prediction or the loop throws.
   */
  public void setPredictionList(List<ProxyPlaceAutocompletePrediction> predictionList,
      String query ) {
    this.suggestionList.clear();
    for (ProxyPlaceAutocompletePrediction locationData : predictionList) {
      ProxyPlaceAutocompletePrediction.StructureFormatting formatting =
          locationData.structuredFormatting;
      SuggestionAddressListItem suggestionListItem = new SuggestionAddressListItem(
          formatting.mainText,
          formatting.secondaryText,
          locationData.placeId);
      this.suggestionList.add(suggestionListItem);
    }
    this.query = query;
    // The text-search row appears only when no predictions came back: zero predictions give
    // text-search then logo, two give two suggestions then logo. No address-not-found row is added
    // here.
    if (this.suggestionList.size() == 0) {
      TextSearchForListItem textSearchForListItem = new TextSearchForListItem(query);
      this.suggestionList.add(textSearchForListItem);
    }
    GoogleLogoItem googleLogoItem = new GoogleLogoItem();
    this.suggestionList.add(googleLogoItem);
    notifyDataSetChanged();
  }
}
