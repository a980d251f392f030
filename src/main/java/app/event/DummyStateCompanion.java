/*
 * Companion whose serializer() returns the shared SettingsStateSerializer instance.
 */
package app.event;

public final class DummyStateCompanion {
   public DummyStateCompanion() {}
   
   public final da.b_2 serializer() {
      return SettingsStateSerializer.INSTANCE;
   }
}
