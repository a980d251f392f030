package app.sync2;

import app.html2.AppLog;
import app.listeners.ListenerSet;
import app.ui.ViewRefresher;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Property change callback where kind selects the reaction. Kind 0 republishes the store's current
 * mode, 1 refreshes a view, and any other kind notifies the listeners.
 */
public final class DispatchCallback extends A9.a_2 {
   public final int kind;
   public final Object target;

   public DispatchCallback(Boolean initial, Object target, int kind) {
      super(0, initial);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void b(KProperty property, Object oldValue, Object newValue) {
      switch(this.kind) {
      case 0: {
         List newModes = (List)newValue;
         List oldModes = (List)oldValue;
         CardSetStore store = (CardSetStore)this.target;
         M9.Z_2 modeFlow = store.modeFlow;
         EditMode mode = store.currentMode();
         // The mode flow receives the current mode after the list changes, not the list itself.
         modeFlow.k(null, mode);
         AppLog.debug("state: " + newModes, "DatabaseCardWorker");
         return;
      }
      case 1: {
         Boolean newFlag = (Boolean)newValue;
         Boolean oldFlag = (Boolean)oldValue;
         ((ViewRefresher)this.target).refresh();
         return;
      }
      default: {
         Boolean newFlag = (Boolean)newValue;
         Boolean oldFlag = (Boolean)oldValue;
         // Every listener receives the new flag, and the old flag is not passed on.
         for(Function1 listener : (Iterable<Function1>)((ListenerSet)this.target).listeners) {
            listener.invoke(newFlag);
         }
         return;
      }
      }
   }

   public DispatchCallback(CardSetStore store) {
      super(0, k9.v_2.a);
      this.kind = 0;
      this.target = store;
   }
}
