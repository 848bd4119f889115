package com.torviria.widget.about;

public final class R {

  private R() {
  }

  public static final class attr {
    public static final int agreementMarginBottom = 0x7f040031;
    public static final int agreementMarginTop = 0x7f040032;
    public static final int agreementTextSize = 0x7f040033;
    public static final int appIconMarginTop = 0x7f040042;
    public static final int appIconWidthHeight = 0x7f040043;
    public static final int appNameMarginTop = 0x7f040044;
    public static final int appNameTextSize = 0x7f040045;
    public static final int appVersionMarginTop = 0x7f040046;
    public static final int appVersionTextSize = 0x7f040047;
    public static final int copyRightMarginBottom = 0x7f04014f;
    public static final int isInModalDialog = 0x7f0402b2;
    public static final int preferenceListMarginTop = 0x7f0403f4;
    public static final int rootViewMarginStartEnd = 0x7f040425;

    private attr() {
    }
  }

  public static final class color {
    public static final int torviria_vabout_app_info_accessibilityhightext_vos_7_0 = 0x7f06032c;
    public static final int torviria_vabout_app_info_text_color_rom13_5 = 0x7f06032d;
    public static final int torviria_vabout_app_info_text_color_rom15_0 = 0x7f06032e;
    public static final int torviria_vabout_app_name_text_color_rom13_5 = 0x7f06032f;
    public static final int torviria_vabout_app_name_text_color_rom15_0 = 0x7f060330;
    public static final int torviria_vabout_background_color_rom13_5 = 0x7f060331;
    public static final int torviria_vabout_background_color_rom15_0 = 0x7f060332;
    public static final int torviria_vabout_copy_right_text_color_rom13_5 = 0x7f060333;
    public static final int torviria_vabout_copy_right_text_color_rom15_0 = 0x7f060334;

    private color() {
    }
  }

  public static final class dimen {
    public static final int torviria_about_agreement_policy_margin_bottom_rom13_5 = 0x7f0702bc;
    public static final int torviria_about_agreement_policy_margin_bottom_split_rom13_5 = 0x7f0702bd;
    public static final int torviria_about_agreement_policy_margin_bottom_vos7_0 = 0x7f0702be;
    public static final int torviria_about_agreement_policy_text_size_rom13_5 = 0x7f0702bf;
    public static final int torviria_about_agreement_policy_text_size_vos7_0 = 0x7f0702c0;
    public static final int torviria_about_app_icon_width_height_rom13_5 = 0x7f0702c1;
    public static final int torviria_about_app_icon_width_height_vos7_0 = 0x7f0702c2;
    public static final int torviria_about_app_info_margin_bottom_rom13_5 = 0x7f0702c3;
    public static final int torviria_about_app_info_margin_bottom_vos7_0 = 0x7f0702c4;
    public static final int torviria_about_app_info_margin_start_end_rom13_5 = 0x7f0702c5;
    public static final int torviria_about_app_info_margin_start_end_rom16_0 = 0x7f0702c6;
    public static final int torviria_about_app_info_margin_start_end_vos7_0 = 0x7f0702c7;
    public static final int torviria_about_app_info_padding_top_rom13_5 = 0x7f0702c8;
    public static final int torviria_about_app_info_padding_top_rom15_0 = 0x7f0702c9;
    public static final int torviria_about_app_info_padding_top_vos7_0 = 0x7f0702ca;
    public static final int torviria_about_app_name_margin_top_rom13_5 = 0x7f0702cb;
    public static final int torviria_about_app_name_margin_top_vos7_0 = 0x7f0702cc;
    public static final int torviria_about_app_name_text_size_rom13_5 = 0x7f0702cd;
    public static final int torviria_about_app_name_text_size_vos7_0 = 0x7f0702ce;
    public static final int torviria_about_app_version_margin_top_rom13_5 = 0x7f0702cf;
    public static final int torviria_about_app_version_margin_top_vos7_0 = 0x7f0702d0;
    public static final int torviria_about_app_version_text_size_rom13_5 = 0x7f0702d1;
    public static final int torviria_about_app_version_text_size_vos7_0 = 0x7f0702d2;
    public static final int torviria_about_copy_right_margin_bottom_rom13_5 = 0x7f0702d3;
    public static final int torviria_about_copy_right_margin_bottom_rom16_0 = 0x7f0702d4;
    public static final int torviria_about_copy_right_margin_bottom_split_rom13_5 = 0x7f0702d5;
    public static final int torviria_about_copy_right_margin_bottom_task_topoffset_os6_0 = 0x7f0702d6;
    public static final int torviria_about_copy_right_margin_bottom_task_topoffset_vos7_0 = 0x7f0702d7;
    public static final int torviria_about_copy_right_margin_bottom_vos7_0 = 0x7f0702d8;
    public static final int torviria_about_copy_right_text_size_rom13_5 = 0x7f0702d9;
    public static final int torviria_about_preference_margin_top_rom13_5 = 0x7f0702da;
    public static final int torviria_about_preference_margin_top_rom15_0 = 0x7f0702db;
    public static final int torviria_about_preference_margin_top_split_13_5 = 0x7f0702dc;
    public static final int torviria_about_preference_margin_top_vos7_0 = 0x7f0702dd;
    public static final int torviria_pad_about_app_icon_width_height_rom13_5 = 0x7f0704b0;
    public static final int torviria_pad_about_app_info_padding_top_rom13_5 = 0x7f0704b1;
    public static final int torviria_pad_about_preference_margin_top_rom13_5 = 0x7f0704b2;
    public static final int torviria_pad_landscape_about_preference_margin_top_rom13_5 = 0x7f0704c0;
    public static final int torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5 = 0x7f0704c1;
    public static final int torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5 = 0x7f0704c2;
    public static final int torviria_pad_modal_dialog_about_preference_margin_top_rom13_5 = 0x7f0704c3;
    public static final int torviria_pad_modal_dialog_has_preference_about_app_info_padding_top_rom13_5 = 0x7f0704c4;
    public static final int torviria_pad_vertical_screen_split_about_app_info_padding_top_rom13_5 = 0x7f0704c5;
    public static final int torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5 = 0x7f0704c6;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int torviria_about_view_right_arrow = 0x7f080215;

