package app.event;

import j9.z_2;

import message.BaseMessage;

public final class EmptyMessage1002 extends BaseMessage {
   public EmptyMessage1002() {
      // Carries no data; z_2.a fills the base payload slot.
      super(1002, z_2.a);
   }
}
