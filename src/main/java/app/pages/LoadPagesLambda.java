package app.pages;

import C6.ResultUtils;

import Ea.Buffer;
import Ea.RealBufferedSource;

import G9.StringsKt;

import Ia.Okio;

import ha.ArrayListSerializer;

import ia.Json;

import j9.Unit;

import n9.Continuation;

import o9.CoroutineSingletons;

import app.coroutine2.SuspendLambda;

import va.ExceptionsKt;

import x9.Function1;

import java.util.List;

/**
 * Reads the whole file at the store's root and decodes it as a JSON list of entries.
 */
public final class LoadPagesLambda extends SuspendLambda implements Function1 {
   public final PageStore owner;

   public LoadPagesLambda(PageStore owner, Continuation continuation) {
      super(1, continuation);
      this.owner = owner;
   }

   public final Continuation create(Continuation continuation) {
      return new LoadPagesLambda(this.owner, continuation);
   }

   public final Object invoke(Object continuation) {
      // Each invocation builds a fresh instance for the given continuation before running it.
      return ((LoadPagesLambda)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, before the file is opened.
      ResultUtils.throwOnFailure(result);
      PageStore store = this.owner;
      RealBufferedSource source = Okio.buffer(store.fileSystem.source(store.root));

      Throwable thrown = null;
      List entries = null;
      try {
         Buffer buffer = source.bufferField;
         buffer.writeAll(source.source);
         // The source is fully drained into memory before any decoding starts.
         byte[] bytes = buffer.readByteArray(buffer.size);
         Json json = (Json)store.json.getValue();
         String text = StringsKt.decodeToString(bytes);
         entries = (List)json.decodeFromString(new ArrayListSerializer(Entry.Companion.serializer(), 0), text);
      } catch (Throwable e) {
         thrown = e;
      }

      // Always close the source; a failure while closing is suppressed by an earlier one
      try {
         source.close();
      } catch (Throwable e) {
         if (thrown == null) {
            thrown = e;
         } else {
            ExceptionsKt.addSuppressed(thrown, e);
         }
      }

      // Rethrows the original throwable unwrapped, so callers see its real type.
      if (thrown != null) {
         throw sneakyThrow(thrown);
      }

      return entries;
   }

   /**
    * Lets a checked throwable escape without a throws clause. It never returns normally.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
