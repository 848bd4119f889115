/*
 * Turns a list of MultiTypeData rows into dialog list items. Each item shows an optional icon, a
 * title and an optional subtitle. It also shows a checkbox or a radio button, depending on which
 * listener the constructor received. Each constructor reads two themed minimum-height resource ids
 * and one padding value once. getView then inflates a row or reuses one, binds the data to it, and
 * installs an accessibility delegate. It also attaches a click handler that changes the shared
 * checked flags and calls the listener. setDialog must run before any row is clicked, because
 * every click handler reads the dialog from mDialogRef.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The row data list is held by reference, not copied, so checked flags changed by clicks show up
 * in the caller's list and in later getView calls.
 */
class MultiTypeAdapter extends BaseAdapter {
    /**
     * Adapter position of the radio row last known to be checked, or -1 when none is known. Both
     * radio clicks and binding a checked radio row update it.
     */
    private int mLastSelectedPos = -1;
    private LayoutInflater layoutInflater;
    private List<MultiTypeData> mMultiTypeDataList;
    private DialogInterface.OnClickListener mOnClickListener;
    private DialogInterface.OnMultiChoiceClickListener mOnMultiChoiceClickListener;
    /**
     * Optional caller array that mirrors checkbox state. Only the four-argument constructor sets
     * it, and clicks write into it only for positions inside its bounds.
     */
    private boolean[] mCheckedItems;
    /**
     * Bottom padding in pixels applied to the title when a subtitle is shown. initRes loads it
     * once.
     */
    private int mMainItemPaddingBottom = 0;
    /**
     * Held weakly, so getView may see null. In that case it skips the selector background and the
     * subtitle colour.
     */
    private WeakReference<Context> mContextRef;
    /**
     * Dimension resource ids for a single-line row without an icon and with one. Both fall back to
     * the same dimension when the theme does not set them.
     */
    private int singleMinHeightId = 0;
    private int singleIconMinHeightId = 0;
    /**
     * Stays null until setDialog runs, and the click handlers dereference it.
     */
    private WeakReference<Dialog> mDialogRef = null;

    /**
     * Radio-mode constructor. The style chain takes the first match of isDomestic, isUpperVos7 and
     * isVos6, otherwise the plain Fos alert style, and the attributes are read from that style
     * with no attribute set.
     */
    public MultiTypeAdapter(Context context,List<MultiTypeData> multiTypeDatas,DialogInterface.OnClickListener onClickListener){
        int defaultStyleId = VDialogUtils.isDomestic()?R.style.Vigour_VDialog_Alert:
                (VDialogUtils.isUpperVos7(context)?R.style.Vigour_VDialog_Vos_Alert:
                        (VDialogUtils.isVos6(context)?R.style.Vigour_VDialog_Fos_Alert_Fos15:R.style.Vigour_VDialog_Fos_Alert));
        TypedArray defAttrs = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, defaultStyleId);
        singleMinHeightId = defAttrs.getResourceId(R.styleable.VDialog_dialogListItemSingleMinHeight, R.dimen.torviria_dialog_list_item_singleline_min_height);
        singleIconMinHeightId = defAttrs.getResourceId(R.styleable.VDialog_dialogListItemSingleIconMinHeight, R.dimen.torviria_dialog_list_item_singleline_min_height);
        // Recycled right after the two ids are read; the array is not touched afterwards.
        defAttrs.recycle();
        this.mContextRef = new WeakReference<>(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.mMultiTypeDataList = multiTypeDatas;
        this.mOnClickListener = onClickListener;
        initRes(context);
    }

    /**
     * Checkbox-mode constructor without a caller array, so checked state lives only in each
     * MultiTypeData.
     */
    public MultiTypeAdapter(Context context,List<MultiTypeData> multiTypeDatas,DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener){
        int defaultStyleId = VDialogUtils.isDomestic()?R.style.Vigour_VDialog_Alert:
                (VDialogUtils.isUpperVos7(context)?R.style.Vigour_VDialog_Vos_Alert:
                        (VDialogUtils.isVos6(context)?R.style.Vigour_VDialog_Fos_Alert_Fos15:R.style.Vigour_VDialog_Fos_Alert));
        TypedArray defAttrs = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, defaultStyleId);
        singleMinHeightId = defAttrs.getResourceId(R.styleable.VDialog_dialogListItemSingleMinHeight, R.dimen.torviria_dialog_list_item_singleline_min_height);
        singleIconMinHeightId = defAttrs.getResourceId(R.styleable.VDialog_dialogListItemSingleIconMinHeight, R.dimen.torviria_dialog_list_item_singleline_min_height);
        defAttrs.recycle();
        this.mContextRef = new WeakReference<>(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.mMultiTypeDataList = multiTypeDatas;
        this.mOnMultiChoiceClickListener = onMultiChoiceClickListener;
        initRes(context);
    }

