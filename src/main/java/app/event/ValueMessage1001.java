package app.event;

import message.BaseMessage;

import ui.text.e_2;

public final class ValueMessage1001 extends BaseMessage {
   public final boolean enabled;

   /**
    * Text becomes the base payload; this form always leaves enabled true.
    */
   public ValueMessage1001(e_2 text) {
      super(1001, text);
      this.enabled = true;
   }

   public ValueMessage1001(e_2 text, boolean enabled) {
      super(1001, text);
      this.enabled = enabled;
   }
}
