/*
 * A bottom sheet hosted in a FrameLayout. The setters store title, icons, buttons, content and
 * footer in the P params object, and build() turns them into views. build() inflates a container
 * holding a coordinator and a rounded sheet driven by VBottomSheetBehavior, then stacks the title
 * layout, content and footer inside the sheet. show() makes the host visible; onStart() waits for
 * the next layout, springs the sheet up from below and can fade in a black dim. cancel() drives
 * the behavior to STATE_HIDDEN, and the behavior's callbacks fade the dim out before the host is
 * hidden. The callbacks also keep the divider, handle bar, footer offset and a small state history
 * in step, and on pads a hover manager receives pointer events. Setters that only write P take
 * effect only if called before build().
 */
package com.torviria.widget.sheet;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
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
 * Describe:VBottomSheet 是一个底部弹框标准容器
 * @hide
 */
public class VBottomSheet extends FrameLayout implements IResponsive {

    private static final String ANIMATION_OFF_VALUE = "0";

    /**
     * Sentinel of -1, given to the behavior as the peek height and used as the initial max height;
     * what -1 means there is decided inside VBottomSheetBehavior.
     */
    private static final int DEFAULT_PEEK_HEIGHT = -1;

    /**
     * VBottomSheet支持干净的底部拖拽手柄。不需要对其进行拖拽，设置DRAG_MODE_NONE(默认值)
     */
    public static final int DRAG_MODE_NONE = 0;
    /**
     * 设置 VBottomSheet 手柄形态为正常显示（手柄细节和手柄热区都显示）
     */
    public static final int DRAG_MODE_NORMAL = 1;
    /**
     * 设置 VBottomSheet 手柄形态为更多按钮显示（手柄细节和手柄热区都不显示）
     */
    public static final int DRAG_MODE_MORE = 2;

    /**
     * State codes shared with VBottomSheetBehavior: the behavior reports them through
     * onStateChanged and accepts them in setState, and isChangeState and the handle-bar clicks
     * compare against them.
     */
    public static final int STATE_DRAGGING = 1;

    public static final int STATE_SETTLING = 2;

    public static final int STATE_EXPANDED = 3;
    /**@hide*/
    public static final int STATE_COLLAPSED = 4;
    /**@hide*/
    public static final int STATE_HIDDEN = 5;
    /**@hide*/
    public static final int STATE_HALF_EXPANDED = 6;

    /**
     * @hide description
     */
    private VBottomSheetBehavior<LinearLayout> behavior;

    /**
     * The coordinator's touch_outside view; it is wired to cancel the sheet only when
     * mOutsideTouchable is false at build time.
     */
    private View touchOutSide;

    /**
     * Holds one of three things: the caller's own title view, the inflated subtitle wrapper, or a
     * built-in title layout chosen in initTitleLayout. It is null until build().
     */
    private View mTitleLayout;
    /**
     * @hide description
     */
    private TextView mTitleTv;
    /**
     * @hide description
     */
    private VHotspotButton mTitleCloseBtn;

    private TextView mDescriptionTv;
    /**
     * @hide description
     */
    private VSheetHandleBar mTitleDragView;
    /**
     * Found only in the image-left title layouts, so it stays null unless an icon or a description
     * was set before build().
     */
    private ImageView mTitleIv;

    /**
     * Main and secondary title buttons; they become visible only when an icon for them was
     * supplied.
     */
    private VHotspotButton mTitleMainBtn;
    private VHotspotButton mTitleSecondaryBtn;

    /**
     * Action-button row from the latest setSheetActionButton call; each call inflates a new one.
     */
    private View mBottomLayout;

    /**
     * Context used for every resource lookup and inflation. It is the given context when the
     * global theme applies, otherwise the wrapper returned by ResMapManager.byRomVer.
     */
    private Context mContext;

    /**
     * VBottomSheet 显示参数对象
     * @hide description
     */
    private VBottomSheetParams P;
    /**
     * Its background is mBackgroundDrawable, so the dim is drawn by changing that drawable's
     * alpha.
     */
    private CoordinatorLayout coordinator;
    /**
     * Turned on only by setDimEnabled(); it makes onStart fade the dim in and startDimAnimation
     * fade it out.
     */
    private boolean dimEnable = false;
    /**@hide*/
    private static final float DIM_AMOUNT_LIGHT = 0.3f;
    /**@hide*/
    private static final float DIM_AMOUNT_DARK = 0.6f;
    /**
     * @hide description
     */
    private float mDimAmount = DIM_AMOUNT_LIGHT;
    /**
     * @hide description
     */
    private Drawable mBackgroundDrawable = new ColorDrawable(Color.BLACK);
    /**
     * Current dim alpha shared by both dim animators, so a hide that starts mid-show fades from
     * the alpha reached so far. Show targets are (int)(256*0.3)=76 in light mode and
     * (int)(256*0.6)=153 in dark mode.
     */
    private int mBackgroundAlpha = 0;
    /**
     * When true, dim strength follows night mode, and a uiMode change triggers a recolor in
     * onConfigurationChanged.
     */
    private boolean mFollowSystemDarkMode = true;
    /**
     * Set by setSupportSplit(); required before isSupportSplitMode can hide the title and
     * description.
     */
    private boolean isHideTitleForSplit = false;

    /**
     * Package-visible flag. It is also pushed to the behavior as its hideable setting, and it
     * gates outside-tap and accessibility dismiss.
     */
    boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**@hide*/
    private boolean canceledOnTouchOutsideSet;
    private boolean mApplyGlobalTheme = false;
    /**
     * @hide description
     */
    private boolean mOutsideTouchable = false;
    /**@hide*/
    boolean dismissWithAnimation;
    /**
     * Set to 19 only when a built-in title layout is wired; it stays 0 for a caller title view or
     * the subtitle wrapper.
     */
    private int handlebarHeightDp;
    /**
     * @hide description
     */
    private boolean isPad;
    /**
     * @hide description
     */
    private VDivider mDividerView;
    /**
     * Read by the divider callback; once set, scrolling never shows the divider again.
     */
    private boolean mHideDivider = false;
    /**
     * Read at build() and on every drag-view callback, so the handle stays hidden.
     */
    private boolean mHideDragView = false;
    /**
     * @hide description
     */
    private View mFooterView;
    /**
     * @hide description
     */
    private FrameLayout container;
    /**@hide*/
    private int mDragMode = DRAG_MODE_NONE;
    /**
     * Pending max height, kept only until the behavior exists; after that setMaxHeight writes
     * straight to the behavior.
     */
    private int maxHeight = DEFAULT_PEEK_HEIGHT;
    /**
     * @hide description
     */
    private boolean hasChange = false;
    /**
     * lastState records every state passed to isChangeState except early returns, while
     * changeState and lastChangeState advance only as updataState decides.
     */
    private int lastState = 0; // 前一个state
    private int changeState = 0;// 当前state
    private int lastChangeState = 0; // 倒数第二个state
    /**
     * Mirrors what was last passed to setFollowSystemRadius; the behavior and the sheet layout
     * receive the value directly.
     */
    private boolean followSystemRadius = true;
    /**
     * 圆角矩形背景（仅平板生效）
     * @hide description
     */
    private boolean mBackgroundCardStyle = false;
    /**
     * @hide description
     */
    private boolean mHasChangeCloseButton = false;
    /**@hide*/
    private int mHasChangeCloseColor = Color.TRANSPARENT;
    /**@hide*/
    private boolean mIsHiding = false;

    /**
     * Created eagerly, but used only when isPad was set by build(): for hover effects, pointer
     * forwarding and target positions.
     */
    private VSheetHoverManager mHoverManager = new VSheetHoverManager();

    /**
     * Kept as fields so startDimAnimation can cancel a running show fade and can skip work while a
     * hide fade is running.
     */
    private ValueAnimator dimShowAnimator;
    private ValueAnimator dimHideAnimator;
    private SpringAnimation springShowAnimation;

    /**
     * @hide description
     */
    private ViewGroup mSheetDialogContainer;
    private ViewGroup mSheetBtnContainer;
    /**@hide*/
    private VCustomRoundRectLayout bottomSheet;
    /**
     * Log tag used by this class's debug and error logs.
     */
    private static final String TAG = "VBottomSheetDialog";
    /**
     * @hide description
     */
    private int mCurrentUiMode;
    /**
     * Blur settings are only stored here. They are pushed to the sheet in showImmediately, onStart
     * and uiMode changes, and only while mBlurEnable is true. Radius -1 is the value passed
     * through when never set.
     */
    private boolean mBlurEnable = true;
    private boolean mSetNightModeBlur = false;
    private boolean mNightModeBlur = false;
    private boolean mSetBlurContentType = false;
    private int mBlurContentType = 0;
    private int mBlurRadius = -1;
    private boolean mBlurWindow = false;
    private int mBlurType;
    /**
     * Cached so that a behavior created after binding still receives the responsive state in
     * ensureContainerAndBehavior.
     */
    private ResponsiveState mResponsiveState;
    private BaseStateManager mBaseStateManager;