    /**
     * Checkbox-mode constructor whose checkedItems array is updated in place on each toggle,
     * indexed by adapter position.
     */
    public MultiTypeAdapter(Context context,List<MultiTypeData> multiTypeDatas,boolean[] checkedItems,DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener){
        int defaultStyleId = VDialogUtils.isDomestic()?R.style.Vigour_VDialog_Alert:
                (VDialogUtils.isUpperVos7(context)?R.style.Vigour_VDialog_Vos_Alert:
                        (VDialogUtils.isVos6(context)?R.style.Vigour_VDialog_Fos_Alert_Fos15:R.style.Vigour_VDialog_Fos_Alert));
        TypedArray defAttrs = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, defaultStyleId);
        singleMinHeightId = defAttrs.getResourceId(R.styleable.VDialog_dialogListItemSingleMinHeight, R.dimen.torviria_dialog_list_item_singleline_min_height);
        singleIconMinHeightId = defAttrs.getResourceId(R.styleable.VDialog_dialogListItemSingleIconMinHeight, R.dimen.torviria_dialog_list_item_singleline_min_height);
        defAttrs.recycle();
        this.mContextRef = new WeakReference<>(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.mMultiTypeDataList = multiTypeDatas;
        this.mCheckedItems = checkedItems;
        this.mOnMultiChoiceClickListener = onMultiChoiceClickListener;
        initRes(context);
    }

