package com.mitalin.managers;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.JsonMapper;
import com.mitalin.models.CampaignCartResponse;
import com.mitalin.models.MultipleLineItemResponse;
import com.mitalin.models.OrderResponse;
import com.mitalin.models.PaymentResponse;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.models.PaymentType;
import com.mitalin.models.payload.PaymentPayload;
import com.mitalin.snowflakes.hoverfly.models.MultipleItem;
import com.mitalin.snowflakes.hoverfly.models.Order;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's order calls (ICartApplication.getOrderService()): loading, cancelling and clearing
 * orders, adding items, campaign carts and payments, each answered through a BaseCallback.
 */
public class ConfigManager extends BaseManager {

  public ConfigManager(ICartApplication application) {
    super(application);
  }

  public void fetchCurrentOrder(BaseCallback<Order> callback) {
    enqueue(services.getApiService().getCurrentOrder(), callback);
  }

  public void fetchOrderByNumber(String orderNumber, boolean hideBundle, BaseCallback<Order> callback) {
    enqueue(services.getApiService().getOrder(orderNumber, hideBundle), callback);
  }

  public void fetchOrdersForStockLocation(Long stockLocationId, BaseCallback<OrderResponse> callback) {
    enqueue(services.getApiService().getPendingOrders(stockLocationId), callback);
  }

  public void cancelOrder(String orderNumber, BaseCallback<MultipleLineItemResponse> callback) {
    enqueue(services.getApiService().cancelOrder(orderNumber), callback);
  }

  public void clearCart(String orderNumber, BaseCallback<Order> callback) {
    enqueue(services.getApiService().emptyCart(orderNumber), callback);
  }

  public void createPayment(PaymentPayload payload, BaseCallback<PaymentResponse> callback) {
    enqueue(services.getApiService().createPayment(payload), callback);
  }

  public void createPaymentWithType(PaymentType type, PaymentPayload payload,
      BaseCallback<PaymentResponse> callback) {
    enqueue(services.getApiService().createPayment(type.name().toLowerCase(Locale.ROOT), payload),
        callback);
  }

  /** Pays the order with the card's promotion (payments/get_this_promotion). */
  public void applyPromotion(PaymentPayload payload, BaseCallback<PaymentReward> callback) {
    enqueue(services.getApiService().applyPromotion(payload), callback);
  }

  public void fetchStringData(String key, BaseCallback<Object> callback)
      throws JSONException, UnsupportedEncodingException {
    JSONObject body = new JSONObject();
    body.put("key", key);
    enqueue(services.getApiService().fetchStringData(jsonBody(body)), callback);
  }

  /** Sets each variant's quantity in the order. */
  public void addLineItems(String orderNumber, Long stockLocationId,
      Map<Long, Integer> quantityByVariantId, BaseCallback<MultipleLineItemResponse> callback)
      throws JSONException, UnsupportedEncodingException {
    JSONArray lineItems = new JSONArray();
    for (Map.Entry<Long, Integer> entry : quantityByVariantId.entrySet()) {
      JSONObject item = new JSONObject();
      item.put("variant_id", entry.getKey());
      item.put("quantity", entry.getValue());
      lineItems.put(item);
    }
    JSONObject body = new JSONObject();
    body.put("line_items", lineItems);
    body.put("stock_location_id", stockLocationId);
    enqueue(services.getApiService().updateLineItems(orderNumber, jsonBody(body)), callback);
  }

  /**
   * Sets one item's quantity (0 removes it), with the chosen options of the item when it has any.
   * Its callers (AutoSubmitCartEditedTimer) hand in the variant id as the item's id and the stock
   * location id as the order's.
   */
  public void updateLineItems(String orderNumber, long orderId, Long lineItemId, Integer quantity,
      String searchId, String listName, List<Long> optionIds,
      BaseCallback<MultipleLineItemResponse> callback)
      throws JSONException, UnsupportedEncodingException {
    JSONObject item = new JSONObject();
    item.put("variant_id", lineItemId);
    item.put("quantity", quantity);
    if (optionIds != null) item.put("option_ids", new JSONArray(optionIds));
    JSONObject body = new JSONObject();
    body.put("stock_location_id", orderId);
    body.put("line_items", new JSONArray().put(item));
    body.put("search_id", searchId);
    body.put("list_name", listName);
    enqueue(services.getApiService().updateLineItems(orderNumber, jsonBody(body)), callback);
  }

  /** Adds a list of items (a recipe, a reorder) under the list's name. */
  public void addMultipleItems(String orderNumber, Long stockLocationId, List<MultipleItem> items,
      String listName, String searchId, boolean replace,
      BaseCallback<MultipleLineItemResponse> callback)
      throws JSONException, UnsupportedEncodingException {
    JSONObject body = new JSONObject();
    body.put("line_items", new JSONArray(JsonMapper.getGson().toJson(items)));
    body.put("stock_location_id", stockLocationId);
    body.put("list_name", listName);
    body.put("search_id", searchId);
    body.put("replace", replace);
    enqueue(services.getApiService().updateLineItems(orderNumber, jsonBody(body)), callback);
  }

  /** Moves the shipment of an order to another delivery slot. */
  public void changeDeliverySlot(String orderNumber, Long shipmentId, long slotId,
      BaseCallback<Order> callback) throws JSONException, UnsupportedEncodingException {
    JSONObject body = new JSONObject();
    body.put("shipment_id", shipmentId);
    body.put("slot_id", slotId);
    enqueue(services.getApiService().changeSlot(orderNumber, jsonBody(body)), callback);
  }

  /** Puts a campaign's variant into the order of the given store. */
  public void fetchCampaignCart(String orderNumber, Long variantId, int quantity,
      Long stockLocationId, Long promotionId, BaseCallback<CampaignCartResponse> callback) {
    try {
      JSONObject item = new JSONObject();
      item.put("variant_id", variantId);
      item.put("quantity", quantity);
      JSONObject body = new JSONObject();
      body.put("order_id", orderNumber);
      body.put("promotion_id", promotionId);
      body.put("stock_location_id", stockLocationId);
      body.put("line_items", new JSONArray().put(item));
      enqueue(services.getApiService().updateWithCampaign(jsonBody(body)), callback);
    } catch (JSONException | UnsupportedEncodingException e) {
      callback.onFailure(e);
    }
  }
}
