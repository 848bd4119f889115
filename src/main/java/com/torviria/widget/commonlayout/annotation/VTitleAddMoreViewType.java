/*
 * Source-retained int constants that select the extra view under the title.
 * getTopViewAddMoreViewLayoutId maps the search view and custom values to a layout and every other
 * value to -1.
 */
package com.torviria.widget.commonlayout.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE) // 元注解的存在 让注解只做用在源码阶段
public @interface VTitleAddMoreViewType {

    /**
     * 默认
     */
    int typeDefaultNo = 0;
    /**
     * 注意：默认资源文件是 R.layout.child_top_viewstub_inflateview_vsarchview
     *
     */
    int typeVSearchView = 1;

    /**
     * 用户自定义布局
     */
    int typeCustomView = 2;

    /**
     * appbarLayout与vtoolbar组合，带搜索菜单
     */
    @Deprecated
    int typeVAppBarLayoutVSearchMenu = 3;

    /**
     * appbarLayout与vtoolbar组合，下方再加一个tablayout
     */
    int typeVAppBarLayoutVTabLayout = 4;

}
