/*
 * Base for local storage: subclasses supply a database helper and a preferences wrapper, which are
 * created on first use and then cached. It also offers bulk saving of parcel lists through
 * BaseParcel and bulk deletion of DBFlow model tables.
 */
package com.mitalin.snowflakes.hoverfly.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStorage<T extends BaseStorage.Database, U extends BaseStorage.Preferences> {
  protected Context context;

  private T db;
  private U prefs;

  protected BaseStorage(Context context) {
    this.context = context;
  }

  /**
   * If provideDatabase returns null, the provider is called again on every access, since null is
   * never cached.
   */
  protected T database() {
    if (db == null) {
      db = provideDatabase();
    }

    return db;
  }

  protected U prefs() {
    if (prefs == null) {
      prefs = providePreference(context);
    }

    return prefs;
  }


  protected abstract T provideDatabase();
  protected abstract U providePreference(Context context);

  public static abstract class Database { }
  public static abstract class Preferences {

    Context context;
    protected SharedPreferences sharedPrefs;

    /**
     * Wraps the default shared preferences of the given context.
     */
    public Preferences(Context context) {
      this.context = context;
      sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private String getPreferenceName() {
      return this.context.getPackageName() + ".preferences";
    }

  }

  /**
   * Merges the lists into one batch, skipping null or empty ones, so all rows go through a single
   * BaseParcel.addAll call; with no lists the batch is empty.
   */
  public Observable<Transaction> addAll(List<? extends BaseParcel>... lists) {
    List<BaseParcel> toSave = new ArrayList<>();
    for (List<? extends BaseParcel> list: lists) {
      if (list != null && !list.isEmpty()) {
        toSave.addAll(list);
      }
    }
    return BaseParcel.addAll(toSave);
  }

  public void addAll(Transaction.Success success,
                     Transaction.Error error,
                     List<? extends BaseParcel>... lists) {

    List<BaseParcel> toSave = new ArrayList<>();
    for (List<? extends BaseParcel> list: lists) {
      if (list != null && !list.isEmpty()) {
        toSave.addAll(list);
      }
    }
    BaseParcel.addAll(toSave, success, error);
  }

  /**
   * Runs one DBFlow delete per class, in argument order, removing every row of each table.
   */
  public void deleteAll(Class<? extends Model>... classes) {
    for (Class<? extends Model> clazz: classes) {
      new Delete().from(clazz).execute();
    }
  }

}
