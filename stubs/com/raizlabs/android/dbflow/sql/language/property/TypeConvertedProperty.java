package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Stand-in for DBFlow's TypeConvertedProperty (DBFlow is not served): a column whose model value
 * goes through a TypeConverter; the getter finds the converter on the registered adapter.
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    /**
     * The condition compares the stored (converted) value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public com.raizlabs.android.dbflow.sql.language.Operator<V> eq(V value) {
        Object dbValue = value;
        if (convertToDB && value != null) {
            dbValue = getter.getTypeConverter(getTable()).getDBValue(value);
        }
        return new com.raizlabs.android.dbflow.sql.language.Operator<>(this, "=", dbValue);
    }
}