    private drawable() {
    }
  }

  public static final class id {
    public static final int agreement_layout = 0x7f090066;
    public static final int icp_view = 0x7f090196;
    public static final int nested_scroll_layout = 0x7f090234;
    public static final int nested_scroll_view = 0x7f090235;
    public static final int open_source_statement = 0x7f09024a;
    public static final int vigour_agreement_policy = 0x7f0903d9;
    public static final int vigour_app_icon = 0x7f0903da;
    public static final int vigour_app_info_container = 0x7f0903db;
    public static final int vigour_app_name = 0x7f0903dc;
    public static final int vigour_app_name_and_version = 0x7f0903dd;
    public static final int vigour_app_version = 0x7f0903de;
    public static final int vigour_copy_right = 0x7f0903e0;
    public static final int vigour_preference_container = 0x7f0903e2;
    public static final int vigour_title_bar_group = 0x7f0903f1;

    private id() {
    }
  }

  public static final class layout {
    public static final int torviria_about_view_layout_rom13_5 = 0x7f0c00b1;

    private layout() {
    }
  }

  public static final class style {
    public static final int VAboutViewDomestic = 0x7f1202cc;
    public static final int VAboutViewDomestic_Rom15_0 = 0x7f1202cd;
    public static final int VAboutViewOverseas = 0x7f1202ce;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] VAboutView = { 0x7f040031, 0x7f040032, 0x7f040033, 0x7f040042, 0x7f040043, 0x7f040044, 0x7f040045, 0x7f040046, 0x7f040047, 0x7f04014f, 0x7f0402b2, 0x7f0403f4, 0x7f040425 };
    public static final int VAboutView_agreementMarginBottom = 0;
    public static final int VAboutView_agreementMarginTop = 1;
    public static final int VAboutView_agreementTextSize = 2;
    public static final int VAboutView_appIconMarginTop = 3;
    public static final int VAboutView_appIconWidthHeight = 4;
    public static final int VAboutView_appNameMarginTop = 5;
    public static final int VAboutView_appNameTextSize = 6;
    public static final int VAboutView_appVersionMarginTop = 7;
    public static final int VAboutView_appVersionTextSize = 8;
    public static final int VAboutView_copyRightMarginBottom = 9;
    public static final int VAboutView_isInModalDialog = 10;
    public static final int VAboutView_preferenceListMarginTop = 11;
    public static final int VAboutView_rootViewMarginStartEnd = 12;

    private styleable() {
    }
  }
}
