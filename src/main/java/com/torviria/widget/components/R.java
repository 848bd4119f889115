package com.torviria.widget.components;

public final class R {
    private R() {}

    public static final class animator {
        public static final int torviria_vprogress_light_anim_rom12 = 0x7f02005d;
        public static final int torviria_vprogress_light_pathdata_rom13_5 = 0x7f02005e;
        public static final int torviria_vprogress_light_rotation_1_rom13_5 = 0x7f02005f;
        public static final int torviria_vprogress_light_rotation_rom13_5 = 0x7f020060;
        public static final int torviria_vprogress_light_scale_rom13_5 = 0x7f020061;
        public static final int torviria_vprogress_light_strokewidth_rom13_5 = 0x7f020062;
        public static final int torviria_vprogress_light_translatex_rom13_5 = 0x7f020063;
        public static final int torviria_vprogress_light_trimpathend_1_rom13_5 = 0x7f020064;
        public static final int torviria_vprogress_light_trimpathend_rom13_5 = 0x7f020065;
        public static final int torviria_vprogress_light_trimpathstart_1_rom13_5 = 0x7f020066;
        public static final int torviria_vprogress_light_trimpathstart_rom13_5 = 0x7f020067;

        private animator() {}
    }

    public static final class attr {
        public static final int VProgressBar_Circle = 0x7f040008;
        public static final int VProgressBar_Point = 0x7f040009;
        public static final int vProgressIndicatorStyle = 0x7f0405a0;
        public static final int vTouchIntercept = 0x7f0405ae;
        public static final int vhideAnimationBehavior = 0x7f0405fc;
        public static final int vindicatorColor = 0x7f04060d;
        public static final int vindicatorDirectionCircular = 0x7f04060e;
        public static final int vindicatorDirectionLinear = 0x7f04060f;
        public static final int vindicatorInset = 0x7f040610;
        public static final int vindicatorSize = 0x7f040611;
        public static final int vindicatorType = 0x7f040612;
        public static final int vminHideDelay = 0x7f040625;
        public static final int vshowAnimationBehavior = 0x7f04062e;
        public static final int vshowDelay = 0x7f04062f;
        public static final int vtrackColor = 0x7f0406a0;
        public static final int vtrackCornerRadius = 0x7f0406a1;
        public static final int vtrackThickness = 0x7f0406a2;

        private attr() {}
    }

