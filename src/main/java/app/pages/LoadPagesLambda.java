/*
 * Reads the page file at the owning store's root path, decodes its bytes as a JSON list of
 * entries, and returns that list as the coroutine's result. create and invoke build a fresh copy
 * bound to the given continuation before running invokeSuspend, so each call starts with its own
 * state. The source is closed whether decoding succeeds or fails. Any failure from opening,
 * reading, decoding or closing is rethrown as the same exception object, not wrapped.
 */
package app.pages;

import kotlin.ResultKt;

import java.io.IOException;
import okio.BufferedSource;

import kotlin.text.StringsKt;

import okio.Okio;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.json.Json;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ExceptionsKt;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class LoadPagesLambda extends SuspendLambda implements Function1<Object, Object> {
   public final PageStore owner;

   public LoadPagesLambda(PageStore owner, Continuation continuation) {
      super(1, continuation);
      this.owner = owner;
   }

   public final Continuation create(Continuation continuation) {
      return new LoadPagesLambda(this.owner, continuation);
   }

   public final Object invoke(Object continuation) {
      return ((LoadPagesLambda)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure handed in as the resume value is thrown here, before the file is touched.
      ResultKt.throwOnFailure(result);
      PageStore store = this.owner;
      BufferedSource source;
      try {
         source = Okio.buffer(store.fileSystem.source(store.root));
      } catch (IOException e) {
         // Rethrows the checked IOException unwrapped; the declared return type only lets the
         // throw statement compile.
         throw sneakyThrow(e);
      }

      Throwable thrown = null;
      List entries = null;
      try {
         byte[] bytes = source.readByteArray();
         // Uses the store's lazily created Json instance, the same one savePages writes with.
         Json json = (Json)store.json.getValue();
         // The whole file is read into memory and decoded as UTF-8 before parsing.
         String text = StringsKt.decodeToString(bytes);
         entries = (List)json.decodeFromString(BuiltinSerializersKt.ListSerializer(Entry.Companion.serializer()), text);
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

      // Thrown only after close has run, so a decode error never leaves the source open.
      if (thrown != null) {
         throw sneakyThrow(thrown);
      }

      return entries;
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
