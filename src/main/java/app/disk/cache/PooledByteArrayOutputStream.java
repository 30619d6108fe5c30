/*
 * Serves as a byte buffer in one of two modes set by kind. Kind 0 grows as a plain
 * ByteArrayOutputStream and collects the bytes of a long line for LineReader, which its toString
 * decodes. Kind 1 takes its arrays from the pool object's g and returns them through d on growth,
 * close and finalize. Only kind 1 goes through writeByte, writeBytes and ensureCapacity.
 */
package app.disk.cache;

import com.google.android.gms.internal.ads.U3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {

    public final int kind;
    public final Object pool;


    public PooledByteArrayOutputStream(U3 bytePool, int size) {
        super();
        this.kind = 1;
        this.pool = bytePool;
        // A request below 256 bytes is raised to 256, so the first array always asks for at least
        // that size.
        size = Math.max(size, 256);
        this.buf = bytePool.g(size);
    }


    public PooledByteArrayOutputStream(LineReader reader, int size) {
        super(size);
        this.kind = 0;
        this.pool = reader;
    }



    private final synchronized void writeByte(int value) {
        this.ensureCapacity(1);
        super.write(value);
    }

    private final synchronized void writeBytes(byte[] bytes, int offset, int length) {
        this.ensureCapacity(length);
        super.write(bytes, offset, length);
    }

    @Override
    public void close() throws IOException {
        switch(this.kind) {
            case 1:
                ((U3) this.pool).d(this.buf);
                this.buf = null;
                super.close();
                break;
            default:
                super.close();
        }

    }

    public void ensureCapacity(int extra) {
        int count = this.count;
        if (count + extra <= this.buf.length) {
            return;
        }
        count += extra;
        U3 bytePool = (U3) this.pool;
        int newSize = count * 2;
        byte[] newBuf = bytePool.g(newSize);
        System.arraycopy(this.buf, 0, newBuf, 0, this.count);
        bytePool.d(this.buf);
        this.buf = newBuf;
    }

    @Override
    public void finalize() throws Throwable {
        switch(this.kind) {
            case 1:
                U3 bytePool = (U3)this.pool;
                bytePool.d(this.buf);
                break;
            default:
                super.finalize();
        }

    }

    /** For a line buffer, gets the line as a string without a trailing carriage return. */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Byte 13 is a carriage return, so the buffer "ab\r" gives "ab", and an empty
                // buffer gives "".
                int trimmedCount = (this.count > 0 && this.buf[this.count - 1] == 13) ? this.count - 1 : this.count;
                try {
                    return new String(this.buf, 0, trimmedCount, ((LineReader) this.pool).charset.name());
                } catch (UnsupportedEncodingException e) {
                    // The charset name comes from a Charset the reader already holds, so this path
                    // is treated as unreachable.
                    throw new AssertionError(e);
                }
            default:
                return super.toString();
        }
    }


    @Override
    public void write(int value) {
        switch(this.kind) {
            case 1:
                this.writeByte(value);
                break;
            default:
                super.write(value);
        }

    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        switch(this.kind) {
            case 1:
                this.writeBytes(bytes, offset, length);
                break;
            default:
                super.write(bytes, offset, length);
        }

    }
}
