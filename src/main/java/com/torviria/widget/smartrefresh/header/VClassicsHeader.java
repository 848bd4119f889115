package com.torviria.widget.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.torviria.widget.smartrefresh.R;
import com.torviria.widget.smartrefresh.api.RefreshHeader;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.internal.ArrowDrawable;
import com.torviria.widget.smartrefresh.internal.ClassicsAbstract;

/**
 * Classic pull-down header: the ring fills while pulling, the spinning progress shows while
 * refreshing.
 */
public class VClassicsHeader extends ClassicsAbstract<VClassicsHeader> implements RefreshHeader {

    public VClassicsHeader(Context context) {
        this(context, null);
    }

    public VClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout must hold every ID looked up below; the calls on those views that
        // follow rely on them being found.
        LayoutInflater.from(context).inflate(R.layout.torviria_srl_classics_header, this);
        mParentLayout = findViewById(ID_LAYOUT_PARENT);
        mTitleText = findViewById(ID_TEXT_TITLE);
        mButtonText = findViewById(ID_TEXT_BUTTON);
        mArrowView = findViewById(ID_IMAGE_ARROW);
        mProgressView = findViewById(ID_IMAGE_PROGRESS);
        vCircularProgress = findViewById(ID_CIRCULAR_PROGRESS);
        mArrowDrawable = new ArrowDrawable();
        mArrowView.setImageDrawable(mArrowDrawable);
        // The spinning progress stays hidden until the refresh is released.
        mProgressView.setVisibility(GONE);
        setClassicsStyle(STYLE_CIRCULARPROGRESS);
        checkTitleTextVisibility();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success, boolean refreshOrLoadMore) {
        // Keeps the base class's delay and only hides the arrow, so the finished state lasts as
        // long as the base decides.
        int delay = super.onFinish(layout, success, refreshOrLoadMore);
        setArrowViewVisibility(GONE);
        return delay;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh both hide the spinner and reset the arrow. Only None rechecks
        // the title's visibility.
        switch (newState) {
            case None:
                mProgressView.setVisibility(GONE);
                checkTitleTextVisibility();
                setArrowViewVisibility(VISIBLE);
                setArrowViewRotation(0);
                break;
            case PullDownToRefresh:
                mProgressView.setVisibility(GONE);
                setArrowViewVisibility(VISIBLE);
                setArrowViewRotation(0);
                break;
            case ReleaseToRefresh:
                setArrowViewRotation(180);
                // Vibrates only when the pull crosses the release threshold, not when
                // ReleaseToRefresh is reached from any other state.
                if (oldState == RefreshState.PullDownToRefresh) {
                    vibrate();
                }
                break;
            // The spinner replaces the arrow here, and stays until None or PullDownToRefresh hides
            // it again.
            case RefreshReleased:
            case Refreshing:
                setArrowViewVisibility(GONE);
                mProgressView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
