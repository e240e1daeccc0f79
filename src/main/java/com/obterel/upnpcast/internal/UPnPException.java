/*
 * Defines a checked exception family for UPnP failures, split into network, device, media, file
 * and unknown categories. Callers can catch the abstract base or tell the kinds apart by subclass.
 * Each subclass only forwards its message and cause to Exception.
 */
package com.obterel.upnpcast.internal;

/**
 * UPnP 异常基类
 *
 * 私有构造器将异常类型限定为下列子类
 */
public abstract class UPnPException extends Exception {

    /**
     * The conversion helper produces this for timeouts, refused connections and unresolved hosts.
     */
    public static final class NetworkError extends UPnPException {
        public NetworkError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class DeviceError extends UPnPException {
        public DeviceError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class MediaError extends UPnPException {
        public MediaError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Covers both missing files and SecurityException access denials.
     */
    public static final class FileError extends UPnPException {
        public FileError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Fallback used when no other category matches.
     */
    public static final class UnknownError extends UPnPException {
        public UnknownError(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private UPnPException(String message, Throwable cause) {
        super(message, cause);
    }
}
