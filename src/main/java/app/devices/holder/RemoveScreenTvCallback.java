/*
 * Handles the result of a request to remove a screen device. After logging and a delayed reset of
 * the activity's search-busy state, all work runs in a Runnable on the UI thread. That Runnable
 * returns early when ScreenDeviceViewHolder.isDataChanged reports the row changed, and otherwise
 * re-enables the add/remove button for any code. On 0 or 200 it restyles the row and its
 * neighbours, clears the added flag and moves the row to the type-2 item's index. It then drops
 * the type-1 item when no added device remains, deletes status items when one unadded device is
 * left, and restyles the row below the moved one.
 */
package app.devices.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connect.center.model.ScreenTvInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

import java.util.ArrayList;

import device.list.BaseRecyclerViewAdapter;

public final class RemoveScreenTvCallback implements IResultCallback {
    /**
     * The holder is the row that started the removal, and tvInfo is the device captured then,
     * checked against the row's tag once the result arrives.
     */
    public final ScreenDeviceViewHolder holder;
    public final ScreenTvInfo tvInfo;

    public RemoveScreenTvCallback(ScreenDeviceViewHolder holder, ScreenTvInfo tvInfo) {
        this.holder = holder;
        this.tvInfo = tvInfo;
    }

    @Override
    public final void onResult(final int code, String s) {
        LogUtils2.info("ScreenDeviceViewHolder", "removeScreenTv, code = " + code + ", s = " + s);
        // Called for every result code, before the Runnable is handed to runOnUiThread.
        holder.activity.resetSearchBusyAfterDelay(350);
        holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ScreenTvInfo itemInfo = ((ScreenTvInfo) holder.itemView.getTag());
                if (ScreenDeviceViewHolder.isDataChanged(holder, tvInfo, itemInfo)) {
                    return;
                }
                // Re-enabled for failures too; unlike the add path, a failed removal produces no
                // toast and no report.
                holder.addOrRemoveButton.setEnabled(true);
                // Only 0 and 200 count as success; any other code stops after the button is
                // re-enabled.
                if (code == 0 || code == 200) {
                    LogUtils2.debug("ScreenDeviceViewHolder",
                            "[removeDevice] ScreenDeviceViewHolder = " + holder);
                    holder.addOrRemoveAnimating = true;
                    RecyclerView recyclerView = holder.activity.recyclerView;
                    ArrayList addedList = holder.adapter.getAddedDevices();
                    // The position among added devices picks the restyle case, mirroring the add
                    // path. With 3 added devices, index 0 is first, index 2 is last and index 1 is
                    // in the middle.
                    int indexOf = addedList.indexOf(holder.screenInfo);
                    boolean topHasAddedDevice = indexOf > 0;
                    boolean bottomHasAddedDevice = indexOf < addedList.size() - 1;
                    // Both counts are taken before the move; notAddedSize is reused at the end to
                    // restyle the row below the moved one.
                    int notAddedSize = holder.adapter.getUnaddedDevices().size();
                    int addedSize = addedList.size();
                    LogUtils2.debug("ScreenDeviceViewHolder",
                            "[removeDevice] topHasAddedDevice=" + topHasAddedDevice
                            + ", bottomHasAddedDevice=" + bottomHasAddedDevice
                            + ", moveBeforeNotAddedListSize=" + notAddedSize
                            + ", moveBeforeAddedListSize=" + addedSize);
                    // Serves both to reach neighbours and as the move source; nothing is inserted
                    // before the move, so it stays valid until then.
                    int fromPosition = holder.adapter.indexOfItem(holder.screenInfo);
                    // 更新相邻条目及自身的圆角样式
                    if (topHasAddedDevice && !bottomHasAddedDevice) {
                        // Removing the last added row makes the one above the new last. With
                        // addedSize 2 that row will be alone in its section.
                        int position = fromPosition - 1;
                        LogUtils2.debug("ScreenDeviceViewHolder", "[removeDevice] notifyItemChanged (fromPosition - 1)=" + position);
                        holder.adapter.notifyItemChanged(position);
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder instanceof ScreenDeviceViewHolder) {
                            if (addedSize == 2) {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUrdsToUrdrAnimating(true);
                            } else {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUsdsToUsdrAnimating(true);
                            }
                        }
                        // notAddedSize 0 means the row lands in an empty unadded section, so it
                        // gets the Urdr shape.
                        if (notAddedSize == 0) {
                            holder.setBgUsdrToUrdrAnimating(true);
                        } else {
                            holder.setBgUsdrToUrdsAnimating(true);
                        }
                    }
                    if (!topHasAddedDevice && bottomHasAddedDevice) {
                        // Removing the first added row makes the one below the new first.
                        int position = fromPosition + 1;
                        LogUtils2.debug("ScreenDeviceViewHolder", "[removeDevice] notifyItemChanged (fromPosition + 1)=" + position);
                        holder.adapter.notifyItemChanged(position);
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder instanceof ScreenDeviceViewHolder) {
                            if (addedSize == 2) {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUsdrToUrdrAnimating(true);
                            } else {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUsdsToUrdsAnimating(true);
                            }
                        }
                        if (notAddedSize == 0) {
                            holder.setBgUrdsToUrdrAnimating(true);
                        }
                    }
                    // For a middle row the neighbours keep their shape, and only the moving row
                    // changes.
                    if (topHasAddedDevice && bottomHasAddedDevice) {
                        if (notAddedSize == 0) {
                            holder.setBgUsdsToUrdrAnimating(true);
                        } else {
                            holder.setBgUsdsToUrdsAnimating(true);
                        }
                    }
                    // The only added row joining existing unadded rows.
                    if (!topHasAddedDevice && !bottomHasAddedDevice && notAddedSize != 0) {
                        holder.setBgUrdrToUrdsAnimating(true);
                    }
                    holder.screenInfo.setAdded(false);
                    // The row moves to the index where the type-2 item is found. Without that item
                    // it stays in place, though already flagged as not added.
                    int toPosition = holder.adapter.findItemPositionByType(2);
                    LogUtils2.debug("ScreenDeviceViewHolder",
                            "[removeDevice] fromPosition=" + fromPosition + ", toPosition=" + toPosition);
                    if (toPosition != -1) {
                        holder.adapter.moveItem(fromPosition, toPosition);
                        holder.adapter.notifyItemChanged(toPosition);
                    } else {
                        LogUtils2.error("ScreenDeviceViewHolder", "[removeDevice] toPosition error");
                    }
                    int addedSizeAfter = holder.adapter.getAddedDevices().size();
                    LogUtils2.debug("ScreenDeviceViewHolder", "[removeDevice] moveAfterAddedListSize=" + addedSizeAfter);
                    // No added device is left, so the type-1 item is deleted and the type-2 item
                    // is rebound.
                    if (addedSizeAfter == 0) {
                        int addedTitlePosition = holder.adapter.findItemPositionByType(1);
                        LogUtils2.debug("ScreenDeviceViewHolder", "[removeDevice] addedDeviceTitlePosition=" + addedTitlePosition);
                        if (addedTitlePosition != -1) {
                            holder.adapter.deleteItem(addedTitlePosition);
                        } else {
                            LogUtils2.error("ScreenDeviceViewHolder",
                                    "[removeDevice] addedDeviceTitlePosition is error");
                        }
                        int canAddTitlePosition = holder.adapter.findItemPositionByType(2);
                        LogUtils2.debug("ScreenDeviceViewHolder", "[removeDevice] canAddDeviceTitlePosition=" + canAddTitlePosition);
                        if (canAddTitlePosition != -1) {
                            holder.adapter.notifyItemChanged(canAddTitlePosition);
                        }
                    }
                    int notAddedSizeAfter = holder.adapter.getUnaddedDevices().size();
                    LogUtils2.debug("ScreenDeviceViewHolder", "[removeDevice] moveAfterNotAddedListSize=" + notAddedSizeAfter);
                    // A count of one after the move deletes any item of type 6, 4 or 5, undoing
                    // what adding the last unadded device inserts.
                    if (notAddedSizeAfter == 1) {
                        // Each type is looked up again after the previous deletion, because
                        // deleting shifts later indexes.
                        int searchNoDevicePosition = holder.adapter.findItemPositionByType(6);
                        LogUtils2.info("ScreenDeviceViewHolder", "[removeDevice] searchNoDevicePosition=" + searchNoDevicePosition);
                        if (searchNoDevicePosition != -1) {
                            holder.adapter.deleteItem(searchNoDevicePosition);
                        }
                        int searchingPosition = holder.adapter.findItemPositionByType(4);
                        LogUtils2.info("ScreenDeviceViewHolder", "[removeDevice] searchingPosition=" + searchingPosition);
                        if (searchingPosition != -1) {
                            holder.adapter.deleteItem(searchingPosition);
                        }
                        int cannotSearchPosition = holder.adapter.findItemPositionByType(5);
                        LogUtils2.info("ScreenDeviceViewHolder", "[removeDevice] cannotSearchPosition=" + cannotSearchPosition);
                        if (cannotSearchPosition != -1) {
                            holder.adapter.deleteItem(cannotSearchPosition);
                        }
                        // Only logs when none of the three types was present.
                        if (searchNoDevicePosition == -1 && searchingPosition == -1 && cannotSearchPosition == -1) {
                            LogUtils2.error("ScreenDeviceViewHolder", "[removeDevice] position is error");
                        }
                    }
                    // Looked up again because the deletions above may have shifted the moved row.
                    int toPositionAfterMove = holder.adapter.indexOfItem(holder.screenInfo);
                    int itemCount = BaseRecyclerViewAdapter.safeSize(holder.adapter.items);
                    int nextPosition = toPositionAfterMove + 1;
                    // Keeps the refresh within the list when the moved row is the last item.
                    // Example: 6 items with the row at 5 gives nextPosition 6, so nothing is
                    // refreshed.
                    if (itemCount > nextPosition) {
                        holder.adapter.notifyItemChanged(nextPosition);
                        LogUtils2.debug("ScreenDeviceViewHolder",
                                "[removeDevice] notifyItemChanged (toPositionAfterMove + 1)=" + nextPosition);
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(nextPosition);
                        if (viewHolder instanceof ScreenDeviceViewHolder) {
                            // Uses the count from before the removal. notAddedSize 1 means a
                            // single unadded row existed and now sits below the moved one, so it
                            // goes from Urdr to Usdr.
                            if (notAddedSize == 1) {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUrdrToUsdrAnimating(true);
                            } else {
                                ((ScreenDeviceViewHolder) viewHolder).setBgUrdsToUsdsAnimating(true);
                            }
                        } else {
                            LogUtils2.error("ScreenDeviceViewHolder",
                                    "[removeDevice] tempViewHolder is not ScreenDeviceViewHolder");
                        }
                    }
                }
            }
        });
    }
}
