/*
 * Closeable source reading bytes into a sink up to a given count.
 */
package app.io;

public interface RawByteSource extends AutoCloseable {
   long read(PagesSerializerHolderSource sink, long byteCount);
}
