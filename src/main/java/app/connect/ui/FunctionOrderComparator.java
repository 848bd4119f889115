/*
 * Sorts PassiveFunction items by where each item's id appears in a given list of ids.
 */
package app.connect.ui;

import com.vivo.connectcenter.common.bean.PassiveFunction;

import java.util.Comparator;
import java.util.List;

/**
 * 特性排序
 */
public final class FunctionOrderComparator implements Comparator<PassiveFunction> {
  public final List<String> order;

  public FunctionOrderComparator(List<String> order) {
    this.order = order;
  }

  @Override
  public int compare(final PassiveFunction o1, final PassiveFunction o2) {
    // indexOf returns -1 for unknown ids, so they sort first; with order [a, b], ids c, a, b get
    // -1, 0, 1.
    return order.indexOf(o1.getId()) - order.indexOf(o2.getId());
  }
}