    /**
     * Handler on the constructing thread's looper; it releases refresh-rate requests 650 ms after
     * they are acquired.
     */
    private final Handler mHandler = new Handler();

    /**@hide*/
    public VBottomSheet(Context context) {
        this(context, null);
    }

    /**@hide*/
    public VBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**@hide*/
    public VBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**@hide*/
    public VBottomSheet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Every shorter constructor funnels here. The view starts GONE with an empty P, and the
        // uiMode is captured so onConfigurationChanged can detect a night-mode switch.
        super(context, attrs, defStyleAttr, defStyleRes);
        VLogUtils.d("vsheet_6.0.0.7", "new instance");
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            mContext = context;
        } else {
            mContext = ResMapManager.byRomVer(context);
        }
        mApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        P = new VBottomSheetParams();
        setVisibility(GONE);
        mBaseStateManager = new BaseStateManager();
        mBaseStateManager.bindResponsive(this);
        mBaseStateManager = new BaseStateManager();
        mBaseStateManager.bindResponsive(this);
        // Snapshot compared against later configurations; it is updated only when a change is
        // acted on.
        mCurrentUiMode = context.getResources().getConfiguration().uiMode;
    }

    /**@hide*/
    private FrameLayout ensureContainerAndBehavior() {
        // Inflates the container into this view only once, finds the coordinator and sheet, and
        // attaches the behavior with the current cancelable and maxHeight values and the default
        // callback.
        if (container == null) {
            container = (FrameLayout) View.inflate(getContext(),
                    R.layout.torviria_sheet_container_rom14_0, this);
            coordinator = container.findViewById(R.id.coordinator);
            bottomSheet = container.findViewById(R.id.design_bottom_sheet);
            // Clipping to the outline keeps children inside the rounded shape, which also gives
            // the spot shadow a clean edge.
            bottomSheet.setClipToOutline(true); // 设置剪切，区分阴影
            bottomSheet.setOutlineSpotShadowColor(
                    mContext.getResources().getColor(R.color.torviria_sheet_shadow_color_rom14_0));
            behavior = VBottomSheetBehavior.from(bottomSheet);
            behavior.addBottomSheetCallback(bottomSheetCallback);
            behavior.setHideable(cancelable);
            behavior.setMaxHeight(maxHeight);
            behavior.setPeekHeight(DEFAULT_PEEK_HEIGHT);
            if (mResponsiveState != null) {
                behavior.setResponsiveState(mResponsiveState);
            }
            // Flag value 0 is passed to the behavior's save flags; what it preserves is decided
            // there.
            behavior.setSaveFlags(0);
        }
        // Runs on every call, not just the first: the dim drawable goes back to alpha 0 and is
        // reattached, while mBackgroundAlpha keeps its last value.
        mBackgroundDrawable.setAlpha(0);
        coordinator.setBackground(mBackgroundDrawable);
        return container;
    }

    /**@hide*/
    private LayoutInflater getLayoutInflater() {
        // Inflating with mContext means layouts resolve through the same resource mapping as the
        // colors.
        return LayoutInflater.from(mContext);
    }

    /**
     * getMaxHeight:(获得BottomSheet最大高度).
     *           typy:  int
     * @hide description
     */
    private int getMaxHeight(Context context) {
        // Returns 75% of the display height, truncated; for example 2400 px becomes 1800 px.
        return (int) ((float) context.getResources().getDisplayMetrics().heightPixels * 0.75f);
    }

    /**@hide*/
    private Drawable getRadiusDrawable(BitmapDrawable oriBitmapDrawable, int radius) {
        // Builds a copy of the bitmap with its top corners masked. If anything throws, it returns
        // the stock sheet background with only the top-left and top-right radii set, as corner
        // pairs in the order top-left, top-right, bottom-right, bottom-left.
        try {
            Bitmap oriBitmap = oriBitmapDrawable.getBitmap();
            return new BitmapDrawable(mContext.getResources(), getRoundBitmap(oriBitmap, radius));
        } catch (Exception e) {
            VLogUtils.e(TAG, "Exception in clip drawable...");
            GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.torviria_sheet_bg_rom14_0);
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            return drawable;
        }
    }

    /**@hide*/
    private Bitmap getRoundBitmap(Bitmap oriBitmap, float radius) {
        // Returns null for a null bitmap. Otherwise it paints an anti-aliased path over the
        // bitmap's bounds, with arcs along the top edge and square bottom corners, and then draws
        // the source with SRC_IN so only pixels inside the painted path survive. With width 100
        // and radius 20, the top edge runs from x=20 to x=80.
        if (oriBitmap == null) {
            return null;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap bitmap = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Path path = new Path();
        int width = oriBitmap.getWidth();
        int height = oriBitmap.getHeight();
        path.moveTo(radius, 0);
        path.lineTo(width - radius, 0);
        path.arcTo(new RectF(width - 2 * radius, 0, width, 0 + 2* radius), -90, 90);

        path.lineTo(width, height);

        path.lineTo(0, height);

        path.lineTo(0, radius);
        path.arcTo(new RectF(0, 0, 0 + 2 * radius, 0 + 2 * radius), -90, -90);
        path.close();

        canvas.drawPath(path, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(oriBitmap, 0, 0, paint);

        return bitmap;
    }

    /**@hide*/
    private boolean isSupportSplitMode(ResponsiveState responsiveState) {
        // 折叠屏展开且处于分屏状态
        return isHideTitleForSplit && responsiveState != null
                && responsiveState.isResponsiveDeviceType(1)
                && responsiveState.getWindowStatus() == 128;
    }

    /**@hide*/
    private void initTitleLayout() {
        // The title source has a fixed priority: the caller's view set by setTitleView is used
        // untouched, next the subtitle wrapper with only its handle bar wired, and last a built-in
        // layout with all the fields below looked up.
        if (P.mTitleLayout != null) {
            if (mTitleLayout == null) {
                mTitleLayout = P.mTitleLayout;
            }
        } else if (P.mSubTitleLayout != null) {
            // The subtitle layout gets only a drag handle, so mTitleTv, the buttons and the
            // divider stay null for this path.
            mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_subtitle_container_rom14_0, null, false);
            ViewGroup subtitleRoot = mTitleLayout.findViewById(R.id.subtitle_container);
            subtitleRoot.addView(P.mSubTitleLayout);
            mTitleDragView = mTitleLayout.findViewById(R.id.drag_hot);
            if (mHideDragView) {
                mTitleDragView.setVisibility(View.GONE);
            }
            // The handle toggles only between COLLAPSED and EXPANDED, and only in
            // DRAG_MODE_NORMAL; half-expanded or settling states ignore clicks.
            mTitleDragView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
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
            // The built-in layout is inflated once, but the wiring below runs on every build().
            if (mTitleLayout == null) {
                // Without an icon or description, a title-only layout is picked. In domestic style
                // with no gravity, the centered layout is used unless both a main and a secondary
                // button icon are set. For example, a main icon alone still gives the centered
                // layout.
                if (P.mIcon == null && P.mIconId == 0 && P.mDescription == null) {
                    if (P.titleLayoutGravity == Gravity.NO_GRAVITY) {
                        if (VSheetUtils.isDomesticStyle(mContext)) {
                            if ((P.mMainButtonIcon == null && P.mMainButtonIconId == 0)
                                    || (P.mSecondaryButtonIcon == null && P.mSecondaryButtonIconId == 0)) {
                                mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                            } else {
                                mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_rom14_0, null, false);
                            }
                        } else {
                            if (VSheetUtils.isVos6(mContext)) {
                                mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_fos15_0, null, false);
                            } else {
                                mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_fos14_0, null, false);
                            }
                        }
                    } else {
                        if (VSheetUtils.isDomesticStyle(mContext)) {
                            // An explicit gravity gives the left layout only for LEFT or START;
                            // any other gravity gives the centered one.
                            if (P.titleLayoutGravity == Gravity.LEFT || P.titleLayoutGravity == Gravity.START) {
                                mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_rom14_0, null, false);
                            } else {
                                mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                            }
                        } else {
                            if (VSheetUtils.isVos6(mContext)) {
                                mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_fos15_0, null, false);
                            } else {
                                mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_fos14_0, null, false);
                            }
                        }
                    }
                } else {
                    // An icon or a description selects the image-left layout, the only one where
                    // mTitleIv and mDescriptionTv exist.
                    if (VSheetUtils.isDomesticStyle(mContext)) {
                        mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_image_left_rom14_0, null, false);
                    } else {
                        mTitleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_image_left_fos15_0, null, false);
                    }
                    mTitleIv = mTitleLayout.findViewById(R.id.sheet_dialog_title_image);
                    VReflectionUtils.setNightMode(mTitleIv, 0);
                    mDescriptionTv = mTitleLayout.findViewById(R.id.sheet_dialog_title_description);
                    VReflectionUtils.setNightMode(mDescriptionTv, 0);
                    VTextWeightUtils.setTextWeight55(mDescriptionTv);
                }
                if (P.mDescription != null && mTitleIv != null) {
                    // A title longer than 8 characters, such as "Share photo" (11), centers the
                    // icon vertically, so it sits beside the wrapped title and description rather
                    // than at the top.
                    if (P.mTitle != null && P.mTitle.length() > 8) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleIv.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        mTitleIv.setLayoutParams(params);
                    }
                }
            }
            // Everything from here assumes the chosen layout contains these ids; the drag handle,
            // divider and close button are used without null checks.
            handlebarHeightDp = 19;
            mSheetBtnContainer = mTitleLayout.findViewById(R.id.sheet_btn);
            mSheetDialogContainer = mTitleLayout.findViewById(R.id.sheet_dialog_title_container);
            mTitleDragView = mTitleLayout.findViewById(R.id.drag_hot);
            if (mHideDragView) {
                mTitleDragView.setVisibility(View.GONE);
            }
            mTitleDragView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mDragMode == DRAG_MODE_NORMAL) {
                        if (getBehavior().getState() == STATE_COLLAPSED) {
                            getBehavior().setStateFromClick(STATE_EXPANDED);
                        } else if (getBehavior().getState() == STATE_EXPANDED) {
                            getBehavior().setStateFromClick(STATE_COLLAPSED);
                        }
                    }
                }
            });
            // getBehavior() creates the container if needed, so the handle bar always gets a live
            // behavior.
            mTitleDragView.setBehavior(getBehavior());
            mDividerView = mTitleLayout.findViewById(R.id.divider);
            mDividerView.setFollowColor(false);
            VRomVersionUtils.getMergedRomVersion(mContext);
            mTitleMainBtn = mTitleLayout.findViewById(R.id.sheet_dialog_main_button);
            mTitleSecondaryBtn = mTitleLayout.findViewById(R.id.sheet_dialog_secondary_button);
            mTitleCloseBtn = mTitleLayout.findViewById(R.id.sheet_dialog_close_button);

            mTitleTv = mTitleLayout.findViewById(R.id.sheet_dialog_title);
            VTextWeightUtils.setTextWeight65(mTitleTv);
            VReflectionUtils.setNightMode(mTitleTv, 0);
            // Reflection clears the close button's night-mode handling so the colors applied in
            // setColors are kept.
            setNightMode(mTitleCloseBtn, 0);

            // This overrides the weight-65 call just above: overseas builds use custom weight 500,
            // others use weight 60.
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mTitleTv, 500);
            } else {
                VTextWeightUtils.setTextWeight60(mTitleTv);
            }
            if (VSheetUtils.isDomesticStyle(mContext)) {
                if (!VSheetUtils.isVos7(mContext)) {
                    mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
            }

            // Cancels only while the host is visible, so a click during the hide sequence does not
            // start a second cancel.
            mTitleCloseBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (getVisibility() == View.VISIBLE) {
                        cancel();
                    }
                }
            });

            // The close button's spoken label comes from the platform's "dismiss_action" string
            // when the lookup returns a positive id.
            int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(mContext, "dismiss_action", "string", "android");
            if (globalIdentifier > 0) {
                mTitleCloseBtn.setContentDescription(getContext().getString(globalIdentifier));
            }
            // The handle bar is announced with the explicit handlebar description, falling back to
            // the title.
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
            // If both an icon drawable and an icon id are set, the id is applied second and wins;
            // the same holds for both title buttons below.
            if (P.mIcon != null && mTitleIv != null) {
                mTitleIv.setVisibility(View.VISIBLE);
                mTitleIv.setBackground(P.mIcon);
            }
            if (P.mIconId != 0 && mTitleIv != null) {
                mTitleIv.setVisibility(View.VISIBLE);
                mTitleIv.setBackgroundResource(P.mIconId);
            }
            if (P.mMainButtonIcon != null && mTitleMainBtn != null) {
                mTitleMainBtn.setVisibility(View.VISIBLE);
                mTitleMainBtn.setBackground(P.mMainButtonIcon);
                // The listener receives the sheet itself, not the tapped button, as its view
                // argument.
                mTitleMainBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (P.mMainButtonListener != null) {
                            P.mMainButtonListener.onClick(VBottomSheet.this);
                        }
                    }
                });
            }
            if (P.mMainButtonIconId != 0 && mTitleMainBtn != null) {
                mTitleMainBtn.setVisibility(View.VISIBLE);
                mTitleMainBtn.setBackgroundResource(P.mMainButtonIconId);
                mTitleMainBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (P.mMainButtonListener != null) {
                            P.mMainButtonListener.onClick(VBottomSheet.this);
                        }
                    }
                });
            }
            if (P.mSecondaryButtonIcon != null && mTitleSecondaryBtn != null) {
                mTitleSecondaryBtn.setVisibility(View.VISIBLE);
                mTitleSecondaryBtn.setBackground(P.mSecondaryButtonIcon);
                mTitleSecondaryBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (P.mSecondaryButtonListener != null) {
                            P.mSecondaryButtonListener.onClick(VBottomSheet.this);
                        }
                    }
                });
            }
            if (P.mSecondaryButtonIconId != 0 && mTitleSecondaryBtn != null) {
                mTitleSecondaryBtn.setVisibility(View.VISIBLE);
                mTitleSecondaryBtn.setBackgroundResource(P.mSecondaryButtonIconId);
                mTitleSecondaryBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (P.mSecondaryButtonListener != null) {
                            P.mSecondaryButtonListener.onClick(VBottomSheet.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * @hide description
     */
    private boolean isAnimatorDurationScaleDisable() {
        // True only when the global animator duration scale parses to exactly 0. A missing setting
        // makes parseFloat throw, and that is swallowed, so the result is false.
        String pkgName = "animator_duration_scale";
        String value = Settings.Global.getString(mContext.getContentResolver(), pkgName);
        boolean disable = false;
        try {
            float f = Float.parseFloat(value);
            if (f == 0.0f) {
                disable = true;
            } else {
                disable = false;
            }
        } catch (Exception e) {
        }
        return disable;
    }

    /**@hide*/
    private VBottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new VBottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onDividerShow(boolean isShow) {
            // INVISIBLE rather than GONE keeps the divider's space, so the title height does not
            // jump as it toggles.
            if (mDividerView == null || mHideDivider) {
                return;
            }
            if (isShow) {
                mDividerView.setVisibility(View.VISIBLE);
            } else {
                mDividerView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onDragViewShow(View bottomSheet, boolean isShow) {
            if (mTitleDragView == null) {
                return;
            }
            if (isShow && !mHideDragView) {
                mTitleDragView.setVisibility(View.VISIBLE);
            } else {
                mTitleDragView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset, int offset, int offsetY) {
            // Moves the footer up by however far the sheet is below its expanded offset, so it
            // holds its screen position. With expanded 200, collapsed 800 and offset 500,
            // translationY is -300. Past collapsed it stays clamped at -600, and at or above
            // expanded it is 0.
            if (mFooterView != null) {
                if (offset > getBehavior().getExpandedOffset() && offset <= getBehavior().collapsedOffset) {
                    mFooterView.setTranslationY((getBehavior().getExpandedOffset()) - offset);
                } else if (offset > getBehavior().collapsedOffset) {
                    mFooterView.setTranslationY((getBehavior().getExpandedOffset()) - getBehavior().collapsedOffset);
                } else {
                    mFooterView.setTranslationY(0);
                }
            }
        }

        @Override
        public void onStartHide() {
            // The dim fade-out starts here, as the hide motion begins, rather than when the hidden
            // state arrives.
            if (isPad) {
                mHoverManager.resetPointer(false);
            }
            startDimAnimation();
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Reaching HIDDEN calls cancel() again. The behavior is already hidden, so cancel
            // takes its hide-the-views branch unless a dim fade-out is still running.
            if (newState == STATE_HIDDEN) {
                cancel();
            }
            isChangeState(newState);
            if (mTitleDragView != null) {
                mTitleDragView.setState(newState);
            }
            if (isPad) {
                if (mHoverManager != null) {
                    mHoverManager.updateTargetPosition(mTitleDragView);
                    mHoverManager.updateAllTargetsPosition();

                    // On pads, hover targets are repositioned after every state change, and a drag
                    // clears the hover pointer.
                    if (newState == STATE_DRAGGING) {
                        mHoverManager.resetPointer(false);
                    }
                }
            }
        }
    };

    /**
     * @hide description
     */
    private void isChangeState(int newState) {
        // Only EXPANDED, HALF_EXPANDED and COLLAPSED update the history. Trace: the first EXPANDED
        // has changeState 0, so it only sets changeState to 3. A later COLLAPSED shifts 3 into
        // lastChangeState. EXPANDED reached through SETTLING then sets hasChange and shifts 4 into
        // lastChangeState.
        VLogUtils.d(TAG, "isChangeState" + newState);
        if (newState == STATE_EXPANDED) {
            // 收起->展开
            if (changeState == STATE_COLLAPSED && lastState != STATE_SETTLING) {
                // A collapse-to-expand that did not pass through SETTLING returns without
                // recording anything, not even lastState.
                return;
            }
            if (newState != changeState && changeState != 0) {
                // 拖拽状态值与之前不一致,且当前状态值与倒数第二次不等的时候，认为是中间态改变了高度
                setHasChange(true);
                updataState(newState, true);
            } else {
                // 拖拽状态值与之前一致,且当前状态值与倒数第二次相等的时候，认为是没有中间形态
                updataState(newState, false);
            }
        } else if (newState == STATE_HALF_EXPANDED) {

            // Half-expanded reached from COLLAPSED marks a height change. Reached from any other
            // differing state, it clears the flag. A repeat of the same state only rewrites
            // changeState.
            if (newState != changeState && changeState == STATE_COLLAPSED && changeState != 0) {
                setHasChange(true);
                updataState(newState, true);
            } else if (newState != changeState) {
                setHasChange(false);
                updataState(newState, true);
            } else {
                updataState(newState, false);
            }
        } else if (newState == STATE_COLLAPSED) {
            // Collapsing always clears hasChange and shifts the previous state into history.
            setHasChange(false);
            updataState(newState, true);
        }
        lastState = newState;
    }

    /**
     * @see android.view.Window#setBackgroundDrawable
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable){
        // Redirects the background to the sheet, not this host frame. Night-mode handling is
        // cleared first so the given drawable is shown as is.
        if (bottomSheet == null) {
            ensureContainerAndBehavior();
        }
        setNightMode(bottomSheet, 0);
        bottomSheet.setBackground(drawable);
    }

    /**
     * @see android.view.Window#setBackgroundColor(int)
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        if (bottomSheet == null) {
            ensureContainerAndBehavior();
        }
        setNightMode(bottomSheet, 0);
        bottomSheet.setBackgroundColor(color);
    }

    /**
     * 圆角矩形背景（仅平板生效）
     * @see com.torviria.widget.sheet.VBottomSheet#setBackgroundCardStyle(boolean)
     */
    public void setBackgroundCardStyle(boolean isCardStyle) {
        // Only stored; wrapInBottomSheet passes it to the sheet, so it must be set before build().
        mBackgroundCardStyle = isCardStyle;
    }

    /**
     * @see com.torviria.widget.sheet.VBottomSheet#setFollowSystemRadius(boolean)
     */
    public void setFollowSystemRadius(boolean followSystemRadius) {
        // The behavior and the sheet layout both receive the flag; getBehavior() creates the
        // container first if needed.
        this.followSystemRadius = followSystemRadius;
        getBehavior().setFollowSystemRadius(followSystemRadius);
        if (bottomSheet == null) {
            ensureContainerAndBehavior();
        }
        bottomSheet.setFollowSystemRadius(followSystemRadius);
    }

    /**
     * 设置是否跟随系统深色模式
     */
    public void setFollowSystemDarkMode(boolean followSystemDarkMode) {
        // Read when the dim target is chosen in onStart and when onConfigurationChanged decides
        // whether to recolor.
        mFollowSystemDarkMode = followSystemDarkMode;
    }

    /**
     * setMaxHeight:(设置最大高度).
     * @param maxHeight 最大高度
     *           typy:  void
     * @hide description
     */
    public void setMaxHeight(int maxHeight) {
        // Before the behavior exists, the value waits in maxHeight; after that it goes straight to
        // the behavior and the field is left as it was.
        if (behavior != null) {
            behavior.setMaxHeight(maxHeight);
        } else {
            this.maxHeight = maxHeight;
        }
    }

    /**@hide*/
    public TextView getTitleTextView() {
        // These getters return the views found by initTitleLayout, so all are null before build(),
        // and most are null when a caller title view or subtitle view is used.
        return mTitleTv;
    }

    /**@hide*/
    public ImageView getTitleImageView() {
        return mTitleIv;
    }

    /**@hide*/
    public TextView getDescriptionTextView() {
        return mDescriptionTv;
    }

    /**@hide*/
    public VHotspotButton getMainBtn() {
        return mTitleMainBtn;
    }

    /**@hide*/
    public VHotspotButton getSecondaryBtn() {
        return mTitleSecondaryBtn;
    }

    /**@hide*/
    public VHotspotButton getCloseBtn() {
        return mTitleCloseBtn;
    }

    /**@hide*/
    public VSheetHandleBar getDragHandleBar() {
        return mTitleDragView;
    }

    /**@hide*/
    public VDivider getTitleDividerView() {
        return mDividerView;
    }

    /**@hide*/
    public int getHandleBarHeightDp() {
        return handlebarHeightDp;
    }

    /**
     * @see com.torviria.widget.sheet.VBottomSheet#getContainer()
     */
    public FrameLayout getContainer() {
        return container;
    }

    /**
     * @see android.app.Dialog#isShowing()
     */
    public boolean isShowing() {
        // Reports only the host's visibility, not the behavior state; during a hide animation this
        // is still true.
        return this.getVisibility() == View.VISIBLE;
    }

    /**@hide*/
    public int getLastChangeState() {
        return lastChangeState;
    }

    /**@hide*/
    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    /**@hide*/
    public boolean getHasChange() {
        return hasChange;
    }

    /**@hide*/
    public VBottomSheetBehavior<LinearLayout> getBehavior() {
        // Any call, including from setters, inflates the container and creates the behavior on
        // first use.
        if (behavior == null) {
            ensureContainerAndBehavior();
        }
        return behavior;
    }

    /**
     * VBottomSheet 是否可以展示阴影.
     * @param isShadowEffect 值为 true 表示可以展示阴影
     * @see com.torviria.widget.sheet.VCustomRoundRectLayout#setShadowEffect(boolean)
     */
    public void setShadowEffect(boolean isShadowEffect) {
        // Creates the container if needed so the effect applies even before build().
        if (bottomSheet == null) {
            ensureContainerAndBehavior();
        }
        bottomSheet.setShadowEffect(isShadowEffect);
    }

    /**
     * getBottomSheet
     * @hide description
     */
    public VCustomRoundRectLayout getBottomSheet() {
        return bottomSheet;
    }

    /**@hide*/
    private void updataState(int newState, boolean isLast) {
        // With isLast true, the current state is pushed into lastChangeState before being
        // replaced; with false, only the current state changes.
        if (isLast) {
            // 把上一次的值存储到倒数第二次变量中
            lastChangeState = changeState;
        }
        changeState = newState;
    }

    /**@hide*/
    private void setColors(final Resources res) {
        // Called at build() and after each uiMode change, so every color and icon is re-fetched
        // for the current night mode.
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
            if (VSheetUtils.isDomesticStyle(mContext)) {
                mTitleDragView.setBackground(res.getDrawable(R.drawable.torviria_sheet_handle_bar_rom14_0));
            } else {
                mTitleDragView.setBackground(res.getDrawable(R.drawable.torviria_sheet_handle_bar_fos15_0));
            }
        }
        if (mTitleCloseBtn != null) {
            // A tint chosen through setCloseButtonColor is reapplied instead of the stock icon, so
            // it survives theme switches.
            if (mHasChangeCloseButton) {
                setCloseButtonColor(mHasChangeCloseColor);
            } else {
                if (VSheetUtils.isDomesticStyle(mContext)) {
                    // Domestic style picks the close icon by ROM version: version 14 or lower on
                    // domestic builds gets the rom14 icon, and Vos7 also sizes the button icon to
                    // 30 dp.
                    if (VSheetUtils.isDomestic() && VRomVersionUtils.getMergedRomVersion(mContext) <= 14) {
                        mTitleCloseBtn.setBackground(res.getDrawable(R.drawable.torviria_sheet_exit_rom14_0));
                    } else {
                        if (VSheetUtils.isVos7(mContext)) {
                            mTitleCloseBtn.setBackground(res.getDrawable(R.drawable.torviria_sheet_exit_rom15_0));
                            ViewGroup.LayoutParams layoutParams = mTitleCloseBtn.getButtonIcon().getLayoutParams();
                            layoutParams.width = VPixelUtils.dp2Px(30);
                            layoutParams.height = VPixelUtils.dp2Px(30);
                            mTitleCloseBtn.getButtonIcon().setLayoutParams(layoutParams);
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
        // Button icons given as resource ids are re-fetched for the new theme; icons given as
        // Drawables are left as they were.
        if (mTitleMainBtn != null && P.mMainButtonIconId != 0) {
            mTitleMainBtn.setBackground(mContext.getResources().getDrawable(P.mMainButtonIconId));
        }
        if (mTitleSecondaryBtn != null && P.mSecondaryButtonIconId != 0) {
            mTitleSecondaryBtn.setBackground(mContext.getResources().getDrawable(P.mSecondaryButtonIconId));
        }
    }

    /**
     * 通过反射调用 View#setNightMode
     * @hide
     */
    private void setNightMode(View view, int mode) {
        // Reflective call to the hidden View#setNightMode; any lookup or invocation failure is
        // ignored and the view stays as it was.
        try {
            Method method = View.class.getDeclaredMethod("setNightMode", int.class);
            method.setAccessible(true);
            method.invoke(view, mode);
        } catch (Exception e) {
        }
    }

    /**
     * VBottomSheet 的关闭按钮的关闭监听事件，可以覆盖默认关闭按钮事件，对该事件处理后，关闭按钮默认关闭无效，需要设置关闭按钮可见.
     * @see com.torviria.widget.sheet.VBottomSheet#setCloseButtonClickListener(View.OnClickListener)
     */
    public void setCloseButtonClickListener(final View.OnClickListener listener) {
        // Has effect only when the close button exists, that is after build() with a built-in
        // title. The caller's listener runs first, and the sheet is then cancelled if still
        // visible.
        if (mTitleCloseBtn != null) {
            mTitleCloseBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    listener.onClick(view);
                    if (getVisibility() == View.VISIBLE) {
                        cancel();
                    }
                }
            });
        }
    }

    /**
     * 设置关闭按钮颜色
     * @param color 参数为要更改的颜色，传入Color值
     */
    public void setCloseButtonColor(int color) {
        // Tints a fresh copy of the uncolored close icon and records the color, so setColors keeps
        // using it after theme changes.
        if (mTitleCloseBtn != null) {
            VectorDrawable vectorDrawable = (VectorDrawable) mContext.getResources()
                    .getDrawable(R.drawable.torviria_sheet_exit_no_color_rom14_0); // 文件名：关闭按钮图标
            if (vectorDrawable != null) {
                vectorDrawable.setTint(color);
                mTitleCloseBtn.setBackground(vectorDrawable);
                mHasChangeCloseButton = true;
                mHasChangeCloseColor = color;
            }
        }
    }

    /**
     * setContentView
     * @see com.torviria.widget.sheet.VBottomSheet#setContentView(int)
     */
    public void setContentView(@LayoutRes int layoutResId) {
        // A zero id is ignored. Inflating against the coordinator without attaching gives the view
        // layout params; if the coordinator is still null, none are generated.
        if (layoutResId != 0) {
            View view = getLayoutInflater().inflate(layoutResId, coordinator, false);
            P.mContentView = view;
        }
    }

    /**
     * setContentView
     * @see com.torviria.widget.sheet.VBottomSheet#setContentView(View)
     */
    public void setContentView(View contentView) {
        P.mContentView = contentView;
    }

    /**
     * setContentView
     * @see com.torviria.widget.sheet.VBottomSheet#setContentView(View, ViewGroup.LayoutParams)
     */
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        // The params are used as is when build() adds the content, overriding the footer-dependent
        // default.
        P.mContentView = contentView;
        P.mContentViewParams = params;
    }

    /**@hide*/
    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        // Rebuilds the sheet's children in a fixed order: title, content, then footer.
        // removeAllViews first means a repeated build replaces rather than duplicates them.
        ensureContainerAndBehavior();
        CoordinatorLayout coordinatorLayout = container.findViewById(R.id.coordinator);
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinatorLayout, false);
        }
        initTitleLayout();
        // Colors are applied after the title is inflated, because they target the views it just
        // found.
        setColors(mContext.getResources());

        bottomSheet.setBackgroundCardStyle(mBackgroundCardStyle);
        bottomSheet.refreshColor();
        bottomSheet.removeAllViews();
        if (mTitleLayout != null) {
            bottomSheet.addView(mTitleLayout);
        }
        if (params == null) {
            if (P.mFooterView != null) {
                // With a footer, the content gets weight 1, so it takes the height left over after
                // the title and footer.
                bottomSheet.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            } else {
                bottomSheet.addView(view);
            }
        } else {
            bottomSheet.addView(view, params);
        }
        if (P.mFooterView != null) {
            mFooterView = P.mFooterView;
            bottomSheet.addView(mFooterView);
        }

        // The outside-tap listener is attached only when the sheet is not outside-touchable. It
        // also requires cancelable, canceledOnTouchOutside and a visible host at click time.
        if (!mOutsideTouchable) {
            touchOutSide = coordinatorLayout.findViewById(R.id.touch_outside);
            touchOutSide.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (cancelable && VBottomSheet.this.getVisibility() == VISIBLE && canceledOnTouchOutside) {
                        cancel();
                    }
                }
            });
        }

        // Accessibility dismiss is offered and honored only while cancelable; otherwise the
        // default handling runs.
        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (cancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
                    if (cancelable) {
                        cancel();
                        return true;
                    }
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        bottomSheet.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume the event and prevent it from falling through
                return true;
            }
        });
        return container;
    }

    /**
     * 构建弹框内容，平板上同时添加悬停效果
     * @hide
     */
    public void build() {
        // Content comes from P, so every P setter must precede this call. isPad is also fixed
        // here, which turns on hover handling for the rest of the sheet's life.
        wrapInBottomSheet(0, P.mContentView, P.mContentViewParams);
        isPad = VDeviceUtils.isPad();
        if (isPad) {
            if (mHoverManager != null) {
                mHoverManager.createHoverEffect(this, mContext);
                // Three parallel lists: entry i of the widths and heights belongs to target i, in
                // the order handle bar, close, main and secondary button.
                ArrayList<View> targets = new ArrayList<>();
                ArrayList<Integer> targetWidths = new ArrayList<>();
                ArrayList<Integer> targetHeights = new ArrayList<>();
                targets.add(mTitleDragView);
                targets.add(mTitleCloseBtn);
                targets.add(mTitleMainBtn);
                targets.add(mTitleSecondaryBtn);
                targetWidths.add(60);
                targetWidths.add(36);
                targetWidths.add(36);
                targetWidths.add(36);
                targetHeights.add(20);
                targetHeights.add(36);
                targetHeights.add(36);
                targetHeights.add(36);
                mHoverManager.addHoverTargets(mSheetDialogContainer, targets, targetWidths, targetHeights, 8);
            }
        }
    }

    /**
     * VBottomSheet 设置默认按钮点击事件
     * 该方法内部设置默认按钮点击事件，重写该方法后点击事件无效
     */
    public void setSheetActionButton(CharSequence textPositive, CharSequence textNegative, final OnClickListener listenerPositive, final OnClickListener listenerNegative) {
        // Inflates a new row on each call and appends it to the sheet if it exists. A later
        // build() clears the sheet and does not add it back, so call this after build().
        mBottomLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_bottom_button_rom16_0, null, false);
        VButton okBtn = mBottomLayout.findViewById(R.id.sheet_dialog_button_left);
        VButton cancelBtn = mBottomLayout.findViewById(R.id.sheet_dialog_button_right);
        VDivider divider = mBottomLayout.findViewById(R.id.vsheet_divider);

        // Domestic builds use 16 sp at weight 700, others 17 sp at weight 500; setFontWeight(60)
        // is applied afterwards on each button.
        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, VSheetUtils.isDomestic() ? 16 : 17);
        // 设置字重
        VTextWeightUtils.setTextWeightCustom(okBtn.getButtonTextView(), VSheetUtils.isDomestic() ? 700 : 500);
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, VSheetUtils.isDomestic() ? 16 : 17);
        VTextWeightUtils.setTextWeightCustom(cancelBtn.getButtonTextView(), VSheetUtils.isDomestic() ? 700 : 500);
        okBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        okBtn.setOnClickListener(listenerPositive);
        cancelBtn.setOnClickListener(listenerNegative);
        okBtn.setText(textPositive);
        okBtn.setFontWeight(60);
        cancelBtn.setText(textNegative);
        cancelBtn.setFontWeight(60);
        divider.setVisibility(View.VISIBLE);
        if (bottomSheet != null) {
            bottomSheet.addView(mBottomLayout);
        }
    }

    /**@hide*/
    public void setSheetActionButton(CharSequence textPositive, final OnClickListener listenerPositive) {
        // Single-button variant: only the left button is configured and shown, and the right one
        // keeps whatever the layout declares.
        mBottomLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_bottom_button_rom16_0, null, false);
        VButton okBtn = mBottomLayout.findViewById(R.id.sheet_dialog_button_left);
        VDivider divider = mBottomLayout.findViewById(R.id.vsheet_divider);

        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, VSheetUtils.isDomestic() ? 16 : 17);
        // 设置字重
        VTextWeightUtils.setTextWeightCustom(okBtn.getButtonTextView(), VSheetUtils.isDomestic() ? 700 : 500);
        okBtn.setVisibility(View.VISIBLE);
        okBtn.setOnClickListener(listenerPositive);
        okBtn.setText(textPositive);
        okBtn.setFontWeight(60);
        divider.setVisibility(View.VISIBLE);

        if (bottomSheet != null) {
            bottomSheet.addView(mBottomLayout);
        }
    }

    /**
     * setTitle
     * @see com.torviria.widget.sheet.VBottomSheet#setTitle(int)
     */
    public void setTitle(int titleID) {
        // Only stored in P; the title text and the handle bar's spoken fallback are applied at
        // build().
        P.mTitle = mContext.getString(titleID);
    }

    /**
     * 设置标题:用于 titleLayoutGravity 为按钮在两侧分布的标题对齐布局.
     * @param titleID 标题内容ID
     * @param gravity 标题栏 gravity
     */
    public void setTitle(int titleID, int gravity) {
        // The gravity matters only for the title-only layouts in domestic style; any icon or
        // description overrides it.
        P.mTitle = mContext.getString(titleID);
        P.titleLayoutGravity = gravity;
    }

    /**
     * setTitle
     * @see com.torviria.widget.sheet.VBottomSheet#setTitle(String)
     */
    public void setTitle(String titleStr) {
        P.mTitle = titleStr;
    }

    /**
     * 设置标题:用于 titleLayoutGravity 为按钮在两侧分布的标题对齐布局.
     * @param titleStr 标题内容
     * @param gravity 标题栏 gravity
     */
    public void setTitle(String titleStr, int gravity) {
        P.mTitle = titleStr;
        P.titleLayoutGravity = gravity;
    }

    /**
     * 设置标题子布局视图.
     * @param view 子布局视图
     */
    /**@hide*/
    public void setSubTitleView(View view) {
        // Takes precedence over the built-in title unless a full title view was also set.
        P.mSubTitleLayout = view;
    }

    /**
     * 设置标题描述(一般为 titleLayoutGravity 属性为居中时搭配使用)、标题图标(一般为 titleLayoutGravity 属性为居中时搭配使用)、标题主按钮图标、标题次按钮图标.
     * @param res 标题图标 id
     */
    public void setImage(@DrawableRes int res) {
        // Setting an icon switches build() to the image-left title layout.
        P.mIconId = res;
    }

    /**
     * 设置标题图标
     * @param drawable 标题图标
     */
    public void setImage(Drawable drawable) {
        P.mIcon = drawable;
    }

    /**
     * 设置标题主按钮图标及点击事件
     */
    public void setMainBtn(@DrawableRes int res, View.OnClickListener listener) {
        // The listener is invoked with the sheet, not the button, when the main button is clicked.
        P.mMainButtonIconId = res;
        P.mMainButtonListener = listener;
    }

    /**
     * 设置标题主按钮图标及点击事件
     */
    public void setMainBtn(Drawable drawable, View.OnClickListener listener) {
        P.mMainButtonIcon = drawable;
        P.mMainButtonListener = listener;
    }

    /**
     * 设置标题次按钮图标及点击事件
     */
    public void setSecondaryBtn(@DrawableRes int res, View.OnClickListener listener) {
        P.mSecondaryButtonIconId = res;
        P.mSecondaryButtonListener = listener;
    }

    /**
     * 设置标题次按钮图标及点击事件
     */
    public void setSecondaryBtn(Drawable drawable, View.OnClickListener listener) {
        P.mSecondaryButtonIcon = drawable;
        P.mSecondaryButtonListener = listener;
    }

    /**
     * setDescription
     * @see com.torviria.widget.sheet.VBottomSheet#setDescription(int)
     */
    public void setDescription(@StringRes int descriptionId) {
        // A description also switches build() to the image-left layout and, with a long title,
        // centers the icon.
        P.mDescription = mContext.getString(descriptionId);
    }

    /**
     * setDescription
     * @see com.torviria.widget.sheet.VBottomSheet#setDescription(String)
     */
    public void setDescription(String descriptionStr) {
        P.mDescription = descriptionStr;
    }

    /**@hide*/
    public void setTitleView(View view) {
        // Highest-priority title source; none of the built-in title views are looked up for it.
        P.mTitleLayout = view;
    }

    /**@hide*/
    public void setFooterView(View view) {
        // The footer is added after the content and moved by onSlide to counter the sheet's drag
        // offset.
        P.mFooterView = view;
    }

    /**@hide*/
    @Deprecated
    public void setFixedFooterView(View view) {
        P.mFooterView = view;
    }

    /**
     * 设置 VBottomSheet 拖动效果模式，默认是 DRAG_STYLE_NORMAL
     * @param dragMode 拖动效果模式
     *                 <ul>
     *                 <li>{@link VBottomSheet#DRAG_MODE_NONE}</li>
     *                 <li>{@link VBottomSheet#DRAG_MODE_NORMAL}</li>
     *                 <li>{@link VBottomSheet#DRAG_MODE_MORE} 更多状态</li>
     *                 </ul>
     */
    public void setDragMode(int dragMode) {
        // NORMAL and MORE use a 150 dp peek height, and MORE also turns off fit-to-contents. NONE
        // and any unknown value restore the -1 default.
        mDragMode = dragMode;
        getBehavior().setDragMode(mDragMode);
        switch (mDragMode) {
            case DRAG_MODE_NONE:
            default:
                getBehavior().setPeekHeight(DEFAULT_PEEK_HEIGHT);
                break;
            case DRAG_MODE_NORMAL:
                getBehavior().setPeekHeight(VResUtils.dp2Px(150));
                break;
            case DRAG_MODE_MORE:
                getBehavior().setPeekHeight(VResUtils.dp2Px(150));
                getBehavior().setFitToContents(false);
                break;
        }
    }

    /**
     * 滚动时不显示标题分割线
     */
    public void hideTitleDividerWhenScroll() {
        // Only sets a flag; the divider callback then returns early.
        mHideDivider = true;
    }

    /**
     * 隐藏标题区域拖拽view：用于不需要拖拽功能的地方
     *
     */
    public void hideTitleDragView() {
        mHideDragView = true;
    }

    /**@hide*/
    public void hideCloseButton() {
        // Has effect only after build(), once the close button has been found.
        if (mTitleCloseBtn != null) {
            mTitleCloseBtn.setVisibility(View.GONE);
        }
    }

    /**@hide*/
    public void hideSubTitle() {
        // Looks up R.id.container in whatever title layout is in use and assumes it exists.
        if (mTitleLayout != null) {
            mTitleLayout.findViewById(R.id.container).setVisibility(View.GONE);
        }
    }

    /**@hide*/
    public void hideTitle() {
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    /**@hide*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The responsive manager always sees the change. Colors and blur are refreshed only when
        // following dark mode and the uiMode actually changed.
        mBaseStateManager.afterConfigurationChanged(newConfig);
        final int updatedUiMode = newConfig.uiMode;
        if (mFollowSystemDarkMode && mCurrentUiMode != updatedUiMode) {
            mCurrentUiMode = updatedUiMode;
            Resources res = mContext.getResources();
            if (bottomSheet != null) {
                bottomSheet.refreshColor();
                if (mBlurEnable) {
                    if (mSetNightModeBlur) {
                        bottomSheet.setBlurNightMode(mNightModeBlur);
                    }
                    if (mSetBlurContentType) {
                        bottomSheet.setBlurContentType(mBlurContentType);
                    }
                    bottomSheet.setBlurWindow(mBlurWindow);
                    bottomSheet.setBlurType(mBlurType);
                    bottomSheet.setBlurRadius(mBlurRadius);
                    bottomSheet.setBlurEnable(mBlurEnable);
                }
            }
            setColors(res);
        }
    }

    /**
     * setBackgroundDrawable
     * @see android.view.Window#setBackgroundDrawable(Drawable)
     */
    /**@hide*/
    public void setBackgroundDrawable(BitmapDrawable bitmapDrawable) {
        // Overload picked for BitmapDrawable arguments; it behaves like the Drawable version.
        if (bottomSheet == null) {
            ensureContainerAndBehavior();
        }
        setNightMode(bottomSheet, 0);
        bottomSheet.setBackground(bitmapDrawable);
    }

    /**
     * VBottomSheet 是否是模态弹框
     * @see com.torviria.widget.sheet.VBottomSheet#setCanceledOnTouchOutside(boolean)
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Enabling outside-tap cancel also marks the sheet cancelable; canceledOnTouchOutsideSet
        // records that a value was given.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
        canceledOnTouchOutsideSet = true;
    }

    /**
     * VBottomSheet 设置是否可取消，默认可取消
     * @see com.torviria.widget.sheet.VBottomSheet#setCancelable(boolean)
     */
    public void setCancelable(boolean flag) {
        // The behavior's hideable setting changes only if the behavior already exists; otherwise
        // ensureContainerAndBehavior reads the field later.
        if (cancelable != flag) {
            cancelable = flag;
            if (behavior != null) {
                behavior.setHideable(flag);
            }
        }
    }

    /**
     * 展示动画的同时，背景色轻微透明度变化
     * @see com.torviria.widget.sheet.VBottomSheet#setDimEnabled()
     */
    public void setDimEnabled() {
        // There is no matching disable; once set, every show and hide fades the dim.
        dimEnable = true;
    }

    /**@hide*/
    public void registerState(int state) {
        getBehavior().registerState(state);
    }

    /**@hide*/
    public void setState(int state) {
        getBehavior().setState(state);
    }

    /**
     * 设置 VBottomSheet 不参与滑动操作
     */
    public void setDraggable(boolean draggable) {
        getBehavior().setDraggable(draggable);
    }

    /**
     * setOutsideTouchable
     */
    /**@hide*/
    public void setOutsideTouchable() {
        // Must be called before build() to keep the outside-tap listener off; it also lets
        // onTouchEvent pass touches through.
        mOutsideTouchable = true;
    }

    /**
     * setDismissWithAnimation
     * @hide description
     */
    public void setDismissWithAnimation(boolean dismissWithAnimation) {
        this.dismissWithAnimation = dismissWithAnimation;
    }

    /**@hide*/
    public boolean getDismissWithAnimation() {
        return dismissWithAnimation;
    }

    /**
     * 解除监听
     * @hide description
     */
    public void removeDefaultCallback(){
        // behavior is dereferenced directly, so call this only after build() or another call has
        // created it.
        behavior.removeBottomSheetCallback(bottomSheetCallback);
    }

    /**@hide*/
    public void showImmediately() {
        // Shows without the spring or dim. After the next layout, it reports the sheet's top and
        // current state so the footer, divider and handle catch up. bottomSheet is used unguarded,
        // so build() must come first.
        this.setVisibility(VISIBLE);
        if (mBlurEnable) {
            if (mSetNightModeBlur) {
                bottomSheet.setBlurNightMode(mNightModeBlur);
            }
            if (mSetBlurContentType) {
                bottomSheet.setBlurContentType(mBlurContentType);
            }
            bottomSheet.setBlurWindow(mBlurWindow);
            bottomSheet.setBlurType(mBlurType);
            bottomSheet.setBlurRadius(mBlurRadius);
            bottomSheet.setBlurEnable(mBlurEnable);
        }
        if (behavior != null) {
            // A sheet left hidden by a previous cancel is registered as COLLAPSED so it can appear
            // again.
            if (behavior.getState() == STATE_HIDDEN) {
                behavior.registerState(STATE_COLLAPSED);
            }
        }

        if (bottomSheet.getVisibility() != View.VISIBLE) {
            bottomSheet.setVisibility(View.VISIBLE);
            getBehavior().dispatchVisibleChanged(View.VISIBLE);
        }
        bottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                bottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getBehavior().dispatchOnSlide(bottomSheet.getTop());
                getBehavior().callbackStateChanged();
            }
        });
    }

    /**
     * show
     * @see android.content.DialogInterface#show()
     */
    public void show() {
        // The host becomes visible before onStart() so the layout that onStart waits for can
        // happen.
        this.setVisibility(VISIBLE);
        onStart();
    }

    /**
     * dismiss
     */
    public void dismiss() {
        // Only hides the host; the behavior state and the dim alpha are left as they are.
        this.setVisibility(GONE);
    }

    /**@hide*/
    public void onStart() {
        // Everything except the hidden-state reset needs the sheet, so before build() this does
        // nothing else.
        if (behavior != null) {
            if (behavior.getState() == STATE_HIDDEN) {
                behavior.registerState(STATE_COLLAPSED);
            }
        }
        if (bottomSheet != null) {
            if (mBlurEnable) {
                if (mSetNightModeBlur) {
                    bottomSheet.setBlurNightMode(mNightModeBlur);
                }
                if (mSetBlurContentType) {
                    bottomSheet.setBlurContentType(mBlurContentType);
                }
                bottomSheet.setBlurWindow(mBlurWindow);
                bottomSheet.setBlurType(mBlurType);
                bottomSheet.setBlurRadius(mBlurRadius);
                bottomSheet.setBlurEnable(mBlurEnable);
            }

            // With animations switched off system-wide, the sheet is shown in place and the state
            // is reported at once.
            if (isAnimatorDurationScaleDisable()) {
                getBehavior().callbackStateChanged();
                bottomSheet.setVisibility(View.VISIBLE);
                getBehavior().dispatchVisibleChanged(View.VISIBLE);
                return;
            }
            ViewTreeObserver observer = bottomSheet.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    bottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The start value is the gap from the sheet's top to the parent's bottom. For
                    // example, parent height 2000 and top 1200 give 800.
                    int tempHeight = ((View) bottomSheet.getParent()).getHeight();
                    int originTop = bottomSheet.getTop();

                    // The spring runs the sheet's translation from one offset below its top to 0.
                    springShowAnimation = new SpringAnimation(bottomSheet, DynamicAnimation.TRANSLATION_Y, 0f);
                    springShowAnimation.setStartValue(tempHeight - originTop);
                    // A damping ratio above 1 is overdamped, so the sheet settles without
                    // overshooting.
                    springShowAnimation.getSpring().setStiffness(800.0f);
                    springShowAnimation.getSpring().setDampingRatio(1.1f);
                    springShowAnimation.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {

                        @Override
                        public void onAnimationUpdate(@NonNull DynamicAnimation animation, float value, float velocity) {
                            // The visual top, layout top plus translation, is reported as the
                            // slide offset so the footer tracks the animation. The sheet is made
                            // visible on the first frame, once it has been offset below its
                            // resting place.
                            int deltaY = (int) (bottomSheet.getTop() + value);
                            getBehavior().dispatchOnSlide(deltaY);
                            if (bottomSheet.getVisibility() != View.VISIBLE) {
                                bottomSheet.setVisibility(View.VISIBLE);
                                getBehavior().dispatchVisibleChanged(View.VISIBLE);
                            }
                        }
                    });
                    final boolean dim;
                    if (dimEnable) {
                        dim = true;
                    } else {
                        dim = false;
                    }
                    if (dim) {
                        float dimAmount;
                        if (mFollowSystemDarkMode) {
                            if (VThemeIconUtils.isNightMode(mContext)) {
                                dimAmount = DIM_AMOUNT_DARK;
                            } else {
                                dimAmount = DIM_AMOUNT_LIGHT;
                            }
                        } else {
                            dimAmount = mDimAmount;
                        }
                        // Fades from whatever alpha the dim already has to 76 (light) or 153
                        // (dark), starting 50 ms after the spring.
                        dimShowAnimator = ValueAnimator.ofInt(mBackgroundAlpha, (int) (256 * dimAmount));
                        dimShowAnimator.setDuration(300);
                        dimShowAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
                        dimShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                mBackgroundAlpha = (int) dimShowAnimator.getAnimatedValue();
                                mBackgroundDrawable.setAlpha(mBackgroundAlpha);
                            }
                        });
                        dimShowAnimator.setStartDelay(50);
                    }
                    DynamicAnimation.OnAnimationEndListener showAnimationEndListener = new DynamicAnimation.OnAnimationEndListener() {

                        @Override
                        public void onAnimationEnd(@NonNull DynamicAnimation animation, boolean canceled, float value, float velocity) {
                            // When the spring settles, the state is reported, the platform's
                            // default popup title is announced if it exists, and pad hover targets
                            // are repositioned.
                            getBehavior().callbackStateChanged();
                            int descId = getContext().getResources().getIdentifier("popup_window_default_title", "string", "android");
                            if (descId != 0) {
                                announceForAccessibility(mContext.getString(descId));
                            }
                            if (mTitleDragView != null) {
                                if (isPad) {
                                    if (mHoverManager != null) {
                                        mHoverManager.updateTargetPosition(mTitleDragView);
                                        mHoverManager.updateAllTargetsPosition();
                                    }
                                }
                            }
                        }
                    };
                    // Each pass builds a new spring and a new listener object; addEndListener skips a
                    // listener the spring already has.
                    springShowAnimation.addEndListener(showAnimationEndListener);
                    // On ROM 15 or later with API 35 or higher, a refresh-rate request is held
                    // during the entry animation and released 650 ms later if it was granted.
                    if (VRomVersionUtils.getCurrentRomVersion() >= 15.0f
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        final long result = RefreshRateRequester.acquire("Animation",
                                "VSheetEnter for SystemAnimation", -1, 0, 500, 0, 0, 0,
                                0, 600, android.os.Process.myPid(), 0, 0, 0);
                        VLogUtils.d(TAG, "RefreshRateRequester result =" + result);
                        if (result != -1) {
                            mHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    RefreshRateRequester.release(result);
                                }
                            }, 650);
                        }
                    }

                    final boolean finalDim = dim;
                    // Starting on a posted runnable lets the current layout pass finish first.
                    // dimShowAnimator was just built whenever finalDim is true.
                    bottomSheet.post(new Runnable() {

                        @Override
                        public void run() {
                            springShowAnimation.start();
                            if (finalDim) {
                                dimShowAnimator.start();
                            }
                        }
                    });
                }
            });
            // Forces a layout pass so the one-shot listener above fires.
            bottomSheet.requestLayout();
        }
    }

    /**@hide*/
    public View getTouchOutSide() {
        return touchOutSide;
    }

    /**@hide*/
    public void setSupportSplit() {
        isHideTitleForSplit = true;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The host eats every touch that reaches it, so views behind the sheet get none unless
        // outside-touch was enabled.
        if (mOutsideTouchable) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**@hide*/
    public void startDimAnimation() {
        // Does nothing while a fade-out is running, and stops a fade-in so the two do not fight
        // over mBackgroundAlpha. Without dim, mIsHiding stays false and cancel() hides at once.
        if (dimHideAnimator != null) {
            if (dimHideAnimator.isRunning()) {
                return;
            }
        }
        if (dimShowAnimator != null && dimShowAnimator.isRunning()) {
            dimShowAnimator.cancel();
        }
        if (dimEnable) {
            dimHideAnimator = ValueAnimator.ofInt(mBackgroundAlpha, 0);
            dimHideAnimator.setDuration(300);
            dimHideAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
            dimHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mBackgroundAlpha = (int) dimHideAnimator.getAnimatedValue();
                    mBackgroundDrawable.setAlpha(mBackgroundAlpha);
                }
            });
            dimHideAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    mIsHiding = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // If the host is still visible when the fade ends, cancel() runs again. The
                    // behavior is already hidden by then, so this hides the views.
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

    /**
     * cancel
     * @see com.torviria.widget.sheet.VBottomSheet#cancel()
     */
    public void cancel() {
        // cancel() works in two passes. The first moves the behavior to HIDDEN, which animates and
        // triggers the dim fade. The second, from the hidden callback or the fade end, hides the
        // sheet and the host.
        if (VRomVersionUtils.getCurrentRomVersion() >= 15.0f
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            final long result = RefreshRateRequester.acquire("Animation",
                    "VSheetExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0,
                    600, android.os.Process.myPid(), 0, 0, 0);
            VLogUtils.d(TAG, "RefreshRateRequester result =" + result);
            if (result != -1) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        RefreshRateRequester.release(result);
                    }
                }, 650);
            }
        }
        VBottomSheetBehavior<LinearLayout> behavior = getBehavior();
        if (behavior.state != STATE_HIDDEN) {
            behavior.setState(STATE_HIDDEN);
        } else {
            // While the dim fade-out runs, the final hide waits for its end listener.
            if (!mIsHiding) {
                bottomSheet.setVisibility(View.INVISIBLE);
                getBehavior().dispatchVisibleChanged(View.INVISIBLE);
                this.setVisibility(GONE);
            }
        }
    }

    /**@hide*/
    public void setBlurType(int type) {
        // Only stored; these blur values reach the sheet on the next show, onStart or uiMode
        // change.
        mBlurType = type;
    }

    /**@hide*/
    public void setBlurEnable(boolean enable) {
        mBlurEnable = enable;
    }

    /**@hide*/
    public void setNightModeBlur(boolean nightModeBlur) {
        // The set-flag lets a later apply distinguish an explicit false from a value never given.
        mSetNightModeBlur = true;
        mNightModeBlur = nightModeBlur;
    }

    /**@hide*/
    public void setBlurContentType(int blurContentType) {
        mSetBlurContentType = true;
        mBlurContentType = blurContentType;
    }

    /**@hide*/
    public void setBlurRadius(int radius) {
        mBlurRadius = radius;
    }

    /**@hide*/
    public void setBlurWindow(boolean isBlurWindow) {
        mBlurWindow = isBlurWindow;
    }

    /**@hide*/
    public boolean isTalkBackOpen() {
        // True only when accessibility is on and touch exploration is enabled.
        AccessibilityManager accessibilityManager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && accessibilityManager.isTouchExplorationEnabled();
    }

    /**@hide*/
    public VSheetHoverManager getHoverManager() {
        return mHoverManager;
    }

    /**@hide*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On pads, pointer down, move, up and cancel events are copied to the hover manager unless
        // the behavior is hiding. Normal dispatch always follows.
        if (isPad) {
            if (!getBehavior().isHiding() && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                        || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mHoverManager.dispatchTouchEvent(ev);
                }
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    /**@hide*/
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Hover enter, move and exit from pointer devices feed the hover effect on pads; other
        // generic events only take the normal path.
        if (isPad) {
            if (!getBehavior().isHiding() && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE
                        || action == MotionEvent.ACTION_HOVER_EXIT) {
                    mHoverManager.dispatchHoverEvent(ev);
                }
            }
        }

        return super.dispatchGenericMotionEvent(ev);
    }

    // 设置折叠屏响应式状态
    @Override
    public void onBindResponsive(@NonNull ResponsiveState responsiveState) {
        // Cached for a behavior created later, and passed on at once if one exists.
        mResponsiveState = responsiveState;
        if (behavior != null) {
            behavior.setResponsiveState(responsiveState);
        }
    }

    @Override
    public void onResponsiveLayout(@NonNull Configuration config, @NonNull ResponsiveState responsiveState, boolean apply) {
        // In the split state that isSupportSplitMode detects, the title text and description are
        // hidden; in any other state both are shown again.
        mResponsiveState = responsiveState;
        if (behavior != null) {
            behavior.setResponsiveState(responsiveState);
        }
        if (mTitleLayout != null) {
            if (isSupportSplitMode(responsiveState)) {
                if (mTitleTv != null) {
                    mTitleTv.setVisibility(View.GONE);
                }
                if (mDescriptionTv != null) {
                    mDescriptionTv.setVisibility(View.GONE);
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

    @Override
    public Activity getResponsiveSubject() {
        // The activity behind mContext is what the responsive framework observes.
        return VViewUtils.getActivityFromContext(mContext);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DragMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
