/*
 * Shows a device's battery readings in a container of BatteryLayout views: left, right, box and an
 * overall reading. updateBattery stores the reading, shows each view whose level is above zero and
 * hides the others, then refreshLayout aligns them. The container and all four views are public
 * fields that must be set before updateBattery runs.
 */
package app.devicecontrol;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.connect.center.model.Battery;
import com.vivo.connect.center.view.BatteryLayout;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class BatteryManager {
    public Battery battery;
    public LinearLayout container;
    public Context context;
    public BatteryLayout leftBatteryView;
    public BatteryLayout rightBatteryView;
    public BatteryLayout boxBatteryView;
    public BatteryLayout allBatteryView;

    /**
     * The spread layout applies only when left, right and box are all above zero; a null or
     * partial reading centres every view.
     */
    public final void refreshLayout() {
        LogUtils2.info("BatteryManager", "reFreshLayout is not Tablet");
        Battery current = this.battery;
        if (current != null && current.getLeft() > 0 && this.battery.getRight() > 0 && this.battery.getBox() > 0) {
            // Android Gravity values: 8388627 is START|CENTER_VERTICAL, 17 is CENTER and 8388629
            // is END|CENTER_VERTICAL, so the three views spread from start to end.
            this.leftBatteryView.setGravity(8388627);
            this.rightBatteryView.setGravity(17);
            this.boxBatteryView.setGravity(8388629);
        } else {
            this.leftBatteryView.setGravity(17);
            this.rightBatteryView.setGravity(17);
            this.boxBatteryView.setGravity(17);
            // allBatteryView gets its gravity only in this branch; in the spread case it keeps its
            // earlier gravity.
            this.allBatteryView.setGravity(17);
        }

    }

    public final void updateBattery(Battery battery) {
        LogUtils2.info("BatteryManager", "updateBattery = " + battery);
        View view;
        // A null reading only hides the container; the previously stored battery is kept.
        if (battery == null) {
            view = this.container;
            view.setVisibility(View.GONE);
        } else {
            // An empty reading is stored before the container is hidden, so a later refreshLayout
            // sees it.
            this.battery = battery;
            if (battery.isEmpty()) {
                view = this.container;
                view.setVisibility(View.GONE);
            } else {
                this.container.setVisibility(View.VISIBLE);
                // Each component view is shown only for a level above zero. For example, left 80,
                // right 0, box 50 shows left and box and hides right.
                if (this.battery.getLeft() > 0) {
                    this.leftBatteryView.setVisibility(View.VISIBLE);
                    BatteryLayout layout = this.leftBatteryView;
                    int left = battery.getLeft();
                    layout.updateBattery(left, battery.getLeftChargingState());
                } else {
                    this.leftBatteryView.setVisibility(View.GONE);
                }

                if (this.battery.getRight() > 0) {
                    this.rightBatteryView.setVisibility(View.VISIBLE);
                    BatteryLayout layout = this.rightBatteryView;
                    int right = battery.getRight();
                    layout.updateBattery(right, battery.getRightChargingState());
                } else {
                    view = this.rightBatteryView;
                    view.setVisibility(View.GONE);
                }

                if (this.battery.getBox() > 0) {
                    this.boxBatteryView.setVisibility(View.VISIBLE);
                    BatteryLayout layout = this.boxBatteryView;
                    int box = battery.getBox();
                    layout.updateBattery(box, battery.getBoxChargingState());
                } else {
                    view = this.boxBatteryView;
                    view.setVisibility(View.GONE);
                }

                if (this.battery.getAll() > 0) {
                    this.allBatteryView.setVisibility(View.VISIBLE);
                    BatteryLayout layout = this.allBatteryView;
                    int all = battery.getAll();
                    // The overall view only gets a progress value; no charging state is passed to
                    // it.
                    layout.setProgress(all);
                } else {
                    view = this.allBatteryView;
                    view.setVisibility(View.GONE);
                }

                // Runs only on the visible path. In the example above, right is 0, so every view
                // is centred.
                this.refreshLayout();
            }
        }
    }
}