    public static final class color {
        public static final int torviria_progressbar_circle_color_rom14_0 = 0x7f0602e8;
        public static final int torviria_progressbar_circle_color_rom15_0 = 0x7f0602e9;
        public static final int torviria_progressbar_color_internet_center_light_rom12 = 0x7f0602ea;
        public static final int torviria_progressbar_color_progressbar_bottom_light_rom12 = 0x7f0602eb;
        public static final int torviria_progressbar_horizontal_background_rom13_5 = 0x7f0602ec;
        public static final int torviria_progressbar_horizontal_background_rom15_0 = 0x7f0602ed;
        public static final int torviria_progressbar_horizontal_background_rom16_0 = 0x7f0602ee;
        public static final int torviria_progressbar_horizontal_background_vos4_0 = 0x7f0602ef;
        public static final int torviria_progressbar_horizontal_background_vos7_0 = 0x7f0602f0;
        public static final int torviria_progressbar_horizontal_progress_rom13_5 = 0x7f0602f1;
        public static final int torviria_progressbar_horizontal_progress_rom15_0 = 0x7f0602f2;
        public static final int torviria_progressbar_horizontal_progress_vos4_0 = 0x7f0602f3;
        public static final int torviria_progressbar_horizontal_progress_vos7_0 = 0x7f0602f4;
        public static final int torviria_progressbar_horizontal_second_color_rom13_5 = 0x7f0602f5;
        public static final int torviria_progressbar_horizontal_second_color_rom15_0 = 0x7f0602f6;
        public static final int torviria_progressbar_horizontal_second_color_vos7_0 = 0x7f0602f7;
        public static final int torviria_progressbar_horizontal_second_vos4_0 = 0x7f0602f8;
        public static final int torviria_progressbar_point_color_rom14_0 = 0x7f0602f9;
        public static final int torviria_progressbar_point_color_rom15_0 = 0x7f0602fa;
        public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_high_contrast_mode_vos7_0 = 0x7f060355;
        public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom13_5 = 0x7f060356;
        public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom14_0 = 0x7f060357;
        public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom15_0 = 0x7f060358;
        public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom13_5 = 0x7f060359;
        public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom14_0 = 0x7f06035a;
        public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom15_0 = 0x7f06035b;
        public static final int torviria_vcomponents_moveboolbutton_loading_beginColor_rom15_0 = 0x7f06035c;
        public static final int torviria_vcomponents_moveboolbutton_loading_endColor_rom15_0 = 0x7f06035d;
        public static final int torviria_vcomponents_moveboolbutton_loading_ring_endColor_rom15_0 = 0x7f06035e;
        public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_disable_rom13_5 = 0x7f06035f;
        public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_high_contrast_mode_vos7_0 = 0x7f060360;
        public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom13_5 = 0x7f060361;
        public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom14_0 = 0x7f060362;
        public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom15_0 = 0x7f060363;
        public static final int torviria_vcomponents_moveboolbutton_ring_endColor_disable_rom13_5 = 0x7f060364;
        public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom13_5 = 0x7f060365;
        public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom14_0 = 0x7f060366;
        public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom15_0 = 0x7f060367;
        public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_disable_rom13_5 = 0x7f060368;
        public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom13_5 = 0x7f060369;
        public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom14_0 = 0x7f06036a;
        public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom15_0 = 0x7f06036b;
        public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_disable_rom13_5 = 0x7f06036c;
        public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom13_5 = 0x7f06036d;
        public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom14_0 = 0x7f06036e;
        public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom15_0 = 0x7f06036f;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_beginColor_vos6_0 = 0x7f060370;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_beginColor_vos7_0 = 0x7f060371;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_endColor_vos6_0 = 0x7f060372;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_endColor_vos7_0 = 0x7f060373;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_beginColor_vos6_0 = 0x7f060374;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_beginColor_vos7_0 = 0x7f060375;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_endColor_vos6_0 = 0x7f060376;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_endColor_vos7_0 = 0x7f060377;
        public static final int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_vos6_0 = 0x7f060378;
        public static final int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_vos7_0 = 0x7f060379;
        public static final int torviria_vcomponents_vmoveboolbutton_thumb_endColor_vos6_0 = 0x7f06037a;
        public static final int torviria_vcomponents_vmoveboolbutton_thumb_endColor_vos7_0 = 0x7f06037b;
        public static final int torviria_vcomponents_vos5moveboolbutton_bg_beginColor_vos5_0 = 0x7f06037c;
        public static final int torviria_vcomponents_vos5moveboolbutton_bg_endColor_vos5_0 = 0x7f06037d;
        public static final int torviria_vcomponents_vos5moveboolbutton_ring_beginColor_vos5_0 = 0x7f06037e;
        public static final int torviria_vcomponents_vos5moveboolbutton_ring_endColor_vos5_0 = 0x7f06037f;
        public static final int torviria_vcomponents_vos5moveboolbutton_thumb_beginColor_vos5_0 = 0x7f060380;
        public static final int torviria_vcomponents_vos5moveboolbutton_thumb_endColor_vos5_0 = 0x7f060381;
        public static final int torviria_vmoveboolbutton_bg_begin_color_rom13_5 = 0x7f0603a0;
        public static final int torviria_vmoveboolbutton_bg_end_color_rom13_5 = 0x7f0603a1;
        public static final int torviria_vmoveboolbutton_globaltheme_loadingColor_rom14_0 = 0x7f0603a2;
        public static final int torviria_vmoveboolbutton_globaltheme_loadingColor_vos5_0 = 0x7f0603a3;
        public static final int torviria_vmoveboolbutton_ring_begin_color_rom13_5 = 0x7f0603a4;
        public static final int torviria_vmoveboolbutton_ring_end_color_rom13_5 = 0x7f0603a5;
        public static final int torviria_vmoveboolbutton_thumb_begin_color_rom13_5 = 0x7f0603a6;
        public static final int torviria_vmoveboolbutton_thumb_end_color_rom13_5 = 0x7f0603a7;
        public static final int torviria_vprogressbar_circle_color_fos14_0 = 0x7f0603a8;
        public static final int torviria_vprogressbar_horizontal_background_fos14_0 = 0x7f0603a9;
        public static final int torviria_vprogressbar_horizontal_progress_fos14_0 = 0x7f0603aa;
        public static final int torviria_vprogressbar_horizontal_second_fos14_0 = 0x7f0603ab;

        private color() {}
    }

