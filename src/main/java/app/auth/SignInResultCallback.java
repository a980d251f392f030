/*
 * On cancellation or failure of a Google Play services task, writes back to the repository state
 * the value captured at construction. Both callbacks behave the same way, and the exception is not
 * used.
 */
package app.auth;

import app.resource.CacheLoadState;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

public final class SignInResultCallback implements OnCanceledListener, OnFailureListener {
   /**
    * This value is written back unchanged whenever the task is cancelled or fails.
    */
   public final CacheLoadState credential;
   public final GoogleAuthRepository repository;

   public SignInResultCallback(GoogleAuthRepository repository, CacheLoadState credential) {
      this.repository = repository;
      this.credential = credential;
   }

   @Override
   public void onCanceled() {
      CacheLoadState credential = this.credential;
      this.repository.state.setValue(credential);
   }

   @Override
   public void onFailure(Exception exception) {
      CacheLoadState credential = this.credential;
      this.repository.state.setValue(credential);
   }
}
