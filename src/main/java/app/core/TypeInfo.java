package app.core;

import java.util.List;

/** How a data class is loaded: into which resource and result classes, along which decode paths. */
public final class TypeInfo {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decodePaths;
    public final Object listPool;

    public TypeInfo(Class dataClass, Class resourceClass, Class transcodeClass, List decodePaths, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decodePaths = decodePaths;
        this.listPool = listPool;
    }
}
