/*
 * Forwards a caller-chosen code and payload unchanged to BaseMessage.
 */
package app.event;

import message.BaseMessage;

public final class CustomMessage extends BaseMessage {
   public CustomMessage(int code, Object payload) {
      super(code, payload);
   }
}
