/*
 * Holds the state of a credit-card promotion payment and reports it through its output contract.
 * It tracks the known recurring cards and the selected one, decides whether that card needs the
 * 3-D flow, and sends the promotion redemption to the order service. prepareCardPayment requires a
 * selected card: it either opens the 3-D card screen and returns false, or returns true to let the
 * caller continue. redeemPromotion posts a payload, stores the reward and reports completion, a
 * server message or hidden progress through getOutput(). Promotion texts, ids, cards and the
 * reward are carried across recreation by saveState and restoreState.
 */
package com.mitalin.modules.Payment.CCPromotion;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartRestError;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.models.PaymentType;
import com.mitalin.models.payload.PaymentPayload;
import com.mitalin.modules.Payment.PaymentPresenter;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInformation;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.snowflakes.hoverfly.response.ServerExceptionResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class PaymentCCPromotionPresenter extends PaymentPresenter<PaymentCCPromotionPresenterContract> {
    /**
     * Passed to the BaseCallback in redeemPromotion.
     */
    public static final String TAG = "h";

    private String title;
    private String description;
    private String expiry;
    private String terms;
    private String imageUrl;
    private Long promotionId;
    private int currentPosition;
    private String promotionType;
    private PaymentMethodInformation ccInfo;
    private PaymentReward paymentReward;
    private List<CreditCard> recurringCards;
    private CreditCard selectedCard;
    /**
     * Starts true and only restoreState changes it. refreshIfHidden calls onPaymentReady only
     * while it is false.
     */
    private boolean actionShown;

    public PaymentCCPromotionPresenter() {
        actionShown = true;
    }

    void refreshIfHidden() {
        if (!actionShown) {
            getOutput().onPaymentReady();
        }
    }

    boolean isActionHidden() {
        return !actionShown;
    }

    public boolean hasSelectedCard() {
        return selectedCard != null;
    }

    /**
     * Null is ignored. The list is created on first use. A card equal to one already listed
     * selects the listed instance instead of adding a duplicate, while a new card is appended and
     * selected. Example: with [A], selecting an equal copy of A keeps [A] with A selected;
     * selecting B gives [A, B] with B selected. Either way, the whole list and the selection are
     * pushed to the output.
     */
    public void selectCreditCard(CreditCard selectedCard) {
        if (selectedCard == null) {
            return;
        }
        if (recurringCards == null) {
            recurringCards = new ArrayList<CreditCard>();
        }
        boolean isCreditCardExists = false;
        for (CreditCard card : recurringCards) {
            //urusan di @equals
            if (card.equals(selectedCard)) {
                isCreditCardExists = true;
                this.selectedCard = card;
                break;
            }
        }
        if (!isCreditCardExists) {
            this.selectedCard = selectedCard;
            recurringCards.add(selectedCard);
        }
        getOutput().showRecurringCards(recurringCards, this.selectedCard);
    }

    /**
     * Returns false when no card is selected. The payment method is tracked before branching, so
     * both paths log it. A card with require3d opens the credit-card payment screen with the order
     * number, card, ccInfo, promotionId and current reward, then returns false so the caller
     * stops; any other card returns true.
     */
    public boolean prepareCardPayment() {
        if (selectedCard == null) {
            return false;
        }
        PaymentMethod paymentMethod = getPaymentMethod();
        SegmentTracker.trackPaymentMethod(paymentMethod, getOrderNumber(), null);
        if (selectedCard.require3d) {
            Order currentOrder = getOrder();
            getOutput().openCreditCardPayment(
                    currentOrder.number, selectedCard,
                    ccInfo, promotionId, paymentReward
            );
            return false;
        } else {
            return true;
        }
    }

    /**
     * recurringCards can still be null here if no card was selected or restored.
     */
    public void showPromotionDetails() {
        getOutput().showPaymentInfo(imageUrl, title, description, expiry, terms);
        getOutput().showRecurringCards(recurringCards, selectedCard);
        SegmentTracker.trackDetailEvent(promotionId, currentPosition, promotionType);
        AnalyticsTracker.trackCreditCardSource("promo detail");
    }

    /**
     * Precondition: selectedCard and the order must be set, because their fields are read
     * directly. The payload carries the card's alias and recurring reference plus the promotion
     * and order identifiers. onCardAdded fires before the request is sent. The order captured at
     * call time is the one reported in every callback.
     */
    public void redeemPromotion() throws Throwable {
        final Order order = getOrder();
        PaymentPayload paymentPayload = new PaymentPayload();
        paymentPayload.alias = selectedCard.alias;
        paymentPayload.reference = selectedCard.recurringDetailReference;
        paymentPayload.promotionId = promotionId;
        paymentPayload.orderNumber = order.number;
        paymentPayload.orderToken = order.token;

        getOutput().onCardAdded();
        getApplication().getOrderService()
                .applyPromotion(paymentPayload, new BaseCallback<PaymentReward>(TAG) {
                    @Override
                    public void onSuccess(PaymentReward reward) {
                        // Storing the reward lets saveState keep it and lets a later
                        // prepareCardPayment pass it to the 3-D screen.
                        paymentReward = reward;
                        getOutput().onPaymentComplete(order, reward, selectedCard);
                        SegmentTracker.trackOrderEvent(order.number, promotionId, promotionType, true);
                    }

                    // A transport failure only hides progress; unlike onFailureResponse, no
                    // message is shown and no order event is tracked.
                    @Override
                    public void onFailure(Throwable throwable) {
                        getOutput().hideProgress();
                    }

                    // A non-success HTTP response is parsed into a ServerExceptionResponse, its
                    // message is shown, and the order event is tracked with false.
                    @Override
                    public void onFailureResponse(int statusCode, ResponseBody responseBody) {
                        final ServerExceptionResponse errorResponse =
                                ICartRestError.parseError(responseBody);
                        getOutput().showFailure(errorResponse.message);
                        SegmentTracker.trackOrderEvent(order.number, promotionId, promotionType, false);
                    }
                });
    }

    /**
     * Unlike selectCreditCard, sets the card directly without adding it to recurringCards or
     * notifying the output; null clears the selection.
     */
    public void setSelectedCard(CreditCard selectedCard) {
        this.selectedCard = selectedCard;
    }

    /**
     * Fixed values: the method is CREDIT_CARD and the type is RECURRING, matching payloads that
     * carry a recurringDetailReference.
     */
    @Override
    @NonNull
    public PaymentMethod getPaymentMethod() {
        return PaymentMethod.CREDIT_CARD;
    }

    /**
     * Unlike redeemPromotion's payload, this one has no alias and sets reference only when a card
     * is selected.
     */
    @Override
    @NonNull
    public PaymentPayload createPaymentPayload() {
        Order order = getOrder();
        PaymentPayload paymentPayload = new PaymentPayload();
        paymentPayload.orderNumber = order.number;
        paymentPayload.orderToken = order.token;
        paymentPayload.promotionId = this.promotionId;
        if (this.selectedCard != null) {
            paymentPayload.reference = this.selectedCard.recurringDetailReference;
        }
        return paymentPayload;
    }

    @Override
    @NonNull
    public PaymentType getPaymentType() {
        return PaymentType.RECURRING;
    }

    /**
     * The reward is written only when present. The selected card and ccInfo are written as parcels
     * or null, and restoreState turns each back through BaseParcel.fromParcel.
     */
    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("ICartConstant.KEYS.EXTRAS.TITLE", title);
        outState.putString("ICartConstant.KEYS.EXTRAS.DESCRIPTION", description);
        outState.putString("ICartConstant.EXTRAS.EXPIRY", expiry);
        outState.putString("ICartConstant.EXTRAS.TERMS", terms);
        outState.putString("ICartConstant.EXTRAS.IMAGE_URL", imageUrl);
        outState.putLong("ICartConstant.EXTRAS.PROMOTION_ID", promotionId);
        outState.putString("ICartConstant.EXTRAS.PROMOTION_TYPE", promotionType);
        outState.putSerializable("ICartConstant.EXTRAS.RECURRING_CARDS", (ArrayList<CreditCard>) recurringCards);
        if (this.paymentReward != null) {
            outState.putParcelable("ICartConstant.EXTRAS.PAYMENT_REWARD", this.paymentReward.toParcel());
        }
        outState.putParcelable("ICartConstant.EXTRAS.SELECTED_CARD", (selectedCard != null ? selectedCard.toParcel() : null));
        outState.putParcelable("ICartConstant.EXTRAS.PAYMENT_CC_INFO", (ccInfo != null ? ccInfo.toParcel() : null));
    }

    /**
     * Keys missing from the bundle read as null, 0 or false by Bundle defaults. Example: an absent
     * IS_ACTION_SHOW leaves actionShown false, so refreshIfHidden will then call onPaymentReady.
     */
    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        title = savedState.getString("ICartConstant.KEYS.EXTRAS.TITLE");
        description = savedState.getString("ICartConstant.KEYS.EXTRAS.DESCRIPTION");
        expiry = savedState.getString("ICartConstant.EXTRAS.EXPIRY");
        terms = savedState.getString("ICartConstant.EXTRAS.TERMS");
        imageUrl = savedState.getString("ICartConstant.EXTRAS.IMAGE_URL");
        promotionId = savedState.getLong("ICartConstant.EXTRAS.PROMOTION_ID");
        recurringCards = (ArrayList<CreditCard>) savedState.get("ICartConstant.EXTRAS.RECURRING_CARDS");
        selectedCard = (CreditCard) BaseParcel.fromParcel(savedState.getParcelable("ICartConstant.EXTRAS.SELECTED_CARD"));
        ccInfo = (PaymentMethodInformation) BaseParcel.fromParcel(savedState.getParcelable("ICartConstant.EXTRAS.PAYMENT_CC_INFO"));
        currentPosition = savedState.getInt("ICartConstant.EXTRAS.CURRENT_POSITION_VIEW_PAGER");
        promotionType = savedState.getString("ICartConstant.EXTRAS.PROMOTION_TYPE");
        paymentReward = (PaymentReward) BaseParcel.fromParcel(savedState.getParcelable("ICartConstant.EXTRAS.PAYMENT_REWARD"));
        actionShown = savedState.getBoolean("ICartConstant.EXTRAS.IS_ACTION_SHOW");
    }

    /**
     * Only sends the three validity flags, with the promotion id, position and type, to analytics;
     * no payment is started here.
     */
    @Override
    public void processPayment(Boolean isValidFor2D, Boolean isValidFor3D, Boolean isRecurring) {
        AnalyticsTracker.trackPromotionDetail(promotionId,
                currentPosition,
                isValidFor2D,
                isValidFor3D,
                isRecurring,
                promotionType);
    }

}
