/*
 * Models a payment error body and turns its error type into what an error dialog shows and does.
 * parse converts a ResponseBody into this class with the shared Gson-backed Retrofit converter,
 * and Gson maps the JSON type string to ErrorType through the @SerializedName values. The
 * no-argument getters all read getType, so a missing type behaves as UNKNOWN, and then delegate to
 * the overloads that switch on the type. The text getters may call context.getString, so
 * setContext must run before them or a null context throws.
 */
package com.mitalin.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;
import com.mitalin.android.R;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ICartErrorPayment {
    public String message;
    public String exception;
    public ErrorType type;
    /**
     * Set through setContext, which returns this so a parse call can chain straight into it.
     */
    public Context context;

    private String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    /**
     * Only IOException is caught and turned into an empty instance whose null type reads as
     * UNKNOWN; other exceptions from the converter propagate to the caller.
     */
    public static ICartErrorPayment parse(@NonNull ResponseBody errorResponse) {
        Converter rawErrorConverter = GsonProvider.getInstance().getRetrofit().responseBodyConverter(ICartErrorPayment.class, new Annotation[0]);
        try {
            return (ICartErrorPayment) rawErrorConverter.convert(errorResponse);
        } catch (IOException e) {
            return new ICartErrorPayment();
        }
    }

    public ActionType getActionType() {
        return getActionType(getType());
    }

    public String getButtonText() {
        return getButtonText(getType());
    }

    public int getImage() {
        return getImage(getType());
    }

    public String getMessage() {
        return getMessage(getType());
    }

    public String getTitle() {
        return getTitle(getType());
    }

    public ErrorType getType() {
        // A JSON type string with no matching @SerializedName value is left null by Gson's enum
        // handling, so it also lands here as UNKNOWN.
        return type == null ? ErrorType.UNKNOWN : type;
    }

    /**
     * Only the loyalty point error gives a dialog that cannot be closed, matching its
     * REDIRECT_TO_DELIVERY_RESET_POINT action.
     */
    public Boolean isCloseableDialog() {
        return getType() != ErrorType.INSUFFICIENT_LOYALTY_POINT_ERROR;
    }

    public ICartErrorPayment setContext(Context context) {
        this.context = context;
        return this;
    }

    public ActionType getActionType(@NonNull ICartErrorPayment.ErrorType errorType) {
        ActionType actionType = ActionType.NOTHING;
        // Types without a case keep NOTHING: ADYEN_PAYMENT_ERROR or UNKNOWN return NOTHING, while
        // SLOT_IS_EXPIRED returns REDIRECT_TO_DELIVERY.
        switch (errorType) {
            case SLOT_IS_EXPIRED:
            case SLOT_IS_NOT_AVAILABLE:
            case WRONG_ORDER_STATE:
                actionType = ActionType.REDIRECT_TO_DELIVERY;
                break;
            case INSUFFICIENT_LOYALTY_POINT_ERROR:
                actionType = ActionType.REDIRECT_TO_DELIVERY_RESET_POINT;
                break;
            case PAYMENT_VERIFICATION_ERROR:
                actionType = ActionType.VERIFICATION;
                break;
            case MINIMUM_ORDER_NOT_FULFILLED:
                actionType = ActionType.REDIRECT_TO_CART;
                break;
        }
        return actionType;
    }

    @VisibleForTesting
    String getButtonText(@NonNull ICartErrorPayment.ErrorType errorType) {
        String buttonText;
        switch (errorType) {
            case INSUFFICIENT_LOYALTY_POINT_ERROR:
                buttonText = context.getString(R.string.go_back_and_review);
                break;
            case SLOT_IS_EXPIRED:
            case SLOT_IS_NOT_AVAILABLE:
                buttonText = context.getString(R.string.back_to_checkout);
                break;
            default:
                // Every other type, UNKNOWN included, gets the ok string upper-cased in the
                // default locale.
                buttonText = context.getString(R.string.ok).toUpperCase();
        }
        return buttonText;
    }

    public int getImage(@NonNull ICartErrorPayment.ErrorType errorType) {
        int image;
        if (errorType == ErrorType.INSUFFICIENT_LOYALTY_POINT_ERROR) {
            image = R.drawable.ic_loyalty_payment_failed;
        } else {
            image = R.drawable.ic_payment_failed_https;
        }
        return image;
    }

    public String getMessage(@NonNull ICartErrorPayment.ErrorType errorType) {
        String message;
        // Only the loyalty point error uses a fixed local string; every other type shows the
        // server's message field, which is null if the body had none.
        switch (errorType) {
            case INSUFFICIENT_LOYALTY_POINT_ERROR:
                message = getString(R.string.there_has_been_some_changes_in_the_points_available_for_redemption);
                break;
            default:
                message = this.message;
        }
        return message;
    }

    public String getTitle(@NonNull ICartErrorPayment.ErrorType errorType) {
        String title;
        // SLOT_IS_EXPIRED has no case here, so it gets the payment failed title while its button
        // still reads back to checkout.
        switch (errorType) {
            case SLOT_IS_NOT_AVAILABLE:
                title = getString(R.string.delivery_time_unavailable);
                break;
            case INSUFFICIENT_LOYALTY_POINT_ERROR:
                title = getString(R.string.changes_in_points_available);
                break;
            default:
                title = getString(R.string.payment_failed);
        }
        return title;
    }

    public enum ActionType {
        NOTHING, REDIRECT_TO_DELIVERY, REDIRECT_TO_DELIVERY_RESET_POINT,
        REDIRECT_TO_CART, VERIFICATION
    }

    public enum ErrorType {
        UNKNOWN,
        @SerializedName("Spree::Api::InvalidStateError") INVALID_STATE_ERROR,
        @SerializedName("adyen_payment_error") ADYEN_PAYMENT_ERROR,
        @SerializedName("slot_is_expired") SLOT_IS_EXPIRED,
        @SerializedName("slot_is_not_available") SLOT_IS_NOT_AVAILABLE,
        @SerializedName("minimum_order_not_fulfilled") MINIMUM_ORDER_NOT_FULFILLED,
        @SerializedName("wrong_order_state") WRONG_ORDER_STATE,
        @SerializedName("cod_not_allowed") COD_NOT_ALLOWED,
        @SerializedName("payment_still_processing") PAYMENT_STILL_PROCESSING,
        @SerializedName("payment_verification_error") PAYMENT_VERIFICATION_ERROR,
        @SerializedName("insufficient_loyalty_point_error") INSUFFICIENT_LOYALTY_POINT_ERROR,
    }
}
