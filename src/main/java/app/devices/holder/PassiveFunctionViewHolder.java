/*
 * Row holder for one passive function. It builds a usability sentence with one coloured part and
 * forwards clicks to the adapter's item listener with the row position. The view fields, the
 * function and the callback are all set from outside. onClick does nothing unless both the
 * function and the callback are set.
 */
package app.devices.holder;

import androidx.core.content.ContextCompat;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.bean.PassiveFunction;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

import device.list.BaseRecyclerViewAdapter;
import device.list.BaseViewHolder;


public final class PassiveFunctionViewHolder extends BaseViewHolder implements View.OnClickListener {
    public View rootView;
    public ImageView iconView;
    public TextView descriptionText;
    public ViewGroup tagContainer;
    public PassiveFunction passiveFunction;
    public BaseRecyclerViewAdapter.ItemClickListener<PassiveFunction> clickCallback;

    public PassiveFunctionViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Replaces every occurrence of start with end, but colours only the replacement at the first
     * occurrence. It returns null when start is absent. For example, text "use A now", start "A"
     * and end "Wi-Fi" give "use Wi-Fi now" with indices 4 to 9 coloured.
     */
    public static SpannableString highlightText(int colorValue, @NonNull String text,
                                                 @NonNull String start, @NonNull String end) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorValue);
        int startIndex = text.indexOf(start);
        SpannableString spannableString = null;
        if (startIndex >= 0) {
            String formatContent = text.replace(start, end);
            spannableString = new SpannableString(formatContent);
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the colour,
            // while text inserted at its end does not.
            spannableString.setSpan(colorSpan, startIndex, startIndex + end.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * Fills function_usability with the function name and puts desc in place of whichever link
     * text occurs in it, coloured by state. If neither link text occurs, the previous text stays.
     * If both occur, the link_text11 result is set last and is the one kept.
     */
    public final void bindUsabilityText(@NonNull String functionName, @NonNull String desc,
                                   boolean isDialog, boolean isOnline) {
        String hint = descriptionText.getContext().getString(R.string.function_usability, functionName);
        String target0 = descriptionText.getContext().getString(R.string.link_text1);
        String target1 = descriptionText.getContext().getString(R.string.link_text11);
        // The normal colour depends on whether material styling is enabled for this context.
        int normalColorRes = ViewMaterialUtils.isMaterialEnabled(descriptionText.getContext())
                ? R.color.item_passive_usability_not_using_tag
                : R.color.item_dialog_passive_usability_tag;
        int dialogColorRes = R.color.item_dialog_passive_usability_tag;
        int onlineColorRes = R.color.item_passive_usability_is_using_tag;
        // Dialog outranks online. For example, isDialog false with isOnline true picks
        // is_using_tag, and both false picks the normal colour.
        int colorRes = isDialog ? dialogColorRes : (isOnline ? onlineColorRes : normalColorRes);
        int color = ContextCompat.getColor(descriptionText.getContext(), colorRes);
        SpannableString highlight0 = PassiveFunctionViewHolder.highlightText(color, hint, target0, desc);
        if (highlight0 != null) {
            descriptionText.setText(highlight0);
        }
        SpannableString highlight1 = PassiveFunctionViewHolder.highlightText(color, hint, target1, desc);
        if (highlight1 != null) {
            descriptionText.setText(highlight1);
        }
    }

    @Override
    public void onClick(View view) {
        if (passiveFunction == null) {
            return;
        }
        if (clickCallback == null) {
            return;
        }
        clickCallback.onItemClick(view, getLayoutPosition(), passiveFunction);
    }
}
