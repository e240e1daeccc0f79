/*
 * Maps any Throwable onto one UPnPException category so callers deal with a single checked type,
 * keeping the original throwable as the cause.
 */
package com.obterel.upnpcast.internal;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Throwable 扩展函数，转换为 UPnPException
 */
public final class UPnPExceptionKt {

    /**
     * Checks run in order: network types, FileNotFoundException, SecurityException, existing
     * UPnPException, then UnknownError. A null message becomes that branch's fixed default, so a
     * ConnectException without a message yields NetworkError("Network error", e).
     */
    public static UPnPException toUPnPException(Throwable e) {
        if (e instanceof SocketTimeoutException || e instanceof ConnectException ||
               e instanceof UnknownHostException) {
            return new UPnPException.NetworkError(e.getMessage() != null ? e.getMessage() : "Network error", e);
        } else if (e instanceof FileNotFoundException) {
            return new UPnPException.FileError(e.getMessage() != null ? e.getMessage() : "File not found", e);
        } else if (e instanceof SecurityException) {
            return new UPnPException.FileError(e.getMessage() != null ? e.getMessage() : "Access denied", e);
        } else if (e instanceof UPnPException) {
            // Returned unwrapped, so converting an already converted exception gives back the same
            // object.
            return (UPnPException) e;
        } else {
            return new UPnPException.UnknownError(e.getMessage() != null ? e.getMessage() : "Unknown error", e);
        }
    }
}
