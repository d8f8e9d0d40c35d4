/*
 * Keeps a static registry of ExtrasTypeConverter classes and builds generated binding objects by
 * reflection. bind creates a BundleExtras subclass for a target and its Bundles; that object's
 * reads and writes ask findConverter, which returns a new instance of the first registered
 * converter whose source type fits the requested class, or null.
 */
package com.mitalin.extras;

import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ExtrasBinder {

    /**
     * Created on first registration and null until then, which findConverter treats as having no
     * converters.
     */
    private static List<Class<? extends ExtrasTypeConverter>> converters;

    public static void registerConverter(Class<? extends ExtrasTypeConverter> converter) {
        if (converters == null) {
            converters = new ArrayList<>();
        }
        // Registering the same class twice keeps one entry, so lookup order is first-registration
        // order.
        if (converters.contains(converter)) {
            return;
        } else {
            converters.add(converter);
        }
    }

    /**
     * Loads the class named after the target's class plus "_ExtrasBinding", e.g. com.x.Foo gives
     * com.x.Foo_ExtrasBinding, and calls its (target, Bundle, Bundle[]) constructor. A class with
     * no binding of its own is bound by the nearest superclass's, e.g. a subclass of
     * BaseRatingActivity by BaseRatingActivity_ExtrasBinding. Any other reflection failure is
     * printed and null is returned, as it is when no class of the hierarchy has a binding.
     */
    public static <T, E extends BundleExtras> E bind(T target, Bundle bundle, Bundle... optionals) {
        for (Class<?> targetClass = target.getClass(); targetClass != null; targetClass = targetClass.getSuperclass()) {
            Class<E> bindingClass;
            try {
                // The target's class loader is used for every level; a level with no binding class
                // moves on to its superclass.
                bindingClass = (Class<E>) target.getClass().getClassLoader().loadClass(targetClass.getName() + "_ExtrasBinding");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                for (Constructor<?> constructor : bindingClass.getConstructors()) {
                    Class<?>[] parameters = constructor.getParameterTypes();
                    // isInstance lets the first parameter be any type the target belongs to, such
                    // as a superclass.
                    if (parameters.length == 3 && parameters[0].isInstance(target)
                            && parameters[1] == Bundle.class && parameters[2] == Bundle[].class) {
                        return (E) constructor.newInstance(target, bundle, optionals);
                    }
                }
                throw new NoSuchMethodException(bindingClass.getName() + ".<init>(" + targetClass.getName() + ", Bundle, Bundle[])");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Once a binding class loads, the walk stops here whether or not construction worked.
            return null;
        }
        return null;
    }

    static ExtrasTypeConverter findConverter(Class<?> type) {
        try {
            if (converters == null || converters.isEmpty()) {
                return null;
            }
            for (Class<? extends ExtrasTypeConverter> converterClass : converters) {
                Type genericType = converterClass.getGenericSuperclass();
                // The converter must directly extend a parameterized ExtrasTypeConverter;
                // otherwise this cast throws, the catch prints it and null is returned.
                ParameterizedType parameterizedType = (ParameterizedType) genericType;
                Type[] arguments = parameterizedType.getActualTypeArguments();
                if (arguments == null || arguments.length == 0) {
                    continue;
                }
                if (arguments.length < 2) {
                    continue;
                }

                Class<?> targetType = (Class<?>) arguments[0];
                // Matches when the converter's first type argument is type or a subtype, e.g. a
                // converter of Date fits a request for Date or for Object.
                if (!type.isAssignableFrom(targetType)) {
                    continue;
                }

                // A new instance per lookup, made through the public no-arg constructor.
                return converterClass.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
