/*
 * A bottom-sheet dialog that builds a titled, draggable sheet inside its window and animates it in
 * and out. Setters store title, icon, button and content choices in P, and nothing reaches the
 * window until build() inflates the container, makes the title bar and passes the result to
 * Dialog.setContentView. A VBottomSheetBehavior drives the sheet's drag states and reports back
 * through bottomSheetCallback. That callback records state changes for back-press handling and
 * starts the hide path. The dim is the alpha of a black window-background drawable, animated
 * separately from the sheet's spring, and responsive, theme and configuration changes re-apply
 * colours, blur and title visibility.
 */
package com.torviria.widget.sheet;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.responsive.BaseStateManager;
import com.torviria.widget.responsive.IResponsive;
import com.torviria.widget.responsive.ResponsiveState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.ArrayList;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

/**
 * Acts as the platform Dialog, as the IResponsive subject bound in each constructor, and as the
 * ComponentCallbacks it registers on mContext between onStart and onStop.
 */
@SuppressWarnings("FieldCanBeLocal")
public class VBottomSheetDialog extends Dialog implements IResponsive, ComponentCallbacks {
    /**
     * Dim strength as a fraction of full opacity; it is turned into a drawable alpha by
     * multiplying by 256, so 0.3 gives 76 and 0.6 below gives 153.
     */
    private static final float DIM_AMOUNT_LIGHT = 0.3f;
    private static final float DIM_AMOUNT_DARK = 0.6f;

    /**
     * Context used for resources and theme checks: the caller's context when the global theme
     * applies, otherwise the one ResMapManager.byRomVer derives from it.
     */
    private Context mContext;
    /**
     * The context passed to the constructor, kept so onTouchEvent can hand touches to its
     * Activity.
     */
    private Context mBaseContext;
    /**
     * Pending settings written by the public setters and only read when build(), initTitleLayout,
     * setColors or the split-layout methods run.
     */
    private VBottomSheetDialogParams P;
    /**
     * Black drawable installed as the window background in onCreate; its alpha, not the window
     * dim, produces the dimming behind the sheet.
     */
    private Drawable mBackgroundDrawable;
    /**
     * Current alpha of mBackgroundDrawable; animators start from it, so a hide that interrupts a
     * show fades from wherever the show had reached.
     */
    private int mBackgroundAlpha;
    /**
     * Used for the dim only when mFollowSystemDarkMode is false; otherwise night mode picks
     * between the two constants.
     */
    private float mDimAmount;
    private boolean mApplyGlobalTheme = false;
    private boolean mRegisterComponentCallbacksEnable = true;
    private boolean mTransparent = false;
    private boolean mOutsideTouchable = false;
    private boolean mHideDivider = false;
    private boolean mHideDragView = false;
    private View touchOutSide;
    private FrameLayout container;
    private VCustomRoundRectLayout bottomSheet;
    private VBottomSheetBehavior<LinearLayout> behavior;
    private VBottomSheetBehavior.BottomSheetCallback edgeToEdgeCallback;
    private int handlebarHeightDp;
    /**
     * Read only through its getter and setter here.
     */
    boolean dismissWithAnimation = true;
    private ValueAnimator dimShowAnimator;
    private ValueAnimator dimHideAnimator;
    private SpringAnimation springShowAnimation;
    private boolean mFollowSystemDarkMode = true;//默认跟随系统暗黑模式
    /**
     * Mirrored into behavior.setHideable and checked before any tap, accessibility or back-press
     * dismissal.
     */
    boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * False until a caller sets the value or shouldWindowCloseOnTouchOutside reads the theme once.
     */
    private boolean canceledOnTouchOutsideSet;
    private boolean highlightNavigationBar = true;
    private boolean edgeToEdgeEnabled;
    private boolean needPaddingWhenEdgeToEdge = true;
    private OnBackPressedListener backPressedListener;
    /**
     * Last uiMode seen; a configuration or show() with a different value triggers a colour
     * refresh.
     */
    private int mCurrentUiMode;
    private View mBottomLayout;
    private VButton mButtonLeft, mButtonRight;
    private CoordinatorLayout coordinator;
    private boolean isWindowImmersive = false;
    /**
     * Together with changeState, lastState and lastChangeState this lets onBackPressed return the
     * sheet to the state it had before an expansion instead of closing.
     */
    private boolean hasChange = false;
    private boolean isPad;
    private int changeState = 0;
    private int lastState = 0;
    private int lastChangeState = 0;
    private int mWindowWidth = FrameLayout.LayoutParams.MATCH_PARENT;
    private int mWindowHeight = FrameLayout.LayoutParams.MATCH_PARENT;
    private int mSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    private int mWindowGravity = -1;
    /**
     * True while dimHideAnimator runs; cancel() waits for it before completing, and the animator's
     * end listener calls cancel() again.
     */
    private boolean mIsHiding = false;
    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; dismiss and cancel branch on
     * it.
     */
    private boolean mAttachedWindow = false;
    private String mTalkbackWindowTitle = null;
    private BaseStateManager mBaseStateManager;
    private ResponsiveState mResponsiveState;
    private DividerVisibilityListener mDividerVisibilityListener;
    private ViewGroup mSheetDialogContainer, mSheetBtnContainer;
    private final VSheetHoverManager mHoverManager = new VSheetHoverManager();
    private boolean mBlurEnable = true;
    private boolean mPreCreat = false;
    private boolean mSetNightModeBlur = false, mNightModeBlur = false;
    private int mBlurType = 0;
    private boolean mSetBlurContentType = false;
    private int mBlurContentType = 0;
    //背景卡片样式
    private boolean mBackgroundCardStyle = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog; it is
     * used only to release refresh-rate requests 650 ms later.
     */
    private final Handler mHandler = new Handler();

    /**
     * Values match the STATE_ constants below and are passed unchanged to VBottomSheetBehavior.
     */
    @IntDef({STATE_DRAGGING, STATE_SETTLING, STATE_EXPANDED, STATE_COLLAPSED,
            STATE_HIDDEN, STATE_HALF_EXPANDED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DRAG_MODE_NONE, DRAG_MODE_NORMAL, DRAG_MODE_MORE})
    public @interface DragMode {
    }

    public static final int DRAG_MODE_NONE = 0;
    public static final int DRAG_MODE_NORMAL = 1;
    public static final int DRAG_MODE_MORE = 2;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    private int mDragMode = DRAG_MODE_NONE;
    /**
     * Starts at the same -1 value as DEFAULT_PEEK_HEIGHT; it is only handed to the behavior when
     * the behavior is created.
     */
    private int maxHeight = DEFAULT_PEEK_HEIGHT;
    private boolean followSystemRadius = true;
    private static final String ANIMATION_OFF_VALUE = "0";
    private static final int DEFAULT_PEEK_HEIGHT = -1;

    private VSheetHandleBar mTitleDragView;
    private View mTitleLayout;
    private ImageView mTitleIv;
    private TextView mTitleTv;
    private VHotspotButton mTitleMainBtn;
    private VHotspotButton mTitleSecondaryBtn;
    private VHotspotButton mTitleCloseBtn;//标题栏关闭按钮
    private boolean mHasChangeCloseButton = false;//是否改变了关闭按钮颜色
    private int mHasChangeCloseColor = 0;//改变关闭按钮的颜色
    private VDivider mDividerView;
    private TextView mDescriptionTv;

    //是否支持分屏
    private boolean isHideTitleForSplit = false;

    private static final String TAG = "VBottomSheetDialog";

    /**
     * Returns 75% of the display height in pixels, truncated; a 2400 px tall display gives 1800.
     */
    private int getMaxHeight(Context context) {
        //屏幕高度的75%
        return (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75f);
    }

    /**
     * Uses the BottomSheetDialog style; the three constructors do the same setup, and only the
     * third copies a caller-supplied cancelable flag.
     */
    public VBottomSheetDialog(@NonNull Context context) {
        super(context, getThemeResId());
        VLogUtils.d("vsheet_6.0.0.7", "new instance");
        mBackgroundDrawable = new ColorDrawable(Color.BLACK);
        mBackgroundAlpha = 0;
        mDimAmount = DIM_AMOUNT_LIGHT;
        mBaseContext = context;
        // isApplyGlobalTheme is evaluated twice with the same argument, once for the context
        // choice and once for the flag.
        mContext = VGlobalThemeUtils.isApplyGlobalTheme(context) ? context : ResMapManager.byRomVer(context);
        this.mApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        this.P = new VBottomSheetDialogParams();
        // Must come before any content is set on the window, which is why it sits in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        edgeToEdgeEnabled = false;
        mBaseStateManager = new BaseStateManager();
        // Binding here lets the state manager call onBindResponsive before the behavior exists, so
        // the state is kept in mResponsiveState and pushed into the behavior when it is created.
        mBaseStateManager.bindResponsive(this);
        mCurrentUiMode = context.getResources().getConfiguration().uiMode;
    }

