/*
 * Lists PassiveFunction entries, with one layout for top-level functions and another for
 * sub-functions, chosen by view type 0 or 1. Binding picks a display name (the current name, then
 * the name, then a placeholder), styles the row by enable state, and sets the text color from
 * night mode, material support and dialog style. Each holder stores its function and the base
 * adapter's click listener and sends clicks on its tag container to it.
 */
package device.ui;

import androidx.core.content.ContextCompat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VNightModeUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connectcenter.common.bean.PassiveFunction;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

import app.devices.holder.PassiveFunctionViewHolder;

import device.list.BaseRecyclerViewAdapter;
import device.list.BaseViewHolder;

import java.util.List;

public final class PassiveFunctionAdapter extends BaseRecyclerViewAdapter {
    /**
     * When true, top-level rows use the alternate enter icon and, outside night mode, the text is
     * black.
     */
    public boolean dialogStyle;

    @Override
    public final int getItemViewType(int position) {
        // Sub-functions get type 1, which onCreateViewHolder maps to the dialog item layout.
        return ((PassiveFunction) getItem(position)).isSubFunction() ? 1 : 0;
    }

    public PassiveFunctionAdapter(boolean dialogStyle, List list) {
        super(list);
        this.dialogStyle = dialogStyle;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PassiveFunctionViewHolder viewHolder = (PassiveFunctionViewHolder) holder;
        PassiveFunction passiveFunction = (PassiveFunction) getItem(position);
        boolean dialogMode = dialogStyle;
        viewHolder.passiveFunction = passiveFunction;
        int enableState = passiveFunction.getEnableState();
        // Example: an empty curName with name Wifi shows Wifi; if both are empty, the placeholder
        // below is shown.
        String displayName = TextUtils.isEmpty(passiveFunction.getCurName()) ? passiveFunction.getName() : passiveFunction.getCurName();
        if (TextUtils.isEmpty(displayName)) {
            displayName = "<unknown>";
        }
        View view = viewHolder.rootView;
        TextView textView = viewHolder.descriptionText;
        // State 1 shows the bare name; state 2 adds the partial tag, and any other value adds the
        // disable tag through bindUsabilityText.
        if (enableState == 1) {
            textView.setText(displayName);
            view.setBackgroundResource(passiveFunction.isSubFunction() ? R.drawable.bg_dialog_passive_function_enable : R.drawable.bg_passive_function_enable);
        } else if (enableState == 2) {
            viewHolder.bindUsabilityText(displayName, textView.getContext().getString(R.string.function_partial_enable_tag), passiveFunction.isSubFunction(), dialogMode);
            // The partial state uses one background whether or not the row is a sub-function.
            view.setBackgroundResource(R.drawable.bg_passive_function_partial_enable);
        } else {
            viewHolder.bindUsabilityText(displayName, textView.getContext().getString(R.string.function_disable_tag), passiveFunction.isSubFunction(), dialogMode);
            view.setBackgroundResource(passiveFunction.isSubFunction() ? R.drawable.bg_dialog_passive_function_disable : R.drawable.bg_passive_function_disable);
        }
        // Only top-level rows set the enter icon; sub-function rows keep iconView as inflated.
        if (!passiveFunction.isSubFunction()) {
            int resId = R.drawable.ic_function_enter_svg;
            if (dialogMode) {
                resId = R.drawable.ic_function_enter_svg_using;
            }
            viewHolder.iconView.setImageResource(resId);
        }
        ConnectCenterApp app = AppHolder.sApp;
        // Night mode uses white regardless of dialogStyle; dialogStyle overrides the color with
        // black only in day mode.
        if (VNightModeUtils.isNightMode(app)) {
            textView.setTextColor(ContextCompat.getColor(app, com.torviria.widget.button.R.color.white));
        } else {
            int colorRes = ViewMaterialUtils.isMaterialEnabled(textView.getContext()) ? R.color.device_card_title_text_color : R.color.device_card_title_text_color_rom15;
            if (dialogMode) {
                colorRes = R.color.black;
            }
            textView.setTextColor(ContextCompat.getColor(app, colorRes));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isSubLayout = viewType == 1;
        // Read when the holder is created, so a listener set on the base adapter later does not
        // reach holders that already exist.
        ItemClickListener listener = itemClickListener;
        View inflate = isSubLayout ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_dialog_passive_function, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_passive_function, parent, false);
        PassiveFunctionViewHolder holder = new PassiveFunctionViewHolder(inflate);
        holder.rootView = inflate.findViewById(R.id.item_indicator);
        holder.descriptionText = (TextView) inflate.findViewById(R.id.btn_text);
        holder.tagContainer = (ViewGroup) inflate.findViewById(R.id.item_root);
        holder.iconView = (ImageView) inflate.findViewById(R.id.iv_enter);
        holder.clickCallback = listener;
        // Clicks are taken on the item_root container, with the holder itself as the listener.
        holder.tagContainer.setOnClickListener(holder);
        return holder;
    }
}
