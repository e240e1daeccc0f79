/*
 * Passes wrapped content to a view's receive-content handling and wraps whatever is left over.
 */
package app.core;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

/**
 * Helper for the {@code android.view.OnReceiveContentListener} API.
 */
public abstract class ReceiveContentHelper {

   public static ResultWrapper receiveContent(View view, ResultWrapper payload) {
      ContentInfo info = payload.inner.toContentInfo();
      Objects.requireNonNull(info);
      ContentInfo received = view.performReceiveContent(info);
      // A null result means nothing is left, so null is passed on.
      if (received == null) {
         return null;
      } else {
         ResultWrapper result;
         // When the view returns the very ContentInfo it was given, the original wrapper is reused
         // instead of wrapping it again.
         if (received == info) {
            result = payload;
         } else {
            result = new ResultWrapper(new ContentInfoCompatImpl(received));
         }

         return result;
      }
   }

   public static String[] getMimeTypes(View view) {
      return view.getReceiveContentMimeTypes();
   }
}
