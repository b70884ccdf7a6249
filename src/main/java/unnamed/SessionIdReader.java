/*
 * Fetches the current session id from the session provider with METHOD_GET_CURRENT_SESSION_ID and
 * returns 0 when the call gives no bundle; a bundle without EXTRA_SESSION_ID also yields 0, the
 * default of Bundle.getInt.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import net.vallara.autopilot.session.SessionProvider;

public final class SessionIdReader {

  public static int readCurrentSessionId(Context context) {
    Bundle response = EventDispatcher.call(context, SessionProvider.getAuthorityUri(context), "METHOD_GET_CURRENT_SESSION_ID", null);
    if (response == null) {
      return 0;
    }
    return response.getInt("EXTRA_SESSION_ID");
  }
}
