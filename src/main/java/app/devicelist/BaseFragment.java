/*
 * Base class for the screens shown inside the tab container; it is a plain object holding the host
 * context, the host activity and its inflated root view, not an Android Fragment. Its lifecycle
 * hooks do nothing here, so subclasses override the ones they need, and TabFragmentManager calls
 * them and sets the shown flag when tabs change. The final helpers size the content width, run
 * list enter or exit layout animations, and wire a refresh layout so its events reach the
 * overridable hooks. As the scroll blur callback, it applies the computed toolbar alpha to the
 * activity's blur layout.
 */
package app.devicelist;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.torviria.core.blur.ScrollBlurCallback;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.api.RefreshFooter;
import com.torviria.widget.smartrefresh.api.RefreshHeader;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.simple.SimpleMultiListener;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import util.ListUtils;
import com.torviria.core.utils.VPixelUtils;

public abstract class BaseFragment implements ScrollBlurCallback {
    private static final String TAG = "BaseFragment";
    public Context context;
    /**
     * Set only when the constructing activity is a MainActivity, so it can be null while context
     * is not; the blur callback checks it before use.
     */
    public MainActivity activity;
    /**
     * Written by TabFragmentManager.switchTab to say whether this fragment's tab is being shown;
     * playLayoutAnim does nothing while it is false.
     */
    public boolean shown;
    /**
     * Taken from the activity only when it implements FragmentHost, and set back to null by
     * detachCallback when TabFragmentManager releases.
     */
    public FragmentHost callback;
    public int position;
    public View rootView;

    public BaseFragment() {
    }

    public BaseFragment(Activity activity, View rootView) {
        this.context = activity;
        if (activity instanceof MainActivity) {
            this.activity = (MainActivity) activity;
        }
        this.rootView = rootView;
        if (activity instanceof FragmentHost) {
            this.callback = (FragmentHost) activity;
        }
    }

    /**
     * Receives the toolbar alpha worked out by the scroll blur helper; nothing happens when the
     * host is not a MainActivity.
     */
    @Override
    public final void onScrollTopCalculated(float mainToolBarAlpha) {
        if (activity != null) {
            activity.blurLayout.setBlurAlpha(mainToolBarAlpha);
        }
    }

    @Override
    public final void onScrollBottomCalculated(float alpha) {

    }

    /**
     * No-op lifecycle hooks; TabFragmentManager invokes them on every fragment it holds, either
     * directly or when replaying deferred events.
     */
    public void onStartFragment() {

    }

    public void onResumeFragment() {

    }

    public void onStopFragment() {

    }

    public void onPauseFragment() {

    }

    public void onDestroyFragment() {

    }

    /**
     * 调整内容布局宽度
     */
    public final void adjustContentWidth(ViewGroup view) {
        // A null group is only logged; the width is written into the group's existing LayoutParams
        // object.
        if (view == null) {
            LogUtils2.error(TAG, "view is null");
            return;
        }
        // On tablets the width is the real display width minus the side margin on both sides, with
        // a separate margin resource in landscape; for example a 2000 px display with a 100 px
        // margin gives 1800 px.
        boolean isFoldTable = DeviceUtils.isTablet();
        if (isFoldTable) {
            int padding = context.getResources()
                    .getDimensionPixelSize(ListUtils.isLandscape(context)
                            ? R.dimen.home_layout_left_right_margin_pad_land
                            : R.dimen.home_layout_left_right_margin_pad);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(displayMetrics);
            params.width = displayMetrics.widthPixels - (padding * 2);
        } else {
            // Other devices get one fixed width from resources, whatever the orientation.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = context.getResources()
                    .getDimensionPixelSize(R.dimen.home_content_width);
        }
    }

    public final void playLayoutAnim(boolean enter, ViewGroup viewGroup, Animation.AnimationListener animationListener) {
        // Nothing plays for a null group or a fragment that is not shown, so switchTab sets shown
        // before calling this.
        if (viewGroup == null || !shown) return;
        LogUtils2.info(TAG, "playAnim, enter=" + enter);
        int res = (enter ? R.anim.list_enter_layout_anim : R.anim.list_exit_layout_anim);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, res);
        viewGroup.setLayoutAnimation(controller);
        viewGroup.startLayoutAnimation();
        // The listener is attached to the controller's animation after the layout animation has
        // been started.
        if (animationListener != null) {
            controller.getAnimation().setAnimationListener(animationListener);
        }
    }


    public final void setupHeader(VSmartRefreshLayout vSmartRefreshLayout) {
        RefreshHeader refreshHeader = vSmartRefreshLayout.getRefreshHeader();
        // The header is sized to 56 dp converted to pixels, and only when the layout already has a
        // header installed.
        if (refreshHeader != null) {
            vSmartRefreshLayout.setHeaderHeightPx(VPixelUtils.dp2Px(context, 56.0f));
        }
    }

    public final void setupMultiListener(VSmartRefreshLayout vSmartRefreshLayout) {
        final float HEADER_SOLID_FACTOR = VPixelUtils.dp2Px(context, 16.0f);
        // Each event first goes through the base listener and is then forwarded to
        // onRefreshStateChanged, onHeaderMoved or onFooterMoved, which do nothing unless a
        // subclass overrides them.
        vSmartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                LogUtils2.debug(TAG, "onStateChanged, newState:" + newState);
                onRefreshStateChanged(newState);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                onHeaderMoved(offset);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight);
                onFooterMoved(offset);

            }
        });
    }

    public void onHeaderMoved(int xOffset) {

    }

    public void onFooterMoved(int offset) {

    }

    public void onRefreshStateChanged(RefreshState newState) {

    }

    /**
     * Called by TabFragmentManager.release so the fragment no longer holds the host.
     */
    public void detachCallback() {
        this.callback = null;
    }
}
