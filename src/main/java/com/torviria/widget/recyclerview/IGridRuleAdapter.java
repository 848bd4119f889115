package com.torviria.widget.recyclerview;

import com.torviria.widget.responsive.grid.controller.GridRule;

/**
 * [Description] 给adapter自定义实现的规则，不需要要跟的时候可以不实现
 */
public interface IGridRuleAdapter {
    /**
     * 获取布局规则
     *
     * @param position 给的界面项
     * @return 规则 GridRule
     */
    GridRule getGridRule(int position);
}
