/*
 * Single callback reporting a user id with a nullable Boolean online flag.
 */
package app.chat.listener;

public abstract interface UserStatusListener {
  public abstract void onUserStatusReceived(String userId, Boolean online);
}
