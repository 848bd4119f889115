package util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * List and device-model helpers used by the device list code.
 */
public final class ListUtils {

    /**
     * 0 when both lists hold the same number of items and each pair compares equal; otherwise the
     * size difference, or the first non-zero comparison. A null list counts as empty.
     */
    public static <T> int compareLists(List<T> first, List<T> second, Comparator<T> comparator) {
        int firstSize = first == null ? 0 : first.size();
        int secondSize = second == null ? 0 : second.size();
        if (firstSize != secondSize) {
            // Size decides before content: [a, b] against [x] gives 1. Sizes are never negative,
            // so the subtraction cannot overflow.
            return firstSize - secondSize;
        }
        for (int i = 0; i < firstSize; i++) {
            // A null list reaches the loop only with size 0, so it is never read.
            int result = comparator.compare(first.get(i), second.get(i));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * True for Apple computer model names (MacBook, iMac, Mac mini ...).
     */
    public static boolean isMacModel(String model) {
        // A substring match on any case: every model containing "mac" counts. Locale.ROOT keeps
        // lower-casing independent of the device language.
        return !TextUtils.isEmpty(model) && model.toLowerCase(Locale.ROOT).contains("mac");
    }

    public static boolean isLandscape(Context context) {
        // A null context gives false instead of throwing, as does any orientation other than
        // landscape.
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A scroll tuning value from the debug property the overscroller reads for the same key, or
     * defaultValue when it is not set.
     */
    public static float getFloat(String key, float defaultValue) {
        return overscroller.ReboundOverScroller.readDebugFloat(key, defaultValue);
    }
}
