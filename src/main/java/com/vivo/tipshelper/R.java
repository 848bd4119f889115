package com.vivo.tipshelper;

public final class R {
    private R() {}

    public static final class anim {
        /**插入动画*/
        public static final int dialog_enter_interpolator = 2132082721;
        /**退出动画*/
        public static final int dialog_exit_interpolator = 2132082722;
        /**插入窗口动画*/
        public static final int dialog_window_enter_bottom = 2132082723;
        /**退出窗口动画*/
        public static final int dialog_window_exit_bottom = 2132082724;
        /**菜单插入窗口动画*/
        public static final int vigour_menu_window_enter_2236 = 2132082803;
        /**菜单退出动画*/
        public static final int vigour_menu_window_exit_2236 = 2132082804;

        private anim() {}
    }

    public static final class attr {
        /**最大高度*/
        public static final int maxHeight = 2130969473;

        private attr() {}
    }

    public static final class color {
        /**蓝色选择颜色*/
        public static final int blue_color_selector = 2131099713;
        /**反馈按钮文本颜色*/
        public static final int feedback_button_text = 2131099824;
        /**反馈条目文本颜色*/
        public static final int feedback_item_text = 2131099825;
        /**选择反馈item背景*/
        public static final int selector_feedback_item_bg = 2131100824;
        /**作者主页文章背景色*/
        public static final int tips_sdk_author_homepage_article_bgcolor = 2131100844;
        /**按钮颜色*/
        public static final int tips_sdk_button_color = 2131100845;
        /**对话框背景颜色*/
        public static final int tips_sdk_dialog_bg_color = 2131100846;
        /**对话框 继续按钮背景颜色*/
        public static final int tips_sdk_dialog_continue_btn_bg_color = 2131100847;
        /**对话框继续按钮颜色*/
        public static final int tips_sdk_dialog_continue_btn_color = 2131100848;
        /**对话框继续按钮已点击背景颜色*/
        public static final int tips_sdk_dialog_continue_btn_pressed_bg_color = 2131100849;
        /**对话框继续按钮已点击颜色*/
        public static final int tips_sdk_dialog_continue_btn_pressed_color = 2131100850;
        /**对话框了解更多颜色*/
        public static final int tips_sdk_dialog_know_more_color = 2131100851;
        /**对话框了解更多已点击颜色*/
        public static final int tips_sdk_dialog_know_more_pressed_color = 2131100852;
        /**对话框标题颜色*/
        public static final int tips_sdk_dialog_title_color = 2131100853;
        /**分割线背景色*/
        public static final int tips_sdk_divide_line_bg = 2131100854;
        /**反馈条目背景色*/
        public static final int tips_sdk_feedback_item_bg = 2131100855;
        /**已点击反馈条目背景色*/
        public static final int tips_sdk_feedback_item_bg_pressed = 2131100856;
        /**反馈条目颜色*/
        public static final int tips_sdk_feedback_item_color = 2131100857;
        /**已点击反馈条目颜色*/
        public static final int tips_sdk_feedback_item_color_presss = 2131100858;
        /**条目内容颜色*/
        public static final int tips_sdk_item_content_color = 2131100859;
        /**条目标题颜色*/
        public static final int tips_sdk_item_title_color = 2131100860;
        /**加载更多颜色*/
        public static final int tips_sdk_load_more_color = 2131100861;
        /**更多标题颜色*/
        public static final int tips_sdk_more_title_color = 2131100862;
        /**操作系统更多标题颜色*/
        public static final int tips_sdk_more_title_color_os = 2131100863;
        /**导航栏背景色*/
        public static final int tips_sdk_navigationBar_bgcolor = 2131100864;
        /**网络异常提示颜色*/
        public static final int tips_sdk_net_exception_tip_color = 2131100865;
        /**夜间模式导航颜色*/
        public static final int tips_sdk_night_mode_nav_color = 2131100866;
        /**PM背景颜色*/
        public static final int tips_sdk_pm_bgcolor = 2131100867;
        /**主要颜色*/
        public static final int tips_sdk_primary_color = 2131100868;
        /**标题颜色*/
        public static final int tips_sdk_tips_title_color = 2131100869;
        /**标题背景色*/
        public static final int tips_sdk_title_bg = 2131100870;
        /**透明*/
        public static final int tips_sdk_transparent = 2131100871;
        /**白色*/
        public static final int tips_sdk_white = 2131100872;

        private color() {}
    }

