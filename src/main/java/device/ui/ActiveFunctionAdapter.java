/*
 * Shows a list of active functions as buttons and fades out the ones marked for removal.
 * onCreateViewHolder builds each row once: it inflates the layout, makes the row focusable, sets
 * the button text weight, wires clicks through a PositionClickListener and, when enabled, a blur
 * touch helper. onBindViewHolder then sets the label, enabled state, text alpha and text color
 * from the ActiveFunction at that position. A row whose item is pending removal fades out, and a
 * RemoveAnimationListener is given the holder, the adapter's listener and the item. Any other row
 * has its fade cancelled and its alpha restored.
 */
package device.ui;

import com.vivo.tipshelper.util.ThemeUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animation2.BlurLayoutHelper;
import app.devices.holder.ActiveFunctionViewHolder;
import app.devices.holder.PositionClickListener;
import app.devices.holder.RemoveAnimationListener;
import com.torviria.core.utils.VNightModeUtils;
import app.connect.AppContext;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import device.list.BaseRecyclerViewAdapter;

import java.util.List;


/**
 * 设备面板活动(业务占用)功能列表适配器
 */
public final class ActiveFunctionAdapter extends BaseRecyclerViewAdapter {

    /**
     * Read on every bind, so a change affects only rows bound afterwards. When true, enabled rows
     * that cannot stop now use black text in day mode instead of the title color.
     */
    public boolean blackTitle;

    public final ActiveFunctionListener listener;

    /**
     * Handed to each RemoveAnimationListener together with the item being faded out.
     */
    public interface ActiveFunctionListener {
        void onRemoveAnimEnd(ActiveFunction activeFunction);
    }

    public ActiveFunctionAdapter(List<ActiveFunction> functionList, boolean blackTitle,
            ActiveFunctionListener activeFunctionListener) {
        // The base adapter holds the list, and onBindViewHolder reads items from it through
        // getItem and casts them back to ActiveFunction.
        super(functionList);
        this.blackTitle = blackTitle;
        this.listener = activeFunctionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured when the holder is created, not on each bind, so a holder created before
        // itemClickListener is set keeps the earlier value for its whole life.
        ItemClickListener<ActiveFunction> itemClickListener = this.itemClickListener;
        ActiveFunctionViewHolder holder = new ActiveFunctionViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_view_active_function, parent, false));
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        // The button is looked up once here; every later step in this method and in
        // onBindViewHolder goes through this reference.
        holder.activeButton = holder.itemView.findViewById(R.id.btn_text);
        // The button text gets weight 600; the default weight is read from resources alongside.
        int defaultFontWeight = holder.itemView.getResources().getInteger(R.integer.default_tv_font_weight13);
        TextView tvText = holder.activeButton.getButtonTextView();
        // getButtonTextView can return null, so the weight and, later, the alpha are applied only
        // when a text view exists.
        if (tvText != null) {
            ThemeUtils.applyFontWeight(tvText, 600);
        }
        // One click listener is made per holder, not per bind, so onBindViewHolder never sets it
        // again for recycled rows.
        holder.activeButton.setOnClickListener(new PositionClickListener(holder, itemClickListener));
        // The blur layer is only added when AppContext.enabled is set; otherwise the button
        // keeps its plain background.
        if (AppContext.enabled) {
            BlurLayoutHelper blurLayoutHelper = new BlurLayoutHelper();
            // The helper is given the button as its view before attachTouchListener is called.
            blurLayoutHelper.view = holder.activeButton;
            blurLayoutHelper.attachTouchListener();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ActiveFunctionViewHolder holder = (ActiveFunctionViewHolder) holder1;
        ActiveFunction activeFunction = (ActiveFunction) getItem(position);
        // The bound item is kept on the holder, so anything that holds the holder can reach the
        // function it currently shows.
        holder.activeFunction = activeFunction;
        String name;
        // TextUtils.isEmpty is true for both null and "", so the plain name is used whenever the
        // current name is missing or blank.
        if (TextUtils.isEmpty(activeFunction.getCurName())) {
            name = activeFunction.getName();
        } else {
            name = activeFunction.getCurName();
        }
        holder.activeButton.setText(name);
        holder.activeButton.setEnabled(activeFunction.isEnable());
        TextView tvText = holder.activeButton.getButtonTextView();
        // Enabled rows get text alpha 0.8 and a color picked in this order: a stoppable function
        // uses the end-button color; otherwise night mode uses white; otherwise blackTitle picks
        // black, or else the material or non-material title color. Disabled rows only get alpha
        // 0.3.
        if (activeFunction.isEnable()) {
            if (tvText != null) {
                tvText.setAlpha(0.8f);
            }
            if (activeFunction.isCanStopNow()) {
                holder.activeButton.setTextColor(holder.itemView.getContext().getColor(R.color.device_card_end_btn_text_color));
            } else {
                if (VNightModeUtils.isNightMode(holder.itemView.getContext())) {
                    holder.activeButton.setTextColor(holder.itemView.getContext().getColor(com.torviria.widget.button.R.color.white));
                } else {
                    // The material check is made against the application object, not the row's
                    // context.
                    int titleColor = ViewMaterialUtils.isMaterialEnabled(AppHolder.sApp)
                            ? R.color.device_card_title_text_color : R.color.device_card_title_text_color_rom15;
                    holder.activeButton.setTextColor(holder.itemView.getContext().getColor(this.blackTitle ? R.color.black :
                            titleColor));
                }
            }
        } else {
            if (tvText != null) {
                tvText.setAlpha(0.3f);
            }
        }
        // A pending row fades to alpha 0 over 100 ms on a symmetric cubic curve.
        if (activeFunction.isRemovePending()) {
            holder.itemView.animate()
                    .alpha(0f)
                    .setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f))
                    .setDuration(100)
                    .setListener(new RemoveAnimationListener(holder, listener, activeFunction))
                    .start();
        } else {
            // The listener is cleared before cancel, so cancelling a fade that is still running on
            // a recycled view does not reach the old RemoveAnimationListener. Alpha is then reset
            // because the view may have been left faded.
            holder.itemView.animate().setListener(null).cancel();
            holder.itemView.setAlpha(1f);
        }
    }
}
