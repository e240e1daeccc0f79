package app.core;

/** Gives a decode job the disk cache it writes to and reads from. */
public interface LoadTarget {
    DiskCache getCache();
}
