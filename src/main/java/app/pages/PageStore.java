package app.pages;

import A.CoroutineScopes;

import C6.ResultUtils;

import Ea.FileSystem;
import Ea.Path;
import Ea.RealBufferedSink;

import G9.Charsets;

import Ia.Okio;

import J9.BuildersKt;
import J9.Dispatchers;

import K9.MainCoroutineDispatcher;

import M9.MutableStateFlow;

import O9.MainDispatcherLoader;

import Q9.DefaultScheduler;

import S8.CoroutineScope;

import U9.StateFlows;

import X8.Encoding;

import ha.ArrayListSerializer;

import i5.Compressor;

import ia.Json;

import j9.LazyValue;

import app.compose.helpers.CollectionsKt;

import app.resource.CacheLoadedState;

import s5.ValueLambda;

import va.ExceptionsKt;

import app.util4.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the page list in one file at root and publishes it through a state flow.
 */
public final class PageStore {
   public final Compressor compressor;
   public final Entry entrySerializer;
   public final FileSystem fileSystem;
   public final MutableStateFlow pagesState;
   public final MutableStateFlow pagesView;
   public final Path root;
   public final LazyValue json = CommonUtils.lazy(new ValueLambda(15));

   public PageStore(Path root, FileSystem fileSystem, Entry entrySerializer, Compressor compressor) {
      super();
      this.root = root;
      this.fileSystem = fileSystem;
      this.entrySerializer = entrySerializer;
      this.compressor = compressor;
      DefaultScheduler defaultScheduler = Dispatchers.Default;
      MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
      CoroutineScope scope = CoroutineScopes.createScope(mainDispatcher, mainDispatcher);
      // pagesView and pagesState are the same flow object, so both always show the same value.
      MutableStateFlow state = StateFlows.create(0, 3);
      this.pagesState = state;
      this.pagesView = state;
      // Starts InitStage on a scope built from the main dispatcher as soon as the store is
      // constructed.
      BuildersKt.launch(scope, null, new InitStage(this, null), 3);
   }

   public final void savePages(List<Entry> entries) {
      // Presized to the input size, or to 10 when that size is unknown.
      ArrayList stored = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
      Iterator iterator = entries.iterator();

      while (iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         EntryContent content = entry.content;
         // Non-empty text is stored compressed and encoded, with the plain text cleared
         if (content.text.length() > 0) {
            byte[] bytes = ResultUtils.toBytes(content.text, Charsets.UTF_8);
            content = EntryContent.copy$default(content, "", Encoding.encode(this.compressor.compress(bytes)), 1);
         }

         // The file and the published state both hold these copies, never the caller's entries.
         stored.add(Entry.copy$default(entry, 0, content, null, 11));
      }

      // Opening the sink writes over the file at root.
      RealBufferedSink sink = Okio.buffer(this.fileSystem.sink(this.root));

      Throwable thrown = null;
      try {
         Json json = (Json)this.json.getValue();
         sink.write(ResultUtils.toBytes(json.encodeToString(new ArrayListSerializer(Entry.Companion.serializer(), 0), stored), Charsets.UTF_8));
      } catch (Throwable e) {
         thrown = e;
      }

      // Always close the sink; a failure while closing is suppressed by an earlier one
      try {
         sink.close();
      } catch (Throwable e) {
         if (thrown == null) {
            thrown = e;
         } else {
            ExceptionsKt.addSuppressed(thrown, e);
         }
      }

      // After a write or close failure this throws, so the state flow keeps its old value.
      if (thrown != null) {
         throw sneakyThrow(thrown);
      }

      MutableStateFlow state;
      Object current;
      // Retries the compare-and-set until no concurrent update lands between the read and the
      // write. The stored list then replaces whatever was current.
      do {
         state = this.pagesState;
         current = state.getValue();
      } while(!state.compareAndSet(current, new CacheLoadedState(stored, 0, 6)));
   }

   /**
    * Lets a checked throwable escape without a throws clause. It never returns normally.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
