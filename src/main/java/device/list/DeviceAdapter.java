/*
 * Abstract device-list adapter that turns each DeviceInfo into a row type, a holder and bound
 * content. getItemViewType picks the type from the device. onCreateViewHolder reuses a pooled view
 * or inflates the layout for that type and wraps it in the matching holder. onBindViewHolder fills
 * the holder according to its class and, for some connect states, sends a tracking message.
 * Binding reads items, the scroll view and the recycler view through device.ui.DeviceAdapter
 * fields, and every bound holder is made non-recyclable.
 */
package device.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.plugins.model.DeviceParameters;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connect.center.view.CommonDeviceCardView;
import com.vivo.connect.center.view.DevicePlaceHolderView;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.BaseInfo;
import com.vivo.connectcenter.common.utils.AccessibilityHelper;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NullRoleDescriptionDelegate;

import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import app.pridera.DeviceTrackInfo;

import app.devices.holder.CommonDeviceViewHolder;
import app.devices.holder.CompactDeviceViewHolder;
import app.devices.holder.DynaDeviceViewHolder;
import app.devices.holder.PluginWidgetCallback;
import app.devices.holder.ThrottledClickListener;
import app.devices.holder.TitleDeviceViewHolder;
import app.devices.viewmodel.ViewPoolHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DeviceAdapter<DATA extends BaseInfo> extends BaseRecyclerViewAdapter {

    public DeviceAdapter(List list) {
        super(list);
    }

    @Override
    public final int getItemCount() {
        // safeSize(null) is 0, so neither offset adds rows: 3 items give a count of 3.
        int size = safeSize(this.items);
        int count = safeSize(null) + size;
        return safeSize(null) + count;
    }

    @Override
    public final int getItemViewType(int position) {
        // The same zero offset makes the item index equal the adapter position.
        int itemIndex = position - safeSize(null);
        DeviceInfo deviceInfo = (DeviceInfo) getItem(itemIndex);
        int deviceType = deviceInfo.getDeviceType();
        // A whitelisted package wins over any device type and maps to 9999999, which
        // onCreateViewHolder builds as a dynamic holder. Otherwise a non-zero device type is the
        // view type, and type 0 falls back to the item type, so item type 100 gives a compact row
        // and 101 a tips row.
        if (DeviceUtils.isWhitelistedPackage(deviceInfo.getPkgName())) {
            deviceType = 9999999;
        } else if (deviceType == 0) {
            deviceType = deviceInfo.getItemType();
        }
        return deviceType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        // The type is derived again from the position rather than read from the holder.
        int itemViewType = getItemViewType(position);
        // Rows of the two blank types never reach the device binding below.
        if (itemViewType == 1000000) {
            if (baseViewHolder instanceof BlankPlaceholderViewHolder) {
                throw null;
            }
            return;
        }
        if (itemViewType == 9000000) {
            if (baseViewHolder instanceof BlankContainerViewHolder) {
                safeSize(null);
                safeSize(this.items);
                throw null;
            }
            return;
        }
        LogUtils2.debug("onRealBindViewHolder", "onRealBindViewHolder -> " + position);
        int itemIndex = position - safeSize(null);
        // This cast requires every concrete subclass to be device.ui.DeviceAdapter; any other subclass
        // throws ClassCastException here.
        device.ui.DeviceAdapter adapter = (device.ui.DeviceAdapter) this;
        // The device comes from the cast adapter's getItem, and that adapter's scroll and recycler
        // views are passed to setPosition with the item index.
        DeviceInfo deviceInfo = (DeviceInfo) adapter.getItem(itemIndex);
        boolean isCommonHolder = baseViewHolder instanceof CommonDeviceViewHolder;
        NestedScrollView scrollView = adapter.scrollView;
        RecyclerView recyclerView = adapter.recyclerView;
        if (isCommonHolder) {
            CommonDeviceViewHolder commonDeviceViewHolder = (CommonDeviceViewHolder) baseViewHolder;
            // The holder's deviceInfo is set before the card is filled, and the card is filled
            // only when the layout provides one.
            commonDeviceViewHolder.deviceInfo = deviceInfo;
            CommonDeviceCardView cardView = commonDeviceViewHolder.cardView;
            if (cardView != null) {
                cardView.setData(deviceInfo);
            }
            commonDeviceViewHolder.setPosition(recyclerView, scrollView, itemIndex);
        } else if (baseViewHolder instanceof DynaDeviceViewHolder) {
            DynaDeviceViewHolder dynaDeviceViewHolder = (DynaDeviceViewHolder) baseViewHolder;
            // A null device is only logged, but the holder still gets its position below.
            if (deviceInfo == null) {
                LogUtils2.debug("DynaDeviceViewHolder", "update device holder : deviceInfo == null !!!");
            } else {
                dynaDeviceViewHolder.deviceInfo = deviceInfo;
                DeviceParameters deviceParameters = DeviceDataConverter.toDeviceParameters(deviceInfo);
                LogUtils2.debug("DynaDeviceViewHolder", "[update], position = " + itemIndex + ", deviceParameters = " + deviceParameters);
                DevicePlaceHolderView placeHolderView = dynaDeviceViewHolder.placeHolder;
                if (placeHolderView != null) {
                    placeHolderView.setData(deviceInfo);
                }
                // The widget is bound through a callback registered under the package name with
                // the holder's plugin loader, not directly here.
                dynaDeviceViewHolder.pluginLoader.addReadyCallback(deviceParameters.getPackageName(), new PluginWidgetCallback(dynaDeviceViewHolder, deviceParameters));
            }
            dynaDeviceViewHolder.setPosition(recyclerView, scrollView, itemIndex);
        } else if (baseViewHolder instanceof CompactDeviceViewHolder) {
            CompactDeviceViewHolder compactDeviceViewHolder = (CompactDeviceViewHolder) baseViewHolder;
            // Add state 3 fades the row to transparent over 100 ms; any other state sets full
            // opacity, so a row faded on an earlier bind shows again.
            if (deviceInfo.getAddState() == 3) {
                compactDeviceViewHolder.itemView.animate().alpha(0.0f).setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)).setDuration(100L).start();
            } else {
                compactDeviceViewHolder.itemView.setAlpha(1.0f);
            }
        } else if (baseViewHolder instanceof TitleDeviceViewHolder) {
            TitleDeviceViewHolder titleDeviceViewHolder = (TitleDeviceViewHolder) baseViewHolder;
            // Same opacity rule as the compact row above.
            if (deviceInfo.getAddState() == 3) {
                titleDeviceViewHolder.itemView.animate().alpha(0.0f).setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)).setDuration(100L).start();
            } else {
                titleDeviceViewHolder.itemView.setAlpha(1.0f);
            }
        }
        // Marking the holder not recyclable keeps RecyclerView from handing it to other positions.
        baseViewHolder.setIsRecyclable(false);
        BaseDevice item = (DeviceInfo) adapter.items.get(itemIndex);
        // Connect state 6 or 7 sends a tracking end message that names this one device by id, name
        // and a type name built from its device and secondary types. This runs on every bind, so
        // each rebind of such a row sends another message.
        if (item != null && (item.getConnectState() == 6 || item.getConnectState() == 7)) {
            DelayTrackingMsg delayTrackingMsgCreateEndMsg = DelayTrackingMsg.createEndMsg();
            delayTrackingMsgCreateEndMsg.trackId = "10018";
            delayTrackingMsgCreateEndMsg.type = 5;
            ArrayList<DeviceTrackInfo> arrayList = new ArrayList<>();
            arrayList.add(new DeviceTrackInfo(item.getId(), item.getName(), DeviceDataConverter.getDeviceTypeName(item.getDeviceType(), item.getSecondaryType())));
            delayTrackingMsgCreateEndMsg.deviceInfos = arrayList;
            DelayTrackingManager.getInstance().sendMsg(delayTrackingMsgCreateEndMsg);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both blank types inflate the same blank layout and differ only in holder class.
        if (viewType == 1000000) {
            return new BlankPlaceholderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_blank_container, viewGroup, false));
        }
        if (viewType == 9000000) {
            return new BlankContainerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_blank_container, viewGroup, false));
        }
        LogUtils2.info("DeviceAdapter", "onRealCreateViewHolder, viewType = " + viewType);
        // The dynamic holder serves whitelisted packages, as chosen in getItemViewType.
        if (viewType == 9999999) {
            // Prefer a pre-inflated view from the pool, inflate only when none is available
            View viewDyna = ViewPoolHolder.INSTANCE.obtainView(viewType);
            if (viewDyna == null) {
                LogUtils2.info("DynaDeviceViewHolder", "dynaItemLayoutInflate inflate " + viewType);
                viewDyna = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_device_dyna, viewGroup, false);
                // The accessibility delegate is set only on freshly inflated views; pooled ones
                // keep what they came with.
                if (viewDyna != null) {
                    ViewCompat.setAccessibilityDelegate(viewDyna, new NullRoleDescriptionDelegate());
                }
            } else {
                // Pooled views were inflated without a parent: they take the list's width.
                viewDyna.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Row views are kept out of the accessibility tree here, whichever path produced them.
            AccessibilityHelper.hideFromAccessibility(viewDyna);
            return new DynaDeviceViewHolder(viewDyna);
        }
        // Type 100 uses the title layout but a compact holder.
        if (viewType == 100) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.item_view_device_title, viewGroup, false);
            if (view != null) {
                ViewCompat.setAccessibilityDelegate(view, new NullRoleDescriptionDelegate());
            }
            AccessibilityHelper.hideFromAccessibility(view);
            return new CompactDeviceViewHolder(view);
        }
        // Type 101 builds the tips row for a TitleDeviceViewHolder.
        if (viewType == 101) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.item_view_device_tips, viewGroup, false);
            TextView textView = (TextView) view.findViewById(R.id.item_tips);
            if (textView != null) {
                int themeColor = ThemeIconHelper.resolveThemeColor(null);
                // When the theme lookup returns -1, the layout's own text color is kept.
                if (themeColor != -1) {
                    textView.setTextColor(themeColor);
                }
            }
            // Clicks on the tip go through a throttling listener.
            textView.setOnClickListener(new ThrottledClickListener());
            ViewCompat.setAccessibilityDelegate(view, new NullRoleDescriptionDelegate());
            AccessibilityHelper.hideFromAccessibility(view);
            return new TitleDeviceViewHolder(view);
        }
        // Every other type is a card: a pooled view is used first, and one is inflated for that
        // type only when the pool has none.
        View viewDevice = ViewPoolHolder.INSTANCE.obtainView(viewType);
        if (viewDevice == null) {
            viewDevice = CommonDeviceViewHolder.inflateDeviceView(viewGroup.getContext(), viewType);
        }
        // Card views come without a parent (pooled or inflated by type): they take the list's width.
        viewDevice.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AccessibilityHelper.hideFromAccessibility(viewDevice);
        return new CommonDeviceViewHolder(viewDevice);
    }
}
