package app.disk.cache;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Buffered line reader over an 8192-byte buffer; the bytes from position up to end are unread.
 */
public final class LineReader implements Closeable {
  private static final byte CR = '\r';
  private static final byte LF = '\n';

  public final InputStream inputStream;
  public final Charset charset;
  public byte[] buffer;
  public int position;
  public int end;

  /**
   * Constructs a new {@code LineReader} with the specified charset.
   *
   * @param in the {@code InputStream} to read data from.
   * @param charset the charset used to decode data. Only {@link CacheUtil#CHARSET} is
   *     supported.
   * @throws NullPointerException if {@code charset} is null.
   * @throws IllegalArgumentException if the specified charset is not supported.
   */
  public LineReader(FileInputStream in, Charset charset) {
    if (charset == null) {
      throw new NullPointerException();
    }
    // Line ends are found by scanning raw bytes, so only this one charset is accepted.
    if (!charset.equals(CacheUtil.CHARSET)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }
    this.inputStream = in;
    this.charset = charset;
    buffer = new byte[8192];
  }

  /**
   * Closes the reader by closing the underlying {@code InputStream} and
   * marking this reader as closed.
   *
   * @throws IOException       for errors when closing the underlying {@code InputStream}.
   */
  @Override
  public void close() throws IOException {
    // Locks on the same stream as readLine. A null buffer marks the reader closed, so a second
    // close does nothing.
    synchronized (inputStream) {
      if (buffer != null) {
        buffer = null;
        inputStream.close();
      }
    }
  }

  /**
   * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
   * this end of line marker is not included in the result.
   *
   * @return the string containing the next line.
   * @throws IOException for errors when reading the underlying {@code InputStream}, or if
   *     this reader is closed.
   * @throws EOFException if the end of source stream is reached.
   */
  public String readLine() throws IOException {
    synchronized (inputStream) {
      if (buffer == null) {
        throw new IOException("LineReader is closed");
      }
      // Read more data if we are at the end of the buffered data.
      // Though it's an error to read after an exception, we will read again if that happens;
      // thus we need to handle end == -1 as well as end == position.
      if (position >= end) {
        int result = inputStream.read(buffer, 0, buffer.length);
        if (result == -1) {
          throw new EOFException();
        }
        position = 0;
        end = result;
      }
      // Try to find LF in the buffered data and return the line if successful.
      for (int i = position; i != end; ++i) {
        if (buffer[i] == LF) {
          int newPosition = i+1;
          // A CR is stripped only when it lies in the same chunk as the LF; "ab\r\n" gives "ab".
          int lineEnd = (i != position && buffer[i - 1] == CR) ? i - 1 : i;
          String res = new String(buffer, position, lineEnd - position, charset.name());
          position = newPosition;
          return res;
        }
      }
      // Let's anticipate up to 80 characters on top of those already read.
      PooledByteArrayOutputStream out = new PooledByteArrayOutputStream(this, end - position + 80);
      while (true) {
        out.write(buffer, position, end - position);
        // Mark unfilled.
        end = -1;
        int result = inputStream.read(buffer, 0, buffer.length);
        // Reaching end of stream with a partial line pending throws, so a final line without LF is
        // never returned.
        if (result == -1) {
          throw new EOFException();
        }
        position = 0;
        end = result;
        // Try to find LF in the buffered data and return the line if successful.
        for (int i = position; i != end; ++i) {
          if (buffer[i] == LF) {
            // An empty write is skipped when the LF is the first byte of the new chunk.
            if (i != position) {
              out.write(buffer, position, i - position);
            }
            position = i + 1;
            // toString strips a CR left at the end of an earlier chunk.
            return out.toString();
          }
        }
      }
    }
  }
}
