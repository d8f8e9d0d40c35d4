package com.raizlabs.android.dbflow.structure;

/**
 * Stand-in for DBFlow's Model (DBFlow is not served): a row that can store itself.
 */
public interface Model {

    boolean save();

    boolean delete();

    boolean update();

    long insert();

    boolean exists();

    void load();
}
