/*
 * Static pass-throughs to android.system.Os close, dup and lseek. Each lets ErrnoException reach
 * the caller.
 */
package app.core;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class FileDescriptorOps {
    public static void closeFd(FileDescriptor fileDescriptor) throws ErrnoException {
        Os.close(fileDescriptor);
    }

    public static FileDescriptor dupFd(FileDescriptor fileDescriptor) throws ErrnoException {
        return Os.dup(fileDescriptor);
    }

    /**
     * The third argument is lseek's whence value, and the return value is the resulting file
     * offset.
     */
    public static long seekFd(FileDescriptor fileDescriptor, long j, int i) throws ErrnoException {
        return Os.lseek(fileDescriptor, j, i);
    }
}
