package com.mitalin.models;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The edits of one cart that are not confirmed by the server yet: quantities still counting down
 * before they are sent, quantities sent and waiting for an answer (with how many requests each
 * variant has in flight), batches in flight and their errors, and the count of items newly added
 * or removed. A variant without a pending quantity reads as Integer.MIN_VALUE.
 */
public class EditingCartInProgress {

    private final Map<Long, Integer> countdownQuantities = new HashMap<>();
    private final Map<Long, Integer> inProgressQuantities = new HashMap<>();
    private final Map<Long, Integer> inProgressRequests = new HashMap<>();
    private final Set<Long> batchesInProgress = new HashSet<>();
    private final Map<Long, Throwable> batchErrors = new HashMap<>();
    private int newAddedRemovedItemCounter;

    public synchronized void addItemToUpdateCartCountdown(long variantId, int quantity) {
        countdownQuantities.put(variantId, quantity);
    }

    public synchronized void removeItemFromUpdateCartCountdown(long variantId) {
        countdownQuantities.remove(variantId);
    }

    public synchronized int getQuantityCountdownInCart(long variantId) {
        Integer quantity = countdownQuantities.get(variantId);
        return quantity != null ? quantity : Integer.MIN_VALUE;
    }

    public synchronized void addItemToUpdateCartInProgress(long variantId, int quantity) {
        inProgressQuantities.put(variantId, quantity);
    }

    public synchronized void removeItemFromUpdateCartInProgress(long variantId) {
        inProgressQuantities.remove(variantId);
    }

    public synchronized int getQuantityInProgressInCart(long variantId) {
        Integer quantity = inProgressQuantities.get(variantId);
        return quantity != null ? quantity : Integer.MIN_VALUE;
    }

    public synchronized void addItemToUpdateCartInProgressCountdown(long variantId) {
        Integer count = inProgressRequests.get(variantId);
        inProgressRequests.put(variantId, count == null ? 1 : count + 1);
    }

    public synchronized void removeItemToUpdateCartInProgressCountdown(long variantId) {
        Integer count = inProgressRequests.get(variantId);
        if (count == null || count <= 1) {
            inProgressRequests.remove(variantId);
        } else {
            inProgressRequests.put(variantId, count - 1);
        }
    }

    public synchronized boolean hasItemToUpdateCartInProgressCountdown(long variantId) {
        return inProgressRequests.containsKey(variantId);
    }

    public synchronized void addBatchUpdateCartInProgress(long batchId) {
        batchesInProgress.add(batchId);
        batchErrors.remove(batchId);
    }

    public synchronized void removeBatchUpdateCartInProgress(long batchId) {
        batchesInProgress.remove(batchId);
    }

    public synchronized void putBatchError(long batchId, Throwable error) {
        batchErrors.put(batchId, error);
    }

    public synchronized Throwable getBatchError(long batchId) {
        return batchErrors.get(batchId);
    }

    public synchronized void incrementNewAddedCounter() {
        newAddedRemovedItemCounter++;
    }

    public synchronized void decrementNewAddedCounter() {
        newAddedRemovedItemCounter--;
    }

    public synchronized int getNewAddedRemovedItemCounter() {
        return newAddedRemovedItemCounter;
    }

    /**
     * Whether any edit of the cart still waits: counting down, sent, or in a batch.
     */
    public synchronized boolean isCartInProgress() {
        return !countdownQuantities.isEmpty() || !inProgressQuantities.isEmpty()
            || !inProgressRequests.isEmpty() || !batchesInProgress.isEmpty();
    }
}
