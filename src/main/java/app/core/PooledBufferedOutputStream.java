/*
 * Buffers writes to a FileOutputStream in a byte array borrowed from a PrimitiveArrayPool,
 * requested at 65536 bytes. Both write forms fill the buffer and send it to the file whenever it
 * becomes exactly full. flush sends any partial buffer and then flushes the file. close flushes,
 * closes the file even if flushing throws, and then returns the array to the pool.
 */
package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream
{
    public final PrimitiveArrayPool bytePool;
    public final FileOutputStream out;
    public byte[] buffer;
  /**
   * The number of buffered bytes, from 0 up to buffer.length; it drops back to 0 each time the
   * buffer is written to the file.
   */
  public int count;

    public PooledBufferedOutputStream(FileOutputStream stream, PrimitiveArrayPool pool)
    {
        super();
        out = stream;
        bytePool = pool;
        buffer = (byte[]) pool.getArray(65536, byte[].class);
    }

    @Override
    public final void close() throws IOException
    {
        OutputStream stream = out;
        try
        {
            flush();
        }
        finally
        {
            // The finally block closes the file even when flush throws, but the buffer goes back
            // to the pool only if both steps return normally.
            stream.close();
        }

        byte[] buf = buffer;
        if (buf != null)
        {
            bytePool.put(buf);
            // Clearing the reference makes a second close skip the pool, so the same array is
            // never returned twice.
            buffer = null;
        }
    }

    @Override
    public final void flush() throws IOException
    {
        int pending = count;
        OutputStream stream = out;
        if (pending > 0)
        {
            stream.write(buffer, 0, pending);
            count = 0;
        }
        stream.flush();
    }

    @Override
    public final void write(int b) throws IOException
    {
        byte[] buf = buffer;
        int newCount = this.count;
        newCount++;
        this.count = newCount;
        buf[newCount - 1] = ((byte)b);
        boolean flag = true;
        // The buffer is written out as soon as this byte fills its last slot, so count is below
        // buffer.length between calls.
        if (newCount != buf.length)
        {
            flag = false;
        }
        if (newCount > 0)
        {
            if (flag)
            {
                out.write(buf, 0, newCount);
                count = 0;
            }
        }
    }

    @Override
    public final void write(byte[] b) throws IOException
    {
        write(b, 0, b.length);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException
    {
        int written = 0;
        // The do-while runs at least once. With len 0 that pass copies nothing, leaves count
        // unchanged and then exits.
        do
        {
            int remaining = len - written;
            int offset = off + written;
            int buffered = this.count;
            OutputStream stream = out;
            // 缓冲区为空且剩余数据不少于缓冲区容量时直接写出
            if (buffered == 0)
            {
                // With an empty buffer, a write of at least the buffer's length goes straight to
                // the file without copying. For example, 100000 bytes against a 65536-byte buffer
                // take a single file write.
                if (remaining >= buffer.length)
                {
                    stream.write(b, offset, remaining);
                    break;
                }
            }
            // Each chunk is limited to the free space. With count 60000, 10000 bytes remaining and
            // a 65536-byte buffer, 5536 bytes are copied and the full buffer is written out. The
            // next pass copies the remaining 4464 bytes.
            int chunk = Math.min(remaining, buffer.length - buffered);
            System.arraycopy(b, offset, buffer, this.count, chunk);
            int newLimit = this.count + chunk;
            this.count = newLimit;
            written += chunk;
            byte[] buf = buffer;
            boolean flag = true;
            if (newLimit != buf.length)
            {
                flag = false;
            }
            if (newLimit <= 0)
            {
                continue;
            }
            if (flag)
            {
                this.out.write(buf, 0, this.count);
                this.count = 0;
            }
        }
        while (written < len);
    }
}
