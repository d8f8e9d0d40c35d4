package com.mitalin.happytracker;

import android.content.Context;

import com.mitalin.happytracker.annotations.Event;
import com.mitalin.happytracker.annotations.Property;
import com.mitalin.happytracker.annotations.Provider;
import com.mitalin.happytracker.annotations.SaveProperties;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns an interface of annotated methods into events. Each @Event method sends its @Property
 * arguments under the event's name (the method's name when the name is empty) to the interface's
 * @Provider adapter; a @SaveProperties method keeps its arguments for the next event of that name.
 */
public final class Tracker {
    private final Adapter adapter;
    private final Map<String, Properties> saved = new HashMap<>();

    private Tracker(Adapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Context context, Class<T> api) {
        Provider provider = findProvider(api);
        if (provider == null) throw new IllegalArgumentException(api.getName() + " has no @Provider");
        Adapter adapter;
        try {
            adapter = provider.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + provider.value().getName(), e);
        }
        adapter.attach(context.getApplicationContext());
        Tracker tracker = new Tracker(adapter);
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(tracker, args);
            tracker.invoke(method, args);
            return null;
        });
    }

    private static Provider findProvider(Class<?> api) {
        Provider provider = api.getAnnotation(Provider.class);
        if (provider != null) return provider;
        for (Class<?> parent : api.getInterfaces()) {
            provider = findProvider(parent);
            if (provider != null) return provider;
        }
        return null;
    }

    private synchronized void invoke(Method method, Object[] args) {
        SaveProperties save = method.getAnnotation(SaveProperties.class);
        if (save != null) {
            Properties properties = collect(method, args, new Properties());
            saved.put(save.value(), properties);
            adapter.onSaveProperties(properties);
            return;
        }
        Event event = method.getAnnotation(Event.class);
        if (event != null) {
            String name = event.value().isEmpty() ? method.getName() : event.value();
            Properties properties = new Properties();
            Properties earlier = saved.remove(name);
            if (earlier != null) properties.putAll(earlier);
            adapter.onEvent(name, collect(method, args, properties));
        }
    }

    /**
     * A null optional argument is left out; one that may not overwrite is left out when its key
     * is already there. Each name of the @Property gets the value.
     */
    private static Properties collect(Method method, Object[] args, Properties properties) {
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (!(annotation instanceof Property)) continue;
                Property property = (Property) annotation;
                Object value = args[i];
                if (value == null && property.optional()) continue;
                for (String key : property.value()) {
                    if (!property.overwrite() && properties.containsKey(key)) continue;
                    properties.put(key, value);
                }
            }
        }
        return properties;
    }
}
