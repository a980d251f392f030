package app.auth;

import com.vk.id.auth.VKIDAuthCallback;

public final class VkAuthCallback implements VKIDAuthCallback {
   public final VkAuthRepository owner;

   /**
    * Holds the owning VkAuthRepository, fixed at construction.
    */
   public VkAuthCallback(final VkAuthRepository owner) {
      this.owner = owner;
   }
}
