/*
 * Gson-decoded delivery slots plus operation_message, a string that stays null when the body omits
 * it.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.Slot;

import java.util.List;

/**
 * The delivery slots of a store.
 */
public class SlotResponse {

    public List<Slot> slots;

    @SerializedName("operation_message")
    public String operationMessage;
}