    /**
     * Replaces the view's accessibility delegate so the node is reported as a checkable control
     * with the given state. A non-empty className selects radio semantics and null selects
     * checkbox semantics. It is called on each bind and after each click, so the captured checked
     * value follows the latest state.
     */
    private void initAccessibility(final View view, final boolean checked, final CharSequence className, final String title, final String subTitle, final String allDesc){
        view.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setChecked(checked);
                if(!TextUtils.isEmpty(className)){
                    info.setCollectionItemInfo(null);
                    // The state strings are looked up by name in the platform package at runtime.
                    // If either one is not found, no state description is set.
                    int selectedId = VResUtils.getIdentifier(view.getContext(), "selected", "string", "android");
                    int notSelectId = VResUtils.getIdentifier(view.getContext(), "not_selected", "string", "android");
                    if(selectedId>0 && notSelectId>0){
                        info.setStateDescription(info.isChecked() ? view.getContext().getString(selectedId) : view.getContext().getString(notSelectId));
                        view.setStateDescription(info.isChecked() ? view.getContext().getString(selectedId) : view.getContext().getString(notSelectId));
                    }
                    info.setClassName(RadioButton.class.getName());
                    // An enabled radio row that is already checked is reported as neither
                    // clickable nor checkable, and its select and click actions are removed.
                    if (info.isEnabled() && info.isChecked()) {
                        info.setClickable(false);
                        info.setCheckable(false);
                        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
                        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                    }
                }else{
                    info.setClassName(CheckBox.class.getName());
                    int checkId = VResUtils.getIdentifier(view.getContext(), "checked", "string", "android");
                    int notCheckId = VResUtils.getIdentifier(view.getContext(), "not_checked", "string", "android");
                    if(checkId>0 && notCheckId>0){
                        info.setStateDescription(info.isChecked() ? view.getContext().getString(checkId) : view.getContext().getString(notCheckId));
                        view.setStateDescription(info.isChecked() ? view.getContext().getString(checkId) : view.getContext().getString(notCheckId));
                    }
                }

                // Description precedence: contentDesc wins first. Next comes title and subtitle
                // joined by one space, e.g. "Ringtone" and "Default" give "Ringtone Default". Last
                // comes the title alone. With none of these the node keeps its default
                // description.
                if(allDesc !=null){
                    info.setContentDescription(allDesc);
                }else if(title != null && subTitle != null){
                    info.setContentDescription(title + " " + subTitle);
                }else if(title != null){
                    info.setContentDescription(title);
                }
            }
        });
    }

    private void initRes(Context context) {
        // Converts the dimension to whole pixels once per adapter, not once per bind.
        mMainItemPaddingBottom = VResUtils.getDimensionPixelSize(context,R.dimen.torviria_dialog_multi_type_main_item_padding_bottom);
    }

    @Override
    public int getCount() {
        return mMultiTypeDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMultiTypeDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Mode comes from the listener fields. Only the multi-choice listener set means checkbox
        // rows, and only the click listener set means radio rows. If both are null, rows get no
        // selector control and clicks do nothing.
        boolean checkType=(mOnClickListener == null && mOnMultiChoiceClickListener != null) ? true : false;
        boolean radioType=(mOnClickListener != null && mOnMultiChoiceClickListener == null) ? true : false;
        boolean isMultilineView = false;

        Context context= mContextRef.get();
        // 配置变化时需重新创建列表项
        if(convertView != null && context != null){
            Configuration configuration = context.getResources().getConfiguration();
            // The key joins screen width and height in dp with uiMode, e.g. "360-780-33". A
            // recycled row whose stored key differs is discarded and a fresh row is inflated in
            // its place.
            String tagText = configuration.screenWidthDp+"-"+configuration.screenHeightDp+"-"+configuration.uiMode;
            if(!tagText.equals(convertView.getTag(R.id.torviria_vdialog_multiline_view_tag))){
                isMultilineView = true;
                convertView.setTag(R.id.torviria_vdialog_multiline_view_tag,tagText);
            }
        }
        MultiTypeViewHolder holder = null;
        // The holder sits in the view's default tag. A row is reused only when the key matched, or
        // when no context was available to compute one.
        if(convertView != null && isMultilineView == false){
            holder = (MultiTypeViewHolder)convertView.getTag();
        }else{
            // Inflated without a parent; the list attaches it and supplies its layout params.
            convertView = layoutInflater.inflate(R.layout.torviria_dialog_list_item_multitype_rom14_0, null);
            holder = new MultiTypeViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.list_icon);
            holder.mainItem = (TextView) convertView.findViewById(R.id.list_main_item);
            // Text weight and day/night colours are set only when a row is inflated, because a
            // reused row keeps them.
            if(VDialogUtils.isDomestic()){
                VTextWeightUtils.setTextWeight60(holder.mainItem);
            }else{
                if(VDialogUtils.isUpperVos7(context)){
                    VTextWeightUtils.setTextWeightCustom(holder.mainItem,400);
                }
                if(holder.mainItem instanceof VCustomTextView){
                    ((VCustomTextView)holder.mainItem).setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL,VThemeIconUtils.MY_INDEX_10));
                    ((VCustomTextView)holder.mainItem).setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL,VThemeIconUtils.MY_INDEX_90));
                }
            }
            holder.subItem = (TextView) convertView.findViewById(R.id.list_sub_item);
            holder.dividerView = convertView.findViewById(R.id.divider);
            if(VDialogUtils.isDomestic()){
                VTextWeightUtils.setTextWeight60(holder.subItem);
            }else if(holder.subItem instanceof VCustomTextView){
                ((VCustomTextView)holder.subItem).setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL,VThemeIconUtils.MY_INDEX_70));
                ((VCustomTextView)holder.subItem).setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
            }
            // The selector background needs a context. If the weak reference was cleared, the row
            // keeps the layout's own background.
            if(context != null){
                if(VDialogUtils.isOverseas()){
                    convertView.setBackground(new VListItemSelectorDrawable(context));
                }else if(VDialogUtils.isUpperOriginOs5(context) || VDialogUtils.isUpperVos7(context)){
                    convertView.setBackground(new VListItemSelectorDrawable(context, context.getResources().getColor(R.color.torviria_dialog_item_background_selector_color_rom15_0)));
                }else{
                    convertView.setBackground(new VListItemSelectorDrawable(context));
                }
            }
            LinearLayout selectItemContainer = (LinearLayout) convertView.findViewById(R.id.list_select_item_container);
            // The selector control is built in code and added to the container. It is made
            // non-clickable so the whole row takes the tap, and its id is what the click handlers
            // search for.
            if(checkType){
                CustomCheckBox customCheckBox = CustomCheckBox.createCheckBox(context,0);
                CheckBox checkBox = (CheckBox) customCheckBox.getView();
                checkBox.setVerticalScrollBarEnabled(false);
                checkBox.setId(R.id.list_select_item_container_checkbox);
                checkBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);//勾选框不需要集成到无障碍
                checkBox.setClickable(false);
                checkBox.setGravity(Gravity.CENTER);
                selectItemContainer.addView(checkBox);
                // When the platform control is shown, the container wraps its content instead of
                // keeping its layout size.
                if(customCheckBox.isShowSysCheckBox(checkBox)){
                    ViewGroup.LayoutParams layoutParams = selectItemContainer.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    selectItemContainer.setLayoutParams(layoutParams);
                }
                holder.checkboxView = checkBox;
            }else if(radioType){
                CustomRadioButton customRadioButton = CustomRadioButton.createRadioButton(context);
                RadioButton radioButton = (RadioButton) customRadioButton.getView();
                radioButton.setVerticalScrollBarEnabled(false);
                radioButton.setId(R.id.list_select_item_container_radiobtn);
                radioButton.setClickable(false);
                radioButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                selectItemContainer.addView(radioButton);
                if(customRadioButton.isShowSysRadioBtn(radioButton)){
                    ViewGroup.LayoutParams layoutParams = selectItemContainer.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    selectItemContainer.setLayoutParams(layoutParams);
                }
                holder.radioBtnView = radioButton;
            }
            convertView.setTag(holder);
        }
        MultiTypeData multiTypeData = mMultiTypeDataList.get(position);
        final boolean isCheckType= checkType;
        final boolean isRadioType = radioType;
        final MultiTypeData currentData = multiTypeData;
        // A new listener is set on every bind because it captures this row's position and data.
        // Keeping the old one would let a recycled row act on an earlier item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCheckType){
                    // Toggles the data flag first, then copies the new value to the checkbox, the
                    // caller's array and the listener, so all three agree.
                    currentData.setChecked(!currentData.isChecked());
                    View realCheckBox = v.findViewById(R.id.list_select_item_container_checkbox);
                    if (realCheckBox instanceof CheckBox) {
                        ((CheckBox) realCheckBox).setChecked(currentData.isChecked());
                    }
                    if(mCheckedItems != null && position>=0 && position<mCheckedItems.length){
                        mCheckedItems[position] = currentData.isChecked();
                    }
                    mOnMultiChoiceClickListener.onClick(mDialogRef.get(),position,currentData.isChecked());
                    initAccessibility(v,currentData.isChecked(),null,currentData.getTitle(),currentData.getSubTitle(),currentData.getContentDesc());
                }else if(isRadioType ){
                    // Tapping the row that is already selected only calls the listener again; no
                    // state changes.
                    if(position!=mLastSelectedPos){
                        // Clearing every item keeps at most one item checked, even if several were
                        // preset checked or mLastSelectedPos was out of date.
                        for (MultiTypeData data : mMultiTypeDataList) {
                            data.setChecked(false);
                        }
                        currentData.setChecked(true);
                        View realRadioBtn = v.findViewById(R.id.list_select_item_container_radiobtn);
                        if (realRadioBtn instanceof RadioButton) {
                            ((RadioButton) realRadioBtn).setChecked(currentData.isChecked());
                        }
                        // Only one item may be checked in radio mode, so the previous selection is
                        // cleared in data and, if its row is on screen, in its view.
                        if(mLastSelectedPos != -1){
                            MultiTypeData lastData = mMultiTypeDataList.get(mLastSelectedPos);
                            lastData.setChecked(false);
                            // getChildAt takes an index among visible children, so the adapter
                            // position is offset by the first visible position.
                            int lastChildIndex = mLastSelectedPos - (parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0);
                            View lastRealRadioBtnParent = parent.getChildAt(lastChildIndex);
                            if (lastRealRadioBtnParent != null) {
                                View lastRealRadioBtn = lastRealRadioBtnParent.findViewById(R.id.list_select_item_container_radiobtn);
                                if(lastRealRadioBtn instanceof RadioButton){
                                    ((RadioButton)lastRealRadioBtn).setChecked(lastData.isChecked());
                                }
                            }
                        }
                        // This position becomes the one cleared on the next tap on a different
                        // row.
                        mLastSelectedPos = position;
                        mOnClickListener.onClick(mDialogRef.get(),position);
                        initAccessibility(v,currentData.isChecked(), RadioButton.class.getName(),currentData.getTitle(),currentData.getSubTitle(),currentData.getContentDesc());
                    }else{
                        mOnClickListener.onClick(mDialogRef.get(),position);
                    }
                }
            }
        });

        Drawable icon = currentData.getIcon();
        // A null icon hides the image view entirely, so it takes no space in the row.
        if(icon != null){
            holder.iconView.setImageDrawable(currentData.getIcon());
            holder.iconView.setVisibility(View.VISIBLE);
        }else{
            holder.iconView.setVisibility(View.GONE);
        }
        holder.mainItem.setText(currentData.getTitle());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.mainItem.getLayoutParams();
        // Single-line layout: the title is centred vertically with font padding and no bottom
        // padding, and the subtitle is hidden. The minimum height comes from the icon or no-icon
        // dimension. The two-line branch undoes each of these, because a recycled row may carry
        // either state.
        if(TextUtils.isEmpty(currentData.getSubTitle())){
            holder.mainItem.setIncludeFontPadding(true);
            holder.mainItem.setPadding(holder.mainItem.getPaddingLeft(),holder.mainItem.getPaddingTop(),holder.mainItem.getPaddingRight(),0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.subItem.setVisibility(View.GONE);
            convertView.setMinimumHeight(VResUtils.getDimensionPixelSize(context, singleMinHeightId));
            if(icon == null){
                convertView.setMinimumHeight(VResUtils.getDimensionPixelSize(context, singleMinHeightId));
            }else{
                convertView.setMinimumHeight(VResUtils.getDimensionPixelSize(context, singleIconMinHeightId));
            }
        }else {
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            holder.mainItem.setIncludeFontPadding(false);
            holder.mainItem.setPadding(holder.mainItem.getPaddingLeft(),holder.mainItem.getPaddingTop(),holder.mainItem.getPaddingRight(),mMainItemPaddingBottom);
            holder.subItem.setVisibility(View.VISIBLE);
            holder.subItem.setText(currentData.getSubTitle());
            // A colour id of 0 leaves the subtitle colour unchanged.
            if(currentData.getSubTitleColorResId() != 0 && context !=null){
                holder.subItem.setTextColor(context.getResources().getColor(currentData.getSubTitleColorResId()));
            }
        }
        // Reapplied so that adding or removing CENTER_VERTICAL takes effect.
        holder.mainItem.setLayoutParams(params);
        if(checkType){
            holder.checkboxView.setChecked(currentData.isChecked());
            initAccessibility(convertView,currentData.isChecked(),null,currentData.getTitle(),currentData.getSubTitle(),currentData.getContentDesc());
        }else if(radioType){
            holder.radioBtnView.setChecked(currentData.isChecked());
            // Binding a checked radio row records its position, so a preselected item is cleared
            // when another row is first tapped.
            if(currentData.isChecked()){
                mLastSelectedPos = position;
            }
            initAccessibility(convertView,currentData.isChecked(), RadioButton.class.getName(),currentData.getTitle(),currentData.getSubTitle(),currentData.getContentDesc());
        }
        // Under these OS checks the divider is hidden on the last row and shown on the others.
        // Both states are set because recycled rows may carry either.
        if(VDialogUtils.isUpperOriginOs5(context) || VDialogUtils.isUpperVos7(context)){
            if(position == getCount()-1){
                holder.dividerView.setVisibility(View.GONE);
            }else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * The dialog is held weakly and passed to both listeners on click. Listeners receive null if
     * it has already been collected.
     */
    public void setDialog(Dialog dialog){
        mDialogRef = new WeakReference<>(dialog);
    }

    /**
     * Cached child views of one row, stored as the row's default tag. Only one of checkboxView and
     * radioBtnView is set, matching the adapter's mode when the row was inflated.
     */
    public final static class MultiTypeViewHolder{
        ImageView iconView;
        TextView mainItem;
        TextView subItem;
        View dividerView;
        CheckBox checkboxView;
        RadioButton radioBtnView;

        private MultiTypeViewHolder() {
        }
    }
}
