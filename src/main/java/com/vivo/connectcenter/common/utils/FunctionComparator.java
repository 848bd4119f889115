package com.vivo.connectcenter.common.utils;

import com.vivo.connectcenter.common.bean.CommonFunction;

import java.util.Comparator;

/**
 * Orders functions by the result of {@link CommonFunction#compareAndSet}.
 */
public final class FunctionComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
		// Yields 1 when compareAndSet reports true and 0 otherwise. It never returns a negative
		// value.
		return (!((CommonFunction) o1).compareAndSet((CommonFunction) o2) ? 0 : 1);
	}
}