    public static final class dimen {
        /**作者主页头图高度*/
        public static final int tips_sdk_author_homepage_top_pic_height = 2131167107;
        /**公共标题按钮外边距*/
        public static final int tips_sdk_common_title_button_margin = 2131167108;
        /**公共标题状态栏高度*/
        public static final int tips_sdk_common_title_status_bar_height = 2131167109;
        /**公共标题标题高度*/
        public static final int tips_sdk_common_title_title_height = 2131167110;
        /**对话继续按钮背景圆角*/
        public static final int tips_sdk_dialog_continue_btn_bg_corner = 2131167111;
        /**对话继续按钮大小*/
        public static final int tips_sdk_dialog_continue_btn_size = 2131167112;
        /**对话继续高度*/
        public static final int tips_sdk_dialog_continue_height = 2131167113;
        /**对话框边距*/
        public static final int tips_sdk_dialog_edge_gap = 2131167114;
        /**对话框功能高度*/
        public static final int tips_sdk_dialog_features_height = 2131167115;
        /**对话框高度*/
        public static final int tips_sdk_dialog_height = 2131167116;
        /**对话项目内容文字大小*/
        public static final int tips_sdk_dialog_item_content_text_size = 2131167117;
        /**对话项目了解更多间隔*/
        public static final int tips_sdk_dialog_item_gap_know_more = 2131167118;
        /**对话项目间隔大小*/
        public static final int tips_sdk_dialog_item_gap_size = 2131167119;
        /**对话项目标题间隔*/
        public static final int tips_sdk_dialog_item_gap_title = 2131167120;
        /**对话框项高度*/
        public static final int tips_sdk_dialog_item_height = 2131167121;
        /**对话框项目图标高度*/
        public static final int tips_sdk_dialog_item_icon_height = 2131167122;
        /**对话框项目图标宽度*/
        public static final int tips_sdk_dialog_item_icon_width = 2131167123;
        /**对话项目标题文字大小*/
        public static final int tips_sdk_dialog_item_title_text_size = 2131167124;
        /**对话框了解更多图标间距*/
        public static final int tips_sdk_dialog_know_more_drawable_padding = 2131167125;
        /**对话框了解更多底边距*/
        public static final int tips_sdk_dialog_know_more_margin_bottom = 2131167126;
        /**对话框了解更多头边距*/
        public static final int tips_sdk_dialog_know_more_margin_top = 2131167127;
        /**了解更多大小对话框*/
        public static final int tips_sdk_dialog_know_more_size = 2131167128;
        /**对话框标题顶边距*/
        public static final int tips_sdk_dialog_title_margin_top = 2131167129;
        /**对话框标题文字大小*/
        public static final int tips_sdk_dialog_title_text_size = 2131167130;
        /**对话框顶角*/
        public static final int tips_sdk_dialog_top_corner = 2131167131;
        /**反馈项目边距*/
        public static final int tips_sdk_feedback_item_margin = 2131167132;
        /**横向边缘*/
        public static final int tips_sdk_horizontal_edge = 2131167133;
        /**条目起始间隔*/
        public static final int tips_sdk_item_gap_start = 2131167134;
        /**项目间隔标题内容*/
        public static final int tips_sdk_item_gap_title_content = 2131167135;
        /**加载文字大小*/
        public static final int tips_sdk_on_loading_textsize = 2131167136;
        /**标题按钮内边距*/
        public static final int tips_sdk_title_button_padding = 2131167137;
        /**标题视图分隔符高度*/
        public static final int tips_sdk_title_view_divider_height = 2131167138;
        /**标题视图高度*/
        public static final int tips_sdk_title_view_height = 2131167139;
        /**标题视图左侧iv高度*/
        public static final int tips_sdk_title_view_left_iv_height = 2131167140;
        /**标题视图左侧iv宽度*/
        public static final int tips_sdk_title_view_left_iv_width = 2131167141;
        /**标题视图左边距开始*/
        public static final int tips_sdk_title_view_left_margin_start = 2131167142;
        /**标题视图标题 margin start*/
        public static final int tips_sdk_title_view_title_margin_start = 2131167143;
        /**标题视图标题文字大小*/
        public static final int tips_sdk_title_view_title_text_size = 2131167144;

        private dimen() {}
    }

