/*
 * Extends ChatEventListener with two callbacks, one for a published chat message and one for
 * published room details.
 */
package app.chat.listener;

import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatRoomDetail;

public abstract interface ChatPublishListener extends ChatEventListener {
  public abstract void onChatMessagePublished(IMChatMessage chatMessage);

  public abstract void onChatRoomDetailPublished(IMChatRoomDetail roomDetail);
}
