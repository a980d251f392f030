package app.event;

import j9.z_2;

import message.BaseMessage;

public final class VersionMessage1009 extends BaseMessage {
   public final String message;
   public final String version;
   
   public VersionMessage1009(String message) {
      // Base payload is always z_2.a; the text and version live in fields.
      super(1009, z_2.a);
      this.version = "Word Teacher 1.17";
      this.message = message;
   }
}
