/*
 * Maps the base dialog builder's API onto a platform AlertDialog.Builder kept in aBuilder. Most
 * setters forward their arguments to that builder and also OR a flag into the inherited
 * mDialogFeature mask. Title, icon and subtitle are gathered into one custom title view that is
 * inflated on demand, and the choice-item setters supply their own styled ArrayAdapters. create()
 * builds the AlertDialog and applies updateCustomStyle for padding and dim;
 * updateCustomStyleAfterShow later recolors the buttons and sets the list choice mode. The
 * delete/mark flags from the constructor and the mCheckedItems array from the multi-choice setter
 * are read again in that after-show step, so the setters must run before create().
 */
package com.torviria.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ConfigMonitor;
import com.torviria.resmap.attr.ParserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder variant over the platform AlertDialog.Builder; each setter returns this so calls can be
 * chained, and each forwarded call stores the builder's return value back into aBuilder.
 */
public class FrameworkDialogBuilder extends BaseDialogBuilder {

    /**
     * The platform builder that every forwarded setter writes into; AlertDialog.Builder setters
     * return the same instance, so the reassignments keep pointing at one builder.
     */
    private AlertDialog.Builder aBuilder = null;

    /**
     * True only for theme ids -3 and -6; after show it gives the positive button the delete text
     * color, plus the delete background on ROM 13 and above.
     */
    private boolean isDeleteStyle = false;
    /**
     * True only for theme ids -2 and -5; it is read only on the ROM 13 and above path, where the
     * positive button gets the ok or main-theme color and a highlighted background.
     */
    private boolean isMarkStyle = false;
    /**
     * Last text given to setTitle, kept so that when setIcon or setSubTitle later inflates the
     * custom title view, the title can be copied into it.
     */
    private CharSequence titleString = null;
    /**
     * Custom title view created by initTitleLayout; it stays null until an icon or subtitle is
     * set, and while it is null setTitle uses the platform title.
     */
    private View vigourTitleView = null;
    private boolean[] mCheckedItems = null;// 记录选择的多个chooser item
    /**
     * Listener from the array-based setMultiChoiceItems; it is not handed to aBuilder but attached
     * to the ListView after show, where it receives the dialog, the position and the list's new
     * checked state.
     */
    private DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener = null;


    /**
     * Passes theme id 0, which takes the non-positive branch of the two-argument constructor.
     */
    public FrameworkDialogBuilder(Context context) {
        this(context, 0);
    }

    /**
     * Non-positive theme ids choose a style variant: they set the delete/mark flags and, when
     * VDialogUtils.isOverseas() is false, are replaced by a named alert style looked up at
     * runtime. Positive ids are used as given and stored in mThemeId.
     */
    public FrameworkDialogBuilder(Context context, int themeId) {
        super(context, themeId);
        // Identifies this subclass to base-class code through mBuilderType.
        mBuilderType = 2;
        // Example: themeId -3 sets isDeleteStyle, -5 sets isMarkStyle, and 0 or -1 set neither; in
        // each case the id is then replaced by the looked-up style id unless isOverseas() is true.
        if (themeId <= 0) {
            isDeleteStyle = (themeId == -3 || themeId == -6);
            isMarkStyle = (themeId == -2 || themeId == -5);
            // getIdentifier returns 0 when no such style exists, so a failed lookup still reaches
            // the default-builder branch below.
            if (!VDialogUtils.isOverseas()) {
                themeId = mContext.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
            }
        }
        // Reached with a non-positive id when isOverseas() is true or the lookup failed; the
        // builder then uses the context's default alert dialog theme and mThemeId is not assigned.
        if (themeId <= 0) {
            aBuilder = new AlertDialog.Builder(mContext);
        } else {
            mThemeId = themeId;
            aBuilder = new AlertDialog.Builder(mContext, themeId);
        }
    }

