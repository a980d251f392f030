/*
 * Returns the single serializer object held in a static INSTANCE field.
 */
package app.pages;

import da.KSerializer;

public final class EntrySerializerHolder {
   public final KSerializer serializer() {
      return EntrySerializerSource.INSTANCE;
   }
}
