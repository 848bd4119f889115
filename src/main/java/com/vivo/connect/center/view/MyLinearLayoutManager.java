/*
 * A LinearLayoutManager that turns off predictive item animations and catches any exception thrown
 * while children are laid out, logging it at debug level instead of letting it reach the
 * RecyclerView.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false stops RecyclerView from running a pre-layout pass for predictive animations;
     * simple item animations can still run.
     */
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    // Logs layout exceptions instead of letting them propagate.
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LogUtils2.debug("MyLinearLayoutManager", "onLayoutChildren Exception = " + e);
        }
    }
}