    public static final class dimen {
        public static final int globaltheme_moveboolbutton_bottompadding = 0x7f0700f6;
        public static final int globaltheme_moveboolbutton_toppadding = 0x7f0700f7;
        public static final int moveboolbutton_bg_off_width = 0x7f0701dc;
        public static final int moveboolbutton_bg_off_width_vos7_0 = 0x7f0701dd;
        public static final int moveboolbutton_bg_on_height = 0x7f0701de;
        public static final int moveboolbutton_bg_on_height_vos7_0 = 0x7f0701df;
        public static final int moveboolbutton_radius_endX = 0x7f0701e0;
        public static final int moveboolbutton_thumb_maxR = 0x7f0701e1;
        public static final int moveboolbutton_thumb_minR = 0x7f0701e2;
        public static final int moveboolbutton_thumb_off_feedback_radius = 0x7f0701e3;
        public static final int moveboolbutton_thumb_on_feedback_radius = 0x7f0701e4;
        public static final int torviria_progress_mtrl_progress_indicator_inset = 0x7f0704c7;
        public static final int torviria_progress_mtrl_progress_size = 0x7f0704c8;
        public static final int torviria_progress_mtrl_progress_track_thickness = 0x7f0704c9;
        public static final int torviria_progress_mtrl_progress_track_trackcorner_radius = 0x7f0704ca;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_height_rom15_0 = 0x7f07055a;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_height_vos6_0 = 0x7f07055b;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_height_vos7_0 = 0x7f07055c;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_height_rom15_0 = 0x7f07055d;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_height_vos6_0 = 0x7f07055e;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_height_vos7_0 = 0x7f07055f;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_rom15_0 = 0x7f070560;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_vos6_0 = 0x7f070561;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_vos7_0 = 0x7f070562;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_width_rom15_0 = 0x7f070563;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_width_vos6_0 = 0x7f070564;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_width_vos7_0 = 0x7f070565;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_left_rom15_0 = 0x7f070566;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_left_rom15_0_hot_zoon = 0x7f070567;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_left_vos6_0 = 0x7f070568;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_left_vos7_0 = 0x7f070569;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_right_vos7_0 = 0x7f07056a;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0 = 0x7f07056b;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0_hot_zoon = 0x7f07056c;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_top_vos6_0 = 0x7f07056d;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_top_vos7_0 = 0x7f07056e;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_line_width_rom15_0 = 0x7f07056f;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_line_width_vos6_0 = 0x7f070570;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_line_width_vos7_0 = 0x7f070571;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_off_r_rom15_0 = 0x7f070572;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_off_r_vos6_0 = 0x7f070573;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_off_r_vos7_0 = 0x7f070574;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_on_r_rom15_0 = 0x7f070575;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_on_r_vos6_0 = 0x7f070576;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_on_r_vos7_0 = 0x7f070577;
        public static final int torviria_vcomponents_vos5moveboolbutton_bg_height_vos5_0 = 0x7f070578;
        public static final int torviria_vcomponents_vos5moveboolbutton_bg_width_vos5_0 = 0x7f070579;
        public static final int torviria_vcomponents_vos5moveboolbutton_height_vos5_0 = 0x7f07057a;
        public static final int torviria_vcomponents_vprogressbar_circle_insert = 0x7f07057b;
        public static final int torviria_vcomponents_vprogressbar_circle_ness_l = 0x7f07057c;
        public static final int torviria_vcomponents_vprogressbar_circle_ness_m = 0x7f07057d;
        public static final int torviria_vcomponents_vprogressbar_circle_ness_s = 0x7f07057e;
        public static final int torviria_vcomponents_vprogressbar_circle_size = 0x7f07057f;
        public static final int torviria_vcomponents_vprogressbar_circle_size_l = 0x7f070580;
        public static final int torviria_vcomponents_vprogressbar_circle_size_m = 0x7f070581;
        public static final int torviria_vcomponents_vprogressbar_circle_size_s = 0x7f070582;
        public static final int torviria_vcomponents_vprogressbar_horizontal_height = 0x7f070583;
        public static final int torviria_vprogressbar_circle_duration_fos14_0 = 0x7f0705c7;

        private dimen() {}
    }

