/*
 * Shows a bottom-sheet feedback form with selectable issue-type chips laid out in wrapping rows, a
 * text box with a live count out of 300, an online-service main button and a commit button.
 * onCreate builds the views in initContent and only then calls bindListeners, because
 * bindListeners needs the input box and commit button to exist. The adapter's selection callback
 * and the text watcher both call updateCommitButton, so the commit button depends on both the
 * chosen types and the text length. Close and commit cancel the sheet before calling the listeners
 * set from outside, and those listeners can then read getSelectedTypes and getInputText.
 */
package com.vivo.tipshelper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.button.VButton;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.VBottomSheetBehavior;
import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.tipshelper.R;
import androidx.annotation.NonNull;
import com.vivo.tipshelper.util.BrowserUtils;
import com.vivo.tipshelper.util.FontSizeUtils;
import com.vivo.tipshelper.util.ThemeUtils;
import com.vivo.tipshelper.util.TalkBackManager;
import com.vivo.tipshelper.util.common.ReflectUtil;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 反馈弹起板弹起框
 */
public class FeedbackDialog extends VBottomSheetDialog implements View.OnTouchListener {
    private static final String TAG = "FeedbackDialog";
    /**
     * Upper bound used by the counter and by the commit rule; text longer than this is not cut off
     * here, it only disables commit.
     */
    private static final int INPUT_MAX_LENGTH = 300;
    private EditText inputEdit;
    private TextWatcher textWatcher;
    private TextView countIndicator;
    private VButton commitButton;
    private FeedbackTypeAdapter adapter;
    private VRecyclerView issueList;
    private View.OnClickListener onlineServiceClickListener;
    private OnDismissListener dismissListener;
    private View.OnClickListener closeClickListener;
    private View.OnClickListener commitClickListener;
    /**
     * Context from the constructor, used for resources, dp conversion and theme colors, including
     * by the nested decoration and watcher.
     */
    private Context mContext;
    /**
     * Adds 8dp to the right and bottom of every issue chip; FlowLayoutManager measures decorated
     * sizes, so this becomes the gap between chips and between rows.
     */
    private static class FeedbackItemDecoration extends RecyclerView.ItemDecoration {
        private final FeedbackDialog mhost;
        private FeedbackItemDecoration(FeedbackDialog host) {
            mhost = host;
        }

        /**
         * item间的间隙
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int space = ThemeUtils.dpToPx(mhost.mContext,8);
            outRect.bottom = space;
            outRect.right = space;
        }
    }

    /**
     * Places items left to right and starts a new row when the running width reaches the
     * RecyclerView's width; no scrolling is added, so every item is placed on each layout pass.
     */
    public static final class FlowLayoutManager extends RecyclerView.LayoutManager {

        private FlowLayoutManager() {
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Scrapping all attached views first lets the loop re-add every position from scratch
            // without duplicates.
            detachAndScrapAttachedViews(recycler);
            // 定义流式布局水平摆放到坐标
            int offsetX = 0;
            int offsetY = 0;
            int parentWidth = getWidth();
            int rowMaxHeight = 0;
            //循环执行布局item
            for (int i = 0; i < getItemCount(); i++) {
                // Each position yields its item view, which is re-added and laid out on every
                // pass.
                View itemView = recycler.getViewForPosition(i);
                addView(itemView);
                // 让xml中item指定的margin等生效
                measureChildWithMargins(itemView, 0, 0);
                // Decorated sizes include the 8dp decoration insets, so each width already
                // contains its right-hand gap.
                int width = getDecoratedMeasuredWidth(itemView);
                int height = getDecoratedMeasuredHeight(itemView);
                offsetX += width;
                // offsetX is the right edge of the current item. Example with a 300px wide list
                // and chips 120, 120 and 120 wide, 40, 50 and 40 high: the first two end at 120
                // and 240, the third would end at 360, so it wraps to x 0..120 at y 50, below the
                // taller 50px chip. An item ending exactly at the width also wraps, because the
                // test is >=.
                if (offsetX >= parentWidth) {
                    // 当前行中累计到的item宽度超过了屏幕宽，那么执行换行操作
                    offsetX = width;
                    // rowMaxHeight is still 0 when the very first item alone reaches the width;
                    // its own height is then used as the step, so that item starts one height
                    // below the top.
                    if (rowMaxHeight == 0) {
                        rowMaxHeight = height;
                    }
                    // 累计垂直方向上摆放到坐标
                    offsetY += rowMaxHeight;
                    rowMaxHeight = height;
                } else {
                    rowMaxHeight = Math.max(rowMaxHeight, height);
                }
                // 摆放item到指定方位
                layoutDecorated(itemView,offsetX - width,offsetY,offsetX ,
                    offsetY + height);
            }
        }
    }

