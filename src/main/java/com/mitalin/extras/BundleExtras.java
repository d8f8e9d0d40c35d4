/*
 * Reads extras by key from a main Bundle, falling back through optional Bundles, and runs values
 * through a registered converter: decode when reading, encode when writing.
 */
package com.mitalin.extras;

import android.os.Bundle;

public class BundleExtras {

    private Bundle bundle;
    private Bundle[] optionals;

    public BundleExtras(Bundle bundle, Bundle... optionals) {
        this.bundle = bundle;
        this.optionals = optionals;
    }

    /**
     * A key found nowhere returns defaultValue unconverted; a found value is decoded when a
     * converter matches type, else cast as is.
     */
    protected <T> T get(String key, T defaultValue, Class<?> type) {
        Object extraValue = null;
        if (bundle != null) {
            extraValue = get(key, bundle, -1);
        } else if (optionals != null && optionals.length > 0) {
            extraValue = get(key, optionals[0], 0);
        }
        if (extraValue == null) {
            return defaultValue;
        } else {
            ExtrasTypeConverter typeConverter = ExtrasBinder.findConverter(type);
            if (typeConverter != null) {
                extraValue = typeConverter.decode(extraValue);
            }
        }

        return (T) extraValue;
    }

    protected <T> T getTypeConverterExtraValue(Object value, Class<?> type) {
        ExtrasTypeConverter typeConverter = ExtrasBinder.findConverter(type);
        if (typeConverter != null) {
            value = typeConverter.encode(value);
        }
        return (T) value;
    }

    /**
     * When the key is absent in arg, the next optional Bundle is tried; any exception during
     * lookup yields null.
     */
    private Object get(String key, Bundle arg, int index) {
        if (arg == null) {
            return null;
        }
        try {
            Object obj = arg.get(key);
            if (obj == null && optionals != null && index < optionals.length) {
                return get(key, optionals[index + 1], index + 1);
            }
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does nothing in this class.
     */
    public void onSaveInstanceState(Object obj, Bundle bundle) {
    }
}