    public static final class drawable {
        /**对话框背景*/
        public static final int dialog_bg = 2131231147;
        /**反馈按钮bg*/
        public static final int feedback_button_bg = 2131231149;
        /**反馈对话bg*/
        public static final int feedback_dialog_bg = 2131231150;
        /**反馈图标*/
        public static final int feedback_icon = 2131231151;
        /**反馈输入线*/
        public static final int feedback_input_line = 2131231152;
        /**反馈项目背景*/
        public static final int feedback_item_bg = 2131231153;
        /**ic删除项目*/
        public static final int ic_delete_item = 2131231165;
        /**ic反馈光标*/
        public static final int ic_feedback_cursor = 2131231166;
        /**在线客服图标*/
        public static final int online_customer_service_icon = 2131231252;
        /**提示SDK网络异常tv背景*/
        public static final int tips_sdk_bg_network_exception_tv = 2131231455;
        /**操作系统网络异常tv背景*/
        public static final int tips_sdk_bg_network_exception_tv_os = 2131231456;
        /**公用标题返回选择器*/
        public static final int tips_sdk_common_title_back_selector = 2131231457;
        /**提示SDK反馈输入背景*/
        public static final int tips_sdk_feedback_input_bg = 2131231458;
        /**提示SDK反馈输入警告bg*/
        public static final int tips_sdk_feedback_input_warn_bg = 2131231459;
        /**提示SDK图标网络未连接*/
        public static final int tips_sdk_icon_net_no_connect = 2131231460;
        /**操作系统图标网络异常*/
        public static final int tips_sdk_icon_network_exception_os = 2131231461;
        /**提示sdk 图标没有内容*/
        public static final int tips_sdk_icon_no_content = 2131231462;
        /**按钮背景*/
        public static final int tips_sdk_shape_button_bg = 2131231463;
        /**提示普通返回*/
        public static final int tips_sdk_tips_common_back = 2131231464;
        /**标题返回按钮普通浅色*/
        public static final int vigour_btn_title_back_normal_light = 2131231491;
        /**标题返回按钮普通浅色已点击*/
        public static final int vigour_btn_title_back_normal_light_pressed = 2131231492;
        /**标题返回按钮普通浅色白色*/
        public static final int vigour_btn_title_back_normal_light_white = 2131231493;
        /**标题返回按钮普通浅色白色已点击*/
        public static final int vigour_btn_title_back_normal_light_white_pressed = 2131231494;

        private drawable() {}
    }

    public static final class id {
        /**CheckBox*/
        public static final int checkbox = 2131296453;
        /**Commit*/
        public static final int commit = 2131296470;
        /**数量指示器*/
        public static final int count_indicator = 2131296510;
        /**覆盖标题返回*/
        public static final int cover_title_back = 2131296512;
        /**内容输入*/
        public static final int content_input = 2131296489;
        /**空的状态栏*/
        public static final int empty_status_bar = 2131296580;
        /**ExceptionView*/
        public static final int exception_view = 2131296587;
        /**Fl内容容器*/
        public static final int fl_content_container = 2131296607;
        /**Input*/
        public static final int input = 2131296676;
        /**Issue列表*/
        public static final int issue_list = 2131296687;
        /**iv异常图标*/
        public static final int iv_exception_icon = 2131296701;
        /**Ll网络异常*/
        public static final int ll_network_exception = 2131296738;
        /**加载文本*/
        public static final int load_text = 2131296739;
        /**LoadingView*/
        public static final int loading_view = 2131296743;
        /**进度*/
        public static final int progress = 2131296949;
        /**重新连接网络按钮*/
        public static final int network_exception_tv_refresh = 2131296822;
        /**网络异常tv设置*/
        public static final int network_exception_tv_set = 2131296823;
        /**Root ScrollView*/
        public static final int sv_root = 2131297089;
        /**网络异常提示文本*/
        public static final int tv_net_exception_tip = 2131297179;
        /**WRAP_CONTENT*/
        public static final int wrap_content = 2131297277;

        private id() {}
    }

    public static final class layout {
        /**提示跳转Activity*/
        public static final int activity_tips_jumper = 2131492898;
        /**内容反馈对话*/
        public static final int content_feedback_dialog = 2131492908;
        /**内容输入布局*/
        public static final int content_input_layout = 2131492909;
        /**反馈项目*/
        public static final int feedback_item = 2131492940;
        /**帮助小部件加载布局*/
        public static final int help_widget_loading_layout = 2131492946;
        /**帮助小部件加载视图*/
        public static final int help_widget_loading_view = 2131492947;
        /**帮助小部件网络异常*/
        public static final int help_widget_network_exception = 2131492948;

        private layout() {}
    }

    public static final class plurals {
        /**提示SDK无障碍计数*/
        public static final int tips_sdk_accessible_count = 2131689473;

        private plurals() {}
    }

