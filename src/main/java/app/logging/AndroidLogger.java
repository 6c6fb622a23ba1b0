/*
 * Forwards debug and info messages to android.util.Log, returning whatever value Log reports.
 */
package app.logging;

import android.util.Log;

// Thin wrapper around android.util.Log.
public class AndroidLogger {
  public int debug(String tag, String message) {
    return Log.d(tag, message);
  }

  public int info(String tag, String message) {
    return Log.i(tag, message);
  }
}
