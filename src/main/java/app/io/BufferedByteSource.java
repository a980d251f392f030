/*
 * Extends RawByteSource with buffered access to a byte sink, with request, require, exhausted,
 * readByte and peek.
 */
package app.io;

public interface BufferedByteSource extends RawByteSource {
   PagesSerializerHolderSource buffer();

   boolean request(long byteCount);

   void require(long byteCount);

   boolean exhausted();

   byte readByte();

   TrackedBlob peek();
}
