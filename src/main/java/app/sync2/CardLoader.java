package app.sync2;

import app.cards.DictionaryOpener;

public final class CardLoader {
   public final M9.Z_2 stateFlow;
   public final SyncStore store;
   public final DictionaryOpener source;
   public final M9.Z_2 stateView;

   public CardLoader(SyncStore store, DictionaryOpener source) {
      this.store = store;
      this.source = source;
      Q9.e_2 defaultDispatcher = J9.P_2.a;
      Q9.d_2 dispatcher = Q9.d_2.c;
      J9.x0_2 job = J9.F_2.e();
      // the loader runs on its own scope
      S8.a_2 scope = J9.F_2.c(k9.m_2.t(dispatcher, job));
      // Starts as an inactive PausedSyncState over EmptyDoneState. stateFlow and stateView share
      // one object.
      M9.Z_2 flow = M9.O_2.b(new PausedSyncState(EmptyDoneState.a, false));
      this.stateFlow = flow;
      this.stateView = flow;
      // Launched last so that the loader sees every field already set.
      J9.F_2.z(scope, null, new UndefinedFrequencyLoader(this, null), 3);
   }
}
