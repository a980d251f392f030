/*
 * Returns the serializer held by a shared lazy value, read through its getValue call.
 */
package app.pages;

import da.KSerializer;

import j9.Lazy;

public final class LazyPagesSerializer {
   public final KSerializer serializer() {
      KSerializer serializer = (KSerializer)((Lazy)LazySerializerSource.lazySerializer).getValue();
      return serializer;
   }
}