    /**
     * Only stores the context; the views and adapter are built in onCreate, so accessors such as
     * getInputText and getSelectedTypes need the dialog to have been created.
     */
    public FeedbackDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Inflates the form, sets up the sheet's title and buttons, and wires the adapter's selection
     * callback to updateCommitButton; called once from onCreate.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initContent() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.content_feedback_dialog, null);
        setTitle(R.string.tips_sdk_feedback_dialog_title);
        // The main button is first set with the online-service icon and callback, then reset with
        // no icon and no callback when BrowserUtils reports no browser.
        setMainBtn(R.drawable.online_customer_service_icon,new SheetClickCallback(this));
        if (!BrowserUtils.isBrowserInstalled(mContext)) {
            setMainBtn(0, null);
        }

        // 输入框
        inputEdit = contentView.findViewById(R.id.input);
        inputEdit.setOnTouchListener(this);
        // A failure to set the cursor drawable is logged and not rethrown, so the dialog still
        // opens.
        try {
            inputEdit.setTextCursorDrawable(R.drawable.ic_feedback_cursor);
        } catch (Exception e) {
            SLog.e(TAG, "e = " + e);
        }

        // 计数指示
        countIndicator = contentView.findViewById(R.id.count_indicator);
        // Starts at 0/300; CharCounterWatcher keeps both the text and the spoken description
        // current afterwards.
        countIndicator.setText(MessageFormat.format("{0}/{1}", 0, INPUT_MAX_LENGTH));
        countIndicator.setContentDescription(mContext.getResources().getQuantityString(R.plurals.tips_sdk_accessible_count, 0, 0, INPUT_MAX_LENGTH));

        // 提交按钮
        commitButton = contentView.findViewById(R.id.commit);
        // Stays disabled until updateCommitButton finds an accepted mix of selection and text.
        commitButton.setEnabled(false);

        // Issue List
        issueList = contentView.findViewById(R.id.issue_list);
        adapter = new FeedbackTypeAdapter(mContext);
        adapter.setSelectionCallback(this::updateCommitButton);
        issueList.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new FlowLayoutManager();
        // Auto-measure lets the RecyclerView's size follow the rows the flow layout places when
        // its own size is not fixed.
        layoutManager.setAutoMeasureEnabled(true);
        issueList.setLayoutManager(layoutManager);
        issueList.addItemDecoration(new FeedbackItemDecoration(this));

        setContentView(contentView);
        // build() runs after setContentView, and the main and close buttons are configured only
        // after build().
        build();
        getMainBtn().setContentDescription(mContext.getString(R.string.tips_sdk_online_customer_service));
        ReflectUtil.setViewNightMode(getMainBtn(), 0);
        ReflectUtil.setViewNightMode(getCloseBtn(), 0);
        setFollowSystemDarkMode(true);

