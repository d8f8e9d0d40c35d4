/*
 * execute() queues run() on one static daemon thread shared by every Transaction, so queued work
 * runs one at a time in order. run() posts the success or error callback to the main looper. When
 * no error callback is set, the failure is rethrown on the queue thread.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for DBFlow's Transaction (DBFlow is not served): runs its work in one database
 * transaction, either now (executeSync) or on DBFlow's single background queue (execute), and then
 * reports success or error on the main thread.
 */
public final class Transaction {

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Success success;
    private final Error error;

    Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.databaseDefinition = builder.databaseDefinition;
        this.success = builder.success;
        this.error = builder.error;
    }

    public ITransaction transaction() {
        return transaction;
    }

    public Success success() {
        return success;
    }

    public Error error() {
        return error;
    }

    public void execute() {
        QUEUE.execute(this::run);
    }

    public void executeSync() {
        databaseDefinition.executeTransaction(transaction);
    }

    private void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            executeSync();
            if (success != null) {
                main.post(() -> success.onSuccess(this));
            }
        } catch (Throwable throwable) {
            if (error != null) {
                main.post(() -> error.onError(this, throwable));
            } else {
                throw new RuntimeException("An exception occurred while executing a transaction", throwable);
            }
        }
    }

    public static final class Builder {

        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;
        Success success;
        Error error;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }

        public void execute() {
            build().execute();
        }
    }
}
