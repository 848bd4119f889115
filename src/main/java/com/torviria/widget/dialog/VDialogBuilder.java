/*
 * Wraps VDialog.Builder so a caller configures a dialog through one chained API, while this class
 * records in the inherited mDialogFeature bit set which parts were requested: title, icon,
 * message, list type, custom view and buttons. Nearly every setter ORs in its bit, forwards the
 * call to the inner builder and keeps the builder that call returns. The Vigour setters are
 * handled by the base class instead. The array- and list-based choice setters wrap their items in
 * a MultiTypeAdapter kept in mMultiTypeAdapter. create() then builds the dialog, uses the recorded
 * bits to adjust the content padding, attaches the show listener and the adapter, and reports the
 * dialog to ConfigMonitor.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.torviria.resmap.ConfigMonitor;
import com.torviria.resmap.attr.ParserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * VDialog的构建器代理，将各项设置转发给VDialog.Builder，并记录已设置的对话框特性<br><br>
 * <p>使用setMultiTypeMultiChoiceItems()设置自定义item类型的多选布局<br><br>
 * <p>使用setMultiTypeSingleChoiceItems()设置自定义item类型的单选布局<br><br>
 */
public class VDialogBuilder extends BaseDialogBuilder {
    /**
     * Inner builder that does the actual dialog construction; it is created once in the
     * constructor and replaced by the return value of every forwarded call.
     */
    private VDialog.Builder vBuilder = null;

    /**
     * Factory hook called from the constructor to make the inner builder; an override can supply a
     * different VDialog.Builder, but it runs before any subclass constructor body.
     */
    public VDialog.Builder createBuilder(Context context, int themeId) {
        return new VDialog.Builder(context, themeId);
    }

    public VDialogBuilder(Context context) {
        this(context, 0);
    }

    public VDialogBuilder(Context context, int themeId) {
        super(context, themeId);
        mBuilderType = 1;
        // A themeId of zero or below is replaced by getVigourThemeId before it is stored in
        // mThemeId and used for the inner builder; the base constructor still receives the value
        // as passed.
        if (themeId <= 0) {
            themeId = getVigourThemeId(themeId);
        }
        mThemeId = themeId;
        // Must come after the theme substitution so the inner builder gets the resolved theme; it
        // uses mContext rather than the constructor argument.
        vBuilder = createBuilder(mContext, themeId);
    }

