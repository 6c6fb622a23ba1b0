/*
 * Gathers int constants named for text labels, hints, content descriptions, behaviors and icon
 * paths used by the chat screens and the shared toolkit views. Values rise with the names in
 * character order, so uppercase names sort before lowercase ones, but some numbers between
 * neighbors are skipped. Because each field is a static final int with a constant initializer,
 * Java copies its value into any code that reads it. A changed value therefore only reaches
 * callers after they are recompiled.
 */
package app.chat;

/**
 * Only fields are declared, so the class serves purely as a lookup table for these values.
 */
public final class ResIds {
  /**
   * Sorts first because its uppercase initial comes before every lowercase name, and it holds the
   * smallest value here.
   */
  public static final int TourGuideHelperColor = 2131886080;

  /**
   * The sequence skips a number here, going from 2131886080 to 2131886082. The abc_ run then
   * climbs by one per entry through 2131886108.
   */
  public static final int abc_action_bar_home_description = 2131886082;

  public static final int abc_action_bar_up_description = 2131886083;

  public static final int abc_action_menu_overflow_description = 2131886084;

  public static final int abc_action_mode_done = 2131886085;

  public static final int abc_activity_chooser_view_see_all = 2131886086;

  public static final int abc_activitychooserview_choose_application = 2131886087;

  public static final int abc_capital_off = 2131886088;

  public static final int abc_capital_on = 2131886089;

  public static final int abc_menu_alt_shortcut_label = 2131886090;

  public static final int abc_menu_ctrl_shortcut_label = 2131886091;

  public static final int abc_menu_delete_shortcut_label = 2131886092;

  public static final int abc_menu_enter_shortcut_label = 2131886093;

  public static final int abc_menu_function_shortcut_label = 2131886094;

  public static final int abc_menu_meta_shortcut_label = 2131886095;

  public static final int abc_menu_shift_shortcut_label = 2131886096;

  public static final int abc_menu_space_shortcut_label = 2131886097;

  public static final int abc_menu_sym_shortcut_label = 2131886098;

  public static final int abc_prepend_shortcut_label = 2131886099;

  public static final int abc_search_hint = 2131886100;

  public static final int abc_searchview_description_clear = 2131886101;

  public static final int abc_searchview_description_query = 2131886102;

  public static final int abc_searchview_description_search = 2131886103;

  public static final int abc_searchview_description_submit = 2131886104;

  public static final int abc_searchview_description_voice = 2131886105;

  public static final int abc_shareactionprovider_share_with = 2131886106;

  public static final int abc_shareactionprovider_share_with_application = 2131886107;

  /**
   * Last of the consecutive abc_ run of 27 entries, 2131886082 through 2131886108.
   */
  public static final int abc_toolbar_collapse_description = 2131886108;

  /**
   * The value jumps by five from 2131886108 to 2131886113, so a value cannot be worked out from
   * its position in this list.
   */
  public static final int app_name = 2131886113;

  public static final int appbar_scrolling_view_behavior = 2131886114;

  /**
   * Skips one again, from 2131886114 to 2131886116.
   */
  public static final int bottom_sheet_behavior = 2131886116;

  public static final int character_counter_content_description = 2131886118;

  /**
   * Two above the previous constant, 2131886118 to 2131886120.
   */
  public static final int character_counter_pattern = 2131886120;

  /**
   * A wide jump here, from 2131886120 to 2131886185.
   */
  public static final int fab_transformation_scrim_behavior = 2131886185;

  public static final int fab_transformation_sheet_behavior = 2131886186;

  public static final int hide_bottom_view_on_scroll_behavior = 2131886196;

  /**
   * From here through im_video, 45 im_ entries take the unbroken values 2131886199 to 2131886243,
   * one apart in name order.
   */
  public static final int im_add = 2131886199;

  public static final int im_add_participants = 2131886200;

  public static final int im_add_recipient_chat_alert_msg = 2131886201;

  public static final int im_added = 2131886202;

  public static final int im_added_you_to_a_conversation = 2131886203;

  public static final int im_admin = 2131886204;

  public static final int im_camera = 2131886205;

  public static final int im_camera_permission_msg = 2131886206;

  public static final int im_chat_delivered = 2131886207;

  public static final int im_chat_error_text = 2131886208;

  public static final int im_chat_message = 2131886209;

  public static final int im_chat_read = 2131886210;

  public static final int im_chat_thread_list_header = 2131886211;

  public static final int im_chat_typing_status = 2131886212;

  public static final int im_chats = 2131886213;

  public static final int im_contacts = 2131886214;

  public static final int im_context_name = 2131886215;

  public static final int im_copied = 2131886216;

  public static final int im_delete = 2131886217;

  public static final int im_disable_chat_band = 2131886218;

  public static final int im_download = 2131886219;

  public static final int im_gallery_permission_msg = 2131886220;

  public static final int im_hint_group_name = 2131886221;

  public static final int im_info = 2131886222;

  public static final int im_media = 2131886223;

  public static final int im_message_from = 2131886224;

  public static final int im_message_info = 2131886225;

  public static final int im_messages = 2131886226;

  public static final int im_mute = 2131886227;

  public static final int im_name = 2131886228;

  public static final int im_no_chats_available = 2131886229;

  public static final int im_no_participant = 2131886230;

  public static final int im_ok_txt = 2131886231;

  public static final int im_participants = 2131886232;

  public static final int im_photo = 2131886233;

  public static final int im_removed = 2131886234;

  public static final int im_search_text = 2131886235;

  public static final int im_select_img_video = 2131886236;

  public static final int im_setting_up_chatting = 2131886237;

  public static final int im_storage_permission_for_multi_media_msg = 2131886238;

  public static final int im_to_a_conversation = 2131886239;

  public static final int im_type_a_message = 2131886240;

  public static final int im_unmute = 2131886241;

  public static final int im_upload = 2131886242;

  /**
   * Ends the im_ run. The next value, 2131886259, is 16 higher.
   */
  public static final int im_video = 2131886243;

  public static final int mtrl_chip_close_icon_content_description = 2131886259;

  /**
   * The five values from here through path_password_strike_through run consecutively, 2131886275
   * to 2131886279.
   */
  public static final int password_toggle_content_description = 2131886275;

  public static final int path_password_eye = 2131886276;

  public static final int path_password_eye_mask_strike_through = 2131886277;

  public static final int path_password_eye_mask_visible = 2131886278;

  public static final int path_password_strike_through = 2131886279;

  /**
   * Jumps from 2131886279 to 2131886290.
   */
  public static final int search_menu_title = 2131886290;

  /**
   * Largest value in the class, one above search_menu_title.
   */
  public static final int status_bar_notification_info_overflow = 2131886291;
}
