/*
 * Another pass-through BaseMessage taking a caller-given code and payload.
 */
package app.event;

import message.BaseMessage;

public final class RawMessage extends BaseMessage {
   public RawMessage(int code, Object payload) {
      super(code, payload);
   }
}
