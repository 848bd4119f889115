/*
 * Backs a screen-device list of ScreenTvInfo rows, where each row's item type picks both the view
 * holder built in onCreateViewHolder and how onBindViewHolder fills it. Types 1, 4, 5 and 6
 * inflate a tablet or phone layout, depending on DeviceUtils.isTablet. Type 2 and unknown types
 * build the add-device title holder, and type 3 rows hold the devices. Device rows are split into
 * added and unadded lists on demand, and items can be removed or moved with matching RecyclerView
 * notifications. The activity field must be set before binding, because the device, cannot-search,
 * no-device, title and searching rows all read it.
 */
package device.ui;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.widget.blank.VBlankView;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.ScreenHeightMeasurer;
import com.vivo.connect.center.model.ScreenTvInfo;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devices.holder.NoDeviceHeightListener;
import app.devices.holder.NoDeviceViewHolder;
import app.devices.holder.PlaceholderViewHolder;
import app.devices.holder.ScreenAddDeviceTitleViewHolder;
import app.devices.holder.ScreenCannotSearchViewHolder;
import app.devices.holder.ScreenDeviceViewHolder;
import app.devices.holder.SearchingHeightListener;
import app.devices.holder.SearchingViewHolder;

import device.list.BaseRecyclerViewAdapter;
import device.list.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ScreenAdapter extends BaseRecyclerViewAdapter {
    /**
     * Supplies the searching flag, the content view used for measuring, and the context passed to
     * device and cannot-search holders.
     */
    public ScreenActivity activity;

    @Override
    public final int getItemViewType(int position) {
        // The row's own item type serves as the view type, so the data decides which holder is
        // created.
        return ((ScreenTvInfo) getItem(position)).getItemType();
    }

    public ScreenAdapter(List list) {
        super(list);
    }

    /**
     * Rejects -1 and any index past the end, e.g. 3 in a list of size 3, logging instead of
     * removing.
     */
    public final void deleteItem(int itemPosition) {
        if (itemPosition == -1 || itemPosition > BaseRecyclerViewAdapter.safeSize(items) - 1) {
            LogUtils2.error("ScreenAdapter", "[deleteItem] itemPosition is error");
            return;
        }
        // The item is removed from the list before notifyItemRemoved, so the adapter's count
        // already matches the notification.
        items.remove(itemPosition);
        notifyItemRemoved(itemPosition);
    }

    /**
     * Returns the first index whose type matches, or -1, which deleteItem accepts and ignores.
     */
    public final int findItemPositionByType(int itemType) {
        for (int i = 0; i < BaseRecyclerViewAdapter.safeSize(items); i++) {
            if (((ScreenTvInfo) getItem(i)).getItemType() == itemType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps type 3 rows with a non-empty id that report being added, in list order;
     * getUnaddedDevices applies the same test with isAdded negated.
     */
    public final ArrayList getAddedDevices() {
        ArrayList addedDevices = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ScreenTvInfo tvInfo = (ScreenTvInfo) it.next();
            if (tvInfo.getItemType() == 3 && !TextUtils.isEmpty(tvInfo.getId()) && tvInfo.isAdded()) {
                addedDevices.add(tvInfo);
            }
        }
        return addedDevices;
    }

    public final ArrayList getUnaddedDevices() {
        ArrayList unaddedDevices = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ScreenTvInfo tvInfo = (ScreenTvInfo) it.next();
            if (tvInfo.getItemType() == 3 && !TextUtils.isEmpty(tvInfo.getId()) && !tvInfo.isAdded()) {
                unaddedDevices.add(tvInfo);
            }
        }
        return unaddedDevices;
    }

    /**
     * Moves the item at from to position to through adjacent swaps, shifting the rows in between
     * by one place. Example: a, b, c, d with from 0 and to 2 swaps 0-1, then 1-2, giving b, c, a,
     * d.
     */
    public final void moveItem(int from, int to) {
        LogUtils2.debug("ScreenAdapter", "onItemMoved, from:" + from + ", to:" + to);
        ArrayList list = this.items;
        // An empty list or a position at or past the end leaves the data unchanged and logs an
        // error.
        if (VCollectionUtils.isEmpty(list) || from >= list.size() || to >= list.size()) {
            LogUtils2.error("ScreenAdapter", "onItemMoved error");
        } else if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // Reported as a single move, which matches the net effect of the chain of swaps.
        notifyItemMoved(from, to);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Positions at or past the current item count bind nothing, so the holder keeps its
        // previous content.
        if (BaseRecyclerViewAdapter.safeSize(items) > position) {
            ScreenTvInfo screenTvInfo = (ScreenTvInfo) getItem(position);
            LogUtils2.info("ScreenAdapter", String.format("onBindViewHolder, screenTvInfo = %s", screenTvInfo));
            // Holder classes are tested in turn, and each handled kind returns; holders of any
            // other class, such as PlaceholderViewHolder, get no binding.
            if (baseViewHolder instanceof ScreenDeviceViewHolder) {
                ((ScreenDeviceViewHolder) baseViewHolder).bindData(screenTvInfo, this);
                return;
            }
            if (baseViewHolder instanceof ScreenCannotSearchViewHolder) {
                ((ScreenCannotSearchViewHolder) baseViewHolder).updateReason(activity);
                return;
            }
            if (baseViewHolder instanceof NoDeviceViewHolder) {
                NoDeviceViewHolder noDeviceHolder = (NoDeviceViewHolder) baseViewHolder;
                VBlankView vBlankView = noDeviceHolder.blankView;
                // Starts the icon's animation only when the blank view's icon is an ImageView
                // whose drawable is Animatable.
                if (vBlankView.getIconView() instanceof ImageView) {
                    Drawable drawable = ((ImageView) vBlankView.getIconView()).getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                }
                NoDeviceHeightListener listener = new NoDeviceHeightListener(noDeviceHolder);
                ScreenActivity activity = this.activity;
                // Posting to the content view moves the height measurement out of this bind call
                // into a later UI-thread message, where ScreenHeightMeasurer reports to the
                // holder's listener.
                activity.findViewById(android.R.id.content).post(new ScreenHeightMeasurer(activity, listener));
                return;
            }
            if (baseViewHolder instanceof ScreenAddDeviceTitleViewHolder) {
                ((ScreenAddDeviceTitleViewHolder) baseViewHolder).updateView(this, activity.isSearching);
                return;
            }
            if (baseViewHolder instanceof SearchingViewHolder) {
                SearchingViewHolder searchingHolder = (SearchingViewHolder) baseViewHolder;
                SearchingHeightListener searchingListener = new SearchingHeightListener(searchingHolder);
                ScreenActivity screenActivity = this.activity;
                screenActivity.findViewById(android.R.id.content).post(new ScreenHeightMeasurer(screenActivity, searchingListener));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils2.info("ScreenAdapter", "itemViewType = " + viewType);
        RecyclerView.ViewHolder holder = null;
        // Cases 1, 4, 5 and 6 log and return null when parent is null; cases 2 and 3 and the
        // default case pass parent on without that check.
        switch (viewType) {
            case 1:
                int i = PlaceholderViewHolder.DEFAULT_COUNT;
                if (parent == null) {
                    LogUtils2.error("ScreenAddedDeviceTitleViewHolder", "[newInstance] viewGroup is null");
                } else {
                    View titleView = LayoutInflater.from(parent.getContext()).inflate(DeviceUtils.isTablet() ? R.layout.item_view_screen_added_device_title_pad : R.layout.item_view_screen_added_device_title, parent, false);
                    // Type 1 uses the added-device title layout but wraps it in a
                    // PlaceholderViewHolder, so onBindViewHolder leaves it unbound.
                    holder = new PlaceholderViewHolder(titleView);
                }
                break;
            case 2:
                holder = ScreenAddDeviceTitleViewHolder.createInstance(parent);
                break;
            case 3:
                // Device rows receive the activity when created, so activity must already be set
                // when the first device row is built.
                holder = new ScreenDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_screen, parent, false), activity);
                break;
            case 4:
                int searchingType = SearchingViewHolder.VIEW_TYPE;
                if (parent == null) {
                    LogUtils2.error("ScreenSearchingViewHolder", "[newInstance] viewGroup is null");
                } else {
                    View searchingView = LayoutInflater.from(parent.getContext()).inflate(DeviceUtils.isTablet() ? R.layout.item_view_screen_searching_pad : R.layout.item_view_screen_searching, parent, false);
                    holder = new SearchingViewHolder(searchingView);
                }
                break;
            case 5:
                int defaultReason = ScreenCannotSearchViewHolder.DEFAULT_REASON;
                if (parent == null) {
                    LogUtils2.error("ScreenCannotSearchViewHolder", "[newInstance] viewGroup is null");
                } else {
                    View cannotSearchView = LayoutInflater.from(parent.getContext()).inflate(DeviceUtils.isTablet() ? R.layout.item_view_screen_cannot_search_pad : R.layout.item_view_screen_cannot_search, parent, false);
                    holder = new ScreenCannotSearchViewHolder(cannotSearchView);
                }
                break;
            case 6:
                int noDeviceType = NoDeviceViewHolder.VIEW_TYPE;
                if (parent == null) {
                    LogUtils2.error("ScreenNoDeviceViewHolder", "[newInstance] viewGroup is null");
                } else {
                    View noDeviceView = LayoutInflater.from(parent.getContext()).inflate(DeviceUtils.isTablet() ? R.layout.item_view_screen_search_no_device_pad : R.layout.item_view_screen_search_no_device, parent, false);
                    holder = new NoDeviceViewHolder(noDeviceView);
                }
                break;
            default:
                // Unknown types fall back to the add-device title holder rather than null, and log
                // the error.
                holder = ScreenAddDeviceTitleViewHolder.createInstance(parent);
                LogUtils2.error("ScreenAdapter", "[onCreateViewHolder] itemType is error!");
                break;
        }
        return holder;
    }
}
