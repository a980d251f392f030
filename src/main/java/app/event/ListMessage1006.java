/*
 * Message with code 1006 whose base payload is the enabled flag; the items are kept as Object and
 * cast back to List by getItems.
 */
package app.event;

import java.util.List;

import message.BaseMessage;

public final class ListMessage1006 extends BaseMessage {
   public final boolean enabled;
   public final Object items;
   
   public ListMessage1006(List items, boolean enabled) {
      super(1006, enabled);
      this.enabled = enabled;
      this.items = items;
   }

   public final List getItems() {
      return (List)this.items;
   }
}
