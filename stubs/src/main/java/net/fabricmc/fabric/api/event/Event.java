package net.fabricmc.fabric.api.event;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Fabric API's event: keeps listeners, which the host calls through the invoker. */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    @SuppressWarnings("unchecked")
    public Event(Class<T> type) {
        invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Listener exceptions surface wrapped in UndeclaredThrowableException, unlike Fabric.
            for (T listener : listeners) method.invoke(listener, args);
            return null;
        });
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    /** Host: forgets every listener, so that a new start begins clean. */
    public void clear() {
        listeners.clear();
    }
}
