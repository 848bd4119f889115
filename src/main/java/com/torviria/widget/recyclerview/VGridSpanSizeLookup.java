/*
 * Span size lookup that asks its VRecyclerView for the current GridOp and returns how many spans
 * an item covers. When the adapter implements IGridRuleAdapter, the item's own GridRule supplies
 * the GridOp for the matching breakpoint level. Otherwise the current GridOp's child span is used
 * for every item. Both paths return 2 when no GridOp is found.
 */
package com.torviria.widget.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.responsive.grid.controller.GridRule;
import com.torviria.widget.responsive.grid.option.GridOp;

/**
 * Description :GridLayoutManager.SpanSizeLookup 使用
 */

public class VGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private static final String TAG = "VGridSpanSizeLookup";
    private VRecyclerView recyclerView;

    public VGridSpanSizeLookup(VRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        if (recyclerView.getAdapter() instanceof IGridRuleAdapter) {
            IGridRuleAdapter adapter = (IGridRuleAdapter) recyclerView.getAdapter();
            GridRule gridRule = adapter.getGridRule(position);
            //根据当前的GridOp和gridRule去过滤出对应项的，作为未来布局的基础
            VLogUtils.d(TAG, "nowGridOp:" + recyclerView.getCurGridOp());
            GridOp nowGridOp = null;
            // Matching is by breakpoint level only, and the first GridOp in the rule with the
            // current level wins. A missing current GridOp or rule list leaves nowGridOp null.
            if (recyclerView.getCurGridOp() != null && gridRule.getGridOps() != null) {
                int currentLevel = recyclerView.getCurGridOp().getBreakPoint().getLevel();
                VLogUtils.d(TAG, "nowGridOp currentLevel = " + currentLevel);
                for (GridOp gridOp : gridRule.getGridOps()) {
                    if (gridOp.getBreakPoint().getLevel() == currentLevel) {
                        nowGridOp = gridOp;
                        break;
                    }
                }
            }
            VLogUtils.d(TAG, "nowGridOp = " + nowGridOp + ", position = " + position + ", gridRule = " + gridRule);
            if (nowGridOp == null) {
                //若当前GridOp为空或者没有拿到规则，默认返回2
                return 2;
            } else {
                //获取 nowGridOp中的span列数
                return (int) nowGridOp.getGridPair().getSpan();
            }
        } else {
            //获取当前的GridOp
            GridOp gridOp = recyclerView.getCurGridOp();
            VLogUtils.d(TAG, "gridOp = " + gridOp);
            if (gridOp == null) {
                return 2;
            }
            VLogUtils.d(TAG, "nowGridOp = " + gridOp.getGridChild().getChildSpan());
            // The child span is cast to int, so any fractional part is dropped.
            return (int) gridOp.getGridChild().getChildSpan();
        }

    }
}
