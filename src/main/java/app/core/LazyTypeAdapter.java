/*
 * Wraps a Gson type adapter whose real delegate is looked up the first time either method needs
 * it; skip flags can bypass the delegate entirely. Oo0O, guarded by skipDeserialize, and Oo0o,
 * guarded by skipSerialize, run the same resolution. It decides which registered factory counts as
 * the current one, walks gson.O0oO to the first later factory that returns a non-null adapter for
 * typeToken, and stores that adapter in the volatile delegate field so later calls go straight to
 * it.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

import app.core.fw0;
import app.core.hm0;
import app.core.hw0;
import app.core.ki2;
import app.core.li2;
import app.core.ow0;
import app.core.pw0;
import app.core.qb0;
import app.core.t31;

public final class LazyTypeAdapter extends ki2 {
    /**
     * Volatile makes a finished lookup visible to other threads; two threads that both see null
     * may each resolve and store an adapter.
     */
    public volatile ki2 delegate;
    public final qb0 factory;
    public final boolean skipDeserialize;
    public final boolean skipSerialize;
    public final hm0 gsonInstance;
    public final TypeToken typeToken;

    public LazyTypeAdapter(qb0 factory, boolean skipDeserialize, boolean skipSerialize, hm0 gson, TypeToken typeToken) {
        this.factory = factory;
        this.skipDeserialize = skipDeserialize;
        this.skipSerialize = skipSerialize;
        this.gsonInstance = gson;
        this.typeToken = typeToken;
    }

    @Override
    public final Object Oo0O(ow0 in) throws MalformedURLException, UnknownHostException, t31 {
        // With skipDeserialize set, in.O0OOO() is called and null is returned without resolving or
        // using any delegate.
        if (this.skipDeserialize) {
            in.O0OOO();
            return null;
        } else {
            ki2 delegate = this.delegate;
            if (delegate == null) {
                // Resolve once the first adapter from the factories registered after this one
                hm0 gson = this.gsonInstance;
                Object factory = this.factory;
                TypeToken type = this.typeToken;
                hw0 runtimeTypeAdapterFactory = gson.Ooo0;
                // The factory to search past becomes gson.Ooo0 in two cases: when the stored
                // factory is the sentinel hw0.O0oO, or when it equals the li2 cached for the
                // type's raw class in the Ooo0 map of gson.Ooo0. Otherwise the stored factory
                // itself is searched for.
                if (factory != hw0.O0oO) {
                    Class rawType = type.getRawType();
                    li2 cachedFactory = (li2) runtimeTypeAdapterFactory.Ooo0.get(rawType);
                    if (cachedFactory != null) {
                        if (cachedFactory == factory) {
                            factory = runtimeTypeAdapterFactory;
                        }
                    } else {
                        // With nothing cached, a raw class annotated with fw0 whose value() is an
                        // li2 class gets an instance built through runtimeTypeAdapterFactory.OoO0.
                        // putIfAbsent keeps whichever instance was stored first, so concurrent
                        // callers compare against the same one.
                        fw0 annotation = (fw0) rawType.getAnnotation(fw0.class);
                    if (annotation != null) {
                        Class value = annotation.value();
                        if (li2.class.isAssignableFrom(value)) {
                            TypeToken newType = TypeToken.get(value);
                            li2 newInstance = (li2) runtimeTypeAdapterFactory.OoO0.Oo0o0(newType).o00o();
                            cachedFactory = (li2) runtimeTypeAdapterFactory.Ooo0.putIfAbsent(rawType, newInstance);
                            if (cachedFactory != null) {
                                newInstance = cachedFactory;
                            }
                            if (newInstance == factory) {
                                factory = runtimeTypeAdapterFactory;
                            }
                        }
                    }
                    }
                } else {
                    factory = runtimeTypeAdapterFactory;
                }
                // Factories are skipped until the chosen one is met, and from the next one on the
                // first non-null adapter wins; for example, [A, B, C] with current A, B returning
                // null and C an adapter yields C's adapter. If the current factory is never found,
                // gson.O0oO(type) supplies the adapter. If it is found but nothing after it yields
                // one, an IllegalArgumentException is thrown.
                boolean isAfterCurrentFactory = false;
                List factories = gson.O0oO;
                Iterator it = factories.iterator();
                while (true) {
                    if (it.hasNext()) {
                        li2 sibling = (li2) it.next();
                        if (!isAfterCurrentFactory) {
                            if (sibling == factory) {
                                isAfterCurrentFactory = true;
                            }
                        } else {
                            delegate = sibling.Oo0O(gson, type);
                            if (delegate != null) {
                                break;
                            }
                        }
                    } else if (isAfterCurrentFactory) {
                        throw new IllegalArgumentException("GSON cannot serialize or deserialize " + type);
                    } else {
                        delegate = gson.O0oO(type);
                        break;
                    }
                }
                // The field is shared, so whichever of the two methods resolves first spares the
                // other the list walk.
                this.delegate = delegate;
            }
            return delegate.Oo0O(in);
        }
    }

    @Override
    public final void Oo0o(pw0 out, Object value) throws IOException {
        // With skipSerialize set, only out.Oo0oO() is called, and value never reaches a delegate.
        if (this.skipSerialize) {
            out.Oo0oO();
        } else {
            ki2 delegate = this.delegate;
            if (delegate == null) {
                // Resolve once the first adapter from the factories registered after this one
                hm0 gson = this.gsonInstance;
                // Same lookup as in Oo0O, line for line; a change to one copy must be made to the
                // other, or the two methods may pick different delegates.
                Object factory = this.factory;
                TypeToken type = this.typeToken;
                hw0 runtimeTypeAdapterFactory = gson.Ooo0;
                if (factory != hw0.O0oO) {
                    Class rawType = type.getRawType();
                    li2 cachedFactory = (li2) runtimeTypeAdapterFactory.Ooo0.get(rawType);
                    if (cachedFactory != null) {
                        if (cachedFactory == factory) {
                            factory = runtimeTypeAdapterFactory;
                        }
                    } else {
                        fw0 annotation = (fw0) rawType.getAnnotation(fw0.class);
                    if (annotation != null) {
                        Class value2 = annotation.value();
                        if (li2.class.isAssignableFrom(value2)) {
                            TypeToken newType = TypeToken.get(value2);
                            li2 newInstance = (li2) runtimeTypeAdapterFactory.OoO0.Oo0o0(newType).o00o();
                            cachedFactory = (li2) runtimeTypeAdapterFactory.Ooo0.putIfAbsent(rawType, newInstance);
                            if (cachedFactory != null) {
                                newInstance = cachedFactory;
                            }
                            if (newInstance == factory) {
                                factory = runtimeTypeAdapterFactory;
                            }
                        }
                    }
                    }
                } else {
                    factory = runtimeTypeAdapterFactory;
                }
                boolean isAfterCurrentFactory = false;
                List factories = gson.O0oO;
                Iterator it = factories.iterator();
                while (true) {
                    if (it.hasNext()) {
                        li2 sibling = (li2) it.next();
                        if (!isAfterCurrentFactory) {
                            if (sibling == factory) {
                                isAfterCurrentFactory = true;
                            }
                        } else {
                            delegate = sibling.Oo0O(gson, type);
                            if (delegate != null) {
                                break;
                            }
                        }
                    } else if (isAfterCurrentFactory) {
                        throw new IllegalArgumentException("GSON cannot serialize or deserialize " + type);
                    } else {
                        delegate = gson.O0oO(type);
                        break;
                    }
                }
                this.delegate = delegate;
            }
            delegate.Oo0o(out, value);
        }
    }
}
