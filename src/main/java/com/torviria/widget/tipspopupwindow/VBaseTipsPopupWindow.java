/*
 * Shows a tip bubble in a PopupWindow, with an arrow that points at an anchor view. A builder
 * (setHelpTips, setToolTips, setText, setButtonText or addView) inflates a layout, records its
 * views in a VTipsPopupWindowViewWrap and installs the result in the VTipsContainer's content
 * area, with a background chosen by tip type. The showPointTo family turns the arrow gravity, the
 * anchor's size and position and the free space around it into a text width limit, an arrow offset
 * and x/y offsets, then calls showAsDropDown; the update methods redo this maths for a popup
 * already on screen. Each show registers a window-attach listener that, once attached, clips the
 * window to a rounded body plus arrow on API 34+ and runs a scale-and-fade enter animation pivoted
 * on the arrow tip; dismiss runs the reverse before closing. mArrowGravity, mArrowTopOffset,
 * viewWrap and the two animation flags are shared by all these paths, so content and gravity must
 * be set before showing.
 */
package com.torviria.widget.tipspopupwindow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Size;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.tipshelper.util.ThemeUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.scrollbar.VFastScrollView;

import java.lang.reflect.Method;

/**
 * @description: 基础属性
 */
public class VBaseTipsPopupWindow extends PopupWindow {
    /**
     * Feature key passed to the reflected isFeatureSupport call in isSpaceShadowSupport.
     */
    protected static final String SPACE_FEATURE = "vivo.software.spacesystem";
    /**
     * Compared as text with the global animator duration scale setting; only the exact string "0"
     * counts as animations off, so an unset (null) setting leaves animations on.
     */
    private static final String ANIMATION_OFF_VALUE = "0";
    /**
     * Message code that the main-thread handler turns into an animated dismiss; dismiss and
     * dismissDelay both clear pending copies of it first.
     */
    protected static final int CLOSE_POPUP = 0;
    protected static final String TAG = "VTipsPopupWindow";
    /**
     * Root view handed to PopupWindow.setContentView; its parent, captured when the window
     * attaches, becomes backgroundView, the view that is animated and clipped.
     */
    protected VTipsContainer mContentView = null;
    /**
     * Arrow-drawing layout taken from the container; the show methods and dismiss refuse to run
     * while it is null, and the arrow getters return 0 without it.
     */
    protected VTipsLayout VTips = null;
    /**
     * Absolute side or corner the arrow sits on. setArrowGravity resolves most START/END values
     * into LEFT/RIGHT, and every switch here matches exact values, so a combination not listed in
     * a switch gets no offset there and the tip point stays at 0,0.
     */
    protected int mArrowGravity = Gravity.TOP;
    /**
     * Holds exactly one content view, because addView clears it before adding. Its background
     * drawable is faded together with the popup in both animations.
     */
    protected RelativeLayout mVTipsContent = null;
    /**
     * Pixels the arrow is moved along its edge: added to x for top and bottom arrows and to y for
     * left and right arrows in adjustArrowTopPointWithOffset.
     */
    protected int mArrowTopOffset;
    protected ViewTreeObserver mObserver = null;
    protected ViewTreeObserver.OnWindowAttachListener mOnWindowAttachListener = null;
    /**
     * Set from the start of a show until the enter animation ends or is cancelled; while true,
     * further show calls are ignored.
     */
    protected boolean mIsEnterAimation = false;
    /**
     * Set from dismiss until the exit animation ends or is cancelled; while true, further dismiss
     * and show calls are ignored.
     */
    protected boolean mIsExitAnimation = false;
    protected boolean mFollowSystemColor = true;
    protected boolean mFollowSystemRadius = true;
    /**
     * -1 means no builder has set a type yet; addView then changes neither the window background
     * nor the elevation.
     */
    protected int mTipType = -1;
    /**
     * Width from the two-argument constructor; -1 leaves the layout's own width. The help and tool
     * builders copy it into mCustomTextMaxWidth, so later width limits cannot exceed it.
     */
    protected int mTextMaxWidth = -1;
    /**
     * Fixed once in the constructor; selects the lower of the two elevations in the light-source
     * shadow listener.
     */
    protected boolean isFlipOutside = false;
    protected  boolean mShowAnimDisable = false;
    protected boolean mIsRtlDisabled = false;
    protected boolean mIsForceRtlDisabled = false;
    protected boolean mIsImmersion = false;
    /**
     * In dp and converted with dp2Px at each use; keeps a pinned popup this far below the top
     * inset and feeds the scroll-height limits in showPointTo.
     */
    protected int mTopBottomSafeSpace = 10;
    /**
     * Upper bound on the system fillet level: getSystemRadius clamps to it, and addView and
     * checkSpaceShadow pass it on.
     */
    protected int mMaxFilletLevel = 2;
    public static final int TIP_TYPE_HELP = 0;
    public static final int TIP_TYPE_TOOL = 1;
    /**
     * Parent of mContentView, captured in onWindowAttached. It is null until the first attach, and
     * enterAnimation, exitAnimation and checkSpaceShadow return early while it is null.
     */
    protected View backgroundView;
    /**
     * When set, its x position in the window is subtracted from the left safety zone in both
     * adaptive methods, so that zone is measured from this view rather than from the window edge.
     */
    protected View mBorderView = null;
    /**
     * 0 means 24 dp on each side (48 dp for both); any other value is used in pixels.
     */
    protected int mIndentPadding = 0;
    /**
     * When true, the RTL correction adds getWidth() - anchorWidth instead of subtracting
     * anchorWidth, and non-overseas adaptive paths call setWidth with the smaller of the width
     * limit and the content width.
     */
    protected boolean mRefreshPopupWidth = false;
    /**
     * Pixels added to every arrow offset the adaptive methods compute.
     */
    protected int mExtraArrowOffset = 0;
    /**
     * -1 means checkSpaceShadow derives the outline radius itself; any other value is used as is
     * and is also handed to the container.
     */
    protected int mCustomRadius = -1;
    protected boolean mNeedAddStateChangeListener = true;
    protected Context mContext;
    protected VTipsPopupWindowViewWrap viewWrap;
    /**
     * 184 dp by default; caps the height used for pinning side arrows and for sizing the scroll
     * view.
     */
    protected int mPopMaxHeight;
    /**
     * Set by getDefaultPopupMaxWidth; every width computed in the positioning methods is capped by
     * it.
     */
    protected int mPopMaxWidth;
    protected int borderMargin;
    protected int borderMarginSum;
    /**
     * Distance from the popup's side edge to the arrow tip for corner gravities. Being static, it
     * is overwritten by each construction and read by every instance.
     */
    protected static int DEF_ARROW_OFFSET;
    /**
     * Close listener saved by setCloseClickListener before any close button exists; the builders
     * install it in place of the default dismiss handler.
     */
    protected View.OnClickListener mClickListener;
    /**
     * True makes the adaptive methods use the anchor's position in its window; false makes them
     * use its position on screen.
     */
    private boolean mCalculateOnWindow = true;
    /**
     * True turns off the RTL anchor-width correction in showPointTo, adjustXOffsetForRtl and
     * updatePopupAdaptive.
     */
    private boolean mNotSubAnchorWidth = false;
    /**
     * Cached after the first successful lookup, so later checks only invoke it.
     */
    protected Method isFeatureSupportMethod;
    /**
     * Gates the immediate close triggered when the anchor or the popup's content window detaches;
     * false leaves closing to the caller.
     */
    private boolean mIsDismissPositively = true;
    /**
     * Read only when the root insets report a top inset of 0; then the status bar height is used
     * in its place.
     */
    private boolean mIsStatusBarShow = true;
    /**
     * When true, corner arrows close to the screen edge are pinned so the popup keeps the indent
     * from that edge even when the content already fits.
     */
    private boolean mAlwaysKeepSafeSpace = false;
    /**
     * Added to backgroundView for TOOL tips in checkSpaceShadow, so it runs on every layout of
     * that view. Each run looks up View's setLightSourceGeometry and setLightSourceAlpha by
     * reflection; if a lookup or call throws, the catch sets a resource elevation and an explicit
     * spot shadow colour instead.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                Class<?> viewCls = Class.forName("android.view.View");
                Method setLightSourceGeometryMethod = viewCls.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
                Method setLightSourceAlphaMethod = viewCls.getMethod("setLightSourceAlpha", float.class, float.class);
                // Elevation is set before the reflective calls, so it remains if a later invoke
                // throws and the catch then replaces it.
                v.setElevation(isFlipOutside ? 150 : 208);
                setLightSourceGeometryMethod.setAccessible(true);
                setLightSourceGeometryMethod.invoke(v, 0f, 0f, 10000f, 2650f);
                setLightSourceAlphaMethod.setAccessible(true);
                setLightSourceAlphaMethod.invoke(v, 0f, 0.13f);
                v.invalidate();
            } catch (Exception e) {
                v.setElevation(VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
                v.setOutlineSpotShadowColor(Color.parseColor("#64000000"));
                VLogUtils.e(TAG, "setLightSourceGeometry: ", e);
            }
        }
    };
    /**
     * Integer.MAX_VALUE means no cap; setTextMaxWidth and the flex methods take the smaller of
     * this and the computed width.
     */
    protected int mCustomTextMaxWidth = Integer.MAX_VALUE;
    /**
     * Keeps both buttons in one row in calButtonLayoutRule even when they are wider than the text.
     */
    protected boolean mForceButtonHorizontal = false;
    /**
     * Added to the anchor by the show and update methods. It removes itself on the first detach,
     * so each registration fires once, then closes the window without the exit animation when
     * mIsDismissPositively is true.
     */
    protected final View.OnAttachStateChangeListener rootAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            if (mIsDismissPositively) {
                dismissImmediately();
            }
        }
    };

    /**
     * Bound to the main looper, so a delayed close always runs dismiss on the UI thread whichever
     * thread sent the message.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            if (msg.what == CLOSE_POPUP) {
                dismiss();
            }
        }
    };


    /**
     * Builds the container and its arrow layout, sets the window to wrap content,
     * outside-touchable and non-focusable with no window animation (the class runs its own
     * animators), then fixes the size limits in pixels. At density 3 this gives mPopMaxHeight 552
     * px, borderMargin 75 px and borderMarginSum 150 px.
     */
    public VBaseTipsPopupWindow(Context context) {
        VLogUtils.d("vtipspopupwindow_6.0.0.12", "new instance");
        mContext = context;
        isFlipOutside = isFlipOutsideScreen(context);
        mContentView = new VTipsContainer(context);
        VTips = mContentView.getVTips();
        mVTipsContent = mContentView.getVTipsContent();
        VTips.setContentBackground();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(false);
        setContentView(mContentView);
        setAnimationStyle(0);
        // 15 dp only when isOverSeas() is true and isGreaterThanVos5_0 is false, else 28 dp; at
        // density 3 that is 45 px or 84 px.
        DEF_ARROW_OFFSET = dp2Px(mContext, (VReflectionUtils.isOverSeas() && !VRomVersionUtils.isGreaterThanVos5_0(mContext))
                ? 15 : 28);
        mPopMaxHeight = dp2Px(mContext, 184);
        // Computed after mContext is set, because the dp conversion reads its display metrics.
        mPopMaxWidth = getDefaultPopupMaxWidth();
        borderMargin = dp2Px(mContext, 25);
        borderMarginSum = dp2Px(mContext, 50);
    }

    /**
     * Only stores the width; it takes effect when a help or tool builder runs afterwards.
     */
    public VBaseTipsPopupWindow(Context context, int textMaxWidth) {
        this(context);
        mTextMaxWidth = textMaxWidth;
    }

    /**
     * True only when VDeviceUtils.isFlip() holds and the first display returned has id
     * DEFAULT_DISPLAY + 1. A missing service, an empty display array or any other exception yields
     * false.
     */
    private boolean isFlipOutsideScreen(Context context) {
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            return VDeviceUtils.isFlip() && displayManager.getDisplays(null)[0].getDisplayId() == Display.DEFAULT_DISPLAY + 1;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * RTL 下根据锚点宽度修正横向偏移
     */
    private int adjustXOffsetForRtl(int anchorWidth, int xOffset) {
        // Applies only when isOverSeas() is false, mNotSubAnchorWidth and mIsForceRtlDisabled are
        // false, and the configuration is RTL; mIsRtlDisabled is not read. Example: anchorWidth
        // 100 and xOffset 100 give 0; with mRefreshPopupWidth and getWidth() 300 they give 100 +
        // 200 = 300.
        if (!VReflectionUtils.isOverSeas() && !mNotSubAnchorWidth && !mIsForceRtlDisabled && getRealRtlState(mContext)) {
            if (!mRefreshPopupWidth) {
                xOffset -= anchorWidth;
            } else {
                xOffset += getWidth() - anchorWidth;
            }
        }
        return xOffset;
    }

    /**
     * Chooses a stacked or side-by-side button row by measuring the text and both buttons. Example
     * at density 3: buttons of 90 and 80 px plus 30 px (10 dp) make 200, which exceeds a 180 px
     * text, so the buttons stack; with a 220 px text they share a row. The show methods call this
     * before showing, so the choice uses the current text.
     */
    private void calButtonLayoutRule() {
        if (viewWrap == null) {
            return;
        }
        LinearLayout buttonLayout = viewWrap.getButtonLayout();
        if (buttonLayout != null) {
            // UNSPECIFIED lets each view report its natural single-line width, bounded only by any
            // max width already set on it.
            int widthMeasSec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasSec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            if (viewWrap.getTextTv() != null) {
                viewWrap.getTextTv().measure(widthMeasSec, heightMeasSec);
            }
            if (viewWrap.getMainButtonTv() != null) {
                viewWrap.getMainButtonTv().measure(widthMeasSec, heightMeasSec);
            }
            if (viewWrap.getSecondaryButtonTv() != null) {
                viewWrap.getSecondaryButtonTv().measure(widthMeasSec, heightMeasSec);
            }
            // A missing button counts as width 0.
            int totalWidth = (viewWrap.getMainButtonTv() == null ? 0 : viewWrap.getMainButtonTv().getMeasuredWidth()) + (viewWrap.getSecondaryButtonTv() == null ? 0 : viewWrap.getSecondaryButtonTv().getMeasuredWidth());
            //按钮总宽度超过文本宽度时竖直排列，否则水平排列
            if (totalWidth + dp2Px(mContext, 10) > viewWrap.getTextTv().getMeasuredWidth() && !mForceButtonHorizontal) {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                if (viewWrap.getSecondaryButtonTv() != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewWrap.getSecondaryButtonTv().getLayoutParams();
                    // Stacked buttons need no start gap; the bottom margin is added only when the
                    // secondary button is visible.
                    lp.setMarginStart(0);
                    if (viewWrap.getSecondaryButtonTv().getVisibility() == View.VISIBLE) {
                        VViewUtils.setMarginBottom(viewWrap.getButtonLayout(), dp2Px(mContext, 12));
                    }
                    viewWrap.getSecondaryButtonTv().setLayoutParams(lp);
                }
            } else {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                if (viewWrap.getSecondaryButtonTv() != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewWrap.getSecondaryButtonTv().getLayoutParams();
                    // One margin resource serves both as the gap between the buttons and as the
                    // row's bottom margin.
                    int margin = VResUtils.getDimensionPixelSize(mContext, VReflectionUtils.isOverSeas() ? R.dimen.torviria_vtipspopupwindow_help_tips_button_margin_vos7_0 : R.dimen.torviria_vtipspopupwindow_help_tips_button_margin_rom14_0);
                    lp.setMarginStart(margin);
                    VViewUtils.setMarginBottom(viewWrap.getButtonLayout(), margin);
                    viewWrap.getSecondaryButtonTv().setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Adds a layout listener to the text view that aligns the side icons with its line count: the
     * close image moves to the top once the text wraps to two lines and is centred otherwise; on
     * isDomesticStyle15 the leading icon moves to the top only from three lines. Each call adds
     * another listener, and getCloseImage must be non-null by the time layout runs.
     */
    private void calTitleTextRule() {
        if (viewWrap == null) {
            return;
        }
        viewWrap.getTextTv().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (viewWrap.getTextTv().getLineCount() > 1) {
                    ((LinearLayout.LayoutParams) viewWrap.getCloseImage().getLayoutParams()).gravity = Gravity.TOP;
                } else {
                    ((LinearLayout.LayoutParams) viewWrap.getCloseImage().getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                }
                // The icon is optional; layouts without it skip this block.
                if (VRomVersionUtils.isDomesticStyle15(mContext)) {
                    if (viewWrap.getIconImage() != null) {
                        if (viewWrap.getTextTv().getLineCount() > 2) {
                            ((LinearLayout.LayoutParams) viewWrap.getIconImage().getLayoutParams()).gravity = Gravity.TOP;
                        } else {
                            ((LinearLayout.LayoutParams) viewWrap.getIconImage().getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                        }
                    }
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel for positive values: at density 2.75, 28 dp gives 28 × 2.75 +
     * 0.5 = 77.5, truncated to 77.
     */
    public static int dp2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only a VFastScrollView gets a scrollbar; a plain ScrollView or null passes through
     * untouched.
     */
    private void enableVerticalScrollBar(ScrollView scrollView) {
        if (scrollView instanceof VFastScrollView) {
            final VFastScrollView vFastScrollView = (VFastScrollView) scrollView;
            vFastScrollView.setScrollBarEnabled(true);
            if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                vFastScrollView.setScrollBarColor(VResUtils.getColor(mContext, R.color.torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_rom13_0));
            }
            // Showing the bar is posted to the view's queue rather than done inline.
            vFastScrollView.post(new Runnable() {
                @Override
                public void run() {
                    vFastScrollView.setScrollBarShow(true);
                }
            });
        }
    }

    /**
     * Traces the arrow shape for the outline: a line from one base corner to 3 px short of the
     * tip, an arc that rounds the tip, then a line to the other base corner. Despite its name,
     * radians holds the half-angle in degrees. Example: width 20 and height 10 give a 45°
     * half-angle, r = 3 / sin 45° ≈ 4.24 and h = 3 - (4.24 - 4.24 × cos 45°) ≈ 1.76; a top arrow's
     * arc box spans x ± 4.24 from y 1.76 and sweeps 90° from 225°.
     */
    private void fillArrowPath(Path path, PointF point, View contentView) {
        double radians = Math.toDegrees(Math.atan((float) getArrowWidth() / 2.0f / (float) getArrowHeight()));
        double sin = Math.sin(Math.toRadians(radians));
        double cos = Math.cos(Math.toRadians(radians));
        double r = 3.0f / sin;
        double h = 3.0f - (r - r * cos);
        // Tested as bit masks in this order, so a corner such as TOP | LEFT is drawn as a top
        // arrow.
        if ((mArrowGravity & Gravity.TOP) == Gravity.TOP) {
            // The base of a top arrow lies at y = arrow height, the line where the rounded body
            // starts.
            path.moveTo(point.x - ((float) getArrowWidth() / 2.0f), getArrowHeight());
            path.lineTo(point.x - 3, point.y + 3);
            path.arcTo((float) (point.x - r), (float) (h), (float) (point.x + r), (float) (h + r * 2), (float) (270 - radians), (float) (radians * 2), false);
            path.lineTo(point.x + 3, point.y + 3);
            path.lineTo(point.x + ((float) getArrowWidth() / 2.0f), getArrowHeight());
        } else if ((mArrowGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            // A bottom arrow's base lies arrow-height above the tip, which sits on the view's
            // bottom edge.
            path.moveTo(point.x - ((float) getArrowWidth() / 2.0f), point.y - getArrowHeight());
            path.lineTo(point.x - 3, point.y - 3);
            path.arcTo((float) (point.x - r), (float) (point.y - h - r * 2), (float) (point.x + r), (float) (point.y - h), (float) (90 - radians), (float) (radians * 2), false);
            path.lineTo(point.x + 3, point.y - 3);
            path.lineTo(point.x + ((float) getArrowWidth() / 2.0f), point.y - getArrowHeight());
        } else if ((mArrowGravity & Gravity.LEFT) == Gravity.LEFT) {
            path.moveTo(getArrowHeight(), point.y - ((float) getArrowWidth() / 2.0f));
            path.lineTo(point.x + 3, point.y - 3);
            path.arcTo((float) (point.x + h), (float) (point.y - r), (float) (point.x + h + r * 2), (float) (point.y + r), (float) (180 - radians), (float) (radians * 2), false);
            path.lineTo(point.x + 3, point.y + 3);
            path.lineTo(getArrowHeight(), point.y + ((float) getArrowWidth() / 2.0f));
        } else if ((mArrowGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            // Right arrows need the view width because their base sits arrow-height in from the
            // right edge.
            path.moveTo(contentView.getWidth() - getArrowHeight(), point.y - ((float) getArrowWidth() / 2.0f));
            path.lineTo(point.x - 3, point.y - 3);
            path.arcTo((float) (point.x - h - r * 2), (float) (point.y - r), (float) (point.x - h), (float) (point.y + r), (float) (-radians), (float) (radians * 2), false);
            path.lineTo(point.x - 3, point.y + 3);
            path.lineTo(contentView.getWidth() - getArrowHeight(), point.y + ((float) getArrowWidth() / 2.0f));
        }

    }

    /**
     * Picks a dp width by region and device form, then converts it: isOverSeas gives 510 dp on a
     * fold, else 340; otherwise 438 on a pad, else 312. At density 3, 312 dp is 936 px.
     */
    private int getDefaultPopupMaxWidth() {
        int dpMaxWidth = 312;
        if (VReflectionUtils.isOverSeas()) {
            dpMaxWidth = VDeviceUtils.isFold() ? 510 : 340;
        } else {
            dpMaxWidth = VDeviceUtils.isPad() ? 438 : 312;
        }
        return dp2Px(mContext, dpMaxWidth);
    }

    /**
     * Reads the configuration directly and ignores mIsRtlDisabled and mIsForceRtlDisabled; isRtl
     * is the variant that honours them. A null context reads as LTR.
     */
    private boolean getRealRtlState(Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * Clamps the system level to mMaxFilletLevel before mapping it. With the default cap of 2,
     * level 3 becomes 2 and gives 17 dp, level 0 gives 4 dp, and level 1 or any other value,
     * negatives included, gives 12 dp. Case 3 is reachable only when the cap is 3 or more.
     */
    private int getSystemRadius() {
        int radiusLevel = VThemeIconUtils.getSystemFilletLevel();
        if (radiusLevel > mMaxFilletLevel) {
            radiusLevel = mMaxFilletLevel;
        }
        switch (radiusLevel) {
            case 3:
                return dp2Px(mContext, 24);
            case 2:
                return dp2Px(mContext, 17);
            case 0:
                return dp2Px(mContext, 4);
            default:
                return dp2Px(mContext, 12);
        }
    }

    /**
     * 判断是否支持Space
     */
    private boolean isSpaceShadowSupport() {
        // Any failure, from a missing class to a non-boolean result, is logged and reported as
        // false.
        boolean result = false;
        try {
            if (isFeatureSupportMethod == null) {
                //通过反射获取Method
                Class<?> clazz = Class.forName("android.util.FtFeature");
                isFeatureSupportMethod = clazz.getDeclaredMethod("isFeatureSupport", String.class);
                isFeatureSupportMethod.setAccessible(true);
            }
            result = (boolean) isFeatureSupportMethod.invoke(null, new Object[]{SPACE_FEATURE});
        } catch (Exception e) {
            VLogUtils.e(TAG, "isFeatureSupport failed: " + e.toString());
        }
        return result;
    }

    /**
     * Leaves room for icons and padding by subtracting the wrapper's width used. Example: a 936 px
     * limit, 201 px used and no custom cap give a text max width of 735 px. Without a wrapper or
     * text view it does nothing.
     */
    private void setTextMaxWidth(int popMaxWidth) {
        if (viewWrap != null && viewWrap.getTextTv() != null) {
            viewWrap.getTextTv().setMaxWidth(Math.min(mCustomTextMaxWidth, popMaxWidth - viewWrap.getWidthUsed()));
        }
    }

    /**
     * isOverSeas() builds get a custom weight of 500; the rest use setTextWeight60.
     */
    private void setTipsTextWeight(TextView view) {
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(view, 500);
        } else {
            VTextWeightUtils.setTextWeight60(view);
        }
    }

    /**
     * 通用方法，传入内容视图，提示框展示内容由该视图确定
     */
    public View addView(View contentView) {
        // Replaces any earlier content, then gives the container the fillet cap, tip type and
        // current viewWrap, so a wrapper must be assigned before this call for the container to
        // receive it. HELP tips get a transparent window background and no elevation; TOOL tips
        // get a coloured background on API 34+, or below that a drawable that paints only
        // transparent pixels, plus a resource elevation; any other type leaves both alone.
        mVTipsContent.removeAllViews();
        mVTipsContent.addView(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setMaxFilletLevel(mMaxFilletLevel);
        mContentView.setTipType(mTipType);
        mContentView.setViewWrap(viewWrap);
        switch (mTipType) {
            case TIP_TYPE_HELP:
                // The bubble's look comes from the container, so the window background stays
                // transparent and unelevated.
                setBackgroundDrawable(new ColorDrawable(0));
                setElevation(0);
                setImportantForAccessibilityNoHide();
                break;
            case TIP_TYPE_TOOL:
                if (supportSpaceAndClipPath()) {
                    setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0)));
                } else {
                    // The overridden draw fills the bounds with a transparent paint, so the colour
                    // passed in is never painted by this drawable.
                    setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_shadow_color_rom_14_0)) {
                        @Override
                        public void draw(Canvas canvas) {
                            Rect bounds = getBounds();
                            Paint paint = new Paint();
                            paint.setColor(Color.TRANSPARENT);
                            canvas.drawRect(bounds, paint);
                        }
                    });
                }
                setElevation(VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
                // Only isDomesticStyle tool tips hide their descendants;
                // setImportantForAccessibilityNoHide then acts only for HELP types, so this call
                // has no effect for TOOL tips.
                if (VRomVersionUtils.isDomesticStyle(mContext)) {
                    setImportantForAccessibilityNoHide();
                }
                break;
        }
        // Applied after each content change so flags set before the builder reach the new
        // container state.
        mContentView.setFollowSystemColor(mFollowSystemColor);
        mContentView.setFollowSystemRadius(mFollowSystemRadius);
        return contentView;
    }

    /**
     * Called by each show method before the window is created. The listener lives on the content
     * view's tree, so it hears when the popup's own window attaches and detaches; it removes
     * itself on detach, so each show registers a fresh one.
     */
    public void addViewTreeObserver() {
        mObserver = mContentView.getViewTreeObserver();
        mOnWindowAttachListener = new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {
                // The content view's parent is the window-level view the platform wraps it in;
                // this is the view later scaled, faded and clipped.
                backgroundView = (View) mContentView.getParent();
                if (backgroundView != null) {
                    if (mTipType == TIP_TYPE_TOOL) {
                        // TOOL tips start fully transparent so nothing is drawn before the delayed
                        // enter animation fades them in.
                        backgroundView.setAlpha(0);
                        checkSpaceShadow(backgroundView);
                    }
                }
                // The enter animation is started 36 ms after attach rather than inline.
                mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prepareEnterAnimation();
                    }
                }, 36);
            }

            @Override
            public void onWindowDetached() {
                // Removing the listener first lets a later show register its own without
                // duplicates.
                mContentView.getViewTreeObserver().removeOnWindowAttachListener(mOnWindowAttachListener);
                if (mIsDismissPositively) {
                    dismissImmediately();
                }
            }
        };
        mObserver.addOnWindowAttachListener(mOnWindowAttachListener);
    }
    /**
     * Moves the tip point along its edge by mArrowTopOffset and returns the same object it was
     * given. Example: TOP on a 300 px view puts the tip at x 150; an offset of -40 moves it to
     * 110. Gravities not listed come back unchanged.
     */
    public PointF adjustArrowTopPointWithOffset(PointF point) {
        switch (mArrowGravity) {
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
                point.x += mArrowTopOffset;
                break;
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                point.x += mArrowTopOffset;
                break;
            case Gravity.LEFT:
            case Gravity.RIGHT:
                point.y += mArrowTopOffset;
                break;
        }
        return point;
    }

    /**
     * Does nothing before backgroundView exists or below API 34. Otherwise it chooses a radius and
     * installs an outline provider, which the platform calls whenever the outline is refreshed,
     * then clips the view to that outline. TOOL tips also get the light-source listener.
     */
    public void checkSpaceShadow(View view) {
        if (backgroundView == null) {
            return;
        }
        if (supportSpaceAndClipPath()) {
            if (mTipType == TIP_TYPE_TOOL) {
                view.addOnLayoutChangeListener(layoutChangeListener);
            }

            // Radius precedence: mCustomRadius when set, else the system fillet when following the
            // system on a new enough ROM, else this 12 dp default.
            int radius = dp2Px(mContext, 12);
            //自定义圆角
            if (mCustomRadius != -1) {
                radius = mCustomRadius;
            } else if (mFollowSystemRadius && (VRomVersionUtils.isGreaterThanVos6_0(mContext) || VRomVersionUtils.getMergedRomVersion(mContext) >= 14.0f)) {
                // On isDomesticStyle15 the radius comes from getFilletByStyle; otherwise
                // getSystemRadius supplies it, both bounded by mMaxFilletLevel.
                if (VRomVersionUtils.isDomesticStyle15(mContext)) {
                    radius = VThemeIconUtils.getFilletByStyle(mContext, 100, mFollowSystemRadius, mMaxFilletLevel);
                } else {
                    radius = getSystemRadius();
                }
            }
            final int finalRadius = radius;
            // The outline is the union of a rounded body and the arrow. The body gives up
            // arrow-height pixels on the arrow side: for a bottom arrow on a 300 × 120 view with a
            // 12 px arrow it spans 0,0 to 300,108. An unmatched gravity leaves both paths empty.
            backgroundView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View outlineView, Outline outline) {
                    // Includes mArrowTopOffset, so the clipped arrow follows setArrowOffset.
                    PointF arrowPoint = getArrowTopPoint(outlineView);
                    //创建圆角
                    Path radiusPath = new Path();
                    Path arrowPath = new Path();
                    switch (mArrowGravity) {
                        case Gravity.BOTTOM:
                        case Gravity.BOTTOM | Gravity.LEFT:
                        case Gravity.BOTTOM | Gravity.RIGHT:
                            RectF bottomRectF = new RectF(0, 0, outlineView.getWidth(), outlineView.getHeight() - getArrowHeight());
                            radiusPath.addRoundRect(bottomRectF, finalRadius, finalRadius, Path.Direction.CW);
                            fillArrowPath(arrowPath, arrowPoint, outlineView);
                            break;
                        case Gravity.TOP:
                        case Gravity.TOP | Gravity.LEFT:
                        case Gravity.TOP | Gravity.RIGHT:
                            RectF TopRectF = new RectF(0, getArrowHeight(), outlineView.getWidth(), outlineView.getHeight());
                            radiusPath.addRoundRect(TopRectF, finalRadius, finalRadius, Path.Direction.CW);
                            fillArrowPath(arrowPath, arrowPoint, outlineView);
                            break;
                        case Gravity.LEFT:
                            RectF leftRectF = new RectF(getArrowHeight(), 0, outlineView.getWidth(), outlineView.getHeight());
                            radiusPath.addRoundRect(leftRectF, finalRadius, finalRadius, Path.Direction.CW);
                            fillArrowPath(arrowPath, arrowPoint, outlineView);
                            break;
                        case Gravity.RIGHT:
                            RectF rightRectF = new RectF(0, 0, outlineView.getWidth() - getArrowHeight(), outlineView.getHeight());
                            radiusPath.addRoundRect(rightRectF, finalRadius, finalRadius, Path.Direction.CW);
                            fillArrowPath(arrowPath, arrowPoint, outlineView);
                            break;
                    }
                    //将路径闭合
                    arrowPath.close();
                    //合并路径
                    radiusPath.op(arrowPath, Path.Op.UNION);
                    outline.setPath(radiusPath);
                }
            });
            // Without this the outline would only shape the shadow; with it the content is cut to
            // the body-and-arrow shape.
            backgroundView.setClipToOutline(true);
        }
    }

    /**
     * Starts the exit animation instead of closing at once. It is ignored when not showing,
     * already exiting or without VTips; the flag is set before the animation, so repeated calls
     * during it do nothing. A pending delayed close is dropped because this call takes its place.
     */
    @Override
    public void dismiss() {
        if (isShowing() && !mIsExitAnimation && VTips != null) {
            mIsExitAnimation = true;
            mHandler.removeMessages(CLOSE_POPUP);
            exitAnimation();
        }

    }

    /**
     * Replaces any pending delayed close, so only the latest delay counts. Example:
     * dismissDelay(3000) followed by dismissDelay(1000) closes about one second after the second
     * call.
     */
    public void dismissDelay(long offset) {
        mHandler.removeMessages(CLOSE_POPUP);
        mHandler.sendEmptyMessageDelayed(CLOSE_POPUP, offset);
    }

    /**
     * Goes straight to PopupWindow.dismiss, skipping the exit animation and the guards in dismiss;
     * the animation flags are left as they are.
     */
    public void dismissImmediately() {
        super.dismiss();
    }

    /**
     * Grows backgroundView from 80 % scale and transparent to full size and opaque over 300 ms,
     * pivoting on the arrow tip so the bubble grows out of the arrow. With the global animator
     * scale at "0" or mShowAnimDisable set, it makes everything visible at once. The animated path
     * clears mIsEnterAimation on end or cancel and announces only on end; the immediate path
     * clears and announces directly.
     */
    public void enterAnimation() {
        if (!isAnimatorDurationScaleDisable() && !mShowAnimDisable) {
            if (backgroundView == null) {
                return;
            }

            // Clearing the exit flag here lets a dismiss that arrives during the enter animation
            // go ahead.
            mIsExitAnimation = false;

            // Read from VTips, so the pivot includes the arrow offset as that layout knows it.
            PointF arrowPoint = VTips.getArrowTopPoint();
            backgroundView.setPivotX(arrowPoint.x);
            backgroundView.setPivotY(arrowPoint.y);

            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(300);
            animator.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.3f, 1.0f));
            animator.setRepeatCount(0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float scale = (Float) animator.getAnimatedValue();
                    // Example: at animated value 0.5 the scale is 0.5 × 0.2 + 0.8 = 0.9, the view
                    // alpha 0.5 and the content background alpha 127.
                    backgroundView.setScaleX(scale * 0.2f + 0.8f);
                    backgroundView.setScaleY(scale * 0.2f + 0.8f);
                    backgroundView.setAlpha(scale);

                    // The content area's background drawable is faded in step and must exist, as
                    // it is used without a check.
                    Drawable background = mVTipsContent.getBackground();
                    background.setAlpha((int) (scale * 0xFF));
                    background.invalidateSelf();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                    VTips.setVisibility(View.VISIBLE);
                    if (backgroundView != null) {
                        // Alpha is forced to 0 at the start so the first frame is not drawn opaque
                        // before the first update.
                        backgroundView.setAlpha(0.0f);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    mIsEnterAimation = false;
                    // After the animation a TOOL tip takes accessibility focus and uses its text
                    // as the content description.
                    if (mTipType == TIP_TYPE_TOOL) {
                        if (mContentView != null && viewWrap != null && viewWrap.getTextTv() != null) {
                            mContentView.requestAccessibilityFocus();
                            mContentView.setFocusable(true);
                            mContentView.setContentDescription(viewWrap.getTextTv().getText());
                        }
                    }
                    trySendAccessibilityEvent();
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                    mIsEnterAimation = false;
                }
            });
            animator.start();
        } else {
            // No animation: the enter flag is cleared and the tip shown at full opacity straight
            // away.
            mIsEnterAimation = false;
            if (VTips != null) {
                VTips.setVisibility(View.VISIBLE);
            }
            if (backgroundView != null) {
                backgroundView.setAlpha(1);
            }
            trySendAccessibilityEvent();
        }
    }

    /**
     * Reverses the enter animation with its own curve: the value runs 1 → 0 over 300 ms, shrinking
     * to 80 % and fading out around the arrow tip, and the window closes when it ends or is
     * cancelled. Only the global animator setting is checked here; mShowAnimDisable affects the
     * enter side alone.
     */
    public void exitAnimation() {
        if (isAnimatorDurationScaleDisable()) {
            // The flag is cleared after closing so a new show can proceed.
            super.dismiss();
            mIsExitAnimation = false;
        } else {
            if (backgroundView == null) {
                return;
            }
            PointF arrowPoint = VTips.getArrowTopPoint();
            backgroundView.setPivotX(arrowPoint.x);
            backgroundView.setPivotY(arrowPoint.y);

            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);

            animator.setDuration(300);
            animator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
            animator.setRepeatCount(0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float scale = (Float) animator.getAnimatedValue();
                    backgroundView.setScaleX(scale * 0.2f + 0.8f);
                    backgroundView.setScaleY(scale * 0.2f + 0.8f);
                    backgroundView.setAlpha(scale);

                    Drawable background = mVTipsContent.getBackground();
                    background.setAlpha((int) (scale * 0xFF));
                    background.invalidateSelf();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // Calls the superclass directly because the overridden dismiss would reject
                    // the call while mIsExitAnimation is still true.
                    VBaseTipsPopupWindow.super.dismiss();
                    // VTips is hidden so a later show starts invisible until the enter animation's
                    // start makes it visible.
                    VTips.setVisibility(View.INVISIBLE);
                    mIsExitAnimation = false;
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                    VBaseTipsPopupWindow.super.dismiss();
                    VTips.setVisibility(View.INVISIBLE);
                    mIsExitAnimation = false;
                }
            });
            // Clearing the enter flag here lets the next show proceed once this dismissal has
            // finished.
            mIsEnterAimation = false;
            animator.start();
        }
    }

    /**
     * Delegates to VTips and returns 0 before it exists; offsets, outlines and scroll limits read
     * the arrow height through here.
     */
    public int getArrowHeight() {
        if (VTips != null) {
            return VTips.getArrowHeight();
        }
        return 0;
    }

    /**
     * Tip position in the given view's coordinates: the base point from obtainArrowTopPoint plus
     * mArrowTopOffset.
     */
    public PointF getArrowTopPoint(View contentView) {
        PointF point = obtainArrowTopPoint(contentView);
        return adjustArrowTopPointWithOffset(point);
    }

    public int getArrowWidth() {
        if (VTips != null) {
            return VTips.getArrowWidth();
        }
        return 0;
    }

    /**
     * Returns a new Size built from VTips's values, or null when VTips is absent.
     */
    public Size getContentSize() {
        if (VTips != null) {
            Size size = VTips.getContentSize();
            int height = size.getHeight();
            int width = size.getWidth();
            size = new Size(width, height);
            return size;
        }
        return null;
    }

    public int getPopMaxWidth() {
        return mPopMaxWidth;
    }

    public View getTipContentView() {
        return mVTipsContent;
    }

    public VTipsLayout getVTipsLayout() {
        return VTips;
    }
    public VTipsPopupWindowViewWrap getViewWrap() {
        return viewWrap;
    }

    public boolean isAnimatorDurationScaleDisable() {
        return TextUtils.equals(ANIMATION_OFF_VALUE, Settings.Global.getString(mContext.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE));
    }

    /**
     * Like getRealRtlState but false when mIsRtlDisabled or mIsForceRtlDisabled is set;
     * setArrowGravity uses it to mirror sides.
     */
    public boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }
        return !mIsRtlDisabled && !mIsForceRtlDisabled && getRealRtlState(context);
    }

    /**
     * Base tip position before any offset: the edge midpoint for TOP, BOTTOM, LEFT and RIGHT, and
     * DEF_ARROW_OFFSET in from the side for corners. Example: TOP | RIGHT on a 300 px wide view
     * with an 84 px offset gives x 216, y 0. Unlisted gravities leave the point at 0,0.
     */
    public PointF obtainArrowTopPoint(View contentView) {
        PointF point = new PointF(0f, 0f);

        int width = contentView.getWidth();
        int height = contentView.getHeight();

        switch (mArrowGravity) {
            case Gravity.LEFT:
                point.x = 0;
                point.y = height / 2.0f;
                break;

            case Gravity.RIGHT:
                point.x = width;
                point.y = height / 2.0f;
                break;

            case Gravity.TOP | Gravity.LEFT:
                point.x = DEF_ARROW_OFFSET;
                point.y = 0;
                break;

            case Gravity.TOP:
                point.x = width / 2.0f;
                point.y = 0;
                break;

            case Gravity.TOP | Gravity.RIGHT:
                point.x = width - DEF_ARROW_OFFSET;
                point.y = 0;
                break;

            case Gravity.BOTTOM | Gravity.LEFT:
                point.x = DEF_ARROW_OFFSET;
                point.y = height;
                break;

            case Gravity.BOTTOM:
                point.x = width / 2.0f;
                point.y = height;
                break;

            case Gravity.BOTTOM | Gravity.RIGHT:
                point.x = width - DEF_ARROW_OFFSET;
                point.y = height;
                break;
        }

        return point;
    }

    /**
     * Called from the delayed attach runnable; it only forwards to enterAnimation.
     */
    public void prepareEnterAnimation() {
        enterAnimation();
    }

    /**
     * Read only by the corner cases of showPointToAdaptive.
     */
    public void setAlwaysKeepSafeSpace(boolean alwaysKeepSafeSpace) {
        mAlwaysKeepSafeSpace = alwaysKeepSafeSpace;
    }

    /**
     * Converts relative gravities to absolute sides and stores the result here and in VTips.
     * LEFT/START, RIGHT/END, BOTTOM | RIGHT/END and the TOP or BOTTOM START/END corners are
     * mirrored when isRtl is true; TOP | LEFT, TOP | RIGHT, BOTTOM | LEFT and every other value
     * are stored unchanged. Example: START under RTL stores RIGHT. Set it before showing, since
     * positioning and the outline read mArrowGravity.
     */
    public void setArrowGravity(int arrowGravity) {
        switch (arrowGravity) {
            case Gravity.LEFT:
            case Gravity.START:
                if (isRtl(mContext)) {
                    mArrowGravity = Gravity.RIGHT;
                    VTips.setArrowGravity(Gravity.RIGHT);
                } else {
                    mArrowGravity = Gravity.LEFT;
                    VTips.setArrowGravity(Gravity.LEFT);
                }
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                if (isRtl(mContext)) {
                    mArrowGravity = Gravity.LEFT;
                    VTips.setArrowGravity(Gravity.LEFT);
                } else {
                    mArrowGravity = Gravity.RIGHT;
                    VTips.setArrowGravity(Gravity.RIGHT);
                }
                break;
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.END:
                if (isRtl(mContext)) {
                    mArrowGravity = Gravity.BOTTOM | Gravity.LEFT;
                    VTips.setArrowGravity(Gravity.BOTTOM | Gravity.LEFT);
                } else {
                    mArrowGravity = Gravity.BOTTOM | Gravity.RIGHT;
                    VTips.setArrowGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }
                break;
            case Gravity.TOP | Gravity.START:
                if (isRtl(mContext)) {
                    mArrowGravity = Gravity.TOP | Gravity.RIGHT;
                    VTips.setArrowGravity(Gravity.TOP | Gravity.RIGHT);
                } else {
                    mArrowGravity = Gravity.TOP | Gravity.LEFT;
                    VTips.setArrowGravity(Gravity.TOP | Gravity.LEFT);
                }
                break;
            case Gravity.TOP | Gravity.END:
                if (isRtl(mContext)) {
                    mArrowGravity = Gravity.TOP | Gravity.LEFT;
                    VTips.setArrowGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    mArrowGravity = Gravity.TOP | Gravity.RIGHT;
                    VTips.setArrowGravity(Gravity.TOP | Gravity.RIGHT);
                }
                break;
            case Gravity.BOTTOM | Gravity.START:
                if (isRtl(mContext)) {
                    mArrowGravity = Gravity.BOTTOM | Gravity.RIGHT;
                    VTips.setArrowGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else {
                    mArrowGravity = Gravity.BOTTOM | Gravity.LEFT;
                    VTips.setArrowGravity(Gravity.BOTTOM | Gravity.LEFT);
                }
                break;
            default:
                mArrowGravity = arrowGravity;
                if (VTips != null) {
                    VTips.setArrowGravity(arrowGravity);
                }
                break;
        }
    }

    public void setArrowHeight(int arrowHeight) {
        if (VTips != null) {
            VTips.setArrowHeight(arrowHeight);
        }
    }

    /**
     * Stores the offset for the outline and the tip point and forwards it to VTips; the adaptive
     * methods call this on every run, replacing any earlier value.
     */
    public void setArrowOffset(int yOffset) {
        mArrowTopOffset = yOffset;
        if (VTips != null) {
            VTips.setArrowOffset(mArrowTopOffset);
        }
    }

    public void setArrowWidth(int arrowWidth) {
        if (VTips != null) {
            VTips.setArrowWidth(arrowWidth);
        }
    }

    /**
     * Applies the colour to both the arrow layout and the container.
     */
    public void setBackgroundColor(int color) {
        if (VTips != null) {
            VTips.setBackgroundColor(color);
        }
        mContentView.setBackgroundColor(color);
    }

    public void setBorderView(View borderView) {
        mBorderView = borderView;
    }

    /**
     * 设置带按钮图标的文本提示
     *
     * @param label              提示文本
     */
    @Deprecated
    public View setButtonText(String label) {
        // Inflates the button-text layout, puts the label into its text view with link handling
        // and installs it. It returns the image view rather than the inflated root, and leaves the
        // window non-focusable and not outside-touchable.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getCommonButtonTextLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        TextView text = contentView.findViewById(R.id.tips_text);
        ImageView iconImg = (ImageView) contentView.findViewById(R.id.tips_img);
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(label);
        }
        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setTextTv(text);
        setFocusable(false);
        setOutsideTouchable(false);
        addView(contentView);
        return iconImg;
    }

    public void setCalculateOnWindow(boolean calculateOnWindow) {
        mCalculateOnWindow = calculateOnWindow;
    }

    /**
     * 设置关闭点击监听；关闭按钮尚未创建时先保存，创建提示内容时使用
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        // A listener set before any builder runs is kept in mClickListener and used by the next
        // builder. Once a close image exists the listener is attached directly and not stored, so
        // a builder run afterwards goes back to the default dismiss handler.
        if (viewWrap != null && viewWrap.getCloseImage() != null) {
            viewWrap.getCloseImage().setOnClickListener(listener);
        } else {
            mClickListener = listener;
        }
    }

    /**
     * Without a close image yet, the drawable goes to the container instead.
     */
    public void setCloseImageDrawable(Drawable drawable) {
        if (viewWrap != null && viewWrap.getCloseImage() != null) {
            viewWrap.getCloseImage().setImageDrawable(drawable);
        } else {
            mContentView.setCloseImageDrawable(drawable);
        }
    }

    /**
     * Takes precedence over the system radius in checkSpaceShadow; passing -1 returns to the
     * derived radius.
     */
    public void setCustomRadius(int customRadius) {
        mCustomRadius = customRadius;
        if (mContentView != null) {
            mContentView.setCustomRadius(customRadius);
        }
    }
    /**
     * Governs both the anchor-detach and the window-detach listeners.
     */
    public void setDismissPositively(boolean dismissPositively) {
        mIsDismissPositively = dismissPositively;
    }

    public void setExtraArrowOffset(int offset) {
        mExtraArrowOffset = offset;
    }

    public void setFollowSystemColor(boolean followSystem) {
        mFollowSystemColor = followSystem;
        mContentView.setFollowSystemColor(mFollowSystemColor);
    }

    /**
     * Stored here and pushed to the container; checkSpaceShadow also reads it when choosing the
     * outline radius.
     */
    public void setFollowSystemFillet(boolean followSystemRadius) {
        mFollowSystemRadius = followSystemRadius;
        mContentView.setFollowSystemRadius(mFollowSystemRadius);
    }

    /**
     * Same effect as setFollowSystemFillet.
     */
    @Deprecated
    public void setFollowSystemRadius(boolean follow) {
        mFollowSystemRadius = follow;
        mContentView.setFollowSystemRadius(mFollowSystemRadius);
    }

    public void setForceButtonHorizontal(boolean force) {
        mForceButtonHorizontal = force;
    }

    /**
     * Besides disabling RTL mirroring and offset correction, this makes later builders force LTR
     * on content_root_layout, so it must be set before a builder runs.
     */
    public void setForceRtlDisabled(boolean forceRtlDisabled) {
        mIsForceRtlDisabled = forceRtlDisabled;
    }

    /**
     * Builds a HELP tip: inflates the text layout with or without a scroll view, wires the close
     * button to mClickListener or to an animated dismiss, records the views and the width taken by
     * non-text parts in a new wrapper, and installs the content. Width used is 72 dp
     * (isDomesticStyle and isOverSeas), 67 dp (isDomesticStyle only) or 28 dp; at density 3, 67 dp
     * is 201 px subtracted from every later text width limit.
     */
    public VTipsPopupWindowViewWrap setHelpTips(CharSequence content, boolean needScrollBar) {
        mTipType = TIP_TYPE_HELP;

        int layoutId = VTipsPopupWindowUtils.getTextLayoutId(mContext, needScrollBar);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);

        View content_root_layout = contentView.findViewById(R.id.content_root_layout);
        if (mIsForceRtlDisabled) {
            if (content_root_layout != null) {
                content_root_layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        TextView text = contentView.findViewById(R.id.tips_text);
        // A constructor width becomes the custom cap, so later adaptive limits never widen the
        // text past it.
        if (mTextMaxWidth != -1) {
            mCustomTextMaxWidth = mTextMaxWidth;
            text.setMaxWidth(mTextMaxWidth);
        }
        setTipsTextWeight(text);
        ImageButton iconImg = (ImageButton) contentView.findViewById(R.id.tips_img);
        if (mClickListener != null) {
            iconImg.setOnClickListener(mClickListener);
        } else {
            iconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, iconImg, mTipType);

        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setCloseImage(iconImg);
        viewWrap.setTextTv(text);

        // Only the scrolling layout is searched for a scroll view; without one, showPointTo skips
        // the height clamp.
        if (needScrollBar) {
            ScrollView scrollView = contentView.findViewById(R.id.scroll_view);
            viewWrap.setScrollView(scrollView);
            enableVerticalScrollBar(scrollView);
        }
        int widthUsed;
        if (VRomVersionUtils.isDomesticStyle(mContext)) {
            if (VReflectionUtils.isOverSeas()) {
                widthUsed = 72;
            } else {
                widthUsed = 67;
            }
        } else {
            widthUsed = 28;
        }
        viewWrap.setWidthUsed(dp2Px(mContext, widthUsed));
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(content);
        }
        // Registered before addView so the first layout already aligns the icons.
        calTitleTextRule();
        VViewUtils.setClickAnimByTouchListener(iconImg);
        // Help tips leave the window non-focusable; tool tips make it focusable.
        setFocusable(false);
        addView(contentView);
        return viewWrap;
    }

    /**
     * Only HELP tips hide their descendants from accessibility; for any other type this does
     * nothing.
     */
    public void setImportantForAccessibilityNoHide() {
        if (mTipType == TIP_TYPE_HELP) {
            mContentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public void setIndentPadding(int indentPadding) {
        mIndentPadding = indentPadding;
    }

    public void setIsImmersion(boolean immersion) {
        mIsImmersion = immersion;
    }

    public void setIsStatusBarShow(boolean statusBarShow) {
        mIsStatusBarShow = statusBarShow;
    }

    public void setMaxFilletLevel(int maxFilletLevel) {
        this.mMaxFilletLevel = maxFilletLevel;
    }

    public void setNeedAddStateChangeListener(boolean b) {
        mNeedAddStateChangeListener = b;
    }

    /**
     * RTL 下不再按锚点宽度修正横向偏移
     */
    public void setNotSubAnchorWidth(boolean notSubAnchorWidth) {
        mNotSubAnchorWidth = notSubAnchorWidth;
    }

    public void setPopMaxHeight(int maxHeight) {
        this.mPopMaxHeight = maxHeight;
    }

    public void setRefreshPopupWidth(boolean refreshPopup) {
        mRefreshPopupWidth = refreshPopup;
    }

    public void setRtlDisabled(boolean isRtlDisabled) {
        this.mIsRtlDisabled = isRtlDisabled;
    }

    public void setShowAnimDisable(boolean disable) {
        mShowAnimDisable = disable;
    }

    public void setStrokeColor(int strokeColor) {
        if (VTips != null) {
            VTips.setStrokeColor(strokeColor);
        }
    }

    /**
     * 设置提示文本
     *
     * @param resId 传入string资源id
     */
    public View setText(int resId) {
        // Plain text tip without a close button; the tip type is not changed, so addView keeps
        // whatever background handling an earlier type chose. The new wrapper holds only the text
        // view.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getCommonContentTextLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        TextView text = (TextView) contentView.findViewById(R.id.tv_vtip);
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(resId);
        }
        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setTextTv(text);
        addView(contentView);
        return contentView;
    }

    public void setTextBtnColor(int color){
        mContentView.setTextBtnColor(color);
    }

    /**
     * Colours the current text view when the wrapper has one; otherwise the colour goes to the
     * container.
     */
    public void setTipTextColor(int color) {
        if (viewWrap != null && viewWrap.getTextTv() != null) {
            viewWrap.getTextTv().setTextColor(color);
        } else {
            mContentView.setTipTextColor(color);
        }
    }

    public void setTipType(int tipType) {
        this.mTipType = tipType;
    }

    /**
     * 展示提示框，包含文字，滚动条，关闭图标点击事件
     *
     * @param content            要显示的文本
     */
    public VTipsPopupWindowViewWrap setToolTips(CharSequence content) {
        // Builds a TOOL tip: the scrolling text layout, the fixed tool text colour, a resized
        // close button and a focusable window. Width used follows the same 72, 67 or 28 dp rule as
        // setHelpTips.
        mTipType = TIP_TYPE_TOOL;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getTextLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        View content_root_layout = contentView.findViewById(R.id.content_root_layout);
        if (mIsForceRtlDisabled) {
            if (content_root_layout != null) {
                content_root_layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        TextView text = contentView.findViewById(R.id.tips_text);
        ScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        if (mTextMaxWidth != -1) {
            mCustomTextMaxWidth = mTextMaxWidth;
            text.setMaxWidth(mTextMaxWidth);
        }
        setTipsTextWeight(text);
        // The tool colour overrides whatever the layout defines; the two-argument variant replaces
        // it again.
        text.setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
        ImageButton iconImg = (ImageButton) contentView.findViewById(R.id.tips_img);
        if (mClickListener != null) {
            iconImg.setOnClickListener(mClickListener);
        } else {
            iconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, iconImg, mTipType);
        // Only the height is changed, taken from the close image width dimension.
        VViewUtils.setHeight(iconImg, VResUtils.getDimensionPixelSize(mContext, VReflectionUtils.isOverSeas() ? R.dimen.torviria_vtipspopupwindow_close_image_width_vos7_0 : R.dimen.torviria_vtipspopupwindow_close_image_width_rom14_0));

        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setCloseImage(iconImg);
        viewWrap.setTextTv(text);
        viewWrap.setScrollView(scrollView);
        int widthUsed;
        if (VRomVersionUtils.isDomesticStyle(mContext)) {
            if (VReflectionUtils.isOverSeas()) {
                widthUsed = 72;
            } else {
                widthUsed = 67;
            }
        } else {
            widthUsed = 28;
        }
        viewWrap.setWidthUsed(dp2Px(mContext, widthUsed));

        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(content);
        VViewUtils.setClickAnimByTouchListener(iconImg);
        calTitleTextRule();
        // Focusable lets the tool tip receive the accessibility focus requested after the enter
        // animation.
        setFocusable(true);
        enableVerticalScrollBar(scrollView);
        addView(contentView);
        return viewWrap;
    }

    /**
     * 展示提示框，包含文字，滚动条，关闭图标点击事件
     *
     * @param content            要显示的文本
     * @param color              文字颜色
     */
    public VTipsPopupWindowViewWrap setToolTips(CharSequence content, int color) {
        // Same as setToolTips(content) but applies the given colour to both the container and the
        // text view, overriding the tool colour. The scrollbar is enabled before the text is set
        // here, whereas the single-argument form does it last.
        mTipType = TIP_TYPE_TOOL;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getTextLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        View content_root_layout = contentView.findViewById(R.id.content_root_layout);
        if (mIsForceRtlDisabled) {
            if (content_root_layout != null) {
                content_root_layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        TextView text = contentView.findViewById(R.id.tips_text);
        ScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        enableVerticalScrollBar(scrollView);
        if (mTextMaxWidth != -1) {
            mCustomTextMaxWidth = mTextMaxWidth;
            text.setMaxWidth(mTextMaxWidth);
        }
        setTipsTextWeight(text);
        text.setTextColor(mContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
        ImageButton iconImg = (ImageButton) contentView.findViewById(R.id.tips_img);
        if (mClickListener != null) {
            iconImg.setOnClickListener(mClickListener);
        } else {
            iconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, iconImg, mTipType);
        VViewUtils.setHeight(iconImg, VResUtils.getDimensionPixelSize(mContext, VReflectionUtils.isOverSeas() ? R.dimen.torviria_vtipspopupwindow_close_image_width_vos7_0 : R.dimen.torviria_vtipspopupwindow_close_image_width_rom14_0));

        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setCloseImage(iconImg);
        viewWrap.setTextTv(text);
        viewWrap.setScrollView(scrollView);
        int widthUsed;
        if (VRomVersionUtils.isDomesticStyle(mContext)) {
            if (VReflectionUtils.isOverSeas()) {
                widthUsed = 72;
            } else {
                widthUsed = 67;
            }
        } else {
            widthUsed = 28;
        }
        viewWrap.setWidthUsed(dp2Px(mContext, widthUsed));

        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(content);
        if (mContentView != null) {
            mContentView.setTipTextColor(color);
        }
        text.setTextColor(color);
        VViewUtils.setClickAnimByTouchListener(iconImg);
        calTitleTextRule();
        setFocusable(true);
        addView(contentView);
        return viewWrap;
    }

    public void setTopBottomSafeSpace(int topBottomSafeSpace) {
        this.mTopBottomSafeSpace = topBottomSafeSpace;
    }
    public void setViewWrap(VTipsPopupWindowViewWrap viewWrap) {
        this.viewWrap = viewWrap;
    }

    /**
     * Every showPointTo path ends here, because the platform's three-argument showAsDropDown
     * forwards to this four-argument form. It refuses while showing, mid-animation or without
     * VTips. The enter flag is set before the window is created so a second call in the meantime
     * is ignored, and the attach listener registered here starts the enter animation.
     */
    @Override
    public void showAsDropDown(View onView, int offsetX, int offsetY, int gravity) {
        if (!isShowing() && !mIsEnterAimation && !mIsExitAnimation && VTips != null) {
            if (VRomVersionUtils.isDomesticStyle(mContext)) {
                calButtonLayoutRule();
            }
            mIsEnterAimation = true;
            addViewTreeObserver();
            super.showAsDropDown(onView, offsetX, offsetY, gravity);
        }
    }

    /**
     * Same guard and setup as showAsDropDown, for absolute placement; no arrow offsets are
     * computed.
     */
    @Override
    public void showAtLocation(View onView, int gravity, int offsetX, int offsetY) {
        if (!isShowing() && !mIsEnterAimation && !mIsExitAnimation && VTips != null) {
            if (VRomVersionUtils.isDomesticStyle(mContext)) {
                calButtonLayoutRule();
            }
            mIsEnterAimation = true;
            addViewTreeObserver();
            super.showAtLocation(onView, gravity, offsetX, offsetY);
        }
    }

    /**
     * 通过反射调用showAtLocation(IBinder, int, int, int)
     *
     * @param onBinder 参照系上的view的mWindowToken
     * @param gravity  位置
     * @param offsetX  x偏移
     * @param offsetY  y偏移
     */
    public void showAtLocationByBinder(IBinder onBinder, int gravity, int offsetX, int offsetY) {
        // Unlike the two overrides above, this always runs calButtonLayoutRule. The superclass
        // overload that takes a window token is then called by name through
        // VReflectionUtils.invokeMethod.
        if (!isShowing() && !mIsEnterAimation && !mIsExitAnimation && VTips != null) {
            calButtonLayoutRule();
            mIsEnterAimation = true;
            addViewTreeObserver();
            //通过反射，调用父类的方法
            Class[] paramsType = new Class[4];
            paramsType[0] = IBinder.class;
            paramsType[1] = int.class;
            paramsType[2] = int.class;
            paramsType[3] = int.class;
            Object[] values = new Object[4];
            values[0] = onBinder;
            values[1] = gravity;
            values[2] = offsetX;
            values[3] = offsetY;
            VReflectionUtils.invokeMethod(this, "showAtLocation", paramsType, values);
        }
    }

    /**
     * Converts arrow gravity and sizes into showAsDropDown offsets, which in LTR are measured from
     * the anchor's bottom-left corner. With notOverSeasRtlOffset false the horizontal and
     * side-centring offsets are skipped, because showPointToAdaptive then passes its own in
     * offsetX and offsetY, but bottom arrows still lift the popup. Example: anchor 100 × 60,
     * content 300 × 120, arrow 12: TOP gives x -100; BOTTOM gives y -60 - 120 - 12 = -192.
     */
    public void showPointTo(View anchor, int offsetX, int offsetY, boolean notOverSeasRtlOffset) {
        if (anchor == null) {
            VLogUtils.d(TAG, "showPointTo-anchor is null");
            return;
        }
        // Registered on every call so the popup closes when the anchor leaves its window.
        anchor.addOnAttachStateChangeListener(rootAttachListener);
        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();

        int xOffset = 0;
        int yOffset = 0;
        // Requires VTips, since the size is dereferenced in the cases below.
        Size contentSize = getContentSize();
        switch (mArrowGravity) {
            case Gravity.LEFT:
                if (notOverSeasRtlOffset) {
                    xOffset += anchorWidth;
                    // Centres the popup on the anchor vertically: content 120 and anchor 60 give
                    // -(180 / 2) = -90, which puts the content's middle 30 px above the anchor's
                    // bottom, its centre.
                    yOffset -= (contentSize.getHeight() + anchorHeight) / 2;
                }
                break;

            case Gravity.RIGHT:
                if (notOverSeasRtlOffset) {
                    // Moves the popup wholly left of the anchor by its content width plus the
                    // arrow height.
                    xOffset = -(contentSize.getWidth() + getArrowHeight());
                    yOffset -= (contentSize.getHeight() + anchorHeight) / 2;
                }
                break;

            case Gravity.TOP | Gravity.LEFT:
                if (notOverSeasRtlOffset) {
                    // Puts the corner tip, DEF_ARROW_OFFSET in from the popup's left edge, over
                    // the anchor's centre.
                    xOffset = anchorWidth / 2 - DEF_ARROW_OFFSET;
                }
                break;

            case Gravity.TOP:
                if (notOverSeasRtlOffset) {
                    xOffset = -((contentSize.getWidth() - anchorWidth) / 2);
                }
                break;

            case Gravity.TOP | Gravity.RIGHT:
                if (notOverSeasRtlOffset) {
                    // Mirror of TOP | LEFT: the tip sits DEF_ARROW_OFFSET in from the popup's
                    // right edge, over the anchor's centre.
                    xOffset = -(contentSize.getWidth() - anchorWidth / 2 - DEF_ARROW_OFFSET);
                }
                break;

            case Gravity.BOTTOM | Gravity.LEFT:
                if (notOverSeasRtlOffset) {
                    xOffset = anchorWidth / 2 - DEF_ARROW_OFFSET;
                }
                // Bottom arrows place the popup above the anchor even when horizontal offsets are
                // skipped.
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;

            case Gravity.BOTTOM:
                if (notOverSeasRtlOffset) {
                    xOffset = -((contentSize.getWidth() - anchorWidth) / 2);
                }
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;

            case Gravity.BOTTOM | Gravity.RIGHT:
                if (notOverSeasRtlOffset) {
                    xOffset = -(contentSize.getWidth() - anchorWidth / 2 - DEF_ARROW_OFFSET);
                }
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;
        }

        // Same rule as adjustXOffsetForRtl, skipped when the caller has already settled the
        // offsets.
        if (!VReflectionUtils.isOverSeas() && !mNotSubAnchorWidth && !mIsForceRtlDisabled) {
            boolean rtl = getRealRtlState(mContext);
            if (rtl && notOverSeasRtlOffset) {
                if (!mRefreshPopupWidth) {
                    xOffset -= anchorWidth;
                } else {
                    xOffset += getWidth() - anchorWidth;
                }
            }
        }
        //当popwindow是滚动类型的时候，需要调整最小最大高度
        boolean showType = viewWrap != null && viewWrap.getScrollView() != null;
        // Clamps only layouts with a scroll view. anchorBottom simplifies to the anchor's screen y
        // plus its height, e.g. y 1000 and height 60 give 1060. Room below (top arrows) and above
        // (bottom arrows) is the smaller of max height plus safe space plus arrow and the distance
        // to the visible frame edge.
        if (showType) {
            int[] anchorCoords = new int[2];
            int[] screenCoords = new int[2];
            int[] anchorSize = new int[]{anchor.getMeasuredWidth(), anchor.getMeasuredHeight()};
            anchor.getLocationOnScreen(screenCoords);

            Rect windowRect = new Rect();
            anchor.getRootView().getWindowVisibleDisplayFrame(windowRect);

            int[] rootCoords = new int[2];
            anchor.getRootView().getLocationOnScreen(rootCoords);
            anchorCoords[0] = screenCoords[0] - rootCoords[0];
            anchorCoords[1] = screenCoords[1] - rootCoords[1];

            final int anchorBottom = anchorCoords[1] + anchorSize[1] + (screenCoords[1] - (screenCoords[1] - rootCoords[1]));
            // A positive offsetY moves the popup down, so it shrinks the room below and grows the
            // room above.
            final int bottomTipsContentMaxHeight = Math.min(mPopMaxHeight + dp2Px(mContext, mTopBottomSafeSpace) + getArrowHeight(), windowRect.bottom - anchorBottom) - offsetY;
            final int topTipsContentMaxHeight = Math.min(mPopMaxHeight + dp2Px(mContext, mTopBottomSafeSpace) + getArrowHeight(), anchorBottom - anchorSize[1] - windowRect.top) + offsetY;
            ViewGroup.LayoutParams params = viewWrap.getScrollView().getLayoutParams();
            // Reset to wrap content first so a height clamped by an earlier show does not stick.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewWrap.getScrollView().setLayoutParams(params);
            switch (mArrowGravity) {
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.TOP:
                case Gravity.TOP | Gravity.RIGHT: {
                    // Example at density 3 with max height 552, safe space 30 and arrow 12: room
                    // below is at most 594; content 700 exceeds 594 - 30, so the scroll view gets
                    // 594 - (126 + 12) = 456 px, keeping 42 dp plus arrow and buttons for the
                    // rest.
                    int commonHeight = dp2Px(mContext, 42) + getArrowHeight();
                    if (viewWrap.getButtonLayout() != null) {
                        commonHeight += viewWrap.getButtonLayout().getMeasuredHeight();
                    }
                    if (getContentSize().getHeight() > bottomTipsContentMaxHeight - dp2Px(mContext, 10)) {
                        params.height = bottomTipsContentMaxHeight - commonHeight;
                        viewWrap.getScrollView().setLayoutParams(params);
                    }
                    break;
                }
                case Gravity.BOTTOM | Gravity.RIGHT:
                case Gravity.BOTTOM:
                case Gravity.BOTTOM | Gravity.LEFT: {
                    int bottomHeight = dp2Px(mContext, 42) + getArrowHeight();
                    if (viewWrap.getButtonLayout() != null) {
                        bottomHeight += viewWrap.getButtonLayout().getMeasuredHeight();
                    }
                    if (getContentSize().getHeight() > topTipsContentMaxHeight - dp2Px(mContext, 10)) {
                        params.height = topTipsContentMaxHeight - bottomHeight;
                        viewWrap.getScrollView().setLayoutParams(params);
                        // The popup sits above the anchor, so its y offset is recomputed from the
                        // content size after the clamp.
                        yOffset = -anchorHeight - getContentSize().getHeight() - getArrowHeight();
                    }
                    break;
                }
                case Gravity.LEFT:
                case Gravity.RIGHT: {
                    // Side arrows may use the room above and below plus the anchor's own height;
                    // the reserve is 2 × mTopBottomSafeSpace + 32 dp plus arrow and buttons, and
                    // the result is also capped at the max height less twice the margin resource.
                    int safeSpace = dp2Px(mContext, 2 * mTopBottomSafeSpace + 32);
                    int arrowHeight = safeSpace + getArrowHeight();
                    if (viewWrap.getButtonLayout() != null) {
                        arrowHeight += viewWrap.getButtonLayout().getMeasuredHeight();
                    }

                    int totalHeight = topTipsContentMaxHeight + bottomTipsContentMaxHeight + anchorSize[1];
                    if (getContentSize().getHeight() > totalHeight - dp2Px(mContext, mTopBottomSafeSpace)) {
                        int topBottomSafeSpace = VResUtils.getDimensionPixelSize(mContext, VReflectionUtils.isOverSeas() ? R.dimen.torviria_vtipspopupwindow_margin_top_bottom_vos7_0 : R.dimen.torviria_vtipspopupwindow_margin_top_bottom_rom14_0);
                        params.height = Math.min(totalHeight - arrowHeight, mPopMaxHeight - 2 * topBottomSafeSpace);
                        viewWrap.getScrollView().setLayoutParams(params);

                    }
                    break;
                }
            }
        }
        // isOverSeas() builds pass LEFT gravity explicitly; others go through the platform's
        // default anchored gravity.
        if (VReflectionUtils.isOverSeas()) {
            showAsDropDown(anchor, xOffset + offsetX, yOffset + offsetY, Gravity.LEFT);
        } else {
            showAsDropDown(anchor, xOffset + offsetX, yOffset + offsetY);
        }
    }

    public void showPointTo(View anchor) {
        // Shows with no extra offsets and full centring.
        showPointTo(anchor, 0, 0);
    }

    public void showPointTo(View anchor, int offsetX, int offsetY) {
        // Leaves centring and the RTL correction enabled.
        showPointTo(anchor, offsetX, offsetY, true);
    }

    /**
     * Fits the popup inside safety margins before showing: it measures free space left, right and
     * above the anchor, limits the text width, chooses an arrow offset and extra x/y offsets by
     * gravity, and may resize the window, then calls showPointTo. A case that places the popup
     * itself clears enable, so showPointTo adds no centring or RTL correction on top.
     */
    public void showPointToAdaptive(View anchor, int offsetX, int offsetY) {
        if (anchor == null) {
            VLogUtils.d(TAG, "showPointToAdaptive-anchor is null");
            return;
        }
        int[] windowLocation = new int[2];
        int[] screenLocation = new int[2];
        anchor.getLocationInWindow(windowLocation);
        anchor.getLocationOnScreen(screenLocation);
        int[] anchorSize = new int[]{anchor.getMeasuredWidth(), anchor.getMeasuredHeight()};
        int[] leftOnWindow = new int[2];
        if (mBorderView != null) {
            mBorderView.getLocationInWindow(leftOnWindow);
        }

        boolean enable = true;
        int popWidth = 0;
        // Switches every later calculation from window to screen coordinates.
        if (!mCalculateOnWindow) {
            windowLocation[0] = screenLocation[0];
            windowLocation[1] = screenLocation[1];
        }

        //锚点和边框距离左边和右边的距离
        final int leftSafetyZone = windowLocation[0] - (mIndentPadding == 0 ? dp2Px(mContext, 24) : mIndentPadding) - leftOnWindow[0];
        // Space on each side of the anchor less the indent (24 dp when mIndentPadding is 0); the
        // right side also loses the stable right inset. Example: root 1080, anchor at x 900 with
        // width 100, indent 72, no border view or insets: left 828, right 8.
        int rightSafetyZone = anchor.getRootView().getMeasuredWidth() - windowLocation[0] - anchorSize[0] - (mIndentPadding == 0 ? dp2Px(mContext, 24) : mIndentPadding);

        if (anchor.getRootWindowInsets() != null && anchor.getRootWindowInsets() != null) {
            rightSafetyZone -= anchor.getRootWindowInsets().getStableInsetRight();
        }

        // Starts from the root width and is adjusted by the difference between the stable right
        // and left insets.
        int availableWidth = anchor.getRootView().getMeasuredWidth();
        if (anchor.getRootWindowInsets() != null) {
            availableWidth -= anchor.getRootWindowInsets().getStableInsetRight() - anchor.getRootWindowInsets().getStableInsetLeft();
        }

        //应用安全区顶部边界和锚点差值
        final int boundaryTop = windowLocation[1];
        //判断状态栏是否显示
        final boolean statusBarShow = mIsStatusBarShow;
        // Space above the anchor below the top inset: the root's reported inset, or the status bar
        // height when that inset is 0 and the bar is declared shown; immersion subtracts the
        // status bar height once more. Without insets the anchor's y is used as is.
        int topSafetyZone;
        if (anchor.getRootWindowInsets() != null) {

            int systemWindowInsetTop = anchor.getRootWindowInsets().getSystemWindowInsetTop();
            if (systemWindowInsetTop == 0 && statusBarShow) {
                topSafetyZone = boundaryTop - ThemeUtils.getStatusBarHeight(mContext);
            } else {
                topSafetyZone = boundaryTop - systemWindowInsetTop;
            }
        } else {
            topSafetyZone = boundaryTop;
        }
        if (mIsImmersion) {
            topSafetyZone -= ThemeUtils.getStatusBarHeight(mContext);
        }
        anchor.getRootView().getMeasuredHeight();
        if (anchor.getRootWindowInsets() != null) {
            int stableInsetTop = anchor.getRootWindowInsets().getStableInsetTop();
            int stableInsetBottom = anchor.getRootWindowInsets().getStableInsetBottom();
        }
        int indentPadding = mIndentPadding == 0 ? dp2Px(mContext, 24) : mIndentPadding;

        switch (mArrowGravity) {
            case Gravity.LEFT: {
                // The popup lies right of the anchor, so its width is bounded by the right zone
                // less the arrow. If half the visible height would rise above the safe line, the
                // popup is pinned there and the arrow moved onto the anchor's centre. Example:
                // content 600 and max 552 give half 276; anchor 60, top zone 100, safe 30 give
                // topSpace 100, so the arrow offset -(276 - 130) - 30 = -176 puts the tip 100 px
                // down and offsetY 30 - 160 = -130.
                popWidth = Math.min(rightSafetyZone - getArrowHeight(), mPopMaxWidth);
                int topSpace = anchorSize[1] / 2 + topSafetyZone - dp2Px(mContext, mTopBottomSafeSpace);
                setTextMaxWidth(popWidth);
                if (Math.min(mPopMaxHeight, getContentSize().getHeight()) / 2 > topSpace) {
                    int anchorCenterY = anchorSize[1] / 2 + topSafetyZone;
                    setArrowOffset(-(Math.min(mPopMaxHeight, getContentSize().getHeight()) / 2 - anchorCenterY)
                            - dp2Px(mContext, mTopBottomSafeSpace) + mExtraArrowOffset);
                    offsetY += dp2Px(mContext, mTopBottomSafeSpace) - (topSafetyZone + anchorSize[1]);
                    // x is set outright to the anchor width with RTL correction, since showPointTo
                    // adds nothing once enable is false.
                    offsetX = adjustXOffsetForRtl(anchorSize[0], anchorSize[0]);
                    enable = false;
                    break;
                }
                setArrowOffset(mExtraArrowOffset);
                break;
            }
            case Gravity.RIGHT: {
                // Mirror of LEFT: the width comes from the left zone, and when pinned the popup
                // moves left by its content width plus the arrow.
                popWidth = Math.min(leftSafetyZone - getArrowHeight(), mPopMaxWidth);
                int topSpace = anchorSize[1] / 2 + topSafetyZone - dp2Px(mContext, mTopBottomSafeSpace);
                setTextMaxWidth(popWidth);
                if (Math.min(mPopMaxHeight, getContentSize().getHeight()) / 2 > topSpace) {
                    int anchorCenterY = anchorSize[1] / 2 + topSafetyZone;
                    setArrowOffset(-(Math.min(mPopMaxHeight, getContentSize().getHeight()) / 2 - anchorCenterY)
                            - dp2Px(mContext, mTopBottomSafeSpace) + mExtraArrowOffset);
                    offsetY += dp2Px(mContext, mTopBottomSafeSpace) - (topSafetyZone + anchorSize[1]);
                    int contentWidth = getContentSize().getWidth();
                    offsetX = adjustXOffsetForRtl(anchorSize[0], -(getArrowHeight() + contentWidth));
                    enable = false;
                    break;
                }
                setArrowOffset(mExtraArrowOffset);
                break;
            }
            case Gravity.TOP:
            case Gravity.BOTTOM: {
                // Widest popup that can stay centred on the anchor, versus the widest the window
                // allows. Example at density 3 with root 1080, anchor x 900, width 100, zones 828
                // and 8: centred width 116, window width min(1080 - 144, 936) = 936; content 700
                // is wider than 116, so it must shift.
                int availableWidthBasedOnEdge = Math.min(Math.min(leftSafetyZone, rightSafetyZone) * 2 + anchorSize[0], mPopMaxWidth);
                int extraPadding = mIndentPadding == 0 ? dp2Px(mContext, 48) : mIndentPadding * 2;
                int availablePopupWith = Math.min(availableWidth - extraPadding, mPopMaxWidth);
                int contentWidth = getContentSize().getWidth();
                setTextMaxWidth(availablePopupWith);

                int showWith = Math.min(contentWidth, availablePopupWith);
                int arrowOffset = 0;
                if (contentWidth > availableWidthBasedOnEdge) {
                    // More room on the right: the popup moves right by half the extra width and
                    // the arrow left by the same amount, keeping the tip on the anchor.
                    if (rightSafetyZone > leftSafetyZone) {
                        int widthDiff = availablePopupWith - availableWidthBasedOnEdge;
                        arrowOffset = -widthDiff / 2;
                        offsetX += widthDiff / 2;
                    } else {
                        // Continuing the example: rightOffset (936 - 116) / 2 = 410 exceeds 100 +
                        // 8, so the popup's right edge is pinned to the safe line: arrow offset
                        // 350 - 58 = 292 and rightOffset 700 - 108 = 592, putting the left edge at
                        // x 308, the right edge at 1008 and the tip at 950, the anchor's centre.
                        int rightOffset = (availablePopupWith - availableWidthBasedOnEdge) / 2;
                        if (Math.abs(rightOffset) > anchorSize[0] + Math.max(0, rightSafetyZone)) {
                            arrowOffset = showWith / 2 - (anchorSize[0] / 2 + Math.max(0, rightSafetyZone));
                            //右侧有空间，文本对齐左侧，右侧对准锚点最右侧
                            rightOffset = showWith - (anchorSize[0] + Math.max(0, rightSafetyZone));
                            enable = false;
                        } else {
                            arrowOffset = rightOffset;
                        }
                        offsetX -= rightOffset;
                    }
                }

                setArrowOffset(arrowOffset + mExtraArrowOffset);
                popWidth = availablePopupWith;
                break;
            }
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.TOP | Gravity.START:
            case Gravity.BOTTOM | Gravity.START: {
                // needWidth runs from the popup's left edge, DEF_ARROW_OFFSET left of the anchor
                // centre, to the right safe line. Wider content moves left by the excess and the
                // arrow right by the same amount. Example: anchor 100, right zone 300, offset 84:
                // needWidth 434; content 600 shifts the popup 166 px left and the arrow 166 px
                // right.
                int needWidth = anchorSize[0] / 2 + rightSafetyZone + DEF_ARROW_OFFSET;
                //应用的宽度减去安全区
                int extraPadding = mIndentPadding == 0 ? dp2Px(mContext, 48) : mIndentPadding * 2;
                popWidth = Math.min(availableWidth - extraPadding, mPopMaxWidth);
                setTextMaxWidth(popWidth);
                if (getContentSize().getWidth() > needWidth) {
                    setArrowOffset(Math.min(popWidth, getContentSize().getWidth()) - needWidth + mExtraArrowOffset);
                    offsetX += needWidth - Math.min(popWidth, getContentSize().getWidth());
                } else if (mAlwaysKeepSafeSpace) {
                    // With mAlwaysKeepSafeSpace and the anchor nearer the indent than
                    // DEF_ARROW_OFFSET, the arrow is pulled toward the anchor and the x offset is
                    // set outright with enable cleared.
                    int anchorLeft = windowLocation[0];
                    if (anchorLeft - indentPadding < DEF_ARROW_OFFSET) {
                        setArrowOffset(-(indentPadding + DEF_ARROW_OFFSET - anchorLeft - anchorSize[0] / 2));
                        offsetX = -(anchorLeft - indentPadding + anchorSize[0]);
                        enable = false;
                    } else {
                        setArrowOffset(mExtraArrowOffset);
                    }
                } else {
                    setArrowOffset(mExtraArrowOffset);
                }
                break;
            }
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.TOP | Gravity.END:
            case Gravity.BOTTOM | Gravity.END: {
                int needWidth = anchorSize[0] / 2 + leftSafetyZone + DEF_ARROW_OFFSET;
                // Mirror of the left corners, measured to the left safe line, with the indent
                // removed from both sides of the available width.
                popWidth = Math.min(availableWidth - indentPadding * 2, mPopMaxWidth);
                setTextMaxWidth(popWidth);
                if (getContentSize().getWidth() > needWidth) {
                    setArrowOffset(needWidth - Math.min(popWidth, getContentSize().getWidth()) + mExtraArrowOffset);
                    offsetX += Math.min(popWidth, getContentSize().getWidth()) - needWidth;
                } else if (mAlwaysKeepSafeSpace && availableWidth - windowLocation[0] - anchorSize[0] - indentPadding < DEF_ARROW_OFFSET) {
                    int contentWidth = getContentSize().getWidth();
                    offsetX += -(contentWidth - (availableWidth - windowLocation[0]) + indentPadding);
                    setArrowOffset(anchorSize[0] / 2 + DEF_ARROW_OFFSET + indentPadding - (availableWidth - windowLocation[0]));
                    enable = false;
                } else {
                    setArrowOffset(mExtraArrowOffset);
                }
                break;
            }
            default:
                break;
        }
        // isOverSeas() builds always size the window to the content, plus the arrow for side
        // arrows; others do so only with mRefreshPopupWidth, capped at popWidth.
        if (VReflectionUtils.isOverSeas()) {
            switch (mArrowGravity) {
                case Gravity.RIGHT:
                case Gravity.LEFT:
                    setWidth(getArrowHeight() + getContentSize().getWidth());
                    break;
                default:
                    setWidth(getContentSize().getWidth());
                    break;
            }
        } else if (mRefreshPopupWidth) {
            setWidth(Math.min(popWidth, getContentSize().getWidth()));
        }
        showPointTo(anchor, offsetX, offsetY, enable);

    }

    /**
     * Lighter variant: it only limits the text width from safety zones using a fixed 24 dp indent,
     * with no insets or border view, then shows with full centring. It needs a wrapper with a text
     * view. Corner widths run from DEF_ARROW_OFFSET past the anchor centre to the far safe line.
     */
    public void showPointToFlex(View anchor, int offsetX, int offsetY) {
        int[] windowLocation = new int[2];
        anchor.getLocationInWindow(windowLocation);

        int[] anchorSize = new int[]{anchor.getMeasuredWidth(), anchor.getMeasuredHeight()};
        //锚点距离页面左边和右边的区域
        final int leftSafetyZone = windowLocation[0] - dp2Px(mContext, 24);
        final int rightSafetyZone = anchor.getRootView().getMeasuredWidth() - windowLocation[0] - anchorSize[0] - dp2Px(mContext, 24);

        int popWidth = 0;
        switch (mArrowGravity) {
            case Gravity.LEFT:
                popWidth = Math.min(rightSafetyZone - getArrowHeight(), mPopMaxWidth);
                break;
            case Gravity.RIGHT:
                popWidth = Math.min(leftSafetyZone - getArrowHeight(), mPopMaxWidth);
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                popWidth = Math.min(Math.min(leftSafetyZone, rightSafetyZone) * 2 + anchorSize[0], mPopMaxWidth);
                break;
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.LEFT:
                popWidth = Math.min(anchorSize[0] / 2 + rightSafetyZone + DEF_ARROW_OFFSET, mPopMaxWidth);
                break;
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                popWidth = Math.min(anchorSize[0] / 2 + leftSafetyZone + DEF_ARROW_OFFSET, mPopMaxWidth);
                break;
        }
        // Same limit as setTextMaxWidth, written out without its null checks.
        viewWrap.getTextTv().setMaxWidth(Math.min(mCustomTextMaxWidth, popWidth - viewWrap.getWidthUsed()));
        showPointTo(anchor, offsetX, offsetY);
    }

    /**
     * API 34 and above take the clip-path and light-source shadow route in addView and
     * checkSpaceShadow.
     */
    public boolean supportSpaceAndClipPath() {
        return Build.VERSION.SDK_INT >= 34;
    }

    /**
     * Announces the tip text only while touch exploration is on. The event is a notification-state
     * change tagged with the Toast class name, filled from the text view and sent through the
     * accessibility manager.
     */
    public void trySendAccessibilityEvent() {
        if (viewWrap != null && viewWrap.getTextTv() != null) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
                event.setClassName(Toast.class.getName());
                event.setPackageName(mContext.getPackageName());
                viewWrap.getTextTv().dispatchPopulateAccessibilityEvent(event);
                accessibilityManager.sendAccessibilityEvent(event);
            }
        }
    }

    /**
     * 根据当前箭头方向更新已显示弹窗的位置
     */
    public void updatePopup(View anchor, int offsetX, int offsetY) {
        // Recomputes the default offsets for the current gravity and moves a popup that is
        // showing; when not showing it only adds the anchor listener. Unlike showPointTo, RTL
        // always subtracts the anchor width whatever the disable flags or mRefreshPopupWidth, and
        // neither text width nor scroll height is touched.
        anchor.addOnAttachStateChangeListener(rootAttachListener);
        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();

        int xOffset = 0;
        int yOffset = 0;
        Size contentSize = getContentSize();
        switch (mArrowGravity) {
            case Gravity.LEFT:
                yOffset -= (contentSize.getHeight() + anchorHeight) / 2;
                xOffset += anchorWidth;
                break;

            case Gravity.RIGHT:
                xOffset = -(contentSize.getWidth() + getArrowHeight());
                yOffset -= (contentSize.getHeight() + anchorHeight) / 2;
                break;

            case Gravity.TOP:
                xOffset = -((contentSize.getWidth() - anchorWidth) / 2);
                break;

            case Gravity.BOTTOM:
                xOffset = -((contentSize.getWidth() - anchorWidth) / 2);
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;

            case Gravity.TOP | Gravity.LEFT:
                xOffset = anchorWidth / 2 - DEF_ARROW_OFFSET;
                break;
            case Gravity.TOP | Gravity.RIGHT:
                xOffset = -(contentSize.getWidth() - anchorWidth / 2 - DEF_ARROW_OFFSET);
                break;
            case Gravity.BOTTOM | Gravity.LEFT:
                xOffset = anchorWidth / 2 - DEF_ARROW_OFFSET;
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;
            case Gravity.BOTTOM | Gravity.RIGHT:
                xOffset = -(contentSize.getWidth() - anchorWidth / 2 - DEF_ARROW_OFFSET);
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;

        }

        if (getRealRtlState(mContext)) {
            xOffset -= anchorWidth;
        }

        if (isShowing()) {
            update(anchor, xOffset + offsetX, yOffset + offsetY, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Repositions a showing popup with the same zone, width, arrow and scroll-height maths as
     * showPointToAdaptive, then calls update. Differences: the top zone uses only the system
     * window inset, the text width is set once after the switch, corner popups use a fixed 48 dp
     * indent and have no mAlwaysKeepSafeSpace branch, and the scroll clamp uses fixed 10, 20 and
     * 52 dp reserves.
     */
    public void updatePopupAdaptive(View anchor, int offsetX, int offsetY) {
        if (anchor == null) {
            VLogUtils.d(TAG, "updatePopupAdaptive-anchor is null");
            return;
        }
        int[] windowLocation = new int[2];
        int[] screenLocation = new int[2];
        anchor.getLocationInWindow(windowLocation);
        anchor.getLocationOnScreen(screenLocation);
        int[] anchorSize = new int[]{anchor.getMeasuredWidth(), anchor.getMeasuredHeight()};
        int[] leftOnWindow = new int[2];
        if (mBorderView != null) {
            mBorderView.getLocationInWindow(leftOnWindow);
        }
        if (!mCalculateOnWindow) {
            windowLocation[0] = screenLocation[0];
            windowLocation[1] = screenLocation[1];
        }

        //锚点和边框距离左边和右边的距离
        final int leftSafetyZone = windowLocation[0] - (mIndentPadding == 0 ? dp2Px(mContext, 24) : mIndentPadding) - leftOnWindow[0];
        int rightSafetyZone = anchor.getRootView().getMeasuredWidth() - windowLocation[0] - anchorSize[0] - (mIndentPadding == 0 ? dp2Px(mContext, 24) : mIndentPadding);

        if (anchor.getRootWindowInsets() != null) {
            rightSafetyZone -= anchor.getRootWindowInsets().getStableInsetRight();
        }

        //应用安全区顶部边界和锚点差值
        int topSafetyZone = windowLocation[1];
        if (anchor.getRootWindowInsets() != null) {
            topSafetyZone -= anchor.getRootWindowInsets().getSystemWindowInsetTop();
        }

        int availableWidth = anchor.getRootView().getMeasuredWidth();
        if (anchor.getRootWindowInsets() != null) {
            availableWidth -= anchor.getRootWindowInsets().getStableInsetRight() - anchor.getRootWindowInsets().getStableInsetLeft();
        }

        int safety = dp2Px(mContext, 10);

        int popWidth = 0;
        boolean enable = true;
        switch (mArrowGravity) {
            case Gravity.LEFT: {
                // Same LEFT pinning as in showPointToAdaptive; with enable false the offset table
                // below skips its centring.
                popWidth = Math.min(rightSafetyZone - getArrowHeight(), mPopMaxWidth);
                int topSpace = anchorSize[1] / 2 + topSafetyZone - dp2Px(mContext, mTopBottomSafeSpace);
                setTextMaxWidth(popWidth);
                if (Math.min(mPopMaxHeight, getContentSize().getHeight()) / 2 > topSpace) {
                    int anchorCenterY = anchorSize[1] / 2 + topSafetyZone;
                    setArrowOffset(-(Math.min(mPopMaxHeight, getContentSize().getHeight()) / 2 - anchorCenterY)
                            - dp2Px(mContext, mTopBottomSafeSpace) + mExtraArrowOffset);
                    offsetY = dp2Px(mContext, mTopBottomSafeSpace) - (topSafetyZone + anchorSize[1]) + offsetY;
                    offsetX = adjustXOffsetForRtl(anchorSize[0], anchorSize[0]);
                    enable = false;
                    break;
                }
                setArrowOffset(mExtraArrowOffset);
                break;
            }
            case Gravity.RIGHT: {
                popWidth = Math.min(leftSafetyZone - getArrowHeight(), mPopMaxWidth);
                int topSpace = anchorSize[1] / 2 + topSafetyZone - dp2Px(mContext, mTopBottomSafeSpace);
                setTextMaxWidth(popWidth);
                if (Math.min(mPopMaxHeight, getContentSize().getHeight()) / 2 > topSpace) {
                    int anchorCenterY = anchorSize[1] / 2 + topSafetyZone;
                    setArrowOffset(-(Math.min(mPopMaxHeight, getContentSize().getHeight()) / 2 - anchorCenterY)
                            - dp2Px(mContext, mTopBottomSafeSpace) + mExtraArrowOffset);
                    offsetY = dp2Px(mContext, mTopBottomSafeSpace) - (topSafetyZone + anchorSize[1]) + offsetY;
                    int contentWidth = getContentSize().getWidth();
                    offsetX = adjustXOffsetForRtl(anchorSize[0], -(getArrowHeight() + contentWidth));
                    enable = false;
                    break;
                }
                setArrowOffset(mExtraArrowOffset);
                break;
            }
            case Gravity.TOP:
            case Gravity.BOTTOM: {
                // Same centred-versus-window comparison as in showPointToAdaptive, with the
                // branches in the opposite order.
                int availableWidthBasedOnEdge = Math.min(Math.min(leftSafetyZone, rightSafetyZone) * 2 + anchorSize[0], mPopMaxWidth);
                int extraPadding = mIndentPadding == 0 ? dp2Px(mContext, 48) : mIndentPadding * 2;
                popWidth = Math.min(availableWidth - extraPadding, mPopMaxWidth);
                int contentWidth = getContentSize().getWidth();
                int arrowOffset = mExtraArrowOffset;
                int showWith = Math.min(contentWidth, popWidth);
                if (contentWidth > availableWidthBasedOnEdge) {
                    if (rightSafetyZone <= leftSafetyZone) {
                        int rightOffset = (popWidth - availableWidthBasedOnEdge) / 2;
                        if (Math.abs(rightOffset) > anchorSize[0] + Math.max(0, rightSafetyZone)) {
                            arrowOffset = showWith / 2 - (anchorSize[0] / 2 + Math.max(0, rightSafetyZone));
                            //右侧有空间，文本对齐左侧，右侧对准锚点最右侧
                            rightOffset = showWith - (anchorSize[0] + Math.max(0, rightSafetyZone));
                            enable = false;
                        } else {
                            arrowOffset = rightOffset;
                        }
                        offsetX -= rightOffset;
                    } else {
                        int widthDiff = popWidth - availableWidthBasedOnEdge;
                        arrowOffset = -widthDiff / 2;
                        offsetX = widthDiff / 2 + offsetX;
                    }
                }
                setArrowOffset(arrowOffset);
                break;
            }
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.TOP | Gravity.START:
            case Gravity.BOTTOM | Gravity.START: {
                // Here needWidth is also capped at mPopMaxWidth.
                int needWidth = Math.min(anchorSize[0] / 2 + rightSafetyZone + DEF_ARROW_OFFSET, mPopMaxWidth);
                //应用的宽度减去安全区
                popWidth = Math.min(availableWidth - dp2Px(mContext, 48), mPopMaxWidth);
                if (getContentSize().getWidth() > needWidth) {
                    setArrowOffset(Math.min(popWidth, getContentSize().getWidth()) - needWidth + mExtraArrowOffset);
                    offsetX = needWidth - Math.min(popWidth, getContentSize().getWidth()) + offsetX;
                } else {
                    setArrowOffset(mExtraArrowOffset);
                }
                break;
            }
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.TOP | Gravity.END:
            case Gravity.BOTTOM | Gravity.END: {
                int needWidth = anchorSize[0] / 2 + leftSafetyZone + DEF_ARROW_OFFSET;
                //应用的宽度减去安全区
                popWidth = Math.min(availableWidth - dp2Px(mContext, 48), mPopMaxWidth);
                if (getContentSize().getWidth() > needWidth) {
                    setArrowOffset(needWidth - Math.min(popWidth, getContentSize().getWidth()) + mExtraArrowOffset);
                    offsetX = Math.min(popWidth, getContentSize().getWidth()) - needWidth + offsetX;
                } else {
                    setArrowOffset(mExtraArrowOffset);
                }
                break;
            }
            default:
                break;
        }
        // Applied after the switch for every gravity, including the side cases that already set it
        // inside.
        setTextMaxWidth(popWidth);
        if (VReflectionUtils.isOverSeas()) {
            switch (mArrowGravity) {
                case Gravity.RIGHT:
                case Gravity.LEFT:
                    setWidth(getArrowHeight() + getContentSize().getWidth());
                    break;
                default:
                    setWidth(getContentSize().getWidth());
                    break;
            }
        } else if (mRefreshPopupWidth) {
            setWidth(Math.min(popWidth, getContentSize().getWidth()));
        }

        anchor.addOnAttachStateChangeListener(rootAttachListener);
        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();

        int xOffset = 0;
        int yOffset = 0;
        Size contentSize = getContentSize();
        // Same table as showPointTo, except corner x offsets are always applied and enable only
        // suppresses the side, TOP and BOTTOM centring.
        switch (mArrowGravity) {
            case Gravity.LEFT:
                if (enable) {
                    yOffset -= (contentSize.getHeight() + anchorHeight) / 2;
                    xOffset += anchorWidth;
                }
                break;

            case Gravity.RIGHT:
                if (enable) {
                    xOffset = -(contentSize.getWidth() + getArrowHeight());
                    yOffset -= (contentSize.getHeight() + anchorHeight) / 2;
                }
                break;

            case Gravity.TOP:
                if (enable) {
                    xOffset = -((contentSize.getWidth() - anchorWidth) / 2);
                }
                break;

            case Gravity.BOTTOM:
                if (enable) {
                    xOffset = -((contentSize.getWidth() - anchorWidth) / 2);
                }
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;

            case Gravity.TOP | Gravity.LEFT:
                xOffset = anchorWidth / 2 - DEF_ARROW_OFFSET;
                break;
            case Gravity.TOP | Gravity.RIGHT:
                xOffset = -(contentSize.getWidth() - anchorWidth / 2 - DEF_ARROW_OFFSET);
                break;
            case Gravity.BOTTOM | Gravity.LEFT:
                xOffset = anchorWidth / 2 - DEF_ARROW_OFFSET;
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;
            case Gravity.BOTTOM | Gravity.RIGHT:
                xOffset = -(contentSize.getWidth() - anchorWidth / 2 - DEF_ARROW_OFFSET);
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;

        }

        // The RTL correction is skipped whenever a case above placed the popup itself.
        if (!VReflectionUtils.isOverSeas() && !mNotSubAnchorWidth && !mIsForceRtlDisabled && getRealRtlState(mContext) && enable) {
            if (!mRefreshPopupWidth) {
                xOffset -= anchorWidth;
            } else {
                xOffset += getWidth() - anchorWidth;
            }
        }

        if (isShowing()) {
            // The outline provider is reinstalled before moving, so the clip follows the new arrow
            // offset.
            checkSpaceShadow(backgroundView);

            boolean showType = viewWrap != null && viewWrap.getScrollView() != null;
            if (showType) {
                anchorSize[0] = anchor.getMeasuredWidth();
                anchorSize[1] = anchor.getMeasuredHeight();
                anchor.getLocationOnScreen(screenLocation);

                Rect windowRect = new Rect();
                anchor.getRootView().getWindowVisibleDisplayFrame(windowRect);

                int[] anchorCoords = new int[2];
                int[] rootCoords = new int[2];
                anchor.getRootView().getLocationOnScreen(rootCoords);
                anchorCoords[0] = screenLocation[0] - rootCoords[0];
                anchorCoords[1] = screenLocation[1] - rootCoords[1];

                // As in showPointTo, this is the anchor's screen y plus its height.
                final int anchorBottom = anchorCoords[1] + anchorSize[1] + (screenLocation[1] - (screenLocation[1] - rootCoords[1]));
                final int bottomTipsContentMaxHeight = Math.min(mPopMaxHeight + dp2Px(mContext, 10) + getArrowHeight(), windowRect.bottom - anchorBottom) - offsetY;
                final int topTipsContentMaxHeight = Math.min(mPopMaxHeight + dp2Px(mContext, 10) + getArrowHeight(), anchorBottom - anchorSize[1] - windowRect.top) + offsetY;
                ViewGroup.LayoutParams params = viewWrap.getScrollView().getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewWrap.getScrollView().setLayoutParams(params);
                switch (mArrowGravity) {
                    case Gravity.TOP | Gravity.LEFT:
                    case Gravity.TOP:
                    case Gravity.TOP | Gravity.RIGHT: {
                        int commonHeight = dp2Px(mContext, 42) + getArrowHeight();

                        if (viewWrap.getButtonLayout() != null) {
                            commonHeight += viewWrap.getButtonLayout().getMeasuredHeight();
                        }
                        if (getContentSize().getHeight() > bottomTipsContentMaxHeight - dp2Px(mContext, 10)) {
                            params.height = bottomTipsContentMaxHeight - commonHeight;
                            viewWrap.getScrollView().setLayoutParams(params);
                        }
                        break;
                    }
                    case Gravity.BOTTOM | Gravity.RIGHT:
                    case Gravity.BOTTOM:
                    case Gravity.BOTTOM | Gravity.LEFT: {
                        int bottomHeight = dp2Px(mContext, 42) + getArrowHeight();
                        if (viewWrap.getButtonLayout() != null) {
                            bottomHeight += viewWrap.getButtonLayout().getMeasuredHeight();
                        }
                        if (getContentSize().getHeight() > topTipsContentMaxHeight - dp2Px(mContext, 10)) {
                            params.height = topTipsContentMaxHeight - bottomHeight;
                            viewWrap.getScrollView().setLayoutParams(params);
                            yOffset = -anchorHeight - getContentSize().getHeight() - getArrowHeight();
                        }
                        break;
                    }
                    case Gravity.LEFT:
                    case Gravity.RIGHT: {
                        // Fixed 52 dp reserve here, not derived from mTopBottomSafeSpace.
                        int safeSpace = dp2Px(mContext, 52);
                        int arrowHeight = safeSpace + getArrowHeight();
                        if (viewWrap.getButtonLayout() != null) {
                            arrowHeight += viewWrap.getButtonLayout().getMeasuredHeight();
                        }

                        int totalHeight = topTipsContentMaxHeight + bottomTipsContentMaxHeight + anchorSize[1];
                        if (getContentSize().getHeight() > totalHeight - dp2Px(mContext, 20)) {
                            int topBottomSafeSpace = VResUtils.getDimensionPixelSize(mContext, VReflectionUtils.isOverSeas() ? R.dimen.torviria_vtipspopupwindow_margin_top_bottom_vos7_0 : R.dimen.torviria_vtipspopupwindow_margin_top_bottom_rom14_0);
                            params.height = Math.min(totalHeight - arrowHeight, mPopMaxHeight - 2 * topBottomSafeSpace);
                            viewWrap.getScrollView().setLayoutParams(params);

                        }
                        break;
                    }
                }
            }
            update(anchor, xOffset + offsetX, yOffset + offsetY, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Update counterpart of showPointToFlex: limits the text width from fixed 24 dp zones,
     * computes the default offsets and moves a showing popup; RTL subtracts the anchor width
     * whenever the configuration is RTL.
     */
    public void updatePopupFlex(View anchor, int offsetX, int offsetY) {
        int[] windowLocation = new int[2];
        anchor.getLocationInWindow(windowLocation);

        int[] anchorSize = new int[]{anchor.getMeasuredWidth(), anchor.getMeasuredHeight()};
        //锚点距离页面左边和右边的区域
        final int leftSafetyZone = windowLocation[0] - dp2Px(mContext, 24);
        final int rightSafetyZone = anchor.getRootView().getMeasuredWidth() - windowLocation[0] - anchorSize[0] - dp2Px(mContext, 24);

        int popWidth = 0;
        switch (mArrowGravity) {
            case Gravity.LEFT:
                popWidth = Math.min(rightSafetyZone - getArrowHeight(), mPopMaxWidth);
                break;
            case Gravity.RIGHT:
                popWidth = Math.min(leftSafetyZone - getArrowHeight(), mPopMaxWidth);
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                popWidth = Math.min(Math.min(leftSafetyZone, rightSafetyZone) * 2 + anchorSize[0], mPopMaxWidth);
                break;
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.LEFT:
                popWidth = Math.min(anchorSize[0] / 2 + rightSafetyZone + DEF_ARROW_OFFSET, mPopMaxWidth);
                break;
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                popWidth = Math.min(anchorSize[0] / 2 + leftSafetyZone + DEF_ARROW_OFFSET, mPopMaxWidth);
                break;
        }
        // Needs a wrapper with a text view, as in showPointToFlex.
        viewWrap.getTextTv().setMaxWidth(Math.min(mCustomTextMaxWidth, popWidth - viewWrap.getWidthUsed()));

        anchor.addOnAttachStateChangeListener(rootAttachListener);
        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();

        int xOffset = 0;
        int yOffset = 0;
        Size contentSize = getContentSize();
        switch (mArrowGravity) {
            case Gravity.LEFT:
                yOffset -= (contentSize.getHeight() + anchorHeight) / 2;
                xOffset += anchorWidth;
                break;

            case Gravity.RIGHT:
                xOffset = -(contentSize.getWidth() + getArrowHeight());
                yOffset -= (contentSize.getHeight() + anchorHeight) / 2;
                break;

            case Gravity.TOP:
                xOffset = -((contentSize.getWidth() - anchorWidth) / 2);
                break;

            case Gravity.BOTTOM:
                xOffset = -((contentSize.getWidth() - anchorWidth) / 2);
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;

            case Gravity.TOP | Gravity.LEFT:
                xOffset = anchorWidth / 2 - DEF_ARROW_OFFSET;
                break;
            case Gravity.TOP | Gravity.RIGHT:
                xOffset = -(contentSize.getWidth() - anchorWidth / 2 - DEF_ARROW_OFFSET);
                break;
            case Gravity.BOTTOM | Gravity.LEFT:
                xOffset = anchorWidth / 2 - DEF_ARROW_OFFSET;
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;
            case Gravity.BOTTOM | Gravity.RIGHT:
                xOffset = -(contentSize.getWidth() - anchorWidth / 2 - DEF_ARROW_OFFSET);
                yOffset = -anchorHeight - contentSize.getHeight() - getArrowHeight();
                break;

        }

        if (getRealRtlState(mContext)) {
            xOffset -= anchorWidth;
        }

        if (isShowing()) {
            update(anchor, xOffset + offsetX, yOffset + offsetY, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 普通的提示框，将内容显示在文字区域
     *
     * @param content 要显示的文本
     */
    public View setText(String content) {
        // String form of setText(int); returns the inflated root.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getCommonContentTextLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        TextView text = contentView.findViewById(R.id.tv_vtip);
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(content);
        }

        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setTextTv(text);
        addView(contentView);
        return contentView;
    }

    /**
     * @param content            要显示的文本
     * @param textColor          文字颜色
     */
    @Deprecated
    public View setButtonText(String content, int textColor) {
        // Colour variant of setButtonText(String); it also returns the image view rather than the
        // root.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getCommonButtonTextLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        TextView text = contentView.findViewById(R.id.tips_text);
        ImageView iconImg = (ImageView) contentView.findViewById(R.id.tips_img);
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(content);
            text.setTextColor(textColor);
        }
        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setTextTv(text);

        setFocusable(false);
        setOutsideTouchable(false);
        addView(contentView);
        return iconImg;
    }

    /**
     * Colour variant of setText(String); the text view is used without a check, so the layout must
     * contain tv_vtip.
     */
    public View setText(String content, int textColor) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getCommonContentTextLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        TextView text = contentView.findViewById(R.id.tv_vtip);
        text.setTextColor(textColor);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(content);
        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setTextTv(text);

        addView(contentView);
        return contentView;
    }


    /**
     * 通过传入布局id来获取view
     */
    public View addView(int layoutId) {
        // Inflates any layout and installs it. The fresh wrapper is assigned after addView, so
        // addView passes the container the wrapper that was current before; the new one holds no
        // views.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        addView(contentView);
        viewWrap = new VTipsPopupWindowViewWrap();
        return contentView;
    }

    /**
     * 设置文本、文字颜色和最大宽度
     *
     * @param content 文本
     * @param textColor  文字颜色
     * @param maxWidth             最大宽度
     */
    public View setText(String content, int textColor, int maxWidth) {
        // Sets the colour and a max width that also becomes the cap for later width limits.
        // viewWrap is left as it was, so methods reading the wrapper still see its earlier views.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getCommonContentTextLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        TextView text = (TextView) contentView.findViewById(R.id.tv_vtip);
        text.setTextColor(textColor);

        mCustomTextMaxWidth = maxWidth;
        text.setMaxWidth(maxWidth);

        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(content);
        addView(contentView);
        return contentView;
    }

    /**
     * Defaults to the scrolling layout.
     */
    public VTipsPopupWindowViewWrap setHelpTips(CharSequence content) {
        return setHelpTips(content, true);
    }

    /**
     * 展示提示框，包含文字，小图标和关闭按钮
     *
     * @param content            要显示的文本
     * @param drawable           小图标背景
     */
    public VTipsPopupWindowViewWrap setHelpTips(CharSequence content, Drawable drawable) {
        // HELP tip with a leading icon whose background is the given drawable. More width is
        // reserved for the icon: 107, 100 or 88 dp by the same style tests, and calTitleTextRule
        // can align this icon.
        mTipType = TIP_TYPE_HELP;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getTextImageLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        View content_root_layout = contentView.findViewById(R.id.content_root_layout);
        if (mIsForceRtlDisabled) {
            if (content_root_layout != null) {
                content_root_layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        TextView text = contentView.findViewById(R.id.tv_vtip);
        ScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        enableVerticalScrollBar(scrollView);
        if (mTextMaxWidth != -1) {
            mCustomTextMaxWidth = mTextMaxWidth;
            text.setMaxWidth(mTextMaxWidth);
        }
        setTipsTextWeight(text);
        ImageView iconImg = (ImageView) contentView.findViewById(R.id.iv_vimg);
        ImageButton iconClose = contentView.findViewById(R.id.tips_img);
        VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, iconClose, mTipType);

        if (mClickListener != null) {
            iconClose.setOnClickListener(mClickListener);
        } else {
            iconClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setCloseImage(iconClose);
        viewWrap.setTextTv(text);
        viewWrap.setIconImage(iconImg);
        viewWrap.setScrollView(scrollView);
        int widthUsed;
        if (VRomVersionUtils.isDomesticStyle(mContext)) {
            if (VReflectionUtils.isOverSeas()) {
                widthUsed = 107;
            } else {
                widthUsed = 100;
            }
        } else {
            widthUsed = 88;
        }
        viewWrap.setWidthUsed(dp2Px(mContext, widthUsed));

        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(content);
        }
        if (iconImg != null) {
            iconImg.setBackground(drawable);
        }
        VViewUtils.setClickAnimByTouchListener(iconClose);
        calTitleTextRule();
        setFocusable(false);
        addView(contentView);
        return viewWrap;
    }

    /**
     * 展示提示框，包含文字，滚动条，小图标和关闭按钮
     * @param content            要显示的文本
     * @param color              文字颜色
     * @param drawable           小图标背景
     */
    public VTipsPopupWindowViewWrap setHelpTips(CharSequence content, int color, Drawable drawable) {
        // Coloured variant of the icon help tip; it reserves 107, 99 or 96 dp and sets the colour
        // directly on the text view.
        mTipType = TIP_TYPE_HELP;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getTextImageLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        View content_root_layout = contentView.findViewById(R.id.content_root_layout);
        if (mIsForceRtlDisabled) {
            if (content_root_layout != null) {
                content_root_layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        TextView text = contentView.findViewById(R.id.tv_vtip);
        ScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        enableVerticalScrollBar(scrollView);
        if (mTextMaxWidth != -1) {
            mCustomTextMaxWidth = mTextMaxWidth;
            text.setMaxWidth(mTextMaxWidth);
        }
        setTipsTextWeight(text);

        ImageView iconImg = (ImageView) contentView.findViewById(R.id.iv_vimg);
        ImageButton iconClose = (ImageButton) contentView.findViewById(R.id.tips_img);
        VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, iconClose, mTipType);

        if (mClickListener != null) {
            iconClose.setOnClickListener(mClickListener);
        } else {
            iconClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setCloseImage(iconClose);
        viewWrap.setTextTv(text);
        viewWrap.setIconImage(iconImg);
        viewWrap.setScrollView(scrollView);
        int widthUsed;
        if (VRomVersionUtils.isDomesticStyle(mContext)) {
            if (VReflectionUtils.isOverSeas()) {
                widthUsed = 107;
            } else {
                widthUsed = 99;
            }
        } else {
            widthUsed = 96;
        }
        viewWrap.setWidthUsed(dp2Px(mContext, widthUsed));

        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(content);
            text.setTextColor(color);
        }
        if (iconImg != null) {
            iconImg.setBackground(drawable);
        }
        VViewUtils.setClickAnimByTouchListener(iconClose);
        calTitleTextRule();
        setFocusable(false);
        addView(contentView);
        return viewWrap;
    }

    /**
     * 展示提示框，包含文字，滚动条，关闭按钮
     * @param content            要显示的文本
     * @param color              文字颜色
     */
    public VTipsPopupWindowViewWrap setHelpTips(CharSequence content, int color) {
        // Coloured HELP tip without an icon, always using the scrolling text layout; it reserves
        // 72, 67 or 64 dp, so the last width differs from the 28 dp in setHelpTips(content,
        // needScrollBar).
        mTipType = TIP_TYPE_HELP;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        Resources mResources = mContext.getResources();
        int layoutId = VTipsPopupWindowUtils.getTextLayoutId(mContext);
        View contentView = inflater.inflate(mResources.getLayout(layoutId), null, false);
        View content_root_layout = contentView.findViewById(R.id.content_root_layout);
        if (mIsForceRtlDisabled) {
            if (content_root_layout != null) {
                content_root_layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        contentView.findViewById(R.id.tips_layout);
        TextView text = (TextView) contentView.findViewById(R.id.tips_text);
        ScrollView scrollView = contentView.findViewById(R.id.scroll_view);
        enableVerticalScrollBar(scrollView);
        if (mTextMaxWidth != -1) {
            mCustomTextMaxWidth = mTextMaxWidth;
            text.setMaxWidth(mTextMaxWidth);
        }
        setTipsTextWeight(text);

        ImageButton iconImg = contentView.findViewById(R.id.tips_img);
        VBaseTipsPopupWindowUtils.setCloseIconDrawable(mContext, iconImg, mTipType);

        if (mClickListener != null) {
            iconImg.setOnClickListener(mClickListener);
        } else {
            iconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        viewWrap = new VTipsPopupWindowViewWrap();
        viewWrap.setTextTv(text);
        viewWrap.setCloseImage(iconImg);
        viewWrap.setScrollView(scrollView);
        int widthUsed;
        if (VRomVersionUtils.isDomesticStyle(mContext)) {
            if (VReflectionUtils.isOverSeas()) {
                widthUsed = 72;
            } else {
                widthUsed = 67;
            }
        } else {
            widthUsed = 64;
        }
        viewWrap.setWidthUsed(dp2Px(mContext, widthUsed));
        viewWrap.setWidthUsed(dp2Px(mContext, widthUsed));
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(content);
            text.setTextColor(color);
        }
        VViewUtils.setClickAnimByTouchListener(iconImg);
        calTitleTextRule();
        setFocusable(false);
        addView(contentView);
        return viewWrap;
    }
}
