package app.event;

import kotlin.Unit;

import message.BaseMessage;

public final class VersionMessage1009 extends BaseMessage {
   public final String message;
   public final String version;
   
   public VersionMessage1009(String message) {
      // Base payload is always Unit; the text and version live in fields.
      super(1009, Unit.INSTANCE);
      this.version = "Word Teacher 1.17";
      this.message = message;
   }
}
