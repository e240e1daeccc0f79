/*
 * Indexes observer methods by lifecycle event. The constructor keeps the given method-to-event map
 * and builds the reverse event-to-methods lists. dispatchEvent then invokes one such list on an
 * observer object, passing zero, one or two arguments.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {
    public final HashMap handlerByMethod;
    public final HashMap methodsByEvent;

    public ObserverRegistry(HashMap hashMap) {
        this.handlerByMethod = hashMap;
        this.methodsByEvent = new HashMap<>();
        // Each event's list is filled in the HashMap's iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            LifecycleEvent event = (LifecycleEvent) entry.getValue();
            List list = (List) this.methodsByEvent.get(event);
            if (list == null) {
                list = new ArrayList<>();
                this.methodsByEvent.put(event, list);
            }
            list.add((MethodKey) entry.getKey());
        }
    }

    public static void dispatchEvent(List list, AsyncSource asyncSource, LifecycleEvent lifecycleEvent, Object object) {
        // A null list means no methods are registered for the event, so nothing is called.
        // Otherwise the list is walked from its last index down to 0.
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                MethodKey key = (MethodKey) list.get(i);
                Method method = key.method;
                try {
                    // the code tells how many arguments the observer method takes
                    int code = key.code;
                    // Code 0 invokes with no arguments, code 1 passes the source, and code 2
                    // passes the source and the event; any other code calls nothing.
                    if (code != 0) {
                        if (code != 1) {
                            if (code == 2) {
                                method.invoke(object, asyncSource, lifecycleEvent);
                            }
                        } else {
                            method.invoke(object, asyncSource);
                        }
                    } else {
                        method.invoke(object, null);
                    }
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the observer is rethrown as a RuntimeException
                    // with the original cause, and the remaining methods in the list are not
                    // called.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
