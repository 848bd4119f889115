/*
 * Base holder for device cards. It sets the card's top padding, flashes a cover view over the
 * card, and scrolls the hosting NestedScrollView so the card comes fully into view. Subclasses
 * change the spacing by overriding setupLayout. The constructor calls setupLayout after reading
 * the default spacing and before applying the padding. setPosition must run before
 * scrollIntoViewIfNeeded, because it stores the RecyclerView, scroll view and position that the
 * scroll uses. It also posts NormalEvent 4112 when the bound device matches the activity's device
 * id and is virtual or has a function list.
 */
package app.devices.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.devicelist.DeviceFragment;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.MainActivity;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connectcenter.common.utils.LogUtils2;

import device.list.BaseViewHolder;

public abstract class BaseDeviceViewHolder extends BaseViewHolder {

    /**
     * Used as the bottom padding, which is 0.
     */
    public static final int DEFAULT_INDEX = 0;

    // 外层传入进行滚动
    public RecyclerView recyclerView;

    /**
     * Scroll container that scrollIntoViewIfNeeded moves; it stays null until setPosition supplies
     * it.
     */
    public NestedScrollView scrollView;

    /**
     * Top padding in px. For cards after the first, it is also added to the scroll target.
     */
    public int topSpacing;

    /**
     * Position from setPosition. When scrolling, it is used as the child index in recyclerView.
     */
    public int position;

    public DeviceInfo deviceInfo;

