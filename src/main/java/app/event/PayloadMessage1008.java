package app.event;

import message.BaseMessage;

import ui.text.c_2;

public final class PayloadMessage1008 extends BaseMessage {
   public PayloadMessage1008(c_2 text) {
      // The text is handed to BaseMessage as the payload under code 1008.
      super(1008, text);
   }
}