        TalkBackManager.getInstance().applyAccessibilityDelegate(getMainBtn(),
                mContext.getString(R.string.tips_sdk_accessible_click_online_service), true);
    }

    /**
     * Sizes the input box to two lines: at font level 3 a fixed 52dp, otherwise twice the font's
     * top-to-bottom height plus 8dp. Example at density 3 with a 20px font height: (20 + 24) * 2 =
     * 88px.
     */
    private void updateInputHeight() {
        if (inputEdit == null) {
            return;
        }

        int height;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
        if (FontSizeUtils.getCurrentFontLevel(mContext) != 3) {
            Paint paint = inputEdit.getPaint();
            // The paint gets the view's current text size so the font metrics match the displayed
            // text.
            paint.setTextSize(inputEdit.getTextSize());
            float textHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
            SLog.d(TAG, "height = " + textHeight);
            height = (int) ((textHeight + ThemeUtils.dpToPx(mContext, 8f)) * 2f);
        } else {
            height = ThemeUtils.dpToPx(mContext, 52f);
        }
        params.height = height;
        inputEdit.setLayoutParams(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (inputEdit != null) {
            inputEdit.clearFocus();
        }
    }

    @Override
    public void onAttachedToWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(Color.WHITE);
        }
        super.onAttachedToWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is installed, so this comes before
        // super.onCreate and initContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initContent();
        if (getWindow() != null) {
            // With adjust-resize the window is resized when the soft keyboard appears.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // bindListeners dereferences inputEdit and commitButton, so it must follow initContent.
        bindListeners();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.input) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int color = ThemeUtils.getPrimaryColor(mContext);
            if (inputEdit != null) {
                Drawable drawable = inputEdit.getTextCursorDrawable();
                if (drawable != null) {
                    // mutate() gives this view its own drawable state, so the tint does not change
                    // a drawable shared with other views.
                    drawable = drawable.mutate();
                    drawable.setTint(color);
                    drawable.setTintMode(PorterDuff.Mode.SRC_IN);
                    inputEdit.setTextCursorDrawable(drawable);
                }
            }

            if (adapter != null) {
                // Rebinding every item reruns updateItemColor with the current primary color.
                adapter.notifyDataSetChanged();
            }

            if (inputEdit != null && inputEdit.getBackground() instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) inputEdit.getBackground();
                if (gd != null) {
                    gd.setCornerRadius(ThemeUtils.scaleByFilletLevel(ThemeUtils.dpToPx(mContext, 8f)));
                    inputEdit.setBackground(gd);
                }
            }

            if (getBehavior() != null) {
                VBottomSheetBehavior<LinearLayout> bottomSheetBehavior = getBehavior();
                int statusBarHeight = ThemeUtils.getStatusBarHeight(mContext);
                // The float bottom margin is the status bar height plus 30dp.
                bottomSheetBehavior.setFloatBottomMargin(statusBarHeight + ThemeUtils.dpToPx(mContext, 30f));
            }
        }
        updateInputHeight();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * A watcher from an earlier call is removed before being added again, so repeated calls leave
     * one watcher from this method; the watcher instance is created once and reused.
     */
    private void bindListeners() {
        if (textWatcher != null) {
            inputEdit.removeTextChangedListener(textWatcher);
        } else {
            textWatcher = new CharCounterWatcher(this);
        }
        inputEdit.addTextChangedListener(textWatcher);

        commitButton.setOnClickListener(this::onCommitClicked);
        setCloseButtonClickListener(this::onCloseClicked);
        // A later setOnDismissListener call would replace this forwarding, so outside code should
        // register through setOnFeedbackDismissListener.
        setOnDismissListener(dialog -> notifyDismiss(dialog));
    }

    /**
     * 获取选中的问题类型
     * @return 选中的问题类型
     */
    public ArrayList<String> getSelectedTypes() {
        // Returns each selected type's commit text, not its label, in list order.
        return adapter.getSelectedTypeNames();
    }

    public String getInputText() {
        return inputEdit.getText() != null ? inputEdit.getText().toString() : "";
    }

    /**
     * Removes the fifth type only when exactly five are present; no effect before onCreate.
     */
    public void hideExtraType() {
        if (adapter != null) {
            adapter.removeExtraType();
        }
    }

    /**
     * Appends the fifth type, code 1005, only when exactly four are present, so repeated calls add
     * it at most once.
     */
    public void showExtraType() {
        if (adapter != null) {
            adapter.addExtraType();
        }
    }

    public void setOnFeedbackDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setCommitClickListener(View.OnClickListener clickListener) {
        commitClickListener = clickListener;
    }

    public void setOnlineServiceClickListener(View.OnClickListener clickListener) {
        onlineServiceClickListener = clickListener;
    }

    private void notifyDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * cancel() also dismisses the dialog, so the feedback dismiss listener is notified as well as
     * the close listener.
     */
    private void onCloseClicked(View view) {
        this.cancel();
        if (closeClickListener != null) {
            closeClickListener.onClick(view);
        }
    }

    public void setCloseClickListener(View.OnClickListener clickListener) {
        closeClickListener = clickListener;
    }

    /**
     * The sheet is cancelled before the commit listener runs; selection and text are not cleared,
     * so that listener can still read them.
     */
    private void onCommitClicked(View view) {
        this.cancel();
        if (commitClickListener != null) {
            commitClickListener.onClick(view);
        }
    }

    /**
     * With a type selected (result true) the button is enabled for a null Editable or any length
     * from 0 to 300; with none selected, 1 to 300 characters are needed. Examples: selected with
     * empty text is enabled, nothing selected with "abc" is enabled, and 301 characters is
     * disabled either way.
     */
    private void updateCommitButton(Boolean result) {
        CharSequence inputText = inputEdit.getText();
        commitButton.setEnabled((result ? inputText == null || inputText.length() >= 0
                && inputText.length() <= INPUT_MAX_LENGTH : inputText != null && inputText.length() > 0
                && inputText.length() <= INPUT_MAX_LENGTH));
    }

    /**
     * Shows the issue types as checkbox chips; each item's selected flag is what counts, and every
     * toggle reports hasSelectedType to the selection callback.
     */
    public static final class FeedbackTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<FeedbackType> items = new ArrayList<>();
        private Callback<Boolean> selectionCallback;
        /**
         * Weak reference to the dialog's context; addExtraType does nothing once it has been
         * cleared.
         */
        private WeakReference<Context> contextRef;

        /**
         * label is shown on the chip, commitText is what getSelectedTypeNames returns, and
         * selected follows the checkbox.
         */
        public static final class FeedbackType {
            public FeedbackType(String label, int typeCode, String commitText) {
                this.label = label;
                this.typeCode = typeCode;
                this.commitText = commitText;
            }

            boolean selected = false;
            String label;
            int typeCode;
            String commitText;
        }

        private void notifyValueChanged() {
            if (selectionCallback != null) {
                selectionCallback.callback(hasSelectedType());
            }
        }

        public boolean hasSelectedType() {
            for (FeedbackType item : items) {
                if (item.selected) {
                    return true;
                }
            }
            return false;
        }

        public void removeExtraType() {
            // Index 4 is the extra type that addExtraType appends after the four built-in ones.
            if (items.size() == 5) {
                items.remove(4);
                notifyDataSetChanged();
            }
        }

        public void addExtraType() {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            if (items.size() == 4) {
                items.add(new FeedbackType(context.getString(R.string.tips_sdk_feedback_type_5),1005,
                        context.getString(R.string.tips_sdk_feedback_type_5_commit)));
                notifyDataSetChanged();
            }
        }

        public static final class TypeViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;
            public TypeViewHolder(@NonNull View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.checkbox);
                ReflectUtil.setViewNightMode(checkBox, 0);
            }
        }

        /**
         * 获取item数量
         * @return item的数量
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FeedbackType item = items.get(position);
            // The previous binding's listener is cleared before setChecked, so it does not fire
            // for this state change.
            if (holder instanceof TypeViewHolder && item != null) {
                String label = item.label;
                final TypeViewHolder viewHolder = (TypeViewHolder) holder;
                ThemeUtils.applyFontWeight(viewHolder.checkBox, 65);
                viewHolder.checkBox.setText(label);
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setChecked(item.selected);
                final Context context = viewHolder.checkBox.getContext();
                // The primary color is read at bind time and captured by the listener, so a theme
                // change shows only after a rebind, such as the one in onWindowFocusChanged.
                int color = ThemeUtils.getPrimaryColor(viewHolder.checkBox.getContext());
                updateItemColor(viewHolder, color, item.selected);
                final int finalCheckColor = color;
                viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                        onItemChecked(item, viewHolder, finalCheckColor, context, buttonView, isChecked));
                FontSizeUtils.limitTextSize(viewHolder.checkBox.getContext(), viewHolder.checkBox, 7);
                View view = viewHolder.checkBox;
                if (view != null) {
                    view.setContentDescription(label);
                    TalkBackManager instance = TalkBackManager.getInstance();
                    String string;
                    // The hint string is picked from the checked state in the same way
                    // onItemChecked picks it, so binding and toggling agree.
                    string = viewHolder.checkBox.isChecked() ? view.getContext().getString(R.string.tips_sdk_accessible_uncheck) : view.getContext().getString(R.string.tips_sdk_accessible_checked);
                    instance.applyAccessibilityDelegate(view, string, true);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View typeItemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.feedback_item, viewGroup, false);
            return new TypeViewHolder(typeItemView);
        }

        public ArrayList<String> getSelectedTypeNames() {
            ArrayList<String> selectedTypes = new ArrayList<>();
            for (FeedbackType item : items) {
                if (item.selected) {
                    selectedTypes.add(item.commitText);
                }
            }
            return selectedTypes;
        }

        public void setSelectionCallback(Callback<Boolean> callback) {
            selectionCallback = callback;
        }

        /**
         * Updates the model first so notifyValueChanged sees the new state, then refreshes the
         * spoken hint and text color; the background follows the checkbox's own state list.
         */
        private void onItemChecked(FeedbackType item, TypeViewHolder holder, int finalCheckColor,
                                    Context context, CompoundButton buttonView, boolean isChecked) {
            item.selected = isChecked;
            TalkBackManager instance = TalkBackManager.getInstance();
            View view = holder.checkBox;
            instance.applyAccessibilityDelegate(view,
                    view.getContext().getString(item.selected ? R.string.tips_sdk_accessible_uncheck : R.string.tips_sdk_accessible_checked),
                    true);
            notifyValueChanged();
            holder.checkBox.setTextColor(isChecked ? finalCheckColor :
                    ContextCompat.getColor(context, R.color.tips_sdk_feedback_item_color));
        }

        /**
         * State 0 of the background's state list gets the primary color at 15% alpha, (int)(255 *
         * 0.15) = 38, and every state gets the same scaled 99dp corner radius. Each state drawable
         * must be a GradientDrawable, or the cast fails.
         */
        private void updateItemColor(TypeViewHolder holder, int finalCheckColor, boolean checked) {
            Context context = holder.checkBox.getContext();
            int corner = ThemeUtils.scaleByFilletLevel(ThemeUtils.dpToPx(context, 99f));
            if (holder.checkBox.getBackground() instanceof StateListDrawable) {
                StateListDrawable drawable = (StateListDrawable) holder.checkBox.getBackground();
                for (int i = 0; i < drawable.getStateCount(); i++) {
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable.getStateDrawable(i);
                    if (gradientDrawable != null) {
                        if (i == 0) {
                            gradientDrawable.setColor(finalCheckColor);
                            gradientDrawable.setAlpha((int) (255 * 0.15f));
                        }
                        gradientDrawable.setCornerRadius(corner);
                    }
                }
                holder.checkBox.setBackground(drawable);
            }
            holder.checkBox.setTextColor(checked ? finalCheckColor :
                    ContextCompat.getColor(context, R.color.tips_sdk_feedback_item_color));
        }

        /**
         * Adds the four built-in types, codes 1001 to 1004, in display order; if the context is
         * null the list stays empty.
         */
        private FeedbackTypeAdapter(Context context) {
            contextRef = new WeakReference<>(context);
            Context adapterContext = contextRef.get();
            if (adapterContext == null) {
                return;
            }
            items.add(new FeedbackType(adapterContext.getString(R.string.tips_sdk_feedback_type_1),
                    1001,
                    adapterContext.getString(R.string.tips_sdk_feedback_type_1_commit)));
            items.add(new FeedbackType(adapterContext.getString(R.string.tips_sdk_feedback_type_2),
                    1002,
                    adapterContext.getString(R.string.tips_sdk_feedback_type_2_commit)));
            items.add(new FeedbackType(adapterContext.getString(R.string.tips_sdk_feedback_type_3),
                    1003,
                    adapterContext.getString(R.string.tips_sdk_feedback_type_3_commit)));
            items.add(new FeedbackType(adapterContext.getString(R.string.tips_sdk_feedback_type_4),
                    1004,
                    adapterContext.getString(R.string.tips_sdk_feedback_type_4_commit)));
        }
    }

    /**
     * On every edit, rebuilds the n/300 counter and its plural spoken description from the whole
     * current text, then rechecks the commit button; typing "hello" shows 5/300.
     */
    private static class CharCounterWatcher implements TextWatcher {
        private FeedbackDialog ownerDialog;
        private CharCounterWatcher(FeedbackDialog dialog) {
            ownerDialog = dialog;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 不必实现
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            CharSequence inputText = ownerDialog.inputEdit.getText();
            ownerDialog.countIndicator.setText(MessageFormat.format("{0}/{1}"
                    , inputText == null ? 0 : inputText.length(), INPUT_MAX_LENGTH));
            ownerDialog.countIndicator.setContentDescription(ownerDialog.mContext.getResources().getQuantityString(
                    R.plurals.tips_sdk_accessible_count,
                    inputText == null ? 0 : inputText.length(), inputText == null ? 0 : inputText.length(), INPUT_MAX_LENGTH));
            // Passing the adapter's current selection keeps the rule the same as for checkbox
            // toggles.
            ownerDialog.updateCommitButton(ownerDialog.adapter.hasSelectedType());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 不必实现
        }
    }

    /**
     * Single-method callback; the adapter uses it with Boolean to report whether any type is
     * selected.
     */
    public interface Callback<In>
    {
        void callback(In i);
    }

    /** The online-service button's listener, for the sheet's main button callback. */
    static View.OnClickListener getOnlineServiceClickListener(FeedbackDialog dialog) {
        return dialog.onlineServiceClickListener;
    }
}
