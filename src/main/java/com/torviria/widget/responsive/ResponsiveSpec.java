/*
 * Defines the constants that ResponsiveCalculate produces and compares: feature strings, device
 * codes, window-status codes, plus ROM and model flags.
 */
package com.torviria.widget.responsive;

/**
 * responsive layout解决方案的基本信息
 */
public class ResponsiveSpec {
    public static class Rom{
        public static final int OS_4_0 = 8;
        public static final int OS_3_0 = 4;
        public static final int OS_2_0 = 2;
        public static final int OS_1_0 = 1;
    }
    public static class Model{
        public static final int HOVER = 2;
        public static final int NORMAL = 1;
    }
    public static class Device {
        public static final int FLIP = 16;
        public static final int FOLDABLE_UNFOLD = 8;
        public static final int FOLDABLE =  4;
        public static final int TABLET = 2;
        public static final int PHONE = 1;

    }


    /**
     * initFeatureType's result is matched against these strings; any other value yields the PHONE
     * device code.
     */
    public static class Feature{
        public static final String FOLDABLE = "foldable";
        public static final String TABLET = "tablet";
        public static final String PHONE = "phone";

        public static final String FLIP = "flip";
    }

    /**
     * Each status is a distinct power of two. PORTRAIT (15) is 1|2|4|8 and LANDSCAPE (240) is
     * 16|32|64|128, so either can be used as a mask. PICTURE_MODE (256) lies outside both masks,
     * and ERROR_CODE (0) sets no bit.
     */
    public static class Window{
        public static final int PORTRAIT_HALF = 4;
        public static final int PORTRAIT_ONE_THIRD = 8;
        public static final int PORTRAIT=15;
        public static final int PORTRAIT_TWO_THIRD = 2;
        public static final int PORTRAIT_FULL = 1;


        public static final int LANDSCAPE_HALF = 64;
        public static final int LANDSCAPE_ONE_THIRD = 128;
        public static final int LANDSCAPE_TWO_THIRD = 32;
        public static final int LANDSCAPE_FULL = 16;
        public static final int LANDSCAPE = 240;

        public static final int PICTURE_MODE = 256;


        public static final int ERROR_CODE = 0;
    }
}
