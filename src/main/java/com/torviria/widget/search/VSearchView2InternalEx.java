/*
 * Inherits every interface default and ignores its constructor arguments, so calls do nothing and
 * queries return false or null.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VSearchView2InternalEx implements VSearchView2Interface {
    public VSearchView2InternalEx(Context context, AttributeSet attrs, int defStyleAttr, ViewGroup viewGroup) {
    }
}
