/*
 * Holds named integer ids for drawables, one public static final int per name, so other code can
 * refer to a drawable by field rather than by raw number. Nothing here computes anything or
 * changes after initialization. Most ids are constant initializers, which the compiler copies into
 * any class that reads them. Nineteen fields are left blank at declaration and filled by the
 * static initializer, so callers read those from this class at run time, and the first such read
 * initializes the class.
 */
package app.chat;

/**
 * Values rise with declaration order across the whole table, including the ones set in the static
 * block, and no two fields share a value. Adding or renaming an entry therefore means keeping both
 * the name order and the number order in step.
 */
public final class DrawableRes {
    /**
     * Ids in this run mostly step by one, with occasional skipped values. For example,
     * abc_btn_check_material is 2131230730 and the next entry is 2131230732. A skipped value has
     * no field here, so nothing in this class maps to it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * These two ids differ by one and are read independently. Nothing in this class ties the hide
     * id to the show id beyond their names.
     */
    public static final int avd_hide_password = 2131230814;
    public static final int avd_show_password = 2131230815;
    /**
     * The table jumps from 2131230815 to 2131230833 here, and again to 2131230864 at the next
     * entry. The numbers never fall back, so the ascending order still holds.
     */
    public static final int bg_round = 2131230833;
    public static final int design_bottom_navigation_item_background = 2131230864;
    public static final int design_fab_background = 2131230865;
    public static final int design_ic_visibility = 2131230866;
    public static final int design_ic_visibility_off = 2131230867;
    public static final int design_password_eye = 2131230868;
    public static final int design_snackbar_background = 2131230869;
    public static final int drop_shadow = 2131230870;
    public static final int fab_bg_mini = 2131230882;
    public static final int fab_bg_normal = 2131230883;
    public static final int grey_foreground = 2131230887;
    /**
     * Declared without a value, this blank final must be assigned exactly once, which the static
     * block does. Java rejects the class if that assignment is removed or repeated. Because it is
     * not a constant variable, it cannot be used as a switch case label or an annotation element,
     * unlike ic_expand_more on the next line.
     */
    public static final int ic_chat_msg_photo;
    public static final int ic_expand_more = 2131230897;
    public static final int ic_gallery = 2131230899;
    public static final int ic_launcher1 = 2131230902;
    public static final int ic_mtrl_chip_checked_black = 2131230910;
    public static final int ic_mtrl_chip_checked_circle = 2131230911;
    public static final int ic_mtrl_chip_close_circle = 2131230912;
    public static final int ic_vertical_down = 2131230919;
    /**
     * From here to im_upload the ids run without gaps from 2131230923 to 2131230966. The entries
     * with no initializer fill the holes in that run: im_bg_checkbox_selector takes 2131230924,
     * between im_bg_admin_label at 2131230923 and im_bg_circle_pizazz at 2131230925.
     */
    public static final int im_bg_admin_label = 2131230923;
    public static final int im_bg_checkbox_selector;
    public static final int im_bg_circle_pizazz = 2131230925;
    public static final int im_bg_circle_red = 2131230926;
    public static final int im_bg_contact_item1;
    public static final int im_bg_contact_item2;
    public static final int im_bg_contact_item3;
    public static final int im_bg_msg_recipient = 2131230930;
    public static final int im_bg_msg_sender = 2131230931;
    public static final int im_bg_rounded_button = 2131230932;
    public static final int im_divider_recycle_view;
    public static final int im_gradient_chat_video = 2131230934;
    public static final int im_ic_add = 2131230935;
    public static final int im_ic_add_fab;
    public static final int im_ic_camera_photo = 2131230937;
    public static final int im_ic_camera_video = 2131230938;
    public static final int im_ic_chat_add_user = 2131230939;
    public static final int im_ic_chat_user_select;
    /**
     * The selected and unselected checkbox icons are constants, 2131230941 and 2131230942. The
     * entries on either side, 2131230940 and 2131230943, are set in the static block.
     */
    public static final int im_ic_checkbox_select = 2131230941;
    public static final int im_ic_checkbox_un_select = 2131230942;
    public static final int im_ic_close_btn;
    public static final int im_ic_contact_group = 2131230944;
    public static final int im_ic_contacts_close = 2131230945;
    public static final int im_ic_copy = 2131230946;
    public static final int im_ic_default_chat_group;
    public static final int im_ic_default_user_profile;
    public static final int im_ic_forward = 2131230949;
    public static final int im_ic_info = 2131230950;
    public static final int im_ic_is_typing2 = 2131230951;
    public static final int im_ic_notification_mute = 2131230952;
    public static final int im_ic_online_avatar = 2131230953;
    public static final int im_ic_push_notification;
    public static final int im_ic_search;
    public static final int im_ic_send_response2 = 2131230956;
    public static final int im_ic_swipe_delete = 2131230957;
    public static final int im_ic_swipe_mute;
    public static final int im_ic_swipe_unmute;
    /**
     * im_ic_tick_black is a compile-time constant, 2131230960. The three tick ids after it take
     * 2131230961 through 2131230963 from the static block, so code using the tick set mixes
     * inlined and run-time reads.
     */
    public static final int im_ic_tick_black = 2131230960;
    public static final int im_ic_tick_delivered;
    public static final int im_ic_tick_read;
    public static final int im_ic_tick_sent;
    public static final int im_ic_video = 2131230964;
    public static final int im_ic_video_play = 2131230965;
    public static final int im_upload = 2131230966;
    /**
     * Set in the static block to 2131230976, which is ten above im_upload at 2131230966. The
     * values between have no field in this class.
     */
    public static final int img_image_not_found;
    /**
     * The run resumes at 2131231006 after another gap and stays in ascending order through
     * tooltip_frame_light.
     */
    public static final int mtrl_tabs_default_indicator = 2131231006;
    public static final int navigation_empty_icon = 2131231007;
    /**
     * The notification entries run consecutively from 2131231008 to 2131231019, and each is a
     * compile-time constant.
     */
    public static final int notification_action_background = 2131231008;
    public static final int notification_bg = 2131231009;
    public static final int notification_bg_low = 2131231010;
    public static final int notification_bg_low_normal = 2131231011;
    public static final int notification_bg_low_pressed = 2131231012;
    public static final int notification_bg_normal = 2131231013;
    public static final int notification_bg_normal_pressed = 2131231014;
    public static final int notification_icon_background = 2131231015;
    public static final int notification_template_icon_bg = 2131231016;
    public static final int notification_template_icon_low_bg = 2131231017;
    public static final int notification_tile_bg = 2131231018;
    public static final int notify_panel_notification_icon_bg = 2131231019;
    /**
     * Another gap follows: 2131231020 through 2131231024 have no field here, and 2131231026
     * through 2131231029 are skipped before the tooltip frames.
     */
    public static final int shadow_upward = 2131231025;
    public static final int tooltip_frame_dark = 2131231030;
    public static final int tooltip_frame_light = 2131231031;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // Each statement gives one blank final field its only value, and the numbers continue the
        // same ascending sequence as the inline ones. For example, ic_chat_msg_photo gets
        // 2131230895, between grey_foreground at 2131230887 and ic_expand_more at 2131230897. The
        // block runs once, during class initialization, and a read of one of these fields from
        // elsewhere waits for it to finish. Reading an inline constant from another class does not
        // start it.
        ic_chat_msg_photo = 2131230895;
        im_bg_checkbox_selector = 2131230924;
        im_bg_contact_item1 = 2131230927;
        im_bg_contact_item2 = 2131230928;
        im_bg_contact_item3 = 2131230929;
        im_divider_recycle_view = 2131230933;
        im_ic_add_fab = 2131230936;
        im_ic_chat_user_select = 2131230940;
        im_ic_close_btn = 2131230943;
        // The default chat group and default user profile ids are adjacent values, 2131230947 and
        // 2131230948. Both are assigned here rather than inline.
        im_ic_default_chat_group = 2131230947;
        im_ic_default_user_profile = 2131230948;
        im_ic_push_notification = 2131230954;
        im_ic_search = 2131230955;
        im_ic_swipe_mute = 2131230958;
        im_ic_swipe_unmute = 2131230959;
        im_ic_tick_delivered = 2131230961;
        im_ic_tick_read = 2131230962;
        im_ic_tick_sent = 2131230963;
        // This is the last of the nineteen assignments, matching the nineteen fields declared
        // without an initializer. Any new blank field added above needs its own line in this block
        // or the class will not compile.
        img_image_not_found = 2131230976;
    }
}
