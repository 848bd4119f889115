/*
 * Provides the shared base for alert-dialog builders: it turns negative theme codes into
 * device-specific dialog styles and assembles optional "vigour" content sections into one
 * scrolling vertical layout. Each setVigour* call ORs its bit into mDialogFeature and creates the
 * shared ScrollView on first use. It then inflates a section layout chosen through the VDialog
 * style attributes, appends it after earlier sections, and passes the container to the subclass's
 * setView. The isDialogHas* queries read those same bits, and updateCustomStyle and the
 * text-change listener use the bits and the stored section views to choose window placement and
 * start or center alignment. List content goes through setAdapter with CheckedSubItemAdapter,
 * which draws a main line and an optional sub line per item.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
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
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.attr.BaseViewAttr;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.resmap.attr.TextViewAttr;
import com.torviria.resmap.attr.ViewAttrConstant;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply create, show and the standard builder setters; this class holds the feature
 * bits and the content views that those setters and the style hooks rely on.
 */
public abstract class BaseDialogBuilder {
    private static final String TAG = "VDialog/BaseDialogBuilder";

    /**
     * Each constant is a distinct power of two, so features combine with | and are tested with &.
     * Values 1 to 8 are title kinds, 16 is the plain message, 32 (16 << 1) through 16 << 15 are
     * content kinds, and 16 << 16 upward are buttons. The range checks in the isDialogHas* methods
     * depend on this ascending order, so a new flag has to keep its group's position.
     */
    protected static final int DIALOG_FEATURE_TITLE = 1;
    protected static final int DIALOG_FEATURE_TITLE_ICON = 2;
    protected static final int DIALOG_FEATURE_TITLE_SUB = 4;
    protected static final int DIALOG_FEATURE_TITLE_CUSTOM = 8;
    protected static final int DIALOG_FEATURE_MESSAGE = 16;
    protected static final int DIALOG_FEATURE_MESSAGE_DESCRIPTION = 16 << 1;
    protected static final int DIALOG_FEATURE_MESSAGE_FIRST = 16 << 2;
    protected static final int DIALOG_FEATURE_MESSAGE_SECOND = 16 << 3;
    protected static final int DIALOG_FEATURE_MESSAGE_CUSTOM = 16 << 4;
    protected static final int DIALOG_FEATURE_MESSAGE_TRANSPORT = 16 << 5;
    protected static final int DIALOG_FEATURE_CONTENT_ICON = 16 << 6;
    protected static final int DIALOG_FEATURE_CONTENT_CHECKBOX = 16 << 7;
    protected static final int DIALOG_FEATURE_CONTENT_PROGRESS = 16 << 8;
    protected static final int DIALOG_FEATURE_CONTENT_LOADING = 16 << 9;
    protected static final int DIALOG_FEATURE_CONTENT_LIST_MULTI = 16 << 10;
    protected static final int DIALOG_FEATURE_CONTENT_LIST_SINGLE = 16 << 11;
    protected static final int DIALOG_FEATURE_CONTENT_LIST_CUSTOM = 16 << 12;
    protected static final int DIALOG_FEATURE_CONTENT_SELECT_MULTI = 16 << 13;
    protected static final int DIALOG_FEATURE_CONTENT_SELECT_SINGLE = 16 << 14;
    protected static final int DIALOG_FEATURE_CONTENT_CUSTOM_VIEW = 16 << 15;
    protected static final int DIALOG_FEATURE_BUTTON_POSITIVE = 16 << 16;
    protected static final int DIALOG_FEATURE_BUTTON_NEGATIVE = 16 << 17;
    protected static final int DIALOG_FEATURE_BUTTON_NEUTRAL = 16 << 18;

    /**
     * Builder type: 1 for VDialog, 2 for framework dialog
     */
    protected static final int BUILDER_TYPE_V = 1;
    protected static final int BUILDER_TYPE_FRAMEWORK = 2;
    /**
     * Compared with BUILDER_TYPE_FRAMEWORK in setVigourList to decide whether list rows drop their
     * dividers on older ROMs. Nothing in this class assigns it, so it stays 0 unless a subclass
     * sets it.
     */
    protected int mBuilderType;

    protected Context mBaseContext;//原始context
    /**
     * Built in the constructor and returned by getContext(); almost every inflation, attribute
     * read and device check below goes through it. The progress section is the one place that
     * checks mBaseContext instead.
     */
    protected Context mContext;//主题context
    /**
     * Starts at 0 and only gains bits here; no method in this class clears one.
     */
    protected int mDialogFeature = 0;
    protected int mThemeId = 0;

    /**
     * Created lazily by installVigourContent. It stays null until the first setVigour* call, and
     * each of those calls tests it for null to decide whether to build it.
     */
    protected ScrollView vigourView = null;
    /**
     * Vertical container inside vigourView that receives each section in call order; it is null
     * exactly when vigourView is null.
     */
    protected LinearLayout scrollLinearLayout = null;

    /**
     * Shared by the progress and loading sections; whichever of them was called last owns this
     * reference.
     */
    protected CustomProgressBar vProgressBar = null;
    /**
     * The loading section also reassigns this field, to its description text.
     */
    protected VCustomTextView vProgressText = null;//progress文本
    protected VCustomTextView vProgressMainText = null;//progress标题
    protected VCustomTextView vProgressPercentText = null;//progress百分比
    protected LinearLayout vProgressInfoLayout = null;//进度文本布局
    private RelativeLayout vProgressContainerLayout = null;//水平进度布局
    private ViewGroup vProgressNumLayout = null;//水平进度的文本布局

    protected TextView vTransportTextView = null;
    protected VCustomTextView vCustomMessageTextView = null;
    protected VDialogContentMessageTextView vFirstMessageTextView = null;
    protected VDialogContentMessageTextView vSecondMessageTextView = null;
    protected VCustomTextView vDescriptionMessageTextView = null;
    protected TextView vIconMessageTextView = null;
    protected ImageView vIconMessageImageView = null;
    /**
     * Holds the most recently added checkbox only. Every checkbox, including earlier ones, also
     * stays in vCheckBoxList so that alignment changes reach all of them.
     */
    protected CustomCheckBox vCheckBox = null;

    protected List<CustomCheckBox> vCheckBoxList = new ArrayList<>();
    /**
     * The client's show listener, which baseListener calls after the after-show styling hook.
     */
    protected DialogInterface.OnShowListener customListener = null;
    protected MultiTypeAdapter mMultiTypeAdapter = null;

    /**
     * Keyed by reported line count. The first isMultiLine value reported for a count is kept, and
     * later reports with the same count are ignored.
     */
    private HashMap<Integer, Boolean> mMultiLineMap = new HashMap<>(); // 记录多行行数变化
    /**
     * Also keyed by line count, so when two text views report the same count only the first one is
     * stored and later realigned.
     */
    private HashMap<Integer, VCustomTextView> mTextViewMap = new HashMap<>(); // 抽取VCustomTextView

