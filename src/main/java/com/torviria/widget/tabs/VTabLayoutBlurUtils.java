/*
 * Fades the alpha of a blurred material view as the user moves between tabs, using one alpha value
 * per page. Each register method attaches two listeners. A tab-unselected listener handles jumps
 * of more than one tab by applying the largest alpha in the jumped range. A page-scroll listener
 * handles moves between neighbouring pages by interpolating between the two pages' alphas within
 * mCriticalValue pixels of the start or end of the swipe. The update helpers write mMaxAlpha,
 * mMinAlpha and mCurrentAlpha; the scroll listener then bounds the result and passes it to the
 * view and the optional OnVTabLayoutBlurListener. The alpha list must hold an entry for every tab
 * before any scroll or tab change reaches the listeners.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import java.util.ArrayList;
import java.util.List;

public class VTabLayoutBlurUtils {

    private static final String TAG = "TabLayoutAnimationUtils";
    private Context mContext;

    private float mMaxAlpha;// 最大的透明度
    private float mMinAlpha;// 最小的透明度
    private float mCurrentAlpha;
    /**
     * Width in pixels of the ramp window at either end of a swipe. Both update helpers divide by
     * it, so it must stay above zero.
     */
    private float mCriticalValue = VResUtils.dp2Px(16);
    private OnVTabLayoutBlurListener mOnVTabLayoutBlurListener;
    /**
     * Indexed by tab or page position. Registration replaces it with the caller's list by
     * reference, so later edits to that list are seen on the next scroll.
     */
    private List<Float> mAlphaList = new ArrayList<>();
    /**
     * Page width used to find the last mCriticalValue pixels of a swipe. While
     * mIsScreenWidthStatus is true, every scroll overwrites it with the pager's width.
     */
    private int mScreenWidth;
    /**
     * Only the ViewPager2 callback is kept here, so that it can be unregistered. A second
     * registration overwrites it.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    // true时滑动过程中屏幕宽度跟随ViewPager宽度更新，false时使用指定的屏幕宽度
    private Boolean mIsScreenWidthStatus = true;

    public VTabLayoutBlurUtils(Context context) {
        mContext = context;
        // Starts from the device screen width, but follow mode lets the first scroll replace it
        // with the pager width.
        mScreenWidth = VDeviceUtils.getScreenWidth(context);
        mIsScreenWidthStatus = true;
    }

    /**
     * 指定屏幕宽度
     * @param screenWidth 指定屏幕宽
     */
    public VTabLayoutBlurUtils(Context context, int screenWidth) {
        mContext = context;
        // Follow mode is off, so this fixed width survives scrolling.
        mScreenWidth = screenWidth;
        mIsScreenWidthStatus = false;
    }

    public interface OnVTabLayoutBlurListener {
        void onBlurAlpha(Float blurAlpha);
    }

    /**
     * Applies one alpha for a tab change that skips pages. onPageScrolled returns early for such
     * spans, so this value holds while the pager animates across them.
     */
    private void tabChange(View view, int previousPosition, int selectedPosition) {
        // Changes to an adjacent tab are left to the scroll interpolation.
        if (Math.abs(previousPosition - selectedPosition) > 1) {
            int endPosition = Math.min(previousPosition, selectedPosition);
            int startPosition = Math.max(previousPosition, selectedPosition);

            float alpha = 0;
            // The loop runs from the lower index to the higher one, both inclusive. For example,
            // going from tab 0 to tab 3 with alphas [0.2, 0.5, 1.0, 0.3] gives 1.0, the most
            // opaque page passed over.
            for (int i = endPosition; i <= startPosition; i++) {
                if (mAlphaList.get(i) > alpha) {
                    alpha = mAlphaList.get(i);
                }
            }

            mMaxAlpha = alpha;
            VBlurUtils.setMaterialAlpha(view, mMaxAlpha);
            if (mOnVTabLayoutBlurListener != null) {
                mOnVTabLayoutBlurListener.onBlurAlpha(mMaxAlpha);
            }
        }
    }

    /**
     * Used when the pager reports the selected page or a page right of it. Alpha climbs from the
     * lower to the higher value over the first mCriticalValue scrolled pixels. With critical 48 px
     * and alphas [0.2, 1.0], an offset of 24 px gives 0.8 / 48 * 24 + 0.2 = 0.6, and any offset of
     * 48 px or more gives 1.0.
     */
    private void updateAlphaForLeftSwipe(int position, int positionOffsetPixels, int positionPlusOne) {

        mMaxAlpha = Math.max(mAlphaList.get(position), mAlphaList.get(positionPlusOne));
        mMinAlpha = Math.min(mAlphaList.get(position), mAlphaList.get(positionPlusOne));
        mCurrentAlpha = (mMaxAlpha - mMinAlpha) * 100 / mCriticalValue;
        float offset = (float) positionOffsetPixels > mCriticalValue ? mCriticalValue : (float) positionOffsetPixels;
        mCurrentAlpha = mCurrentAlpha / 100 * offset + mMinAlpha;
        // When going from the higher alpha to the lower one, the value stays at the maximum and
        // only drops in the last mCriticalValue pixels. With [1.0, 0.2], a width of 1080 and an
        // offset of 1056, the remaining 24 px give 0.6.
        if (mAlphaList.get(position) > mAlphaList.get(positionPlusOne)) {
            mCurrentAlpha = mMaxAlpha;
            if (mScreenWidth - positionOffsetPixels <= mCriticalValue) {
                mCurrentAlpha = (mMaxAlpha - mMinAlpha) / mCriticalValue * (mScreenWidth - positionOffsetPixels) + mAlphaList.get(positionPlusOne);
            }
        }
    }

    /**
     * Mirror of the left-swipe helper, used when the reported position is left of the selected
     * tab. The ramp is measured from the far end, using width minus offset, so alpha reaches its
     * extremes at both edges of the swipe.
     */
    private void updateAlphaForRightSwipe(int position, int positionOffsetPixels, int selectedPosition) {

        mMaxAlpha = Math.max(mAlphaList.get(position), mAlphaList.get(selectedPosition));
        mMinAlpha = Math.min(mAlphaList.get(position), mAlphaList.get(selectedPosition));
        mCurrentAlpha = (mMaxAlpha - mMinAlpha) * 100 / mCriticalValue;
        float offset = (float) mScreenWidth - positionOffsetPixels > mCriticalValue ? mCriticalValue : (float) mScreenWidth - positionOffsetPixels;
        mCurrentAlpha = mCurrentAlpha / 100 * offset + mMinAlpha;
        if (mAlphaList.get(position) < mAlphaList.get(selectedPosition)) {
            mCurrentAlpha = mMaxAlpha;
            // When the page at position is the lower one, the value stays at the maximum except
            // within mCriticalValue pixels of offset zero, where it eases down to the alpha of
            // position.
            if ((float) positionOffsetPixels <= mCriticalValue) {
                mCurrentAlpha = (mMaxAlpha - mMinAlpha) / mCriticalValue * (float) positionOffsetPixels + mAlphaList.get(position);
            }
        }
    }

    /**
     * A null view returns before the list is stored or any listener is attached. Neither listener
     * is kept, so each call adds another pair to the tab layout and pager.
     */
    public void setViewPagerBlurAnimation(final View view, final VTabLayout tabLayout, final ViewPager viewPager, List<Float> alpha) {
        if (view == null) {
            VLogUtils.e("topView is null");
            return;
        }

        // The list is held, not copied. See mAlphaList.
        mAlphaList = alpha;

        VTabLayoutInternal.OnTabSelectedListener mTabSelectedListener = new VTabLayoutInternal.OnTabSelectedListener() {

            @Override
            public void onTabSelected(VTabLayoutInternal.Tab tab) {

            }

            @Override
            public void onTabUnselected(VTabLayoutInternal.Tab tab) {
                // Takes the old position from the unselected tab and the new one from the layout's
                // current selection.
                int previousPosition = tab.getPosition();
                int selectedPosition = tabLayout.getSelectedTabPosition();
                tabChange(view, previousPosition, selectedPosition);
            }

            @Override
            public void onTabReselected(VTabLayoutInternal.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(mTabSelectedListener);

        ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

            int CURRENT_ORIENTATION_SCROLL_TOP = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int selectedPosition = tabLayout.getSelectedTabPosition();
                // Spans wider than one tab come from tab taps and are covered by tabChange, so
                // scroll frames inside them are ignored.
                if (Math.abs(position - selectedPosition) > 1) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, "跨度超过1的tab点击");
                    }
                    return;
                }

                int positionPlusOne;
                // True when the pager reports the page just before the selected tab. The two
                // neighbours are then position and the selected tab.
                boolean leftSwipe = position < selectedPosition;
                if (leftSwipe) {//向右滑动
                    positionPlusOne = selectedPosition;
                } else {//向左滑动
                    // On the last page there is no next entry, so the page is paired with itself.
                    // The index stays in range, and max equals min, so its own alpha is applied.
                    if (position == mAlphaList.size() - 1) {
                        positionPlusOne = position;
                    } else {
                        positionPlusOne = position + 1;
                    }
                }

                CURRENT_ORIENTATION_SCROLL_TOP = positionOffsetPixels;

                // Re-read on every frame so the end-of-swipe window tracks size changes. While the
                // pager is not yet laid out its width is 0, which the bounding step below absorbs.
                if (mIsScreenWidthStatus){
                    mScreenWidth = viewPager.getWidth();
                }

                // After the helper runs, mCurrentAlpha is bounded to the range from mMinAlpha to
                // mMaxAlpha. This covers the case where mScreenWidth minus the offset goes
                // negative, for example a fixed width narrower than the pager, which would
                // otherwise push the value below the minimum.
                if (leftSwipe) {//向右滑动
                    updateAlphaForRightSwipe(position, positionOffsetPixels, selectedPosition);
                } else {//向左滑动
                    updateAlphaForLeftSwipe(position, positionOffsetPixels, positionPlusOne);
                }

                // 限制透明度在最大和最小值之间
                mCurrentAlpha = Math.max(Math.min(mCurrentAlpha, mMaxAlpha), mMinAlpha);

                VBlurUtils.setMaterialAlpha(view, mCurrentAlpha);
                if (mOnVTabLayoutBlurListener != null) {
                    mOnVTabLayoutBlurListener.onBlurAlpha(mCurrentAlpha);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        viewPager.addOnPageChangeListener(mPageChangeListener);

    }
    /**
     * 重新更新透明度列表
     */
    public void upToDateAlphaList(int subscript, Float alpha) {
        // An out-of-range index, or a null list passed at registration, only logs an error and
        // leaves the list unchanged.
        if (mAlphaList != null && subscript >= 0 && subscript < mAlphaList.size()) {
            mAlphaList.set(subscript, alpha);
        } else {
            VLogUtils.e(TAG, "Error updating alpha list at position " + subscript);
        }
    }

    /**
     * 重新更新透明度列表
     */
    public void upToDateAlphaList(List<Float> alpha) {
        // Mutates the list in place, so a caller-supplied list passed at registration is emptied
        // and refilled. The source is copied first, so passing the same list object keeps its
        // contents.
        List<Float> source = new ArrayList<>(alpha);
        mAlphaList.clear();
        mAlphaList.addAll(source);
    }

    /**
     * 已废弃，不执行任何操作
     */
    @Deprecated
    public void unRegisterScreenChangeReceiver() {
    }


    /**
     * 解除ViewPager2的callback注册
     */
    public void unRegisterViewPager2BlurAnimation(ViewPager2 viewPager){
        // Does nothing if no ViewPager2 callback was ever registered. The tab-selected listener
        // stays attached either way.
        if (mPageChangeCallback != null){
            viewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }

    }
    /**
     * 通过ViewPager2实现tabLayout滑动，并且对顶部背景透明度变化
     *
     * @param alpha ViewPager2对应的Fragment的透明度表
     */
    public void registerViewPager2BlurAnimation(final View view, final VTabLayout tabLayout, final ViewPager2 viewPager, List<Float> alpha){

        // Same flow as the ViewPager variant. The one difference is that the page callback is
        // stored so it can be removed later.
        if (view == null) {
            VLogUtils.e("view is null");
            return;
        }

        mAlphaList = alpha;

        VTabLayoutInternal.OnTabSelectedListener mTabSelectedListener = new VTabLayoutInternal.OnTabSelectedListener() {

            @Override
            public void onTabSelected(VTabLayoutInternal.Tab tab) {

            }

            @Override
            public void onTabUnselected(VTabLayoutInternal.Tab tab) {
                int previousPosition = tab.getPosition();
                int selectedPosition = tabLayout.getSelectedTabPosition();
                tabChange(view, previousPosition, selectedPosition);
            }

            @Override
            public void onTabReselected(VTabLayoutInternal.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(mTabSelectedListener);


        ViewPager2.OnPageChangeCallback mCallback = new ViewPager2.OnPageChangeCallback() {
            int CURRENT_ORIENTATION_SCROLL_TOP = 0;
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                int selectedPosition = tabLayout.getSelectedTabPosition();

                if (Math.abs(position - selectedPosition) > 1) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, "跨度超过1的tab点击");
                    }
                    return;
                }

                int positionPlusOne;
                boolean leftSwipe = position < selectedPosition;
                if (leftSwipe) {//向右滑动
                    positionPlusOne = selectedPosition;
                } else {//向左滑动
                    if (position == mAlphaList.size() - 1) {
                        positionPlusOne = position;
                    } else {
                        positionPlusOne = position + 1;
                    }
                }
                CURRENT_ORIENTATION_SCROLL_TOP = positionOffsetPixels;

                if (mIsScreenWidthStatus){
                    mScreenWidth = viewPager.getWidth();
                }

                if (leftSwipe) {//向右滑动
                    updateAlphaForRightSwipe(position, positionOffsetPixels, selectedPosition);
                } else {//向左滑动
                    updateAlphaForLeftSwipe(position, positionOffsetPixels, positionPlusOne);
                }
                // 限制透明度在最大和最小值之间
                mCurrentAlpha = Math.max(Math.min(mCurrentAlpha, mMaxAlpha), mMinAlpha);

                VBlurUtils.setMaterialAlpha(view, mCurrentAlpha);
                if (mOnVTabLayoutBlurListener != null) {
                    mOnVTabLayoutBlurListener.onBlurAlpha(mCurrentAlpha);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        };
        // Overwrites any earlier stored callback, which can then no longer be unregistered through
        // this class.
        mPageChangeCallback = mCallback;
        viewPager.registerOnPageChangeCallback(mCallback);

    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Float> getAlphaList() {
        return mAlphaList;
    }

    public float getCriticalValue() {
        return mCriticalValue;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public Boolean getScreenWidthStatus() {
        return mIsScreenWidthStatus;
    }

    public void setCriticalValue(float criticalValue) {
        mCriticalValue = criticalValue;
    }

    public void setOnVTabLayoutBlurListener(OnVTabLayoutBlurListener onVTabLayoutBlurListener) {
        mOnVTabLayoutBlurListener = onVTabLayoutBlurListener;
    }

    /**
     * Besides storing the width, this switches follow mode on.
     */
    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        mIsScreenWidthStatus = true;
    }

    public void setScreenWidthStatus(Boolean screenWidthStatus) {
        mIsScreenWidthStatus = screenWidthStatus;
    }
}
