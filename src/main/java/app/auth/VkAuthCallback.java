package app.auth;

import app.resource.ErrorResource;
import app.resource.EmptyResource;
import com.vk.id.AccessToken;
import com.vk.id.auth.VKIDAuthCallback;
import com.vk.id.auth.VKIDAuthFail;

public final class VkAuthCallback implements VKIDAuthCallback {
   public final VkAuthenticator owner;

   /**
    * Holds the owning VkAuthenticator, fixed at construction.
    */
   public VkAuthCallback(final VkAuthenticator owner) {
      this.owner = owner;
   }

   // Publishes the token; awaitAuth callers waiting for the state to leave loading resume.
   @Override
   public void onAuth(AccessToken accessToken) {
      VkAuthenticator.Companion.updateToken(owner, accessToken);
   }

   // A cancel leaves no token (empty); any other failure is published as the error.
   @Override
   public void onFail(VKIDAuthFail fail) {
      owner.getState().setValue(fail instanceof VKIDAuthFail.Canceled
         ? new EmptyResource() : new ErrorResource(new RuntimeException(fail.getDescription()), true));
   }
}
