package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

/**
 * [Description] 用于封装高亮背景的解析
 */
public interface IListItemSelector {

    /**
     * 用于ListRV寻找到焦点项时判断是否高亮背景
     *
     * @return 返回当前是否自动高亮背景
     */
    boolean highlightBackgroundInternal(Drawable selector);

}
