package com.mitalin.models.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a card payment: the order, and either the encrypted new card or a saved card's
 * reference, with the promotion that applies.
 */
public class PaymentPayload {

    @SerializedName("order_number")
    public String orderNumber;

    @SerializedName("order_token")
    public String orderToken;

    @SerializedName("encrypted_card_data")
    public String encryptedCardData;

    @SerializedName("bin_number")
    public String binNumber;

    public String cvc;

    @SerializedName("save_card")
    public boolean saveCard;

    public String alias;

    public String reference;

    @SerializedName("promotion_id")
    public Long promotionId;
}
