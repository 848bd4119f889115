package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.sheet.VCustomRoundRectLayout;

import java.lang.ref.WeakReference;

/**
 * 弹框控制器 (the VDialog's AlertController): builds the dialog's content (title area, scrolling
 * message, list or custom view, buttons) into the window and runs the button and list clicks.
 */
public class VController {
    /**
     * Shares handleMessage's switch with BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL (-1,
     * -2, -3), so it must stay distinct from those three values.
     */
    private static final int MSG_DISMISS_DIALOG = 1;

    private final Context mContext;
    private final DialogInterface mDialogInterface;
    private final Window mWindow;

    private CharSequence mTitle;
    private CharSequence mSubTitle;
    private CharSequence mMessage;
    private View mCustomTitleView;
    private View mView;
    private int mViewLayoutResId;
    private int mViewSpacingLeft;
    private int mViewSpacingTop;
    private int mViewSpacingRight;
    private int mViewSpacingBottom;
    private boolean mViewSpacingSpecified = false;
    private int mIconId = 0;
    private Drawable mIcon;
    private boolean mTitleScrollable = false;
    private int mMaxFilletLevel = -1;

    private ListView mListView;
    private ListAdapter mAdapter;
    private int mCheckedItem = -1;

    private final ButtonInfo mPositive = new ButtonInfo(DialogInterface.BUTTON_POSITIVE);
    private final ButtonInfo mNegative = new ButtonInfo(DialogInterface.BUTTON_NEGATIVE);
    private final ButtonInfo mNeutral = new ButtonInfo(DialogInterface.BUTTON_NEUTRAL);

    private VCustomRoundRectLayout mDialogBackgroundView;
    private LinearLayout mTopPanel;
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private ImageButton mImageButton;
    private VCustomScrollView mTopScrollView;
    private TextView mMessageView;
    private FrameLayout mCustomPanel;
    private VCustomScrollView mBottomScrollView;
    private ButtonPanel mButtonPanel;

    private final Handler mHandler;

    /**
     * Click handler shared by all three buttons. The stored message is copied with Message.obtain
     * because a sent Message is recycled after dispatch, and the original has to be reusable on
     * every click.
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            // A button without a message still falls through to the dismiss below.
            for (ButtonInfo info : new ButtonInfo[]{mPositive, mNegative, mNeutral}) {
                if (v == info.button && info.message != null) {
                    m = Message.obtain(info.message);
                }
            }
            if (m != null) {
                m.sendToTarget();
            }
            // a button click always closes the dialog after its listener ran
            mHandler.obtainMessage(MSG_DISMISS_DIALOG, mDialogInterface).sendToTarget();
        }
    };

    /**
     * Runs on the main looper, so button listeners and the dismiss always run on the UI thread,
     * whatever thread posts them. The dialog is held weakly; if it is collected before a click
     * message is handled, the listener receives null as the dialog.
     */
    private static final class ButtonHandler extends Handler {
        private final WeakReference<DialogInterface> mDialog;

        ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // For button messages, setButton makes what the button id and obj the listener, so obj
            // must be a DialogInterface.OnClickListener here.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Per-button state kept apart from the view, so text, icon and message set before
     * installContent are applied once the buttons exist. button stays null until
     * createContentView.
     */
    private static final class ButtonInfo {
        final int which;
        CharSequence text;
        Message message;
        Drawable icon;
        VButton button;

        ButtonInfo(int which) {
            this.which = which;
        }
    }

    /**
     * 按钮面板: the dialog's buttons side by side; in full-screen style they share the width.
     */
    public static class ButtonPanel extends LinearLayout {
        /**
         * Starts true to match the width 0, weight 1 params that createContentView gives every
         * button.
         */
        private boolean mFullScreenStyle = true;

        public ButtonPanel(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
        }

        /**
         * Rewrites every child's params in place, keeping margins. Full style gives each button an
         * equal share of the width; otherwise each wraps its content. Children must carry
         * LinearLayout.LayoutParams.
         */
        public void setFullScreenStyle(boolean full) {
            mFullScreenStyle = full;
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                lp.width = full ? 0 : LayoutParams.WRAP_CONTENT;
                lp.weight = full ? 1 : 0;
                getChildAt(i).setLayoutParams(lp);
            }
        }

        public boolean isFullScreenStyle() {
            return mFullScreenStyle;
        }
    }

