/*
 * Implemented by item data so that a responsive group header can store and read a GridRule on each
 * item.
 */
package com.torviria.widget.recyclerview;

import com.torviria.widget.responsive.grid.controller.GridRule;

/**
 * 获取或者设置项的数据类实现该接口，使用响应式组头可以获取到响应式信息
 */
public interface IGridRuleData {
    /**
     * 1. 设置分割项信息
     * 2. 获取分割项信息
     */

    GridRule getGridRule();

    void setGridRule(GridRule gridRule);
}