    /**
     * Builds a dialog from everything set so far and applies the pre-show styling; it does not
     * show the dialog.
     */
    @Override
    public AlertDialog create() {
        // Styling has to follow creation because updateCustomStyle works on this dialog's window
        // attributes and on views already handed to the builder.
        AlertDialog d = aBuilder.create();
        updateCustomStyle(d);
        // A Dialog holds a single show listener, so installing another show listener on the
        // returned dialog would replace the inherited baseListener.
        d.setOnShowListener(baseListener);
        // The multi-type setters below assign mMultiTypeAdapter; when one of them was used, the
        // adapter is given the created dialog.
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.setDialog(d);
        }
        ConfigMonitor.get().onDialogCreate(d);
        return d;
    }

    /**
     * Flag bits ORed into mDialogFeature are never cleared in this class, so calling several
     * content setters accumulates all their bits.
     */
    @Override
    public FrameworkDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x10000;
        aBuilder = aBuilder.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setCancelable(boolean cancelable) {
        aBuilder = aBuilder.setCancelable(cancelable);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        mDialogFeature |= 0x8000;
        aBuilder = aBuilder.setCursor(cursor, listener, labelColumn);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setCustomTitle(View customTitleView) {
        mDialogFeature |= 8;
        aBuilder = aBuilder.setCustomTitle(customTitleView);
        return this;
    }

    /**
     * Title, icon and subtitle share vigourTitleView. Whichever of setIcon or setSubTitle runs
     * first inflates it and copies any earlier title into it, so later setTitle calls update that
     * view instead of the platform title.
     */
    @Override
    public FrameworkDialogBuilder setIcon(int iconId) {
        mDialogFeature |= 2;
        if (vigourTitleView == null) {
            initTitleLayout();
            if (titleString != null) {
                setTitle(titleString);
            }
        }
        ((ImageView) vigourTitleView.findViewById(android.R.id.icon)).setImageResource(iconId);
        // The icon view is made visible only here; if no icon is set, it keeps the visibility
        // defined by the inflated layout.
        vigourTitleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        // The platform builder keeps only the most recent custom title, so registering the same
        // view again after each change is harmless.
        aBuilder = aBuilder.setCustomTitle(vigourTitleView);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setIcon(Drawable icon) {
        mDialogFeature |= 2;
        if (vigourTitleView == null) {
            initTitleLayout();
            if (titleString != null) {
                setTitle(titleString);
            }
        }
        ((ImageView) vigourTitleView.findViewById(android.R.id.icon)).setImageDrawable(icon);
        vigourTitleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        aBuilder = aBuilder.setCustomTitle(vigourTitleView);
        return this;
    }

    /**
     * Resolves the attribute against the context theme and reuses setIcon(int) for the rest of the
     * work.
     */
    @Override
    public FrameworkDialogBuilder setIconAttribute(int attrId) {
        mDialogFeature |= 2;
        TypedValue out = new TypedValue();
        // With resolveRefs true, out.resourceId holds the final resource id; if the attribute is
        // not found, it stays 0 and that 0 is passed to setIcon.
        mContext.getTheme().resolveAttribute(attrId, out, true);
        return setIcon(out.resourceId);
    }

    /**
     * Plain item lists use the platform builder's own list rows, unlike the choice-item setters
     * further down, which build styled adapters.
     */
    @Override
    public FrameworkDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x8000;
        aBuilder = aBuilder.setItems(itemsId, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x8000;
        aBuilder = aBuilder.setItems(items, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setMessage(CharSequence message) {
        mDialogFeature |= 0x10;
        aBuilder = aBuilder.setMessage(message);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setMessage(int messageId) {
        mDialogFeature |= 0x10;
        aBuilder = aBuilder.setMessage(messageId);
        return this;
    }

    /**
     * Multi-type lists go through MultiTypeAdapter with a null builder click listener, so the
     * caller's listener is held only by the adapter.
     */
    @Override
    public FrameworkDialogBuilder setMultiTypeMultiChoiceItems(List<MultiTypeData> items, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        mMultiTypeAdapter = new MultiTypeAdapter(getContext(), items, listener);
        aBuilder = aBuilder.setAdapter(mMultiTypeAdapter, null);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setMultiTypeSingleChoiceItems(List<MultiTypeData> listData, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        mMultiTypeAdapter = new MultiTypeAdapter(getContext(), listData, listener);
        aBuilder = aBuilder.setAdapter(mMultiTypeAdapter, null);
        return this;
    }

    /**
     * Button setters forward the text and listener to aBuilder and record the button in
     * mDialogFeature; after show, updateCustomStyleAfterShow restyles these buttons.
     */
    @Override
    public FrameworkDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x200000;
        aBuilder = aBuilder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x200000;
        aBuilder = aBuilder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNegativeButtonIcon(Drawable drawable) {
        mDialogFeature |= 0x200000;
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x400000;
        aBuilder = aBuilder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x400000;
        aBuilder = aBuilder.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setNeutralButtonIcon(Drawable drawable) {
        mDialogFeature |= 0x400000;
        return this;
    }

    /**
     * The listener setters forward to aBuilder without touching mDialogFeature.
     */
    @Override
    public FrameworkDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        aBuilder = aBuilder.setOnCancelListener(onCancelListener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        aBuilder = aBuilder.setOnDismissListener(onDismissListener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        aBuilder = aBuilder.setOnItemSelectedListener(onItemSelectedListener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        aBuilder = aBuilder.setOnKeyListener(onKeyListener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x100000;
        aBuilder = aBuilder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x100000;
        aBuilder = aBuilder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setPositiveButtonIcon(Drawable drawable) {
        mDialogFeature |= 0x100000;
        return this;
    }

    /**
     * Example: setTitle("A") then setSubTitle("B") inflates the title view, copies "A" into
     * alertTitle and shows "B" in description_title; the custom title then replaces the plain
     * title set earlier.
     */
    @Override
    public FrameworkDialogBuilder setSubTitle(CharSequence subTitle) {
        mDialogFeature |= 4;
        if (vigourTitleView == null) {
            initTitleLayout();
            if (titleString != null) {
                setTitle(titleString);
            }
        }
        ((TextView) vigourTitleView.findViewById(R.id.description_title)).setText(subTitle);
        // Subtitle text gets weight 55, which is lighter than the weight 75 that setTitle applies
        // to the title.
        VTextWeightUtils.setTextWeight55(((TextView) vigourTitleView.findViewById(R.id.description_title)));
        vigourTitleView.findViewById(R.id.description_title).setVisibility(View.VISIBLE);
        aBuilder = aBuilder.setCustomTitle(vigourTitleView);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setSubTitle(int resId) {
        mDialogFeature |= 4;
        return setSubTitle(mContext.getText(resId));
    }

    /**
     * The text is stored before choosing a path, so a later icon or subtitle call can copy it; the
     * path depends on whether vigourTitleView has been inflated yet.
     */
    @Override
    public FrameworkDialogBuilder setTitle(CharSequence title) {
        mDialogFeature |= 1;
        titleString = title;
        // Once the custom title exists, the text goes into its alertTitle view and the view is
        // registered again with the builder.
        if (vigourTitleView != null) {
            ((TextView) vigourTitleView.findViewById(R.id.alertTitle)).setText(titleString);
            vigourTitleView.findViewById(R.id.alertTitle).setVisibility(View.VISIBLE);
            VTextWeightUtils.setTextWeight75(((TextView) vigourTitleView.findViewById(R.id.alertTitle)));
            aBuilder = aBuilder.setCustomTitle(vigourTitleView);
        } else {
            // Before any icon or subtitle is set, the platform builder draws the title itself.
            aBuilder = aBuilder.setTitle(title);
        }
        return this;
    }

    @Override
    public FrameworkDialogBuilder setTitle(int titleId) {
        mDialogFeature |= 1;
        return setTitle(mContext.getText(titleId));
    }

    /**
     * Views other than the inherited vigourView are wrapped in a vertical LinearLayout, so the
     * bottom spacing is applied to the wrapper and the caller's own view keeps its padding.
     */
    @Override
    public FrameworkDialogBuilder setView(View customerView) {
        mDialogFeature |= 0x80000;
        // vigourView is passed through unwrapped because updateCustomStyle sets its padding
        // directly after the dialog is created.
        if (vigourView != customerView) {
            LinearLayout parent = new LinearLayout(mContext);
            // The layout fills the width and wraps its content in height.
            parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            parent.setOrientation(LinearLayout.VERTICAL);
            // Left, top and right use the torviria_dialog_no_dp dimension and the bottom uses
            // torviria_dialog_button_panel_top_stub.
            ParserUtil.setViewPadding(parent, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_button_panel_top_stub);
            parent.addView(customerView);
            aBuilder = aBuilder.setView(parent);
        } else {
            aBuilder = aBuilder.setView(customerView);
        }
        return this;
    }

    /**
     * Same wrapping as setView(View), except the layout is inflated first; with a null parent, the
     * inflater does not apply the layout root's layout_ parameters.
     */
    @Override
    public FrameworkDialogBuilder setView(int layoutId) {
        mDialogFeature |= 0x80000;
        LinearLayout parent = new LinearLayout(mContext);
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);
        ParserUtil.setViewPadding(parent, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_button_panel_top_stub);
        parent.addView(LayoutInflater.from(mContext).inflate(layoutId, null));
        aBuilder = aBuilder.setView(parent);
        return this;
    }

    /**
     * Loads the string array and delegates to the CharSequence[] overload, which sets up the
     * checked-state handling.
     */
    @Override
    public FrameworkDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        return setMultiChoiceItems(getContext().getResources().getTextArray(itemsId), checkedItems, listener);
    }

    /**
     * The cursor-backed variant goes straight to the platform builder and does not assign
     * mCheckedItems or onMultiChoiceClickListener.
     */
    @Override
    @Deprecated
    public FrameworkDialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        aBuilder = aBuilder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    /**
     * Builds the list as a plain adapter with no builder listener. Multiple-choice mode, the
     * initial checks and the click handling are added later in updateCustomStyleAfterShow, after
     * the dialog is shown.
     */
    @Override
    public FrameworkDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        mDialogFeature |= 0x20000;
        // The caller's array itself is stored, not a copy, and the after-show click handler writes
        // each new checked state back into it, so the caller can read the final selection from it.
        mCheckedItems = checkedItems;
        onMultiChoiceClickListener = listener;
        // Reads the row layout from the VDialog styleable with Vigour_VDialog_Alert as the default
        // style, and falls back to the multi-choice row layout when the attribute is unset; the
        // TypedArray is recycled straight away.
        TypedArray ta = mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int layoutId = ta.getResourceId(R.styleable.VDialog_vigourContentLayout, R.layout.torviria_dialog_list_item_multichoice_rom13_0);
        ta.recycle();
        // Copying into an ArrayList gives the adapter a resizable list rather than the fixed-size
        // list returned by Arrays.asList.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(mContext, layoutId, android.R.id.text1, new ArrayList<>(Arrays.asList(items))) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Without a checked array, rows come back without the text weight or initial
                // checks. With one, the array is indexed by position, so it needs at least one
                // entry per item.
                if (mCheckedItems != null) {
                    CheckedTextView text1 = view.findViewById(android.R.id.text1);
                    VTextWeightUtils.setTextWeight60(text1);
                    // Example: with checkedItems {false, true}, row 1 is checked here; row 0 gets
                    // no setChecked call, so its state comes from the reused view and the
                    // ListView's own checked tracking.
                    if (mCheckedItems[position] && text1 != null) {
                        text1.setChecked(true);
                    }
                }
                return view;
            }
        };
        // A null listener means clicks are handled by the ListView item click listener installed
        // after show.
        aBuilder = aBuilder.setAdapter(adapter, null);
        return this;
    }

    /**
     * Loads the string array and delegates to the CharSequence[] overload.
     */
    @Override
    public FrameworkDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        return setSingleChoiceItems(getContext().getResources().getTextArray(itemsId), checkedItem, listener);
    }

    @Override
    @Deprecated
    public FrameworkDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        aBuilder = aBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
        return this;
    }

    @Override
    public FrameworkDialogBuilder setSingleChoiceItems(ListAdapter listAdapter, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        aBuilder = aBuilder.setSingleChoiceItems(listAdapter, checkedItem, listener);
        return this;
    }

    /**
     * Builds a styled adapter and hands it to the ListAdapter overload, which passes checkedItem
     * and the listener to the platform single-choice list.
     */
    @Override
    public FrameworkDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        mDialogFeature |= 0x40000;
        // Same theme lookup as the multi-choice setter, but it uses the singleChoiceItemLayout
        // attribute and the single-choice row layout as fallback.
        TypedArray ta = mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int layoutId = ta.getResourceId(R.styleable.VDialog_singleChoiceItemLayout, R.layout.torviria_dialog_list_item_singlechoice_rom13_0);
        ta.recycle();
        // Every row gets weight 60 text; the checked state is left to the platform's single-choice
        // handling.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), layoutId, android.R.id.text1, new ArrayList<CharSequence>(Arrays.asList(items))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text1 = view.findViewById(android.R.id.text1);
                VTextWeightUtils.setTextWeight60(text1);
                return view;
            }
        };
        return setSingleChoiceItems(adapter, checkedItem, listener);
    }

    @Override
    public FrameworkDialogBuilder setVigourCheckBoxMessage(CharSequence text) {
        return (FrameworkDialogBuilder) super.setVigourCheckBoxMessage(text);
    }

    @Override
    public FrameworkDialogBuilder setVigourCheckBoxMessage(int resId) {
        return (FrameworkDialogBuilder) super.setVigourCheckBoxMessage(resId);
    }

    @Override
    public FrameworkDialogBuilder setVigourCustomView(View view) {
        return (FrameworkDialogBuilder) super.setVigourCustomView(view);
    }

    @Override
    public FrameworkDialogBuilder setVigourDescriptionMessage(CharSequence text) {
        return (FrameworkDialogBuilder) super.setVigourDescriptionMessage(text);
    }

    @Override
    public FrameworkDialogBuilder setVigourDescriptionMessage(int resId) {
        return (FrameworkDialogBuilder) super.setVigourDescriptionMessage(resId);
    }

    @Override
    public FrameworkDialogBuilder setVigourIconMessage(int iconId, CharSequence rightSideText) {
        return (FrameworkDialogBuilder) super.setVigourIconMessage(iconId, rightSideText);
    }

    @Override
    public FrameworkDialogBuilder setVigourIconMessage(int iconId, int rightSideTextId) {
        return (FrameworkDialogBuilder) super.setVigourIconMessage(iconId, rightSideTextId);
    }

    @Override
    public FrameworkDialogBuilder setVigourList(ArrayList<Integer> ids, DialogInterface.OnClickListener listener) {
        return (FrameworkDialogBuilder) super.setVigourList(ids, listener);
    }

    @Override
    public FrameworkDialogBuilder setVigourList(List<CharSequence[]> items, DialogInterface.OnClickListener listener) {
        return (FrameworkDialogBuilder) super.setVigourList(items, listener);
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String loadingTips) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(loadingTips);
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String loadingTips, boolean cancelable) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(loadingTips, cancelable);
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String loadingTips, int loadingTipsAppearance) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(loadingTips, loadingTipsAppearance);
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String loadingTips, int loadingTipsAppearance, boolean cancelable) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(loadingTips, loadingTipsAppearance, cancelable);
    }

    @Override
    public FrameworkDialogBuilder setVigourLoadingLayout(String loadingTips, int loadingTipsApperance, int progressBarType) {
        return (FrameworkDialogBuilder) super.setVigourLoadingLayout(loadingTips, loadingTipsApperance, progressBarType);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageCustom(CharSequence text) {
        return (FrameworkDialogBuilder) super.setVigourMessageCustom(text);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageCustom(int resId) {
        return (FrameworkDialogBuilder) super.setVigourMessageCustom(resId);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageFirst(CharSequence text) {
        return (FrameworkDialogBuilder) super.setVigourMessageFirst(text);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageFirst(int resId) {
        return (FrameworkDialogBuilder) super.setVigourMessageFirst(resId);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageSecond(CharSequence text) {
        return (FrameworkDialogBuilder) super.setVigourMessageSecond(text);
    }

    @Override
    public FrameworkDialogBuilder setVigourMessageSecond(int resId) {
        return (FrameworkDialogBuilder) super.setVigourMessageSecond(resId);
    }

    @Override
    public FrameworkDialogBuilder setVigourProgressLayout() {
        return (FrameworkDialogBuilder) super.setVigourProgressLayout();
    }

    @Override
    public FrameworkDialogBuilder setVigourTransportMessage(CharSequence text) {
        return (FrameworkDialogBuilder) super.setVigourTransportMessage(text);
    }

    @Override
    public FrameworkDialogBuilder setVigourTransportMessage(int resId) {
        return (FrameworkDialogBuilder) super.setVigourTransportMessage(resId);
    }

    /**
     * Goes through create() so that styling and the show listener are in place before the dialog
     * is shown.
     */
    @Override
    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

    /**
     * Runs after the base class styling; it adjusts the inherited vigourView padding and the
     * window dim.
     */
    @Override
    public void updateCustomStyle(Dialog dialog) {
        super.updateCustomStyle(dialog);

        // Applies only when vigourView is in use and the dialog has no list; the top padding
        // changes only when there is no title.
        if (vigourView != null && !isDialogHasListView()) {
            TypedArray ta = mContext.obtainStyledAttributes(null,
                    R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
            int paddingTop, paddingBottom;
            // Bit 0x2000 in mDialogFeature selects the loading padding attributes; otherwise the
            // content ones are used. getResourceId yields dimension resource ids, which
            // setViewPadding then receives.
            if ((mDialogFeature & 0x2000) == 0x2000) {
                paddingTop = ta.getResourceId(R.styleable.VDialog_dialogLoadingTopPaddingNoTitle, R.dimen.torviria_dialog_loading_padding_top_no_title);
                paddingBottom = ta.getResourceId(R.styleable.VDialog_dialogLoadingBottomPaddingNoButton, R.dimen.torviria_dialog_loading_content_padding_bottom_no_button);
            } else {
                paddingTop = ta.getResourceId(R.styleable.VDialog_dialogContentTopPaddingNoTitle, R.dimen.torviria_dialog_center_content_padding_top_no_title);
                paddingBottom = ta.getResourceId(R.styleable.VDialog_dialogContentBottomPaddingNoButton, R.dimen.torviria_dialog_center_content_padding_bottom_no_button);
            }
            ta.recycle();
            // Example: with a title, the top uses torviria_dialog_no_dp; without one, it uses the
            // paddingTop chosen above. The bottom always takes paddingBottom.
            ParserUtil.setViewPadding(vigourView, R.dimen.torviria_dialog_no_dp, isDialogHasTitle() ? R.dimen.torviria_dialog_no_dp : paddingTop, R.dimen.torviria_dialog_no_dp, paddingBottom);
        }

        //透明度为0时使用默认dim值；不为0时保留自定义dim值
        if (dialog.getWindow().getAttributes().dimAmount == 0) {
            // Example: a window dim of 0 becomes 0.6 in night mode and 0.3 otherwise; a nonzero
            // value such as 0.5 is kept.
            dialog.getWindow().setDimAmount(VThemeIconUtils.isNightMode(getContext()) ? 0.6F : 0.3F);
        }

    }

    /**
     * Button styling happens here because AlertDialog.getButton returns null until the dialog's
     * content has been set up during show. The whole step is inside one try block catching
     * Throwable, so any failure logs an error and skips the rest of the step.
     */
    @Override
    public void updateCustomStyleAfterShow(Dialog dialog) {
        super.updateCustomStyleAfterShow(dialog);
        try {
            if (dialog instanceof AlertDialog) {
                // id stays 0 unless the global theme applies and the global button color resource
                // resolves; a nonzero id changes which branch is taken below.
                int id = 0;
                if (VDialogUtils.isApplyGlobalTheme(mContext)) {
                    id = VGlobalThemeUtils.getGlobalIdentifier(mContext, "dialog_btn_text_normal_light", "color", "vivo");
                }
                // On ROM 13 and above there are three styles: follow the system color, use the
                // theme main color, or use fixed resource colors. Below 13, the main color is used
                // with simpler rules.
                if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0F) {
                    // A nonzero global id, or no main theme color set, sends ROM 13 and above
                    // dialogs to the fixed-color branch further down.
                    if (VThemeIconUtils.themeMainColorSet && id == 0) {
                        // When following the system color, mark and delete dialogs get fixed
                        // resource colors and backgrounds, while other dialogs only get a lighter
                        // positive text weight.
                        if (VThemeIconUtils.getFollowSystemColor() && VThemeIconUtils.isSystemColorModeEnable()) {
                            // The positive button gets the delete or ok color and background, then
                            // weight 70; negative and neutral buttons take the cancel color.
                            if (isMarkStyle || isDeleteStyle) {
                                if (isDeleteStyle) {
                                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                                } else {
                                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_ok));
                                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok));
                                }
                                VTextWeightUtils.setTextWeight70(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            } else {
                                // Plain dialogs keep their button colors and only get weight 60 on
                                // the positive text.
                                VTextWeightUtils.setTextWeight60(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                            }
                        } else {
                            // Main-color case: delete dialogs still use the fixed delete color and
                            // background; mark dialogs take mainColor for the text plus a stroke
                            // of that color on the ok background; plain dialogs color all three
                            // buttons with mainColor.
                            int mainColor = VThemeIconUtils.getThemeMainColor(mContext);
                            if (isMarkStyle || isDeleteStyle) {
                                if (isDeleteStyle) {
                                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                                } else {
                                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mainColor);

                                    Drawable btnDrawable = getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok);
                                    // The stroke is added only when the loaded background is a
                                    // GradientDrawable; any other drawable is used as loaded.
                                    if (btnDrawable instanceof GradientDrawable) {
                                        int strokeWidth = VPixelUtils.dp2Px(3);
                                        int strokeColor = mainColor;
                                        ((GradientDrawable) btnDrawable).setStroke(strokeWidth, strokeColor);
                                    }
                                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(btnDrawable);
                                }
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            } else {
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mainColor);
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mainColor);
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(mainColor);
                            }
                        }
                    } else {
                        // Same fixed-color styling as the system-color branch above, but reached
                        // when no main theme color is set or a global color id was found.
                        if (isMarkStyle || isDeleteStyle) {
                            if (isDeleteStyle) {
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                            } else {
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_ok));
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok));
                            }
                            VTextWeightUtils.setTextWeight70(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                        } else {
                            VTextWeightUtils.setTextWeight60(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                        }
                    }
                } else {
                    // Below 13, no backgrounds change and only delete style alters the positive
                    // color. Negative and neutral buttons use the global color when id is nonzero,
                    // otherwise mainColor; with id 0 and no delete style, all three buttons get
                    // mainColor.
                    int mainColor = VThemeIconUtils.getThemeMainColor(mContext);
                    if (isDeleteStyle) {
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                    } else {
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mainColor);
                    }
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(id != 0 ? mContext.getResources().getColor(id) : mainColor);
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(id != 0 ? mContext.getResources().getColor(id) : mainColor);
                }
                // Bit 0x20000 comes from the multi-choice setters and 0x40000 from the
                // single-choice setters; because this is an if/else, multi-choice wins when both
                // are set.
                if ((mDialogFeature & 0x20000) == 0x20000) {
                    ListView listView = ((AlertDialog) dialog).getListView();
                    // In multiple mode the ListView tracks checked rows itself; only entries that
                    // are true are marked at the start.
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    for (int i = 0; i < mCheckedItems.length; i++) {
                        boolean currentItemChecked = mCheckedItems[i];
                        if (currentItemChecked) {
                            listView.setItemChecked(i, mCheckedItems[i]);
                        }
                    }
                    // Without a listener, no click handler is attached, so rows still toggle in
                    // the ListView but mCheckedItems is not updated.
                    if (onMultiChoiceClickListener != null) {
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The ListView has already toggled the row before onItemClick
                                // runs, so isItemChecked returns the new state that is stored and
                                // reported.
                                if (mCheckedItems != null) {
                                    mCheckedItems[position] = listView.isItemChecked(position);
                                }
                                onMultiChoiceClickListener.onClick(dialog, position, listView.isItemChecked(position));
                            }
                        });
                    }
                } else if ((mDialogFeature & 0x40000) == 0x40000) {
                    ((AlertDialog) dialog).getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
            }
        } catch (Throwable e) {
            // Errors are only logged; the dialog stays up with whatever styling was applied before
            // the failure.
            VLogUtils.e("error = " + e.toString());
        }
    }

    /**
     * Inflates the layout named by the VDialog frameworkDialogTitleLayout attribute, falling back
     * to the default title layout; it is inflated without a parent because it becomes the
     * builder's custom title view.
     */
    private void initTitleLayout() {
        TypedArray ta = mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int layoutId = ta.getResourceId(R.styleable.VDialog_frameworkDialogTitleLayout, R.layout.torviria_dialog_title_view_rom12_0);
        ta.recycle();
        vigourTitleView = LayoutInflater.from(mContext).inflate(layoutId, null);
    }
}