    /**
     * Runs updateCustomStyleAfterShow before the client listener, so the client sees the dialog
     * already styled. The cast requires that the DialogInterface passed in is a Dialog.
     */
    protected DialogInterface.OnShowListener baseListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            updateCustomStyleAfterShow((Dialog) dialog);
            if (customListener != null) {
                customListener.onShow(dialog);
            }
        }
    };

    /**
     * Uses the device default style id, which is a positive resource id and so skips the
     * theme-code mapping in the two-argument constructor.
     */
    public BaseDialogBuilder(Context context) {
        this(context, getDefaultThemeId(context));
    }

    /**
     * A themeId of 0 or below is read as one of the V_DIALOG_* codes, and 0 or an unknown code
     * falls back to the default style. A positive themeId is used directly as a style resource
     * with no device-specific substitution.
     */
    public BaseDialogBuilder(Context context, int themeId) {
        mBaseContext = context;
        if (themeId <= 0) {
            // getVigourThemeId reads mContext, so it is set to the base context first for the
            // device checks it makes.
            mContext = context;
            mContext = new ContextThemeWrapper(context, getVigourThemeId(themeId));
        } else {
            mContext = new ContextThemeWrapper(context, themeId);
        }
        // The themed context is passed through ResMapManager.byDeviceType(...).fitConfig(true),
        // and the result replaces mContext. getContext() therefore returns this adapted context,
        // not the plain ContextThemeWrapper.
        mContext = ResMapManager.byDeviceType(mContext).fitConfig(true);
    }

    /**
     * The checks run in a fixed order: a domestic build wins first, then isUpperVos7, then isVos6,
     * and the Fos style is the fallback. Only the first match counts, so on a domestic device the
     * version checks are never evaluated.
     */
    public static int getDefaultThemeId(Context context) {
        if (VDialogUtils.isDomestic()) {
            return R.style.Vigour_VDialog_Alert;
        } else if (VDialogUtils.isUpperVos7(context)) {
            return R.style.Vigour_VDialog_Vos_Alert;
        } else if(VDialogUtils.isVos6(context)) {
            return R.style.Vigour_VDialog_Fos_Alert_Fos15;
        } else {
            return R.style.Vigour_VDialog_Fos_Alert;
        }
    }

    /**
     * Negative theme codes accepted by the constructor. Because they are negative they cannot
     * clash with a real style id, which is always positive.
     */
    public static final int V_DIALOG_ALERT = -1;
    public static final int V_DIALOG_ALERT_MARK = -2;
    public static final int V_DIALOG_ALERT_MARK_DEL = -3;
    public static final int V_DIALOG_ALERT_LIST = -4;
    public static final int V_DIALOG_ALERT_LIST_MARK = -5;
    public static final int V_DIALOG_ALERT_LIST_MARK_DEL = -6;
    public static final int V_DIALOG_ALERT_MARK_DOUBLE = -7;
    public static final int V_DIALOG_ALERT_LIST_MARK_DOUBLE = -8;
    public static final int V_DIALOG_ALERT_PROGRESS = -9;

    /**
     * The deprecated checkbox and radio codes have no behaviour of their own: getVigourThemeId
     * maps the MARK variants to the list-mark style and the others to the plain list style.
     */
    @Deprecated
    public static final int V_DIALOG_ALERT_LIST_MARK_CHECKBOX_SINGLE = -10;
    @Deprecated
    public static final int V_DIALOG_ALERT_LIST_MARK_CHECKBOX_MULTI = -11;
    @Deprecated
    public static final int V_DIALOG_ALERT_LIST_MARK_RADIOBTN_SINGLE = -12;
    @Deprecated
    public static final int V_DIALOG_ALERT_LIST_MARK_RADIOBTN_MULTI = -13;
    @Deprecated
    public static final int V_DIALOG_ALERT_LIST_CHECKBOX_SINGLE = -15;
    @Deprecated
    public static final int V_DIALOG_ALERT_LIST_CHECKBOX_MULTI = -16;
    @Deprecated
    public static final int V_DIALOG_ALERT_LIST_RADIOBTN_SINGLE = -17;
    @Deprecated
    public static final int V_DIALOG_ALERT_LIST_RADIOBTN_MULTI = -18;

    public static final int V_DIALOG_ALERT_DEL = -30;

    /**
     * Each case picks a style family, and then the same four-way device test as getDefaultThemeId
     * picks the variant. Example: V_DIALOG_ALERT_LIST_MARK_DEL on a non-domestic device where
     * isUpperVos7 is false and isVos6 is true yields Vigour_VDialog_Fos_Alert_Fos15_List_Mark_Del.
     * The method reads mContext, so mContext must be set before it is called.
     */
    public int getVigourThemeId(int themeId) {

        switch (themeId) {
            case V_DIALOG_ALERT_MARK: {
                return VDialogUtils.isDomestic() ? R.style.Vigour_VDialog_Alert_Mark : VDialogUtils.isUpperVos7(mContext) ? R.style.Vigour_VDialog_Vos_Alert_Mark : VDialogUtils.isVos6(mContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15_Mark : R.style.Vigour_VDialog_Fos_Alert_Mark;
            }
            case V_DIALOG_ALERT_MARK_DEL: {
                return VDialogUtils.isDomestic() ? R.style.Vigour_VDialog_Alert_Mark_Del : VDialogUtils.isUpperVos7(mContext) ? R.style.Vigour_VDialog_Vos_Alert_Mark_Del : VDialogUtils.isVos6(mContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15_Mark_Del : R.style.Vigour_VDialog_Fos_Alert_Mark_Del;
            }
            // All five list codes share the plain list style family.
            case V_DIALOG_ALERT_LIST:
            case V_DIALOG_ALERT_LIST_CHECKBOX_MULTI:
            case V_DIALOG_ALERT_LIST_CHECKBOX_SINGLE:
            case V_DIALOG_ALERT_LIST_RADIOBTN_MULTI:
            case V_DIALOG_ALERT_LIST_RADIOBTN_SINGLE: {
                return VDialogUtils.isDomestic() ? R.style.Vigour_VDialog_Alert_List : VDialogUtils.isUpperVos7(mContext) ? R.style.Vigour_VDialog_Vos_Alert_List : VDialogUtils.isVos6(mContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15_List : R.style.Vigour_VDialog_Fos_Alert_List;
            }
            case V_DIALOG_ALERT_LIST_MARK_CHECKBOX_SINGLE:
            case V_DIALOG_ALERT_LIST_MARK_CHECKBOX_MULTI:
            case V_DIALOG_ALERT_LIST_MARK_RADIOBTN_SINGLE:
            case V_DIALOG_ALERT_LIST_MARK_RADIOBTN_MULTI:
            case V_DIALOG_ALERT_LIST_MARK: {
                return VDialogUtils.isDomestic() ? R.style.Vigour_VDialog_Alert_List_Mark : VDialogUtils.isUpperVos7(mContext) ? R.style.Vigour_VDialog_Vos_Alert_List_Mark : VDialogUtils.isVos6(mContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15_List_Mark : R.style.Vigour_VDialog_Fos_Alert_List_Mark;
            }
            case V_DIALOG_ALERT_LIST_MARK_DEL: {
                return VDialogUtils.isDomestic() ? R.style.Vigour_VDialog_Alert_List_Mark_Del : VDialogUtils.isUpperVos7(mContext) ? R.style.Vigour_VDialog_Vos_Alert_List_Mark_Del : VDialogUtils.isVos6(mContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15_List_Mark_Del : R.style.Vigour_VDialog_Fos_Alert_List_Mark_Del;
            }
            case V_DIALOG_ALERT_MARK_DOUBLE: {
                return VDialogUtils.isDomestic() ? R.style.Vigour_VDialog_Alert_Mark_Double : VDialogUtils.isUpperVos7(mContext) ? R.style.Vigour_VDialog_Vos_Alert_Mark_Double : VDialogUtils.isVos6(mContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15_Mark_Double : R.style.Vigour_VDialog_Fos_Alert_Mark_Double;
            }
            case V_DIALOG_ALERT_LIST_MARK_DOUBLE: {
                return VDialogUtils.isDomestic() ? R.style.Vigour_VDialog_Alert_List_Mark_Double : VDialogUtils.isUpperVos7(mContext) ? R.style.Vigour_VDialog_Vos_Alert_List_Mark_Double : VDialogUtils.isVos6(mContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15_List_Mark_Double : R.style.Vigour_VDialog_Fos_Alert_List_Mark_Double;
            }
            case V_DIALOG_ALERT_DEL: {
                return VDialogUtils.isDomestic() ? R.style.Vigour_VDialog_Alert_Mark_Del : VDialogUtils.isUpperVos7(mContext) ? R.style.Vigour_VDialog_Vos_Alert_Del : VDialogUtils.isVos6(mContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15_Del : R.style.Vigour_VDialog_Fos_Alert_Del;
            }
            case V_DIALOG_ALERT_PROGRESS: {
                return VDialogUtils.isDomestic() ? R.style.Vigour_VDialog_Alert_ProgressDialog : VDialogUtils.isUpperVos7(mContext) ? R.style.Vigour_VDialog_Vos_Alert_ProgressDialog : VDialogUtils.isVos6(mContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15_ProgressDialog : R.style.Vigour_VDialog_Fos_Alert_ProgressDialog;
            }
            // V_DIALOG_ALERT, 0 and any unlisted code fall back to the device default style.
            case V_DIALOG_ALERT:
            default: {
                return getDefaultThemeId(mContext);
            }
        }
    }

    public abstract Dialog create();

    public abstract Dialog show();

    /**
     * setVigourList installs CheckedSubItemAdapter through this method, so a subclass receives the
     * multi-line list content here.
     */
    public abstract BaseDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setCancelable(boolean cancelable);

    public abstract BaseDialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn);

    public abstract BaseDialogBuilder setCustomTitle(View customTitleView);

    public abstract BaseDialogBuilder setIcon(int iconId);

    public abstract BaseDialogBuilder setIcon(Drawable icon);

    public abstract BaseDialogBuilder setIconAttribute(int attrId);

    public abstract BaseDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setMessage(int messageId);

    public abstract BaseDialogBuilder setMessage(CharSequence message);

    public abstract BaseDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener);

    public abstract BaseDialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener);

    public abstract BaseDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener);

    public abstract BaseDialogBuilder setMultiTypeMultiChoiceItems(List<MultiTypeData> items, DialogInterface.OnMultiChoiceClickListener listener);

    public abstract BaseDialogBuilder setMultiTypeSingleChoiceItems(List<MultiTypeData> items, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setNegativeButtonIcon(Drawable icon);

    public abstract BaseDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setNeutralButtonIcon(Drawable icon);

    public abstract BaseDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    public abstract BaseDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener);

    public abstract BaseDialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener);

    public abstract BaseDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener);

    public abstract BaseDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setPositiveButtonIcon(Drawable icon);

    public abstract BaseDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener);

    public abstract BaseDialogBuilder setSubTitle(int subTitleId);

    public abstract BaseDialogBuilder setSubTitle(CharSequence subTitle);

    public abstract BaseDialogBuilder setTitle(int titleId);

    public abstract BaseDialogBuilder setTitle(CharSequence title);

    public abstract BaseDialogBuilder setView(int layoutResId);

    /**
     * Every setVigour* method ends by passing the same vigourView here and returns the result. An
     * implementation therefore receives this call once for each section added.
     */
    public abstract BaseDialogBuilder setView(View view);

    /**
     * Empty hook that baseListener calls when the dialog is shown; subclasses override it for
     * styling that needs the shown window.
     */
    public void updateCustomStyleAfterShow(Dialog dialog) {
    }

    /**
     * Adjusts window placement and section alignment from the feature bits alone; it does not read
     * or change the multi-line maps.
     */
    public void updateCustomStyle(Dialog dialog) {
        // Centering applies only to a loading-only dialog: once any button bit makes
        // isDialogHasButton true, the window keeps its usual placement. The ROM check limits this
        // further to domestic builds in the 13.x range, so a merged version of 13.5 qualifies and
        // 14.0 does not.
        if (((mDialogFeature & DIALOG_FEATURE_CONTENT_LOADING) == DIALOG_FEATURE_CONTENT_LOADING) && !isDialogHasButton()) {
            //只有loading态时,窗口显示在中间
            if (VDialogUtils.isDomestic() && VRomVersionUtils.getMergedRomVersion(getContext()) < 14.0f && VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0f) {
                dialog.getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Center);
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        }
        // Icon, transport, progress and loading sections each force the checkbox and the
        // description to the start edge, overriding the centered gravity that
        // setVigourCheckBoxMessage may have chosen. Only the checkbox held in vCheckBox is
        // adjusted here, not the earlier entries in vCheckBoxList.
        if ((mDialogFeature & DIALOG_FEATURE_CONTENT_ICON) == DIALOG_FEATURE_CONTENT_ICON || (mDialogFeature & DIALOG_FEATURE_MESSAGE_TRANSPORT) == DIALOG_FEATURE_MESSAGE_TRANSPORT || (mDialogFeature & DIALOG_FEATURE_CONTENT_PROGRESS) == DIALOG_FEATURE_CONTENT_PROGRESS || (mDialogFeature & DIALOG_FEATURE_CONTENT_LOADING) == DIALOG_FEATURE_CONTENT_LOADING ) {
            if (vCheckBox != null && vCheckBox.getView() != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vCheckBox.getView().getLayoutParams();
                lp.gravity = Gravity.START;
                vCheckBox.getView().setLayoutParams(lp);
            }
            if (vDescriptionMessageTextView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vDescriptionMessageTextView.getLayoutParams();
                lp.gravity = Gravity.START;
                vDescriptionMessageTextView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Builds the shared scroll container. Callers test vigourView for null first, because a second
     * call would replace vigourView and scrollLinearLayout with empty ones. With a null attribute
     * set and a zero style attribute, values from the device default style take precedence over
     * the context theme, and the built-in layout and dimension serve as final fallbacks.
     */
    private void installVigourContent() {
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId(mContext));
        int vigourContentLayoutId = ta.getResourceId(R.styleable.VDialog_vigourContentLayout, R.layout.torviria_dialog_vigour_view_rom13_5);
        // getDimension returns a float, and the cast truncates it; for example, 12.7 px becomes
        // 12.
        int originItemDividerHeight = (int) ta.getDimension(R.styleable.VDialog_dialogVigourItemDividerHeight, getContext().getResources().getDimension(R.dimen.torviria_dialog_vigour_item_divider_height));
        ta.recycle();
        int itemDividerHeight = originItemDividerHeight;
        // On a pad the style value is replaced by the library's own divider dimension, read
        // through VResUtils.
        if(VDeviceUtils.isPad()){
            itemDividerHeight = VResUtils.getDimensionPixelSize(getContext(),R.dimen.torviria_dialog_vigour_item_divider_height);
        }
        vigourView = (ScrollView) (View.inflate(getContext(), vigourContentLayoutId, null));
        scrollLinearLayout = vigourView.findViewById(R.id.scroll_ll);
        // SHOW_DIVIDER_MIDDLE draws the divider only between children. The 1 by itemDividerHeight
        // drawable therefore sets the vertical gap between sections and adds no gap above the
        // first or below the last.
        scrollLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(1, itemDividerHeight);
        scrollLinearLayout.setDividerDrawable(gradientDrawable);
    }

    public View getVigourView() {
        return this.vigourView;
    }

    /**
     * Returns the adapted themed context, not mBaseContext; every section view and the list
     * adapter are inflated with it.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * True if any of the four title bits is set; "> 0" works because each flag is a positive power
     * of two.
     */
    public boolean isDialogHasTitle() {
        return (mDialogFeature & DIALOG_FEATURE_TITLE_ICON) > 0 || (mDialogFeature & DIALOG_FEATURE_TITLE_SUB) > 0 || (mDialogFeature & DIALOG_FEATURE_TITLE) > 0 || (mDialogFeature & DIALOG_FEATURE_TITLE_CUSTOM) > 0;
    }

    /**
     * The modulo by the positive-button bit acts as a mask because all flags are powers of two,
     * and it drops every button bit. The & ~15 then drops the title bits, and the remaining value
     * must exceed the plain message bit. Example: title plus message is 17, which masks to 16 and
     * is not greater than 16, so the result is false. Adding a checkbox (2048) gives 2064, which
     * is true.
     */
    public boolean isDialogHasContent() {
        return ((mDialogFeature % DIALOG_FEATURE_BUTTON_POSITIVE) & ~(DIALOG_FEATURE_MESSAGE - 1)) > DIALOG_FEATURE_MESSAGE;
    }

    /**
     * Relies on the buttons being the highest bits. Example: title plus positive button is
     * 1048577, which is greater than 1048576, so the result is true. Any value made only of title
     * and content bits stays below the positive bit and gives false.
     */
    public boolean isDialogHasButton() {
        return mDialogFeature > DIALOG_FEATURE_BUTTON_POSITIVE;
    }

    /**
     * A custom view counts only when no vigour section is present. So a custom view added next to,
     * for example, a checkbox gives false here, while isDialogHasVigourView gives true.
     */
    public boolean isDialogHasCustomView() {
        return !isDialogHasVigourView() && (mDialogFeature & DIALOG_FEATURE_CONTENT_CUSTOM_VIEW) == DIALOG_FEATURE_CONTENT_CUSTOM_VIEW;
    }

    /**
     * Keeps the bits below the custom-view bit and compares them with the single-list bit (32768).
     * The custom-list and both select bits are each larger and give true on their own. The
     * single-list bit alone equals 32768 and gives false unless a lower bit is also set; for
     * example, title plus single list is 32769, which gives true.
     */
    public boolean isDialogHasListView() {
        return (mDialogFeature % DIALOG_FEATURE_CONTENT_CUSTOM_VIEW) > DIALOG_FEATURE_CONTENT_LIST_SINGLE;
    }

    /**
     * Keeps the bits below the single-list bit, drops the titles, and requires more than the
     * message bit. Any of description through multi-list (32 to 16384) therefore makes it true,
     * while the custom-view bit lies outside this range. Example: a progress section (4096) alone
     * gives true.
     */
    public boolean isDialogHasVigourView() {
        return ((mDialogFeature % DIALOG_FEATURE_CONTENT_LIST_SINGLE) & ~(DIALOG_FEATURE_MESSAGE - 1)) > DIALOG_FEATURE_MESSAGE;
    }

    /**
     * Only stores the listener for baseListener to call; it registers nothing with a dialog
     * itself.
     */
    public void setOnDialogShowListener(DialogInterface.OnShowListener listener) {
        this.customListener = listener;
    }

    /**
     * Shared by the custom, first, second and description message views. It acts only on
     * domestic-style or Vos6 devices, and it start-aligns the sections once any of those views
     * reports more than one line.
     */
    private final VCustomTextView.OnTextViewChangeListener onTextViewChangeListener = new VCustomTextView.OnTextViewChangeListener() {
        @Override
        public void onViewChange(int lineCount, boolean isMultiLine) {
            // 占位逻辑不进入处理
        }

        @Override
        public void onViewChange(int lineCount, VCustomTextView textView, boolean isMultiLine) {
            // On other devices nothing is recorded, so the maps stay empty and the alignment stays
            // as first set.
            if (!VDialogUtils.isDomesticStyle(mContext) && !VDialogUtils.isVos6(mContext)) {
                return;
            }

            // Neither map is ever cleared, so once a multi-line report has been stored,
            // hasMultiLines stays true for every later call, whatever is reported after it.
            if (!mMultiLineMap.containsKey(lineCount)) {
                mMultiLineMap.put(lineCount, isMultiLine);
            }

            if (!mTextViewMap.containsKey(lineCount)) {
                mTextViewMap.put(lineCount, textView);
            }

            // Example: message1 reports (1, false) and message2 reports (3, true). The map becomes
            // {1: false, 3: true}, so hasMultiLines is true and both stored text views switch to
            // start gravity.
            boolean hasMultiLines = false;
            for (Integer key : mMultiLineMap.keySet()) {
                if (mMultiLineMap.get(key)) {
                    hasMultiLines = true;
                }
            }

            if (hasMultiLines) {
                for (Integer key : mTextViewMap.keySet()) {
                    mTextViewMap.get(key).setGravity(Gravity.START);
                }
            }

            //国内 左对齐规则
            if (scrollLinearLayout != null && hasMultiLines) {
                VLogUtils.d(TAG,"onViewChange isMultiLine");
                // Every checkbox added so far moves to the start edge, and so does the
                // description.
                for (CustomCheckBox checkBox : vCheckBoxList) {
                    if (checkBox != null && checkBox.getView() != null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) checkBox.getView().getLayoutParams();
                        lp.gravity = Gravity.START;
                        checkBox.getView().setLayoutParams(lp);
                    }
                }
                if (vDescriptionMessageTextView != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vDescriptionMessageTextView.getLayoutParams();
                    lp.gravity = Gravity.START;
                    vDescriptionMessageTextView.setLayoutParams(lp);
                }
            } else if (scrollLinearLayout != null) {
                for (CustomCheckBox checkBox : vCheckBoxList) {
                    if (checkBox != null && checkBox.getView() != null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) checkBox.getView().getLayoutParams();
                        lp.gravity = Gravity.CENTER;
                        checkBox.getView().setLayoutParams(lp);
                    }
                }
            }
        }
    };


    // Vigour api start
    public BaseDialogBuilder setVigourTransportMessage(CharSequence message) {
        // This is the pattern every section method follows: set the feature bit, build the
        // container on first use, inflate the layout named by a style attribute or its built-in
        // fallback, append it after earlier sections, and pass the whole container to setView. The
        // transport text gets no change listener, so it never takes part in the multi-line
        // alignment.
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_TRANSPORT;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId(mContext));
        int vigourTransportMessageLayoutId = ta.getResourceId(R.styleable.VDialog_vigourTransportMessageLayout, R.layout.torviria_dialog_vigour_transport_message);
        ta.recycle();
        View transportView = View.inflate(getContext(), vigourTransportMessageLayoutId, null);
        vTransportTextView = transportView.findViewById(R.id.transport_message);
        vTransportTextView.setText(message);
        scrollLinearLayout.addView(transportView);

        return setView(vigourView);
    }

    /**
     * The int overloads set the bit and then delegate. Setting the same bit again in the
     * CharSequence version leaves mDialogFeature unchanged.
     */
    public BaseDialogBuilder setVigourTransportMessage(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_TRANSPORT;
        return setVigourTransportMessage(getContext().getText(messageId));
    }

    public TextView getTransportTextView() {
        return vTransportTextView;
    }

    public BaseDialogBuilder setVigourMessageCustom(CharSequence message) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_CUSTOM;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId(mContext));
        int vigourCustomMessageLayoutId = ta.getResourceId(R.styleable.VDialog_vigourMessageLayout3, R.layout.torviria_dialog_vigour_message_custom);
        ta.recycle();
        View customView = View.inflate(getContext(), vigourCustomMessageLayoutId, null);
        vCustomMessageTextView = customView.findViewById(R.id.message_custom);
        vCustomMessageTextView.setText(message);
        // Registering the shared listener lets this view's line count drive the alignment of the
        // checkboxes and the description.
        vCustomMessageTextView.setOnTextViewChangeListener(onTextViewChangeListener);
        scrollLinearLayout.addView(customView);

        return setView(vigourView);
    }

    public TextView getCustomMessageTextView() {
        return vCustomMessageTextView;
    }

    public BaseDialogBuilder setVigourMessageCustom(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_CUSTOM;
        return setVigourMessageCustom(getContext().getText(messageId));
    }

    public BaseDialogBuilder setVigourMessageFirst(CharSequence message) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_FIRST;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId(mContext));
        int vigourFirstMessageLayoutId = ta.getResourceId(R.styleable.VDialog_vigourMessageLayout1, R.layout.torviria_dialog_vigour_message_first);
        ta.recycle();
        View firstView = View.inflate(getContext(), vigourFirstMessageLayoutId, null);
        // The assignment casts to VDialogContentMessageTextView, so whichever layout the style
        // attribute names must give message1 that type, or a ClassCastException follows.
        vFirstMessageTextView = firstView.findViewById(R.id.message1);
        vFirstMessageTextView.setText(message);
        vFirstMessageTextView.setOnTextViewChangeListener(onTextViewChangeListener);
        scrollLinearLayout.addView(firstView);

        return setView(vigourView);
    }

    public VDialogContentMessageTextView getFirstMessageTextView() {
        return vFirstMessageTextView;
    }

    public BaseDialogBuilder setVigourMessageFirst(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_FIRST;
        return setVigourMessageFirst(getContext().getText(messageId));
    }

    public BaseDialogBuilder setVigourMessageSecond(CharSequence message) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_SECOND;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId(mContext));
        int vigourSecondMessageLayoutId = ta.getResourceId(R.styleable.VDialog_vigourMessageLayout2, R.layout.torviria_dialog_vigour_message_second);
        ta.recycle();
        View secondView = View.inflate(getContext(), vigourSecondMessageLayoutId, null);
        vSecondMessageTextView = secondView.findViewById(R.id.message2);
        vSecondMessageTextView.setText(message);
        vSecondMessageTextView.setOnTextViewChangeListener(onTextViewChangeListener);
        scrollLinearLayout.addView(secondView);

        return setView(vigourView);
    }

    public VDialogContentMessageTextView getSecondMessageTextView() {
        return vSecondMessageTextView;
    }

    public BaseDialogBuilder setVigourMessageSecond(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_SECOND;
        return setVigourMessageSecond(getContext().getText(messageId));
    }

    public BaseDialogBuilder setVigourDescriptionMessage(CharSequence message) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_DESCRIPTION;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId(mContext));
        int vigourDescriptionMessageLayoutId = ta.getResourceId(R.styleable.VDialog_vigourDescriptionMessageLayout, R.layout.torviria_dialog_vigour_description_message);
        ta.recycle();
        View descriptionView = View.inflate(getContext(), vigourDescriptionMessageLayoutId, null);
        vDescriptionMessageTextView = descriptionView.findViewById(R.id.content_description);
        vDescriptionMessageTextView.setText(message);
        vDescriptionMessageTextView.setOnTextViewChangeListener(onTextViewChangeListener);
        // Overseas builds replace the description colours with neutral palette tones: index 70 by
        // day and 50 by night.
        if (VDialogUtils.isOverseas()) {
            vDescriptionMessageTextView.setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
            vDescriptionMessageTextView.setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
        }
        scrollLinearLayout.addView(descriptionView);

        return setView(vigourView);
    }

    public BaseDialogBuilder setVigourDescriptionMessage(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_MESSAGE_DESCRIPTION;
        return setVigourDescriptionMessage(getContext().getText(messageId));
    }

    public TextView getDescriptionMessageTextView() {
        return vDescriptionMessageTextView;
    }

    /**
     * iconId goes straight to setImageResource, so it must be a drawable resource id. The icon
     * text gets no change listener, but adding this section makes updateCustomStyle start-align
     * the checkbox and the description.
     */
    public BaseDialogBuilder setVigourIconMessage(int iconId, CharSequence message) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_ICON;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId(mContext));
        int vigourIconMessageLayoutId = ta.getResourceId(R.styleable.VDialog_vigourIconMessageLayout, R.layout.torviria_dialog_vigour_icon_layout);
        ta.recycle();
        View iconView = View.inflate(getContext(), vigourIconMessageLayoutId, null);
        vIconMessageTextView = iconView.findViewById(R.id.icon_message);
        vIconMessageTextView.setText(message);
        vIconMessageImageView = iconView.findViewById(R.id.icon_img);
        vIconMessageImageView.setImageResource(iconId);
        scrollLinearLayout.addView(iconView);

        return setView(vigourView);
    }

    public BaseDialogBuilder setVigourIconMessage(int iconId, int messageId) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_ICON;
        return setVigourIconMessage(iconId, getContext().getText(messageId));
    }

    public TextView getIconMessageTextView() {
        return vIconMessageTextView;
    }

    public ImageView getIconMessageImageView() {
        return vIconMessageImageView;
    }

    public BaseDialogBuilder setVigourCheckBoxMessage(CharSequence message) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_CHECKBOX;
        if (vigourView == null) {
            installVigourContent();
        }
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId(mContext));
        int vigourCheckBoxLayoutId = ta.getResourceId(R.styleable.VDialog_vigourCheckBoxMessageLayout, R.layout.torviria_dialog_vigour_checkbox_message);
        int vigourCheckboxTextStyleId = ta.getResourceId(R.styleable.VDialog_dialogMessageCheckboxStyle, R.style.VTextAppearance_Vigour_DialogMessage_Description);
        // The Rom15 colour attribute is used when isUpperOriginOs5 or isUpperVos7 holds. Both
        // attribute choices fall back to the same colour resource, and the result is a resource id
        // handed to setTextColorResId, not a colour value.
        int vigourCheckboxTextColor = ta.getResourceId(VDialogUtils.isUpperOriginOs5(mContext) || VDialogUtils.isUpperVos7(mContext) ? R.styleable.VDialog_dialogMessageCheckboxTextColorRom15 : R.styleable.VDialog_dialogMessageCheckboxTextColor, R.color.torviria_dialog_content_description_rom13_5);
        ta.recycle();
        View checkboxView = View.inflate(getContext(), vigourCheckBoxLayoutId, null);
        LinearLayout linearLayout = checkboxView.findViewById(R.id.content_checkbox_layout);
        vCheckBox = CustomCheckBox.createCheckBox(getContext());
        // The checkbox joins vCheckBoxList first, so the alignment listener still reaches it after
        // a later call replaces vCheckBox.
        vCheckBoxList.add(vCheckBox);
        // The cast requires that createCheckBox returns a CheckBox view, and only the
        // VDialogCustomCheckBox subtype receives the colour resource.
        CheckBox checkbox = (CheckBox) vCheckBox.getView();
        if (checkbox instanceof VDialogCustomCheckBox) {
            ((VDialogCustomCheckBox) checkbox).setTextColorResId(vigourCheckboxTextColor);
        }
        checkbox.setTextAppearance(getContext(), vigourCheckboxTextStyleId);
        // This runs after setTextAppearance so it overrides the style's size; setTextSize(float)
        // uses scaled pixels, which gives 11sp on pads.
        if (VDeviceUtils.isPad()){
            checkbox.setTextSize(11f);
        }
        checkbox.setText(message);

        // The resource-map attribute record for the checkbox has its padding mode set before the
        // manual padding below. When night mode does not update automatically, its text-colour
        // mode is set as well.
        BaseViewAttr viewAttr = ParserUtil.getOrCreateViewAttr(checkbox);
        viewAttr.setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
        if (viewAttr instanceof TextViewAttr && !VDialogUtils.isAutoUpdateNightMode()) {
            ((TextViewAttr) viewAttr).setTextColorActiveMode(ViewAttrConstant.createActiveMode(false, false, false, false, true));
        }

        // Only start padding of 6dp is set; relative padding moves it to the right side in
        // right-to-left layouts.
        checkbox.setPaddingRelative(VPixelUtils.dp2Px(6), 0, 0, 0);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Initial alignment is centered where the multi-line listener is active (domestic style or
        // Vos6) and start elsewhere. The listener and updateCustomStyle may later move it to
        // start.
        if (VDialogUtils.isDomesticStyle(mContext) || VDialogUtils.isVos6(mContext)) {
            p.gravity = Gravity.CENTER;
        } else {
            p.gravity = Gravity.START;
        }
        linearLayout.addView(vCheckBox.getView(), p);
        scrollLinearLayout.addView(checkboxView);

        return setView(vigourView);
    }

    public BaseDialogBuilder setVigourCheckBoxMessage(int messageId) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_CHECKBOX;
        return setVigourCheckBoxMessage(getContext().getText(messageId));
    }

    /**
     * Requires a prior setVigourCheckBoxMessage call; until then vCheckBox is null, and this call
     * throws NullPointerException.
     */
    public View getVigourCheckBox() {
        return vCheckBox.getView();
    }

    /**
     * Appends the caller's view as is, without inflating any layout. Its bit lies outside the
     * vigour-view range, so isDialogHasVigourView does not count it.
     */
    public BaseDialogBuilder setVigourCustomView(View view) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_CUSTOM_VIEW;
        if (vigourView == null) {
            installVigourContent();
        }
        scrollLinearLayout.addView(view);
        return setView(vigourView);
    }

    public BaseDialogBuilder setVigourProgressLayout() {
        int vigourProgressDialogId = R.layout.torviria_dialog_vigour_progress_layout;
        mDialogFeature |= DIALOG_FEATURE_CONTENT_PROGRESS;
        if (vigourView == null) {
            installVigourContent();
        }
        // Unlike the other sections, this one reads the style chosen by isVos6 on mBaseContext
        // (the Fos15 style) or otherwise the domestic Alert style, rather than getDefaultThemeId.
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, VDialogUtils.isVos6(mBaseContext) ? R.style.Vigour_VDialog_Fos_Alert_Fos15 : R.style.Vigour_VDialog_Alert);
        int progressLayoutId = ta.getResourceId(R.styleable.VDialog_vigourProgressLayout, vigourProgressDialogId);
        ta.recycle();
        View progressView = View.inflate(getContext(), progressLayoutId, null);
        LinearLayout linearLayout = progressView.findViewById(R.id.content_progress_layout_progressbar);
        // Creates the bar with type 2 and fills the placeholder with it. From here on vProgressBar
        // refers to this bar, even if a loading section was added earlier.
        vProgressBar = CustomProgressBar.createProgressBar(getContext(), 2);
        vProgressBar.setProgressDrawableAlternative();
        linearLayout.addView(vProgressBar.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        vProgressBar.setAdaptNightMode(VDialogUtils.isAutoUpdateNightMode());
        vProgressContainerLayout = progressView.findViewById(R.id.content_progress_layout);
        vProgressNumLayout = progressView.findViewById(R.id.content_progress_layout_text);
        vProgressMainText = progressView.findViewById(R.id.content_progress_layout_main_text);
        vProgressInfoLayout = progressView.findViewById(R.id.content_progress_info_layout);
        // The main text starts hidden, and its visibility listener rearranges the row. When the
        // text is visible, it sits at the start side and the info layout moves to the end; when it
        // is hidden, the info layout moves to the start. A row counts as left-to-right only when
        // neither vigourView nor the configuration is right-to-left.
        if (vProgressMainText != null) {
            vProgressMainText.setOnVisibilityChangeListener(new VCustomTextView.OnVisibilityChangeListener() {
                @Override
                public void onVisibilityChanged(boolean hasVisibility) {
                    if (hasVisibility) {
                        if (vigourView.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL && getContext().getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                            vProgressMainText.setGravity(Gravity.START);
                            vProgressInfoLayout.setGravity(Gravity.END);
                        } else {
                            vProgressMainText.setGravity(Gravity.END);
                            vProgressInfoLayout.setGravity(Gravity.START);
                        }
                    } else {
                        if (vigourView.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL && getContext().getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                            vProgressInfoLayout.setGravity(Gravity.START);
                        } else {
                            vProgressInfoLayout.setGravity(Gravity.END);
                        }
                    }
                }
            });
            vProgressMainText.setVisibility(View.GONE);
        }

        vProgressText = progressView.findViewById(R.id.content_progress_layout_num);
        vProgressPercentText = progressView.findViewById(R.id.content_progress_layout_percent);
        // Number and percent text use a custom weight of 500 overseas and the 65 preset elsewhere.
        if (VDialogUtils.isOverseas()) {
            VTextWeightUtils.setTextWeightCustom(vProgressText, 500);
            VTextWeightUtils.setTextWeightCustom(vProgressPercentText, 500);
        } else {
            VTextWeightUtils.setTextWeight65(vProgressText);
            VTextWeightUtils.setTextWeight65(vProgressPercentText);
        }
        if (VDialogUtils.isOverseas()) {
            if (VDialogUtils.isUpperVos7(mContext)) {
                vProgressText.setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
                vProgressText.setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
                vProgressPercentText.setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
                vProgressPercentText.setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
            } else {
                vProgressText.setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                vProgressText.setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                vProgressPercentText.setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                vProgressPercentText.setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                if (vProgressMainText != null) {
                    vProgressMainText.setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                    vProgressMainText.setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                }
            }
        }
        // Screen readers hear the number row as one string built from whichever of the two texts
        // are visible. For example, a visible 3/10 with the percent hidden is read as 3/10; when
        // both are visible, they are joined with no separator.
        vProgressNumLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription((vProgressText.getVisibility() == View.VISIBLE ? vProgressText.getText().toString() : "") + (vProgressPercentText.getVisibility() == View.VISIBLE ? vProgressPercentText.getText().toString() : ""));
            }
        });
        scrollLinearLayout.addView(progressView);

        return setView(vigourView);
    }

    public View getVigourProgressBar() {
        return vProgressBar.getView();
    }

    public TextView getProgressMainTextView() {
        return vProgressMainText;
    }

    public TextView getProgressPercentTextView() {
        return vProgressPercentText;
    }

    public TextView getProgressTextView() {
        return vProgressText;
    }

    /**
     * The public overloads fill in defaults: no repeat resource, indeterminate unless stated
     * otherwise, and 0 for both colours, which the private method treats as no custom colour.
     */
    public BaseDialogBuilder setVigourLoadingLayout(String message) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(message, 0, true);
    }

    public BaseDialogBuilder setVigourLoadingLayout(String message, int repeatResId) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(message, repeatResId, true, 0, 0);
    }

    public BaseDialogBuilder setVigourLoadingLayout(String message, boolean isIndeterminate) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(message, 0, isIndeterminate);
    }

    public BaseDialogBuilder setVigourLoadingLayout(String message, int repeatResId, boolean isIndeterminate) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(message, repeatResId, isIndeterminate, 0, 0);
    }


    public BaseDialogBuilder setVigourLoadingLayout(String message, int sColor, int eColor) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        return setVigourLoadingLayout(message, 0, true, sColor, eColor);
    }

    /**
     * repeatResId takes priority. The start and end colours apply only when no repeat resource is
     * given and both are nonzero, so passing a single 0 colour keeps the default colours.
     */
    private BaseDialogBuilder setVigourLoadingLayout(String message, int repeatResId, boolean isIndeterminate, int sColor, int eColor) {
        int vigourLoadingDialogId = R.layout.torviria_dialog_vigour_loading_layout;
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LOADING;
        if (vigourView == null) {
            installVigourContent();
        }

        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId(mContext));
        int loadingLayoutId = ta.getResourceId(R.styleable.VDialog_vigourLoadingLayout, vigourLoadingDialogId);
        ta.recycle();
        View loadingView = View.inflate(getContext(), loadingLayoutId, null);
        LinearLayout linearLayout = loadingView.findViewById(R.id.content_loading_layout_progressbar);
        // Creates a type 0 bar and replaces both vProgressBar and vProgressText, so
        // getProgressTextView returns the loading description after this call.
        vProgressBar = CustomProgressBar.createProgressBar(getContext(), 0);
        if (repeatResId != 0) {
            vProgressBar.openRepeat(getContext(), repeatResId);
        } else if (sColor != 0 && eColor != 0) {
            vProgressBar.setLoaingColor(sColor, eColor);
        }
        vProgressBar.setIndeterminate(isIndeterminate);
        vProgressText = loadingView.findViewById(R.id.content_loading_layout_desc);
        // The value named padding is the weight passed to setTextWeightCustom: 60, or 65 on a pad.
        int padding = 60;
        if (VDeviceUtils.isPad()) {
            padding = 65;
        }
        VTextWeightUtils.setTextWeightCustom(vProgressText, padding);
        vProgressText.setText(message);
        if (VDialogUtils.isOverseas()) {
            vProgressText.setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
            vProgressText.setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
        }
        // When isUpperVos7 holds, both the holder and the bar are fixed at a 26dp square, and a
        // determinate bar also gets a 26dp indicator. On other devices the bar keeps its own size.
        if (VDialogUtils.isUpperVos7(mContext)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(VResUtils.dp2Px(26), VResUtils.dp2Px(26));
            linearLayout.setLayoutParams(params);
            if (!isIndeterminate) {  //如果是非判定的情况下
                vProgressBar.setIndicatorSize(VResUtils.dp2Px(26));
            }
            linearLayout.addView(vProgressBar.getView(), new LinearLayout.LayoutParams(VResUtils.dp2Px(26), VResUtils.dp2Px(26)));
        } else {
            linearLayout.addView(vProgressBar.getView());
        }
        scrollLinearLayout.addView(loadingView);

        return setView(vigourView);
    }

    /**
     * Each resource id must name a string array whose element 0 is the main line and element 1 the
     * sub line. The adapter reads both indexes, so a one-element array throws when its row is
     * drawn.
     */
    public BaseDialogBuilder setVigourList(ArrayList<Integer> resIds, DialogInterface.OnClickListener listener) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LIST_MULTI;
        ArrayList<CharSequence[]> items = new ArrayList<>();
        for (Integer resId : resIds) {
            items.add(getContext().getResources().getTextArray(resId));
        }
        return setVigourList(items, listener);
    }

    /**
     * Rows drop their dividers only for framework builders on merged ROM versions below 13, such
     * as 12.5 with BUILDER_TYPE_FRAMEWORK. A null listener makes the rows non-clickable, and the
     * multi-list bit makes isDialogHasVigourView true.
     */
    public BaseDialogBuilder setVigourList(List<CharSequence[]> items, DialogInterface.OnClickListener listener) {
        mDialogFeature |= DIALOG_FEATURE_CONTENT_LIST_MULTI;
        float romVersion = VRomVersionUtils.getMergedRomVersion(mContext);
        boolean isSystemDialog = false;
        if (romVersion < 13.0f && mBuilderType == BUILDER_TYPE_FRAMEWORK) {
            isSystemDialog = true;
        }
        return setAdapter(new CheckedSubItemAdapter(getContext(), items, isSystemDialog, null != listener), listener);
    }

    /**
     * Vigour api end
     */

    public static class CheckedSubItemAdapter extends BaseAdapter {
        /**
         * The adapter draws two-line rows: each entry is a CharSequence array with the main text
         * at index 0 and an optional sub text at index 1. The constructor keeps the caller's list
         * by reference, so later changes to it show up on the next bind.
         */
        private final LayoutInflater mLayoutInflater;
        private final List<CharSequence[]> mData;
        /**
         * Resolved once during construction; it stays 0 if attribute reading fails before the
         * assignment.
         */
        private int layoutId;
        private Context mContext;
        private boolean isSystemDialog;
        /**
         * Remains true for the two- and three-argument constructors; only the four-argument one
         * changes it.
         */
        private boolean clickable = true;

        public CheckedSubItemAdapter(Context context, List<CharSequence[]> data) {
            this(context, data, false);
        }

        public CheckedSubItemAdapter(Context context, List<CharSequence[]> data, boolean isSystemDialog) {
            mContext = context;
            mData = data;
            this.isSystemDialog = isSystemDialog;
            mLayoutInflater = LayoutInflater.from(context);
            resolveContentPaddingRes();
        }

        public CheckedSubItemAdapter(Context context, List<CharSequence[]> data, boolean isSystemDialog, boolean clickable) {
            this(context, data, isSystemDialog);
            this.clickable = clickable;
        }

        /**
         * Uses the same test order as the outer getDefaultThemeId, evaluated against the adapter's
         * own context.
         */
        private int getDefaultThemeId() {
            if (VDialogUtils.isDomestic()) {
                return R.style.Vigour_VDialog_Alert;
            } else if (VDialogUtils.isUpperVos7(mContext)) {
                return R.style.Vigour_VDialog_Vos_Alert;
            } else if(VDialogUtils.isVos6(mContext)) {
                return R.style.Vigour_VDialog_Fos_Alert_Fos15;
            } else {
                return R.style.Vigour_VDialog_Fos_Alert;
            }
        }

        /**
         * Picks the row layout: the style attribute or the rom13_5 fallback, replaced by the
         * rom15_0 layout when isUpperOriginOs5 or isUpperVos7 holds. Any exception is logged
         * instead of thrown, so construction still completes.
         */
        private void resolveContentPaddingRes() {
            try {
                TypedArray ta = mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, getDefaultThemeId());
                layoutId = ta.getResourceId(R.styleable.VDialog_multiListItemLayout, R.layout.torviria_dialog_list_item_multiline_rom13_5);
                if (VDialogUtils.isUpperOriginOs5(mContext) || VDialogUtils.isUpperVos7(mContext)) {
                    layoutId = R.layout.torviria_dialog_list_item_multiline_rom15_0;
                }
                ta.recycle();
            } catch (Exception e) {
                VLogUtils.e(e.toString());
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        /**
         * Ids equal positions, so an item's id changes when entries are inserted or removed before
         * it.
         */
        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Uses the holder pattern: a row is inflated only when convertView is null, its child
         * views are looked up once and cached in the tag, and recycled rows reuse the cached
         * references.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VigourDialogViewHolder holder;
            View view = convertView;
            if (view == null) {
                // Inflating with a null parent means the inflater does not apply layout parameters
                // from the row layout's root.
                view = mLayoutInflater.inflate(layoutId, null);
                holder = new VigourDialogViewHolder();
                holder.baseView = view;
                holder.content = view.findViewById(R.id.list_main_content);
                holder.textView1 = view.findViewById(R.id.list_main_item);
                VTextWeightUtils.setTextWeight60(holder.textView1);
                holder.textView2 = view.findViewById(R.id.list_sub_item);
                VTextWeightUtils.setTextWeight60(holder.textView2);
                holder.divider = view.findViewById(R.id.divider);

                view.setTag(holder);
            } else {
                holder = (VigourDialogViewHolder) view.getTag();
            }

            CharSequence[] charSequences = mData.get(position);

            // Clickable rows get a new selector background on every bind, using the rom15 colour
            // when the merged ROM version is 15 or higher. Non-clickable rows instead get a
            // delegate that removes the click action exposed to accessibility services.
            if (this.clickable) {
                if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15) {
                    holder.baseView.setBackground(new VListItemSelectorDrawable(mContext, mContext.getResources().getColor(R.color.torviria_dialog_item_background_selector_color_rom15_0)));
                } else {
                    holder.baseView.setBackground(new VListItemSelectorDrawable(mContext));
                }
            } else {
                holder.baseView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                    }
                });
            }

            // Index 1 is read unconditionally, so every entry needs at least two elements; a null
            // sub text hides the second line.
            holder.textView1.setText(charSequences[0]);
            holder.textView2.setText(charSequences[1]);
            holder.textView2.setVisibility(charSequences[1] == null ? View.GONE : View.VISIBLE);

            if (VDialogUtils.isOverseas()) {
                if (holder.textView1 instanceof VCustomTextView) {
                    ((VCustomTextView) holder.textView1).setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
                    ((VCustomTextView) holder.textView1).setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
                }
                if (holder.textView2 instanceof VCustomTextView) {
                    ((VCustomTextView) holder.textView2).setSystemDayColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
                    ((VCustomTextView) holder.textView2).setSystemNightColor(new VCustomTextView.SystemColor(VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
                }
            }

            // For system-style dialogs every divider is hidden. When isUpperVos7 or
            // isUpperOriginOs5 holds, only the last row hides it; with 4 items, position 3 has no
            // divider. Otherwise every row shows one.
            if (isSystemDialog) {
                holder.divider.setVisibility(View.GONE);
            } else {
                if (VDialogUtils.isUpperVos7(mContext) || VDialogUtils.isUpperOriginOs5(mContext)) {
                    if (position == mData.size() - 1) {
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }


            return view;
        }

        /**
         * Cached child views for one row; baseView is the row root that receives the background or
         * the accessibility delegate.
         */
        public static class VigourDialogViewHolder {
            View baseView;
            View content;
            TextView textView1;
            TextView textView2;
            View divider;
        }
    }
}
