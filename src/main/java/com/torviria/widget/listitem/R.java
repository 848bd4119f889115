package com.torviria.widget.listitem;

public final class R {
  private R() {}

  public static final class attr {
    public static final int contentWidgetType = 2130968907;

    public static final int icon = 2130969231;

    public static final int icon_size = 2130969241;

    public static final int isContentHeading = 2130969262;

    public static final int isNativeId = 2130969273;

    public static final int showBadge = 2130969713;

    public static final int showItemSelector = 2130969717;

    public static final int showItemSelectorColor = 2130969718;

    public static final int showLoading = 2130969719;

    public static final int subtitle = 2130969781;

    public static final int summary = 2130969790;

    public static final int textWidgetStr = 2130969893;

    public static final int title = 2130969922;

    public static final int widgetLayout = 2130970282;

    public static final int headWidgetType = 2130969210;

    public static final int vlistitem_card_style = 2130970146;

    private attr() {}
  }

  public static final class color {
    public static final int torviria_list_item_selector_background = 2131100388;

    public static final int torviria_vlist_text_type_color_rom13_0 = 2131100552;

    public static final int torviria_vlistitem_arrow_color_accessbility_vos7_0 = 2131100553;

    public static final int torviria_vlistitem_arrow_color_rom13_0 = 2131100554;

    public static final int torviria_vlistitem_arrow_color_rom15_0 = 2131100555;

    public static final int torviria_vlistitem_arrow_color_vos7_0 = 2131100556;

    public static final int torviria_vlistitem_badge_color_rom13_0 = 2131100557;

    public static final int torviria_vlistitem_badge_color_rom14_0 = 2131100558;

    public static final int torviria_vlistitem_content_title_color_rom13_0 = 2131100559;

    public static final int torviria_vlistitem_content_title_color_rom14_0 = 2131100560;

    public static final int torviria_vlistitem_content_title_color_rom16_0 = 2131100561;

    public static final int torviria_vlistitem_divider_color = 2131100562;

    public static final int torviria_vlistitem_heading_content_title_color_rom13_0 = 2131100563;

    public static final int torviria_vlistitem_heading_title_color_rom13_0 = 2131100564;

    public static final int torviria_vlistitem_heading_title_color_rom15_0 = 2131100565;

    public static final int torviria_vlistitem_subtitle_color_rom13_0 = 2131100566;

    public static final int torviria_vlistitem_subtitle_color_rom16_0 = 2131100567;

    public static final int torviria_vlistitem_summary_color_pad_rom13_0 = 2131100568;

    public static final int torviria_vlistitem_summary_color_rom13_0 = 2131100569;

    public static final int torviria_vlistitem_summary_color_rom15_0 = 2131100570;

    public static final int torviria_vlistitem_summary_color_rom16_0 = 2131100571;

    public static final int torviria_vlistitem_summary_color_vos7_0 = 2131100572;

    public static final int torviria_vlistitem_text_type_color_normal_rom13_0 = 2131100573;

    public static final int torviria_vlistitem_text_type_color_normal_rom15_0 = 2131100574;

    public static final int torviria_vlistitem_text_type_color_pressed_rom13_0 = 2131100575;

    private color() {}
  }

  public static final class dimen {
    public static final int torviria_vlistitem_badge_size_rom13_5 = 2131166623;

    public static final int torviria_vlistitem_card_margin_start_end_rom15_0 = 2131166624;

    public static final int torviria_vlistitem_card_margin_start_end_vos7_0 = 2131166625;

    public static final int torviria_vlistitem_card_style_bleed = 2131166626;

    public static final int torviria_vlistitem_card_style_corner = 2131166627;

    public static final int torviria_vlistitem_content_muliline_padding_rom13_5 = 2131166628;

    public static final int torviria_vlistitem_content_multiline_min_height_rom13_5 = 2131166629;

    public static final int torviria_vlistitem_content_multiline_pad_min_height_rom13_5 = 2131166630;

    public static final int torviria_vlistitem_content_singleline_min_height_rom13_5 = 2131166631;

