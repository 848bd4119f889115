/*
 * Shows one card option as a row of selectable sound items and sends the user's choice to the
 * device. bindOptionControl takes the option's item list and sets the title, then
 * refreshSoundLayouts builds one SoundItemLayout per item. updateSoundItems later patches item
 * texts in place. Clicks arrive in invokeSoundItem, which throttles them, builds an InvokeService
 * dispatch as JSON and hands it to DeviceControlManager.INSTANCE. soundItems and soundLayouts
 * share one order, so a list index names both an item and its view.
 */
package app.devicecontrol;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.ConnectionDispatchBean;
import com.vivo.connect.center.model.DispatchBean;
import com.vivo.connect.center.model.OptionControl;
import com.vivo.connect.center.model.SoundItem;
import com.vivo.connect.center.view.SoundItemLayout;
import com.vivo.connect.center.view.TwsDeviceCardView;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

import accessibility.LogMessageUtils;
import app.connect.ui.DeviceDataManager;
import app.devicecard.SoundItemCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SoundOptionView implements SoundItemCallback {
    public static Dialog dialog;
    /**
     * Index of the last checked item seen by refreshSoundLayouts. It is left unchanged when no
     * item is checked.
     */
    public int checkedIndex;
    public final Context context;
    public BaseDevice device;
    public final LinearLayout controlLayout;
    public OptionControl optionControl;
    public final RelativeLayout rootLayout;
    public final TwsDeviceCardView cardView;
    public String serviceId;
    public List<SoundItem> soundItems;
    /**
     * Built from soundItems in the same order. It stays empty until refreshSoundLayouts runs on a
     * non-empty list.
     */
    public final ArrayList soundLayouts = new ArrayList();
    public final TextView titleView;
    public boolean requesting;

    public SoundOptionView(Context context, TwsDeviceCardView twsDeviceCardView, View view) {
        this.context = context;
        this.cardView = twsDeviceCardView;
        this.rootLayout = (RelativeLayout) view;
        this.controlLayout = (LinearLayout) view.findViewById(R.id.control_layout);
        this.titleView = (TextView) view.findViewById(R.id.title_text);
    }

    /**
     * Returns the first checked position, or -1 when the list is null, empty or has nothing
     * checked. For example, checked flags false, true, true give 1.
     */
    public final int getCheckedIndex() {
        List<SoundItem> list = this.soundItems;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < this.soundItems.size(); i++) {
                if (this.soundItems.get(i).isChecked()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Before any layouts exist, the whole row is rebuilt from soundItems and the given list is
     * ignored.
     */
    public final void updateSoundItems(ArrayList arrayList) {
        if (this.soundLayouts.isEmpty()) {
            refreshSoundLayouts(false);
            return;
        }
        // For each current item, the first incoming item with the same sound key wins, and only
        // its text is copied. Items without a match keep their text. Example: current key A
        // showing "Off" and incoming A showing "On" updates index 0.
        for (int i = 0; i < this.soundItems.size(); i++) {
            SoundItem soundItem2 = this.soundItems.get(i);
            Iterator<?> it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SoundItem soundItem3 = (SoundItem) it.next();
                if (soundItem2 != null && soundItem3 != null && TextUtils.equals(soundItem2.getSoundKey(), soundItem3.getSoundKey())) {
                    String text = soundItem2.getText();
                    String text2 = soundItem3.getText();
                    if (!TextUtils.equals(text, text2)) {
                        soundItem2.setText(text2);
                        // Posting to the root view runs the view change on the UI thread. The
                        // index is valid there because soundLayouts mirrors soundItems.
                        this.rootLayout.post(new SoundTextUpdateTask(this, i, text2));
                    }
                    break;
                }
            }
        }
    }

    /**
     * A null or empty list returns before anything is cleared, so the old row stays on screen.
     * Otherwise old layouts and child views are dropped, and one layout is added per item.
     */
    public final void refreshSoundLayouts(boolean using) {
        List<SoundItem> list = this.soundItems;
        if (list == null || list.size() == 0) {
            LogUtils2.info("OptionControlManager", " soundItem is null ");
            return;
        }
        int size = this.soundItems.size();
        this.soundLayouts.clear();
        this.controlLayout.removeAllViews();
        LogUtils2.info("OptionControlManager", "size = " + size);
        for (int i = 0; i < size; i++) {
            Context context = this.context;
            if (i >= size) {
                View view = new View(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
                layoutParams.gravity = 17;
                layoutParams.weight = 1.0f;
                this.controlLayout.addView(view, layoutParams);
            } else {
                SoundItem soundItem = this.soundItems.get(i);
                if (soundItem.isChecked()) {
                    // When several items are checked the last one wins here, whereas
                    // getCheckedIndex returns the first.
                    this.checkedIndex = i;
                }
                LogUtils2.info("OptionControlManager", LogMessageUtils.appendInt(" index = ", i, " checked = ").append(soundItem.isChecked()).append("; mCheckedIndex  = ").append(this.checkedIndex).toString());
                SoundItemLayout soundItemLayout = new SoundItemLayout(context, null);
                soundItemLayout.setDevice(this.device);
                // The flag is true only when serviceId is exactly "twsconn_noice_reduction".
                soundItemLayout.setData(soundItem, TextUtils.equals(this.serviceId, "twsconn_noice_reduction"));
                soundItemLayout.setTag(Integer.valueOf(i));
                // Zero width with weight 1 gives each item an equal share of the row.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2);
                layoutParams2.gravity = 17;
                layoutParams2.weight = 1.0f;
                this.soundLayouts.add(soundItemLayout);
                this.controlLayout.addView(soundItemLayout, layoutParams2);
                // Content gravity depends on count and position. With two items both get 17.
                // Otherwise index 0 gets 8388627, index 2 gets 8388629 and the rest get 17, so
                // four items get 8388627, 17, 8388629, 17.
                if (size == 2) {
                    soundItemLayout.setItemContentGravity(17);
                } else if (i == 0) {
                    soundItemLayout.setItemContentGravity(8388627);
                } else if (i == 2) {
                    soundItemLayout.setItemContentGravity(8388629);
                } else {
                    soundItemLayout.setItemContentGravity(17);
                }
                soundItemLayout.setSoundItemClickListener(this);
            }
        }
    }

    /**
     * When the option or its sound list is null or empty, the whole row is hidden and the previous
     * items stay. Otherwise each non-null item is stamped with loadType and the layouts are
     * rebuilt. using only picks the title colour, and only under material styling.
     */
    public final void bindOptionControl(String loadType, OptionControl optionControl, boolean using) {
        RelativeLayout relativeLayout = this.rootLayout;
        if (optionControl == null || AdbLogConfig.isNullOrEmpty(optionControl.getListSounds())) {
            relativeLayout.setVisibility(View.GONE);
            return;
        }
        relativeLayout.setVisibility(View.VISIBLE);
        List<SoundItem> listSounds = optionControl.getListSounds();
        this.soundItems = listSounds;
        if (!AdbLogConfig.isNullOrEmpty(listSounds)) {
            for (SoundItem soundItem : this.soundItems) {
                if (soundItem != null) {
                    soundItem.setLoadingType(loadType);
                }
            }
        }
        LogUtils2.info("OptionControlManager", "optionControl = " + optionControl);
        this.optionControl = optionControl;
        // The property name is the preferred title, and the plain name is used when it is null or
        // empty.
        boolean isEmpty = TextUtils.isEmpty(optionControl.getPropertyName());
        TextView textView = this.titleView;
        if (!isEmpty) {
            textView.setText(optionControl.getPropertyName());
        } else {
            textView.setText(optionControl.getName());
        }
        Context context = this.context;
        if (ViewMaterialUtils.isMaterialEnabled(context)) {
            textView.setTextColor(context.getColor(using ? R.color.find_title_color_using : R.color.find_title_color_normal));
        }
        refreshSoundLayouts(using);
    }

    /**
     * Needs device to be set and index to be a valid position in soundItems.
     */
    @Override
    public final void invokeSoundItem(int index) {
        if (this.device == null) {
            LogUtils2.warn("OptionControlManager", "updateSoundItemStatus mDevice is null");
            return;
        }
        // lastClickTime lives on the card view, so the window is shared with anything else using
        // that card. The check is strict: after a click at 5000, a click at 6000 is dropped and
        // one at 6001 is accepted.
        TwsDeviceCardView twsDeviceCardView = this.cardView;
        // ignore clicks within 1000 ms of the previous one
        if (System.currentTimeMillis() - twsDeviceCardView.lastClickTime > 1000L) {
            DeviceDataManager.InstanceHolder.INSTANCE.recordEventTime(this.device.getId(), this.serviceId);
            SoundItem soundItem = this.soundItems.get(index);
            if (soundItem == null) {
                LogUtils2.error("OptionControlManager", "reportClick, soundItem is null");
            } else if (this.optionControl == null) {
                LogUtils2.error("OptionControlManager", "reportClickResult, mOptionControl is null");
            } else {
                twsDeviceCardView.reportSoundClick(1, this.optionControl.getReportNameZH() + "-" + soundItem.getReportSoundNameZH());
            }
            // The click time is refreshed even when reporting was skipped, so the next throttle
            // window starts here.
            twsDeviceCardView.lastClickTime = System.currentTimeMillis();
            DispatchBean dispatchBean = new DispatchBean();
            dispatchBean.setEvent("InvokeService");
            dispatchBean.setServiceId(this.serviceId);
            dispatchBean.setDeviceId(this.device.getId());
            dispatchBean.setConnDeviceId(this.device.getId());
            dispatchBean.setOption(soundItem.getSoundKey());
            dispatchBean.setState(1);
            // By default the DispatchBean is wrapped together with the device and service ids.
            // Devices whose secondary type is not 0 get the bare DispatchBean JSON instead.
            String json = new Gson().toJson(new ConnectionDispatchBean(this.device.getId(), this.serviceId, dispatchBean));
            if (this.device.getSecondaryType() != 0) {
                json = new Gson().toJson(dispatchBean);
            }
            LogUtils2.info("OptionControlManager", "getDeviceId = " + LogUtils2.maskId(this.device.getId()) + ", getServiceId = " + this.serviceId + ", json = " + json);
            this.requesting = true;
            DeviceControlManager.INSTANCE.dispatchService(json, new SoundItemResultCallback(this, soundItem, index));
        } else {
            LogUtils2.info("OptionControlManager", "updateSoundItemStatus  time less than 1000ms ");
        }
    }
}
