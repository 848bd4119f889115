/*
 * Builds Android dialogs through a facade that picks one of two builder implementations when it is
 * constructed and then passes each fluent setter and getter on to that delegate. The constructor
 * reads the merged ROM version and the overseas flag once and keeps the chosen builder for the
 * life of the object. Setters that take an int resource id either forward it unchanged or turn it
 * into text through the delegate's context, then go through the matching CharSequence overload.
 * create() asks the delegate for the dialog and then runs the overridable updateCustomStyle hook,
 * and show() builds on create(), so styling always happens before the dialog is shown.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.DialogInterface.OnShowListener;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torviria.core.utils.VRomVersionUtils;

import java.util.ArrayList;
import java.util.List;

public class VigourDialogBuilder {
    private static final String TAG = "VDialog/VigourDialogBuilder";
    private static final float TARGET_VISION = 13.0f;
    private static final float TARGET_VISION_GLOBAL_THEME = 14.0f;
    /**
     * Starts at -1 and is overwritten in the constructor before any branching; after that it is
     * only read by the builder selection.
     */
    private float mRomVersion = -1.0f;
    /**
     * Starts as null, but every branch of the constructor assigns a builder, so it is non-null
     * once construction returns. Every public method dereferences it, so all configuration lives
     * in this delegate rather than in this class.
     */
    private BaseDialogBuilder mBuilder = null;

    /**
     * Passes theme 0, so the delegate gets the same value as a caller who explicitly chose theme
     * 0.
     */
    public VigourDialogBuilder(Context context) {
        this(context, 0);
    }

    /**
     * The overseas check wins regardless of version; otherwise the comparison is inclusive. For
     * example, a non-overseas device reporting 12.5 gets FrameworkDialogBuilder, while one
     * reporting exactly 13.0 gets VDialogBuilder.
     */
    public VigourDialogBuilder(Context context, int theme) {
        this.mRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        if (VDialogUtils.isOverseas()) {
            this.mBuilder = new VDialogBuilder(context, theme);
        } else if (this.mRomVersion >= 13.0f) {
            this.mBuilder = new VDialogBuilder(context, theme);
        } else {
            this.mBuilder = new FrameworkDialogBuilder(context, theme);
        }
    }

    /**
     * Empty hook for subclasses. create() calls it with the dialog the delegate just built, before
     * returning it, so any style changes made here are already applied when show() displays the
     * dialog.
     */
    public void updateCustomStyle(Dialog dialog) {
    }

    /**
     * The result is whatever the delegate builds, passed through updateCustomStyle first, so
     * subclasses see every dialog this class hands out.
     */
    public Dialog create() {
        Dialog dialog = this.mBuilder.create();
        updateCustomStyle(dialog);
        return dialog;
    }

    /**
     * Goes through create() instead of the delegate directly, so the updateCustomStyle hook also
     * runs on this path before dialog.show().
     */
    public Dialog show() {
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }

    /**
     * Comes from the delegate rather than a stored field; the int-resource overloads below use it
     * to resolve text, so they depend on the constructor having set mBuilder.
     */
    public Context getContext() {
        return this.mBuilder.getContext();
    }

    /**
     * Each setter follows the same pattern: forward the value unchanged to the delegate and return
     * this, so calls can be chained in any order before create() or show().
     */
    public VigourDialogBuilder setTitle(CharSequence title) {
        this.mBuilder.setTitle(title);
        return this;
    }

    public VigourDialogBuilder setTitle(int titleId) {
        this.mBuilder.setTitle(titleId);
        return this;
    }

    public VigourDialogBuilder setSubTitle(CharSequence subTitle) {
        this.mBuilder.setSubTitle(subTitle);
        return this;
    }

    public VigourDialogBuilder setSubTitle(int subTitleId) {
        this.mBuilder.setSubTitle(subTitleId);
        return this;
    }

    public VigourDialogBuilder setCustomTitle(View customTitleView) {
        this.mBuilder.setCustomTitle(customTitleView);
        return this;
    }

    public VigourDialogBuilder setMessage(CharSequence message) {
        this.mBuilder.setMessage(message);
        return this;
    }

    public VigourDialogBuilder setMessage(int messageId) {
        this.mBuilder.setMessage(messageId);
        return this;
    }

    /**
     * Returns the delegate's view object directly; whether it exists, or is filled in before
     * create(), depends on which builder the constructor chose.
     */
    public VDialogContentMessageTextView getFirstMessageTextView() {
        return this.mBuilder.getFirstMessageTextView();
    }

    public VDialogContentMessageTextView getSecondMessageTextView() {
        return this.mBuilder.getSecondMessageTextView();
    }

    public VigourDialogBuilder setVigourCustomView(View view) {
        this.mBuilder.setVigourCustomView(view);
        return this;
    }

    public VigourDialogBuilder setVigourDescriptionMessage(CharSequence message) {
        this.mBuilder.setVigourDescriptionMessage(message);
        return this;
    }

    public TextView getDescriptionMessageTextView() {
        return this.mBuilder.getDescriptionMessageTextView();
    }

    public VigourDialogBuilder setVigourMessageFirst(CharSequence message) {
        this.mBuilder.setVigourMessageFirst(message);
        return this;
    }

    public VigourDialogBuilder setVigourMessageSecond(CharSequence message) {
        this.mBuilder.setVigourMessageSecond(message);
        return this;
    }

    public VigourDialogBuilder setVigourCheckBoxMessage(CharSequence message) {
        this.mBuilder.setVigourCheckBoxMessage(message);
        return this;
    }

    /**
     * Resolves the resource id to text here and routes through the CharSequence overload, so a
     * subclass that overrides that overload also affects this one. The other int overloads that
     * call getText() below work the same way.
     */
    public VigourDialogBuilder setVigourCheckBoxMessage(int messageId) {
        return setVigourCheckBoxMessage(getContext().getText(messageId));
    }

    public View getVigourCheckBox() {
        return this.mBuilder.getVigourCheckBox();
    }

    public VigourDialogBuilder setVigourDescriptionMessage(int messageId) {
        return setVigourDescriptionMessage(getContext().getText(messageId));
    }

    public VigourDialogBuilder setVigourMessageFirst(int messageId) {
        return setVigourMessageFirst(getContext().getText(messageId));
    }

    public VigourDialogBuilder setVigourMessageSecond(int messageId) {
        return setVigourMessageSecond(getContext().getText(messageId));
    }

    public VigourDialogBuilder setIcon(int iconId) {
        this.mBuilder.setIcon(iconId);
        return this;
    }

    public VigourDialogBuilder setIcon(Drawable icon) {
        this.mBuilder.setIcon(icon);
        return this;
    }

    public VigourDialogBuilder setIconAttribute(int attrId) {
        this.mBuilder.setIconAttribute(attrId);
        return this;
    }

    public VigourDialogBuilder setPositiveButtonIcon(Drawable icon) {
        this.mBuilder.setPositiveButtonIcon(icon);
        return this;
    }

    public VigourDialogBuilder setNegativeButtonIcon(Drawable icon) {
        this.mBuilder.setNegativeButtonIcon(icon);
        return this;
    }

    public VigourDialogBuilder setNeutralButtonIcon(Drawable icon) {
        this.mBuilder.setNeutralButtonIcon(icon);
        return this;
    }

    /**
     * Button text and listener go to the delegate together; the int overloads pass the resource id
     * through unchanged, so the delegate resolves them, unlike the getText()-based overloads.
     */
    public VigourDialogBuilder setPositiveButton(CharSequence text, OnClickListener listener) {
        this.mBuilder.setPositiveButton(text, listener);
        return this;
    }

    public VigourDialogBuilder setPositiveButton(int textId, OnClickListener listener) {
        this.mBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public VigourDialogBuilder setNegativeButton(CharSequence text, OnClickListener listener) {
        this.mBuilder.setNegativeButton(text, listener);
        return this;
    }

    public VigourDialogBuilder setNegativeButton(int textId, OnClickListener listener) {
        this.mBuilder.setNegativeButton(textId, listener);
        return this;
    }

    public VigourDialogBuilder setNeutralButton(CharSequence text, OnClickListener listener) {
        this.mBuilder.setNeutralButton(text, listener);
        return this;
    }

    public VigourDialogBuilder setNeutralButton(int textId, OnClickListener listener) {
        this.mBuilder.setNeutralButton(textId, listener);
        return this;
    }

    public VigourDialogBuilder setCancelable(boolean cancelable) {
        this.mBuilder.setCancelable(cancelable);
        return this;
    }

    public VigourDialogBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.mBuilder.setOnCancelListener(onCancelListener);
        return this;
    }

    public VigourDialogBuilder setOnDialogShowListener(OnShowListener onDialogShowListener) {
        this.mBuilder.setOnDialogShowListener(onDialogShowListener);
        return this;
    }

    public VigourDialogBuilder setOnDismissListener(OnDismissListener onDismissListener) {
        this.mBuilder.setOnDismissListener(onDismissListener);
        return this;
    }

    public VigourDialogBuilder setOnKeyListener(OnKeyListener onKeyListener) {
        this.mBuilder.setOnKeyListener(onKeyListener);
        return this;
    }

    public VigourDialogBuilder setItems(int itemsId, OnClickListener listener) {
        this.mBuilder.setItems(itemsId, listener);
        return this;
    }

    public VigourDialogBuilder setItems(CharSequence[] items, OnClickListener listener) {
        this.mBuilder.setItems(items, listener);
        return this;
    }

    /**
     * Each array in the list is handed over as is; the ArrayList<Integer> overload at the end of
     * the class builds this list from resource ids.
     */
    public VigourDialogBuilder setVigourList(List<CharSequence[]> list, OnClickListener listener) {
        this.mBuilder.setVigourList(list, listener);
        return this;
    }

    public VigourDialogBuilder setAdapter(ListAdapter adapter, OnClickListener listener) {
        this.mBuilder.setAdapter(adapter, listener);
        return this;
    }

    public VigourDialogBuilder setCursor(Cursor cursor, OnClickListener listener, String labelColumn) {
        this.mBuilder.setCursor(cursor, listener, labelColumn);
        return this;
    }

    public VigourDialogBuilder setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mBuilder.setOnItemSelectedListener(listener);
        return this;
    }

    /**
     * The checkedItems array is handed to the delegate with no length check against the item count
     * here.
     */
    public VigourDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
        this.mBuilder.setMultiChoiceItems(itemsId, checkedItems, listener);
        return this;
    }

    public VigourDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
        this.mBuilder.setMultiChoiceItems(items, checkedItems, listener);
        return this;
    }

    public VigourDialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, OnMultiChoiceClickListener listener) {
        this.mBuilder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    /**
     * Takes MultiTypeData items instead of plain text; the multi-choice form uses an
     * OnMultiChoiceClickListener, while the single-choice form below uses a plain OnClickListener.
     */
    public VigourDialogBuilder setMultiTypeMultiChoiceItems(List<MultiTypeData> multiTypeItems, OnMultiChoiceClickListener listener) {
        this.mBuilder.setMultiTypeMultiChoiceItems(multiTypeItems, listener);
        return this;
    }

    public VigourDialogBuilder setMultiTypeSingleChoiceItems(List<MultiTypeData> multiTypeItems, OnClickListener listener) {
        this.mBuilder.setMultiTypeSingleChoiceItems(multiTypeItems, listener);
        return this;
    }

    public VigourDialogBuilder setView(int layoutResId) {
        this.mBuilder.setView(layoutResId);
        return this;
    }

    public VigourDialogBuilder setView(View view) {
        this.mBuilder.setView(view);
        return this;
    }

    public ImageView getIconMessageImageView() {
        return this.mBuilder.getIconMessageImageView();
    }

    public TextView getIconMessageTextView() {
        return this.mBuilder.getIconMessageTextView();
    }

    public VigourDialogBuilder setVigourIconMessage(int iconRes, int messageId) {
        return setVigourIconMessage(iconRes, getContext().getText(messageId));
    }

    public VigourDialogBuilder setVigourIconMessage(int iconRes, CharSequence message) {
        this.mBuilder.setVigourIconMessage(iconRes, message);
        return this;
    }

    public VigourDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, OnClickListener listener) {
        this.mBuilder.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    public VigourDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, OnClickListener listener) {
        this.mBuilder.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    public VigourDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, OnClickListener listener) {
        this.mBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    public VigourDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, OnClickListener listener) {
        this.mBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }

    public VigourDialogBuilder setVigourMessageCustom(int messageId) {
        return setVigourMessageCustom(getContext().getText(messageId));
    }

    public VigourDialogBuilder setVigourMessageCustom(CharSequence message) {
        this.mBuilder.setVigourMessageCustom(message);
        return this;
    }

    public TextView getCustomMessageTextView() {
        return this.mBuilder.getCustomMessageTextView();
    }

    /**
     * Shortest form: defaults to style 0 and cancelable true by delegating to the three-argument
     * overload.
     */
    public VigourDialogBuilder setVigourLoadingLayout(String message) {
        return setVigourLoadingLayout(message, 0, true);
    }

    /**
     * Calls the delegate directly with cancelable true instead of routing through the (String,
     * int, boolean) overload, so a subclass override of that overload is not reached from here.
     */
    public VigourDialogBuilder setVigourLoadingLayout(String message, int style) {
        this.mBuilder.setVigourLoadingLayout(message, style, true);
        return this;
    }

    /**
     * Keeps the caller's cancelable choice but fixes style at 0.
     */
    public VigourDialogBuilder setVigourLoadingLayout(String message, boolean cancelable) {
        return setVigourLoadingLayout(message, 0, cancelable);
    }

    public VigourDialogBuilder setVigourLoadingLayout(String message, int style, boolean cancelable) {
        this.mBuilder.setVigourLoadingLayout(message, style, cancelable);
        return this;
    }

    /**
     * The third int is a layout style passed to a different delegate overload; this form has no
     * cancelable argument, so any default for it comes from the delegate.
     */
    public VigourDialogBuilder setVigourLoadingLayout(String message, int style, int layoutStyle) {
        this.mBuilder.setVigourLoadingLayout(message, style, layoutStyle);
        return this;
    }

    public VigourDialogBuilder setVigourTransportMessage(int messageId) {
        return setVigourTransportMessage(getContext().getText(messageId));
    }

    public VigourDialogBuilder setVigourTransportMessage(CharSequence message) {
        this.mBuilder.setVigourTransportMessage(message);
        return this;
    }

    public TextView getTransportTextView() {
        return this.mBuilder.getTransportTextView();
    }

    public TextView getProgressPercentTextView() {
        return this.mBuilder.getProgressPercentTextView();
    }

    public TextView getProgressTextView() {
        return this.mBuilder.getProgressTextView();
    }

    public View getVigourProgressBar() {
        return this.mBuilder.getVigourProgressBar();
    }

    /**
     * Takes no arguments; the progress views can be fetched afterwards through
     * getVigourProgressBar, getProgressTextView and getProgressPercentTextView.
     */
    public VigourDialogBuilder setVigourProgressLayout() {
        this.mBuilder.setVigourProgressLayout();
        return this;
    }

    /**
     * Turns each resource id into its text array, keeping the input order, then uses the List
     * overload. For example, two ids give a list of two arrays in the same order, and an empty
     * input forwards an empty list. A null element fails when unboxed by intValue().
     */
    public VigourDialogBuilder setVigourList(ArrayList<Integer> arrays, OnClickListener listener) {
        List<CharSequence[]> list = new ArrayList<>();
        for (Integer i : arrays) {
            // Resources.getTextArray throws Resources.NotFoundException for an id that is not a
            // string array resource, which aborts the whole conversion before anything is
            // forwarded.
            list.add(getContext().getResources().getTextArray(i.intValue()));
        }
        return setVigourList(list, listener);
    }

    /**
     * Returns the delegate's root view, which a caller can use to reach parts of the layout that
     * have no getter of their own here.
     */
    public View getVigourView() {
        return this.mBuilder.getVigourView();
    }
}
