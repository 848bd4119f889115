/*
 * Maps three item keys to fixed ranks 1 to 3 that decide their order. A key that is not in the map
 * gets null from get.
 */
package com.vivo.connect.center.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录子项排序
 */
public final class ItemSortUtils {

    /**
     * 各子项固定顺序, 控制顺序用的
     */
    public static final Map<String, Integer> keyIndexMap = new HashMap<String, Integer>() {
        {
            put("key_transparent", 1);
            put("key_close", 2);
            put("key_noice_reduction", 3);
        }
    };
}