    /**
     * Builds no views. Until installContent runs, the setters only store values, and the view
     * getters return null.
     */
    public VController(Context context, VDialog dialog, Window window) {
        mContext = context;
        mDialogInterface = dialog;
        mWindow = window;
        mHandler = new ButtonHandler(dialog);
    }

    // ------------------------------------------------------------------ content

    public void installContent() {
        mWindow.setContentView(createContentView());
        setupContent();
    }

    private View createContentView() {
        Context context = mContext;
        int padding = VResUtils.dp2Px(24);
        mDialogBackgroundView = new VCustomRoundRectLayout(context);
        mDialogBackgroundView.setOrientation(LinearLayout.VERTICAL);

        mTopPanel = new LinearLayout(context);
        mTopPanel.setOrientation(LinearLayout.VERTICAL);
        mTopPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        // No bottom padding here; the message's 12dp top padding spaces the title from the
        // message.
        mTopPanel.setPadding(padding, padding, padding, 0);
        mIconView = new ImageView(context);
        mIconView.setId(android.R.id.icon);
        mTopPanel.addView(mIconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleView = new TextView(context);
        mTitleView.setId(R.id.alertTitle);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTopPanel.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSubTitleView = new TextView(context);
        mSubTitleView.setId(R.id.subtitle);
        mSubTitleView.setGravity(Gravity.CENTER);
        mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTopPanel.addView(mSubTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImageButton = new ImageButton(context);
        mImageButton.setBackground(null);
        mImageButton.setVisibility(View.GONE);
        mTopPanel.addView(mImageButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialogBackgroundView.addView(mTopPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTopScrollView = new VCustomScrollView(context);
        mMessageView = new TextView(context);
        mMessageView.setId(android.R.id.message);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setPadding(padding, VResUtils.dp2Px(12), padding, 0);
        mTopScrollView.addView(mMessageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the message take the leftover height and scroll, while the
        // wrap-content button area stays on screen. If the custom panel is also shown, the two
        // split that space equally.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        scrollParams.weight = 1;
        mDialogBackgroundView.addView(mTopScrollView, scrollParams);

        mCustomPanel = new FrameLayout(context);
        mCustomPanel.setId(R.id.container);
        LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        customParams.weight = 1;
        mDialogBackgroundView.addView(mCustomPanel, customParams);

        mBottomScrollView = new VCustomScrollView(context);
        mButtonPanel = new ButtonPanel(context);
        mButtonPanel.setPadding(padding, VResUtils.dp2Px(16), padding, padding);
        // Added negative, neutral, positive, so the positive button ends up at the end. Each
        // button gets weight 1 and 6dp margins on both sides, leaving 12dp between neighbours.
        for (ButtonInfo info : new ButtonInfo[]{mNegative, mNeutral, mPositive}) {
            info.button = new VButton(context, null, 0, R.style.VButton_L);
            info.button.setOnClickListener(mButtonHandler);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMarginStart(VResUtils.dp2Px(6));
            lp.setMarginEnd(VResUtils.dp2Px(6));
            mButtonPanel.addView(info.button, lp);
        }
        mBottomScrollView.addView(mButtonPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialogBackgroundView.addView(mBottomScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mDialogBackgroundView;
    }

    private void setupContent() {
        // title area
        if (mCustomTitleView != null) {
            // After this, mTitleView and mIconView still point at the removed default views. Later
            // title and icon setters update views that are no longer shown.
            mTopPanel.removeAllViews();
            mTopPanel.addView(mCustomTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        applyTitle();
        applyIcon();
        mSubTitleView.setText(mSubTitle);
        mSubTitleView.setVisibility(TextUtils.isEmpty(mSubTitle) ? View.GONE : View.VISIBLE);
        // The subtitle and image button are not counted, so a subtitle alone, with no title or
        // icon, hides the whole top panel.
        boolean hasTitle = mCustomTitleView != null || !TextUtils.isEmpty(mTitle) || mIcon != null || mIconId != 0;
        mTopPanel.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

        // message, or the list in its place
        mMessageView.setText(mMessage);
        boolean hasMessage = !TextUtils.isEmpty(mMessage);
        // A list replaces the message: the scroll view is emptied and hidden. The list goes right
        // after it, which keeps it above the custom panel with the same weight-1 sizing.
        if (mListView != null) {
            mTopScrollView.removeAllViews();
            mTopScrollView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) mTopScrollView.getParent();
            parent.addView(mListView, parent.indexOfChild(mTopScrollView) + 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            if (mAdapter != null) {
                mListView.setAdapter(mAdapter);
                // -1 means no item is checked. setItemChecked only marks an item when the list has
                // a choice mode, so a plain list shows no mark.
                if (mCheckedItem > -1) {
                    mListView.setItemChecked(mCheckedItem, true);
                    mListView.setSelection(mCheckedItem);
                }
            }
        } else {
            mTopScrollView.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        }

        // custom view
        View customView = mView;
        if (customView == null && mViewLayoutResId != 0) {
            // Inflated with the panel as parent so its layout params resolve, but not attached
            // here. It is stored in mView so hasInputView and isLoadingDialog can see it.
            customView = LayoutInflater.from(mContext).inflate(mViewLayoutResId, mCustomPanel, false);
            mView = customView;
        }
        if (customView != null) {
            // addView throws if the view already has a parent, so a view reused from an earlier
            // install is detached first.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            mCustomPanel.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Without specified spacing, the panel keeps its existing padding.
            if (mViewSpacingSpecified) {
                mCustomPanel.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
            }
            mCustomPanel.setVisibility(View.VISIBLE);
        } else {
            mCustomPanel.setVisibility(View.GONE);
        }
        if (!hasMessage && mListView == null && customView != null) {
            // the custom view takes the space the message would have had
            mTopScrollView.setVisibility(View.GONE);
        }

        // buttons
        boolean hasButtons = false;
        for (ButtonInfo info : new ButtonInfo[]{mPositive, mNegative, mNeutral}) {
            // A button shows if it has non-empty text or an icon. If none of the three shows, the
            // whole button area is hidden.
            boolean shown = !TextUtils.isEmpty(info.text) || info.icon != null;
            info.button.setText(info.text);
            info.button.setIcon(info.icon);
            info.button.setVisibility(shown ? View.VISIBLE : View.GONE);
            hasButtons |= shown;
        }
        mBottomScrollView.setVisibility(hasButtons ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing before installContent; setupContent applies the stored title later. A
     * scrollable title wraps across lines; otherwise it is a single line ending in an ellipsis.
     */
    private void applyTitle() {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setText(mTitle);
        mTitleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mTitleView.setSingleLine(!mTitleScrollable);
        mTitleView.setEllipsize(mTitleScrollable ? null : TextUtils.TruncateAt.END);
    }

    /**
     * A drawable takes precedence over a resource id. Each setIcon overload also clears the other
     * source.
     */
    private void applyIcon() {
        if (mIconView == null) {
            return;
        }
        if (mIcon != null) {
            mIconView.setImageDrawable(mIcon);
            mIconView.setVisibility(View.VISIBLE);
        } else if (mIconId != 0) {
            mIconView.setImageResource(mIconId);
            mIconView.setVisibility(View.VISIBLE);
        } else {
            mIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes queued click and dismiss messages so none fires after teardown, and drops the stored
     * click messages.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        for (ButtonInfo info : new ButtonInfo[]{mPositive, mNegative, mNeutral}) {
            if (info.button != null) {
                info.button.setOnClickListener(null);
            }
            info.message = null;
        }
        if (mListView != null) {
            mListView.setOnItemClickListener(null);
        }
    }

    // ------------------------------------------------------------------ setters

    public void setTitle(CharSequence title) {
        mTitle = title;
        applyTitle();
    }

    public void setSubTitle(CharSequence subTitle) {
        mSubTitle = subTitle;
        if (mSubTitleView != null) {
            mSubTitleView.setText(subTitle);
            mSubTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only read by setupContent, so it has no effect once installContent has run.
     */
    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    /**
     * Updates the text but not visibility. If the message was empty at install time, the scroll
     * view stays hidden.
     */
    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    /**
     * Each setView overload clears the other source and the spacing. All of them take effect only
     * at the next setupContent.
     */
    public void setView(View view) {
        mView = view;
        mViewLayoutResId = 0;
        mViewSpacingSpecified = false;
    }

    public void setView(int layoutResId) {
        mView = null;
        mViewLayoutResId = layoutResId;
        mViewSpacingSpecified = false;
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        mView = view;
        mViewLayoutResId = 0;
        mViewSpacingSpecified = true;
        mViewSpacingLeft = viewSpacingLeft;
        mViewSpacingTop = viewSpacingTop;
        mViewSpacingRight = viewSpacingRight;
        mViewSpacingBottom = viewSpacingBottom;
    }

    /**
     * Sets a button's text, click listener (or message sent on click) and icon.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg, Drawable icon) {
        // A listener becomes a message to mHandler, with what set to the button id and obj to the
        // listener. An explicit msg wins over the listener. With neither, the button only
        // dismisses the dialog.
        if (msg == null && listener != null) {
            msg = mHandler.obtainMessage(whichButton, listener);
        }
        ButtonInfo info = buttonInfo(whichButton);
        info.text = text;
        info.message = msg;
        info.icon = icon;
        if (info.button != null) {
            info.button.setText(text);
            info.button.setIcon(icon);
            info.button.setVisibility(TextUtils.isEmpty(text) && icon == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only the three DialogInterface button ids are valid; anything else throws
     * IllegalArgumentException.
     */
    private ButtonInfo buttonInfo(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return mNeutral;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setIcon(int resId) {
        mIcon = null;
        mIconId = resId;
        applyIcon();
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        mIconId = 0;
        applyIcon();
    }

    public void setTitleScrollable(boolean scrollable) {
        mTitleScrollable = scrollable;
        applyTitle();
    }

    public boolean getTitleScrollable() {
        return mTitleScrollable;
    }

    /**
     * 最大圆角档位 of the dialog background (system fillet levels 0 to 3); -1 follows the system.
     */
    public void setMaxFilletLevel(int maxFilletLevel) {
        mMaxFilletLevel = maxFilletLevel;
    }

    public int getMaxFilletLevel() {
        return mMaxFilletLevel;
    }

    // ------------------------------------------------------------------ getters

    public VButton getButton(int whichButton) {
        return buttonInfo(whichButton).button;
    }

    public ImageButton getImageButton() {
        return mImageButton;
    }

    public ListView getListView() {
        return mListView;
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public VCustomRoundRectLayout getDialogBackgroundView() {
        return mDialogBackgroundView;
    }

    public View getDialogTopPanel() {
        return mTopPanel;
    }

    public ButtonPanel getDialogButtonPanel() {
        return mButtonPanel;
    }

    public VCustomScrollView getTopScrollView() {
        return mTopScrollView;
    }

    public VCustomScrollView getBottomScrollView() {
        return mBottomScrollView;
    }

    /**
     * The part of the dialog that drags it (the title area), null before installContent.
     */
    public View getTopScrollCoverView() {
        return mTopPanel;
    }

    /**
     * A view given as a layout id is stored in mView only during setupContent, so before
     * installContent it is not checked.
     */
    public boolean hasInputView() {
        return VDialogUtils.hasInputView(mView) || VDialogUtils.hasInputView(mCustomTitleView);
    }

    /**
     * A loading dialog: its content holds the loading progress layout.
     */
    public boolean isLoadingDialog() {
        // Same timing as hasInputView: a loading layout given by id is only found after
        // installContent.
        return mView != null && mView.findViewById(R.id.content_loading_layout_progressbar) != null;
    }

    // ------------------------------------------------------------------ params

    public static class AlertParams {
        public final Context mContext;
        public final LayoutInflater mInflater;

        public int mIconId = 0;
        public Drawable mIcon;
        public CharSequence mTitle;
        public CharSequence mSubTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public Drawable mPositiveButtonIcon;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public Drawable mNegativeButtonIcon;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public Drawable mNeutralButtonIcon;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public int mViewLayoutResId;
        public View mView;
        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean mViewSpacingSpecified = false;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public boolean mForceInverseBackground;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public boolean mRecycleOnMeasure = true;
        public boolean mNeedSpecialMeasureListView = false;

        public AlertParams(Context context) {
            mContext = context;
            mCancelable = true;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A custom title skips title and icon entirely. With both mIcon and mIconId set, the id is
         * applied last, and setIcon(int) clears the drawable, so the id wins.
         */
        public void apply(VController dialog) {
            if (mCustomTitleView != null) {
                dialog.setCustomTitle(mCustomTitleView);
            } else {
                if (mTitle != null) {
                    dialog.setTitle(mTitle);
                }
                if (mIcon != null) {
                    dialog.setIcon(mIcon);
                }
                if (mIconId != 0) {
                    dialog.setIcon(mIconId);
                }
            }
            if (mSubTitle != null) {
                dialog.setSubTitle(mSubTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            // An empty, non-null text with no icon still calls setButton, but the button stays
            // hidden.
            if (mPositiveButtonText != null || mPositiveButtonIcon != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null, mPositiveButtonIcon);
            }
            if (mNegativeButtonText != null || mNegativeButtonIcon != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null, mNegativeButtonIcon);
            }
            if (mNeutralButtonText != null || mNeutralButtonIcon != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null, mNeutralButtonIcon);
            }
            // The list and a custom view can coexist: setupContent places the list above the
            // custom panel.
            if (mItems != null || mCursor != null || mAdapter != null) {
                createListView(dialog);
            }
            // mView wins over mViewLayoutResId.
            if (mView != null) {
                if (mViewSpacingSpecified) {
                    dialog.setView(mView, mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
                } else {
                    dialog.setView(mView);
                }
            } else if (mViewLayoutResId != 0) {
                dialog.setView(mViewLayoutResId);
            }
        }

        private void createListView(final VController dialog) {
            final ListView listView = new ListView(mContext);
            listView.setDivider(null);
            final ListAdapter adapter;
            // Row layouts come from the default dialog theme's VDialog attributes, falling back to
            // the packaged layouts. The TypedArray is recycled once both ids are read.
            TypedArray ta = mContext.obtainStyledAttributes(null, R.styleable.VDialog, 0, VDialog.getDefaultThemeId(mContext));
            int multiChoiceLayout = ta.getResourceId(R.styleable.VDialog_multiListItemLayout, R.layout.torviria_dialog_list_item_multichoice_rom13_0);
            int singleChoiceLayout = ta.getResourceId(R.styleable.VDialog_singleChoiceItemLayout, R.layout.torviria_dialog_list_item_singlechoice_rom13_0);
            ta.recycle();
            // In multi-choice mode only mCursor or mItems feed the list; mAdapter is not used.
            if (mIsMultiChoice) {
                if (mCursor == null) {
                    adapter = new ArrayAdapter<CharSequence>(mContext, multiChoiceLayout, android.R.id.text1, mItems) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            // Pushes the caller's initial checks into the list each time a row is
                            // built. It only checks items and never unchecks them.
                            if (mCheckedItems != null && mCheckedItems[position]) {
                                listView.setItemChecked(position, true);
                            }
                            return view;
                        }
                    };
                } else {
                    adapter = new CursorAdapter(mContext, mCursor, false) {
                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return mInflater.inflate(multiChoiceLayout, parent, false);
                        }

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            CheckedTextView text = view.findViewById(android.R.id.text1);
                            text.setText(cursor.getString(cursor.getColumnIndexOrThrow(mLabelColumn)));
                            // Only an int value of exactly 1 in the checked column counts as
                            // checked.
                            listView.setItemChecked(cursor.getPosition(), cursor.getInt(cursor.getColumnIndexOrThrow(mIsCheckedColumn)) == 1);
                        }
                    };
                }
            } else {
                // Priority is cursor, then mAdapter, then mItems. The single-choice layout applies
                // to cursor and item rows only, since a custom adapter builds its own rows.
                int layout = mIsSingleChoice ? singleChoiceLayout : android.R.layout.simple_list_item_1;
                if (mCursor != null) {
                    adapter = new SimpleCursorAdapter(mContext, layout, mCursor, new String[]{mLabelColumn}, new int[]{android.R.id.text1}, 0);
                } else if (mAdapter != null) {
                    adapter = mAdapter;
                } else {
                    adapter = new ArrayAdapter<>(mContext, layout, android.R.id.text1, mItems);
                }
            }
            // Stored on the controller and attached to the list in setupContent, once the list is
            // in the window.
            dialog.mAdapter = adapter;
            dialog.mCheckedItem = mCheckedItem;
            // mOnClickListener takes precedence; when both listeners are set, the checkbox
            // listener is never attached.
            if (mOnClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        mOnClickListener.onClick(dialog.mDialogInterface, position);
                        // a plain list closes on a pick; a single-choice list stays open
                        if (!mIsSingleChoice) {
                            dialog.mDialogInterface.dismiss();
                        }
                    }
                });
            } else if (mOnCheckboxClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (mCheckedItems != null) {
                            // ListView updates the check state before calling onItemClick, so this
                            // reads the new state. Writing it into mCheckedItems keeps the
                            // caller's array current.
                            mCheckedItems[position] = listView.isItemChecked(position);
                        }
                        mOnCheckboxClickListener.onClick(dialog.mDialogInterface, position, listView.isItemChecked(position));
                    }
                });
            }
            if (mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }
            // Choice mode makes setItemChecked and isItemChecked work. Without either flag the
            // list has no choice mode.
            if (mIsSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (mIsMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            dialog.mListView = listView;
        }
    }
}
