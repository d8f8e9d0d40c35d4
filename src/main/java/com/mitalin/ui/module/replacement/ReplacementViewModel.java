package com.mitalin.ui.module.replacement;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.android.R;
import com.mitalin.common.ICartRestError;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.replacements.UpdateReplacementsTask;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.ReplacementShopperPickPayload;
import com.mitalin.snowflakes.hoverfly.models.Shipment;
import com.mitalin.snowflakes.hoverfly.models.UpdateReplacements;
import com.mitalin.snowflakes.hoverfly.response.UpdateReplacementResponse;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UpdateReplacementDataLoaded;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

/**
 * The replacement screen's rules: which option (shopper pick or contact me) an order starts with,
 * the shopper-pick header for it, and sending the chosen replacements
 * (orders/{n}/line_items/update_replacements).
 */
public class ReplacementViewModel extends AndroidViewModel {

  public static final String CONTACT_ME = "contact me";
  public static final String SHOPPER_PICK = "shopper pick";

  private Disposable submitUpdateReplacementDisposable;

  private final ReplacementShopperPickPayload replacementShopperPickPayload = new ReplacementShopperPickPayload();

  public ReplacementViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * The order's last option, else its default: "contact me", or "shopper pick" for any other.
   */
  public String getLastOrDefaultReplacementOption(Order order) {
    String option = StringUtils.isNotEmpty(order.lastReplacementOption) ? order.lastReplacementOption : order.defaultReplacementOption;
    return CONTACT_ME.equalsIgnoreCase(option) ? CONTACT_ME : SHOPPER_PICK;
  }

  /**
   * True when the order starts with "contact me", so submitting asks how to be contacted.
   */
  public boolean checkLastAndDefaultReplacementOption(Order order) {
    return CONTACT_ME.equals(getLastOrDefaultReplacementOption(order));
  }

  /**
   * True when an item of the order is already to be replaced by chat or call.
   */
  public boolean checkIfLineItemHasContactMe(Order order) {
    for (LineItem lineItem : order.lineItems) {
      if (lineItem.replacementPreference != null
          && ("by_chat".equalsIgnoreCase(lineItem.replacementPreference.replacementPreferenceType)
          || "by_call".equalsIgnoreCase(lineItem.replacementPreference.replacementPreferenceType))) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when the shopper picks the replacements of the items without a preference.
   */
  public boolean setReplacementShopperPickPayload(Order order) {
    return !checkLastAndDefaultReplacementOption(order);
  }

  /**
   * An on-demand order whose shopping has started: the customer may get a call at once.
   */
  public boolean isShowDialogOnDemand(Order order) {
    Shipment shipment = order.shipments.get(0);
    return shipment.slot != null && shipment.slot.isOnDemand()
        && shipment.shoppingJob != null && shipment.shoppingJob.isStarted();
  }

  /**
   * Shows the option chosen in the shopper-pick dialog on the header and the items without a
   * preference.
   */
  public void sendReplacementShopperPickPayload(String option, EventObservable eventObservable) {
    eventObservable.emit(UserInteractionEvent.class, new Loaded<>(getReplacementShopperPickPayload(option)));
  }

  /**
   * The header of an option: "contact me", or the shopper's pick for any other. It is one payload,
   * set to the option each time, so the rows that show it (the header, the items without a
   * preference) show the option last chosen.
   */
  public ReplacementShopperPickPayload getReplacementShopperPickPayload(String option) {
    ReplacementShopperPickPayload payload = replacementShopperPickPayload;
    if (CONTACT_ME.equalsIgnoreCase(option)) {
      payload.setTitle(getApplication().getString(R.string.contact_me));
      payload.setSubTitle(getApplication().getString(R.string.you_will_need_standby_pick_each_replacement));
      payload.setImageHeaderReplacementShopperPick(R.drawable.ic_illustration_contactme);
      payload.setNameReplacementMethod(R.string.contact_me);
    } else {
      payload.setTitle(getApplication().getString(R.string.let_our_shopper_pick));
      payload.setSubTitle(getApplication().getString(R.string.we_will_take_over_from_here));
      payload.setImageHeaderReplacementShopperPick(R.drawable.ic_replacement_shopper_pick_option);
      payload.setNameReplacementMethod(R.string.let_our_shopper_pick);
    }
    payload.setReplacementMethodTitle(payload.getTitle());
    return payload;
  }

  /**
   * A server refusal goes out as one Error whose message is the error's type (e.g.
   * "shipment_started_error"); the failure that ApiObserver reports after it is not sent again.
   */
  public void submitUpdateReplacement(EventObservable eventObservable, String orderNumber, UpdateReplacements updateReplacements) {
    createUpdateReplacementsUseCase(orderNumber, updateReplacements).subscribeObserver(new ApiObserver<UpdateReplacementResponse>() {
      private boolean isErrorSent;

      @Override public void onSubscribe(Disposable d) {
        submitUpdateReplacementDisposable = d;
      }

      @Override public void onSuccess(UpdateReplacementResponse response) {
        eventObservable.emit(ReplacementViewModel.class, new UpdateReplacementDataLoaded());
      }

      @Override public void onFailure(Throwable e) {
        if (!isErrorSent) {
          eventObservable.emit(UiStateEvent.class, new Error(e));
        }
      }

      @Override public void onFailureResponse(int code, ResponseBody response) {
        isErrorSent = true;
        eventObservable.emit(UiStateEvent.class, new Error(new Throwable(ICartRestError.getType(response))));
      }
    });
  }

  public UpdateReplacementsTask createUpdateReplacementsUseCase(String orderNumber, UpdateReplacements updateReplacements) {
    return NewInstanceProvider.create(UpdateReplacementsTask.class, new UpdateReplacementsTask(orderNumber, updateReplacements));
  }

  @Override protected void onCleared() {
    super.onCleared();
    if (submitUpdateReplacementDisposable != null) {
      submitUpdateReplacementDisposable.dispose();
    }
  }
}
