/*
 * Gives each model both a DBFlow row and Parceler wrapping. toParcel and fromParcel move single
 * models across Parcelable boundaries, and the list helpers do the same element by element. Both
 * addAll methods save a list through one transaction on AppDatabase, built from saveAll.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Parcelable;

import com.mitalin.core.app.db.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Base of the app's models: a DBFlow row that Parceler can wrap into a Parcelable.
 */
public class BaseParcel extends BaseModel {

    public Parcelable toParcel() {
        // Parcels.wrap goes by the runtime class, so a subclass such as Adjustment goes through
        // its own Adjustment$$Parcelable wrapper.
        return Parcels.wrap(this);
    }

    public static <T> T fromParcel(Parcelable parcelable) {
        // The cast to T is unchecked: asking for a type other than the one wrapped fails with
        // ClassCastException where the result is used.
        return Parcels.unwrap(parcelable);
    }

    public static List<Parcelable> toListParcel(List<? extends BaseParcel> models) {
        List<Parcelable> parcels = new ArrayList<>();
        // A null list gives an empty list rather than null.
        if (models != null) {
            for (BaseParcel model : models) {
                parcels.add(model.toParcel());
            }
        }
        return parcels;
    }

    public static <T> List<T> fromListParcel(List<? extends Parcelable> parcels) {
        List<T> models = new ArrayList<>();
        if (parcels != null) {
            for (Parcelable parcel : parcels) {
                models.add(Parcels.<T>unwrap(parcel));
            }
        }
        return models;
    }

    private static ITransaction saveAll(List<? extends BaseParcel> models) {
        return wrapper -> {
            for (BaseParcel model : models) {
                // Each save runs on the transaction's wrapper, so all the models are written in
                // the same transaction.
                model.save(wrapper);
            }
        };
    }

    /**
     * Saves every model in one transaction when subscribed, and emits that transaction.
     */
    public static Observable<Transaction> addAll(List<? extends BaseParcel> models) {
        // fromCallable defers the work until subscription and runs it on the subscribing thread
        // through executeSync; any thrown error reaches onError.
        return Observable.fromCallable(() -> {
            Transaction transaction = FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(saveAll(models)).build();
            transaction.executeSync();
            return transaction;
        });
    }

    /**
     * Saves every model in one transaction on DBFlow's queue and reports to success or error.
     */
    public static void addAll(List<? extends BaseParcel> models, Transaction.Success success, Transaction.Error error) {
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(saveAll(models))
            .success(success).error(error).build().execute();
    }
}
