/*
 * Base list adapter that keeps its rows in its own copy of the given list and pairs each change
 * with the matching RecyclerView notification, so the rows on screen stay in step. Lookups by item
 * go through indexOfItem, which matches by equals, so remove, update and upsert find rows the same
 * way. Subclasses read and change the raw items list directly.
 */
package device.list;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bean.IData;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<VH extends BaseViewHolder, DATA extends IData> extends RecyclerView.Adapter<VH> {
    public ArrayList items;
    public ItemClickListener<DATA> itemClickListener;

    public interface ItemClickListener<DATA> {
        void onItemClick(View view, int i, DATA data);
    }

    public BaseRecyclerViewAdapter(List<DATA> list) {
        if (list != null) {
            this.items = new ArrayList<>(list);
        } else {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Clamps the position into range: with 3 items, -2 inserts at 0 and 7 appends at 3.
     */
    public final void addItem(int i, DeviceInfo deviceInfo) {
        if (this.items == null) {
            return;
        }
        LogUtils2.debug("BaseRecyclerViewAdapter", "addItem pos = " + i);
        if (i < 0) {
            i = 0;
        } else if (i > this.items.size()) {
            i = this.items.size();
        }
        this.items.add(i, deviceInfo);
        notifyItemInserted(i);
    }

    public final void removeItem(DeviceInfo deviceInfo) {
        int index = indexOfItem((DATA) deviceInfo);
        // An item not in the list triggers a full refresh instead of a targeted removal.
        if (index == -1) {
            notifyDataSetChanged();
            LogUtils2.debug("BaseRecyclerViewAdapter", "deleteItem itemPosition == -1 ");
        } else {
            // Removal by equals drops the same first match that indexOfItem found.
            this.items.remove(deviceInfo);
            notifyItemRemoved(index);
        }
    }

    public final void updateItemData(DATA data) {
        int index = indexOfItem(data);
        LogUtils2.debug("BaseRecyclerViewAdapter", "updateItemDataOnly itemPosition before = " + index);
        // Replaces the stored item without notifying the view, so a visible row keeps showing the
        // old data until it is rebound.
        if (index != -1) {
            this.items.set(index, data);
        }
        LogUtils2.debug("BaseRecyclerViewAdapter", "updateItemDataOnly itemPosition after = " + (index != -1 ? this.items.get(index) : null));
    }

    public final DATA getItem(int i) {
        // A negative position falls back to the first item; on an empty list both branches throw
        // IndexOutOfBoundsException.
        if (i < 0) {
            LogUtils2.error("BaseRecyclerViewAdapter", "position ---- -1 , error !!!! ");
            return (DATA) this.items.get(0);
        }
        return (DATA) this.items.get(i);
    }

    public final int indexOfItem(DATA data) {
        ArrayList arrayList;
        // Null data or an empty list gives -1 without searching; otherwise the index of the first
        // element equal to data is returned.
        if (data == null || (arrayList = this.items) == null || arrayList.isEmpty()) {
            return -1;
        }
        return this.items.indexOf(data);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void setItems(List<DATA> list) {
        // Copying keeps later changes to the caller's list from reaching the adapter.
        if (list != null) {
            this.items = new ArrayList<>(list);
        } else {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public static int safeSize(ArrayList array) {
        return array == null ? 0 : array.size();
    }

    public final void upsertItem(DeviceInfo deviceInfo) {
        int index = indexOfItem((DATA) deviceInfo);
        if (index == -1) {
            // New items go to the head of the list. This calls notifyItemInserted(0) for the new
            // row.
            this.items.add(0, deviceInfo);
            notifyItemInserted(0);
        } else {
            // An existing row is replaced in place and redrawn.
            this.items.set(index, deviceInfo);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return safeSize(this.items);
    }
}