    public static final class string {
        /**字体30*/
        public static final int font_family_30 = 2131820792;
        /**字体35*/
        public static final int font_family_35 = 2131820793;
        /**字体40*/
        public static final int font_family_40 = 2131820794;
        /**字体45*/
        public static final int font_family_45 = 2131820795;
        /**字体50*/
        public static final int font_family_50 = 2131820796;
        /**字体60*/
        public static final int font_family_60 = 2131820797;
        /**提示SDK无障碍返回*/
        public static final int tips_sdk_accessible_back = 2131821161;
        /**提示SDK无障碍按钮*/
        public static final int tips_sdk_accessible_button = 2131821162;
        /**提示SDK无障碍已选中*/
        public static final int tips_sdk_accessible_checked = 2131821163;
        /**提示SDK无障碍点击在线服务*/
        public static final int tips_sdk_accessible_click_online_service = 2131821164;
        /**提示SDK无障碍空的*/
        public static final int tips_sdk_accessible_empty = 2131821165;
        /**提示SDK无障碍最大计数*/
        public static final int tips_sdk_accessible_max_count = 2131821166;
        /**提示SDK无障碍未选中*/
        public static final int tips_sdk_accessible_uncheck = 2131821167;
        /**提示保存路径sdk*/
        public static final int tips_sdk_alums_save_path = 2131821168;
        /**提示取消sdk*/
        public static final int tips_sdk_cancel = 2131821169;
        /**提示sdk清除*/
        public static final int tips_sdk_clear = 2131821170;
        /**提示sdk点击体验*/
        public static final int tips_sdk_click_to_experience = 2131821171;
        /**提示sdk点击安装体验*/
        public static final int tips_sdk_click_to_install_experience = 2131821172;
        /**提示SDK提交*/
        public static final int tips_sdk_commit = 2131821173;
        /**提示sdk对话继续*/
        public static final int tips_sdk_dialog_continue = 2131821174;
        /**提示网络错误sdk*/
        public static final int tips_sdk_error_net = 2131821175;
        /**提示sdk功能*/
        public static final int tips_sdk_features = 2131821176;
        /**提示SDK反馈提交Toast*/
        public static final int tips_sdk_feedback_commit_toast = 2131821177;
        /**提示SDK反馈dialog标题*/
        public static final int tips_sdk_feedback_dialog_title = 2131821178;
        /**提示SDK反馈输入提示*/
        public static final int tips_sdk_feedback_input_hint = 2131821179;
        /**提示SDK反馈类型1*/
        public static final int tips_sdk_feedback_type_1 = 2131821180;
        /**提示SDK反馈类型1提交*/
        public static final int tips_sdk_feedback_type_1_commit = 2131821181;
        /**提示sdk反馈类型2*/
        public static final int tips_sdk_feedback_type_2 = 2131821182;
        /**提示反馈类型2提交sdk*/
        public static final int tips_sdk_feedback_type_2_commit = 2131821183;
        /**提示SDK反馈类型3*/
        public static final int tips_sdk_feedback_type_3 = 2131821184;
        /**提示sdk反馈类型3提交*/
        public static final int tips_sdk_feedback_type_3_commit = 2131821185;
        /**提示sdk反馈类型4*/
        public static final int tips_sdk_feedback_type_4 = 2131821186;
        /**提示SDK反馈类型4提交*/
        public static final int tips_sdk_feedback_type_4_commit = 2131821187;
        /**提示sdk反馈类型5*/
        public static final int tips_sdk_feedback_type_5 = 2131821188;
        /**提示SDK反馈类型5提交*/
        public static final int tips_sdk_feedback_type_5_commit = 2131821189;
        /**提示sdk安装提示*/
        public static final int tips_sdk_install_tip = 2131821190;
        /**提示sdk跳转错误Toast*/
        public static final int tips_sdk_jump_error_toast = 2131821191;
        /**提示sdk网络未连接*/
        public static final int tips_sdk_net_no_connect = 2131821192;
        /**网络异常刷新*/
        public static final int tips_sdk_network_exception_refresh = 2131821193;
        /**网络异常设置sdk*/
        public static final int tips_sdk_network_exception_set = 2131821194;
        /**网络异常提示sdk*/
        public static final int tips_sdk_network_exception_tips = 2131821195;
        /**新功能sdk*/
        public static final int tips_sdk_new_features = 2131821196;
        /**新功能sdk*/
        public static final int tips_sdk_new_function = 2131821197;
        /**在加载时省略sdk*/
        public static final int tips_sdk_on_loading_ellipsize = 2131821198;
        /**在线客服sdk*/
        public static final int tips_sdk_online_customer_service = 2131821199;
        /**服务器异常sdk*/
        public static final int tips_sdk_server_exception = 2131821200;
        /**服务器异常提示sdk*/
        public static final int tips_sdk_server_exception_tip = 2131821201;
        /**提示sdk设置网络*/
        public static final int tips_sdk_set_net = 2131821202;
        /**了解更多*/
        public static final int want_know_more = 2131821245;

        private string() {}
    }

    public static final class style {
        /**主要风格*/
        public static final int MainStyle = 2131886372;
        /**共享对话框动画样式*/
        public static final int sharedailog_anim_style = 2131887326;
        /**共享对话框动画样式2236*/
        public static final int sharedailog_anim_style_2236 = 2131887327;
        /**样式按钮 l*/
        public static final int style_button_l = 2131887328;

        private style() {}
    }

    public static final class styleable {
        /**最大高度*/
        public static final int MaxHeightListView_maxHeight = 0;
        /**最大高度列表视图*/
        public static final int[] MaxHeightListView = {R.attr.maxHeight};

        private styleable() {}
    }
}
