/*
 * Creates one AndroidLogger when the class is initialized and exposes it through a static field.
 */
package app.logging;

// Shared logger instance.
public final class LoggerHolder {
  public static AndroidLogger logger;

  static {
    logger = new AndroidLogger();
  }
}
