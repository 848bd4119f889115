/*
 * Handles the result of a request to add a screen device. Every result is logged and sent as a
 * delay-tracking end message, then reported through DataReportHelper, while list work runs in a
 * Runnable on the activity's UI thread. On code 0 or 200 the row leaves the unadded section and is
 * moved to index 1, directly under an item of type 1; that item is inserted at index 0 first when
 * no device was added yet. The row and its neighbours are restyled, and when no unadded device
 * remains, one status item is inserted after the type-2 item. Any other code re-enables the action
 * button and shows a failure toast.
 */
package app.devices.holder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ScreenActivity;
import com.vivo.connect.center.model.ScreenTvInfo;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

import java.util.ArrayList;

import app.pridera.DataReportHelper;
import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import app.pridera.DeviceTrackInfo;
import device.list.BaseRecyclerViewAdapter;

public final class AddScreenTvCallback implements IResultCallback {
    /**
     * The holder is the row that started the add, and tvInfo is the device captured at that
     * moment; once the result arrives, tvInfo is compared with the row's current tag.
     */
    public final ScreenDeviceViewHolder holder;
    public final ScreenTvInfo tvInfo;

    public AddScreenTvCallback(ScreenDeviceViewHolder holder, ScreenTvInfo tvInfo) {
        this.holder = holder;
        this.tvInfo = tvInfo;
    }

