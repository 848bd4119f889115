/*
 * An empty implementation: every VSearchViewInterface default applies, so calls do nothing and
 * getters return defaults.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * @Description : VSearch内部接口的空实现
 */

public class VSearchViewInternalEx implements VSearchViewInterface {

    public VSearchViewInternalEx(Context context, AttributeSet attrs, ViewGroup viewGroup) {
    }
}
