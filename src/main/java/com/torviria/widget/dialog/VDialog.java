package com.torviria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.button.VButton;
import com.torviria.widget.sheet.VCustomRoundRectLayout;

/**
 * <p>
 * Creates a popup window containing up to three buttons and a short message.
 * <p/>
 * The easiest way to build a dialog is using {@link VDialog.Builder}, which
 * allows you to define things like title, message, and click listeners. Using
 * this, you rarely need to interact with {@code VDialog} directly.
 * <p/>
 * Once you have a dialog, you can set additional properties (such as custom
 * views).
 */
public class VDialog extends Dialog implements DialogInterface,ComponentCallbacks {

    //region
    private static final String TAG = "VDialog";

    final VController mAlert;
    protected boolean mCancelable = true;

    private boolean mSupportSlide = true;
    private VDialogSlideHelper mDialogSlideHelper = null;
    // dismiss is supported by default
    private boolean mDialogDismissible = true;
    private OnDialogBackPressedListener backPressedListener = null;
    private OnWindowFocusChangeListener mOnWindowFocusChangeListener;
    private boolean mCloseOnTouchOutside = true;
    private boolean mBlurEnable = true;
    private boolean mFullScreenStyle = true;

    private final DialogLeakTool leakTool = new DialogLeakTool(this);
    private final Handler mHandler = new Handler();

    /**
     * Creates a dialog window that uses the default dialog style.
     *
     * @param context the parent context
     */
    public VDialog(Context context) {
        this(context, getDefaultThemeId(context));
    }

    public VDialog(Context context, int themeResId) {
        // The context is adapted by ResMapManager before Dialog sees it, so getContext() returns
        // that context, not the argument. The theme id passes through resolveDialogTheme first.
        super(ResMapManager.byDeviceType(context).fitConfig(true), resolveDialogTheme(context, themeResId));
        VLogUtils.i(TAG, "version info = vdialog_6.0.0.7");
        VLogUtils.i(TAG, "romVersion info = " + VRomVersionUtils.getMergedRomVersion(context));
        VLogUtils.i(TAG, "context = " + context.toString());
        VLogUtils.i(TAG, "context = " + context.getResources().getConfiguration().toString());
        VDialogUtils.resetApplyGlobalTheme();
        // The controller is built after super() so it can use the themed context and the window
        // Dialog created.
        mAlert = new VController(getContext(), this, getWindow());
        // The field initializer has already run as null here, so this always builds the helper.
        // dealTouchEvent rebuilds it lazily if it is ever missing.
        if (mDialogSlideHelper == null) {
            mDialogSlideHelper = new VDialogSlideHelper(this, getWindow(), getContext());
        }
        mDialogSlideHelper.initWindowSlide();
    }

