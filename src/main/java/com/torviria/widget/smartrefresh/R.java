package com.torviria.widget.smartrefresh;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int torviria_vsmartrefresh_center_button_color_rom15_0 = 2131100629;
        public static final int torviria_vsmartrefresh_center_text_color_rom15_0 = 2131100630;
        public static final int torviria_vsmartrefresh_center_text_color_rom16_0 = 2131100631;
        public static final int torviria_vsmartrefresh_progressbar_indicator_color_rom15_0 = 2131100632;
        public static final int torviria_vsmartrefresh_progressbar_thickness_color_rom15_0 = 2131100633;

        private color() {
        }
    }

    public static final class dimen {
        public static final int torviria_vsmartrefresh_center_text_size = 2131166665;
        public static final int torviria_vsmartrefresh_height = 2131166666;
        public static final int torviria_vsmartrefresh_height_vos7_0 = 2131166667;
        public static final int torviria_vsmartrefresh_margint = 2131166668;
        public static final int torviria_vsmartrefresh_margint_vos7_0 = 2131166669;
        public static final int torviria_vsmartrefresh_progress_end = 2131166670;
        public static final int torviria_vsmartrefresh_progress_height = 2131166671;
        public static final int torviria_vsmartrefresh_progress_height_vos7_0 = 2131166672;
        public static final int torviria_vsmartrefresh_progress_indicator_inset = 2131166673;
        public static final int torviria_vsmartrefresh_progress_indicator_inset_vos7_0 = 2131166674;
        public static final int torviria_vsmartrefresh_progress_offset = 2131166675;
        public static final int torviria_vsmartrefresh_progress_offset_vos7_0 = 2131166676;
        public static final int torviria_vsmartrefresh_progress_padding = 2131166677;
        public static final int torviria_vsmartrefresh_progress_size = 2131166678;
        public static final int torviria_vsmartrefresh_progress_size_vos7_0 = 2131166679;
        public static final int torviria_vsmartrefresh_progress_track_thickness = 2131166680;
        public static final int torviria_vsmartrefresh_progress_track_thickness_vos7_0 = 2131166681;

        private dimen() {
        }
    }

    public static final class id {
        public static final int CircularProgress = 2131296260;
        public static final int FixedBehind = 2131296262;
        public static final int FixedFront = 2131296263;
        public static final int IconAndText = 2131296264;
        public static final int MatchLayout = 2131296266;
        public static final int OnlyText = 2131296268;
        public static final int Scale = 2131296274;
        public static final int Translate = 2131296277;
        public static final int torviria_srl_classics_arrow = 2131296864;
        public static final int torviria_srl_classics_button = 2131296865;
        public static final int torviria_srl_classics_circular = 2131296866;
        public static final int torviria_srl_classics_parent = 2131296867;
        public static final int torviria_srl_classics_progress = 2131296868;
        public static final int torviria_srl_classics_title = 2131296869;
        public static final int torviria_vsmartrefresh_tag = 2131296907;
        public static final int progress = 2131296949;

        private id() {
        }
    }

    public static final class layout {
        public static final int torviria_srl_classics_footer = 2131493078;
        public static final int torviria_srl_classics_header = 2131493079;

        private layout() {
        }
    }

    public static final class attr {
        public static final int layout_vsrlBackgroundColor = 2130969393;
        public static final int layout_vsrlSpinnerStyle = 2130969394;
        public static final int vclipChildren = 2130970069;
        public static final int vclipToPadding = 2130970070;
        public static final int vsrlAccentColor = 2130970160;
        public static final int vsrlClassicsSpinnerStyle = 2130970161;
        public static final int vsrlClassicsStyle = 2130970162;
        public static final int vsrlDisableContentWhenLoading = 2130970163;
        public static final int vsrlDisableContentWhenRefresh = 2130970164;
        public static final int vsrlDragRate = 2130970165;
        public static final int vsrlDrawableArrow = 2130970166;
        public static final int vsrlEnableAutoLoadMore = 2130970167;
        public static final int vsrlEnableClipFooterWhenFixedBehind = 2130970168;
        public static final int vsrlEnableClipHeaderWhenFixedBehind = 2130970169;
        public static final int vsrlEnableFooterFollowWhenLoadFinished = 2130970170;
        public static final int vsrlEnableFooterFollowWhenNoMoreData = 2130970171;
        public static final int vsrlEnableFooterTranslationContent = 2130970172;
        public static final int vsrlEnableHeaderTranslationContent = 2130970173;
        public static final int vsrlEnableHorizontalDrag = 2130970174;
        public static final int vsrlEnableLoadMore = 2130970175;
        public static final int vsrlEnableLoadMoreWhenContentNotFull = 2130970176;
        public static final int vsrlEnableNestedScrolling = 2130970177;
        public static final int vsrlEnableOverScrollBounce = 2130970178;
        public static final int vsrlEnableOverScrollDrag = 2130970179;
        public static final int vsrlEnablePreviewInEditMode = 2130970180;
        public static final int vsrlEnablePureScrollMode = 2130970181;
        public static final int vsrlEnableRefresh = 2130970182;
        public static final int vsrlEnableScrollContentWhenLoaded = 2130970183;
        public static final int vsrlEnableScrollContentWhenRefreshed = 2130970184;
        public static final int vsrlFinishDuration = 2130970185;
        public static final int vsrlFixedFooterViewId = 2130970186;
        public static final int vsrlFixedHeaderViewId = 2130970187;
        public static final int vsrlFooterHeight = 2130970188;
        public static final int vsrlFooterInsetStart = 2130970189;
        public static final int vsrlFooterInsetStartOverly = 2130970190;
        public static final int vsrlFooterInsetStartOverlyColor = 2130970191;
        public static final int vsrlFooterMaxDragRate = 2130970192;
        public static final int vsrlFooterTranslationViewId = 2130970193;
        public static final int vsrlFooterTriggerRate = 2130970194;
        public static final int vsrlHeaderHeight = 2130970195;
        public static final int vsrlHeaderInsetStart = 2130970196;
        public static final int vsrlHeaderInsetStartOverly = 2130970197;
        public static final int vsrlHeaderInsetStartOverlyColor = 2130970198;
        public static final int vsrlHeaderMaxDragRate = 2130970199;
        public static final int vsrlHeaderTranslationViewId = 2130970200;
        public static final int vsrlHeaderTriggerRate = 2130970201;
        public static final int vsrlPrimaryColor = 2130970202;
        public static final int vsrlReboundDuration = 2130970203;
        public static final int vsrlTextFailed = 2130970204;
        public static final int vsrlTextFinish = 2130970205;
        public static final int vsrlTextLoading = 2130970206;
        public static final int vsrlTextNothing = 2130970207;
        public static final int vsrlTextPulling = 2130970208;
        public static final int vsrlTextRefreshing = 2130970209;
        public static final int vsrlTextRelease = 2130970210;
        public static final int vsrlTextSecondary = 2130970211;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int VClassicsFooter_vsrlAccentColor = 0;
        public static final int VClassicsFooter_vsrlClassicsSpinnerStyle = 1;
        public static final int VClassicsFooter_vsrlClassicsStyle = 2;
        public static final int VClassicsFooter_vsrlFinishDuration = 3;
        public static final int VClassicsFooter_vsrlPrimaryColor = 4;
        public static final int VClassicsFooter_vsrlTextFailed = 5;
        public static final int VClassicsFooter_vsrlTextFinish = 6;
        public static final int VClassicsFooter_vsrlTextLoading = 7;
        public static final int VClassicsFooter_vsrlTextNothing = 8;
        public static final int VClassicsFooter_vsrlTextPulling = 9;
        public static final int VClassicsFooter_vsrlTextRefreshing = 10;
        public static final int VClassicsFooter_vsrlTextRelease = 11;
        public static final int VClassicsHeader_vsrlAccentColor = 0;
        public static final int VClassicsHeader_vsrlClassicsSpinnerStyle = 1;
        public static final int VClassicsHeader_vsrlClassicsStyle = 2;
        public static final int VClassicsHeader_vsrlFinishDuration = 3;
        public static final int VClassicsHeader_vsrlPrimaryColor = 4;
        public static final int VClassicsHeader_vsrlTextFailed = 5;
        public static final int VClassicsHeader_vsrlTextFinish = 6;
        public static final int VClassicsHeader_vsrlTextLoading = 7;
        public static final int VClassicsHeader_vsrlTextNothing = 8;
        public static final int VClassicsHeader_vsrlTextPulling = 9;
        public static final int VClassicsHeader_vsrlTextRefreshing = 10;
        public static final int VClassicsHeader_vsrlTextRelease = 11;
        public static final int VClassicsHeader_vsrlTextSecondary = 12;
        public static final int[] VClassicsFooter = {R.attr.vsrlAccentColor, R.attr.vsrlClassicsSpinnerStyle, R.attr.vsrlClassicsStyle, R.attr.vsrlFinishDuration, R.attr.vsrlPrimaryColor, R.attr.vsrlTextFailed, R.attr.vsrlTextFinish, R.attr.vsrlTextLoading, R.attr.vsrlTextNothing, R.attr.vsrlTextPulling, R.attr.vsrlTextRefreshing, R.attr.vsrlTextRelease};
        public static final int[] VClassicsHeader = {R.attr.vsrlAccentColor, R.attr.vsrlClassicsSpinnerStyle, R.attr.vsrlClassicsStyle, R.attr.vsrlFinishDuration, R.attr.vsrlPrimaryColor, R.attr.vsrlTextFailed, R.attr.vsrlTextFinish, R.attr.vsrlTextLoading, R.attr.vsrlTextNothing, R.attr.vsrlTextPulling, R.attr.vsrlTextRefreshing, R.attr.vsrlTextRelease, R.attr.vsrlTextSecondary};
        public static final int[] VSmartRefreshLayout = {R.attr.vclipChildren, R.attr.vclipToPadding, R.attr.vsrlAccentColor, R.attr.vsrlClassicsStyle, R.attr.vsrlDisableContentWhenLoading, R.attr.vsrlDisableContentWhenRefresh, R.attr.vsrlDragRate, R.attr.vsrlEnableAutoLoadMore, R.attr.vsrlEnableClipFooterWhenFixedBehind, R.attr.vsrlEnableClipHeaderWhenFixedBehind, R.attr.vsrlEnableFooterFollowWhenLoadFinished, R.attr.vsrlEnableFooterFollowWhenNoMoreData, R.attr.vsrlEnableFooterTranslationContent, R.attr.vsrlEnableHeaderTranslationContent, R.attr.vsrlEnableLoadMore, R.attr.vsrlEnableLoadMoreWhenContentNotFull, R.attr.vsrlEnableNestedScrolling, R.attr.vsrlEnableOverScrollBounce, R.attr.vsrlEnableOverScrollDrag, R.attr.vsrlEnablePreviewInEditMode, R.attr.vsrlEnablePureScrollMode, R.attr.vsrlEnableRefresh, R.attr.vsrlEnableScrollContentWhenLoaded, R.attr.vsrlEnableScrollContentWhenRefreshed, R.attr.vsrlFixedFooterViewId, R.attr.vsrlFixedHeaderViewId, R.attr.vsrlFooterHeight, R.attr.vsrlFooterInsetStart, R.attr.vsrlFooterInsetStartOverly, R.attr.vsrlFooterInsetStartOverlyColor, R.attr.vsrlFooterMaxDragRate, R.attr.vsrlFooterTranslationViewId, R.attr.vsrlFooterTriggerRate, R.attr.vsrlHeaderHeight, R.attr.vsrlHeaderInsetStart, R.attr.vsrlHeaderInsetStartOverly, R.attr.vsrlHeaderInsetStartOverlyColor, R.attr.vsrlHeaderMaxDragRate, R.attr.vsrlHeaderTranslationViewId, R.attr.vsrlHeaderTriggerRate, R.attr.vsrlPrimaryColor, R.attr.vsrlReboundDuration};
        public static final int[] VSmartRefreshLayout_Layout = {R.attr.layout_vsrlBackgroundColor, R.attr.layout_vsrlSpinnerStyle};
        public static final int VSmartRefreshLayout_Layout_layout_vsrlBackgroundColor = 0;
        public static final int VSmartRefreshLayout_Layout_layout_vsrlSpinnerStyle = 1;
        public static final int VSmartRefreshLayout_vclipChildren = 0;
        public static final int VSmartRefreshLayout_vclipToPadding = 1;
        public static final int VSmartRefreshLayout_vsrlAccentColor = 2;
        public static final int VSmartRefreshLayout_vsrlClassicsStyle = 3;
        public static final int VSmartRefreshLayout_vsrlDisableContentWhenLoading = 4;
        public static final int VSmartRefreshLayout_vsrlDisableContentWhenRefresh = 5;
        public static final int VSmartRefreshLayout_vsrlDragRate = 6;
        public static final int VSmartRefreshLayout_vsrlEnableAutoLoadMore = 7;
        public static final int VSmartRefreshLayout_vsrlEnableClipFooterWhenFixedBehind = 8;
        public static final int VSmartRefreshLayout_vsrlEnableClipHeaderWhenFixedBehind = 9;
        public static final int VSmartRefreshLayout_vsrlEnableFooterFollowWhenLoadFinished = 10;
        public static final int VSmartRefreshLayout_vsrlEnableFooterFollowWhenNoMoreData = 11;
        public static final int VSmartRefreshLayout_vsrlEnableFooterTranslationContent = 12;
        public static final int VSmartRefreshLayout_vsrlEnableHeaderTranslationContent = 13;
        public static final int VSmartRefreshLayout_vsrlEnableLoadMore = 14;
        public static final int VSmartRefreshLayout_vsrlEnableLoadMoreWhenContentNotFull = 15;
        public static final int VSmartRefreshLayout_vsrlEnableNestedScrolling = 16;
        public static final int VSmartRefreshLayout_vsrlEnableOverScrollBounce = 17;
        public static final int VSmartRefreshLayout_vsrlEnableOverScrollDrag = 18;
        public static final int VSmartRefreshLayout_vsrlEnablePreviewInEditMode = 19;
        public static final int VSmartRefreshLayout_vsrlEnablePureScrollMode = 20;
        public static final int VSmartRefreshLayout_vsrlEnableRefresh = 21;
        public static final int VSmartRefreshLayout_vsrlEnableScrollContentWhenLoaded = 22;
        public static final int VSmartRefreshLayout_vsrlEnableScrollContentWhenRefreshed = 23;
        public static final int VSmartRefreshLayout_vsrlFixedFooterViewId = 24;
        public static final int VSmartRefreshLayout_vsrlFixedHeaderViewId = 25;
        public static final int VSmartRefreshLayout_vsrlFooterHeight = 26;
        public static final int VSmartRefreshLayout_vsrlFooterInsetStart = 27;
        public static final int VSmartRefreshLayout_vsrlFooterInsetStartOverly = 28;
        public static final int VSmartRefreshLayout_vsrlFooterInsetStartOverlyColor = 29;
        public static final int VSmartRefreshLayout_vsrlFooterMaxDragRate = 30;
        public static final int VSmartRefreshLayout_vsrlFooterTranslationViewId = 31;
        public static final int VSmartRefreshLayout_vsrlFooterTriggerRate = 32;
        public static final int VSmartRefreshLayout_vsrlHeaderHeight = 33;
        public static final int VSmartRefreshLayout_vsrlHeaderInsetStart = 34;
        public static final int VSmartRefreshLayout_vsrlHeaderInsetStartOverly = 35;
        public static final int VSmartRefreshLayout_vsrlHeaderInsetStartOverlyColor = 36;
        public static final int VSmartRefreshLayout_vsrlHeaderMaxDragRate = 37;
        public static final int VSmartRefreshLayout_vsrlHeaderTranslationViewId = 38;
        public static final int VSmartRefreshLayout_vsrlHeaderTriggerRate = 39;
        public static final int VSmartRefreshLayout_vsrlPrimaryColor = 40;
        public static final int VSmartRefreshLayout_vsrlReboundDuration = 41;

        private styleable() {
        }
    }
}
