package app.core;

/** Turns a decoded resource into the type a request asked for (a bitmap into a drawable, ...). */
public interface Transcoder {
    Resource transcode(Resource resource, Object options);
}
