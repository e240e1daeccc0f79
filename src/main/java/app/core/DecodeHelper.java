/*
 * Holds the settings for one resource load (the model, sizes, options, resource and transcode
 * classes, and transformations) and resolves what can load and decode it through the registry
 * reached via glide. getLoadPaths asks each of the registry's value decoders for a holder and
 * keeps the non-null results. getDecodePaths flattens each holder's engine and items into a list
 * with no duplicates. Both lists are built once and reused until their init flag is set back to
 * false. getLoadPath builds, or reads from the registry's cache, the decoder and transcoder chain
 * for a data class. getSourceEncoder and getTransformation return the first registered match found
 * by class assignability.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DecodeHelper {
    public CacheConfig transformer;
    public Class resourceClass;
    public int overrideWidth;
    public boolean loadPathsInit;
    public DigestUpdatable signature;
    public Object model;
    public final ArrayList loadPaths = new ArrayList();
    public ValueFilter priority;
    public Map transformations;
    public int overrideHeight;
    public boolean isTransformationRequired;
    public boolean isScaleOnlyRequired;
    public Options options;
    public boolean decodePathsInit;
    public final ArrayList decodePaths = new ArrayList();
    public GlideContext glide;
    public Class transcodeClass;
    public Priority fetchers;

    /**
     * Tries an exact key match first, then the first entry, in the map's iteration order, whose
     * key class is a supertype of type. When nothing matches, it throws only if the map is empty
     * and isTransformationRequired is true; otherwise it returns NoOpStyleResolver.INSTANCE. A
     * non-empty map with no match therefore never throws.
     */
    public final StyleResolver getTransformation(Class type) {
        StyleResolver transformation = (StyleResolver) this.transformations.get(type);
        if(transformation == null) {
            Iterator iterator = this.transformations.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if(((Class) entry.getKey()).isAssignableFrom(type)) {
                    transformation = (StyleResolver) entry.getValue();
                    break;
                }
            }
        }

        if(transformation == null) {
            if(this.transformations.isEmpty() && this.isTransformationRequired) {
                throw new IllegalArgumentException("Missing transformation for " + type + ". If you wish to ignore unknown resource types, use the optional transformation methods.");
            }

            return NoOpStyleResolver.INSTANCE;
        }

        return transformation;
    }

    /**
     * The first call walks the load paths in order and appends each holder's engine, then each of
     * its items, skipping any value already present by equals. Two holders that share an engine
     * therefore add it once. Later calls return the same list object without rebuilding it.
     */
    public final ArrayList getDecodePaths() {
        ArrayList result;
        if(!this.decodePathsInit) {
            this.decodePathsInit = true;
            this.decodePaths.clear();
            // On first use this may run every value decoder, so model, the override sizes and
            // options must already be set.
            ArrayList holders = this.getLoadPaths();
            int size = holders.size();
            for(int i = 0; i < size; ++i) {
                ResourceHolder holder = (ResourceHolder) holders.get(i);
                DigestUpdatable engine = holder.engine;
                List items = holder.items;
                if(!this.decodePaths.contains(engine)) {
                    this.decodePaths.add(holder.engine);
                }

                for(int j = 0; j < items.size(); ++j) {
                    if(!this.decodePaths.contains(items.get(j))) {
                        this.decodePaths.add(items.get(j));
                    }
                }
            }

            result = this.decodePaths;
            return result;
        }

        result = this.decodePaths;
        return result;
    }

    /**
     * Calls each decoder with overrideHeight before overrideWidth and drops null results, so
     * loadPaths can be shorter than the decoder list or empty.
     */
    public final ArrayList getLoadPaths() {
        if(!this.loadPathsInit) {
            this.loadPathsInit = true;
            this.loadPaths.clear();
            List decoders = this.glide.getRegistry().getValueDecoders(this.model);
            int size = decoders.size();
            for(int i = 0; i < size; ++i) {
                ResourceHolder holder = ((ValueDecoder) decoders.get(i)).decode(this.model, this.overrideHeight, this.overrideWidth, this.options);
                if(holder != null) {
                    this.loadPaths.add(holder);
                }
            }
        }

        return this.loadPaths;
    }

    /**
     * Returns the chain for dataClass combined with the helper's resource and transcode classes,
     * or null when no resource/transcode pair yields an entry. A null result is cached as the
     * EMPTY marker, and both outcomes are stored in registry.loadPathCache under the three
     * classes.
     */
    public final TypeInfo getLoadPath(Class dataClass) {
        ComponentRegistry registry = this.glide.getRegistry();
        Class resource = this.resourceClass;
        Class transcode = this.transcodeClass;
        ConfigHolder3 cache = registry.loadPathCache;
        // The lookup key is taken atomically from lastValue and reused so the lookup need not
        // allocate. When another caller currently holds it, the result is null and a fresh key is
        // created.
        MultiClassKey key = (MultiClassKey) cache.lastValue.getAndSet(null);
        if(key == null) {
            key = new MultiClassKey();
        }

        key.first = dataClass;
        key.second = resource;
        key.third = transcode;
        TypeInfo cached;
        synchronized(cache.counter) {
            cached = (TypeInfo) cache.counter.get(key);
        }

        // The key goes back for reuse, so the entry stored after a miss is given its own new
        // MultiClassKey rather than this one, whose fields the next lookup will overwrite.
        cache.lastValue.set(key);
        // An EMPTY hit means an earlier call found no chain, so null is returned without searching
        // again.
        if(ConfigHolder3.EMPTY.equals(cached)) {
            return null;
        }

        if(cached != null) {
            return cached;
        }

        // Each pairing of a registered resource class with one of its transcode classes adds one
        // entry, holding the matching decoders and one transcoder.
        ArrayList entries = new ArrayList();
        ArrayList resourceClasses = registry.decoderRegistry.getResourceClasses(dataClass, resource);
        int resourceCount = resourceClasses.size();
        for(int i = 0; i < resourceCount; ++i) {
            Class registeredResource = (Class) resourceClasses.get(i);
            ArrayList transcodeClasses = registry.transcoderRegistry.getTranscodeClasses(registeredResource, transcode);
            int transcodeCount = transcodeClasses.size();
            for(int j = 0; j < transcodeCount; ++j) {
                Class registeredTranscode = (Class) transcodeClasses.get(j);
                ArrayStorage decoderRegistry = registry.decoderRegistry;
                ArrayList decoders;
                synchronized(decoderRegistry) {
                    decoders = new ArrayList();
                    ArrayList bucketNames = (ArrayList) decoderRegistry.bucketNames;
                    int bucketCount = bucketNames.size();
                    for(int k = 0; k < bucketCount; ++k) {
                        String bucket = (String) bucketNames.get(k);
                        List bindings = (List)((HashMap) decoderRegistry.bucketEntries).get(bucket);
                        if(bindings != null) {
                            for(TypeBinding binding : (List<TypeBinding>) bindings) {
                                // A binding is used when it accepts dataClass or a supertype of it
                                // and produces a subtype of the registered resource class. Buckets
                                // are walked in bucketNames order, so the decoder list follows
                                // that order.
                                if(binding.keyClass.isAssignableFrom(dataClass) && registeredResource.isAssignableFrom(binding.valueClass)) {
                                    decoders.add(binding.handler);
                                }
                            }
                        }
                    }
                }

                HeaderList transcoders = registry.transcoderRegistry;
                Transcoder transcoder;
                synchronized(transcoders) {
                    // When the resource class is already assignable to the transcode class,
                    // kindTen is used and the registered transcoders are not searched.
                    if(registeredTranscode.isAssignableFrom(registeredResource)) {
                        transcoder = PlatformKind.kindTen;
                    }
                    else {
                        ArrayList items = transcoders.items;
                        int itemCount = items.size();
                        int k = 0;
                        TranscoderEntry entry;
                        // Scans in registration order for the first entry that converts from a
                        // supertype of the resource to a subtype of the transcode class. Reaching
                        // the end throws, which aborts the whole call instead of skipping this
                        // pair.
                        do {
                            if(k >= itemCount) {
                                throw new IllegalArgumentException("No transcoder registered to transcode from "
                                        + registeredResource + "" + registeredTranscode);
                            }

                            entry = (TranscoderEntry) items.get(k);
                            k++;
                        } while(!(entry.fromClass.isAssignableFrom(registeredResource) && registeredTranscode.isAssignableFrom(entry.toClass)));

                        transcoder = entry.transcoder;
                    }
                }

                entries.add(new TypeEntry(dataClass, registeredResource, registeredTranscode, decoders, transcoder, registry.listPool));
            }
        }

        TypeInfo loadPath;
        // No entries at all gives null, which is cached as EMPTY below.
        if(entries.isEmpty()) {
            loadPath = null;
        }
        else {
            loadPath = new TypeInfo(dataClass, resource, transcode, entries, registry.listPool);
        }

        ConfigHolder3 pathCache = registry.loadPathCache;
        synchronized(pathCache.counter) {
            pathCache.counter.put(new MultiClassKey(dataClass, resource, transcode), loadPath != null ? loadPath : ConfigHolder3.EMPTY);
        }

        return loadPath;
    }

    /**
     * Under the registry's lock, scans encoders in registration order and returns the first whose
     * type is a supertype of the data's runtime class, throwing MissingEncoderException when none
     * matches. data must be non-null because getClass() is called on it.
     */
    public final FileCallback getSourceEncoder(Object data) {
        HeaderList encoders = this.glide.getRegistry().encoderRegistry;
        Class dataClass = data.getClass();
        FileCallback encoder = null;
        synchronized(encoders) {
            ArrayList items = encoders.items;
            int size = items.size();
            for(int i = 0; i < size; ++i) {
                ModelFactoryEntry entry = (ModelFactoryEntry) items.get(i);
                if(entry.type.isAssignableFrom(dataClass)) {
                    encoder = entry.factory;
                    break;
                }
            }
        }

        if(encoder == null) {
            throw new MissingEncoderException("Failed to find source encoder for data class: " + data.getClass());
        }

        return encoder;
    }
}