    @Override
    public VDialog create() {
        // Each call builds a new dialog from the inner builder's current settings, and the steps
        // below apply to that instance only.
        VDialog dialog = vBuilder.create();
        // Runs after the dialog exists because the styling is applied to the built dialog; it
        // reads the feature bits the setters recorded.
        updateCustomStyle(dialog);
        // Dialog.setOnShowListener replaces any show listener already on the dialog with the base
        // class's baseListener.
        dialog.setOnShowListener(baseListener);
        // Only the choice setters that build a MultiTypeAdapter fill this field; after several
        // such calls only the last adapter is linked to the dialog.
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.setDialog(dialog);
        }
        // Every created dialog, including those from show(), is passed to ConfigMonitor before it
        // is returned.
        ConfigMonitor.get().onDialogCreate(dialog);
        return dialog;
    }

    @Override
    public void updateCustomStyle(Dialog dialog) {
        super.updateCustomStyle(dialog);
        if (vigourView != null) {
            // 国内版且不是list布局时调整scrollview的内边距
            if (VDialogUtils.isDomesticStyle(mContext)
                    && !isDialogHasListView()) {
                // Attributes are read against the theme from getDefaultThemeId, not mThemeId, with
                // no AttributeSet; each getResourceId falls back to the named dimen when the theme
                // leaves the attribute unset.
                TypedArray typedArray = mContext.obtainStyledAttributes(null,
                        R.styleable.VDialog, 0, getDefaultThemeId(mContext));
                int topPadding, bottomPadding;
                // 包含loading
                if ((mDialogFeature & 0x2000) == 0x2000) {
                    // 有loading无标题
                    topPadding = typedArray.getResourceId(R.styleable.VDialog_dialogLoadingTopPaddingNoTitle, R.dimen.torviria_dialog_loading_padding_top_no_title);
                    // 有loading无按钮
                    bottomPadding = typedArray.getResourceId(R.styleable.VDialog_dialogLoadingBottomPaddingNoButton, R.dimen.torviria_dialog_loading_content_padding_bottom_no_button);
                } else {
                    // 无loading无标题
                    topPadding = typedArray.getResourceId(R.styleable.VDialog_dialogContentTopPaddingNoTitle, R.dimen.torviria_dialog_center_content_padding_top_no_title);
                    // 无loading无按钮
                    bottomPadding = typedArray.getResourceId(R.styleable.VDialog_dialogContentBottomPaddingNoButton, R.dimen.torviria_dialog_center_content_padding_bottom_no_button);
                }
                // Recycling before the padding call works because only resource ids, plain ints,
                // are kept from the array.
                typedArray.recycle();
                // Left and right are always torviria_dialog_no_dp; the chosen top value applies
                // only without a title and the bottom one only without buttons. For example, a
                // loading dialog with a title and no buttons gets no_dp on top and
                // dialogLoadingBottomPaddingNoButton at the bottom. All four values are dimen
                // resource ids.
                ParserUtil.setViewPadding(vigourView, R.dimen.torviria_dialog_no_dp, isDialogHasTitle() ? R.dimen.torviria_dialog_no_dp : topPadding, R.dimen.torviria_dialog_no_dp, isDialogHasButton() ? R.dimen.torviria_dialog_no_dp : bottomPadding);
            }
        }
    }

    @Override
    public void updateCustomStyleAfterShow(Dialog dialog) {
        super.updateCustomStyleAfterShow(dialog);
    }

    @Override
    public VDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        // Plain adapters are marked 0x10000, a different bit from the 0x20000 and 0x40000 used by
        // the choice setters, even though some of those also call the inner setAdapter.
        mDialogFeature |= 0x10000;
        vBuilder = vBuilder.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public VDialogBuilder setCancelable(boolean cancelable) {
        // Cancelable and the listener setters record no feature bit; they only forward.
        vBuilder = vBuilder.setCancelable(cancelable);
        return this;
    }

    @Override
    public VDialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        // Cursor lists share bit 0x8000 with both setItems overloads.
        mDialogFeature |= 0x8000;
        vBuilder = vBuilder.setCursor(cursor, listener, labelColumn);
        return this;
    }

    @Override
    public VDialogBuilder setCustomTitle(View customTitleView) {
        // A custom title sets bit 8, separate from bit 1 set by setTitle, so whether
        // isDialogHasTitle counts it is up to the base class.
        mDialogFeature |= 8;
        vBuilder = vBuilder.setCustomTitle(customTitleView);
        return this;
    }

    @Override
    public VDialogBuilder setIcon(int iconId) {
        // All three icon setters record bit 2.
        mDialogFeature |= 2;
        vBuilder = vBuilder.setIcon(iconId);
        return this;
    }

    @Override
    public VDialogBuilder setIcon(Drawable icon) {
        mDialogFeature |= 2;
        vBuilder = vBuilder.setIcon(icon);
        return this;
    }

    @Override
    public VDialogBuilder setIconAttribute(int attrId) {
        mDialogFeature |= 2;
        vBuilder = vBuilder.setIconAttribute(attrId);
        return this;
    }

    @Override
    public VDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x8000;
        vBuilder = vBuilder.setItems(itemsId, listener);
        return this;
    }

    @Override
    public VDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        // This resource-array overload forwards directly and creates no MultiTypeAdapter, so
        // mMultiTypeAdapter keeps whatever an earlier call stored.
        mDialogFeature |= 0x20000;
        vBuilder = vBuilder.setMultiChoiceItems(itemsId, checkedItems, listener);
        return this;
    }

    @Override
    public VDialogBuilder setMessage(int messageId) {
        // Both setMessage overloads record bit 0x10.
        mDialogFeature |= 0x10;
        vBuilder = vBuilder.setMessage(messageId);
        return this;
    }

    @Override
    public VDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        // The negative text setters and setNegativeButtonIcon all record 0x200000, so setting only
        // an icon already marks the button as present.
        mDialogFeature |= 0x200000;
        vBuilder = vBuilder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public VDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        // Neutral text and icon setters share 0x400000.
        mDialogFeature |= 0x400000;
        vBuilder = vBuilder.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public VDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // Positive text and icon setters share 0x100000.
        mDialogFeature |= 0x100000;
        vBuilder = vBuilder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public VDialogBuilder setSubTitle(int subTitleId) {
        // Both subtitle overloads record bit 4.
        mDialogFeature |= 4;
        vBuilder = vBuilder.setSubTitle(subTitleId);
        return this;
    }

    @Override
    public VDialogBuilder setSubTitle(CharSequence subTitle) {
        mDialogFeature |= 4;
        vBuilder = vBuilder.setSubTitle(subTitle);
        return this;
    }

    @Override
    public VDialogBuilder setTitle(int titleId) {
        // Both title overloads record bit 1.
        mDialogFeature |= 1;
        vBuilder = vBuilder.setTitle(titleId);
        return this;
    }

    @Override
    public VDialogBuilder setTitle(CharSequence title) {
        mDialogFeature |= 1;
        vBuilder = vBuilder.setTitle(title);
        return this;
    }

    @Override
    public VDialogBuilder setView(int layoutResId) {
        // The layout-id and View overloads share bit 0x80000.
        mDialogFeature |= 0x80000;
        vBuilder = vBuilder.setView(layoutResId);
        return this;
    }

    @Override
    public VDialogBuilder setVigourCheckBoxMessage(CharSequence message) {
        // The Vigour setters leave the feature bits to the base class and only narrow the return
        // type; the cast throws ClassCastException if the base returns a builder that is not a
        // VDialogBuilder.
        return (VDialogBuilder) super.setVigourCheckBoxMessage(message);
    }

    @Override
    public VDialogBuilder setVigourCheckBoxMessage(int messageId) {
        return (VDialogBuilder) super.setVigourCheckBoxMessage(messageId);
    }


    @Override
    public VDialogBuilder setVigourCustomView(View vigourCustomView) {
        return (VDialogBuilder) super.setVigourCustomView(vigourCustomView);
    }

    @Override
    public VDialogBuilder setVigourDescriptionMessage(CharSequence descriptionMessage) {
        return (VDialogBuilder) super.setVigourDescriptionMessage(descriptionMessage);
    }

    @Override
    public VDialogBuilder setVigourDescriptionMessage(int messageId) {
        return (VDialogBuilder) super.setVigourDescriptionMessage(messageId);
    }

    @Override
    public VDialogBuilder setVigourIconMessage(int resId, CharSequence message) {
        return (VDialogBuilder) super.setVigourIconMessage(resId, message);
    }

    @Override
    public VDialogBuilder setVigourIconMessage(int resId, int messageId) {
        return (VDialogBuilder) super.setVigourIconMessage(resId, messageId);
    }

    @Override
    public VDialogBuilder setVigourList(ArrayList<Integer> customImageViewList, DialogInterface.OnClickListener listener) {
        return (VDialogBuilder) super.setVigourList(customImageViewList, listener);
    }

    @Override
    public VDialogBuilder setVigourList(List<CharSequence[]> contentList, DialogInterface.OnClickListener listener) {
        return (VDialogBuilder) super.setVigourList(contentList, listener);
    }

    @Override
    public VDialogBuilder setVigourMessageCustom(CharSequence messageCustom) {
        return (VDialogBuilder) super.setVigourMessageCustom(messageCustom);
    }

    @Override
    public VDialogBuilder setVigourMessageCustom(int messageId) {
        return (VDialogBuilder) super.setVigourMessageCustom(messageId);
    }

    @Override
    public VDialogBuilder setVigourMessageFirst(CharSequence messageFirst) {
        return (VDialogBuilder) super.setVigourMessageFirst(messageFirst);
    }

    @Override
    public VDialogBuilder setVigourMessageFirst(int messageId) {
        return (VDialogBuilder) super.setVigourMessageFirst(messageId);
    }

    @Override
    public VDialogBuilder setVigourMessageSecond(CharSequence messageSecond) {
        return (VDialogBuilder) super.setVigourMessageSecond(messageSecond);
    }

    @Override
    public VDialogBuilder setVigourMessageSecond(int messageId) {
        return (VDialogBuilder) super.setVigourMessageSecond(messageId);
    }

    @Override
    public VDialogBuilder setVigourProgressLayout() {
        return (VDialogBuilder) super.setVigourProgressLayout();
    }

    @Override
    public VDialogBuilder setVigourTransportMessage(CharSequence transportMessage) {
        return (VDialogBuilder) super.setVigourTransportMessage(transportMessage);
    }

    @Override
    public VDialogBuilder setVigourTransportMessage(int messageId) {
        return (VDialogBuilder) super.setVigourTransportMessage(messageId);
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String label) {
        return (VDialogBuilder) super.setVigourLoadingLayout(label);
    }

    @Override
    public VDialogBuilder setMessage(CharSequence message) {
        mDialogFeature |= 0x10;
        vBuilder = vBuilder.setMessage(message);
        return this;
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String label, boolean trail) {
        return (VDialogBuilder) super.setVigourLoadingLayout(label, trail);
    }

    @Override
    public VDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x200000;
        vBuilder = vBuilder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String label, int frame) {
        return (VDialogBuilder) super.setVigourLoadingLayout(label, frame);
    }

    @Override
    public VDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x400000;
        vBuilder = vBuilder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String label, int frame, boolean trail) {
        return (VDialogBuilder) super.setVigourLoadingLayout(label, frame, trail);
    }

    @Override
    public VDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x100000;
        vBuilder = vBuilder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public VDialogBuilder setVigourLoadingLayout(String label, int frame, int nFrame) {
        return (VDialogBuilder) super.setVigourLoadingLayout(label, frame, nFrame);
    }

    @Override
    public VDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        // Bits are only ever ORed in, never cleared, so mixing list setters leaves several list
        // bits set at once, for example 0x40000 | 0x20000.
        mDialogFeature |= 0x40000;
        ArrayList<MultiTypeData> contentList = new ArrayList<MultiTypeData>();
        // items and each element must be non-null, or this throws NullPointerException. With items
        // {"A","B","C"} and checkedItem 1, only "B" starts checked; -1 or any out-of-range index
        // checks none.
        for (int i = 0; i < items.length; i++) {
            MultiTypeData part = new MultiTypeData();
            part.setTitle(items[i].toString());
            part.setChecked(i == checkedItem);
            contentList.add(part);
        }
        // The click listener is handed to the adapter, and the inner builder receives null
        // instead.
        MultiTypeAdapter adapter = new MultiTypeAdapter(getContext(), contentList, listener);
        // Overwrites any adapter from an earlier choice call, and create() links only this one to
        // the dialog.
        this.mMultiTypeAdapter = adapter;
        vBuilder = vBuilder.setSingleChoiceAdapter(adapter,null);
        return this;
    }

    @Override
    public VDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x8000;
        vBuilder = vBuilder.setItems(items, listener);
        return this;
    }

    @Override
    public VDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        // The Cursor, resource-array and ListAdapter overloads forward directly and leave
        // mMultiTypeAdapter unchanged.
        vBuilder = vBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    @Override
    public VDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        vBuilder = vBuilder.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    @Override
    public VDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        vBuilder = vBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }

    @Override
    public VDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        vBuilder = vBuilder.setOnCancelListener(onCancelListener);
        return this;
    }

    @Override
    public VDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        vBuilder = vBuilder.setOnDismissListener(onDismissListener);
        return this;
    }

    @Override
    public VDialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        vBuilder = vBuilder.setOnItemSelectedListener(listener);
        return this;
    }

    @Override
    public VDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        vBuilder = vBuilder.setOnKeyListener(onKeyListener);
        return this;
    }

    @Override
    public VDialogBuilder setView(View view) {
        mDialogFeature |= 0x80000;
        vBuilder = vBuilder.setView(view);
        return this;
    }

    @Override
    public VDialog show() {
        // Goes through create(), so the styling, show listener, adapter link and ConfigMonitor
        // call all apply; every call makes and shows a new dialog.
        VDialog dialog = create();
        dialog.show();
        return dialog;
    }

    /**
     * checkedItems, when not null, is indexed once per item, so it must be at least as long as
     * items or this throws. The same array is also handed to the adapter.
     */
    @Override
    public VDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        ArrayList<MultiTypeData> contentList = new ArrayList<MultiTypeData>();
        for (int i = 0; i < items.length; i++) {
            MultiTypeData part = new MultiTypeData();
            part.setTitle(items[i].toString());
            // When checkedItems is null, every entry starts unchecked.
            part.setChecked(checkedItems != null && checkedItems[i]);
            contentList.add(part);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(getContext(), contentList, checkedItems, listener);
        this.mMultiTypeAdapter = adapter;
        // Forwarded through the inner setAdapter with a null click listener, yet marked with the
        // multi-choice bit rather than the 0x10000 plain-adapter bit.
        vBuilder = vBuilder.setAdapter(adapter,null);
        return this;
    }

    @Override
    public VDialogBuilder setMultiChoiceItems(Cursor cursor, String labelColumn, String isCheckedColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        vBuilder = vBuilder.setMultiChoiceItems(cursor, labelColumn, isCheckedColumn, listener);
        return this;
    }

    /**
     * vdialog构造器自定义多类型相关使用api<br>
     *
     * @param items    多选布局内容
     * @param listener 多选布局监听事件
     */
    @Override
    public VDialogBuilder setMultiTypeMultiChoiceItems(List<MultiTypeData> items, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        // The caller's list is passed on as given; this method neither copies it nor changes its
        // entries' checked state.
        MultiTypeAdapter adapter = new MultiTypeAdapter(getContext(), items, listener);
        mMultiTypeAdapter = adapter;
        vBuilder = vBuilder.setAdapter(adapter, null);
        return this;
    }

    /**
     * vdialog构造器自定义多类型相关使用api<br>
     *
     * @param items    单选布局内容
     * @param listener 单选布局监听事件
     */
    @Override
    public VDialogBuilder setMultiTypeSingleChoiceItems(List<MultiTypeData> items, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        MultiTypeAdapter adapter = new MultiTypeAdapter(getContext(), items, listener);
        mMultiTypeAdapter = adapter;
        // Same pattern for single choice, but routed through setSingleChoiceAdapter and marked
        // 0x40000.
        vBuilder = vBuilder.setSingleChoiceAdapter(adapter, null);
        return this;
    }


    /**
     * 设置否动态调整listview里面自定义布局的宽度属性<br>
     *
     * @param need
     * @return: VDialogBuilder
     */
    public VDialogBuilder setNeedSpecialMeasureListView(boolean need) {
        // Records no feature bit; it only forwards.
        vBuilder = vBuilder.setNeedSpecialMeasureListView(need);
        return this;
    }

    /**
     * 设置dialog确定按钮图标<br>
     *
     * @param drawable
     * @return: VDialogBuilder
     */
    @Override
    public VDialogBuilder setPositiveButtonIcon(Drawable drawable) {
        mDialogFeature |= 0x100000;
        vBuilder = vBuilder.setPositiveButtonIcon(drawable);
        return this;
    }

    /**
     * 设置dialog中性按钮图标<br>
     *
     * @param drawable
     * @return: VDialogBuilder
     */
    @Override
    public VDialogBuilder setNeutralButtonIcon(Drawable drawable) {
        mDialogFeature |= 0x400000;
        vBuilder = vBuilder.setNeutralButtonIcon(drawable);
        return this;
    }

    /**
     * 设置dialog取消按钮图标<br>
     *
     * @param drawable
     * @return: VDialogBuilder
     */
    @Override
    public VDialogBuilder setNegativeButtonIcon(Drawable drawable) {
        mDialogFeature |= 0x200000;
        vBuilder = vBuilder.setNegativeButtonIcon(drawable);
        return this;
    }

}
