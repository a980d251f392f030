/*
 * Turns failures and cancellations of Google Play services tasks into state on the repository.
 * Each failure is logged under the tag "GoogleAuthRepository" and published as an ErrorResource
 * wrapping the exception. Each cancellation is logged and published as an EmptyResource, leaving
 * no result. The mode given at construction only chooses the log text; what is written to the
 * state is the same in every mode.
 */
package app.auth;

import kotlinx.coroutines.flow.MutableStateFlow;
import app.html2.ResponseKt;
import app.resource.EmptyResource;
import app.resource.ErrorResource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

public final class GoogleSignInCallback implements OnCanceledListener, OnFailureListener {
   public final int mode;
   public final GoogleAuthRepository repository;


   public GoogleSignInCallback(GoogleAuthRepository repository, int mode) {
      this.mode = mode;
      this.repository = repository;
   }

   @Override
   public void onFailure(Exception exception) {
      // Mode 0 logs a fixed beginSignIn text. Any other mode logs the silentSignIn text with the
      // exception message appended.
      switch (mode) {
         case 0: {
            ResponseKt.error("beginSignIn failure", "GoogleAuthRepository");
            MutableStateFlow state = this.repository.state;
            ErrorResource error = new ErrorResource(exception, true);
            state.setValue(error);
            return;
         }
         default: {
            String message = exception.getMessage();
            StringBuilder text = new StringBuilder("silentSignIn failure ");
            // A null message becomes empty, so the log reads "silentSignIn failure " with nothing
            // after it instead of "null".
            if (message == null) {
               message = "";
            }

            ResponseKt.error(text.append(message).toString(), "GoogleAuthRepository");
            MutableStateFlow state = this.repository.state;
            ErrorResource error = new ErrorResource(exception, true);
            state.setValue(error);
            return;
         }
      }
   }

   @Override
   public void onCanceled() {
      // In this method the text is chosen the other way round: mode 1 logs the beginSignIn text
      // and every other value, 0 included, logs the silentSignIn text.
      switch (mode) {
         case 1: {
            ResponseKt.info("beginSignIn cancelled", "GoogleAuthRepository");
            MutableStateFlow state = this.repository.state;
            EmptyResource empty = new EmptyResource();
            state.setValue(empty);
            return;
         }
         default: {
            ResponseKt.info("silentSignIn cancelled", "GoogleAuthRepository");
            MutableStateFlow state = this.repository.state;
            EmptyResource empty = new EmptyResource();
            state.setValue(empty);
            return;
         }
      }
   }
}
