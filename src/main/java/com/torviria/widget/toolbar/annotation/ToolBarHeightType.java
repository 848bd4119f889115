/*
 * Source-retained int annotation; the five constants hold the defined height and size values, and
 * checkDefinedType passes a value through only when it matches one of them.
 */
package com.torviria.widget.toolbar.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 14规范中标题栏文件
 * 这里可以理解为因为标题栏有自适应高度的情况 所以要定义个常见的最小高度 来限定那些需要根据标题栏高度进行适配的另一些控件的最小显示高度
 * 类似触摸范围等
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ToolBarHeightType {
    class Type {
        public static @ToolBarHeightType
        int checkDefinedType(int type) {
            // Example: checkDefinedType(56) matches a case and returns 56, while
            // checkDefinedType(50) matches none and falls through to -1, so callers can treat -1
            // as "not a defined type".
            switch (type) {
                case VIVO_MIN_TOOLBAR_HEIGHT_REGULATION_14:
                case VIVO_MIN_TOOLBAR_HEIGHT:
                case VIVO_DEFAULT_TOOLBAR_HEIGHT_REGULATION_14:
                case VIVO_MAX_TOOLBAR_HEIGHT_REGULATION_14:
                case VIVO_DEFAULT_TOOLBAR_ICON_SIZE_REGULATION_14:
                    return type;
            }
            return -1;
        }

        private static final int VIVO_MIN_TOOLBAR_HEIGHT_REGULATION_14 = 45;
        private static final int VIVO_MIN_TOOLBAR_HEIGHT = 49;
        private static final int VIVO_DEFAULT_TOOLBAR_HEIGHT_REGULATION_14 = 56;
        private static final int VIVO_MAX_TOOLBAR_HEIGHT_REGULATION_14 = 60;
        private static final int VIVO_DEFAULT_TOOLBAR_ICON_SIZE_REGULATION_14 = 84;
    }
}
