package app.event;

import kotlin.Unit;

import message.BaseMessage;

public final class EmptyMessage1002 extends BaseMessage {
   public EmptyMessage1002() {
      // Carries no data; Unit fills the base payload slot.
      super(1002, Unit.INSTANCE);
   }
}
