/*
 * Feeds SuggestionAddressAdapter an empty autocomplete answer, a one-entry autocomplete answer and
 * a one-entry text-search answer. For each, it reads back the row count, the view type of each row
 * and the fields each row keeps.
 */
package com.mitalin.ui.component.address.suggestion.adapter;

import static org.junit.Assert.assertEquals;

import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceAutocompletePrediction;
import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceResult;
import com.mitalin.ui.component.address.suggestion.list.SuggestionAddressListItem;
import com.mitalin.ui.component.address.suggestion.list.TextSearchForListItem;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rows that address search shows for autocomplete and text-search answers. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAddressAdapterTest {

  @Test
  public void autocompleteWithoutPredictionsOffersTextSearchForTheQuery() {
    SuggestionAddressAdapter adapter = new SuggestionAddressAdapter();

    // An empty prediction list still gives two rows: one offering a text search for the query,
    // then a row of view type 1005.
    adapter.setPredictionList(Collections.emptyList(), "kemang");

    assertEquals(2, adapter.getItemCount());
    assertEquals(2002, adapter.getItemViewType(0));
    assertEquals("kemang", ((TextSearchForListItem) adapter.suggestionList.get(0)).getQuery());
    assertEquals(1005, adapter.getItemViewType(1));
  }

  @Test
  public void predictionsAndPlacesBecomePlaceRowsKeepingThePlaceId() {
    SuggestionAddressAdapter adapter = new SuggestionAddressAdapter();
    ProxyPlaceAutocompletePrediction prediction = new ProxyPlaceAutocompletePrediction();
    prediction.placeId = "p-1";
    prediction.structuredFormatting = new ProxyPlaceAutocompletePrediction.StructureFormatting();
    prediction.structuredFormatting.mainText = "Kemang Raya";
    prediction.structuredFormatting.secondaryText = "Jakarta Selatan";

    // One prediction gives its own row, carrying the prediction's place id and main text, ahead of
    // the 1005 row.
    adapter.setPredictionList(Collections.singletonList(prediction), "kemang");

    assertEquals(2, adapter.getItemCount());
    SuggestionAddressListItem item = (SuggestionAddressListItem) adapter.suggestionList.get(0);
    assertEquals("p-1", item.getPlaceId());
    assertEquals("Kemang Raya", item.getPrimary());
    assertEquals(1005, adapter.getItemViewType(1));

    ProxyPlaceResult place = new ProxyPlaceResult();
    place.name = "Kemang Village";
    place.formattedAddress = "Jl. Pangeran Antasari";
    place.placeId = "p-2";
    // A text-search answer with one place gives three rows: the place's row first, then a row of
    // view type 1008, then the 1005 row last.
    adapter.setPlaceResult(Collections.singletonList(place), "kemang");

    assertEquals(3, adapter.getItemCount());
    assertEquals("p-2", ((SuggestionAddressListItem) adapter.suggestionList.get(0)).getPlaceId());
    assertEquals(1008, adapter.getItemViewType(1));
    assertEquals(1005, adapter.getItemViewType(2));
  }
}
