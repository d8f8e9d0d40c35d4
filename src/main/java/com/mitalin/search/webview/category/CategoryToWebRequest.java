/*
 * Turns the supplier list from a lazily created SupplierStorageTask into a javascript:setData(...)
 * string for a web view, tagged with a category name and a source. observe2 subscribes to the
 * task's observe2 and replaces any error with an empty supplier response, so the page still
 * receives a payload. It then maps the result through buildCategoryJs, which converts each
 * supplier into a SupplierToWebPayload carrying its ids, name, photos, type and display priority.
 */
package com.mitalin.search.webview.category;

import android.content.Context;

import com.google.gson.Gson;
import com.mitalin.search.UseCase;
import com.mitalin.search.repository.SupplierStorageTask;
import com.mitalin.model.payload.CategoryToWebPayload;
import com.mitalin.model.payload.SupplierToWebPayload;
import com.mitalin.snowflakes.hoverfly.models.BackgroundSquarePhoto;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryToWebRequest extends UseCase<String> {

  /**
   * Built per request from the shared CategoryDataHolder, so each request gets its own
   * SupplierStorageTask, created on the first getCategoryRequest call.
   */
  private final Lazy categoryLazy;

  private final String categoryName;

  private final String source;

  public CategoryToWebRequest(
      Context context,
      String categoryName,
      String source) {
    this.categoryLazy = LazyKt.lazy(CategoryDataHolder.INSTANCE);

    this.categoryName = categoryName;
    this.source = source;
  }

  @Override
  public Observable<String> observe2() {
    // Fallback item for onErrorReturnItem; its list is set so that buildCategoryJs can call
    // isEmpty on it.
    final SupplierResponse emptyResponse = new SupplierResponse();
    emptyResponse.suppliers = new ArrayList<>();

    return getCategoryRequest().observe2()
        .onErrorReturnItem(emptyResponse)
        .map(response -> buildCategoryJs(this, response));
  }

  public final SupplierStorageTask getCategoryRequest() {
    return (SupplierStorageTask) this.categoryLazy.getValue();
  }

  public final String getCategoryName() {
    return this.categoryName;
  }

  public final String getSource() {
    return this.source;
  }

  private static final String buildCategoryJs(CategoryToWebRequest request, SupplierResponse supplierResponse) throws JSONException {
    ArrayList<SupplierToWebPayload> supplierToWebPayloads = new ArrayList<>();

    // An empty list skips the loop and yields a payload with no suppliers; the list itself must
    // not be null here.
    if (!supplierResponse.suppliers.isEmpty()) {

      Iterable<Supplier> suppliers =
          supplierResponse.suppliers;

      // Pre-sized from the supplier count, or from 10 when the iterable is not a Collection.
      Collection<SupplierToWebPayload> mappedPayloads =
          new ArrayList<>(CollectionsKt.collectionSizeOrDefault(suppliers, 10));

      for (Supplier supplier : suppliers) {
        SupplierToWebPayload payload = new SupplierToWebPayload();
        payload.remoteId = supplier.remoteId;
        payload.name = supplier.name;
        payload.photo = supplier.photo;
        payload.squarePhoto = supplier.squarePhoto;
        BackgroundSquarePhoto backgroundSquarePhoto = supplier.backgroundSquarePhoto;
        // A missing background photo becomes an empty string rather than null in the payload.
        payload.squareBackground = backgroundSquarePhoto != null ? backgroundSquarePhoto.mediumUrl : "";
        payload.supplierType = supplier.type;
        payload.stockLocationId = supplier.stockLocationId;
        payload.clientDisplayPriority = supplier.clientDisplayPriority;
        supplierToWebPayloads.add(payload);
        mappedPayloads.add(payload);
      }
    }

    CategoryToWebPayload categoryToWebPayload = new CategoryToWebPayload();
    categoryToWebPayload.setSupplierToWebPayloads(supplierToWebPayloads);
    categoryToWebPayload.setCategoryName(request.getCategoryName());
    categoryToWebPayload.setSource(request.getSource());

    // new Gson() leaves out null fields by default, so any null supplier or category values are
    // absent from this JSON.
    String json = (new JSONObject(
        new Gson().toJson(categoryToWebPayload)))
        .toString();

    // Undo the slash escaping added by JSONObject, keeping other escapes intact
    String response =
        "javascript:setData(" +
            StringsKt.replace(json,
                "\\/", "/",
                false)
            + ")";
    return response;
  }
}
