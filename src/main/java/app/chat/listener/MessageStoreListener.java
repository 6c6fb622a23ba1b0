/*
 * Single callback receiving a message together with an int count.
 */
package app.chat.listener;

import com.lorvolia.im.core.model.IMChatMessage;

public abstract interface MessageStoreListener {
  public abstract void onMessageStored(int messageCount, IMChatMessage message);
}