    /**
     * This constructor always uses the domestic alert style, whatever getDefaultThemeId would pick
     * for the device.
     */
    public VDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.Vigour_VDialog_Alert);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    private void blurDialog() {
        if (mAlert.getDialogBackgroundView() != null) {
            mAlert.getDialogBackgroundView().setBlurEnable(mBlurEnable);
        }
    }

    /**
     * Returns true when the slide helper treats the gesture as a window slide, so callers consume
     * the event. With slide turned off it never consumes anything.
     */
    private boolean dealTouchEvent(MotionEvent event) {
        if (mSupportSlide) {
            if (mDialogSlideHelper == null) {
                mDialogSlideHelper = new VDialogSlideHelper(this, getWindow(), getContext());
            }
            mDialogSlideHelper.updateWindowSlide(event);
            return mDialogSlideHelper.isWindowSliding(event);
        }
        return false;
    }

    /**
     * Picks the default style: domestic builds get one fixed style; other builds choose by OS
     * generation, newest checked first.
     */
    public static int getDefaultThemeId(Context context) {
        if (VDialogUtils.isDomestic()) {
            return R.style.Vigour_VDialog_Alert;
        } else {
            if (VDialogUtils.isUpperVos7(context)) {
                return R.style.Vigour_VDialog_Vos_Alert;//vos7 style
            } else if (VDialogUtils.isVos6(context)) {
                return R.style.Vigour_VDialog_Fos_Alert_Fos15;
            } else {
                return R.style.Vigour_VDialog_Fos_Alert;
            }
        }
    }

    private void initWindowSize(boolean splitModeActive) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // Pads and ROM versions below 15 keep whatever layout the theme gives the window; the
            // size is not touched at all.
            if (VDeviceUtils.isPad() || (VRomVersionUtils.getMergedRomVersion(getContext()) < 15)) { // 平板不做处理 && 15版本以下不处理
                return;
            }
            windowManager.getDefaultDisplay().getRealSize(point);
            // Full width is used only in full-screen style, in split mode, and when the real
            // display width exceeds 500dp. Every other case uses wrap_content on both axes.
            if (mFullScreenStyle && splitModeActive && point.x > VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_dialog_500dp)) {
                //当分屏宽度大于500dp的时候，宽度要设为 match_parent
                getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Needs installContent() to have run; it calls the background view without a null check.
     */
    private void registerSplitChangedCallback() {
        mAlert.getDialogBackgroundView().setSplitChangedCallback(new VCustomRoundRectLayout.SplitChangeCallback() {
            @Override
            public void onSplitChange(boolean splitModeActive) {
                initWindowSize(splitModeActive);
            }
        });
    }

    public static int resolveDialogTheme(Context context, int resid) {
        // The top byte of an Android resource id holds its package; real ids have it nonzero (app
        // ids start at 0x7f). So 0 or any other value below 0x01000000 falls back to the theme's
        // alertDialogTheme attribute. If that attribute is unset, resourceId stays 0.
        if (((resid >>> 24) & 0xff) >= 0x1) {
            // start of real resource IDs.
            return resid;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    @Override
    public void cancel() {
        if (VDialogUtils.isDomestic() && VRomVersionUtils.getCurrentRomVersion() >= 15 && Build.VERSION.SDK_INT >= 35) {
            try {
                // The same boost is requested on cancel, dismiss and show. It applies only on
                // domestic builds with ROM 15 or later on API 35 or later. A result of -1 means
                // nothing was granted, so nothing needs releasing.
                final long result = RefreshRateRequester.acquire("Animation", "VDialogExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
                VLogUtils.i(TAG, "RefreshRateRequester result =" + result);
                if (result != -1) {
                    // Release is posted 650 ms later on the handler created with this dialog.
                    // Every granted request is therefore released even if the dialog is gone by
                    // then.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RefreshRateRequester.release(result);
                        }
                    },650);
                }
            } catch (Throwable e) {
            }
        }
        // Base cancel ends in dismiss(), so the dismiss override's activity check, dismissible
        // flag and its own boost request still apply.
        super.cancel();
    }

    @Override
    public void dismiss() {
        // Dismissing while the owning activity is finishing or destroyed returns early. This also
        // skips the log line, so that case leaves no "dismiss dialog" trace.
        if (getContext() instanceof Activity){
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()){
                return;
            }
        }
        // When dismissal is disabled, only the log line runs; dismissDialog() still closes the
        // dialog because it calls the base dismiss directly.
        if (mDialogDismissible) {
            if (VDialogUtils.isDomestic() && VRomVersionUtils.getCurrentRomVersion() >= 15 && Build.VERSION.SDK_INT >= 35) {
                try {
                    final long result = RefreshRateRequester.acquire("Animation", "VDialogExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
                    VLogUtils.i(TAG, "RefreshRateRequester result =" + result);
                    if (result != -1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RefreshRateRequester.release(result);
                            }
                        },650);
                    }
                } catch (Throwable e) {
                }
            }
            super.dismiss();
        }
        VLogUtils.i(TAG, "dismiss dialog = " + hashCode());
    }

    public void dismissDialog() {
        super.dismiss();
    }

    public View getBackgroundView() {
        return mAlert.getDialogBackgroundView();
    }

    /**
     * Gets one of the buttons used in the dialog.
     *
     * @param whichButton The identifier of the button that should be returned.
     *                    For example, this can be passed as
     *                    {@link DialogInterface#BUTTON_POSITIVE} to return the
     *                    positive button.
     * @return The button from the dialog.
     */
    public VButton getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }


    public ImageButton getImageButton() {
        return mAlert.getImageButton();
    }

    /**
     * Gets the {@link ListView} used in the dialog.
     *
     * @return The {@link ListView} from the dialog.
     */
    public ListView getListView() {
        return mAlert.getListView();
    }

    /**
     * Gets the {@link TextView} used in the dialog.
     *
     * @return The {@link TextView} from the dialog.
     */
    public TextView getMessageView() {
        return mAlert.getMessageView();
    }

    public OnWindowFocusChangeListener getOnWindowFocusChangeListener() {
        return mOnWindowFocusChangeListener;
    }

    public TextView getSubTitleView() {
        return mAlert.getSubTitleView();
    }

    public ImageView getTitleIconView() {
        return mAlert.getIconView();
    }

    @Deprecated
    public boolean getTitleScrollable() {
        return mAlert.getTitleScrollable();
    }

    /**
     * Gets the top {@link TextView} used in the dialog.
     *
     * @return The {@link TextView} from the dialog.
     */
    public TextView getTitleView() {
        return mAlert.getTitleView();
    }

    public View getTopPanel() {
        return mAlert.getDialogTopPanel();
    }

    public VCustomScrollView getTopScrollView() {
        return mAlert.getTopScrollView();
    }

    public boolean hasInputView() {
        return mAlert.hasInputView();
    }

    public boolean isLoadingDialog() {
        return mAlert.isLoadingDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.onAttachedToWindow();
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressedListener != null && backPressedListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Left empty: configuration changes are not forwarded anywhere by this class.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // vigour content view
        mAlert.installContent();
        // The background view and button panel are used without null checks, so installContent()
        // must provide both.
        mAlert.getDialogBackgroundView().setFullScreenStyle(mFullScreenStyle);
        mAlert.getDialogButtonPanel().setFullScreenStyle(mFullScreenStyle);

        registerSplitChangedCallback();

        // vigour 输入法弹窗动画，外屏折叠屏不使用Ime动画
        if (mAlert.hasInputView() && !VDeviceUtils.isPad() && !VDialogUtils.isFlipOutsideScreen(getContext())
                && ((VDialogUtils.isDomestic() && VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0f) || VDialogUtils.isUpperVos7(getContext()))) {
            getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Menu_Ime);
        } else if (mAlert.isLoadingDialog()) {
            WindowManager.LayoutParams lps = getWindow().getAttributes();
            if (lps != null && lps.gravity == Gravity.CENTER) {
                getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Center_Loading);
            }
        }
        if (mAlert.getTopScrollCoverView() != null) {
            // Touches on the top scroll cover view go to the slide logic, so the dialog can be
            // dragged from there.
            mAlert.getTopScrollCoverView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return dealTouchEvent(event);
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.onDetachedFromWindow();
        }
    }

    @Override
    public void onLowMemory() {
    }

    public void onScrollableChanged(boolean topScrollable, boolean bottomScrollable) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Blur and window size are reapplied on every start, so setBlurEnable and
        // setFullScreenStyle changes take effect on the next show. Full-screen style is also read
        // once in onCreate.
        blurDialog();
        initWindowSize(VDialogUtils.isSplitLayout(getContext()));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Deprecated
    public void onTitleScrollableChanged(boolean scrollable) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On these OS versions, a press that starts outside the top panel is not consumed here.
        // This assumes the slide helper exists, as the constructor guarantees.
        if ((VDialogUtils.isUpperOriginOs6(getContext()) || VDialogUtils.isUpperVos7(getContext())) && event.getAction() == MotionEvent.ACTION_DOWN && getTopPanel() != null) {
            // ignore a press that starts outside the top panel
            if (mDialogSlideHelper.isOutOfBounds(getContext(), event, getTopPanel())) {
                return false;
            }
        }
        if (dealTouchEvent(event)) {
            return true;
        }
        // cancel the dialog when the touch is released outside the background view
        if (mCancelable && isShowing() && mCloseOnTouchOutside && mDialogSlideHelper.isOutOfBounds(getContext(), event, getBackgroundView()) && event.getAction() == MotionEvent.ACTION_UP) {
            cancel();
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mOnWindowFocusChangeListener != null) {
            mOnWindowFocusChangeListener.onWindowFocusChanged(hasFocus);
        }
    }

    @Deprecated
    public void setAutoTitleScrollable() {
    }

    /**
     * 设置高斯是否生效
     *
     * @param blurEnable
     */
    public void setBlurEnable(boolean blurEnable) {
        mBlurEnable = blurEnable;
    }

    public void setButton(int whichButton, CharSequence text, Message msg) {
        mAlert.setButton(whichButton, text, null, msg, null);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null, null);
    }

    public void setButton(int whichButton, CharSequence text, Drawable icon, DialogInterface.OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null, icon);
    }

    public void setCancelOnSlideDown(boolean cancel) {
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.setCancelOnSlideDown(cancel);
        }
    }

    /**
     * mCancelable is kept alongside the base flag because onTouchEvent reads it for outside-touch
     * cancelling.
     */
    @Override
    public void setCancelable(boolean flag) {
        mCancelable = flag;
        super.setCancelable(flag);
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.updateCancelable(flag);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCloseOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
        if (mDialogSlideHelper != null) {
            // Turning on cancel-on-outside also forces the dialog cancelable, but only when a
            // slide helper exists.
            if (cancel && !mCancelable) {
                setCancelable(true);
            }
            mDialogSlideHelper.setCancelOnTouchOutside(cancel);
        }
    }

    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    public void setDialogDismissible(boolean dismissible) {
        mDialogDismissible = dismissible;
    }

    public void setFullScreenStyle(boolean full) {
        mFullScreenStyle = full;
    }

    public void setIcon(int resId) {
        mAlert.setIcon(resId);
    }

    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    public void setIconAttribute(int attrId) {
        TypedValue out = new TypedValue();
        getContext().getTheme().resolveAttribute(attrId, out, true);
        mAlert.setIcon(out.resourceId);
    }

    public void setMaxFilletLevel(int maxFilletLevel) {
        mAlert.setMaxFilletLevel(maxFilletLevel);
    }

    /**
     * Sets the message to display.
     *
     * @param message The message to display in the dialog.
     */
    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // Listeners are passed through DialogLeakTool.doHook before being stored by the base
        // Dialog.
        super.setOnCancelListener(DialogLeakTool.doHook(listener));
    }

    public void setOnDialogBackPressedListener(OnDialogBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(DialogLeakTool.doHook(listener));
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        super.setOnShowListener(DialogLeakTool.doHook(listener));
    }

    public void setOnWindowFocusChangeListener(OnWindowFocusChangeListener onWindowFocusChangeListener) {
        mOnWindowFocusChangeListener = onWindowFocusChangeListener;
    }

    /**
     * Sets the title to display in the dialog.
     *
     * @param title The title to display in the dialog.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    /**
     * Sets whether the title can scroll.
     *
     * @param scrollable scrollable
     */
    @Deprecated
    public void setTitleScrollable(boolean scrollable) {
        mAlert.setTitleScrollable(scrollable);
    }

    /**
     * Set the view to display in that dialog.
     */
    public void setView(View view) {
        mAlert.setView(view);
    }

    /**
     * Set the view to display in that dialog, specifying the spacing to appear around that
     * view.
     *
     * @param view     The view to show in the content area of the dialog
     * @param left     The left padding to be applied to the content area of the dialog
     * @param top      The top padding to be applied to the content area of the dialog
     * @param right    The right padding to be applied to the content area of the dialog
     * @param bottom   The bottom padding to be applied to the content area of the dialog
     */
    public void setView(View view, int left, int top, int right, int bottom) {
        mAlert.setView(view, left, top, right, bottom);
    }

    public void setWindowSlide(boolean supportSlide) {
        mSupportSlide = supportSlide;
    }

    @Override
    public void show() {
        // Window params are refreshed before super.show() so the window is shown with the slide
        // helper's current values.
        if (mDialogSlideHelper != null) {
            mDialogSlideHelper.refreshWindowParams();
        }
        if (VDialogUtils.isDomestic() && VRomVersionUtils.getCurrentRomVersion() >= 15 && Build.VERSION.SDK_INT >= 35) {
            try {
                final long result = RefreshRateRequester.acquire("Animation", "VDialogEnter for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
                VLogUtils.i(TAG, "RefreshRateRequester result =" + result);
                if (result != -1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RefreshRateRequester.release(result);
                        }
                    },650);
                }
            } catch (Throwable e) {
            }
        }
        super.show();
        // The lifecycle check runs only after the window is shown, and only when enabled.
        if (VDialogUtils.isLeakToolCheckEnable()) {
            leakTool.checkLifecycle();
        }
        VLogUtils.i(TAG, "show dialog = " + hashCode() + ", windowAttributes = " + getWindow().getAttributes().toString());
    }
    //endregion

    public VCustomScrollView getBottomScrollView() {
        return mAlert.getBottomScrollView();
    }



    public interface OnDialogBackPressedListener {
        boolean onBackPressed();
    }

    public interface OnWindowFocusChangeListener {
        void onWindowFocusChanged(boolean hasFocus);
    }

    /**
     * Builder for a {@link VDialog VDialog}.
     */
    public static class Builder {
        private final VController.AlertParams P;
        private final int mTheme;

        /**
         * Constructor using a context for this builder and the {@link VDialog}
         * it creates. The default alert dialog theme will be used.
         *
         * @param context the parent context
         */
        public Builder(Context context) {
            // This resolves 0 to the theme attribute's id, and the two-argument constructor
            // resolves that id again, unchanged.
            this(context, resolveDialogTheme(context, 0));
        }

        /**
         * Creates a {@link VDialog} with the arguments supplied to this builder. It
         * does not {@link VDialog#show()} the dialog. This allows the user to do
         * any extra processing before displaying the dialog. Use
         * {@link #show()} if you don't have any other processing to do and want
         * this to be created and displayed.
         */
        public VDialog create() {
            // mTheme is the raw builder argument; the constructor resolves it again, so 0 maps to
            // the alertDialogTheme attribute.
            final VDialog dialog = new VDialog(P.mContext, mTheme);
            initDialog(dialog);
            return dialog;
        }

        public Context getContext() {
            return P.mContext;
        }

        /**
         * P.apply runs first so the controller has its content before the cancel and listener
         * settings are applied. A cancelable builder also turns on cancel-on-outside-touch.
         */
        public void initDialog(VDialog dialog) {
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            // A null key listener is skipped, so any key listener the dialog already has is kept.
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
        }

        /**
         * Sets an adapter providing the items displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setAdapter(ListAdapter mAdapter, OnClickListener mOnClickListener) {
            P.mAdapter = mAdapter;
            P.mOnClickListener = mOnClickListener;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.  Default is true.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCancelable(boolean mCancelable) {
            P.mCancelable = mCancelable;
            return this;
        }

        /**
         * Sets a cursor providing the items displayed in the dialog as the content, you will be
         * notified of the selected item via the supplied listener.
         */
        public Builder setCursor(Cursor mCursor, OnClickListener mOnClickListener, String mLabelColumn) {
            P.mCursor = mCursor;
            P.mLabelColumn = mLabelColumn;
            P.mOnClickListener = mOnClickListener;
            return this;
        }

        /**
         * Set a custom view to be the title of the Alert.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCustomTitle(View mCustomTitleView) {
            P.mCustomTitleView = mCustomTitleView;
            return this;
        }

        /**
         * Set the resource id of the {@link Drawable} to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }

        public Builder setIconAttribute(int attrId) {
            TypedValue out = new TypedValue();
            P.mContext.getTheme().resolveAttribute(attrId, out, true);
            P.mIconId = out.resourceId;
            return this;
        }

        @Deprecated
        public Builder setInverseBackgroundForced(boolean mForceInverseBackground) {
            P.mForceInverseBackground = mForceInverseBackground;
            return this;
        }

        public Builder setItems(int itemsId, final OnClickListener listener) {
            // Resource arrays are loaded immediately, so the id must be valid when this is called,
            // not when the dialog is created.
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
            P.mOnClickListener = listener;
            return this;
        }

        /**
         * Set the message using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
            P.mOnCheckboxClickListener = listener;
            P.mCheckedItems = checkedItems;
            P.mIsMultiChoice = true;
            return this;
        }

        public Builder setNeedSpecialMeasureListView(boolean needSpecialMeasureListView) {
            P.mNeedSpecialMeasureListView = needSpecialMeasureListView;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            P.mNegativeButtonText = P.mContext.getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 设置否定按钮icon
         *
         * @return
         */
        public Builder setNegativeButtonIcon(Drawable icon) {
            P.mNegativeButtonIcon = icon;
            return this;
        }

        public Builder setNeutralButton(int textId, final OnClickListener listener) {
            P.mNeutralButtonText = P.mContext.getText(textId);
            P.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * 设置中性按钮icon
         *
         * @return
         */
        public Builder setNeutralButtonIcon(Drawable icon) {
            P.mNeutralButtonIcon = icon;
            return this;
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnCancelListener(OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called after the dialog is dismissed.
         */
        public Builder setOnDismissListener(OnDismissListener mOnDismissListener) {
            P.mOnDismissListener = mOnDismissListener;
            return this;
        }

        public Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
            P.mOnItemSelectedListener = onItemSelectedListener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            P.mOnKeyListener = onKeyListener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * 设置确定按钮icon
         *
         * @return
         */
        public Builder setPositiveButtonIcon(Drawable icon) {
            P.mPositiveButtonIcon = icon;
            return this;
        }

        /**
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setRecycleOnMeasureEnabled(boolean enabled) {
            P.mRecycleOnMeasure = enabled;
            return this;
        }

        /**
         * Set an adapter providing the items displayed in the dialog as a single choice list,
         * you will be notified of the selected item via the supplied listener.
         */
        public Builder setSingleChoiceAdapter(ListAdapter mAdapter, OnClickListener mOnClickListener) {
            // The adapter overloads set the single-choice flag but leave mIsMultiChoice untouched.
            // Mixing single- and multi-choice setters leaves both flags set.
            P.mIsSingleChoice = true;
            P.mAdapter = mAdapter;
            P.mOnClickListener = mOnClickListener;
            return this;
        }

        public Builder setSingleChoiceItems(int itemsId, int checkedItem, final OnClickListener listener) {
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        public Builder setSubTitle(int messageId) {
            P.mSubTitle = P.mContext.getText(messageId);
            return this;
        }

        /**
         * Set the title using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         *
         * @param mViewLayoutResId resource identifier of an XML layout to inflate and add as the
         *                         content view
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setView(int mViewLayoutResId) {
            // A layout id and a View are exclusive: each setView clears the other and resets
            // custom spacing.
            P.mView = null;
            P.mViewLayoutResId = mViewLayoutResId;
            P.mViewSpacingSpecified = false;
            return this;
        }

        /**
         * Creates a {@link VDialog VDialog} with the arguments supplied to this
         * builder and {@link VDialog#show()}'s the dialog.
         *
         * @return The created dialog.
         */
        public VDialog show() {
            final VDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Creates a builder for an alert dialog that uses an explicit theme
         * resource.
         *
         * @param context the parent context
         * @param themeResId the resource ID of the theme against which to inflate
         *                   this dialog, or {@code 0} to use the parent
         *                   {@code context}'s default alert dialog theme
         */
        public Builder(Context context, int themeResId) {
            // The params context is themed with the resolved id, so resource-based setters read
            // text in that theme.
            P = new VController.AlertParams(new ContextThemeWrapper(context, resolveDialogTheme(context, themeResId)));
            mTheme = themeResId;
        }

        /**
         * Set the Drawable to be used in the title.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(Drawable icon) {
            P.mIcon = icon;
            return this;
        }

        /**
         * Sets the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            P.mSubTitle = subTitle;
            return this;
        }

        /**
         * Set the title displayed in the dialog.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        /**
         * Sets a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setItems(CharSequence[] items, final OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, final OnClickListener listener) {
            P.mNeutralButtonText = text;
            P.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param contentView the view to use as the contents of the Dialog
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setView(View contentView) {
            P.mView = contentView;
            P.mViewLayoutResId = 0;
            P.mViewSpacingSpecified = false;
            return this;
        }

        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
            P.mItems = items;
            P.mOnCheckboxClickListener = listener;
            P.mCheckedItems = checkedItems;
            P.mIsMultiChoice = true;
            return this;
        }

        /**
         * Sets a cursor providing the items displayed in the dialog as a single choice list,
         * you will be notified of the selected item via the supplied listener.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, final OnClickListener listener) {
            P.mCursor = cursor;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mLabelColumn = labelColumn;
            P.mIsSingleChoice = true;
            return this;
        }

        /**
         * Set a cursor providing the items displayed in the dialog as a multi choice list,
         * you will be notified of checked changes via the supplied listener.
         */
        public Builder setMultiChoiceItems(Cursor cursor, String mIsCheckedColumn, String mLabelColumn, final OnMultiChoiceClickListener listener) {
            P.mCursor = cursor;
            P.mOnCheckboxClickListener = listener;
            P.mIsCheckedColumn = mIsCheckedColumn;
            P.mLabelColumn = mLabelColumn;
            P.mIsMultiChoice = true;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog, specifying the
         * spacing to appear around that view.
         *
         * @param view        the view to use as the contents of the Dialog
         * @param mViewSpacingLeft   the left padding to be applied to the content view
         * @param mViewSpacingTop    the top padding to be applied to the content view
         * @param mViewSpacingRight  the right padding to be applied to the content view
         * @param mViewSpacingBottom the bottom padding to be applied to the content view
         * @return this Builder object to allow for chaining of calls to set methods
         */
        @Deprecated
        public Builder setView(View view, int mViewSpacingLeft, int mViewSpacingTop, int mViewSpacingRight, int mViewSpacingBottom) {
            P.mView = view;
            P.mViewLayoutResId = 0;
            // Spacing values are used only while mViewSpacingSpecified is true; the other setView
            // overloads clear it.
            P.mViewSpacingSpecified = true;
            P.mViewSpacingLeft = mViewSpacingLeft;
            P.mViewSpacingTop = mViewSpacingTop;
            P.mViewSpacingRight = mViewSpacingRight;
            P.mViewSpacingBottom = mViewSpacingBottom;
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, final OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }
    }
}