    /**
     * Order matters here. The default spacing is read first so a setupLayout override can replace
     * it, and the padding is applied only afterwards, so the subclass value is the one used.
     */
    public BaseDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.cover_view);
        topSpacing = itemView.getResources().getDimensionPixelSize(R.dimen.device_card_item_space);
        itemView.getContext();
        // This runs inside the base constructor, before the subclass constructor body. An override
        // must not rely on fields that the subclass constructor assigns.
        setupLayout();
        itemView.setPadding(0, topSpacing, 0, DEFAULT_INDEX);
    }

    /**
     * Hook called once from the constructor. It is empty by default, which keeps the
     * device_card_item_space spacing.
     */
    public void setupLayout() {
    }

    /**
     * Two-step flash. The cover fades from 0 to 1 over 350 ms, then after a 250 ms delay fades
     * back to 0 over 350 ms and is hidden, about 950 ms in all.
     */
    @Override
    public final void playTwinkleAnim() {
        LogUtils2.info("BaseDeviceViewHolder", "playTwinkleAnim");
        // The cover starts transparent and visible, and any running animation on it is cancelled
        // before the first fade is set up.
        coverView.setAlpha(0);
        coverView.setVisibility(View.VISIBLE);
        coverView.animate().cancel();
        // 第一段闪烁
        coverView.animate().alpha(1f).setDuration(350)
                .setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f))
                .setListener(new AnimatorListenerAdapter() {
                    // A cancelled fade-in still starts the fade-out, so the cover ends hidden
                    // instead of staying opaque.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // 第二段闪烁
                        coverView.animate().alpha(0).setDuration(350)
                                .setStartDelay(250)
                                .setInterpolator(new PathInterpolator(0.2f, 0.15f, 0.16f, 1f))
                                .setListener(new AnimatorListenerAdapter() {
                                    // Cancelling the fade-out also goes through onAnimationEnd, so
                                    // the cover is still set to GONE.
                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        super.onAnimationCancel(animation);
                                        onAnimationEnd(animation);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        coverView.setVisibility(View.GONE);
                                    }
                                }).start();
                    }
                }).start();
    }

    /**
     * Does nothing until setPosition has supplied both views. It returns early when the card is
     * already fully inside the viewport; otherwise it scrolls to the card's computed offset.
     */
    public final void scrollIntoViewIfNeeded() {
        LogUtils2.info("BaseDeviceViewHolder", "[scrollToPositionIfNeed]");
        if (recyclerView == null || scrollView == null) {
            return;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the card is visible. That skips the
        // checks and goes straight to scrolling.
        boolean isPartVisible = itemView.getGlobalVisibleRect(rect);
        if (isPartVisible) {
            // The local rect's height equals the view's height only when nothing is clipped. For
            // example, a 200 px card with 50 px cut off gives 150, so the code scrolls.
            itemView.getLocalVisibleRect(rect);
            // rect.height 与 itemHeight相等的时候，说明全量可见可不用准备滚动
            if (rect.height() == itemView.getHeight()) {
                // 在滚动前，判断当前item是否完全显示（即该view的上方到底部都显示）
                int scrollViewHeight = scrollView.getHeight();
                int scrollViewScrollY = scrollView.getScrollY();

                // Example: top 900, scrollY 600, height 200 and viewport 1000 give min 300 and max
                // 500, both inside, so no scroll happens.
                int itemViewMinY = itemView.getTop() - scrollViewScrollY;
                int itemViewMaxY = itemViewMinY + itemView.getHeight();
                // 如果itemView最小y大于等于0，且最大y小于等于scrollView高度，则说明当前item完全可见
                if (itemViewMinY >= 0 && itemViewMaxY <= scrollViewHeight) {
                    return;
                }
            }
        }
        LogUtils2.info("BaseDeviceViewHolder", "[scrollToPosition] mPosition = " + position);
        // If the RecyclerView has no child at this index, no scroll happens.
        View childAt = recyclerView.getChildAt(position);
        if (childAt == null) {
            return;
        }
        // When the activity is a MainActivity on tab 1 with its tips layout visible, that layout's
        // height is added to the target offset.
        int addHeight = 0;
        boolean b = itemView.getContext() instanceof MainActivity;
        if (b) {
            MainActivity activity = (MainActivity) itemView.getContext();
            int currentTab = activity.tabManager.currentTab;
            if (currentTab == 1) {
                DeviceFragment deviceFragment = activity.tabManager.deviceFragment;
                if (deviceFragment.tipsLayout != null
                        && deviceFragment.tipsLayout.getVisibility() == View.VISIBLE) {
                    addHeight = deviceFragment.tipsLayout.getHeight();
                }
            }
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        float ext = 0;
        // Cards after the first add the spacing plus the RecyclerView's top margin. For example,
        // topSpacing 24, margin 16 and getY 480 give y = 520 plus addHeight.
        if (position != 0) {
            ext =  topSpacing + lp.topMargin;
        }
        float itemY = itemView.getY();
        float y = ext + itemY + addHeight;
        LogUtils2.info("BaseDeviceViewHolder", "[scrollToPosition] y = "
                + y + " , itemY: " + itemY + ", ext = " + ext
                + ", lp.topMargin= = " + lp.topMargin);
        // Scrolls over 600 ms. The float target is truncated to an int.
        scrollView.smoothScrollTo(0, (int) y, 600);
    }

    /**
     * Stores the references that scrolling needs, then may post an event. Nothing is posted for a
     * null device, an empty name, a non-MainActivity context or an empty activity device id.
     */
    public void setPosition(RecyclerView recyclerView, NestedScrollView scrollView, int position) {
        this.position = position;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getName())) {
            LogUtils2.error("BaseDeviceViewHolder", "[setPosition], device = " + deviceInfo.getName() + ", position = " + position);
            if (itemView.getContext() != null) {
                if (itemView.getContext() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) itemView.getContext();
                    String currentDeviceId = activity.deviceId;
                    if (!TextUtils.isEmpty(currentDeviceId)) {
                        // Only the card whose device id equals MainActivity.deviceId posts. A
                        // virtual device posts unconditionally.
                        if (TextUtils.equals(deviceInfo.getId(), currentDeviceId)) {
                            if (deviceInfo.isVirtual()) {
                                RxBus.getInstance()
                                        .post(new NormalEvent(4112));
                            } else {
                                // A real device posts only if at least one of its three function
                                // lists is non-null. An empty but non-null list also counts.
                                if (deviceInfo.getPassiveFunctions() != null
                                        || deviceInfo.getActiveFunctions() != null
                                        || deviceInfo.getStateFunctions() != null) {
                                    RxBus.getInstance()
                                            .post(new NormalEvent(4112));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