    public static final int torviria_vlistitem_content_singleline_pad_min_height_rom13_5 = 2131166632;

    public static final int torviria_vlistitem_content_singleline_pad_padding_rom13_5 = 2131166633;

    public static final int torviria_vlistitem_content_singleline_padding_rom13_5 = 2131166634;

    public static final int torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5 = 2131166635;

    public static final int torviria_vlistitem_divider_line_height_pad_rom15_0 = 2131166636;

    public static final int torviria_vlistitem_divider_line_height_rom13_5 = 2131166637;

    public static final int torviria_vlistitem_divider_line_height_vos7_0 = 2131166638;

    public static final int torviria_vlistitem_divider_line_stroke_rom13_5 = 2131166639;

    public static final int torviria_vlistitem_heading_arrow_blue_padding_top = 2131166640;

    public static final int torviria_vlistitem_heading_arrow_padding_top = 2131166641;

    public static final int torviria_vlistitem_heading_arrow_size_rom13_5 = 2131166642;

    public static final int torviria_vlistitem_heading_load_padding_top = 2131166643;

    public static final int torviria_vlistitem_heading_loading_size_rom13_5 = 2131166644;

    public static final int torviria_vlistitem_heading_min_height_pad_rom13_5 = 2131166645;

    public static final int torviria_vlistitem_heading_min_height_padding_bottom_rom13_5 = 2131166646;

    public static final int torviria_vlistitem_heading_min_height_padding_top_rom13_5 = 2131166647;

    public static final int torviria_vlistitem_heading_min_height_rom13_5 = 2131166648;

    public static final int torviria_vlistitem_heading_summary_max_width_rom13_5 = 2131166649;

    public static final int torviria_vlistitem_heading_title_padding_top = 2131166650;

    public static final int torviria_vlistitem_icon_title_margin_rom13_5 = 2131166651;

    public static final int torviria_vlistitem_margin_start_end_pad_rom13_5 = 2131166652;

    public static final int torviria_vlistitem_margin_start_end_rom13_5 = 2131166653;

    public static final int torviria_vlistitem_middle_margin_pad_rom13_5 = 2131166654;

    public static final int torviria_vlistitem_middle_margin_pad_rom15_0 = 2131166655;

    public static final int torviria_vlistitem_middle_margin_rom13_5 = 2131166656;

    public static final int torviria_vlistitem_middle_margin_rom16 = 2131166657;

    public static final int torviria_vlistitem_summary_margin_end_rom13_5 = 2131166658;

    public static final int torviria_vlistitem_switch_adjust_rom13_5 = 2131166659;

    public static final int torviria_vlistitem_switch_adjust_vos7_0 = 2131166660;

    public static final int torviria_vlistitem_title_badge_margin_rom13_5 = 2131166661;

    public static final int torviria_vlistitem_title_subtitle_font_padding_rom13_5 = 2131166662;

    private dimen() {}
  }

  public static final class drawable {
    public static final int torviria_vlistitem_badge_background_rom13_0 = 2131231333;

    public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 2131231334;

    public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 2131231335;

    public static final int torviria_vlistitem_content_icon_arrow_right_normal_vos7_0 = 2131231336;

    public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 2131231337;

    public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 2131231338;

    public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 2131231339;

    public static final int torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0 = 2131231340;

    public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 2131231341;

    public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 2131231342;

    public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 2131231343;

    public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 2131231344;

    public static final int torviria_vlistitem_icon_arrow_down_normal_vos7_0 = 2131231345;

    public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 2131231346;

    public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 2131231347;

    public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 2131231348;

    public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 2131231349;

    public static final int torviria_vlistitem_icon_arrow_normal_rom13_0 = 2131231350;

    public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 2131231351;

    public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 2131231352;

    public static final int torviria_vlistitem_icon_arrow_rom13_0 = 2131231353;

    public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 2131231354;

    public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 2131231355;

    public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 2131231356;

    public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 2131231357;

    public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 2131231358;

    public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 2131231359;

    private drawable() {}
  }

  public static final class id {
    public static final int arrow = 2131296372;