    public VBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        VLogUtils.d("vsheet_6.0.0.7", "new instance");
        mBackgroundDrawable = new ColorDrawable(Color.BLACK);
        mBackgroundAlpha = 0;
        mDimAmount = DIM_AMOUNT_LIGHT;
        mBaseContext = context;
        mContext = VGlobalThemeUtils.isApplyGlobalTheme(context) ? context : ResMapManager.byRomVer(context);
        this.mApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        this.P = new VBottomSheetDialogParams();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        edgeToEdgeEnabled = false;
        mBaseStateManager = new BaseStateManager();
        mBaseStateManager.bindResponsive(this);
        mCurrentUiMode = context.getResources().getConfiguration().uiMode;
    }

    public VBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        VLogUtils.d("vsheet_6.0.0.7", "new instance");
        mBackgroundDrawable = new ColorDrawable(Color.BLACK);
        mBackgroundAlpha = 0;
        mDimAmount = DIM_AMOUNT_LIGHT;
        mBaseContext = context;
        mContext = VGlobalThemeUtils.isApplyGlobalTheme(context) ? context : ResMapManager.byRomVer(context);
        this.mApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        this.P = new VBottomSheetDialogParams();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.cancelable = cancelable;
        edgeToEdgeEnabled = false;
        mBaseStateManager = new BaseStateManager();
        mBaseStateManager.bindResponsive(this);
        mCurrentUiMode = context.getResources().getConfiguration().uiMode;
    }

    private static int getThemeResId() {
        return R.style.BottomSheetDialog;
    }

    /**
     * Inflates the container, finds the coordinator and sheet, and attaches a behavior only on the
     * first call; later calls return the same container, so every getter and setter that needs the
     * sheet can call this in any order.
     */
    private FrameLayout ensureContainerAndBehavior() {
        if (this.container == null) {
            this.container = (FrameLayout) View.inflate(getContext(), R.layout.torviria_sheet_dialog_container_rom14_0, null);
            this.coordinator = container.findViewById(R.id.coordinator);
            this.bottomSheet = container.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setOutlineSpotShadowColor(mContext.getResources().getColor(R.color.torviria_sheet_shadow_color_rom14_0));
            this.behavior = VBottomSheetBehavior.from(this.bottomSheet);
            // Registering the shared callback here means every state change of this sheet reaches
            // bottomSheetCallback, until removeDefaultCallback removes it.
            this.behavior.addBottomSheetCallback(this.bottomSheetCallback);
            this.behavior.setHideable(this.cancelable);
            this.behavior.setMaxHeight(maxHeight);
            this.behavior.setPeekHeight(DEFAULT_PEEK_HEIGHT);
            // Covers the case where onBindResponsive ran before the container existed.
            if (mResponsiveState != null) {
                behavior.setResponsiveState(mResponsiveState);
            }
            behavior.setSaveFlags(0);
        }
        return this.container;
    }

    /**
     * Creates the container and behavior on first use, so calling it before build() is allowed and
     * build() later reuses the same behavior.
     */
    public VBottomSheetBehavior<LinearLayout> getBehavior() {
        if (this.behavior == null) {
            this.ensureContainerAndBehavior();
        }
        return this.behavior;
    }

    /**
     * Chooses one of three title sources: a caller view from setTitleView used as is, a wrapper
     * holding the view from setSubTitleView with only the drag handle wired, or a built-in layout
     * wired with handle, divider, buttons and texts. The custom title path wires none of these, so
     * their fields stay null unless set earlier.
     */
    private void initTitleLayout() {
        if (P.mTitleLayout != null) {//显示自定义的标题内容
            if (mTitleLayout == null) {
                mTitleLayout = P.mTitleLayout;
            }
        } else if (P.mSubTitleLayout != null) {//显示自定义子标题内容
            // This branch inflates a new wrapper and adds the subtitle view on every call, unlike
            // the other branches, which keep an existing mTitleLayout.
            mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_subtitle_container_rom14_0, null, false);
            ViewGroup subTitle = mTitleLayout.findViewById(R.id.subtitle_container);
            subTitle.addView(P.mSubTitleLayout);
            mTitleDragView = mTitleLayout.findViewById(R.id.drag_hot);
            if (mHideDragView) {
                mTitleDragView.setVisibility(View.GONE);
            }
            mTitleDragView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the handle only toggles in DRAG_MODE_NORMAL: collapsed goes to
                    // expanded and expanded to collapsed; dragging, settling, hidden and
                    // half-expanded taps do nothing.
                    if (mDragMode == DRAG_MODE_NORMAL) {
                        if (getBehavior().getState() == STATE_COLLAPSED) {
                            getBehavior().setStateFromClick(STATE_EXPANDED);
                        } else if (getBehavior().getState() == STATE_EXPANDED) {
                            getBehavior().setStateFromClick(STATE_COLLAPSED);
                        }
                    }
                }
            });
        } else {
            if (this.mTitleLayout == null) {
                // With no icon, id or description, the layout depends on gravity and style: no
                // gravity with domestic style gives the left layout only when both a main and a
                // secondary icon are set, else the centred one; START or LEFT gives left; other
                // styles always use the left layout for their version.
                if (P.mIcon == null && P.mIconId == 0 && P.mDescription == null) {
                    if (P.titleLayoutGravity == Gravity.NO_GRAVITY) {
                        if (VSheetUtils.isDomesticStyle(this.mContext)) {
                            if ((P.mMainButtonIcon != null || P.mMainButtonIconId != 0) && (P.mSecondaryButtonIcon != null || P.mSecondaryButtonIconId != 0)) {
                                mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_rom14_0, null, false);
                            } else {
                                this.mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                            }
                        } else if (VSheetUtils.isVos6(this.mContext)) {
                            mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_fos15_0, null, false);
                        } else {
                            mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_fos14_0, null, false);
                        }
                    } else if (VSheetUtils.isDomesticStyle(this.mContext)) {
                        if (P.titleLayoutGravity == Gravity.START || P.titleLayoutGravity == Gravity.LEFT) {
                            mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_rom14_0, null, false);
                        } else {
                            this.mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                        }
                    } else {
                        if (VSheetUtils.isVos6(this.mContext)) {
                            mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_fos15_0, null, false);
                        } else {
                            mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_fos14_0, null, false);
                        }
                    }
                } else {
                    // Any icon or description selects the image layout, which is the only one
                    // where mTitleIv and mDescriptionTv are looked up.
                    mTitleLayout = getLayoutInflater().inflate(VSheetUtils.isDomesticStyle(this.mContext) ? R.layout.torviria_sheet_title_image_left_rom14_0 : R.layout.torviria_sheet_title_image_left_fos15_0, null, false);
                    mTitleIv = mTitleLayout.findViewById(R.id.sheet_dialog_title_image);
                    VReflectionUtils.setNightMode(mTitleIv, 0);
                    mDescriptionTv = mTitleLayout.findViewById(R.id.sheet_dialog_title_description);
                    VReflectionUtils.setNightMode(mDescriptionTv, 0);
                    VTextWeightUtils.setTextWeight55(mDescriptionTv);
                }
            }
            // Recorded for getHandleBarHeightDp; it is only set on the built-in title path.
            handlebarHeightDp = 19;
            mSheetDialogContainer = mTitleLayout.findViewById(R.id.sheet_dialog_title_container);
            mSheetBtnContainer = mTitleLayout.findViewById(R.id.sheet_btn);
            this.mTitleDragView = mTitleLayout.findViewById(R.id.drag_hot);
            if (mHideDragView) {
                this.mTitleDragView.setVisibility(View.GONE);
            }
            this.mTitleDragView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDragMode == DRAG_MODE_NORMAL) {
                        if (getBehavior().getState() == STATE_COLLAPSED) {
                            getBehavior().setStateFromClick(STATE_EXPANDED);
                        } else if (getBehavior().getState() == STATE_EXPANDED) {
                            getBehavior().setStateFromClick(STATE_COLLAPSED);
                        }
                    }
                }
            });
            mTitleDragView.setBehavior(getBehavior());
            mDividerView = mTitleLayout.findViewById(R.id.divider);
            mDividerView.setFollowColor(false);

            // The returned ROM version is not stored here.
            VRomVersionUtils.getMergedRomVersion(this.mContext);
            mTitleMainBtn = (VHotspotButton) mTitleLayout.findViewById(R.id.sheet_dialog_main_button);
            mTitleSecondaryBtn = (VHotspotButton) mTitleLayout.findViewById(R.id.sheet_dialog_secondary_button);
            mTitleCloseBtn = (VHotspotButton) mTitleLayout.findViewById(R.id.sheet_dialog_close_button);
            mTitleTv = mTitleLayout.findViewById(R.id.sheet_dialog_title);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mTitleTv, 500);
            } else {
                VTextWeightUtils.setTextWeight60(mTitleTv);
            }
            // setTextSize(float) uses sp, so on VOS7 the title is 20 sp and the description 15 sp,
            // otherwise 16 and 11; other styles keep the sizes from their layouts.
            if (VSheetUtils.isDomesticStyle(this.mContext)) {
                if (VSheetUtils.isVos7(this.mContext)) {
                    mTitleTv.setTextSize(20);
                    if (mDescriptionTv != null) {
                        mDescriptionTv.setTextSize(15);
                    }
                } else {
                    mTitleTv.setTextSize(16);
                    if (mDescriptionTv != null) {
                        mDescriptionTv.setTextSize(11);
                    }
                }
            }
            VReflectionUtils.setNightMode(this.mTitleTv, 0);
            setNightMode(mTitleCloseBtn, 0);
            mTitleCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowing()) {
                        cancel();
                    }
                }
            });
            // Looks up the platform's dismiss_action string; when it is not found the id is 0 or
            // less and the button keeps its own description.
            int nResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "dismiss_action", "string", "android");
            if (nResId > 0) {
                mTitleCloseBtn.setContentDescription(this.getContext().getString(nResId));
            }
            // The handle's accessibility label prefers setHandlebarDescription text and falls back
            // to the title.
            if (mTitleDragView != null) {
                if (P.mHandlebarDescription != null) {
                    mTitleDragView.setContentDescription(P.mHandlebarDescription);
                } else if (P.mTitle != null) {
                    mTitleDragView.setContentDescription(P.mTitle);
                }
            }

            if (P.mTitle != null && mTitleTv != null) {
                mTitleTv.setText(P.mTitle);
            }
            if (P.mDescription != null && mDescriptionTv != null) {
                mDescriptionTv.setText(P.mDescription);
            }
            if (P.mIcon != null && mTitleIv != null) {
                mTitleIv.setVisibility(View.VISIBLE);
                mTitleIv.setBackground(P.mIcon);
            }
            if (P.mIconId != 0 && mTitleIv != null) {
                mTitleIv.setVisibility(View.VISIBLE);
                mTitleIv.setBackgroundResource(P.mIconId);
            }

            // A drawable and a resource id may both be set; the id branch runs second, so its
            // background is the one that stays.
            if (P.mMainButtonIcon != null && mTitleMainBtn != null) {
                mTitleMainBtn.setVisibility(View.VISIBLE);
                mTitleMainBtn.setBackground(P.mMainButtonIcon);
                mTitleMainBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (P.mMainButtonListener != null) {
                            P.mMainButtonListener.onClick(VBottomSheetDialog.this);
                        }
                    }
                });
            }

            if (P.mMainButtonIconId != 0 && mTitleMainBtn != null) {
                mTitleMainBtn.setVisibility(View.VISIBLE);
                mTitleMainBtn.setBackgroundResource(P.mMainButtonIconId);
                mTitleMainBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (P.mMainButtonListener != null) {
                            P.mMainButtonListener.onClick(VBottomSheetDialog.this);
                        }
                    }
                });
            }

            if (P.mSecondaryButtonIcon != null && mTitleSecondaryBtn != null) {
                mTitleSecondaryBtn.setVisibility(View.VISIBLE);
                mTitleSecondaryBtn.setBackground(P.mSecondaryButtonIcon);
                mTitleSecondaryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (P.mSecondaryButtonListener != null) {
                            P.mSecondaryButtonListener.onClick(VBottomSheetDialog.this);
                        }
                    }
                });
            }

            if (P.mSecondaryButtonIconId != 0 && mTitleSecondaryBtn != null) {
                mTitleSecondaryBtn.setVisibility(View.VISIBLE);
                mTitleSecondaryBtn.setBackgroundResource(P.mSecondaryButtonIconId);
                mTitleSecondaryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (P.mSecondaryButtonListener != null) {
                            P.mSecondaryButtonListener.onClick(VBottomSheetDialog.this);
                        }
                    }
                });
            }
            // A long title beside a description centres the image vertically: a 12-character title
            // passes the length > 8 test and gets CENTER_VERTICAL, a 6-character one keeps the
            // layout's own rule.
            if (P.mDescription != null && mTitleIv != null) {
                if (P.mTitle != null && P.mTitle.length() > 8) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleIv.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    mTitleIv.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Reapplies every theme-dependent colour and drawable from res, so it must run again after a
     * uiMode change; it skips any title view that is null.
     */
    private void setColors(Resources res) {
        if (mTitleTv != null) {
            mTitleTv.setTextColor(res.getColor(R.color.torviria_sheet_text_title_color_rom14_0));
        }

        if (mDescriptionTv != null) {
            if (VSheetUtils.isVos6(mContext) || VSheetUtils.isVos7(mContext)) {
                mDescriptionTv.setTextColor(mContext.getResources().getColor(R.color.torviria_sheet_text_description_talkback_color_rom15_0));
            } else {
                mDescriptionTv.setTextColor(mContext.getResources().getColor(R.color.torviria_sheet_text_description_color_rom14_0));
            }
        }

        if (mTitleDragView != null) {
            if (VSheetUtils.isDomesticStyle(this.mContext)) {
                mTitleDragView.setBackground(res.getDrawable(R.drawable.torviria_sheet_handle_bar_rom14_0));
            } else {
                mTitleDragView.setBackground(res.getDrawable(R.drawable.torviria_sheet_handle_bar_fos15_0));
            }
        }
        if (mTitleCloseBtn != null) {
            // A colour set through setCloseButtonColor is remembered and re-tinted here, so it
            // survives theme changes instead of being replaced by the default icon.
            if (mHasChangeCloseButton) {//改变了关闭按钮
                setCloseButtonColor(mHasChangeCloseColor);
            } else {//未改变关闭按钮
                if (VSheetUtils.isDomesticStyle(this.mContext)) {
                    // Domestic style on a domestic ROM of version 14 or lower gets the rom14 icon;
                    // newer ones get rom15, and VOS7 also fixes the icon view at 30 dp square.
                    if (VSheetUtils.isDomestic() && (VRomVersionUtils.getMergedRomVersion(this.mContext) <= 14)) {
                        mTitleCloseBtn.setBackground(res.getDrawable(R.drawable.torviria_sheet_exit_rom14_0));
                    } else {
                        //VOS7下关闭图标固定为30dp
                        if (VSheetUtils.isVos7(this.mContext)) {
                            View bgView = mTitleCloseBtn.getButtonIcon();
                            ViewGroup.LayoutParams params = bgView.getLayoutParams();
                            params.width = VPixelUtils.dp2Px(30);
                            params.height = VPixelUtils.dp2Px(30);
                            bgView.setLayoutParams(params);
                            mTitleCloseBtn.setBackground(res.getDrawable(R.drawable.torviria_sheet_exit_rom15_0));
                        } else {
                            mTitleCloseBtn.setBackground(res.getDrawable(R.drawable.torviria_sheet_exit_rom15_0));
                        }
                    }
                } else {
                    if (VSheetUtils.isVos6(mContext)) {
                        mTitleCloseBtn.setBackground(res.getDrawable(R.drawable.torviria_sheet_exit_fos15_0));
                    } else {
                        mTitleCloseBtn.setBackground(res.getDrawable(R.drawable.torviria_sheet_exit_fos14_0));
                    }
                }
            }
        }
        // Re-resolving the icon ids picks up drawables for the current theme; icons given as
        // Drawable objects are not reloaded.
        if (mTitleMainBtn != null && P.mMainButtonIconId != 0) {
            mTitleMainBtn.setBackground(mContext.getResources().getDrawable(P.mMainButtonIconId));
        }
        if (mTitleSecondaryBtn != null && P.mSecondaryButtonIconId != 0) {
            mTitleSecondaryBtn.setBackground(mContext.getResources().getDrawable(P.mSecondaryButtonIconId));
        }
    }

    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(this.mContext);
    }

    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        this.mResponsiveState = responsiveState;
        if (this.behavior != null) {
            this.behavior.setResponsiveState(responsiveState);
        }
    }

    /**
     * Called by the state manager after layout changes; it updates the behavior and, on the title
     * path, hides or shows the title and description.
     */
    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean changed) {
        this.mResponsiveState = responsiveState;
        VLogUtils.d(TAG, "onResponsiveLayout");
        if (this.behavior != null) {
            this.behavior.setResponsiveState(responsiveState);
        }
        if (mTitleLayout != null) {
            //分屏时隐藏标题和描述
            if (isSupportSplitMode(responsiveState)) {
                if (mTitleTv != null) {
                    // INVISIBLE keeps the views' space, so the title bar height does not change
                    // when entering or leaving split mode.
                    mTitleTv.setVisibility(View.INVISIBLE);
                }
                if (mDescriptionTv != null) {
                    mDescriptionTv.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mTitleTv != null) {
                    mTitleTv.setVisibility(View.VISIBLE);
                }
                if (mDescriptionTv != null) {
                    mDescriptionTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns false unless setSupportSplit was called, and false for a null state.
     */
    private boolean isSupportSplitMode(ResponsiveState state) {
        if (!isHideTitleForSplit) {
            return false;
        }
        //设备类型为1或4且窗口状态为128时视为分屏
        return state != null && (state.isResponsiveDeviceType(1) || state.isResponsiveDeviceType(4))
                && state.getWindowStatus() == 128;
    }

    /**
     * Calls View.setNightMode by reflection; if the method is missing or the call fails the
     * exception is swallowed and the view is unchanged.
     */
    private void setNightMode(View view, int mode) {
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            Method setNightMode = viewClass.getDeclaredMethod("setNightMode", int.class);
            setNightMode.setAccessible(true);
            setNightMode.invoke(view, mode);
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds the view tree for the window: ensures the container, inflates layoutResId when no
     * view is given, creates the title bar, applies colours and card style, then replaces the
     * sheet's children with title and content. build() always passes 0, so the view comes from P.
     */
    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        this.ensureContainerAndBehavior();
        CoordinatorLayout coordinator = this.container.findViewById(R.id.coordinator);
        if (layoutResId != 0 && view == null) {
            view = this.getLayoutInflater().inflate(layoutResId, coordinator, false);
        }
        this.initTitleLayout();
        setColors(mContext.getResources());
        bottomSheet.setBackgroundCardStyle(mBackgroundCardStyle);
        bottomSheet.refreshColor();
        // Clearing first keeps a repeated build() from stacking a second title and content.
        bottomSheet.removeAllViews();
        if (mTitleLayout != null) {
            this.bottomSheet.addView(mTitleLayout);
        }
        if (params == null) {
            this.bottomSheet.addView(view);
        } else {
            this.bottomSheet.addView(view, params);
        }
        // With setOutsideTouchable the outside view gets no listener, so taps there never cancel
        // the dialog.
        if (!mOutsideTouchable) {
            this.touchOutSide = coordinator.findViewById(R.id.touch_outside);
            this.touchOutSide.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A tap outside cancels only when the dialog is cancelable, showing, and the
                    // close-on-touch-outside setting (explicit or from the theme) is true.
                    if (cancelable && isShowing() && shouldWindowCloseOnTouchOutside()) {
                        cancel();
                    }

                }
            });
        }

        ViewCompat.setAccessibilityDelegate(this.bottomSheet, new AccessibilityDelegateCompat() {
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (cancelable) {
                    // Screen readers can dismiss the sheet only while it is cancelable.
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }

            }

            // Handles the dismiss action added above through cancel(), so it runs the same hide
            // animation as other cancels.
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel();
                    return true;
                } else {
                    return super.performAccessibilityAction(host, action, args);
                }
            }
        });
        // Returning true consumes every touch that reaches the sheet itself, so a tap on empty
        // sheet area is not passed to views behind it.
        this.bottomSheet.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        return this.container;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        if (layoutResId != 0) {
            P.mContentView = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }
    }

    @Override
    public void setContentView(View view) {
        P.mContentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        P.mContentView = view;
        P.mContentViewParams = params;
    }

    /**
     * Must run before the window is created when window-immersive mode is on, since onCreate then
     * uses bottomSheet.
     */
    public void build() {
        super.setContentView(this.wrapInBottomSheet(0, P.mContentView, P.mContentViewParams));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // The platform flag is always updated; the behavior's hideable flag only changes when the
        // value differs from this class's copy.
        super.setCancelable(cancelable);
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (this.behavior != null) {
                this.behavior.setHideable(cancelable);
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Enabling close-on-touch-outside also marks the dialog cancelable, since the outside-tap
        // listener checks cancelable first.
        if (cancel && !this.cancelable) {
            this.cancelable = true;
        }

        this.canceledOnTouchOutside = cancel;
        this.canceledOnTouchOutsideSet = true;
    }

    /**
     * On first use without an explicit setting it reads windowCloseOnTouchOutside from the theme,
     * defaulting to true, and caches the result.
     */
    public boolean shouldWindowCloseOnTouchOutside() {
        if (!this.canceledOnTouchOutsideSet) {
            TypedArray a = this.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            this.canceledOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            this.canceledOnTouchOutsideSet = true;
        }

        return this.canceledOnTouchOutside;
    }

    public boolean getDismissWithAnimation() {
        return this.dismissWithAnimation;
    }

    public void setDismissWithAnimation(boolean dismissWithAnimation) {
        this.dismissWithAnimation = dismissWithAnimation;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedWindow = true;
        Window window = this.getWindow();
        if (window != null) {
            // With edge-to-edge on, the container and coordinator stop fitting system windows and
            // the decor view is laid out under the navigation bar with a transparent bar;
            // highlightNavigationBar adds the light-navigation-bar flag.
            boolean isEnableEdgeToEdge = this.edgeToEdgeEnabled;
            if (this.container != null) {
                this.container.setFitsSystemWindows(!isEnableEdgeToEdge);
            }

            if (this.coordinator != null) {
                this.coordinator.setFitsSystemWindows(!isEnableEdgeToEdge);
            }

            if (isEnableEdgeToEdge) {
                int lightStyle = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                int darkStyle = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                int systemUiStyle = highlightNavigationBar ? lightStyle : darkStyle;
                window.getDecorView().setSystemUiVisibility(systemUiStyle);
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setNavigationBarContrastEnforced(false);
            }
        }

    }

    @Override
    public void dismiss() {
        // Before the window is attached, and after it is detached, only the platform dismiss runs.
        // The bottom sheet and the behavior are only used while attached.
        if (!mAttachedWindow) {
            super.dismiss();
            return;
        }

        // Hiding the sheet and zeroing the dim before the platform dismiss leaves nothing drawn if
        // the window is reused for a later show.
        bottomSheet.setVisibility(View.INVISIBLE);
        getBehavior().dispatchVisibleChanged(View.INVISIBLE);
        mBackgroundAlpha = 0;
        mBackgroundDrawable.setAlpha(0);
        super.dismiss();

    }

    /**
     * Hiding happens in two passes: the first call moves the behavior to STATE_HIDDEN, and the
     * callback's onStateChanged(HIDDEN) calls back in; only when the behavior is already hidden
     * and no dim fade is running does the platform cancel run. If the fade is running, its end
     * listener calls cancel() again to finish.
     */
    @Override
    public void cancel() {
        // Before attachment or after detachment a cancel does nothing at all, unlike dismiss().
        if (!mAttachedWindow) {
            return;
        }
        // On ROM 15.0 or later with SDK 35 or higher, a refresh-rate request is made for the exit
        // animation and released 650 ms later; a result of -1 means no request to release.
        if ((VRomVersionUtils.getCurrentRomVersion() >= 15.0f) && (Build.VERSION.SDK_INT >= 35)) {
            long requestId = RefreshRateRequester.acquire("Animation",
                    "VSheetDialogExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
            VLogUtils.d(TAG, "RefreshRateRequester result =" + requestId);
            if (requestId != -1L) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RefreshRateRequester.release(requestId);
                    }
                }, 650);
            }
        }
        VBottomSheetBehavior<LinearLayout> behavior = this.getBehavior();
        if (behavior.state != STATE_HIDDEN) {
            behavior.setState(STATE_HIDDEN);
        } else if (!mIsHiding) {
            bottomSheet.setVisibility(View.INVISIBLE);
            getBehavior().dispatchVisibleChanged(View.INVISIBLE);
            super.cancel();
        }
        // Clearing this stops a later back press from trying to restore a state recorded before
        // the cancel.
        hasChange = false;
    }

    /**
     * Reads the global animator duration scale; a value of 0 returns true. A missing setting makes
     * parseFloat throw, which is caught, so the result is false and animations stay on.
     */
    private boolean isAnimatorDurationScaleDisable() {
        //系统动画时长为0时不用系统动画时不做弹簧动画
        String scale = Settings.Global.getString(mContext.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
        boolean isDisable = false;
        try {
            if (Float.parseFloat(scale) == 0) {
                isDisable = true;
            }
        } catch (Exception e) {

        }
        return isDisable;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with onStop under the same condition, so configuration callbacks
        // only arrive while the dialog is started.
        if (mRegisterComponentCallbacksEnable && mContext != null && mContext.getApplicationContext() != null) {
            mContext.registerComponentCallbacks(this);
        }

        // A sheet left hidden by an earlier cancel is put back to collapsed before it is shown
        // again.
        if (this.behavior != null && this.behavior.getState() == STATE_HIDDEN) {
            this.behavior.registerState(STATE_COLLAPSED);
        }
        if (this.bottomSheet != null) {
            if (mBlurEnable) {
                if (mSetNightModeBlur) {
                    this.bottomSheet.setBlurNightMode(mNightModeBlur);
                }
                if (mSetBlurContentType) {
                    bottomSheet.setBlurContentType(mBlurContentType);
                }
                bottomSheet.setBlurWindow(true);
                bottomSheet.setBlurType(mBlurType);
                // Blur clipping follows the behavior's float layout; the blur flags only apply
                // when blur is enabled.
                bottomSheet.setBlurAutoClipToOutline(behavior.needFloat());
                bottomSheet.setBlurEnable(mBlurEnable);
            }
            //系统动画时长为0时不用系统动画时不做弹簧动画和弹窗动画
            if (!isAnimatorDurationScaleDisable() && !showImmediately) {
                // The start position needs real sizes, so the animation is built on the first
                // global layout after requestLayout below and the listener removes itself to run
                // once.
                bottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int parentHeight = ((View) (bottomSheet.getParent())).getHeight();
                        int topViewWidthOffset = bottomSheet.getTop();
                        springShowAnimation = new SpringAnimation(bottomSheet, DynamicAnimation.TRANSLATION_Y, 0f);
                        // Starts the sheet exactly one sheet-offset below its resting place: with
                        // a 2000 px parent and a 1200 px top the start is 800 px down, which puts
                        // the sheet's top at the parent's bottom edge.
                        final float startTranslation = parentHeight - topViewWidthOffset;
                        springShowAnimation.setStartValue(startTranslation);

                        // A damping ratio above 1 is overdamped, so the sheet settles at 0 without
                        // overshooting.
                        springShowAnimation.getSpring().setStiffness(800.0f);
                        springShowAnimation.getSpring().setDampingRatio(1.1f);
                        springShowAnimation.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
                            @Override
                            public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                                // Each frame reports the sheet's visual top to the behavior's
                                // slide listeners, and the first frame makes the sheet visible and
                                // sends the visibility event once.
                                getBehavior().dispatchOnSlide((int) (bottomSheet.getTop() + value));
                                if (bottomSheet.getVisibility() != View.VISIBLE) {
                                    bottomSheet.setVisibility(View.VISIBLE);
                                    getBehavior().dispatchVisibleChanged(View.VISIBLE);
                                }
                            }
                        });

                        DynamicAnimation.OnAnimationEndListener endListener = new DynamicAnimation.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                                // The final state is reported only after the spring ends, whether
                                // it finished or was cancelled by a hide.
                                VBottomSheetDialog.this.getBehavior().callbackStateChanged();
                                if (isPad) {
                                    if (mTitleDragView != null) {
                                        mHoverManager.updateTargetPosition(mTitleDragView);
                                    }
                                    mHoverManager.updateAllTargetsPosition();
                                }
                            }
                        };
                        springShowAnimation.addEndListener(endListener);
                        bottomSheet.setTranslationY(startTranslation);
                        float mCurrentAlpha;

                        boolean needDimAnimation = true;
                        if (!mTransparent) {
                            if (mFollowSystemDarkMode) {
                                mCurrentAlpha = VThemeIconUtils.isNightMode(mContext) ? DIM_AMOUNT_DARK : DIM_AMOUNT_LIGHT;
                            } else {
                                mCurrentAlpha = mDimAmount;
                            }
                            // Fades the dim from its current alpha to the target over 300 ms after
                            // a 50 ms delay; in light mode the target is int(0.3 × 256) = 76, in
                            // dark mode int(0.6 × 256) = 153.
                            dimShowAnimator = ValueAnimator.ofInt(mBackgroundAlpha, (int) (mCurrentAlpha * 256));
                            dimShowAnimator.setDuration(300);
                            PathInterpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1);
                            dimShowAnimator.setInterpolator(interpolator);
                            dimShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    mBackgroundAlpha = (Integer) dimShowAnimator.getAnimatedValue();
                                    mBackgroundDrawable.setAlpha(mBackgroundAlpha);
                                }
                            });
                            dimShowAnimator.setStartDelay(50);
                        } else {
                            needDimAnimation = false;
                        }
                        if ((VRomVersionUtils.getCurrentRomVersion() >= 15.0f) && (Build.VERSION.SDK_INT >= 35)) {
                            long requestId = RefreshRateRequester.acquire("Animation", "VSheetDialogEnter for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
                            VLogUtils.d(TAG, "RefreshRateRequester result =" + requestId);
                            if (requestId != -1L) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefreshRateRequester.release(requestId);
                                    }
                                }, 650);
                            }
                        }
                        final boolean finalNeedDimAnimation = needDimAnimation;
                        // Posting lets the layout pass that created these animations finish before
                        // both start, on the sheet's thread.
                        bottomSheet.post(new Runnable() {
                            @Override
                            public void run() {
                                springShowAnimation.start();
                                if (finalNeedDimAnimation) {
                                    dimShowAnimator.start();
                                }
                            }
                        });
                    }
                });
                this.bottomSheet.requestLayout();
            } else {
                // With no animation, the state is reported and the sheet and dim appear together,
                // so observers see the same state and visibility events as after the spring.
                getBehavior().callbackStateChanged();
                bottomSheet.setVisibility(View.VISIBLE);
                getBehavior().dispatchVisibleChanged(View.VISIBLE);
                if (!mTransparent) {
                    float mCurrentAlpha;
                    if (mFollowSystemDarkMode) {
                        mCurrentAlpha = VThemeIconUtils.isNightMode(mContext) ? DIM_AMOUNT_DARK : DIM_AMOUNT_LIGHT;
                    } else {
                        mCurrentAlpha = mDimAmount;
                    }
                    mBackgroundAlpha = (int) (mCurrentAlpha * 256);
                    mBackgroundDrawable.setAlpha(mBackgroundAlpha);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRegisterComponentCallbacksEnable && mContext != null && mContext.getApplicationContext() != null) {
            mContext.unregisterComponentCallbacks(this);
        }
    }

    /**
     * Sets up the window once: transparent status bar, TalkBack title, optional immersive flags,
     * edge-to-edge settings for the behavior, size, soft-input mode and gravity, the dim drawable,
     * and pad hover targets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.addFlags(Integer.MIN_VALUE);

            // Only when TalkBack is on does the window get a spoken title: the caller's text, or
            // the platform popup_window_default_title string when that exists.
            if (isTalkBackOpen()) {
                if (!VStringUtils.isEmpty(mTalkbackWindowTitle)) {
                    window.setTitle(mTalkbackWindowTitle);
                } else {
                    int titleId = getContext().getResources().getIdentifier(
                            "popup_window_default_title", "string", "android");
                    if (titleId != 0) {
                        String title = getContext().getString(titleId);
                        window.setTitle(title);
                    }
                }
            }

            if (this.isWindowImmersive) {
                // FLAG_LAYOUT_IN_SCREEN and FLAG_LAYOUT_NO_LIMITS lay the window out across the
                // system bars. This needs bottomSheet, which means build()
                // must already have run.
                this.bottomSheet.setWindowImmersive();
                this.getBehavior().setWindowImmersive();
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            getBehavior().setEdgeToEdgeEnabled(edgeToEdgeEnabled);
            getBehavior().setNeedPaddingWhenEdgeToEdge(needPaddingWhenEdgeToEdge);
            // The split values applied a few lines below call setGravity and setLayout again, so
            // the window ends with P.splitGravity and width P.splitWidth.
            window.setLayout(mWindowWidth, mWindowHeight);
            window.setSoftInputMode(mSoftInputMode);
            if (mWindowGravity != -1) {
                window.setGravity(mWindowGravity);
            }
            // The platform dim and window animation are turned off because this class draws the
            // dim through mBackgroundDrawable and animates the sheet itself.
            window.setDimAmount(0.0f);
            window.setWindowAnimations(0);
            window.setGravity(P.splitGravity);
            window.setLayout(P.splitWidth, mWindowHeight);
            mBackgroundDrawable.setAlpha(0);
            window.setBackgroundDrawable(mBackgroundDrawable);
            isPad = VDeviceUtils.isPad();
            if (isPad) {
                mHoverManager.createHoverEffect((ViewGroup) window.getDecorView(), mContext);
                // The three lists are matched by index, so the handle gets radius 60 and padding
                // 20, and the close, main and secondary buttons each get 36 and 36; any reordering
                // must change all three lists together.
                ArrayList<View> hoverTargets = new ArrayList<>();
                ArrayList<Integer> hoverRadii = new ArrayList<>();
                ArrayList<Integer> hoverPaddings = new ArrayList<>();
                hoverTargets.add(mTitleDragView);
                hoverTargets.add(mTitleCloseBtn);
                hoverTargets.add(mTitleMainBtn);
                hoverTargets.add(mTitleSecondaryBtn);
                hoverRadii.add(60);
                hoverRadii.add(36);
                hoverRadii.add(36);
                hoverRadii.add(36);
                hoverPaddings.add(20);
                hoverPaddings.add(36);
                hoverPaddings.add(36);
                hoverPaddings.add(36);
                mHoverManager.addHoverTargets(mSheetDialogContainer, hoverTargets, hoverRadii, hoverPaddings, 8);
            }
        }

    }

    public boolean getEdgeToEdgeEnabled() {
        return this.edgeToEdgeEnabled;
    }

    /**
     * Read in onCreate and onAttachedToWindow, so it has to be set before show().
     */
    public void setEdgeToEdgeEnabled(boolean edgeToEdgeEnabled) {
        this.edgeToEdgeEnabled = edgeToEdgeEnabled;
    }

    public void setSupportSplit() {
        isHideTitleForSplit = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On pads, pointer-class touches reach the hover manager while the sheet is not hiding;
        // the event is then dispatched normally in every case.
        if (isPad && !getBehavior().isHiding() && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHoverManager.dispatchTouchEvent(event);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Hover enter, move and exit are sent to the hover manager before normal dispatch; every
        // other generic motion event goes straight to the platform.
        if (isPad && !getBehavior().isHiding() && ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0)) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_HOVER_ENTER:
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_HOVER_EXIT:
                    break;
                default:
                    return super.dispatchGenericMotionEvent(event);
            }
            mHoverManager.dispatchHoverEvent(event);
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A transparent, outside-touchable dialog on an Activity context passes touches that reach
        // this dialog to that Activity.
        if (mBaseContext instanceof Activity && mTransparent && mOutsideTouchable) {
            return ((Activity) mBaseContext).dispatchTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    //注册状态
    public void registerState(@State int state) {
        this.getBehavior().registerState(state);
    }

    /**
     * Same handling as onConfigurationChanged, for callers to invoke themselves; it differs only
     * in not updating the blur outline clip inside the blur block.
     */
    public void notifyConfigurationChanged(Configuration newConfig) {
        mBaseStateManager.afterConfigurationChanged(newConfig);
        int configUiMode = newConfig.uiMode;
        // Colours are refreshed only when following dark mode and the uiMode has changed; the dim
        // then jumps straight to 76 or 153 with no animation, ignoring setDimAmount.
        if (mFollowSystemDarkMode && mCurrentUiMode != configUiMode) {
            mCurrentUiMode = configUiMode;
            Resources res = mContext.getResources();
            if (bottomSheet != null) {
                bottomSheet.refreshColor();
                if (mBlurEnable) {
                    if (mSetNightModeBlur) {//设置了夜间则不跟随系统
                        this.bottomSheet.setBlurNightMode(mNightModeBlur);
                    }
                    if (mSetBlurContentType) {
                        bottomSheet.setBlurContentType(mBlurContentType);
                    }
                    bottomSheet.setBlurWindow(true);
                    bottomSheet.setBlurType(mBlurType);
                    bottomSheet.setBlurEnable(mBlurEnable);
                }
            }
            setColors(res);
            if (!mTransparent && mBackgroundDrawable != null) {
                float mCurrentAlpha = VThemeIconUtils.isNightMode(mContext) ? DIM_AMOUNT_DARK : DIM_AMOUNT_LIGHT;
                mBackgroundAlpha = (int) (mCurrentAlpha * 256);
                mBackgroundDrawable.setAlpha(mBackgroundAlpha);
            }
        }
        // Runs on every configuration change, even without a uiMode change.
        if (bottomSheet != null) {//防止未初始化的情况报nullPointerException
            bottomSheet.updateBlurClip(behavior.needFloat());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        mBaseStateManager.afterConfigurationChanged(newConfig);
        int configUiMode = newConfig.uiMode;
        // mCurrentUiMode is updated first so a repeated notification with the same uiMode does not
        // refresh again.
        if (mFollowSystemDarkMode && mCurrentUiMode != configUiMode) {
            mCurrentUiMode = configUiMode;
            Resources res = mContext.getResources();
            if (bottomSheet != null) {
                bottomSheet.refreshColor();
                if (mBlurEnable) {
                    if (mSetNightModeBlur) {//设置了夜间则不跟随系统
                        this.bottomSheet.setBlurNightMode(mNightModeBlur);
                    }
                    if (mSetBlurContentType) {
                        bottomSheet.setBlurContentType(mBlurContentType);
                    }
                    bottomSheet.setBlurWindow(true);
                    bottomSheet.setBlurType(mBlurType);
                    bottomSheet.setBlurAutoClipToOutline(behavior.needFloat());
                    bottomSheet.setBlurEnable(mBlurEnable);
                }
            }
            setColors(res);
            if (!mTransparent && mBackgroundDrawable != null) {
                float mCurrentAlpha = VThemeIconUtils.isNightMode(mContext) ? DIM_AMOUNT_DARK : DIM_AMOUNT_LIGHT;
                mBackgroundAlpha = (int) (mCurrentAlpha * 256);
                mBackgroundDrawable.setAlpha(mBackgroundAlpha);
            }
        }
        if (bottomSheet != null) {//防止未初始化的情况报nullPointerException
            bottomSheet.updateBlurClip(behavior.needFloat());
        }
    }

    /**
     * Connects the behavior to the dialog: hidden triggers cancel(), state changes drive
     * back-press tracking and the handle, onStartHide stops the spring and fades the dim, and the
     * two show callbacks set divider and handle visibility.
     */
    private VBottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new VBottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Tracking runs before cancel() so a hide still updates lastState.
            isChangeState(newState);
            if (newState == STATE_HIDDEN) {
                cancel();
            }
            if (mTitleDragView != null) {
                mTitleDragView.setState(newState);
            }
            if (isPad) {
                //设置弹窗状态变化时，视图高度变化后刷新一次hover位置
                mHoverManager.updateTargetPosition(mTitleDragView);
                mHoverManager.updateAllTargetsPosition();
            }
            if (newState == STATE_DRAGGING) {
                mHoverManager.resetPointer(false);
            }
        }

        // Stores newState as changeState, first saving the old one as lastChangeState when asked;
        // that saved value is the state a back press restores.
        private void updataState(int newState, boolean isUpdateLastChange) {
            if (isUpdateLastChange) {
                lastChangeState = changeState;
            }
            changeState = newState;
        }

        // Records the state a back press should restore. For example, collapsed then settling then
        // expanded sets hasChange with lastChangeState collapsed, so back collapses the sheet.
        // Collapsed straight to expanded without a settling step returns early and leaves both
        // lastState and the record unchanged.
        private void isChangeState(int newState) {
            if (newState == STATE_EXPANDED) {
                //改变前状态大于检测点，则使用滚动列表的拦截
                if (changeState == STATE_COLLAPSED && lastState != STATE_SETTLING) {
                    return;
                }
                //改变状态不等于当前状态，并且已有记录状态，重置检测点
                if (newState != changeState && changeState != 0) {
                    hasChange = true;
                    updataState(newState, true);
                } else {
                    updataState(newState, false);
                }

            } else if (newState == STATE_HALF_EXPANDED) {
                //改变状态不等于当前状态，从折叠状态过来
                if (newState != changeState && changeState == STATE_COLLAPSED && changeState != 0) {
                    hasChange = true;
                    updataState(newState, true);
                } else if (newState != changeState) {
                    hasChange = false;
                    updataState(newState, true);
                } else {
                    updataState(newState, false);
                }
            } else if (newState == STATE_COLLAPSED) {
                hasChange = false;
                updataState(newState, true);
            }
            lastState = newState;
        }

        public void onSlide(@NonNull View bottomSheet, float slideOffset, int top, int bottom) {
        }

        // Runs when the behavior begins hiding; a spring still running from the entrance is
        // cancelled first so the two motions do not fight, and then the dim fade starts.
        public void onStartHide() {
            if (isPad) {
                mHoverManager.resetPointer(false);
            }
            if (springShowAnimation != null && springShowAnimation.isRunning()) {
                //弹簧动画只能在主线程取消
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // SpringAnimation may only be cancelled on the main thread, so a hide started
                    // elsewhere fails here rather than inside the animation.
                    throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
                }
                if (springShowAnimation.isRunning()) {
                    springShowAnimation.cancel();
                }
            }
            startDimAnimation();
        }

        // Skipped entirely when hideTitleDividerWhenScroll was called or the title has no divider,
        // in which case the listener is not called either; INVISIBLE keeps the divider's height.
        public void onDividerShow(boolean isShow) {
            if (mDividerView != null && !mHideDivider) {
                if (mDividerVisibilityListener != null) {
                    mDividerVisibilityListener.onDividerVisibilityChanged(isShow);
                }
                if (isShow) {
                    mDividerView.setVisibility(View.VISIBLE);
                } else {
                    mDividerView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // A handle hidden by hideTitleDragView stays invisible whatever the behavior requests.
        public void onDragViewShow(View bottomSheet, boolean isShow) {
            if (mTitleDragView != null) {
                if (isShow && !mHideDragView) {
                    mTitleDragView.setVisibility(View.VISIBLE);
                } else {
                    mTitleDragView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };


    /**
     * Starts the 300 ms fade of the dim from its current alpha to 0. A repeat call while the fade
     * runs does nothing, and a running show fade is cancelled first. A transparent dialog has no
     * fade, so mIsHiding stays false and cancel() completes at once.
     */
    public void startDimAnimation() {
        if (dimHideAnimator != null && dimHideAnimator.isRunning()) {
            return;
        }
        if (dimShowAnimator != null && dimShowAnimator.isRunning()) {
            dimShowAnimator.cancel();
        }
        if (!mTransparent) {
            dimHideAnimator = ValueAnimator.ofInt(mBackgroundAlpha, 0);
            dimHideAnimator.setDuration(300);
            PathInterpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1);
            dimHideAnimator.setInterpolator(interpolator);
            dimHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mBackgroundAlpha = (Integer) dimHideAnimator.getAnimatedValue();
                    mBackgroundDrawable.setAlpha(mBackgroundAlpha);
                }
            });
            dimHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIsHiding = true;
                }

                // Clearing mIsHiding before calling cancel() lets that call reach the platform
                // cancel if the behavior is already hidden.
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsHiding = false;
                    if (isShowing()) {
                        cancel();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            dimHideAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From here on dismiss() only runs the platform dismiss and cancel() does nothing.
        mAttachedWindow = false;
    }

    @Override
    public void onLowMemory() {

    }

    public VCustomRoundRectLayout getBottomSheet() {
        return this.bottomSheet;
    }

    public VSheetHandleBar getDragHandleBar() {
        return mTitleDragView;
    }

    public int getHandleBarHeightDp() {
        return handlebarHeightDp;
    }

    public View getTouchOutSide() {
        return touchOutSide;
    }

    /**
     * 设置拖动按钮的描述文案
     *
     * @param description
     */
    public void setHandlebarDescription(String description) {
        P.mHandlebarDescription = description;
    }

    /**
     * 设置标题，默认图标，如果设置了自定义标题{@link #setTitleView(View)}时，此处设置无效。
     *
     * @param title
     */
    public void setTitle(String title) {
        P.mTitle = title;
    }

    /**
     * 设置标题，默认图标，如果设置了自定义标题{@link #setTitleView(View)}时，此处设置无效。
     *
     * @param resId
     */
    @Override
    public void setTitle(@StringRes int resId) {
        P.mTitle = mContext.getString(resId);
    }

    /**
     * 隐藏拖动按钮
     */
    @Deprecated
    public void hideTitleDragView() {
        mHideDragView = true;
    }

    /**
     * 设置拖动按钮是否隐藏
     *
     * @param isHide true：隐藏，false：显示
     */
    public void hideTitleDragView(boolean isHide) {
        mHideDragView = isHide;
    }

    /**
     * 设置拖动模式
     *
     * @param mode
     */
    public void setDragMode(@DragMode int mode) {
        // Stores the mode for the handle's tap handling and passes it to the behavior, then sets
        // the peek height: normal and more use 150 dp (450 px at density 3), and more also turns
        // off fit-to-contents; none and any unknown value restore DEFAULT_PEEK_HEIGHT.
        mDragMode = mode;
        getBehavior().setDragMode(mode);
        switch (mode) {
            case DRAG_MODE_NORMAL:
                getBehavior().setPeekHeight(VResUtils.dp2Px(150));
                break;
            case DRAG_MODE_MORE:
                getBehavior().setPeekHeight(VResUtils.dp2Px(150));
                getBehavior().setFitToContents(false);
                break;
            case DRAG_MODE_NONE:
            default:
                getBehavior().setPeekHeight(DEFAULT_PEEK_HEIGHT);
                break;
        }
    }

    /**
     * TalkBack is treated as on when accessibility is enabled and touch exploration is active.
     */
    public boolean isTalkBackOpen() {
        AccessibilityManager accessibilityManager = (AccessibilityManager)
                mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && accessibilityManager.isTouchExplorationEnabled();
    }

    public void setHighlightNavigationBar(boolean highlight) {
        this.highlightNavigationBar = highlight;
    }

    public void setDraggable(boolean draggable) {
        this.getBehavior().setDraggable(draggable);
    }

    /**
     * 隐藏副标题
     */
    public void hideSubTitle() {
        // Only acts after the title bar has been built.
        if (mTitleLayout == null) {
            return;
        }
        mTitleLayout.findViewById(R.id.container).setVisibility(View.GONE);
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideCloseButton() {
        if (mTitleCloseBtn != null) {
            mTitleCloseBtn.setVisibility(View.GONE);
        }
    }

    public void setNeedPaddingWhenEdgeToEdge(boolean needPaddingWhenEdgeToEdge) {
        this.needPaddingWhenEdgeToEdge = needPaddingWhenEdgeToEdge;
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public void setTalkbackWindowTitle(String title) {
        mTalkbackWindowTitle = title;
    }

    @Override
    public void onBackPressed() {
        // A listener set with setOnBackPressedListener replaces all of the handling below.
        Log.i("VBottomSheetDialog", "onBackPressed" + hasChange + changeState);
        if (backPressedListener != null) {
            backPressedListener.onBackPressed(this);
        } else {
            // With the close button gone and the dialog not cancelable, back first collapses the
            // sheet and only the next press reaches the platform handling.
            if (mTitleCloseBtn != null && mTitleCloseBtn.getVisibility() == View.GONE && !cancelable) {
                if (this.getBehavior().getState() != STATE_COLLAPSED) {
                    this.getBehavior().setState(STATE_COLLAPSED);
                } else {
                    super.onBackPressed();
                }
            } else {
                // Otherwise a recorded expansion is undone by returning to lastChangeState, for
                // example collapsed, and a second press goes to the platform.
                if (hasChange && changeState != STATE_COLLAPSED) {
                    getBehavior().setState(lastChangeState);
                    hasChange = false;
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Inflates a new two-button bar on each call and appends it below the sheet's content only if
     * the sheet already exists; build() clears the sheet's children, so a bar added before build()
     * does not survive it.
     */
    public void setSheetActionButton(CharSequence leftText, CharSequence rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        mBottomLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_bottom_button_rom16_0, null, false);
        mButtonLeft = mBottomLayout.findViewById(R.id.sheet_dialog_button_left);
        mButtonRight = mBottomLayout.findViewById(R.id.sheet_dialog_button_right);
        View divider = mBottomLayout.findViewById(R.id.vsheet_divider);
        // Sizes are in sp, 16 on domestic ROMs and 17 elsewhere, with weight 700 or 500, and
        // setFontWeight(60) is then applied to each button.
        mButtonLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, VSheetUtils.isDomestic() ? 16 : 17);
        VTextWeightUtils.setTextWeightCustom(mButtonLeft.getButtonTextView(), VSheetUtils.isDomestic() ? 700 : 500);
        mButtonRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, VSheetUtils.isDomestic() ? 16 : 17);
        VTextWeightUtils.setTextWeightCustom(mButtonRight.getButtonTextView(), VSheetUtils.isDomestic() ? 700 : 500);
        mButtonLeft.setVisibility(View.VISIBLE);
        mButtonRight.setVisibility(View.VISIBLE);
        mButtonLeft.setOnClickListener(leftListener);
        mButtonRight.setOnClickListener(rightListener);
        mButtonLeft.setText(leftText);
        mButtonLeft.setFontWeight(60);
        mButtonRight.setText(rightText);
        mButtonRight.setFontWeight(60);
        divider.setVisibility(View.VISIBLE);
        if (bottomSheet != null) {
            bottomSheet.addView(mBottomLayout);
        }
    }

    /**
     * 设置标题
     *
     * @param resId 文本资源
     * @param gravity 对齐方式 @Gravity
     */
    public void setTitle(@StringRes int resId, int gravity) {
        P.mTitle = mContext.getString(resId);
        P.titleLayoutGravity = gravity;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     * @param gravity 对齐方式 @Gravity
     */
    public void setTitle(String title, int gravity) {
        P.mTitle = title;
        P.titleLayoutGravity = gravity;
    }

    /**
     * 设置标题栏描述，默认图标，如果设置了自定义标题{@link #setTitleView(View)}时，此处设置无效。
     *
     * @param description 描述
     */
    public void setDescription(String description) {
        P.mDescription = description;
    }

    /**
     * 设置标题栏描述，默认图标，如果设置了自定义标题{@link #setTitleView(View)}时，此处设置无效。
     *
     * @param resId
     */
    public void setDescription(@StringRes int resId) {
        P.mDescription = mContext.getString(resId);
    }

    /**
     * 设置标题栏的图标，默认图标，如果设置了自定义标题{@link #setTitleView(View)}时，此处设置无效。
     *
     * @param resId
     */
    public void setImage(@DrawableRes int resId) {
        P.mIconId = resId;
    }

    /**
     * 设置标题栏的图标，默认图标，如果设置了自定义标题{@link #setTitleView(View)}时，此处设置无效。
     *
     * @param icon
     */
    public void setImage(Drawable icon) {
        P.mIcon = icon;
    }

    /**
     * 设置标题默认布局关闭按钮
     */
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        // Only affects an existing close button, so it must be called after build(); the caller's
        // listener runs first and the dialog is cancelled afterwards if still showing.
        if (mTitleCloseBtn != null) {
            mTitleCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    if (isShowing()) {
                        cancel();
                    }
                }
            });
        }
    }

    /**
     * 设置标题默认布局主图标按钮
     *
     * @param resId    icon资源id
     * @param listener 监听回调
     */
    public void setMainBtn(@DrawableRes int resId, VBottomSheetInterface listener) {
        P.mMainButtonIconId = resId;
        P.mMainButtonListener = listener;
    }

    /**
     * 设置标题默认布局主图标按钮
     *
     * @param icon     icon
     * @param listener 监听回调
     */
    public void setMainBtn(Drawable icon, VBottomSheetInterface listener) {
        P.mMainButtonIcon = icon;
        P.mMainButtonListener = listener;
    }

    public VHotspotButton getMainBtn() {
        return mTitleMainBtn;
    }

    /**
     * 设置标题默认布局次图标按钮
     *
     * @param resId    icon资源id
     * @param listener 监听回调
     */
    public void setSecondaryBtn(@DrawableRes int resId, VBottomSheetInterface listener) {
        P.mSecondaryButtonIconId = resId;
        P.mSecondaryButtonListener = listener;
    }

    /**
     * 设置标题默认布局次图标按钮
     *
     * @param icon     icon
     * @param listener 监听回调
     */
    public void setSecondaryBtn(Drawable icon, VBottomSheetInterface listener) {
        P.mSecondaryButtonIcon = icon;
        P.mSecondaryButtonListener = listener;
    }

    public VHotspotButton getSecondaryBtn() {
        return mTitleSecondaryBtn;
    }

    public void setDimAmount(float dim) {
        this.mDimAmount = dim;
    }

    public void setOutsideTouchable() {
        mOutsideTouchable = true;
    }

    /**
     * 是否隐藏上端水平线
     */
    public void hideTitleDividerWhenScroll() {
        mHideDivider = true;
    }

    public VDivider getTitleDividerView() {
        return mDividerView;
    }

    public TextView getTitleTextView() {
        return mTitleTv;
    }

    public TextView getDescriptionTextView() {
        return mDescriptionTv;
    }

    public ImageView getTitleImageView() {
        return mTitleIv;
    }

    /**
     * 获取关闭按钮，默认布局中存在，自定义标题时需要自己处理
     *
     * @return 返回默认关闭按钮
     */
    public VHotspotButton getCloseBtn() {
        return mTitleCloseBtn;
    }

    public void setRegisterComponentCallbacksEnable(boolean enableCallback) {
        mRegisterComponentCallbacksEnable = enableCallback;
    }

    public void setShadowEffect(boolean shadowEffect) {
        if (bottomSheet == null) {
            this.ensureContainerAndBehavior();
        }
        bottomSheet.setShadowEffect(shadowEffect);
    }

    /**
     * 设置是否跟随系统颜色
     *
     * @param followSystemColor
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (bottomSheet == null) {
            this.ensureContainerAndBehavior();
        }
        bottomSheet.setFollowSystemColor(followSystemColor);
    }

    /**
     * 设置是否跟随系统夜间模式
     *
     * @param enable
     */
    public void setFollowSystemDarkMode(boolean enable) {
        mFollowSystemDarkMode = enable;
    }

    /**
     * 设置是否跟随全局/局部圆角设置
     *
     * @param followSystemRadius true：跟随，false：小窗样式
     */
    @Deprecated
    public void setFollowSystemRadius(boolean followSystemRadius) {
        // Both overloads update the behavior and the sheet; getBehavior() already creates the
        // container, so bottomSheet exists by the time it is used.
        this.followSystemRadius = followSystemRadius;
        getBehavior().setFollowSystemRadius(followSystemRadius);
        if (bottomSheet == null) {
            this.ensureContainerAndBehavior();
        }
        bottomSheet.setFollowSystemRadius(followSystemRadius);
    }

    /**
     * 设置是否跟随全局/局部圆角设置
     *
     * @param followSystemRadius true：跟随，false：不跟随
     */
    public void setFollowSystemFillet(boolean followSystemRadius) {
        this.followSystemRadius = followSystemRadius;
        getBehavior().setFollowSystemRadius(followSystemRadius);
        if (bottomSheet == null) {
            this.ensureContainerAndBehavior();
        }
        bottomSheet.setFollowSystemRadius(followSystemRadius);
    }

    /**
     * Needs the behavior to exist already; afterwards hidden states no longer cancel the dialog
     * and no back-press tracking or handle updates happen.
     */
    public void removeDefaultCallback() {
        this.behavior.removeBottomSheetCallback(bottomSheetCallback);
    }

    public interface OnBackPressedListener {
        void onBackPressed(VBottomSheetDialog dialog);
    }

    /**
     * Before the behavior exists the value is kept and used when it is created; afterwards it goes
     * straight to the behavior and the stored field is left unchanged.
     */
    public void setMaxHeight(int maxHeight) {
        if (this.behavior != null) {
            this.behavior.setMaxHeight(maxHeight);
            return;
        }
        this.maxHeight = maxHeight;
    }

    public void setWindowWidth(int windowWidth) {
        this.mWindowWidth = windowWidth;
    }

    public void setWindowHeight(int windowHeight) {
        this.mWindowHeight = windowHeight;
    }

    public void setSoftInputMode(int softInputMode) {
        this.mSoftInputMode = softInputMode;
    }

    public void setWindowGravity(int windowGravity) {
        this.mWindowGravity = windowGravity;
    }

    public void setState(int state) {
        this.getBehavior().setState(state);
    }

    /**
     * 是否可沉浸式
     */
    @Deprecated
    public void setWindowImmersive() {
        this.isWindowImmersive = true;
    }

    public void setDividerVisibilityListener(DividerVisibilityListener listener) {
        this.mDividerVisibilityListener = listener;
    }

    public interface DividerVisibilityListener {
        void onDividerVisibilityChanged(boolean isShow);
    }

    /**
     * 设置分屏时的窗口位置
     *
     * @param gravity
     */
    public void setSplitGravity(int gravity) {
        // Both split setters switch the behavior into split mode at once, but the window only
        // takes the new values in onCreate or reLayoutSplit.
        P.splitGravity = gravity;
        getBehavior().setInSplitMode(true);
    }

    /**
     * 设置分屏时的宽度
     *
     * @param width
     */
    public void setSplitWidth(int width) {
        P.splitWidth = width;
        getBehavior().setInSplitMode(true);
    }

    /**
     * 设置为非分屏
     */
    public void resetToNoSplit() {
        // Restores full width with horizontal centring and applies it immediately when the sheet
        // exists.
        P.splitGravity = Gravity.CENTER_HORIZONTAL;
        P.splitWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        getBehavior().setInSplitMode(false);
        reLayoutSplit();
    }

    /**
     * 重新设置分屏下弹窗位置和大小
     */
    public void reLayoutSplit() {
        // Does nothing before the sheet exists, since onCreate applies the same values when the
        // window is created.
        if (bottomSheet != null) {
            Window window = getWindow();
            if (window != null) {
                window.setLayout(P.splitWidth, mWindowHeight);
                window.setGravity(P.splitGravity);
            }
        }
    }

    private boolean showImmediately = false;

    public void setShowImmediately(boolean show) {
        this.showImmediately = show;
    }

    /**
     * 手动设置标题
     *
     * @param view 自定义标题container布局
     */
    public void setTitleView(View view) {
        P.mTitleLayout = view;
    }

    /**
     * 手动设置subtitle
     *
     * @param view 自定义标题subtitle布局
     */
    public void setSubTitleView(View view) {
        P.mSubTitleLayout = view;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        if (bottomSheet == null) {
            this.ensureContainerAndBehavior();
        }
        // Calls the reflective setNightMode with mode 0 before setting the background; the same is
        // done for the other background setters.
        setNightMode(bottomSheet, 0);
        bottomSheet.setBackground(backgroundDrawable);
    }

    public void setBackgroundDrawable(BitmapDrawable backgroundDrawable) {
        if (bottomSheet == null) {
            this.ensureContainerAndBehavior();
        }
        setNightMode(bottomSheet, 0);
        bottomSheet.setBackground(backgroundDrawable);
    }

    public void setBackgroundColor(int backgroundColor) {
        if (bottomSheet == null) {
            this.ensureContainerAndBehavior();
        }
        setNightMode(bottomSheet, 0);
        bottomSheet.setBackgroundColor(backgroundColor);
    }

    //使用透明背景
    public void setTransparent() {
        // A transparent dialog skips every dim animation and dim update, so the background
        // drawable keeps alpha 0.
        mTransparent = true;
    }

    public void setBlurEnable(boolean mBlurEnable) {
        this.mBlurEnable = mBlurEnable;
    }

    public void setBlurType(int mBlurType) {
        this.mBlurType = mBlurType;
    }

    public void setPreCreat(boolean mPreCreat) {
        this.mPreCreat = mPreCreat;
    }

    /**
     * Once called, this value is applied to the blur on every start and theme change in place of
     * following the system.
     */
    public void setNightModeBlur(boolean mNightModeBlur) {
        this.mSetNightModeBlur = true;
        this.mNightModeBlur = mNightModeBlur;
    }

    public void setBackgroundCardStyle(boolean enable) {
        this.mBackgroundCardStyle = enable;
    }

    @Override
    public void show() {
        super.show();
        VLogUtils.i(TAG, "bottomsheetdialog show");
        // For a dialog created ahead of time, a uiMode change between creation and show is caught
        // here, since no configuration callback is registered until onStart.
        if (mPreCreat) {
            if (mContext.getResources().getConfiguration().uiMode != mCurrentUiMode) {
                Resources res = mContext.getResources();
                mCurrentUiMode = mContext.getResources().getConfiguration().uiMode;
                if (bottomSheet != null) {
                    bottomSheet.refreshColor();
                    setColors(res);
                }
            }
        }
    }

    /**
     * Tints the no-colour close icon and records the colour so setColors re-tints it after theme
     * changes; it has no effect before the close button exists.
     */
    public void setCloseButtonColor(int color) {
        if (mTitleCloseBtn != null) {
            int closeButtonResId = R.drawable.torviria_sheet_exit_no_color_rom14_0;
            VectorDrawable close = (VectorDrawable) mContext.getResources().getDrawable(closeButtonResId);
            if (closeButtonResId != 0 && close != null) {
                close.setTint(color);
                mTitleCloseBtn.setBackground(close);
                mHasChangeCloseButton = true;
                mHasChangeCloseColor = color;
            }
        }
    }


    public FrameLayout getContainer() {
        return this.container;
    }

    /**
     * Single-button form of the action bar: it uses only the left button from the same layout and
     * adds the bar to the sheet only if the sheet already exists.
     */
    public void setSheetActionButton(CharSequence text, View.OnClickListener listener) {
        mBottomLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_bottom_button_rom16_0, null, false);
        mButtonLeft = mBottomLayout.findViewById(R.id.sheet_dialog_button_left);
        View divider = mBottomLayout.findViewById(R.id.vsheet_divider);
        mButtonLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, VSheetUtils.isDomestic() ? 16 : 17);
        VTextWeightUtils.setTextWeightCustom(mButtonLeft.getButtonTextView(), VSheetUtils.isDomestic() ? 700 : 500);
        mButtonLeft.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        mButtonLeft.setOnClickListener(listener);
        mButtonLeft.setText(text);
        mButtonLeft.setFontWeight(60);
        if (bottomSheet != null) {
            bottomSheet.addView(mBottomLayout);
        }
    }
}
