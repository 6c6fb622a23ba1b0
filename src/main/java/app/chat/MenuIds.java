/*
 * Three int constants keyed by chat menu names, with consecutive values.
 */
package app.chat;

public final class MenuIds {
  public static final int im_menu_chat_multimedia_options = 2131623936;

  public static final int im_menu_chat_search = 2131623937;

  public static final int im_menu_done = 2131623938;
}
