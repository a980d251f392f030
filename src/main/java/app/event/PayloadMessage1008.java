/*
 * Wraps a StringDesc as the payload of a message with fixed code 1008.
 */
package app.event;

import message.BaseMessage;

import ui.text.StringDesc;

public final class PayloadMessage1008 extends BaseMessage {
   public PayloadMessage1008(StringDesc text) {
      super(1008, text);
   }
}
