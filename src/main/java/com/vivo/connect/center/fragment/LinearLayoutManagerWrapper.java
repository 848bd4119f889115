/*
 * LinearLayoutManager that catches an IndexOutOfBoundsException thrown during a layout pass and
 * logs it, instead of letting it escape from the RecyclerView's layout.
 */
package com.vivo.connect.center.fragment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * 捕获 onLayoutChildren 中的 IndexOutOfBoundsException
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    /**
     * This four-argument form matches the constructor RecyclerView looks for when a layout manager
     * is named in XML attributes.
     */
    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass stops where the exception was thrown, and nothing here retries it.
            LogUtils2.errorWithException("LinearLayoutManagerWrapper", "onLayoutChildren", e);
        }
    }
}
