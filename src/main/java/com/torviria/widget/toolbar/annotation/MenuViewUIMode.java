package com.torviria.widget.toolbar.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 菜单项的显示模式 (VToolbarUtils.isUIMode*): -1 none, 0 black icon, 1 blue icon, 2 blue icon with
 * stroke background, 3 white icon with solid background, 4 blue text, 5 blue text with stroke
 * background, 6 text with solid background.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MenuViewUIMode {
}