    public static final class drawable {
        public static final int torviria_vprogress_light_change_color_rom13_5 = 0x7f080280;
        public static final int torviria_vprogress_light_drawable_rom12_0 = 0x7f080281;
        public static final int torviria_vprogress_light_rom13_5 = 0x7f080282;
        public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 0x7f080283;
        public static final int torviria_vprogress_light_v17_rom13_5 = 0x7f080284;
        public static final int torviria_vprogressbar_horizontal_fos14_0 = 0x7f080285;

        private drawable() {}
    }

    public static final class id {
        public static final int circular = 0x7f0900ce;
        public static final int clockwise = 0x7f0900d3;
        public static final int counterclockwise = 0x7f0900ff;
        public static final int endToStart = 0x7f090146;
        public static final int inward = 0x7f0901a8;
        public static final int leftToRight = 0x7f0901cc;
        public static final int linear = 0x7f0901d8;
        public static final int none = 0x7f09023e;
        public static final int torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0 = 0x7f090286;
        public static final int torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0 = 0x7f090287;
        public static final int outward = 0x7f09029f;
        public static final int rightToLeft = 0x7f0902c5;
        public static final int startToEnd = 0x7f090328;

        private id() {}
    }

    public static final class string {
        public static final int indeterminate_acc_def_desc = 0x7f110120;
        public static final int indeterminate_acc_desc = 0x7f110121;

        private string() {}
    }

    public static final class style {
        public static final int TorviRia_DeterminateCircleProgressbar = 0x7f120138;
        public static final int TorviRia_DeterminateCircleProgressbar_L = 0x7f120139;
        public static final int TorviRia_DeterminateCircleProgressbar_M = 0x7f12013a;
        public static final int TorviRia_DeterminateCircleProgressbar_S = 0x7f12013b;
        public static final int TorviRia_VProgressBar_CircularProgressIndicator = 0x7f12013c;
        public static final int TorviRia_VProgressBar_Horizontal_Rom13_5 = 0x7f12013d;
        public static final int TorviRia_VProgressBar_LinearProgressIndicator = 0x7f12013e;
        public static final int Vigour = 0x7f12033b;
        public static final int Vigour_Widget = 0x7f12036a;
        public static final int Vigour_Widget_VProgressBar = 0x7f12036b;

        private style() {}
    }

    public static final class styleable {
        public static final int VBaseProgressIndicator_android_indeterminate = 0;
        public static final int VBaseProgressIndicator_vhideAnimationBehavior = 1;
        public static final int VBaseProgressIndicator_vindicatorColor = 2;
        public static final int VBaseProgressIndicator_vindicatorDirectionCircular = 3;
        public static final int VBaseProgressIndicator_vindicatorDirectionLinear = 4;
        public static final int VBaseProgressIndicator_vindicatorInset = 5;
        public static final int VBaseProgressIndicator_vindicatorSize = 6;
        public static final int VBaseProgressIndicator_vindicatorType = 7;
        public static final int VBaseProgressIndicator_vminHideDelay = 8;
        public static final int VBaseProgressIndicator_vshowAnimationBehavior = 9;
        public static final int VBaseProgressIndicator_vshowDelay = 10;
        public static final int VBaseProgressIndicator_vtrackColor = 11;
        public static final int VBaseProgressIndicator_vtrackCornerRadius = 12;
        public static final int VBaseProgressIndicator_vtrackThickness = 13;
        public static final int VLoadingMoveBoolButton_vTouchIntercept = 0;
        public static final int VProgressBar_SvgColor_VProgressBar_Circle = 0;
        public static final int VProgressBar_SvgColor_VProgressBar_Point = 1;
        public static final int[] VBaseProgressIndicator;
        public static final int[] VLoadingMoveBoolButton;
        public static final int[] VProgressBar_SvgColor;

        static {
            VBaseProgressIndicator = new int[]{android.R.attr.indeterminate, R.attr.vhideAnimationBehavior, R.attr.vindicatorColor, R.attr.vindicatorDirectionCircular, R.attr.vindicatorDirectionLinear, R.attr.vindicatorInset, R.attr.vindicatorSize, R.attr.vindicatorType, R.attr.vminHideDelay, R.attr.vshowAnimationBehavior, R.attr.vshowDelay, R.attr.vtrackColor, R.attr.vtrackCornerRadius, R.attr.vtrackThickness};
            VLoadingMoveBoolButton = new int[]{R.attr.vTouchIntercept};
            VProgressBar_SvgColor = new int[]{R.attr.VProgressBar_Circle, R.attr.VProgressBar_Point};
        }

        private styleable() {}
    }
}
