/*
 * Returns the single serializer object held in a static INSTANCE field.
 */
package app.pages;

import da.KSerializer;

public final class PagesSerializerHolder {
   public final KSerializer serializer() {
      return PagesSerializerHolderSource.INSTANCE;
   }
}
