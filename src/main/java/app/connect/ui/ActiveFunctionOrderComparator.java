/*
 * Orders functions by the position of their ids in a given id list, for sorting functions into
 * that list's order.
 */
package app.connect.ui;

import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseFunction;

import java.util.Comparator;
import java.util.List;

/**
 * Sorts functions by where their ids appear in order; ids that are missing get -1 and so sort
 * first.
 */
public final class ActiveFunctionOrderComparator implements Comparator {
    public final List order;

    public ActiveFunctionOrderComparator(List order) {
        this.order = order;
    }

    @Override
    public int compare(Object o1, Object o2) {
        BaseFunction f1 = (ActiveFunction) o1;
        BaseFunction f2 = (ActiveFunction) o2;
        int index1 = order.indexOf(f1.getId());
        int index2 = order.indexOf(f2.getId());
        // Example: with order [a, b], ids b and x give 1 - (-1) = 2, so x sorts first. Elements
        // that are not ActiveFunction fail the cast.
        return index1 - index2;
    }
}