    public static final int arrow_blue_type = 2131296373;

    public static final int arrow_down_type = 2131296374;

    public static final int arrow_right_type = 2131296376;

    public static final int arrow_up_type = 2131296377;

    public static final int badge = 2131296386;

    public static final int card_bottom = 2131296441;

    public static final int card_divider = 2131296442;

    public static final int card_exclusive = 2131296443;

    public static final int card_middle = 2131296444;

    public static final int card_top = 2131296445;

    public static final int custom_type = 2131296517;

    public static final int guideline = 2131296641;

    public static final int icon = 2131296651;

    public static final int icon_size_24 = 2131296657;

    public static final int icon_size_30 = 2131296658;

    public static final int icon_size_36 = 2131296659;

    public static final int icon_size_48 = 2131296660;

    public static final int icon_size_64 = 2131296661;

    public static final int left_barrier = 2131296717;

    public static final int loading = 2131296740;

    public static final int none_type = 2131296831;

    public static final int right_barrier = 2131296966;

    public static final int subtitle = 2131297083;

    public static final int summary = 2131297086;

    public static final int switch_btn = 2131297091;

    public static final int switch_type = 2131297092;

    public static final int text_type = 2131297132;

    public static final int title = 2131297151;

    public static final int widget = 2131297272;

    private id() {}
  }

  public static final class layout {
    public static final int torviria_card_theme_divider_rom15_0 = 2131493042;

    private layout() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a VListContent. */
    public static final int[] VListContent = {
      2130968907, 2130969231, 2130969241, 2130969273,
      2130969713, 2130969717, 2130969718, 2130969781,
      2130969790, 2130969922, 2130970146, 2130970282
    };

    /** Offset of {@link com.torviria.widget.listitem.R.attr#contentWidgetType} in {@link #VListContent}. */
    public static final int VListContent_contentWidgetType = 0;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#icon} in {@link #VListContent}. */
    public static final int VListContent_icon = 1;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#icon_size} in {@link #VListContent}. */
    public static final int VListContent_icon_size = 2;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#isNativeId} in {@link #VListContent}. */
    public static final int VListContent_isNativeId = 3;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#showBadge} in {@link #VListContent}. */
    public static final int VListContent_showBadge = 4;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#showItemSelector} in {@link #VListContent}. */
    public static final int VListContent_showItemSelector = 5;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#showItemSelectorColor} in {@link #VListContent}. */
    public static final int VListContent_showItemSelectorColor = 6;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#subtitle} in {@link #VListContent}. */
    public static final int VListContent_subtitle = 7;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#summary} in {@link #VListContent}. */
    public static final int VListContent_summary = 8;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#title} in {@link #VListContent}. */
    public static final int VListContent_title = 9;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#vlistitem_card_style} in {@link #VListContent}. */
    public static final int VListContent_vlistitem_card_style = 10;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#widgetLayout} in {@link #VListContent}. */
    public static final int VListContent_widgetLayout = 11;

    /** Attributes that can be used with a VListHeading. */
    public static final int[] VListHeading = {
      2130969210, 2130969262, 2130969719, 2130969790,
      2130969893, 2130969922, 2130970282
    };

    /** Offset of {@link com.torviria.widget.listitem.R.attr#headWidgetType} in {@link #VListHeading}. */
    public static final int VListHeading_headWidgetType = 0;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#isContentHeading} in {@link #VListHeading}. */
    public static final int VListHeading_isContentHeading = 1;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#showLoading} in {@link #VListHeading}. */
    public static final int VListHeading_showLoading = 2;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#summary} in {@link #VListHeading}. */
    public static final int VListHeading_summary = 3;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#textWidgetStr} in {@link #VListHeading}. */
    public static final int VListHeading_textWidgetStr = 4;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#title} in {@link #VListHeading}. */
    public static final int VListHeading_title = 5;

    /** Offset of {@link com.torviria.widget.listitem.R.attr#widgetLayout} in {@link #VListHeading}. */
    public static final int VListHeading_widgetLayout = 6;

    private styleable() {}
  }
}
