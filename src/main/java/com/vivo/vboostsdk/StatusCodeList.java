/*
 * An ArrayList of Integer filled on construction with the eight codes 100 through 107, so the
 * element at index i is 100 + i.
 */
package com.vivo.vboostsdk;

import java.util.ArrayList;

public final class StatusCodeList extends ArrayList<Integer> {
    public StatusCodeList() {
        this.add(0, 100);
        this.add(1, 101);
        this.add(2, 102);
        this.add(3, 103);
        this.add(4, 104);
        this.add(5, 105);
        this.add(6, 106);
        this.add(7, 107);
    }
}
