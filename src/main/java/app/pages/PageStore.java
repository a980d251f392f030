/*
 * Keeps a list of page entries in one JSON file at the root path and publishes their state through
 * a flow. The constructor starts the state as loading and launches an initialisation coroutine on
 * the main dispatcher with this store. savePages compresses and Base64-encodes each entry's
 * non-empty text, writes the whole list, and only then sets the state to loaded with the list as
 * written. pagesState and pagesView refer to one and the same flow object.
 */
package app.pages;

import kotlinx.coroutines.CoroutineScopeKt;

import java.util.Base64;

import okio.FileSystem;
import okio.Path;
import okio.BufferedSink;

import kotlin.text.Charsets;

import okio.Okio;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.StateFlowKt;

import java.io.IOException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import security.SecureCodec;

import kotlinx.serialization.json.Json;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import app.resource.CacheLoadedState;

import kotlin.LazyKt;

import kotlin.ExceptionsKt;

import app.resource.CacheLoadingState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PageStore {
   public final SecureCodec compressor;
   public final Entry entrySerializer;
   public final FileSystem fileSystem;
   public final MutableStateFlow pagesState;
   public final MutableStateFlow pagesView;
   public final Path root;
   /**
    * Created on first use, then shared by saving here and by the loading coroutine.
    */
   public final Lazy json = LazyKt.lazy(() -> Json.Default);

   public PageStore(Path root, FileSystem fileSystem, Entry entrySerializer, SecureCodec compressor) {
      super();
      this.root = root;
      this.fileSystem = fileSystem;
      this.entrySerializer = entrySerializer;
      this.compressor = compressor;
      MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
      CoroutineScope scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
      MutableStateFlow state = StateFlowKt.MutableStateFlow(new CacheLoadingState());
      this.pagesState = state;
      // Same object as pagesState, so every update made through pagesState is visible through
      // pagesView.
      this.pagesView = state;
      // Launched after every field is assigned, so the coroutine given this store sees them set.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitStage(this));
   }

   public final void savePages(List<Entry> entries) {
      // Pre-sized to the entry count; the default of 10 applies only when the argument is not a
      // collection.
      ArrayList stored = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
      Iterator iterator = entries.iterator();

      while (iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         EntryContent content = entry.content;
         // Non-empty text is stored compressed and encoded, with the plain text cleared
         if (content.text.length() > 0) {
            byte[] bytes = content.text.getBytes(Charsets.UTF_8);
            content = content.copy(content.title, "", Base64.getEncoder().encodeToString(this.compressor.compress(bytes)));
         }

         // Rebuilt with the same id, kind and children; only the content can differ. An entry with
         // empty text keeps its content unchanged.
         stored.add(entry.copy(entry.id, entry.kind, content, entry.children));
      }

      BufferedSink sink;
      try {
         sink = Okio.buffer(this.fileSystem.sink(this.root));
      } catch (IOException e) {
         throw sneakyThrow(e);
      }

      Throwable thrown = null;
      try {
         Json json = (Json)this.json.getValue();
         // The full list, with text already compressed, is encoded as one JSON string and written
         // as UTF-8 bytes.
         sink.write(json.encodeToString(BuiltinSerializersKt.ListSerializer(Entry.Companion.serializer()), (List<Entry>) stored).getBytes(Charsets.UTF_8));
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

      // A failed write or close throws here, so the state below changes only after the file is
      // fully written and closed.
      if (thrown != null) {
         throw sneakyThrow(thrown);
      }

      MutableStateFlow state;
      Object current;
      // Compare-and-set loop: if another thread changes the state between the read and the set, it
      // rereads and retries. The loaded state holds the stored list with encoded text, not the
      // caller's entries.
      do {
         state = this.pagesState;
         current = state.getValue();
      } while(!state.compareAndSet(current, new CacheLoadedState(stored)));
   }

   /**
    * Rethrows any throwable unwrapped, checked ones included, without declaring them.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
