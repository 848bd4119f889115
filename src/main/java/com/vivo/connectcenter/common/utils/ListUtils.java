package com.vivo.connectcenter.common.utils;

import android.text.TextUtils;

import com.vivo.connectcenter.common.bean.VServiceCap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * List helpers of the device model that the collection utilities do not have.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Compares two lists item by item with {@code comparator}: 0 when both have the same size and
     * every pair compares equal (two null lists are equal), otherwise the first non-zero result
     * or the size difference (a null list counts as size -1).
     */
    public static <T> int compareLists(List<T> first, List<T> second, Comparator<? super T> comparator) {
        // The same reference, including two nulls, is equal without calling the comparator.
        if (first == second) {
            return 0;
        }
        // Null maps to -1, so a null list sorts before an empty one: compareLists(null, []) gives
        // -1.
        int firstSize = first == null ? -1 : first.size();
        int secondSize = second == null ? -1 : second.size();
        if (firstSize != secondSize) {
            return firstSize - secondSize;
        }
        // Both lists are non-null here, because two nulls returned above and one null gives
        // unequal sizes.
        for (int i = 0; i < firstSize; i++) {
            int result = comparator.compare(first.get(i), second.get(i));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * "[a, b]" for log lines; "null" for a null list.
     */
    public static String listToString(List<?> list) {
        return list == null ? "null" : list.toString();
    }

    /**
     * The ids of the services in use (using state above 0), joined by ",", in list order;
     * "" when none is in use.
     */
    public static String getUsingServiceId(List<VServiceCap> serviceCaps) {
        List<String> ids = new ArrayList<>();
        if (serviceCaps != null) {
            for (VServiceCap serviceCap : serviceCaps) {
                // Null entries, idle services (state 0) and empty ids are skipped. For example,
                // services a, b, c with states 0, 3, 1 give "b,c".
                if (serviceCap != null && serviceCap.getUsingState() > 0 && !TextUtils.isEmpty(serviceCap.getServiceId())) {
                    ids.add(serviceCap.getServiceId());
                }
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Whether a device model name is a pad's (the model names a pad: "pad" in any case).
     */
    public static boolean isPadModel2(String model) {
        // The match is anywhere in the name, so both "iPad" and "PAD2" count.
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains("pad");
    }
}
