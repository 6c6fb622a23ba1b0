package app.chat;

/**
 * The chat's layouts, each named like the R.layout field it copies (R here is app.chat's own).
 */
public final class LayoutRes {
    public static final int im_dialog_multimedia_slider = R.layout.im_dialog_multimedia_slider;
    public static final int im_item_chat_msg_info = R.layout.im_item_chat_msg_info;
    public static final int im_item_chat_thread_info_user = R.layout.im_item_chat_thread_info_user;
    public static final int im_item_chat_thread_list = R.layout.im_item_chat_thread_list;
    public static final int im_item_chat_thread_list_header = R.layout.im_item_chat_thread_list_header;
    public static final int im_item_chat_user_list = R.layout.im_item_chat_user_list;
    public static final int im_item_multimedia_slide_page = R.layout.im_item_multimedia_slide_page;
    public static final int im_item_selected_user = R.layout.im_item_selected_user;
}