    @Override
    public final void onResult(final int code, String msg) {
        LogUtils2.info("ScreenDeviceViewHolder", "addScreenTv, onResult, code = " + code + ", msg = " + msg);
        // 点击添加上报埋点数据
        DelayTrackingMsg msg2 = DelayTrackingMsg.createEndMsg();
        // The track id is fixed, and the single DeviceTrackInfo is built from the captured tvInfo,
        // not from holder.screenInfo.
        msg2.trackId = "10017";
        ArrayList<DeviceTrackInfo> deviceInfos = new ArrayList<>();
        deviceInfos.add(new DeviceTrackInfo(tvInfo.getId(), tvInfo.getName(),
                DeviceDataConverter.getDeviceTypeName(tvInfo.getDeviceType(), tvInfo.getSecondaryType())));
        msg2.deviceInfos = deviceInfos;
        DelayTrackingManager.getInstance().sendMsg(msg2);

        // Assigned exactly once per branch, before the Runnable is handed over, so the report
        // after the branches receives it whether or not the UI work has run yet.
        final boolean success;

        // Called for every result code, before either branch.
        holder.activity.resetSearchBusyAfterDelay(350);
        // Only 0 and 200 count as success; every other value, negative ones included, takes the
        // failure branch.
        if (code == 0 || code == 200) {
            success = true;
            // runOnUiThread runs the Runnable at once when already on the UI thread and queues it
            // otherwise, so the adapter is only touched on that thread.
            holder.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rows are recycled, so the view's current tag is checked against the captured
                    // device; when isDataChanged reports a change, nothing below runs.
                    final ScreenTvInfo itemInfo = ((ScreenTvInfo) holder.itemView.getTag());
                    if (ScreenDeviceViewHolder.isDataChanged(holder, tvInfo, itemInfo)) {
                        return;
                    }
                    ScreenActivity activity = holder.activity;
                    // The device is dropped from the activity's searchList as soon as the add
                    // succeeds, before any adapter change.
                    activity.searchList.remove(holder.screenInfo);
                    LogUtils2.debug("ScreenDeviceViewHolder",
                            "[addDevice] ScreenDeviceViewHolder = " + holder);
                    holder.addOrRemoveAnimating = true;
                    RecyclerView recyclerView = activity.recyclerView;
                    ArrayList notAddedList = holder.adapter.getUnaddedDevices();
                    // The position among unadded devices picks the restyle case. With 3 unadded
                    // devices, index 0 gives top=false/bottom=true, index 1 gives both true, and
                    // index 2 gives top=true/bottom=false. A single device gives both false.
                    int indexOf = notAddedList.indexOf(holder.screenInfo);
                    boolean topHasNotAddedDevice = indexOf > 0;
                    boolean bottomHasNotAddedDevice = indexOf < notAddedList.size() - 1;
                    // Both counts are taken before the move and are reused by every branch below,
                    // including the final neighbour update at index 2.
                    int notAddedSize = notAddedList.size();
                    int addedSize = holder.adapter.getAddedDevices().size();
                    LogUtils2.debug("ScreenDeviceViewHolder",
                            "[addDevice] topHasNotAddedDevice=" + topHasNotAddedDevice
                            + ", bottomHasNotAddedDevice=" + bottomHasNotAddedDevice
                            + ", moveBeforeNotAddedListSize=" + notAddedSize
                            + ", moveBeforeAddedListSize=" + addedSize);
                    // The adapter index before any insert or move; it is used only to reach the
                    // rows just above and below.
                    int fromPosition = holder.adapter.indexOfItem(holder.screenInfo);
                    // 更新相邻条目及自身的圆角样式
                    if (topHasNotAddedDevice && !bottomHasNotAddedDevice) {
                        // This is the last unadded row, so the one above becomes the new last.
                        // With notAddedSize 2 that row is left alone in its section and gets the
                        // Urds-to-Urdr variant instead of Usds-to-Usdr.
                        int position = fromPosition - 1;
                        LogUtils2.debug("ScreenDeviceViewHolder", "[addDevice] notifyItemChanged (fromPosition - 1)=" + position);
                        holder.adapter.notifyItemChanged(position);
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        // findViewHolderForAdapterPosition returns null for rows not currently
                        // laid out, and those rows get only the notifyItemChanged rebind.
                        if (viewHolder instanceof ScreenDeviceViewHolder) {
                            if (notAddedSize == 2) {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUrdsToUrdrAnimating(true);
                            } else {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUsdsToUsdrAnimating(true);
                            }
                        }
                        // The moving row's own animation depends on whether it becomes the only
                        // added device (addedSize 0) or joins existing ones.
                        if (addedSize == 0) {
                            holder.setBgUsdrToUrdrAnimating(true);
                        } else {
                            holder.setBgUsdrToUrdsAnimating(true);
                        }
                    }
                    if (!topHasNotAddedDevice && bottomHasNotAddedDevice) {
                        // This is the first unadded row, so the one below becomes the new first.
                        // With notAddedSize 2 it will be alone.
                        int position = fromPosition + 1;
                        LogUtils2.debug("ScreenDeviceViewHolder", "[addDevice] notifyItemChanged (fromPosition + 1)=" + position);
                        holder.adapter.notifyItemChanged(position);
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder instanceof ScreenDeviceViewHolder) {
                            if (notAddedSize == 2) {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUsdrToUrdrAnimating(true);
                            } else {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUsdsToUrdsAnimating(true);
                            }
                        }
                        if (addedSize == 0) {
                            holder.setBgUrdsToUrdrAnimating(true);
                        }
                    }
                    // For a middle row the neighbours keep their shape, and only the moving row
                    // changes.
                    if (topHasNotAddedDevice && bottomHasNotAddedDevice) {
                        if (addedSize == 0) {
                            holder.setBgUsdsToUrdrAnimating(true);
                        } else {
                            holder.setBgUsdsToUrdsAnimating(true);
                        }
                    }
                    // The only unadded row joining a non-empty added section. With addedSize 0 it
                    // gets no animation here.
                    if (!topHasNotAddedDevice && !bottomHasNotAddedDevice && addedSize != 0) {
                        holder.setBgUrdrToUrdsAnimating(true);
                    }
                    // Flipped before the title insert and the move, so the sizes read after the
                    // move are taken with the new flag.
                    holder.screenInfo.setAdded(true);
                    // 首个已添加设备，插入已添加标题
                    if (addedSize == 0) {
                        ScreenTvInfo title = new ScreenTvInfo();
                        title.setId(String.valueOf(1));
                        title.setItemType(1);
                        holder.adapter.addItem(0, title);
                        LogUtils2.debug("ScreenDeviceViewHolder",
                                "[addDevice] notifyItemInserted insertPosition=0");
                    }
                    // Looked up again instead of reusing fromPosition, because inserting the
                    // type-1 item at index 0 shifts every later index by one.
                    int currentPosition = holder.adapter.indexOfItem(holder.screenInfo);
                    LogUtils2.debug("ScreenDeviceViewHolder",
                            "[addDevice] fromPosition=" + currentPosition + ", toPosition=1");
                    if (currentPosition != -1) {
                        // Index 1 is the slot right under the type-1 item, so the new row is
                        // listed first among added devices. That is why index 2 is refreshed
                        // further down.
                        holder.adapter.moveItem(currentPosition, 1);
                        holder.adapter.notifyItemChanged(1);
                    } else {
                        LogUtils2.error("ScreenDeviceViewHolder", "[addDevice] fromPosition error");
                    }
                    int notAddedSizeAfter = holder.adapter.getUnaddedDevices().size();
                    LogUtils2.debug("ScreenDeviceViewHolder", "[addDevice] moveAfterNotAddedListSize=" + notAddedSizeAfter);
                    // Zero means the moved device was the last unadded one, so one status item is
                    // added after the type-2 item.
                    if (notAddedSizeAfter == 0) {
                        int canAddTitlePosition = holder.adapter.findItemPositionByType(2);
                        ScreenTvInfo info;
                        // The type depends on state: 4 while the activity is searching; otherwise
                        // 5 when Wi-Fi or the mirror service is off, else 6. Example: not
                        // searching, Wi-Fi on and service off gives type 5.
                        if (activity.isSearching) {
                            info = new ScreenTvInfo();
                            info.setId(String.valueOf(4));
                            info.setItemType(4);
                        } else {
                            Context context = holder.itemView.getContext();
                            boolean isWifiEnable = SwitchManger.getInstance().wifiEnabled;
                            LogUtils2.info("ScreenDeviceViewHolder",
                                    "WifiEnable = " + isWifiEnable + ", MirrorServiceState = "
                                    + HealthAppPackage.isUpnpMirrorServiceOn(context));
                            if (!isWifiEnable || !HealthAppPackage.isUpnpMirrorServiceOn(context)) {
                                info = new ScreenTvInfo();
                                info.setId(String.valueOf(5));
                                info.setItemType(5);
                            } else {
                                info = new ScreenTvInfo();
                                info.setId(String.valueOf(6));
                                info.setItemType(6);
                            }
                        }
                        LogUtils2.info("ScreenDeviceViewHolder",
                                "[addDevice] canAddDeviceTitlePosition=" + canAddTitlePosition
                                + ", itemCount=" + BaseRecyclerViewAdapter.safeSize(holder.adapter.items));
                        if (canAddTitlePosition != -1) {
                            holder.adapter.notifyItemChanged(canAddTitlePosition);
                            // Skipped when indexOfItem already finds info or when the list has
                            // fewer items than canAddTitlePosition; otherwise info goes right
                            // after the type-2 item.
                            if (holder.adapter.indexOfItem(info) == -1
                                    && BaseRecyclerViewAdapter.safeSize(holder.adapter.items) >= canAddTitlePosition) {
                                BaseRecyclerViewAdapter adapter = holder.adapter;
                                int insertPosition = canAddTitlePosition + 1;
                                adapter.addItem(insertPosition, info);
                                LogUtils2.info("ScreenDeviceViewHolder",
                                        "[addDevice] addItem (canAddDeviceTitlePosition + 1)=" + insertPosition);
                            }
                        } else {
                            LogUtils2.error("ScreenDeviceViewHolder",
                                    "[addDevice] canAddDeviceTitlePosition is error");
                        }
                    }
                    // With at least one earlier added device, the one that was first now sits at
                    // index 2 below the new row. addedSize 1 makes it the last of two (Urdr to
                    // Usdr); a larger count keeps it in the middle (Urds to Usds).
                    if (addedSize >= 1) {
                        holder.adapter.notifyItemChanged(2);
                        LogUtils2.debug("ScreenDeviceViewHolder",
                                "[addDevice] notifyItemChanged (toPosition + 1)=2");
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(2);
                        if (viewHolder instanceof ScreenDeviceViewHolder) {
                            if (addedSize == 1) {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUrdrToUsdrAnimating(true);
                            } else {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUrdsToUsdsAnimating(true);
                            }
                        } else {
                            LogUtils2.error("ScreenDeviceViewHolder",
                                    "[addDevice] tempViewHolder is not ScreenDeviceViewHolder");
                        }
                    }
                }
            });
        } else {
            success = false;
            holder.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final ScreenTvInfo itemInfo = ((ScreenTvInfo) holder.itemView.getTag());
                    if (ScreenDeviceViewHolder.isDataChanged(holder, tvInfo, itemInfo)) {
                        return;
                    }
                    // Only the failure path re-enables actionButton, after the same stale-row
                    // check as on success.
                    holder.actionButton.setEnabled(true);
                    // 添加结果提示
                    ToastUtils.showToastRes(holder.context, R.string.screen_add_fail);
                }
            });
        }

        // 数据上报，添加结果
        DataReportHelper.reportAddResult(3, tvInfo, String.valueOf(code), success);
    }
}
