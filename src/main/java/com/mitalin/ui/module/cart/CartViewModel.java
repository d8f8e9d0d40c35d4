/*
 * Serves the cart screen's four loads: delivery promo eligibility, the basket threshold, packaging
 * options and cart recommendations. Each load has its own Disposable. A new call disposes the
 * previous request of the same kind only, then subscribes a use case from one of the factory
 * methods at the bottom. Results go to the component that shows them, except the threshold, and
 * every error is emitted as an Error on UiStateEvent. The class also holds the cart's pure checks:
 * age restriction and the minimum order rule.
 */
package com.mitalin.ui.module.cart;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.delivery.PromoDeliveryFetcher;
import com.mitalin.f.a.basket.BasketThresholdRequest;
import com.mitalin.f.a.product.FetchCartRecommendationsUseCase;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.cart.footer.CartFooterComponent;
import com.mitalin.ui.component.packaging.PackagingComponent;
import com.mitalin.ui.component.product.recommendation.shoppingcart.ProductRecommendationOnCartComponent;
import com.mitalin.ui.event.uistateevent.BasketThresholdLoaded;
import com.mitalin.ui.event.uistateevent.DeliveryPromoResponseLoaded;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.BaseViewModel;
import com.mitalin.usecase.packaging.GetPackagingListUseCase;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.OrderHelper;

import io.reactivex.disposables.Disposable;

/**
 * The cart screen's loads: delivery promo eligibility and basket thresholds for the footer, the
 * packaging options and the "forgot something" recommendations, each reported as an event on the
 * EventObservable passed in. Each request replaces the previous one of its kind.
 */
public class CartViewModel extends BaseViewModel {
  /**
   * One Disposable per kind of request. Calling a fetch again cancels only the earlier request of
   * that same kind.
   */
  private Disposable deliveryPromoDisposable;
  private Disposable basketConfigDisposable;
  private Disposable packagingDisposable;
  private Disposable recommendationDisposable;

  public CartViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Returns the shared SharedPreferencesManager instance and does not create a new one.
   */
  public SharedPreferencesManager prefManager() {
    return SharedPreferencesManager.getInstance();
  }

  /**
   * Emits no Loading event. The eligibility flag goes to the footer, and an error goes to
   * UiStateEvent.
   */
  public void checkDeliveryPromoEligibility(EventObservable eventObservable, String promoCode) {
    DisposableUtils.dispose(deliveryPromoDisposable);
    deliveryPromoDisposable = createPromoDeliveryFetcher(promoCode).subscribeWithError(
        response -> eventObservable.emit(CartFooterComponent.class,
            new DeliveryPromoResponseLoaded(response.isEligible)),
        throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  public void fetchBasketConfig(EventObservable eventObservable, String orderNumber) {
    DisposableUtils.dispose(basketConfigDisposable);
    // Loading is sent to the footer before the request starts. The threshold itself is emitted on
    // UiStateEvent, not to the footer.
    eventObservable.emit(CartFooterComponent.class, new Loading());
    basketConfigDisposable = createBasketThresholdRequest(orderNumber).subscribeWithError(
        threshold -> eventObservable.emit(UiStateEvent.class, new BasketThresholdLoaded(threshold)),
        throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  /**
   * order must not be null, because its remoteId and country code are read before the request is
   * built.
   */
  public void fetchPackagingList(EventObservable eventObservable, long stockLocationId,
      Order order) {
    DisposableUtils.dispose(packagingDisposable);
    packagingDisposable =
        createGetPackagingListUseCase(order.remoteId, OrderHelper.getCountryCode(order)).subscribeWithError(
            response -> eventObservable.emit(PackagingComponent.class, new Loaded<>(response)),
            throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  /**
   * Unlike the other fetches here, this one takes the EventObservable as its last argument. The
   * recommendations component gets Loading and then Loaded.
   */
  public void fetchForgotSomethingProducts(String orderNumber, Long stockLocationId,
      String variant, EventObservable eventObservable) {
    DisposableUtils.dispose(recommendationDisposable);
    eventObservable.emit(ProductRecommendationOnCartComponent.class, new Loading());
    recommendationDisposable =
        createFetchCartRecommendationsUseCase(orderNumber, stockLocationId, variant)
            .subscribeWithError(response -> eventObservable.emit(
                ProductRecommendationOnCartComponent.class, new Loaded<>(response)),
                throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  public boolean showAgeRestriction(Product product) {
    // A product without a taxon is never age-restricted.
    Taxon taxon = product.getTaxon();
    return taxon != null && AgeVerificationDialogFragment.isAgeRestricted(taxon);
  }

  /**
   * The remote minimum basket size, when set, takes the place of the order's own minimum.
   */
  public boolean isLessThanMinimumOrder(Order order) {
    // With a remote minimum of 50000 and a subtotal of 40000, the result is true even if
    // order.minimumToSpend is 30000. With no remote value and a null minimumToSpend, the result is
    // false.
    Double minimumBasketSize = getMinimumBasketSizeDynamicVariableValue();
    if (minimumBasketSize != null) {
      return order.getSubTotal() < minimumBasketSize;
    }
    return order.minimumToSpend != null && order.getSubTotal() < order.minimumToSpend;
  }

  /**
   * Returns null when the remote variable is not set, and isLessThanMinimumOrder then uses the
   * order's own minimum.
   */
  @Nullable public Double getMinimumBasketSizeDynamicVariableValue() {
    return ApptimizeHelper.ApptimizeVariableKey.minimumBasketSize.getVariableValue();
  }

  /*
   * Use Case Repositories
   * */

  public PromoDeliveryFetcher createPromoDeliveryFetcher(String promoCode) {
    // Each factory passes a newly built use case, together with its class, to
    // NewInstanceProvider.create and returns what that call gives back.
    return NewInstanceProvider.create(PromoDeliveryFetcher.class, new PromoDeliveryFetcher(promoCode));
  }

  public BasketThresholdRequest createBasketThresholdRequest(String orderNumber) {
    return NewInstanceProvider.create(BasketThresholdRequest.class,
        new BasketThresholdRequest(orderNumber));
  }

  public GetPackagingListUseCase createGetPackagingListUseCase(Long orderId, String countryCode) {
    return NewInstanceProvider.create(GetPackagingListUseCase.class,
        new GetPackagingListUseCase(orderId, countryCode));
  }

  public FetchCartRecommendationsUseCase createFetchCartRecommendationsUseCase(String orderNumber,
      Long stockLocationId, String variant) {
    return NewInstanceProvider.create(FetchCartRecommendationsUseCase.class,
        new FetchCartRecommendationsUseCase(orderNumber, stockLocationId, variant));
  }
}
