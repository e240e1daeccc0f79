/*
 * Declares a byte source that reads through a buffer and also serves as an NIO readable channel.
 * It offers reads of whole arrays, strings, lines, hex numbers, primitives and option selections,
 * and most reads declare EOFException for data that runs out.
 */
package app.core;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
   InputStream inputStream();

   byte[] readByteArray() throws EOFException;

   long readHexadecimalUnsignedLong() throws EOFException;

   String readString(Charset charset);

   String readUtf8LineStrict(long limit) throws EOFException;

   String readUtf8LineStrict() throws EOFException;

   void require(long byteCount) throws EOFException;

   byte readByte() throws EOFException;

   int readInt() throws EOFException;

   short readShort() throws EOFException;

   void skip(long byteCount) throws EOFException;

   int select(Options options);

   ByteString readByteString(long byteCount) throws EOFException;
}
