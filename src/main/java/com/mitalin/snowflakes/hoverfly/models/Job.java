package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;

/**
 * The shopping or delivery job of a shipment: its current state, the time each state was reached
 * and the person doing it.
 */
public class Job extends BaseParcel {

    public static final String INITIAL = "initial";
    public static final String STARTED = "started";
    public static final String FINALIZING = "finalizing";
    public static final String FINISHED = "finished";
    public static final String ACCEPTED = "accepted";
    public static final String DELIVERING = "delivering";
    public static final String FOUND_ADDRESS = "found_address";
    public static final String CANCELLED = "cancelled";

    @SerializedName("id")
    public Long remoteId;

    public String state;

    public Map<String, Date> states;

    @SerializedName("end_time")
    public Date endTime;

    public String receiver;

    public User user;

    /**
     * When the job reached the named state, or null if it never did.
     */
    public Date getState(String name) {
        return states != null ? states.get(name) : null;
    }

    private boolean is(String name) {
        return name.equalsIgnoreCase(state);
    }

    public boolean isInitial() {
        return is(INITIAL);
    }

    public boolean isStarted() {
        return is(STARTED);
    }

    public boolean isFinalizing() {
        return is(FINALIZING);
    }

    public boolean isFinished() {
        return is(FINISHED);
    }

    public boolean isAccepted() {
        return is(ACCEPTED);
    }

    public boolean isDelivering() {
        return is(DELIVERING);
    }

    public boolean isFoundAddress() {
        return is(FOUND_ADDRESS);
    }

    public boolean isCancelled() {
        return is(CANCELLED);
    }
}
