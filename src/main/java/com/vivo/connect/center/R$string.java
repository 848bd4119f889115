/*
 * Maps 711 names to int string-resource ids, one public static final field per name. They sit in a
 * final class whose only constructor is private, so callers only ever read the fields statically.
 * The ids start at 2131820544, and each field is exactly one more than the field declared just
 * before it, ending at 2131821254, so every value is distinct and positive. Each initializer is a
 * compile-time constant, so the Java compiler copies the number into any class that reads it, and
 * a changed value reaches those readers only after they are recompiled. There are no methods, no
 * mutable state and no call order to respect.
 */
package com.vivo.connect.center;

/**
 * Resource id.
 */
public final class R$string {

    /**
     * Being the only constructor and private, it stops code outside the class from creating an
     * instance. An instance would serve no purpose, since every field is static and the empty body
     * has nothing to set up.
     */
    private R$string() {
    }

    /**
     * Lowest id in the class, which is 0x7F110000 in hex. Every id below keeps the upper 16 bits
     * 0x7F11 and only the low 16 bits grow, one per field. The last field's 2131821254 is
     * 0x7F1102C6, a low half of 0x02C6, that is 710. So any field's value equals 2131820544 plus
     * its zero-based position among the fields.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    /**
     * Each field is public, static and final, so any class can read it without an instance, and no
     * code can assign it after class initialisation. Because the initializer is a constant
     * expression, the value may also appear in switch case labels and annotation attributes.
     */
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    /**
     * Last of the 27 abc_ fields, at position 26, so its value is 2131820544 + 26. The next field
     * carries on at 2131820571, which shows that a change of name prefix leaves no gap in the
     * numbering.
     */
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int accept_notification_alarm = 2131820571;
    /**
     * Three fields share the account_no_login_tip stem and differ only by suffix, so they hold
     * three separate ids, 2131820572 to 2131820574. Code that picks among them must pass the exact
     * constant, since the compiler sees all three as plain ints and cannot flag a mix-up.
     */
    public static final int account_no_login_tip = 2131820572;
    public static final int account_no_login_tip_brizal = 2131820573;
    public static final int account_no_login_tip_non_brizal_iqoo = 2131820574;
    public static final int action_add = 2131820575;
    /**
     * Opens the add_ block, 76 fields from position 32 to position 107, so values 2131820576
     * through 2131820651. Inside it the add_device_, add_iphone_, add_panel_, add_pc and
     * add_phone_ runs each stay contiguous.
     */
    public static final int add_apple_watch = 2131820576;
    public static final int add_apple_watch_desc = 2131820577;
    public static final int add_car_install_tips = 2131820578;
    public static final int add_car_key_tips = 2131820579;
    /**
     * The 14 add_device_ fields span 2131820580 to 2131820593. Several differ only by a trailing
     * tag such as _brizal, _non_brizal_iqoo or _ex. Each tag makes a wholly new identifier, so a
     * base name and its tagged forms never share a value.
     */
    public static final int add_device_app_not_install_title = 2131820580;
    public static final int add_device_app_update_title = 2131820581;
    public static final int add_device_car_guide_text = 2131820582;
    public static final int add_device_pad_guide_text2 = 2131820583;
    public static final int add_device_pc_guide_text2 = 2131820584;
    public static final int add_device_pc_guide_text2_brizal = 2131820585;
    public static final int add_device_pc_guide_text2_non_brizal_iqoo = 2131820586;
    public static final int add_device_pc_guide_text2_non_brizal_vivo = 2131820587;
    public static final int add_device_pc_guide_text_new_pad = 2131820588;
    public static final int add_device_phone_guide_text = 2131820589;
    public static final int add_device_watch = 2131820590;
    public static final int add_device_watch_ex = 2131820591;
    public static final int add_device_watch_guide_text = 2131820592;
    public static final int add_device_watch_guide_text_ex = 2131820593;
    public static final int add_easy_share_not_install_tips = 2131820594;
    public static final int add_iot_device_not_install_local_apk_tips = 2131820595;
    public static final int add_iot_device_not_install_tips = 2131820596;
    public static final int add_iot_device_not_install_tips2 = 2131820597;
    public static final int add_iot_device_update_tips = 2131820598;
    /**
     * Twelve add_iphone_ fields, 2131820599 to 2131820610. The step numbers live only in the names
     * and never enter the ids, which come purely from declaration position;
     * add_iphone_step1_explain is 2131820602 and add_iphone_step2_iphone_explain is 2131820604.
     */
    public static final int add_iphone_bluetooth_enable_msg = 2131820599;
    public static final int add_iphone_find_connect_iphone_explain = 2131820600;
    public static final int add_iphone_iphone_main_explain = 2131820601;
    public static final int add_iphone_step1_explain = 2131820602;
    public static final int add_iphone_step1_explain2 = 2131820603;
    public static final int add_iphone_step2_iphone_explain = 2131820604;
    public static final int add_iphone_step2_vivo_phone_explain = 2131820605;
    public static final int add_iphone_step3_iphone_explain = 2131820606;
    public static final int add_iphone_step3_vivo_phone_explain = 2131820607;
    public static final int add_iphone_step4_iphone_explain = 2131820608;
    public static final int add_iphone_step5_iphone_explain = 2131820609;
    public static final int add_iphone_step_open_bluetooth = 2131820610;
    public static final int add_more = 2131820611;
    public static final int add_more_tip_no_car = 2131820612;
    public static final int add_more_tip_no_car_brizal = 2131820613;
    public static final int add_more_tip_no_car_ex = 2131820614;
    public static final int add_pad_pc_tip = 2131820615;
    public static final int add_pad_step1_explain = 2131820616;
    public static final int add_pad_step3_explain = 2131820617;
    /**
     * Fourteen add_panel_ fields, from 2131820618 to 2131820631, each one above the last, with
     * add_panel_car and add_panel_car_key as neighbours at 2131820618 and 2131820619.
     */
    public static final int add_panel_car = 2131820618;
    public static final int add_panel_car_key = 2131820619;
    public static final int add_panel_earphone2 = 2131820620;
    public static final int add_panel_iphone_device = 2131820621;
    public static final int add_panel_iphone_device_msg = 2131820622;
    public static final int add_panel_pad = 2131820623;
    public static final int add_panel_pc = 2131820624;
    public static final int add_panel_phone = 2131820625;
    public static final int add_panel_print = 2131820626;
    public static final int add_panel_smart_device = 2131820627;
    public static final int add_panel_title = 2131820628;
    public static final int add_panel_tv = 2131820629;
    public static final int add_panel_vivo_phone_device_msg = 2131820630;
    public static final int add_panel_watch = 2131820631;
    /**
     * Ten add_pc fields, 2131820632 to 2131820641. Java identifiers must match exactly, so the
     * _brizal and _brazil suffixes here are different names with different ids, for example
     * 2131820635 and 2131820638.
     */
    public static final int add_pc = 2131820632;
    public static final int add_pc_phone_tip = 2131820633;
    public static final int add_pc_step1_explain = 2131820634;
    public static final int add_pc_step1_explain_brizal = 2131820635;
    public static final int add_pc_step1_explain_non_brazil = 2131820636;
    public static final int add_pc_step2_explain2 = 2131820637;
    public static final int add_pc_step2_explain2_brazil = 2131820638;
    public static final int add_pc_step2_explain2_non_brazil_iqoo = 2131820639;
    public static final int add_pc_step2_explain2_non_brazil_vivo = 2131820640;
    public static final int add_pc_step2_explain_new_pad = 2131820641;
    /**
     * The five add_phone_ fields take 2131820642 through 2131820646, right after the add_pc run
     * ends at 2131820641.
     */
    public static final int add_phone_low_version_explain = 2131820642;
    public static final int add_phone_step1_explain = 2131820643;
    public static final int add_phone_step2_explain = 2131820644;
    public static final int add_phone_step3_explain2 = 2131820645;
    public static final int add_phone_tips = 2131820646;
    public static final int add_to_cc = 2131820647;
    public static final int add_tv_and_big = 2131820648;
    public static final int add_tv_pad_tip = 2131820649;
    public static final int add_tv_tip2 = 2131820650;
    /**
     * Closes the add_ block at 2131820651. Each value is written out literally rather than
     * computed from position, so inserting a field above would not shift these numbers by itself.
     * A new field given a number already in use would also compile and then alias that id.
     */
    public static final int add_vivo_watch = 2131820651;
    public static final int adding = 2131820652;
    /**
     * Like every field here, it holds a number and not text. The name is only a Java identifier,
     * so its spelling has no effect on the value 2131820653.
     */
    public static final int androidx_startup = 2131820653;
    /**
     * Five app_ fields, 2131820654 to 2131820658. app_name2 and the app_name_ forms share letters
     * but are unrelated identifiers to the compiler.
     */
    public static final int app_download_install = 2131820654;
    public static final int app_name2 = 2131820655;
    public static final int app_name_easy_share = 2131820656;
    public static final int app_name_smartlife = 2131820657;
    public static final int app_name_wallet = 2131820658;
    public static final int appbar_scrolling_view_behavior = 2131820659;
    public static final int apple_headset = 2131820660;
    /**
     * Three apple_watch_ fields, 2131820661 to 2131820663, follow apple_headset at 2131820660.
     */
    public static final int apple_watch_connect_failed = 2131820661;
    public static final int apple_watch_not_connect = 2131820662;
    public static final int apple_watch_not_found_reason = 2131820663;
    public static final int auto_search_tips_content = 2131820664;
    public static final int auto_search_tips_title = 2131820665;
    /**
     * From battery_desc through button_text_enable_wlan the names change prefix almost every line,
     * yet the ids still rise by one per field, from 2131820666 up to 2131820676.
     */
    public static final int battery_desc = 2131820666;
    public static final int blue_sub_title = 2131820667;
    public static final int blue_title = 2131820668;
    public static final int blue_title_pad = 2131820669;
    public static final int bluetooth = 2131820670;
    public static final int bottom_sheet_behavior = 2131820671;
    public static final int bottomsheet_action_expand_halfway = 2131820672;
    public static final int button = 2131820673;
    /**
     * The button_text_ trio spans 2131820674 to 2131820676, with the names ending in _bluetooth,
     * _bluetooth_wlan2 and _wlan.
     */
    public static final int button_text_enable_bluetooth = 2131820674;
    public static final int button_text_enable_bluetooth_wlan2 = 2131820675;
    public static final int button_text_enable_wlan = 2131820676;
    public static final int cannot_connect = 2131820677;
    public static final int cast_fail = 2131820678;
    /**
     * Three character_counter_ fields, 2131820679 to 2131820681.
     */
    public static final int character_counter_content_description = 2131820679;
    public static final int character_counter_overflowed_content_description = 2131820680;
    public static final int character_counter_pattern = 2131820681;
    public static final int check_tips_for_pc_link_word = 2131820682;
    public static final int chip_text = 2131820683;
    public static final int clear_text_end_icon_content_description = 2131820684;
    public static final int click_manage_devices = 2131820685;
    public static final int close = 2131820686;
    public static final int collapse = 2131820687;
    public static final int comm_share_switch = 2131820688;
    /**
     * The common_ trio holds 2131820689 to 2131820691. All three are compile-time constants with
     * different values, so they can serve together as case labels in one switch without a
     * duplicate-label error.
     */
    public static final int common_agree = 2131820689;
    public static final int common_disagree = 2131820690;
    public static final int common_know = 2131820691;
    /**
     * Nine communication_ fields, 2131820692 to 2131820700: building, failed, sharing1 to 3 and
     * sharing_casting1 to 4. The digit suffixes order entries within each run, but the ids come
     * only from position.
     */
    public static final int communication_share_building = 2131820692;
    public static final int communication_share_failed = 2131820693;
    public static final int communication_sharing1 = 2131820694;
    public static final int communication_sharing2 = 2131820695;
    public static final int communication_sharing3 = 2131820696;
    public static final int communication_sharing_casting1 = 2131820697;
    public static final int communication_sharing_casting2 = 2131820698;
    public static final int communication_sharing_casting3 = 2131820699;
    public static final int communication_sharing_casting4 = 2131820700;
    /**
     * Starts the connect names: connect itself at 2131820701, then connect_center_privacy,
     * connect_device and the connect_fail family, which together reach 2131820719.
     */
    public static final int connect = 2131820701;
    public static final int connect_center_privacy = 2131820702;
    public static final int connect_device = 2131820703;
    public static final int connect_fail = 2131820704;
    public static final int connect_fail_retry = 2131820705;
    /**
     * Six connect_fail_state_tips_for_pc_ fields, 2131820706 to 2131820711, in pairs where the
     * second member carries _pad. Paired names still get consecutive, distinct ids; for example,
     * connecting_pad is 2131820708 and connecting_pad_pad is 2131820709.
     */
    public static final int connect_fail_state_tips_for_pc_cause_connected_other_phone = 2131820706;
    public static final int connect_fail_state_tips_for_pc_cause_connected_other_phone_pad = 2131820707;
    public static final int connect_fail_state_tips_for_pc_cause_connecting_pad = 2131820708;
    public static final int connect_fail_state_tips_for_pc_cause_connecting_pad_pad = 2131820709;
    public static final int connect_fail_state_tips_for_pc_cause_connecting_phone = 2131820710;
    public static final int connect_fail_state_tips_for_pc_cause_connecting_phone_pad = 2131820711;
    /**
     * Four connect_fail_tips_for_mac_pc_ fields, 2131820712 to 2131820715, combine the _pad and
     * _ex suffixes as plain, _ex, _pad and _pad_ex.
     */
    public static final int connect_fail_tips_for_mac_pc_cause_unknown_reason = 2131820712;
    public static final int connect_fail_tips_for_mac_pc_cause_unknown_reason_ex = 2131820713;
    public static final int connect_fail_tips_for_mac_pc_cause_unknown_reason_pad = 2131820714;
    public static final int connect_fail_tips_for_mac_pc_cause_unknown_reason_pad_ex = 2131820715;
    /**
     * The four connect_fail_tips_for_pc_ fields repeat that suffix pattern at 2131820716 to
     * 2131820719. The two families share no value even though their names line up.
     */
    public static final int connect_fail_tips_for_pc_cause_unknown_reason2 = 2131820716;
    public static final int connect_fail_tips_for_pc_cause_unknown_reason2_ex = 2131820717;
    public static final int connect_fail_tips_for_pc_cause_unknown_reason_pad2 = 2131820718;
    public static final int connect_fail_tips_for_pc_cause_unknown_reason_pad2_ex = 2131820719;
    public static final int connect_iphone_dialog_msg = 2131820720;
    public static final int connected = 2131820721;
    public static final int connected_manage_devices = 2131820722;
    public static final int connecting = 2131820723;
    /**
     * Java identifiers are case-sensitive, so the capital P in connecting_iPhone is part of the
     * name, and a reference spelled connecting_iphone would not compile.
     */
    public static final int connecting_iPhone = 2131820724;
    public static final int continue_connect = 2131820725;
    public static final int continue_play = 2131820726;
    public static final int copy = 2131820727;
    public static final int device_added = 2131820728;
    public static final int device_connect_desc = 2131820729;
    /**
     * Seventeen dialog_ fields, 2131820730 to 2131820746. Within them, dialog_button_ has four
     * members (2131820731 to 2131820734) and dialog_title_ has five (2131820742 to 2131820746).
     */
    public static final int dialog_add_car_button_text = 2131820730;
    public static final int dialog_button_add_by_wallet_app = 2131820731;
    public static final int dialog_button_cancel = 2131820732;
    public static final int dialog_button_download = 2131820733;
    public static final int dialog_button_register_account = 2131820734;
    public static final int dialog_connect_conflict_tips_for_pc_connect_other_pc = 2131820735;
    public static final int dialog_connect_conflict_tips_for_pc_connect_other_pc_pad = 2131820736;
    public static final int dialog_content_enable_wlan_disable_hotspot = 2131820737;
    public static final int dialog_different_country_code_content = 2131820738;
    public static final int dialog_different_country_code_title = 2131820739;
    public static final int dialog_iphone_cannot_connect_content = 2131820740;
    public static final int dialog_panel_phone = 2131820741;
    public static final int dialog_title_add_car = 2131820742;
    public static final int dialog_title_add_pad = 2131820743;
    public static final int dialog_title_add_phone = 2131820744;
    public static final int dialog_title_connect_pc = 2131820745;
    public static final int dialog_title_enable_wlan = 2131820746;
    /**
     * Twenty-three disable_state_tips fields, 2131820747 to 2131820769.
     * disable_state_tips2_for_pad2 comes first because the character 2 (code 50) sorts before the
     * underscore (code 95) that follows tips in the other names.
     */
    public static final int disable_state_tips2_for_pad2 = 2131820747;
    /**
     * The eleven disable_state_tips_for_car_ fields, 2131820748 to 2131820758, are grouped by the
     * word after car_ and then by _wired or _wireless. Nothing in the class links a word to a
     * value, so code cannot build one of these ids from its parts and must name the field.
     */
    public static final int disable_state_tips_for_car_baidu_box = 2131820748;
    public static final int disable_state_tips_for_car_baidu_wired = 2131820749;
    public static final int disable_state_tips_for_car_baidu_wireless = 2131820750;
    public static final int disable_state_tips_for_car_iccoa_wired = 2131820751;
    public static final int disable_state_tips_for_car_iccoa_wireless = 2131820752;
    public static final int disable_state_tips_for_car_other_wired = 2131820753;
    public static final int disable_state_tips_for_car_other_wireless = 2131820754;
    public static final int disable_state_tips_for_car_unknown_wired = 2131820755;
    public static final int disable_state_tips_for_car_wired_or_wireless_help_guide = 2131820756;
    public static final int disable_state_tips_for_car_yilian_wired = 2131820757;
    public static final int disable_state_tips_for_car_yilian_wireless = 2131820758;
    /**
     * The remaining disable_state_tips_for_ fields cover ipad, iphone, mac_pc, pad2, pc2 and
     * pc_pad2, with mac_pc showing plain, _ex, _pad and _pad_ex forms, and the run ends at
     * 2131820769.
     */
    public static final int disable_state_tips_for_ipad = 2131820759;
    public static final int disable_state_tips_for_iphone = 2131820760;
    public static final int disable_state_tips_for_mac_pc = 2131820761;
    public static final int disable_state_tips_for_mac_pc_ex = 2131820762;
    public static final int disable_state_tips_for_mac_pc_pad = 2131820763;
    public static final int disable_state_tips_for_mac_pc_pad_ex = 2131820764;
    public static final int disable_state_tips_for_pad2 = 2131820765;
    public static final int disable_state_tips_for_pc2 = 2131820766;
    public static final int disable_state_tips_for_pc2_ex = 2131820767;
    public static final int disable_state_tips_for_pc_pad2 = 2131820768;
    public static final int disable_state_tips_for_pc_pad2_ex = 2131820769;
    /**
     * disabled, enable and enabled are three separate short names at 2131820770, 2131820773 and
     * 2131820779. They are not adjacent because disconnect_, dual_ and the enable_ family fall
     * between them.
     */
    public static final int disabled = 2131820770;
    public static final int disconnect_iphone_dialog_msg = 2131820771;
    public static final int dual_search_title = 2131820772;
    public static final int enable = 2131820773;
    /**
     * Five enable_ fields, 2131820774 to 2131820778, where enable_wlan_tips2_ipad follows directly
     * after enable_wlan_tips2.
     */
    public static final int enable_bluetooth_tips2 = 2131820774;
    public static final int enable_bluetooth_wlan_tips2 = 2131820775;
    public static final int enable_wlan_and_close_ap = 2131820776;
    public static final int enable_wlan_tips2 = 2131820777;
    public static final int enable_wlan_tips2_ipad = 2131820778;
    public static final int enabled = 2131820779;
    public static final int end_some_action = 2131820780;
    public static final int error_icon_content_description = 2131820781;
    public static final int expand = 2131820782;
    public static final int exposed_dropdown_menu_content_description = 2131820783;
    /**
     * Three ext_screen fields, 2131820784 to 2131820786. ext_screening comes after
     * ext_screen_failed because the underscore, character 95, sorts before i, character 105.
     */
    public static final int ext_screen_connecting = 2131820784;
    public static final int ext_screen_failed = 2131820785;
    public static final int ext_screening = 2131820786;
    public static final int fab_transformation_scrim_behavior = 2131820787;
    public static final int fab_transformation_sheet_behavior = 2131820788;
    public static final int file_not_exist = 2131820789;
    public static final int find = 2131820790;
    public static final int finish_screen_cast = 2131820791;
    /**
     * Six font_family_ fields, 2131820792 to 2131820797. The numbers in their names are part of
     * the identifiers only and do not appear in the values.
     */
    public static final int font_family_30 = 2131820792;
    public static final int font_family_35 = 2131820793;
    public static final int font_family_40 = 2131820794;
    public static final int font_family_45 = 2131820795;
    public static final int font_family_50 = 2131820796;
    public static final int font_family_60 = 2131820797;
    /**
     * Seventeen function_ fields, 2131820798 to 2131820814. function_disable and function_disable2
     * differ by one character, and only declaration order makes them 2131820798 and 2131820799.
     */
    public static final int function_disable = 2131820798;
    public static final int function_disable2 = 2131820799;
    public static final int function_disable_path_guide_tips2_for_phone2 = 2131820800;
    public static final int function_disable_path_guide_tips3_for_phone = 2131820801;
    public static final int function_disable_path_guide_tips4_for_phone = 2131820802;
    public static final int function_disable_path_guide_tips5_for_phone = 2131820803;
    public static final int function_disable_path_guide_tips6_for_phone2 = 2131820804;
    public static final int function_disable_path_guide_tips_for_iphone = 2131820805;
    public static final int function_disable_path_guide_tips_for_iphone_bluetooth = 2131820806;
    public static final int function_disable_path_guide_tips_for_phone2 = 2131820807;
    public static final int function_disable_tag = 2131820808;
    public static final int function_disable_tips_not_same_wlan = 2131820809;
    public static final int function_iphone_disable_tips = 2131820810;
    public static final int function_pad_disable_tips = 2131820811;
    public static final int function_pad_disable_tips_not_same_wlan = 2131820812;
    public static final int function_partial_enable_tag = 2131820813;
    public static final int function_usability = 2131820814;
    public static final int goto_blue_setting = 2131820815;
    /**
     * Twelve headset_ fields, 2131820816 to 2131820827. The dialog names come in title and content
     * or msg pairs, each member a separate id; for example, headset_find_dialog_content is
     * 2131820818 and headset_find_dialog_title is 2131820819.
     */
    public static final int headset_conn_find_earphone = 2131820816;
    public static final int headset_conn_spatial_audio = 2131820817;
    public static final int headset_find_dialog_content = 2131820818;
    public static final int headset_find_dialog_title = 2131820819;
    public static final int headset_option_close = 2131820820;
    public static final int headset_option_open = 2131820821;
    public static final int headset_option_start_ring = 2131820822;
    public static final int headset_option_stop_ring = 2131820823;
    public static final int headset_ring_warning_dialog_msg = 2131820824;
    public static final int headset_ring_warning_dialog_title = 2131820825;
    public static final int headset_spatial_audio_dialog_content = 2131820826;
    public static final int headset_spatial_audio_dialog_title = 2131820827;
    public static final int health = 2131820828;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820829;
    /**
     * iPad at 2131820830 and ipad_desc at 2131820838 are different identifiers because Java
     * compares names case by case. The three ipad_ fields after the install names run 2131820838
     * to 2131820840.
     */
    public static final int iPad = 2131820830;
    public static final int icon_content_description = 2131820831;
    public static final int indeterminate_acc_def_desc = 2131820832;
    public static final int indeterminate_acc_desc = 2131820833;
    /**
     * Four install names, 2131820834 to 2131820837, run from install alone to
     * install_health_ex_desc.
     */
    public static final int install = 2131820834;
    public static final int install_app = 2131820835;
    public static final int install_desc = 2131820836;
    public static final int install_health_ex_desc = 2131820837;
    public static final int ipad_desc = 2131820838;
    public static final int ipad_step1_desc = 2131820839;
    public static final int ipad_step2_desc = 2131820840;
    /**
     * Twelve iphone_ fields, 2131820841 to 2131820852. iphone_ancs_ and iphone_hfp_ each pair a
     * _desc with a _path id, for example 2131820841 and 2131820842.
     */
    public static final int iphone_ancs_desc = 2131820841;
    public static final int iphone_ancs_path = 2131820842;
    public static final int iphone_changing_machine_dialog_content = 2131820843;
    public static final int iphone_connect_failed = 2131820844;
    public static final int iphone_connect_other_msg = 2131820845;
    public static final int iphone_dialog_msg = 2131820846;
    public static final int iphone_dialog_path = 2131820847;
    public static final int iphone_dialog_title = 2131820848;
    public static final int iphone_hfp_desc = 2131820849;
    public static final int iphone_hfp_path = 2131820850;
    public static final int iphone_not_found_reason = 2131820851;
    public static final int iphone_privacy_msg = 2131820852;
    public static final int item_view_role_description = 2131820853;
    /**
     * The link_text fields show the name ordering here: link_text1, then link_text11, then
     * link_text2, because names compare character by character and 1 comes before 2. Their ids are
     * 2131820854, 2131820855 and 2131820856.
     */
    public static final int link_text1 = 2131820854;
    public static final int link_text11 = 2131820855;
    public static final int link_text2 = 2131820856;
    public static final int loading = 2131820857;
    /**
     * Seven local_ fields, 2131820858 to 2131820864: four local_device_switch_disable_tips
     * numbered 1 to 4, then local_function_disable_tips1, 3 and 5 as the names stand.
     */
    public static final int local_device_switch_disable_tips1 = 2131820858;
    public static final int local_device_switch_disable_tips2 = 2131820859;
    public static final int local_device_switch_disable_tips3 = 2131820860;
    public static final int local_device_switch_disable_tips4 = 2131820861;
    public static final int local_function_disable_tips1 = 2131820862;
    public static final int local_function_disable_tips3 = 2131820863;
    public static final int local_function_disable_tips5 = 2131820864;
    /**
     * Twenty-five m3_ fields, 2131820865 to 2131820889, fall into three runs by the words after
     * m3_: ref_typeface (5), sys_motion_easing (5) and sys_typescale (15).
     */
    public static final int m3_ref_typeface_brand_display_regular = 2131820865;
    public static final int m3_ref_typeface_brand_medium = 2131820866;
    public static final int m3_ref_typeface_brand_regular = 2131820867;
    public static final int m3_ref_typeface_plain_medium = 2131820868;
    public static final int m3_ref_typeface_plain_regular = 2131820869;
    public static final int m3_sys_motion_easing_accelerated = 2131820870;
    public static final int m3_sys_motion_easing_decelerated = 2131820871;
    public static final int m3_sys_motion_easing_emphasized = 2131820872;
    public static final int m3_sys_motion_easing_linear = 2131820873;
    public static final int m3_sys_motion_easing_standard = 2131820874;
    public static final int m3_sys_typescale_body_large_font = 2131820875;
    public static final int m3_sys_typescale_body_medium_font = 2131820876;
    public static final int m3_sys_typescale_body_small_font = 2131820877;
    public static final int m3_sys_typescale_display_large_font = 2131820878;
    public static final int m3_sys_typescale_display_medium_font = 2131820879;
    public static final int m3_sys_typescale_display_small_font = 2131820880;
    public static final int m3_sys_typescale_headline_large_font = 2131820881;
    public static final int m3_sys_typescale_headline_medium_font = 2131820882;
    public static final int m3_sys_typescale_headline_small_font = 2131820883;
    public static final int m3_sys_typescale_label_large_font = 2131820884;
    public static final int m3_sys_typescale_label_medium_font = 2131820885;
    public static final int m3_sys_typescale_label_small_font = 2131820886;
    public static final int m3_sys_typescale_title_large_font = 2131820887;
    public static final int m3_sys_typescale_title_medium_font = 2131820888;
    public static final int m3_sys_typescale_title_small_font = 2131820889;
    public static final int manager_device_pop_tips = 2131820890;
    public static final int match_language = 2131820891;
    /**
     * Twenty material_ fields, 2131820892 to 2131820911. material_motion_easing_ repeats the five
     * suffixes of the m3_sys_motion_easing_ run, accelerated through standard, but the two sets
     * share no values.
     */
    public static final int material_clock_display_divider = 2131820892;
    public static final int material_clock_toggle_content_description = 2131820893;
    public static final int material_hour_selection = 2131820894;
    public static final int material_hour_suffix = 2131820895;
    public static final int material_minute_selection = 2131820896;
    public static final int material_minute_suffix = 2131820897;
    public static final int material_motion_easing_accelerated = 2131820898;
    public static final int material_motion_easing_decelerated = 2131820899;
    public static final int material_motion_easing_emphasized = 2131820900;
    public static final int material_motion_easing_linear = 2131820901;
    public static final int material_motion_easing_standard = 2131820902;
    public static final int material_slider_range_end = 2131820903;
    public static final int material_slider_range_start = 2131820904;
    public static final int material_timepicker_am = 2131820905;
    public static final int material_timepicker_clock_mode_description = 2131820906;
    public static final int material_timepicker_hour = 2131820907;
    public static final int material_timepicker_minute = 2131820908;
    public static final int material_timepicker_pm = 2131820909;
    public static final int material_timepicker_select_time = 2131820910;
    public static final int material_timepicker_text_input_mode_description = 2131820911;
    public static final int mms_share = 2131820912;
    /**
     * Thirty-six mtrl_ fields, 2131820913 to 2131820948, of which 31 start with mtrl_picker_. Four
     * come before that sub-run and mtrl_timepicker_confirm comes after it.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820913;
    public static final int mtrl_chip_close_icon_content_description = 2131820914;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820915;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820916;
    public static final int mtrl_picker_a11y_next_month = 2131820917;
    public static final int mtrl_picker_a11y_prev_month = 2131820918;
    public static final int mtrl_picker_announce_current_selection = 2131820919;
    public static final int mtrl_picker_cancel = 2131820920;
    public static final int mtrl_picker_confirm = 2131820921;
    public static final int mtrl_picker_date_header_selected = 2131820922;
    public static final int mtrl_picker_date_header_title = 2131820923;
    public static final int mtrl_picker_date_header_unselected = 2131820924;
    public static final int mtrl_picker_day_of_week_column_header = 2131820925;
    public static final int mtrl_picker_invalid_format = 2131820926;
    public static final int mtrl_picker_invalid_format_example = 2131820927;
    public static final int mtrl_picker_invalid_format_use = 2131820928;
    public static final int mtrl_picker_invalid_range = 2131820929;
    public static final int mtrl_picker_navigate_to_year_description = 2131820930;
    public static final int mtrl_picker_out_of_range = 2131820931;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820932;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820933;
    public static final int mtrl_picker_range_header_selected = 2131820934;
    public static final int mtrl_picker_range_header_title = 2131820935;
    public static final int mtrl_picker_range_header_unselected = 2131820936;
    public static final int mtrl_picker_save = 2131820937;
    public static final int mtrl_picker_text_input_date_hint = 2131820938;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820939;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820940;
    public static final int mtrl_picker_text_input_day_abbr = 2131820941;
    public static final int mtrl_picker_text_input_month_abbr = 2131820942;
    public static final int mtrl_picker_text_input_year_abbr = 2131820943;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820944;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820945;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820946;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820947;
    public static final int mtrl_timepicker_confirm = 2131820948;
    /**
     * From nearby_devices_permission_value to not_found, eleven single fields take 2131820949
     * through 2131820959, each one above its predecessor.
     */
    public static final int nearby_devices_permission_value = 2131820949;
    public static final int net_error = 2131820950;
    public static final int net_error_retry = 2131820951;
    public static final int net_error_set = 2131820952;
    public static final int net_share = 2131820953;
    public static final int network_error_tips = 2131820954;
    public static final int network_not_connected = 2131820955;
    public static final int nfc_reader = 2131820956;
    public static final int no_net_tips = 2131820957;
    public static final int not_connect = 2131820958;
    public static final int not_found = 2131820959;
    /**
     * Thirty-eight torviria_ fields, 2131820960 to 2131820997, carry on directly from not_found at
     * 2131820959. Suffixes like _rom13_0 and _rom14_0 are just parts of the names and have no
     * bearing on the numbers.
     */
    public static final int torviria_accessibility_button_name = 2131820960;
    public static final int torviria_accessibility_download_complete = 2131820961;
    public static final int torviria_accessibility_download_pause_talkback = 2131820962;
    public static final int torviria_accessibility_download_resume_talkback = 2131820963;
    public static final int torviria_accessibility_download_state = 2131820964;
    public static final int torviria_accessibility_downloading = 2131820965;
    public static final int torviria_accessibility_selection_select_state = 2131820966;
    public static final int torviria_accessibility_selection_select_talkback = 2131820967;
    public static final int torviria_accessibility_selection_switch_talkback = 2131820968;
    public static final int torviria_accessibility_selection_unselect = 2131820969;
    public static final int torviria_accessibility_selection_unselect_state = 2131820970;
    public static final int torviria_checkbox_accessibility_all_selected_rom13_0 = 2131820971;
    public static final int torviria_checkbox_accessibility_part_rom13_0 = 2131820972;
    public static final int torviria_seekbar_string_percent_rom13_5 = 2131820973;
    public static final int torviria_seekbar_string_selected_rom13_5 = 2131820974;
    public static final int torviria_seekbar_string_slide_description_rom13_5 = 2131820975;
    public static final int torviria_seekbar_string_slide_thumb_rom13_5 = 2131820976;
    public static final int torviria_seekbar_string_sliding_bar_rom_13_5 = 2131820977;
    public static final int torviria_seekbar_string_switched_to_percent_rom13_5 = 2131820978;
    public static final int torviria_seekbar_string_switched_to_rom13_5 = 2131820979;
    /**
     * The torviria_sheet_ fields take eight consecutive ids, 2131820980 to 2131820987.
     */
    public static final int torviria_sheet_behaviors_rom14_0 = 2131820980;
    public static final int torviria_sheet_collapse_state_rom14_0 = 2131820981;
    public static final int torviria_sheet_drag_view_roledescription_rom14_0 = 2131820982;
    public static final int torviria_sheet_expand_state_rom14_0 = 2131820983;
    public static final int torviria_sheet_half_expand_state_rom14_0 = 2131820984;
    public static final int torviria_sheet_state_change_to_collapse_rom14_0 = 2131820985;
    public static final int torviria_sheet_state_change_to_expan_rom14_0 = 2131820986;
    public static final int torviria_sheet_state_change_to_half_expan_rom14_0 = 2131820987;
    public static final int torviria_vbannertip_classname_rom14_0 = 2131820988;
    public static final int torviria_vcoordinatorlayout_behavior_bottomsheet_rom14_0 = 2131820989;
    public static final int torviria_vcoordinatorlayout_behavior_scrollingview_parent_rom14_0 = 2131820990;
    public static final int torviria_vcoordinatorlayout_behavior_vappbarlayout_rom14_0 = 2131820991;
    public static final int torviria_vsearchview_accessibility_edit_rom13_0 = 2131820992;
    public static final int torviria_vsearchview_accessibility_empty_rom13_0 = 2131820993;
    public static final int torviria_vtablayout_item_select = 2131820994;
    public static final int torviria_vtablayout_item_unselect = 2131820995;
    public static final int torviria_vtipspopupwindow_dismiss_action_rom14_0 = 2131820996;
    public static final int torviria_vtoolbar_accessibility_back_rom14_0 = 2131820997;
    /**
     * After the torviria_ run ends at 2131820997, other_available_device picks up at 2131820998
     * and its _tips partner follows at 2131820999.
     */
    public static final int other_available_device = 2131820998;
    public static final int other_available_device_tips = 2131820999;
    /**
     * pad opens fifteen pad-named fields and lands on 2131821000 at zero-based position 456, which
     * checks the rule value = 2131820544 + position: 2131820544 + 456 = 2131821000.
     */
    public static final int pad = 2131821000;
    /**
     * pad_model1 to 4 and pad_version1 to 4 each take four consecutive ids, 2131821001 to
     * 2131821004 and 2131821009 to 2131821012.
     */
    public static final int pad_model1 = 2131821001;
    public static final int pad_model2 = 2131821002;
    public static final int pad_model3 = 2131821003;
    public static final int pad_model4 = 2131821004;
    public static final int pad_switch_disable_tips1 = 2131821005;
    public static final int pad_switch_disable_tips2 = 2131821006;
    public static final int pad_switch_disable_tips3 = 2131821007;
    public static final int pad_switch_disable_tips4 = 2131821008;
    public static final int pad_version1 = 2131821009;
    public static final int pad_version2 = 2131821010;
    public static final int pad_version3 = 2131821011;
    public static final int pad_version4 = 2131821012;
    public static final int pad_version_low = 2131821013;
    public static final int pad_version_low_tip = 2131821014;
    /**
     * Thirty-seven passive_function_ fields, 2131821015 to 2131821051. Ten names in this run
     * appear both plain and with an _ex suffix, and each form is a separate constant.
     */
    public static final int passive_function_ipad_disable_guide_tips2 = 2131821015;
    public static final int passive_function_ipad_disable_tips = 2131821016;
    public static final int passive_function_iphone_disable_tips = 2131821017;
    public static final int passive_function_pad_disable_guide_tips = 2131821018;
    public static final int passive_function_pad_disable_guide_tips_touch_cast = 2131821019;
    public static final int passive_function_pad_iphone_disable_tips = 2131821020;
    public static final int passive_function_pc_disable_guide_tips2 = 2131821021;
    public static final int passive_function_pc_disable_guide_tips2_ex = 2131821022;
    public static final int passive_function_pc_disable_guide_tips3 = 2131821023;
    public static final int passive_function_pc_disable_guide_tips3_ex = 2131821024;
    public static final int passive_function_pc_disable_guide_tips4 = 2131821025;
    public static final int passive_function_pc_disable_guide_tips4_ex = 2131821026;
    public static final int passive_function_pc_disable_tips = 2131821027;
    public static final int passive_function_pc_disable_tips2 = 2131821028;
    public static final int passive_function_pc_disable_tips2_ex = 2131821029;
    public static final int passive_function_pc_disable_tips4 = 2131821030;
    public static final int passive_function_pc_disable_tips4_ex = 2131821031;
    /**
     * passive_function_pc_disable_tips is 2131821027 and this _ex form is 2131821032, five apart.
     * The tips2 and tips4 names and their _ex forms fall between them in declaration order.
     */
    public static final int passive_function_pc_disable_tips_ex = 2131821032;
    public static final int passive_function_pc_disable_tips_keyboard_mouse = 2131821033;
    public static final int passive_function_pc_disable_tips_keyboard_mouse_ex = 2131821034;
    /**
     * The passive_function_phone_ fields run to 2131821051 and include phone_pc_disable_tips2
     * through tips9. tips2 and tips3 each have an _ex form placed right after them.
     */
    public static final int passive_function_phone_disable_tips_iphone = 2131821035;
    public static final int passive_function_phone_disable_tips_pad = 2131821036;
    public static final int passive_function_phone_disable_tips_pad1 = 2131821037;
    public static final int passive_function_phone_disable_tips_pad3 = 2131821038;
    public static final int passive_function_phone_iphone_disable_tips = 2131821039;
    public static final int passive_function_phone_pc_disable_tips = 2131821040;
    public static final int passive_function_phone_pc_disable_tips2 = 2131821041;
    public static final int passive_function_phone_pc_disable_tips2_ex = 2131821042;
    public static final int passive_function_phone_pc_disable_tips3 = 2131821043;
    public static final int passive_function_phone_pc_disable_tips3_ex = 2131821044;
    public static final int passive_function_phone_pc_disable_tips4 = 2131821045;
    public static final int passive_function_phone_pc_disable_tips5 = 2131821046;
    public static final int passive_function_phone_pc_disable_tips6 = 2131821047;
    public static final int passive_function_phone_pc_disable_tips7 = 2131821048;
    public static final int passive_function_phone_pc_disable_tips8 = 2131821049;
    public static final int passive_function_phone_pc_disable_tips9 = 2131821050;
    public static final int passive_function_phone_pc_disable_tips_ex = 2131821051;
    public static final int password_toggle_content_description = 2131821052;
    /**
     * Four path_password_ fields, 2131821053 to 2131821056, follow
     * password_toggle_content_description at 2131821052.
     */
    public static final int path_password_eye = 2131821053;
    public static final int path_password_eye_mask_strike_through = 2131821054;
    public static final int path_password_eye_mask_visible = 2131821055;
    public static final int path_password_strike_through = 2131821056;
    /**
     * phone_pad_switch_disable_tips, then phone_switch_disable_tips1 to 4, take 2131821057 to
     * 2131821061. The local_, remote_ and vivo_phone_ runs use the same _switch_disable_tips1 to 4
     * endings but are distinct fields with distinct ids.
     */
    public static final int phone_pad_switch_disable_tips = 2131821057;
    public static final int phone_switch_disable_tips1 = 2131821058;
    public static final int phone_switch_disable_tips2 = 2131821059;
    public static final int phone_switch_disable_tips3 = 2131821060;
    public static final int phone_switch_disable_tips4 = 2131821061;
    public static final int recent_conn = 2131821062;
    /**
     * Seven refresh_fail_ fields, 2131821063 to 2131821069, name combinations of wlan, ble and
     * network followed by _unavailable. No value is derived from those words; each is set by
     * position.
     */
    public static final int refresh_fail_ble_network_unavailable = 2131821063;
    public static final int refresh_fail_ble_unavailable = 2131821064;
    public static final int refresh_fail_network_unavailable = 2131821065;
    public static final int refresh_fail_wlan_ble_network_unavailable = 2131821066;
    public static final int refresh_fail_wlan_ble_unavailable = 2131821067;
    public static final int refresh_fail_wlan_network_unavailable = 2131821068;
    public static final int refresh_fail_wlan_unavailable = 2131821069;
    public static final int relay_function_disable = 2131821070;
    /**
     * Nine remote_ fields, 2131821071 to 2131821079: four remote_device_switch_disable_tips, one
     * remote_function_disable_tips1 and four remote_iphone_device_switch_disable_tips.
     */
    public static final int remote_device_switch_disable_tips1 = 2131821071;
    public static final int remote_device_switch_disable_tips2 = 2131821072;
    public static final int remote_device_switch_disable_tips3 = 2131821073;
    public static final int remote_device_switch_disable_tips4 = 2131821074;
    public static final int remote_function_disable_tips1 = 2131821075;
    public static final int remote_iphone_device_switch_disable_tips1 = 2131821076;
    public static final int remote_iphone_device_switch_disable_tips2 = 2131821077;
    public static final int remote_iphone_device_switch_disable_tips3 = 2131821078;
    public static final int remote_iphone_device_switch_disable_tips4 = 2131821079;
    public static final int rom_no_support = 2131821080;
    /**
     * screen opens 41 screen-named fields, 2131821081 to 2131821121, and screening follows at
     * 2131821122. screen_ and screening are told apart only by the character after screen.
     */
    public static final int screen = 2131821081;
    public static final int screen_add_fail = 2131821082;
    public static final int screen_added_title = 2131821083;
    public static final int screen_cast_service = 2131821084;
    public static final int screen_cast_service_relay_switch = 2131821085;
    public static final int screen_cast_service_switch = 2131821086;
    public static final int screen_cast_service_switch2 = 2131821087;
    public static final int screen_casting = 2131821088;
    public static final int screen_casting_recording = 2131821089;
    public static final int screen_connecting = 2131821090;
    public static final int screen_disconnect_device = 2131821091;
    public static final int screen_dlna = 2131821092;
    /**
     * screen_fail, screen_fail_annotation with its _ex and _pad forms, screen_fail_high and
     * screen_failed take 2131821093 to 2131821099. screen_failed lands after every screen_fail_
     * name because the underscore sorts before e.
     */
    public static final int screen_fail = 2131821093;
    public static final int screen_fail_annotation = 2131821094;
    public static final int screen_fail_annotation_ex = 2131821095;
    public static final int screen_fail_high = 2131821096;
    public static final int screen_fail_pad_annotation = 2131821097;
    public static final int screen_fail_pad_annotation_ex = 2131821098;
    public static final int screen_failed = 2131821099;
    public static final int screen_mirror = 2131821100;
    public static final int screen_no_device = 2131821101;
    public static final int screen_open_wlan = 2131821102;
    public static final int screen_open_wlan_and_turn_off_hotspot = 2131821103;
    public static final int screen_open_wlan_and_turn_off_hotspot_desc = 2131821104;
    public static final int screen_open_wlan_desc = 2131821105;
    public static final int screen_search_device = 2131821106;
    public static final int screen_search_fail = 2131821107;
    public static final int screen_search_title = 2131821108;
    /**
     * Four screen_search_tv_fail2_ fields, 2131821109 to 2131821112, cover the plain, _ex, _pad
     * and _pad_ex forms.
     */
    public static final int screen_search_tv_fail2_annotation = 2131821109;
    public static final int screen_search_tv_fail2_annotation_ex = 2131821110;
    public static final int screen_search_tv_fail2_pad_annotation = 2131821111;
    public static final int screen_search_tv_fail2_pad_annotation_ex = 2131821112;
    public static final int screen_searching = 2131821113;
    public static final int screen_switch = 2131821114;
    public static final int screen_switch_desc = 2131821115;
    public static final int screen_title = 2131821116;
    public static final int screen_title_ex = 2131821117;
    public static final int screen_title_high = 2131821118;
    public static final int screen_title_pad = 2131821119;
    public static final int screen_turn_off_hotspot = 2131821120;
    public static final int screen_turn_off_hotspot_desc = 2131821121;
    public static final int screening = 2131821122;
    public static final int search_menu_title = 2131821123;
    public static final int searching = 2131821124;
    public static final int security_key_cipher_client_key = 2131821125;
    public static final int service_switch_enabled = 2131821126;
    public static final int settings = 2131821127;
    public static final int specific_model_description = 2131821128;
    public static final int ssl_error = 2131821129;
    /**
     * start_casting and its two _desc forms take 2131821130 to 2131821132. start_setting,
     * start_some_action and the two start_vnp_ fields follow, up to 2131821136.
     */
    public static final int start_casting = 2131821130;
    public static final int start_casting_desc = 2131821131;
    public static final int start_casting_desc_pad = 2131821132;
    public static final int start_setting = 2131821133;
    public static final int start_some_action = 2131821134;
    public static final int start_vnp_desc = 2131821135;
    public static final int start_vnp_desc_pad = 2131821136;
    public static final int status_bar_notification_info_overflow = 2131821137;
    /**
     * step1 to step5 take five consecutive ids, 2131821138 to 2131821142, so stepN equals
     * 2131821137 + N for N from 1 to 5; for example, step3 is 2131821140.
     */
    public static final int step1 = 2131821138;
    public static final int step2 = 2131821139;
    public static final int step3 = 2131821140;
    public static final int step4 = 2131821141;
    public static final int step5 = 2131821142;
    /**
     * Four str_pc_disable_guide_tips_ fields, 2131821143 to 2131821146, come as two names, each in
     * plain and _ex form.
     */
    public static final int str_pc_disable_guide_tips_auto_backup = 2131821143;
    public static final int str_pc_disable_guide_tips_auto_backup_ex = 2131821144;
    public static final int str_pc_disable_guide_tips_keyboard_mouse = 2131821145;
    public static final int str_pc_disable_guide_tips_keyboard_mouse_ex = 2131821146;
    public static final int super_clipboard = 2131821147;
    /**
     * switch_enabled and switch_enabled2 to 4 take 2131821148 to 2131821151. Three switch_off_
     * fields, switch_open and switch_open_tip follow, ending at 2131821156.
     */
    public static final int switch_enabled = 2131821148;
    public static final int switch_enabled2 = 2131821149;
    public static final int switch_enabled3 = 2131821150;
    public static final int switch_enabled4 = 2131821151;
    public static final int switch_off_tip2 = 2131821152;
    public static final int switch_off_tip_content2 = 2131821153;
    public static final int switch_off_tip_title2 = 2131821154;
    public static final int switch_open = 2131821155;
    public static final int switch_open_tip = 2131821156;
    public static final int tag_cc = 2131821157;
    /**
     * tallback_collapse and tallback_expand are separate fields from collapse and expand earlier
     * in the class, which hold 2131820687 and 2131820782.
     */
    public static final int tallback_collapse = 2131821158;
    public static final int tallback_expand = 2131821159;
    public static final int tel_share = 2131821160;
    /**
     * Forty-two tips_sdk_ fields, 2131821161 to 2131821202, the largest run in the class. It opens
     * with seven tips_sdk_accessible_ names.
     */
    public static final int tips_sdk_accessible_back = 2131821161;
    public static final int tips_sdk_accessible_button = 2131821162;
    public static final int tips_sdk_accessible_checked = 2131821163;
    public static final int tips_sdk_accessible_click_online_service = 2131821164;
    public static final int tips_sdk_accessible_empty = 2131821165;
    public static final int tips_sdk_accessible_max_count = 2131821166;
    public static final int tips_sdk_accessible_uncheck = 2131821167;
    public static final int tips_sdk_alums_save_path = 2131821168;
    public static final int tips_sdk_cancel = 2131821169;
    public static final int tips_sdk_clear = 2131821170;
    public static final int tips_sdk_click_to_experience = 2131821171;
    public static final int tips_sdk_click_to_install_experience = 2131821172;
    public static final int tips_sdk_commit = 2131821173;
    public static final int tips_sdk_dialog_continue = 2131821174;
    public static final int tips_sdk_error_net = 2131821175;
    public static final int tips_sdk_features = 2131821176;
    public static final int tips_sdk_feedback_commit_toast = 2131821177;
    public static final int tips_sdk_feedback_dialog_title = 2131821178;
    public static final int tips_sdk_feedback_input_hint = 2131821179;
    /**
     * Feedback types 1 to 5 each pair a plain name with a _commit name, ten fields from 2131821180
     * to 2131821189. So type N plain is 2131821178 + 2N and its _commit form is one more; for N =
     * 3 that gives 2131821184 and 2131821185.
     */
    public static final int tips_sdk_feedback_type_1 = 2131821180;
    public static final int tips_sdk_feedback_type_1_commit = 2131821181;
    public static final int tips_sdk_feedback_type_2 = 2131821182;
    public static final int tips_sdk_feedback_type_2_commit = 2131821183;
    public static final int tips_sdk_feedback_type_3 = 2131821184;
    public static final int tips_sdk_feedback_type_3_commit = 2131821185;
    public static final int tips_sdk_feedback_type_4 = 2131821186;
    public static final int tips_sdk_feedback_type_4_commit = 2131821187;
    public static final int tips_sdk_feedback_type_5 = 2131821188;
    public static final int tips_sdk_feedback_type_5_commit = 2131821189;
    public static final int tips_sdk_install_tip = 2131821190;
    public static final int tips_sdk_jump_error_toast = 2131821191;
    public static final int tips_sdk_net_no_connect = 2131821192;
    public static final int tips_sdk_network_exception_refresh = 2131821193;
    public static final int tips_sdk_network_exception_set = 2131821194;
    public static final int tips_sdk_network_exception_tips = 2131821195;
    public static final int tips_sdk_new_features = 2131821196;
    public static final int tips_sdk_new_function = 2131821197;
    public static final int tips_sdk_on_loading_ellipsize = 2131821198;
    public static final int tips_sdk_online_customer_service = 2131821199;
    public static final int tips_sdk_server_exception = 2131821200;
    public static final int tips_sdk_server_exception_tip = 2131821201;
    public static final int tips_sdk_set_net = 2131821202;
    public static final int toast_copy_to_clipboard = 2131821203;
    /**
     * tv at 2131821204 is followed by 21 tws_ fields, 2131821205 to 2131821225.
     */
    public static final int tv = 2131821204;
    public static final int tws_call_using = 2131821205;
    public static final int tws_desc2 = 2131821206;
    public static final int tws_desc_pad = 2131821207;
    public static final int tws_media_using = 2131821208;
    public static final int tws_name = 2131821209;
    public static final int tws_not_found_desc = 2131821210;
    public static final int tws_not_using = 2131821211;
    public static final int tws_speaking = 2131821212;
    public static final int tws_upgrade_desc = 2131821213;
    public static final int tws_upgrade_desc_ex = 2131821214;
    public static final int tws_upgrade_wait_desc = 2131821215;
    /**
     * tws_way1_ and tws_way2_ use the same five suffixes in the same order, so each way2 id is
     * exactly five above its way1 counterpart: tws_way1_title is 2131821219 and tws_way2_title is
     * 2131821224.
     */
    public static final int tws_way1_desc = 2131821216;
    public static final int tws_way1_desc_pad = 2131821217;
    public static final int tws_way1_sub_title = 2131821218;
    public static final int tws_way1_title = 2131821219;
    public static final int tws_way1_title_pad = 2131821220;
    public static final int tws_way2_desc = 2131821221;
    public static final int tws_way2_desc_pad = 2131821222;
    public static final int tws_way2_sub_title = 2131821223;
    public static final int tws_way2_title = 2131821224;
    public static final int tws_way2_title_pad = 2131821225;
    /**
     * unknown, unknown_device and unknown_error take 2131821226 to 2131821228.
     */
    public static final int unknown = 2131821226;
    public static final int unknown_device = 2131821227;
    public static final int unknown_error = 2131821228;
    /**
     * vHealth, with its capital H, and health at 2131820828 are unrelated identifiers to the
     * compiler; vHealth holds 2131821229.
     */
    public static final int vHealth = 2131821229;
    public static final int values_xx = 2131821230;
    /**
     * Four vcode_ fields, 2131821231 to 2131821234: three vcode_fun_ names and
     * vcode_reason_timeout.
     */
    public static final int vcode_fun_exit_second_card_by_back = 2131821231;
    public static final int vcode_fun_exit_second_card_by_blank = 2131821232;
    public static final int vcode_fun_skip_connectcenter_main_page = 2131821233;
    public static final int vcode_reason_timeout = 2131821234;
    public static final int vdfs_link_cross_device = 2131821235;
    public static final int view_feature_introduction = 2131821236;
    /**
     * Eight vivo_ fields, 2131821237 to 2131821244: vivo_account_scan, three
     * vivo_pc_office_suit_host forms and vivo_phone_switch_disable_tips1 to 4.
     */
    public static final int vivo_account_scan = 2131821237;
    public static final int vivo_pc_office_suit_host = 2131821238;
    public static final int vivo_pc_office_suit_host_ex = 2131821239;
    public static final int vivo_pc_office_suit_host_ex_brazil = 2131821240;
    public static final int vivo_phone_switch_disable_tips1 = 2131821241;
    public static final int vivo_phone_switch_disable_tips2 = 2131821242;
    public static final int vivo_phone_switch_disable_tips3 = 2131821243;
    public static final int vivo_phone_switch_disable_tips4 = 2131821244;
    public static final int want_know_more = 2131821245;
    /**
     * watch, watch_connect, watch_disconnect and watch_not_found_reason take 2131821246 to
     * 2131821249. Names such as add_device_watch and add_panel_watch elsewhere are different
     * fields.
     */
    public static final int watch = 2131821246;
    public static final int watch_connect = 2131821247;
    public static final int watch_disconnect = 2131821248;
    public static final int watch_not_found_reason = 2131821249;
    public static final int way_two_explain2 = 2131821250;
    /**
     * The last four fields, wlan through wlan_setting, take 2131821251 to 2131821254, and
     * wlan_and_close_ap and wlan_and_close_ap1 are one apart.
     */
    public static final int wlan = 2131821251;
    public static final int wlan_and_close_ap = 2131821252;
    public static final int wlan_and_close_ap1 = 2131821253;
    /**
     * Highest id in the class, 0x7F1102C6, so the 711 fields use offsets 0 to 710 of the low 16
     * bits. A new field needs its own literal value; Java would accept a repeat of an existing
     * number, so the next unused value in this sequence is 2131821255. The largest value stays
     * under Integer.MAX_VALUE, 2147483647, with 15662393 to spare.
     */
    public static final int wlan_setting = 2131821254;
}
